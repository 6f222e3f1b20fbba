/*
 * Builds MainActivity under Robolectric with seeded diary rows and preferences, then checks what
 * its day pages, navigation header, paging buttons and long-press handling show and write back.
 * Each day table holds ten rows per week, so row n is slot n of the first block and row 10 + n is
 * slot n of the next. Each test writes its rows through DatabaseHelper before start() builds the
 * activity. page() then switches the ViewPager and idles the main looper so the day fragment
 * exists before its views are read. slot() and paging() join several views into one pipe-separated
 * string, so one assertEquals checks a whole slot or button state.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import ru.selbevan.diary_two.activity.InfoActivity;
import ru.selbevan.diary_two.database.DatabaseHelper;
import ru.selbevan.diary_two.database.HelperForAllDb;

@RunWith(RobolectricTestRunner.class)
public class WeekScreenTest {

    /**
     * The table name appends "_table" to each entry, and the index matches the pager position,
     * with Monday at 0.
     */
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenOpensTheUsersDiaryOnTheGivenDayAndWritesTheWeekDates() throws Exception {
        // Writes a real 160 × 160 PNG for the user's image_path so the header has an image to
        // load.
        File photo = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SQLiteDatabase users = new HelperForAllDb(context).getWritableDatabase();
        ContentValues user = new ContentValues();
        user.put("user_name", "Аня");
        user.put("db_name", "db_1");
        Calendar week = new GregorianCalendar();
        week.setFirstDayOfWeek(Calendar.MONDAY);
        // Today's week counted from Monday, so the stored week is current and no update screen is
        // launched.
        user.put("current_week", Integer.toString(week.get(Calendar.WEEK_OF_YEAR)));
        user.put("image_path", photo.getPath());
        users.insert("all_db_table", null, user);
        users.close();

        // The day extra is Calendar.FRIDAY, which the screen maps to tab 4 below, with Monday at
        // 0.
        MainActivity activity = start(Calendar.FRIDAY);

        assertEquals("db_1", context.getSharedPreferences("current_db", 0).getString("my_db", ""));
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getSelectedTabPosition());
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Аня", ((TextView) header.findViewById(R.id.navTextViewName)).getText().toString());
        ImageView image = header.findViewById(R.id.imageViewNavHeader);
        // The header shows a bitmap 20 pixels wide built from the 160-pixel file.
        assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, header.findViewById(R.id.imageViewNavAdd).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SQLiteDatabase db = new DatabaseHelper(context, "db_1").getReadableDatabase();
        // Starting writes this Monday into row 1 and next week's Sunday, Monday plus 13 days, into
        // sunday_table row 11.
        assertEquals(monday(0), DatabaseUtils.stringForQuery(db, "select date from monday_table where id = 1", null));
        assertEquals(monday(13), DatabaseUtils.stringForQuery(db, "select date from sunday_table where id = 11", null));
        db.close();
    }

    @Test
    public void dayPagesShowTheWeeksRowsTimesAndBackground() {
        SQLiteDatabase db = new DatabaseHelper(context, "db_1").getWritableDatabase();
        writeRow(db, "monday", 1, "Математика", "№ 12", "");
        writeRow(db, "monday", 2, "Физика", "§ 3", "5");
        // Row 1 of time_table holds slot 1's times in the _1 columns, which every day reads here.
        ContentValues time = new ContentValues();
        time.put("time_in_1", "08:00");
        time.put("time_out_1", "08:45");
        db.update("time_table", time, "id = 1", null);
        for (int day = 1; day < 7; day++) {
            writeRow(db, DAYS[day], 1, "Урок " + day, "", "");
        }
        db.close();
        // fon "5" selects the fon_repeat_5 background.
        context.getSharedPreferences("fon_pref", 0).edit().putString("fon", "5").commit();

        MainActivity activity = start(Calendar.MONDAY);
        View page = page(activity, 0);

        assertEquals("Текущая неделя", text(page, R.id.descriptionView));
        assertEquals("Понедельник " + monday(0), text(page, R.id.titleWeekHead));
        // Slot 2 has no time set, so its time view is hidden and slot() ends with an empty part.
        assertEquals("Математика|№ 12||08:00 - 08:45", slot(page, 1));
        assertEquals("Физика|§ 3|5|", slot(page, 2));
        assertEquals("|||", slot(page, 3));
        // An empty slot hides its time view.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.start_or_finish_3).getVisibility());
        // Two getDrawable calls return different Drawable objects, so their constant states are
        // compared instead.
        assertEquals(ContextCompat.getDrawable(context, R.drawable.fon_repeat_5).getConstantState(),
                page.findViewById(R.id.relativeLayoutMain).getBackground().getConstantState());
        // Every other day shows the same slot 1 time from row 1 of time_table.
        for (int day = 1; day < 7; day++) {
            assertEquals("Урок " + day + "|||08:00 - 08:45", slot(page(activity, day), 1));
        }
    }

    @Test
    public void rightButtonShowsTheNextWeekAndHidesOnTheLastBlock() {
        SQLiteDatabase db = new DatabaseHelper(context, "db_1").getWritableDatabase();
        writeRow(db, "monday", 1, "Математика", "№ 12", "");
        // Row 11 is slot 1 of the second block, next week.
        writeRow(db, "monday", 11, "Химия", "опыт", "4");
        db.close();
        MainActivity activity = start(Calendar.MONDAY);
        View right = activity.findViewById(R.id.fab_right);

        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View page = page(activity, 0);
        assertEquals("Следующая неделя", text(page, R.id.descriptionView));
        assertEquals("Понедельник " + monday(7), text(page, R.id.titleWeekHead));
        assertEquals("Химия|опыт|4|", slot(page, 1));
        // With only two blocks next week is the last one, so the right button hides and the left
        // one shows.
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_left).getVisibility());
    }

    @Test
    public void longPressOnHomeworkTogglesItsDoneColourOnEveryDay() throws Exception {
        // Records every data source handed to the media player so the toggle sound can be checked.
        // The list is synchronized because the sound is set from another thread.
        List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // A 100 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        SQLiteDatabase db = new DatabaseHelper(context, "db_1").getWritableDatabase();
        for (String day : DAYS) {
            writeRow(db, day, 2, "Литература", "стих", "");
        }
        MainActivity activity = start(Calendar.MONDAY);

        for (int day = 0; day < 7; day++) {
            played.clear();
            longPressHomework(activity, day, 2);
            // Each day's long press writes color "1" to its own row and greys the text.
            assertEquals("1", color(db, DAYS[day], 2));
            assertEquals(ContextCompat.getColor(context, R.color.darker_gray), homework(activity, day, 2).getCurrentTextColor());
            // Marking a task done plays marker_out.
            waitFor(played, R.raw.marker_out);
        }
        played.clear();
        // A second long press on Monday reverts the row to "0" and black text, and plays
        // marker_in.
        longPressHomework(activity, 0, 2);
        assertEquals("0", color(db, "monday", 2));
        assertEquals(ContextCompat.getColor(context, R.color.black), homework(activity, 0, 2).getCurrentTextColor());
        waitFor(played, R.raw.marker_in);
        db.close();
    }

    @Test
    public void helpAndContactsOpenTheInfoScreen() {
        // A day of 0 omits the day extra.
        MainActivity activity = start(0);

        // The options item and the drawer item each start InfoActivity with their own title and
        // text.
        shadowOf(activity).clickMenuItem(R.id.mainHelpMenu);
        Activity help = Robolectric.buildActivity(InfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Помощь", help.getTitle().toString());
        assertTrue(text(help.getWindow().getDecorView(), R.id.tvForInfoAll).contains("Чтобы отметить задание как выполненное"));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contacts, 0);
        Activity contacts = Robolectric.buildActivity(InfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView address = contacts.findViewById(R.id.tvForInfoAll);
        assertEquals("Контакты", contacts.getTitle().toString());
        assertEquals("Контакты", text(contacts.getWindow().getDecorView(), android.R.id.title));
        assertEquals("contact@diary.example", address.getText().toString());
        // The address text carries a mailto link.
        assertEquals("mailto:contact@diary.example", address.getUrls()[0].getURL());
    }

    @Test
    public void weekTitleAndPagingButtonsFollowTheBlockShown() {
        SQLiteDatabase db = new DatabaseHelper(context, "db_1").getWritableDatabase();
        // Each insert adds a row with zero color and image columns. Ten per day make the tables
        // hold three blocks.
        ContentValues empty = new ContentValues();
        empty.put("color", "0");
        empty.put("image_1", "0");
        empty.put("image_2", "0");
        empty.put("image_3", "0");
        for (String day : DAYS) {
            for (int row = 0; row < 10; row++) {
                db.insert(day + "_table", null, empty);
            }
        }
        // Пение sits in row 1, slot 1 of the first block.
        writeRow(db, "monday", 1, "Пение", "", "");
        db.close();
        MainActivity activity = start(Calendar.MONDAY);
        View left = activity.findViewById(R.id.fab_left);
        View home = activity.findViewById(R.id.fab_home);
        View right = activity.findViewById(R.id.fab_right);

        // paging gives the description and the left, home and right visibilities, where VISIBLE is
        // 0 and INVISIBLE is 4. With three blocks the page opens on the middle one as this week,
        // so home hides while left and right show.
        assertEquals("Текущая неделя|0|4|0", paging(activity));
        left.performClick();
        // On the first block, rows 1–10, left hides and home shows.
        assertEquals("Прошедшая неделя|4|0|0", paging(activity));
        assertEquals("Пение|||", slot(page(activity, 0), 1));
        left.performClick();
        // Another left on the first block leaves the anchor at row offset 0.
        assertEquals(0, activity.mSizeAnchor);
        home.performClick();
        assertEquals("Текущая неделя|0|4|0", paging(activity));
        right.performClick();
        assertEquals("Следующая неделя|0|4|4", paging(activity));
        right.performClick();
        // Right on the last block keeps the anchor at 20, rows 21–30.
        assertEquals(20, activity.mSizeAnchor);
        left.performClick();
        assertEquals("Текущая неделя|0|4|0", paging(activity));
    }

    @Test
    public void timetableOptionAndBlankHomeworkRules() {
        SQLiteDatabase db = new DatabaseHelper(context, "db_1").getWritableDatabase();
        writeRow(db, "tuesday", 1, "Музыка", "", "");
        ContentValues time = new ContentValues();
        time.put("time_in_1", "08:00");
        time.put("time_out_1", "08:45");
        time.put("time_in_2", "13:00");
        time.put("time_out_2", "13:45");
        db.update("time_table", time, "id = 1", null);
        // A set Monday option keeps MainActivity from writing its first-run defaults over Tuesday's.
        context.getSharedPreferences("for_time_select", 0).edit()
                .putString("choice_of_option_monday", "1").putString("choice_of_option_tuesday", "2").commit();
        MainActivity activity = start(Calendar.TUESDAY);

        // Tuesday's option 2 makes slot 1 show the _2 times of row 1 instead of the _1 ones.
        assertEquals("Музыка|||13:00 - 13:45", slot(page(activity, 1), 1));
        longPressHomework(activity, 1, 1);
        // The homework is blank, so the long press only shows the toast and leaves color at "0".
        assertEquals("Пустая строка!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", color(db, "tuesday", 1));
        db.close();
    }

    private MainActivity start(int day) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Calendar day constants start at 1, so 0 never stands for a day.
        if (day != 0) {
            intent.putExtra("day", day);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Overwrites lesson, homework and score of an existing row, and an id with no row is left
     * alone.
     */
    private void writeRow(SQLiteDatabase db, String day, int id, String lesson, String homework, String score) {
        ContentValues values = new ContentValues();
        values.put("lesson", lesson);
        values.put("homework", homework);
        values.put("score", score);
        db.update(day + "_table", values, "id = ?", new String[]{Integer.toString(id)});
    }

    /**
     * Uses the fragment tag FragmentPagerAdapter assigns. Idling first lets the page be created.
     */
    private View page(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return fragment.getView();
    }

    private TextView homework(MainActivity activity, int day, int slot) {
        // Looks up the mission_<slot> view by resource name.
        return page(activity, day).findViewById(id("mission_" + slot));
    }

    private void longPressHomework(MainActivity activity, int day, int slot) {
        // Idles so the colour change and sound start posted by the press run before the checks.
        homework(activity, day, slot).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins lesson, homework, score and the time, the time only when its view is visible, with
     * "|".
     */
    private String slot(View page, int slot) {
        TextView time = page.findViewById(id("start_or_finish_" + slot));
        return text(page, id("lesson_" + slot)) + "|" + text(page, id("mission_" + slot)) + "|"
                + text(page, id("score_" + slot)) + "|" + (time.getVisibility() == View.VISIBLE ? time.getText() : "");
    }

    private String paging(MainActivity activity) {
        // Idles first so the UI changes posted by the last click are applied.
        shadowOf(Looper.getMainLooper()).idle();
        return text(page(activity, 0), R.id.descriptionView) + "|" + activity.findViewById(R.id.fab_left).getVisibility()
                + "|" + activity.findViewById(R.id.fab_home).getVisibility() + "|" + activity.findViewById(R.id.fab_right).getVisibility();
    }

    private String color(SQLiteDatabase db, String day, int id) {
        return DatabaseUtils.stringForQuery(db, "select color from " + day + "_table where id = ?", new String[]{Integer.toString(id)});
    }

    /** Waits for the page's sound thread to hand the raw resource to the media player. */
    private void waitFor(List<DataSource> played, int raw) throws InterruptedException {
        // A DataSource compares by its string, so the same resource URI built here matches the one
        // recorded.
        DataSource sound = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw);
        // 500 waits of 10 ms cap the wait at about 5 s.
        for (int i = 0; i < 500 && !played.contains(sound); i++) {
            Thread.sleep(10);
        }
        assertTrue(played.contains(sound));
    }

    /** This week's Monday plus the given days, as the diary writes dates. */
    private static String monday(int plusDays) {
        Calendar calendar = new GregorianCalendar();
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday, so Sunday (1) goes back 6.
        // plusDays 13 from that Monday is next week's Sunday.
        calendar.add(Calendar.DAY_OF_YEAR, plusDays - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar.getTime());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int id(String name) {
        // getIdentifier returns 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
