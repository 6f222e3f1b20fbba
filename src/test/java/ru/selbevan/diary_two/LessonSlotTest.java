/*
 * Drives MainActivity's Monday page under Robolectric and checks two things: that tapping or
 * long-pressing a lesson slot starts the right screen with the right extras, and that what those
 * screens save lands in the app's SQLite file "db_1" and on the page. Each test builds a screen
 * from the intent MainActivity recorded and acts on it. It then hands the result back with
 * receiveResult and idles the main looper so the page redraws. The db and cell helpers open their
 * own connections to the same file, both to seed rows and to read back what the screens wrote.
 * Rows are matched by id, which the tests expect to be the slot number plus the week offset.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import ru.selbevan.diary_two.activity.HomeworkActivity;
import ru.selbevan.diary_two.activity.ImageBoxActivity;
import ru.selbevan.diary_two.activity.InfoActivity;
import ru.selbevan.diary_two.activity.InfoForTeacherActivity;
import ru.selbevan.diary_two.activity.LessonsListActivity;
import ru.selbevan.diary_two.activity.ScoreActivity;

@RunWith(RobolectricTestRunner.class)
public class LessonSlotTest {

    /**
     * Never read as a file here: Gallery returns it as the picked image's path, and the tests
     * compare it with what the app stores and loads.
     */
    private static final String PHOTO = "/sdcard/DCIM/homework.jpg";

    @Test
    public void pickedLessonGoesIntoTheSlotAndShows() {
        MainActivity main = startOnMonday();
        page(main).findViewById(R.id.layout_3).performClick();

        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonsListActivity.class.getName(), pick.getComponent().getClassName());
        // setup() runs create, start and resume, so the list is filled before it is searched.
        LessonsListActivity list = Robolectric.buildActivity(LessonsListActivity.class, pick).setup().get();
        ListView listView = list.findViewById(R.id.listViewLL);
        int position = indexOf(listView, "Физика");
        // Clicking the item is expected to finish the list with RESULT_OK and a result intent that
        // names the lesson.
        shadowOf(listView).performItemClick(position);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The started intent is passed back as the request so Robolectric matches it to
        // MainActivity's pending call; idling then lets the page redraw.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The pick is expected in rows 3 and 13, which are slot 3 at both week offsets, while the
        // page shows it in the slot.
        assertEquals("Физика", cell(main, "monday_table", 3, "lesson"));
        assertEquals("Физика", cell(main, "monday_table", 13, "lesson"));
        assertEquals("Физика", text(page(main), R.id.lesson_3));
    }

    @Test
    public void typedHomeworkIsSavedAndShows() {
        MainActivity main = startOnMonday();
        page(main).findViewById(R.id.mission_3).performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeworkActivity.class.getName(), open.getComponent().getClassName());
        HomeworkActivity hw = Robolectric.buildActivity(HomeworkActivity.class, open).setup().get();
        ((EditText) hw.findViewById(R.id.editTextHomework)).setText("  Упр. 5  ");
        hw.findViewById(R.id.fab).performClick();
        // The fab must finish the editor, otherwise there is no result to hand back.
        assertTrue(hw.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(hw).getResultCode(), shadowOf(hw).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Упр. 5", cell(main, "monday_table", 3, "homework"));
        assertEquals("Упр. 5", text(page(main), R.id.mission_3));
    }

    @Test
    public void pickedPhotoIsStoredAndOpensInTheImageBox() {
        // With the storage permission granted first, the photo click goes straight to a gallery
        // pick rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.path = PHOTO;
        // Registers Gallery under the authority of the result Uri below, so the app's lookup of
        // that Uri reads PHOTO from the DATA column.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        MainActivity main = startOnMonday();
        page(main).findViewById(R.id.mission_2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        HomeworkActivity hw = Robolectric.buildActivity(HomeworkActivity.class, open).setup().get();

        hw.findViewById(R.id.imageView_1).performClick();
        Intent pick = shadowOf(hw).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result goes straight to the editor, and the check after it shows the editor writes
        // image_1 of row 2 itself, with no round trip through MainActivity.
        shadowOf(hw).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/7")));
        assertEquals(PHOTO, cell(main, "monday_table", 2, "image_1"));

        // Once a photo is stored, the same view is expected to open ImageBoxActivity with the path
        // instead of starting another pick.
        hw.findViewById(R.id.imageView_1).performClick();
        Intent box = shadowOf(hw).getNextStartedActivity();
        assertEquals(ImageBoxActivity.class.getName(), box.getComponent().getClassName());
        assertEquals(PHOTO, box.getStringExtra("path"));
        ImageBoxActivity image = Robolectric.buildActivity(ImageBoxActivity.class, box).setup().get();
        WebView web = image.findViewById(R.id.bigImageView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("file://" + PHOTO));

        shadowOf(main).receiveResult(open, shadowOf(hw).getResultCode(), shadowOf(hw).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 of getCompoundDrawables is the left drawable; a photo on the slot is expected to
        // put one on the homework text.
        assertNotNull(((TextView) page(main).findViewById(R.id.mission_2)).getCompoundDrawables()[0]);
    }

    @Test
    public void typedScoreIsSavedByTappingTheInputAndShows() {
        MainActivity main = startOnMonday();
        page(main).findViewById(R.id.score_4).performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), open.getComponent().getClassName());
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, open).setup().get();
        EditText input = score.findViewById(R.id.edScore);
        // " 5 " is expected to be stored as "5"; clicking the input itself, not a button, saves
        // and finishes.
        input.setText(" 5 ");
        input.performClick();
        assertTrue(score.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", cell(main, "monday_table", 4, "score"));
        assertEquals("5", text(page(main), R.id.score_4));
    }

    @Test
    public void longPressOnALessonShowsItsTeacher() {
        MainActivity main = startOnMonday();
        ContentValues lesson = new ContentValues();
        lesson.put("lesson", "Химия");
        ContentValues teacher = new ContentValues();
        teacher.put("teacher_name", "Иванова Анна Петровна");
        teacher.put("teacher_job_1", "Биология");
        teacher.put("teacher_job_2", "Химия");
        teacher.put("teacher_job_3", "");
        teacher.put("teacher_birthday", "12.03.1970");
        teacher.put("teacher_phone", "+7 900 000-00-00");
        teacher.put("teacher_classroom", "214");
        // Row 5 and a teacher are seeded behind the app's back, so onRefreshActivity is needed
        // before the page shows the new lesson.
        SQLiteDatabase db = db(main);
        db.update("monday_table", lesson, "id = ?", new String[]{"5"});
        // This teacher matches through teacher_job_2, so the lookup must check more than the first
        // subject.
        db.insert("teachers_table", null, teacher);
        db.close();
        main.onRefreshActivity();
        shadowOf(Looper.getMainLooper()).idle();

        page(main).findViewById(R.id.layout_5).performLongClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoForTeacherActivity.class.getName(), info.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(InfoForTeacherActivity.class, info).setup().get();
        assertEquals("Иванова Анна Петровна", text(shown, R.id.resultTeacherName));
        // The subjects are expected joined with \r\n, with the empty third one dropped.
        assertEquals("Биология\r\nХимия", text(shown, R.id.resultTeacherJob));
        assertEquals("12.03.1970", text(shown, R.id.resultTeacherBirthday));
        assertEquals("+7 900 000-00-00", text(shown, R.id.resultTeacherPhone));
        assertEquals("214", text(shown, R.id.resultTeacherClassroom));
    }

    @Test
    public void everyDayPageOpensTheSlotScreensForItsOwnTableAndSlot() {
        MainActivity main = startOnMonday();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Indexed by tab position: tab 0 is expected to show monday_table, through tab 6 showing
        // sunday_table.
        String[] tables = {"monday_table", "tuesday_table", "wednesday_table", "thursday_table",
                "friday_table", "saturday_table", "sunday_table"};
        SQLiteDatabase db = db(main);
        ContentValues lesson = new ContentValues();
        lesson.put("lesson", "Труд");
        for (String table : tables) {
            // Row 9 gets the same lesson in every table, so the long press on slot 9 finds the
            // teacher on each page.
            db.update(table, lesson, "id = ?", new String[]{"9"});
        }
        db.insert("teachers_table", null, teacher("Петров", "Труд"));
        db.close();
        main.onRefreshActivity();
        for (int day = 0; day < 7; day++) {
            tabs.getTabAt(day).select();
            // Selecting a tab only posts the page change; idling lets the pager switch before
            // page() looks up the current fragment.
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(main);
            page.findViewById(R.id.layout_6).performClick();
            Intent lessons = shadowOf(main).getNextStartedActivity();
            assertEquals(LessonsListActivity.class.getName(), lessons.getComponent().getClassName());
            assertEquals(tables[day], lessons.getStringExtra("table"));
            // lesson_number travels as a String, while the homework and score screens get number
            // as an int, so the extras are read with different getters.
            assertEquals("6", lessons.getStringExtra("lesson_number"));
            // length_table is only checked to be 20 on every page.
            assertEquals(20, lessons.getIntExtra("length_table", 0));
            page.findViewById(R.id.mission_7).performClick();
            Intent homework = shadowOf(main).getNextStartedActivity();
            assertEquals(HomeworkActivity.class.getName(), homework.getComponent().getClassName());
            assertEquals(tables[day], homework.getStringExtra("table"));
            assertEquals(7, homework.getIntExtra("number", 0));
            page.findViewById(R.id.score_8).performClick();
            Intent score = shadowOf(main).getNextStartedActivity();
            assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
            assertEquals(tables[day], score.getStringExtra("table"));
            assertEquals(8, score.getIntExtra("number", 0));
            page.findViewById(R.id.layout_9).performLongClick();
            assertEquals("Петров", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
        }
    }

    @Test
    public void slotRowIsNumberPlusWeekOffsetAndClearEmptiesIt() {
        MainActivity main = startOnMonday();
        SQLiteDatabase db = db(main);
        // Rows 3 and 13 both hold a lesson, and their homework differs by id, so each check can
        // tell which row a screen read.
        for (int id : new int[]{3, 13}) {
            ContentValues row = new ContentValues();
            row.put("lesson", "Музыка");
            row.put("homework", "Песня " + id);
            db.update("monday_table", row, "id = ?", new String[]{Integer.toString(id)});
        }
        db.close();
        // fab_right moves the page to the next week offset; the shown lesson alone cannot tell
        // which row is on screen, so the later checks do.
        main.findViewById(R.id.fab_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Музыка", text(page(main), R.id.lesson_3));

        page(main).findViewById(R.id.layout_3).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // true_week is the offset added to the slot number: slot 3 with 10 maps to row 3 + 10 =
        // 13.
        assertEquals(10, pick.getIntExtra("true_week", -1));
        LessonsListActivity list = Robolectric.buildActivity(LessonsListActivity.class, pick).setup().get();
        ListView listView = list.findViewById(R.id.listViewLL);
        int last = listView.getAdapter().getCount() - 1;
        assertEquals("Очистить", listView.getAdapter().getItem(last));
        // The last item, "Очистить", is expected to blank row 13's lesson in the database
        // directly, with no result handed back, and to leave row 3 alone.
        shadowOf(listView).performItemClick(last);
        assertEquals("", cell(main, "monday_table", 13, "lesson"));
        assertEquals("Музыка", cell(main, "monday_table", 3, "lesson"));

        page(main).findViewById(R.id.mission_3).performClick();
        HomeworkActivity hw = Robolectric.buildActivity(HomeworkActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The editor is expected to load row 13's homework, not row 3's.
        assertEquals("Песня 13", text(hw, R.id.editTextHomework));

        page(main).findViewById(R.id.score_2).performClick();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) score.findViewById(R.id.edScore)).setText("4");
        // Here the score is saved by clicking the llScore container. Slot 2 writes row 2 + 10 =
        // 12, and row 2 keeps its empty score.
        score.findViewById(R.id.llScore).performClick();
        assertEquals("4", cell(main, "monday_table", 12, "score"));
        assertEquals("", cell(main, "monday_table", 2, "score"));
    }

    @Test
    public void storedHomeworkOpensReadOnlyAndIsEditedClearedSharedAndHelped() {
        MainActivity main = startOnMonday();
        ContentValues row = new ContentValues();
        row.put("homework", "Выучить стих");
        SQLiteDatabase db = db(main);
        db.update("monday_table", row, "id = ?", new String[]{"1"});
        db.close();
        page(main).findViewById(R.id.mission_1).performClick();
        HomeworkActivity hw = Robolectric.buildActivity(HomeworkActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = hw.findViewById(R.id.editTextHomework);
        assertEquals("Выучить стих", input.getText().toString());
        // Stored homework is expected to open read-only, with the clear frame hidden until the
        // edit menu item is chosen.
        assertEquals(View.GONE, hw.findViewById(R.id.frameClearHomework).getVisibility());
        shadowOf(hw).clickMenuItem(R.id.editTextMenu);
        assertEquals(View.VISIBLE, hw.findViewById(R.id.frameClearHomework).getVisibility());

        shadowOf(hw).clickMenuItem(R.id.homeworkShareMenu);
        Intent share = shadowOf(hw).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending is checked: the shared text should end with a line break followed by the
        // homework.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\r\nВыучить стих"));

        shadowOf(hw).clickMenuItem(R.id.homeworkHelpMenu);
        assertEquals(InfoActivity.class.getName(),
                shadowOf(hw).getNextStartedActivity().getComponent().getClassName());

        hw.findViewById(R.id.buttonClear).performClick();
        assertEquals("", input.getText().toString());
        // Input made only of whitespace is expected to be stored as an empty string.
        input.setText("   ");
        hw.findViewById(R.id.fab).performClick();
        assertEquals("", cell(main, "monday_table", 1, "homework"));
    }

    @Test
    public void photoSlotAsksPermissionThenGalleryAndLongPressRemovesIt() throws InterruptedException {
        // The long press plays a sound, and ShadowMediaPlayer needs media info for a source before
        // it will play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = startOnMonday();
        ContentValues row = new ContentValues();
        row.put("image_2", "/sdcard/DCIM/old.jpg");
        // image_3 holds "1" rather than a path; the click further down is expected to treat it
        // unlike a photo.
        row.put("image_3", "1");
        SQLiteDatabase db = db(main);
        // Seeded before the editor opens, because the editor reads these cells at setup.
        db.update("monday_table", row, "id = ?", new String[]{"4"});
        db.close();
        page(main).findViewById(R.id.mission_4).performClick();
        HomeworkActivity hw = Robolectric.buildActivity(HomeworkActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // Long-pressing a photo is expected to reset its cell to "0"; the helper waits for the
        // sound's thread to end.
        longPressAndAwaitItsSound(hw.findViewById(R.id.imageView_2));
        assertEquals("0", cell(main, "monday_table", 4, "image_2"));

        hw.findViewById(R.id.imageView_1).performClick();
        // Without the permission, the click is expected to request WRITE_EXTERNAL_STORAGE and
        // start no pick.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(hw).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_PICK, shadowOf(hw).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hw.findViewById(R.id.imageView_1).performClick();
        Intent pick = shadowOf(hw).getNextStartedActivity();
        // A cancelled pick with no data must leave image_1 at "0".
        shadowOf(hw).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("0", cell(main, "monday_table", 4, "image_1"));

        hw.findViewById(R.id.imageView_3).performClick();
        Intent notice = shadowOf(hw).getNextStartedActivity();
        // With image_3 at "1", the click is expected to open InfoActivity and reset the cell to
        // "0".
        assertEquals(InfoActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("0", cell(main, "monday_table", 4, "image_3"));

        hw.findViewById(R.id.imageView_2).performClick();
        // Because the long press cleared image_2, clicking it now starts a pick instead of showing
        // the old file.
        assertEquals(Intent.ACTION_PICK, shadowOf(hw).getNextStartedActivity().getAction());
    }

    @Test
    public void longPressWithNoTeacherOrOnABlankSlotOnlySaysSo() {
        MainActivity main = startOnMonday();
        ContentValues lesson = new ContentValues();
        lesson.put("lesson", "Музыка");
        SQLiteDatabase db = db(main);
        db.update("monday_table", lesson, "id = ?", new String[]{"1"});
        db.update("monday_table", lesson, "id = ?", new String[]{"2"});
        lesson.put("lesson", "Труд");
        db.update("monday_table", lesson, "id = ?", new String[]{"3"});
        // Two teachers share the subject, so long-pressing slot 1 is expected to start one screen
        // per teacher; their order is not fixed, hence the set.
        db.insert("teachers_table", null, teacher("Петров", "Музыка"));
        db.insert("teachers_table", null, teacher("Сидоров", "Музыка"));
        db.close();
        main.onRefreshActivity();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(main);

        page.findViewById(R.id.layout_1).performLongClick();
        Set<String> shown = new HashSet<>();
        shown.add(shadowOf(main).getNextStartedActivity().getStringExtra("name"));
        shown.add(shadowOf(main).getNextStartedActivity().getStringExtra("name"));
        assertEquals(new HashSet<>(Arrays.asList("Петров", "Сидоров")), shown);

        // Slot 3's subject has no teacher: no screen starts, and a toast names the subject.
        page.findViewById(R.id.layout_3).performLongClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Нет информации по предмету \"Труд\"", ShadowToast.getTextOfLatestToast());

        // Slot 4 never got a lesson, so the long press only shows a toast.
        page.findViewById(R.id.layout_4).performLongClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Пустая строка!", ShadowToast.getTextOfLatestToast());

        // The expected text matches the previous toast, so clearing toasts makes sure the next
        // check sees one raised by this long press.
        ShadowToast.reset();
        page.findViewById(R.id.mission_2).performLongClick();
        assertEquals("Пустая строка!", ShadowToast.getTextOfLatestToast());
        // The long press on empty homework must leave row 2's color at "0".
        assertEquals("0", cell(main, "monday_table", 2, "color"));
    }

    /**
     * The "day" extra is expected to pick the page shown first; every test then reads
     * monday_table.
     */
    private static MainActivity startOnMonday() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("day", Calendar.MONDAY)).setup().get();
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>", so
     * the current item's tag finds the fragment on screen; if none exists, f is null and this
     * throws.
     */
    private static View page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.container);
        Fragment f = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem());
        return f.getView();
    }

    /** The sound plays on a thread of its own; it must end before the test tears the app down. */
    private static void longPressAndAwaitItsSound(View view) throws InterruptedException {
        // The threads alive before the press are remembered, so only the ones the press starts are
        // waited for.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        view.performLongClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each new thread is joined for at most ten seconds; one that has already ended
            // returns at once.
            if (!before.contains(thread)) thread.join(10000);
        }
    }

    /**
     * Returns the adapter position of the first item equal to text; a missing item fails the test
     * with that text as the message.
     */
    private static int indexOf(ListView listView, String text) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (text.equals(listView.getAdapter().getItem(i))) return i;
        }
        throw new AssertionError(text);
    }

    /**
     * Reads one column of the row with that id through its own connection, so it sees what the app
     * has committed. A missing row makes getString throw; try-with-resources closes the cursor
     * before finally closes the database.
     */
    private static String cell(Activity a, String table, int id, String column) {
        SQLiteDatabase db = db(a);
        try (Cursor c = db.query(table, new String[]{column}, "id = ?", new String[]{Integer.toString(id)},
                null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills only the name and first subject; the second and third subjects are empty strings, and
     * the other columns are left out.
     */
    private static ContentValues teacher(String name, String subject) {
        ContentValues teacher = new ContentValues();
        teacher.put("teacher_name", name);
        teacher.put("teacher_job_1", subject);
        teacher.put("teacher_job_2", "");
        teacher.put("teacher_job_3", "");
        return teacher;
    }

    /**
     * Flags 0 is SQLiteDatabase.OPEN_READWRITE without create, so the file must already exist from
     * MainActivity's start.
     */
    private static SQLiteDatabase db(Activity a) {
        return SQLiteDatabase.openDatabase(a.getDatabasePath("db_1").getPath(), null, 0);
    }
}
