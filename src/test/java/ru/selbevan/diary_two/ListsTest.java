/*
 * Exercises the lessons list, teachers and notes screens, each reached from MainActivity's
 * navigation drawer. A test opens each screen from the intent the previous one recorded. It drives
 * the screen through menu items, dialogs and real touch events on list rows, and hands results
 * back with back() so the list reloads. Assertions read both the drawn rows and the SQLite file
 * "db_1" through short-lived connections. The teacher and note lists carry a spacer row at each
 * end, so their first entry is at position 1.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.selbevan.diary_two.activity.AddNotesActivity;
import ru.selbevan.diary_two.activity.AddTeachersActivity;
import ru.selbevan.diary_two.activity.EditNotesActivity;
import ru.selbevan.diary_two.activity.EditTeachersActivity;
import ru.selbevan.diary_two.activity.InfoActivity;
import ru.selbevan.diary_two.activity.LessonsListActivity;
import ru.selbevan.diary_two.activity.NotesActivity;
import ru.selbevan.diary_two.activity.RefreshLessonsActivity;
import ru.selbevan.diary_two.activity.SortTeachersActivity;
import ru.selbevan.diary_two.activity.TeachersActivity;

/** The lessons list, teachers and notes, each started from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Rebuilt before each test; the database helpers take the file's path from it.
     */
    private MainActivity main;

    @Before
    public void startMain() {
        // The long-press handlers play R.raw.closer; the shadow player needs to know the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Built without a "day" extra, since these tests use only its drawer.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void lessonsListAddsRemovesAndResets() {
        LessonsListActivity lessons = fromDrawer(R.id.lessons_list, LessonsListActivity.class);
        // Opened from the drawer, the list is expected to carry "navigation_drawer" as its table.
        assertEquals("navigation_drawer", lessons.getIntent().getStringExtra("table"));
        ListView list = lessons.findViewById(R.id.listViewLL);
        List<String> defaults = items(list);
        // Twenty-four lessons by default, shown in sorted order.
        assertEquals(24, defaults.size());
        assertSorted(defaults);

        addLesson(lessons, "Астрономия");
        assertTrue(items(list).contains("Астрономия"));
        assertSorted(items(list));

        // This list has no spacer, so position 0 is its first lesson. After one was added,
        // long-pressing it brings the stored count from 25 back to 24.
        press(list, 0, true);
        assertFalse(items(list).contains("Алгебра"));
        assertEquals(24, count("lessons_list_table"));

        shadowOf(lessons).clickMenuItem(R.id.refreshAllLesson);
        RefreshLessonsActivity refresh = open(lessons, RefreshLessonsActivity.class);
        // Answering no keeps the added and removed lessons as they are.
        refresh.findViewById(R.id.refreshTxtNo).performClick();
        back(lessons, refresh);
        assertTrue(items(list).contains("Астрономия"));
        assertFalse(items(list).contains("Алгебра"));

        shadowOf(lessons).clickMenuItem(R.id.refreshAllLesson);
        refresh = open(lessons, RefreshLessonsActivity.class);
        // Answering yes restores exactly the default list, both shown and stored.
        refresh.findViewById(R.id.refreshTxtYes).performClick();
        back(lessons, refresh);
        assertEquals(defaults, items(list));
        assertEquals(24, count("lessons_list_table"));
    }

    @Test
    public void teachersAddEditSortDeleteAndHelp() {
        TeachersActivity teachers = fromDrawer(R.id.teachers_list, TeachersActivity.class);
        ListView list = teachers.findViewById(R.id.listViewTeachers);

        AddTeachersActivity add = startAdd(teachers);
        fillTeacher(add, "Петров Иван", "Физика");
        add.findViewById(R.id.editTextBirthday).performClick();
        idle();
        // The birthday field shows a DialogFragment tagged "datePicker"; the idle before lets that
        // fragment transaction run so the dialog exists.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) add.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // DatePicker months are zero-based, so month 4 is expected to show as 05.
        picker.updateDate(1980, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07.05.1980", text(add, R.id.editTextBirthday));
        ((EditText) add.findViewById(R.id.editTextPhone)).setText("111-22-33");
        ((EditText) add.findViewById(R.id.editTextClassNumber)).setText("12");
        add.findViewById(R.id.textViewAddOk).performClick();
        back(teachers, add);
        idle();
        assertEquals(0, list.getChildAt(0).getTop());   // the header spacer stays on top

        add = startAdd(teachers);
        fillTeacher(add, "Яковлева Мария", "Биология");
        // addTeacherButton_1 opens a second subject slot, which works only once the first slot has
        // a subject.
        add.findViewById(R.id.addTeacherButton_1).performClick();
        pickSubject(add, R.id.textViewAddJob_2, "Химия");
        add.findViewById(R.id.textViewAddOk).performClick();
        back(teachers, add);

        assertEquals(Arrays.asList("Петров Иван", "Яковлева Мария"), rows(list, R.id.nameTextView));
        // The second teacher's subjects are expected joined with \r\n in one row, and an unset
        // birthday shows as empty.
        assertEquals(Arrays.asList("Физика", "Биология\r\nХимия"), rows(list, R.id.jobTextView));
        assertEquals(Arrays.asList("07.05.1980", ""), rows(list, R.id.birthdayTextView));

        // Position 1 is the first teacher, because position 0 is the spacer; a tap opens the edit
        // screen filled from that teacher.
        press(list, 1, false);
        EditTeachersActivity edit = open(teachers, EditTeachersActivity.class);
        assertEquals("Петров Иван", text(edit, R.id.editTextAddTeacher));
        assertEquals("Физика", text(edit, R.id.textViewAddJob_1));
        assertEquals("07.05.1980", text(edit, R.id.editTextBirthday));
        assertEquals("111-22-33", text(edit, R.id.editTextPhone));
        assertEquals("12", text(edit, R.id.editTextClassNumber));
        ((EditText) edit.findViewById(R.id.editTextClassNumber)).setText("21");
        edit.findViewById(R.id.textViewAddOk).performClick();
        back(teachers, edit);
        // Checked in the database and in the list, which reloads from the returned result.
        assertEquals("21", query("select teacher_classroom from teachers_table where teacher_name = ?",
                "Петров Иван"));
        assertEquals(Arrays.asList("21", ""), rows(list, R.id.classroomTextView));

        sortBy(teachers, R.id.frameSort_2);
        // The choice is kept in the shared preferences file "teachers_sort_variant" under "sort";
        // frameSort_2 stores "1" and reverses the name order.
        assertEquals("1", main.getSharedPreferences("teachers_sort_variant", 0).getString("sort", ""));
        assertEquals(Arrays.asList("Яковлева Мария", "Петров Иван"), rows(list, R.id.nameTextView));
        sortBy(teachers, R.id.frameSort_1);
        assertEquals(Arrays.asList("Петров Иван", "Яковлева Мария"), rows(list, R.id.nameTextView));

        // A long press on position 1 deletes that teacher at once, with no confirmation screen.
        press(list, 1, true);
        assertEquals(Arrays.asList("Яковлева Мария"), rows(list, R.id.nameTextView));
        assertEquals(1, count("teachers_table"));

        shadowOf(teachers).clickMenuItem(R.id.informationForTeachers);
        assertTrue(text(open(teachers, InfoActivity.class), R.id.tvForInfoAll).startsWith("Для добавления"));
    }

    @Test
    public void notesAddEditDeleteAndHelp() {
        NotesActivity notes = fromDrawer(R.id.notes_list, NotesActivity.class);
        ListView list = notes.findViewById(R.id.listViewNote);

        addNote(notes, "Купить тетради");
        addNote(notes, "Сдать книгу");

        shadowOf(notes).clickMenuItem(R.id.noteAddNew);
        AddNotesActivity empty = open(notes, AddNotesActivity.class);
        ((EditText) empty.findViewById(R.id.editTextHomework)).setText("   ");
        // A note made only of whitespace is refused: the screen stays open, a toast is shown and
        // nothing is added.
        empty.findViewById(R.id.fab).performClick();
        assertFalse(empty.isFinishing());
        assertEquals("Введите текст!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Купить тетради", "Сдать книгу"), items(list));
        assertEquals(0, list.getChildAt(0).getTop());   // the header spacer stays on top

        press(list, 1, false);
        EditNotesActivity edit = open(notes, EditNotesActivity.class);
        assertEquals("Купить тетради", text(edit, R.id.editTextHomework));
        ((EditText) edit.findViewById(R.id.editTextHomework)).setText("Купить ручки ");
        edit.findViewById(R.id.fab).performClick();
        back(notes, edit);
        assertEquals(Arrays.asList("Купить ручки", "Сдать книгу"), items(list));

        // Position 2 is the second note, counting the spacer at position 0.
        press(list, 2, true);
        assertEquals(Arrays.asList("Купить ручки"), items(list));
        assertEquals(1, count("notes_table"));

        shadowOf(notes).clickMenuItem(R.id.informationForNote);
        assertTrue(text(open(notes, InfoActivity.class), R.id.tvForInfoAll).startsWith("Для добавления"));
    }

    @Test
    public void teacherFormsNeedNameAndFirstSubject() {
        TeachersActivity teachers = fromDrawer(R.id.teachers_list, TeachersActivity.class);
        AddTeachersActivity add = startAdd(teachers);
        // Before a first subject is chosen, asking for a second slot leaves it hidden.
        add.findViewById(R.id.addTeacherButton_1).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.layoutTeacherJob_2).getVisibility());
        fillTeacher(add, "  ", "Физика");
        add.findViewById(R.id.textViewAddOk).performClick();
        assertFalse(add.isFinishing());
        assertEquals("Введите ФИО учителя и выберите предмет!", ShadowToast.getTextOfLatestToast());
        // "Очистить" is one of the dialog's items, but choosing it as the only subject is expected
        // to be refused, so nothing is stored.
        fillTeacher(add, "Петров Иван", "Очистить");
        add.findViewById(R.id.textViewAddOk).performClick();
        assertFalse(add.isFinishing());
        assertEquals(0, count("teachers_table"));

        pickSubject(add, R.id.textViewAddJob_1, "Физика");
        add.findViewById(R.id.addTeacherButton_1).performClick();
        pickSubject(add, R.id.textViewAddJob_2, "Химия");
        add.findViewById(R.id.textViewAddOk).performClick();
        back(teachers, add);

        press(teachers.findViewById(R.id.listViewTeachers), 1, false);
        EditTeachersActivity edit = open(teachers, EditTeachersActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layoutTeacherJob_2).getVisibility());
        // Clearing the first subject in the edit form is expected to blank and hide the second.
        // Saving is then refused, so the stored first subject stays.
        pickSubject(edit, R.id.textViewAddJob_1, "Очистить");
        assertEquals("", text(edit, R.id.textViewAddJob_2));
        assertEquals(View.GONE, edit.findViewById(R.id.layoutTeacherJob_2).getVisibility());
        edit.findViewById(R.id.textViewAddOk).performClick();
        assertFalse(edit.isFinishing());
        // A null arg runs the query with no bindings; the table holds a single teacher here.
        assertEquals("Физика", query("select teacher_job_1 from teachers_table", null));
    }

    @Test
    public void lessonDialogSkipsBlankAndRefusesDuplicate() {
        LessonsListActivity lessons = fromDrawer(R.id.lessons_list, LessonsListActivity.class);
        // A blank name adds nothing.
        addLesson(lessons, "   ");
        assertEquals(24, count("lessons_list_table"));
        // The trailing space is expected to be trimmed before the duplicate check, so this name
        // matches an entry already in the list.
        addLesson(lessons, "Физика ");
        assertEquals("Такой предмет уже есть в списке!", ShadowToast.getTextOfLatestToast());
        assertEquals(24, count("lessons_list_table"));
    }

    @Test
    public void spacerRowsTakeNoTapOrLongPress() {
        TeachersActivity teachers = fromDrawer(R.id.teachers_list, TeachersActivity.class);
        AddTeachersActivity add = startAdd(teachers);
        fillTeacher(add, "Петров Иван", "Физика");
        add.findViewById(R.id.textViewAddOk).performClick();
        back(teachers, add);
        ListView list = teachers.findViewById(R.id.listViewTeachers);
        // Positions 0 and getCount() - 1 are the spacers; tapping or long-pressing them must start
        // nothing and delete nothing.
        for (int spacer : new int[]{0, list.getCount() - 1}) {
            press(list, spacer, false);
            press(list, spacer, true);
        }
        assertNull(shadowOf(teachers).getNextStartedActivity());
        assertEquals(1, count("teachers_table"));

        NotesActivity notes = fromDrawer(R.id.notes_list, NotesActivity.class);
        addNote(notes, "Сдать книгу");
        list = notes.findViewById(R.id.listViewNote);
        for (int spacer : new int[]{0, list.getCount() - 1}) {
            press(list, spacer, false);
            press(list, spacer, true);
        }
        assertNull(shadowOf(notes).getNextStartedActivity());
        assertEquals(1, count("notes_table"));
    }

    private <T extends Activity> T fromDrawer(int itemId, Class<T> screen) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the menu is reachable at once; performIdentifierAction then
        // runs the item's selection handler as a tap would.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        return open(main, screen);
    }

    /**
     * Takes the next intent that from started, checks its target, and builds that screen from it
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // The finished screen's own intent is the one its starter recorded, which Robolectric
        // needs to match the result to the pending request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    private static void addLesson(LessonsListActivity lessons, String name) {
        shadowOf(lessons).clickMenuItem(R.id.lessonAddNew);
        // The menu item is expected to show an AlertDialog holding the editForLesson field; the
        // idle afterwards runs whatever the positive button posts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editForLesson)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static AddTeachersActivity startAdd(TeachersActivity teachers) {
        shadowOf(teachers).clickMenuItem(R.id.teachersAddNew);
        return open(teachers, AddTeachersActivity.class);
    }

    private static void fillTeacher(Activity form, String name, String subject) {
        ((EditText) form.findViewById(R.id.editTextAddTeacher)).setText(name);
        pickSubject(form, R.id.textViewAddJob_1, subject);
    }

    private static void pickSubject(Activity form, int slot, String subject) {
        form.findViewById(slot).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is found by its text among the dialog's items.
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(subject));
        idle();
    }

    private static void addNote(NotesActivity notes, String text) {
        shadowOf(notes).clickMenuItem(R.id.noteAddNew);
        AddNotesActivity add = open(notes, AddNotesActivity.class);
        ((EditText) add.findViewById(R.id.editTextHomework)).setText(text);
        add.findViewById(R.id.fab).performClick();
        back(notes, add);
    }

    private static void sortBy(TeachersActivity teachers, int choice) {
        shadowOf(teachers).clickMenuItem(R.id.sortByTeachers);
        SortTeachersActivity sort = open(teachers, SortTeachersActivity.class);
        sort.findViewById(choice).performClick();
        back(teachers, sort);
    }

    /** A finger's tap (or long press) on the list row at the given list position. */
    private static void press(ListView list, int position, boolean longPress) {
        // Idling first lets the list lay out, so getChildAt finds the row; the child index is the
        // position minus the first visible position.
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f;
        // getTop is relative to the list, so x and y are the row's centre in the list's own
        // coordinates, as dispatchTouchEvent expects.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // For a long press, the idle between DOWN and UP runs the list's pending long-press check,
        // whose timeout is shorter than the second that idle() advances.
        if (longPress) idle();
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The last idle runs the click the list posts after the UP event.
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        // Header and footer views are skipped, so only adapter items are returned, cast to String.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            items.add((String) list.getItemAtPosition(i));
        }
        return items;
    }

    /** One text view's text in every teacher row, as the list's adapter draws the rows. */
    private static List<String> rows(ListView list, int field) {
        List<String> texts = new ArrayList<>();
        // Positions 0 and getCount() - 1 are the spacers, so only the teacher rows between them
        // are built; a null convertView makes the adapter create each row afresh.
        for (int i = 1; i < list.getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(field)).getText().toString());
        }
        return texts;
    }

    private static void assertSorted(List<String> items) {
        List<String> sorted = new ArrayList<>(items);
        // Collections.sort uses String's natural order, comparing UTF-16 code units, so the shown
        // order must match that.
        Collections.sort(sorted);
        assertEquals(sorted, items);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(main.getDatabasePath("db_1").getPath(), null, 0);
    }

    /**
     * Opens and closes its own connection, so the count includes every write the screens have
     * committed.
     */
    private long count(String table) {
        SQLiteDatabase db = db();
        long n = DatabaseUtils.queryNumEntries(db, table);
        db.close();
        return n;
    }

    private String query(String sql, String arg) {
        SQLiteDatabase db = db();
        // stringForQuery returns the first column of the first row and throws if there is none; a
        // null arg binds nothing.
        String value = DatabaseUtils.stringForQuery(db, sql, arg == null ? null : new String[]{arg});
        db.close();
        return value;
    }
}
