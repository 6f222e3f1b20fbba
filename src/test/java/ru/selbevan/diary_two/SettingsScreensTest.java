/*
 * Drives the settings screens that MainActivity's drawer opens and checks what they store and what
 * the day pages then show. Each test opens a screen with fromDrawer and builds it from the
 * recorded intent. It then works the screen's views and, when a save should succeed, hands the
 * result back to MainActivity with handBack so that the pages refresh. Lesson times are checked in
 * db_1's time_table rows and in the for_time_select preferences. Backgrounds are checked in the
 * fon_pref preference and in the drawable each layout was loaded from.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import ru.selbevan.diary_two.activity.AppInfoActivity;
import ru.selbevan.diary_two.activity.BackgroundsActivity;
import ru.selbevan.diary_two.activity.TimeSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void lessonTimesSetForMondayShowOnTheMondayPage() {
        // Page 0 is selected first so that the Monday page is the one refreshed and then read at
        // the end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(0).select();
        // two lessons on Monday of the shown week, so the page shows their times
        SQLiteDatabase db = openDb(main);
        ContentValues cv = new ContentValues();
        cv.put("lesson", "Математика");
        // The row ids are offset by main.mSizeAnchor, and the checks below expect these two rows
        // to fill slots 1 and 2 of the Monday page.
        db.update("monday_table", cv, "id in (?, ?)",
                new String[]{"" + (main.mSizeAnchor + 1), "" + (main.mSizeAnchor + 2)});

        Intent intent = fromDrawer(main, R.id.time_list, TimeSelectActivity.class);
        TimeSelectActivity time = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
        // Timetable 1 gets slot 1 from 08:05 to 08:50 and slot 2 from 09:00 to 10:10, and only
        // Monday is ticked for it before the save button is pressed.
        pickTime(time, R.id.editTextTimeIn_1, 8, 5);
        pickTime(time, R.id.editTextTimeOut_1, 8, 50);
        pickTime(time, R.id.editTextTimeIn_2, 9, 0);
        pickTime(time, R.id.editTextTimeOut_2, 10, 10);
        time.findViewById(R.id.checkTime_1).performClick();
        time.findViewById(R.id.fab).performClick();
        handBack(main, intent, time);

        // The row id is the slot number. The two empty fields at the end belong to timetable 2,
        // which was left blank.
        assertEquals("08:05|08:50||", times(db, "1"));
        assertEquals("09:00|10:10||", times(db, "2"));
        db.close();
        // The stored choice for Monday names the timetable that Monday follows.
        assertEquals("1", main.getSharedPreferences("for_time_select", Context.MODE_PRIVATE)
                .getString("choice_of_option_monday", ""));
        View monday = page(main, 0);
        assertEquals("08:05 - 08:50", text(monday, R.id.start_or_finish_1));
        assertEquals("09:00 - 10:10", text(monday, R.id.start_or_finish_2));
    }

    @Test
    public void savingWithNoDayTickedIsRefusedAndNothingSaved() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = fromDrawer(main, R.id.time_list, TimeSelectActivity.class);
        TimeSelectActivity time = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
        pickTime(time, R.id.editTextTimeIn_1, 8, 0);
        // The save button is pressed with a time picked but no day ticked.
        time.findViewById(R.id.fab).performClick();

        // Runs whatever the click posted, so the refusal message is on screen before the view tree
        // is searched for it.
        ShadowLooper.idleMainLooper();
        ArrayList<View> refusal = new ArrayList<>();
        time.getWindow().getDecorView().findViewsWithText(refusal, "Выберите дни недели!", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, refusal.size());
        // The screen stays open and keeps the picked time. Row 1 gets no time, and Monday's choice
        // stays at the "1" found before any save.
        assertFalse(time.isFinishing());
        assertEquals("08:00", text(time.getWindow().getDecorView(), R.id.editTextTimeIn_1));
        SQLiteDatabase db = openDb(main);
        assertEquals("|||", times(db, "1"));
        db.close();
        assertEquals("1", main.getSharedPreferences("for_time_select", Context.MODE_PRIVATE)
                .getString("choice_of_option_monday", ""));
    }

    @Test
    public void backgroundFiveChosenIsStoredAndShownOnTheDayPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = fromDrawer(main, R.id.backgrounds_list, BackgroundsActivity.class);
        BackgroundsActivity fons = Robolectric.buildActivity(BackgroundsActivity.class, intent).setup().get();
        // Tapping the fifth background sample stores the choice and also closes the screen with
        // RESULT_OK, which handBack requires.
        fons.findViewById(R.id.tvForFon_5).performClick();
        handBack(main, intent, fons);

        assertEquals("5", main.getSharedPreferences("fon_pref", Context.MODE_PRIVATE).getString("fon", ""));
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Each tab is selected and the looper idled, so that its page exists and has applied the
        // stored background before it is read.
        for (int day = 0; day < 7; day++) {
            tabs.getTabAt(day).select();
            ShadowLooper.idleMainLooper();
            assertEquals(R.drawable.fon_repeat_5, backgroundOf(page(main, day), R.id.relativeLayoutMain));
        }
        // the lesson times screen reads it too
        intent = fromDrawer(main, R.id.time_list, TimeSelectActivity.class);
        TimeSelectActivity time = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
        assertEquals(R.drawable.fon_repeat_5, backgroundOf(time.getWindow().getDecorView(), R.id.relLayoutTimeMain));
    }

    @Test
    public void appInfoShowsTheHelpTextOnTheChosenBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = fromDrawer(main, R.id.app_info, AppInfoActivity.class);
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();

        // Only the opening words of the help text are compared.
        assertTrue(text(info.getWindow().getDecorView(), R.id.textViewAppInfo)
                .startsWith(" Приложение представляет собой классический школьный дневник."));
        // the first start stores background "1"
        assertEquals(R.drawable.fon_repeat_1, backgroundOf(info.getWindow().getDecorView(), R.id.relLayoutAppInfo));
    }

    @Test
    public void timetableRulesAndLeavingWithoutSaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = fromDrawer(main, R.id.time_list, TimeSelectActivity.class);
        TimeSelectActivity time = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
        SQLiteDatabase db = openDb(main);
        ContentValues cv = new ContentValues();
        cv.put("lesson", "Физика");
        // Slot 10 of the shown Tuesday gets a lesson, so that the Tuesday page shows a time for
        // that slot.
        db.update("tuesday_table", cv, "id = ?", new String[]{"" + (main.mSizeAnchor + 10)});
        CheckBox mondayFirst = time.findViewById(R.id.checkTime_1);
        CheckBox mondaySecond = time.findViewById(R.id.checkTime_1_Second);
        // a day ticked in one timetable cannot be ticked in the other, until it is unticked
        mondaySecond.performClick();
        assertFalse(mondayFirst.isEnabled());
        mondaySecond.performClick();
        assertTrue(mondayFirst.isEnabled());
        // The clicks end with Monday ticked in timetable 1 and Tuesday in timetable 2. Timetable 2
        // then gets slot 10 from 15:30 to 16:15.
        mondayFirst.performClick();
        assertFalse(mondaySecond.isEnabled());
        time.findViewById(R.id.checkTime_2_Second).performClick();
        pickTime(time, R.id.editTextTimeIn_10_Second, 15, 30);
        pickTime(time, R.id.editTextTimeOut_10_Second, 16, 15);
        time.findViewById(R.id.fab).performClick();
        handBack(main, intent, time);

        // Row 10 keeps empty timetable 1 fields, and its timetable 2 fields hold the new times.
        assertEquals("||15:30|16:15", times(db, "10"));
        // a day not ticked for timetable 1 shows the times of timetable 2
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals("15:30 - 16:15", text(page(main, 1), R.id.start_or_finish_10));
        SharedPreferences days = main.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        assertEquals("1", days.getString("choice_of_option_monday", ""));
        assertEquals("2", days.getString("choice_of_option_tuesday", ""));
        // Sunday was ticked in neither timetable, yet after the save it is stored as "2", the same
        // as the ticked Tuesday.
        assertEquals("2", days.getString("choice_of_option_sunday", ""));

        // opened again, the screen shows the saved times; leaving by back saves nothing
        intent = fromDrawer(main, R.id.time_list, TimeSelectActivity.class);
        time = Robolectric.buildActivity(TimeSelectActivity.class, intent).setup().get();
        assertEquals("15:30", text(time.getWindow().getDecorView(), R.id.editTextTimeIn_10_Second));
        pickTime(time, R.id.editTextTimeIn_10_Second, 7, 0);
        time.findViewById(R.id.checkTime_3).performClick();
        time.onBackPressed();
        assertTrue(time.isFinishing());
        // Back ends the screen with RESULT_CANCELED. handBack, which demands RESULT_OK, is
        // therefore not used here.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(time).getResultCode());
        assertEquals("||15:30|16:15", times(db, "10"));
        db.close();
        // Wednesday keeps the "2" from the earlier save even though it was ticked for timetable 1
        // before leaving.
        assertEquals("2", days.getString("choice_of_option_wednesday", ""));
    }

    /**
     * Opens the drawer without animation and fires a menu item as a tap would. It then checks that
     * the started intent targets the expected screen class and returns that intent.
     * getNextStartedActivity takes the intent out of the shadow's record, so a later call does not
     * see it again.
     */
    private static Intent fromDrawer(MainActivity main, int itemId, Class<?> screen) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Requires the screen to have finished with RESULT_OK and delivers that result to
     * MainActivity. It then idles the main looper, so that whatever MainActivity posts in response
     * has run before the caller's checks.
     */
    private static void handBack(MainActivity main, Intent intent, Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a time field to open its picker, sets the hour and minute, and confirms, as a user's
     * OK would. For example, 8 and 5 leave "08:05" in the field.
     */
    private static void pickTime(TimeSelectActivity time, int fieldId, int hour, int minute) {
        time.findViewById(fieldId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens db_1 read-write (flags 0) by its path; callers close it.
     */
    private static SQLiteDatabase openDb(Context context) {
        return SQLiteDatabase.openDatabase(context.getDatabasePath("db_1").getPath(), null, 0);
    }

    // time_in_1|time_out_1|time_in_2|time_out_2 of one time_table row
    private static String times(SQLiteDatabase db, String id) {
        // SQLite's || operator joins the four columns into one string, so an empty time shows up
        // as two bars with nothing between them.
        Cursor c = db.rawQuery("select time_in_1 || '|' || time_out_1 || '|' || time_in_2 || '|' || time_out_2"
                + " from time_table where id = ?", new String[]{id});
        // Only the first row is read, and column 0 is the joined string.
        c.moveToFirst();
        String row = c.getString(0);
        c.close();
        return row;
    }

    private static View page(MainActivity main, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" + container id + ":" + position.
        // A page that has not been created has no fragment under that tag, so callers select its
        // tab first.
        Fragment fragment = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return fragment.getView();
    }

    private static int backgroundOf(View root, int id) {
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, which
        // is compared with R.drawable ids.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        // Also works for the time fields, since an EditText is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
