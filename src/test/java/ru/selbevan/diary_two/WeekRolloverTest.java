/*
 * Runs MainActivity, the week-update and old-import screens and the two services under Robolectric
 * against real SQLite files, then reads the tables back row by row. Each day table holds blocks of
 * ten rows per week, so a count of 30 means three weeks and row 21 opens the third, with the
 * week's Monday date on the block's first row. Each test seeds the databases and the current_db,
 * for_date_anchor and point_this_week preferences before building the activity, because
 * MainActivity decides at start whether to launch a follow-up screen. finishStarted then runs that
 * screen and hands its result back, and the date helpers count weeks from Monday whatever the
 * locale.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ru.selbevan.diary_two.activity.LoadOldDbActivity;
import ru.selbevan.diary_two.activity.UpdateWeeksActivity;
import ru.selbevan.diary_two.database.DatabaseHelper;
import ru.selbevan.diary_two.database.HelperForAllDb;
import ru.selbevan.diary_two.service.MyService;
import ru.selbevan.diary_two.service.MyServiceLoadOldDb;

@RunWith(RobolectricTestRunner.class)
public class WeekRolloverTest {

    /**
     * Table names as the diary stores them; every one holds ten rows per stored week.
     */
    private static final String[] DAYS = {"monday_table", "tuesday_table", "wednesday_table",
            "thursday_table", "friday_table", "saturday_table", "sunday_table"};

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Without this, the update and import tasks would wait on a background executor, and
     * finishStarted's isFinishing check would fail.
     */
    @Before
    public void runTasksInline() {
        // AsyncTask bodies run on the test thread; onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Seeds two weeks whose second block, rows 11–20, is dated this Monday, and stores last week
     * as the current one. MainActivity must then launch UpdateWeeksActivity with request 195 to
     * append a third block copied from the second.
     */
    @Test
    public void newWeekAppendsABlockAndShowsTheCurrentWeek() {
        SQLiteDatabase db = new DatabaseHelper(ctx, "db_1").getWritableDatabase();
        // Row 1 gets last Monday and row 11 this Monday on every day table. The lesson sits in
        // this week's first slot so its copy can be checked later.
        for (String day : DAYS) {
            set(db, day, 1, "date", monday(-1));
            set(db, day, 11, "date", monday(0));
            set(db, day, 11, "lesson", "Математика");
        }
        db.close();
        pref("current_db", "my_db", "db_1");
        pref("for_date_anchor", "anchor", "0");
        // weekOfYear(-7) is last week's number, which differs from today's and so calls for a
        // rollover.
        pref("point_this_week", "point_day", weekOfYear(-7));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        finishStarted(main.get(), UpdateWeeksActivity.class, 195);

        db = open("db_1");
        // The 20 seeded rows plus one appended block of ten.
        assertEquals(30, DatabaseUtils.queryNumEntries(db, "friday_table"));
        // The new block copies the lesson from row 11 but starts with empty homework.
        assertEquals("Математика", get(db, "friday_table", 21, "lesson"));
        assertEquals("", get(db, "friday_table", 21, "homework"));
        // Only the appended block gets next Monday; row 11 keeps this Monday.
        assertEquals(monday(1), get(db, "monday_table", 21, "date"));
        assertEquals(monday(0), get(db, "monday_table", 11, "date"));
        db.close();
        // The preference now holds today's week number.
        assertEquals(weekOfYear(0), ctx.getSharedPreferences("point_this_week", 0).getString("point_day", ""));

        // After the append, the first page shows rows 11–20 as this week rather than the new last
        // block.
        View page = dayPage(main.get(), 0);
        assertEquals("Текущая неделя", text(page, R.id.descriptionView));
        assertEquals("Понедельник " + monday(0), text(page, R.id.titleWeekHead));
        assertEquals("Математика", text(page, R.id.lesson_1));
        // fab_left steps back one block to rows 1–10, which are dated last Monday.
        main.get().findViewById(R.id.fab_left).performClick();
        page = dayPage(main.get(), 0);
        assertEquals("Прошедшая неделя", text(page, R.id.descriptionView));
        assertEquals("Понедельник " + monday(-1), text(page, R.id.titleWeekHead));
        // Nothing was launched besides the UpdateWeeksActivity already consumed by finishStarted.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /**
     * The last stored block, rows 11–20, is dated last Monday, so both this week and next week are
     * missing.
     */
    @Test
    public void rolloverAfterTwoWeeksAddsTwoBlocksAndFollowsTheUsersStoredWeek() {
        SQLiteDatabase db = new DatabaseHelper(ctx, "db_1").getWritableDatabase();
        for (String day : DAYS) {
            set(db, day, 11, "date", monday(-1));
        }
        db.close();
        SQLiteDatabase all = new HelperForAllDb(ctx).getWritableDatabase();
        ContentValues user = new ContentValues();
        user.put("user_name", "Аня");
        user.put("db_name", "db_1");
        // Two weeks old, while point_day below already equals today's week. The rollover must
        // still happen, which shows the user's stored week in all_db_table decides.
        user.put("current_week", weekOfYear(-14));
        user.put("image_path", "");
        all.insert("all_db_table", null, user);
        all.close();
        pref("current_db", "my_db", "db_1");
        pref("for_date_anchor", "anchor", "0");
        pref("point_this_week", "point_day", weekOfYear(0));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        finishStarted(main.get(), UpdateWeeksActivity.class, 195);

        db = open("db_1");
        // The 20 seeded rows plus two appended blocks.
        assertEquals(40, DatabaseUtils.queryNumEntries(db, "sunday_table"));
        assertEquals(monday(0), get(db, "monday_table", 21, "date"));
        assertEquals(monday(1), get(db, "monday_table", 31, "date"));
        db.close();
        all = open("mainDb");
        // The user's stored week is brought up to today's number.
        assertEquals(weekOfYear(0), get(all, "all_db_table", 1, "current_week"));
        all.close();
        // Rows 21–30, now this week, are shown on opening.
        assertEquals("Понедельник " + monday(0), text(dayPage(main.get(), 0), R.id.titleWeekHead));
    }

    @Test
    public void onASundayFirstLocaleTheWeekStillRunsMondayToSunday() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        // Days from today in UTC to the coming Sunday, from 1 to 7. DAY_OF_WEEK runs from Sunday =
        // 1 to Saturday = 7, so a Wednesday (4) gives 4 and a Sunday (1) gives 7.
        int sunday = 8 - new GregorianCalendar(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK);
        try {
            // Locale.US starts weeks on Sunday, so any week count that used the locale's first day
            // would put this Sunday into a new week.
            Locale.setDefault(Locale.US);
            moveToday(sunday);
            SQLiteDatabase db = new DatabaseHelper(ctx, "db_1").getWritableDatabase();
            set(db, "sunday_table", 1, "lesson", "Математика");
            db.close();
            pref("current_db", "my_db", "db_1");
            // Yesterday was Saturday, and counted from Monday it falls in the same week as this
            // Sunday, so no update screen may start.
            pref("point_this_week", "point_day", weekOfYear(-1));

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNull(shadowOf(main).getNextStartedActivity());
            // Page 6 is Sunday. The expected date uses new Date() under the moved time zone, which
            // is the simulated Sunday.
            View page = dayPage(main, 6);
            assertEquals("Текущая неделя", text(page, R.id.descriptionView));
            assertEquals("Воскресенье " + new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date()),
                    text(page, R.id.titleWeekHead));
            assertEquals("Математика", text(page, R.id.lesson_1));

            // One day later is a Monday that begins a new Monday-first week, so the update screen
            // must run this time.
            moveToday(sunday + 1);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            finishStarted(main, UpdateWeeksActivity.class, 195);
            db = open("db_1");
            // 30 rows means exactly one block was added.
            assertEquals(30, DatabaseUtils.queryNumEntries(db, "sunday_table"));
            db.close();
            assertEquals("Понедельник " + monday(0), text(dayPage(main, 0), R.id.titleWeekHead));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void importOfTheOldDatabaseCopiesEverythingAndIsNotOfferedAgain() {
        // With only myDB1 present, MainActivity launches LoadOldDbActivity with request 512.
        createOldDb(1, monday(0));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        finishStarted(main.get(), LoadOldDbActivity.class, 512);

        SQLiteDatabase db = open("db_1");
        // Two blocks: the old week fills rows 1–10 and the old next_ rows fill 11–20.
        assertEquals(20, DatabaseUtils.queryNumEntries(db, "wednesday_table"));
        // The three-character "1. " before the old lesson is dropped on this import path.
        assertEquals("Математика", get(db, "wednesday_table", 1, "lesson"));
        assertEquals("стр. 12", get(db, "wednesday_table", 1, "homework"));
        assertEquals("1", get(db, "wednesday_table", 1, "color"));
        // Old slot 8 maps to row 8 and keeps its score.
        assertEquals("5", get(db, "wednesday_table", 8, "score"));
        assertEquals("Физика", get(db, "wednesday_table", 11, "lesson"));
        assertEquals("упр. 3", get(db, "wednesday_table", 11, "homework"));
        // The next_ tables have no score column, so every slot of the imported next week has an
        // empty score.
        for (int id = 11; id <= 18; id++) {
            assertEquals("", get(db, "wednesday_table", id, "score"));
        }
        // The imported next week is dated next Monday.
        assertEquals(monday(1), get(db, "monday_table", 11, "date"));
        // The old time_in and time_out values land in the _1 columns, row for row.
        assertEquals("08:30", get(db, "time_table", 1, "time_in_1"));
        assertEquals("09:15", get(db, "time_table", 8, "time_out_1"));
        assertEquals("Иванова А. П.", get(db, "teachers_table", 1, "teacher_name"));
        // The single old teacher_job becomes teacher_job_1.
        assertEquals("Физика", get(db, "teachers_table", 2, "teacher_job_1"));
        assertEquals("214", get(db, "teachers_table", 2, "teacher_classroom"));
        assertEquals("Купить тетради", get(db, "notes_table", 1, "note_txt"));
        // The lessons list ends with 25 rows, and the last old lesson is at row 25.
        assertEquals(25, DatabaseUtils.queryNumEntries(db, "lessons_list_table"));
        assertEquals("Астрономия", get(db, "lessons_list_table", 25, "lesson"));
        db.close();

        // on_load reads "0" once the import has run.
        assertEquals("0", ctx.getSharedPreferences("on_load_old_db", 0).getString("on_load", ""));
        View page = dayPage(main.get(), 0);
        assertEquals("Понедельник " + monday(0), text(page, R.id.titleWeekHead));
        assertEquals("Математика", text(page, R.id.lesson_1));
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // A second start must not offer the import again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void importOfTwoOldWeeksEndingLastWeekLeadsToThisWeek() {
        // Two old weeks, dated two weeks ago and last week, stored newest first. After import they
        // become rows 1–10 and 11–20, the next_ rows become rows 21–30 dated this Monday, and a
        // rollover appends rows 31–40 for next week.
        createOldDb(2, monday(-1));
        // A teacher, a note and a lesson deleted in the old diary leave gaps in its ids.
        SQLiteDatabase old = open("myDB1");
        old.execSQL("insert into notes_table (note_txt) values ('Сдать книги')");
        old.execSQL("delete from notes_table where id = 1");
        old.execSQL("delete from teachers_table where id = 1");
        old.execSQL("delete from lessons_list_table where id = 1");
        old.close();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        finishStarted(main.get(), LoadOldDbActivity.class, 512);

        SQLiteDatabase db = open("db_1");
        // Four blocks: the two old weeks, the imported next week and one appended week.
        assertEquals(40, DatabaseUtils.queryNumEntries(db, "monday_table"));
        // The old layout stores the newest week first, while here the oldest comes first.
        assertEquals(monday(-2), get(db, "monday_table", 1, "date"));
        assertEquals(monday(-1), get(db, "monday_table", 11, "date"));
        // Slot 8 of last week's block keeps the old score.
        assertEquals("5", get(db, "monday_table", 18, "score"));
        assertEquals(monday(0), get(db, "monday_table", 21, "date"));
        assertEquals("Физика", get(db, "monday_table", 21, "lesson"));
        // The next_ rows bring no score.
        assertEquals("", get(db, "monday_table", 28, "score"));
        // The appended week copies its lessons from rows 21–30.
        assertEquals("Физика", get(db, "monday_table", 31, "lesson"));
        assertEquals(monday(1), get(db, "monday_table", 31, "date"));
        // Rows are numbered from 1 again, so the gaps left by the deletions disappear.
        assertEquals("Петров И. С.", get(db, "teachers_table", 1, "teacher_name"));
        assertEquals("Сдать книги", get(db, "notes_table", 1, "note_txt"));
        assertEquals("Астрономия", get(db, "lessons_list_table", 25, "lesson"));
        db.close();
        assertEquals("Понедельник " + monday(0), text(dayPage(main.get(), 0), R.id.titleWeekHead));
    }

    @Test
    public void servicesAppendWeeksAndImportTheOldDatabase() throws InterruptedException {
        // The package manager resolves both services only if they are declared for the app.
        assertNotNull(ctx.getPackageManager().resolveService(new Intent(ctx, MyService.class), 0));
        assertNotNull(ctx.getPackageManager().resolveService(new Intent(ctx, MyServiceLoadOldDb.class), 0));
        createOldDb(1, monday(0));
        // Creates db_1 with its default tables before the import service fills it.
        new DatabaseHelper(ctx, "db_1").getWritableDatabase().close();

        MyServiceLoadOldDb load = Robolectric.buildService(MyServiceLoadOldDb.class,
                new Intent(ctx, MyServiceLoadOldDb.class)).create().startCommand(0, 1).get();
        // The import runs on its own thread, and the service stops itself once it is done.
        for (int i = 0; i < 100 && !shadowOf(load).isStoppedBySelf(); i++) {
            // 100 tries of 100 ms cap the wait at about 10 s.
            Thread.sleep(100);
        }
        assertTrue(shadowOf(load).isStoppedBySelf());
        SQLiteDatabase db = open("db_1");
        // Unlike LoadOldDbActivity, this path keeps the "1. " before the lesson.
        assertEquals("1. Математика", get(db, "tuesday_table", 1, "lesson"));
        assertEquals("5", get(db, "tuesday_table", 8, "score"));
        assertEquals("1. Физика", get(db, "tuesday_table", 11, "lesson"));
        assertEquals("", get(db, "tuesday_table", 18, "score"));
        assertEquals(monday(1), get(db, "monday_table", 11, "date"));
        db.close();

        // This week and the next are stored, so nothing is added; once the last stored week is
        // this week, one is.
        Intent start = new Intent(ctx, MyService.class).putExtra("db_name", "db_1");
        // The db_name extra names the diary the service extends.
        Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        db = open("db_1");
        assertEquals(20, DatabaseUtils.queryNumEntries(db, "tuesday_table"));
        set(db, "monday_table", 11, "date", monday(0));
        db.close();
        Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        db = open("db_1");
        assertEquals(30, DatabaseUtils.queryNumEntries(db, "tuesday_table"));
        assertEquals("1. Физика", get(db, "tuesday_table", 21, "lesson"));
        // The tuesday copy of the new week carries no date.
        assertEquals("", get(db, "tuesday_table", 21, "date"));
        db.close();
    }

    /** Takes the screen MainActivity started, runs it to its end and hands its result back. */
    private void finishStarted(MainActivity main, Class<? extends Activity> screen, int request) {
        // Taking the intent from both the for-result queue and the plain started queue lets later
        // assertNull checks see only launches made after this one.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(request, started.requestCode);
        Activity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        // Idling runs work posted to the main thread, such as the task's onPostExecute, so the
        // screen can finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Hands the screen's result code and intent to MainActivity, then idles so the refresh
        // this triggers completes before the caller's assertions.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The old layout as its readers take it: 8 rows a week (newest week first) with a 3-character
     * number before each lesson, next_* tables of 8 rows, time_table with time_in/time_out,
     * teachers with one job, notes and a lessons list; version 1 like the old helper.
     */
    private void createOldDb(int weeks, String newestMonday) {
        // Opened directly rather than through a helper, so the tables are exactly the ones created
        // below.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("myDB1"), null);
        for (String day : DAYS) {
            old.execSQL("create table " + day + " (id integer primary key autoincrement, date text,"
                    + " score text, color text, lesson text, homework text)");
            old.execSQL("create table next_" + day + " (id integer primary key autoincrement,"
                    + " lesson text, homework text, color text)");
            // Week 0 is newestMonday in rows 1–8, week 1 is seven days earlier in rows 9–16, and
            // so on.
            for (int week = 0; week < weeks; week++) {
                for (int i = 1; i <= 8; i++) {
                    // Only slot 1 of each week gets the date, color "1", a lesson and homework,
                    // and only slot 8 gets score "5".
                    old.execSQL("insert into " + day + " (date, score, color, lesson, homework) values (?, ?, ?, ?, ?)",
                            new Object[]{i == 1 ? monday(newestMonday, -week) : "", i == 8 ? "5" : "",
                                    i == 1 ? "1" : "0", i == 1 ? "1. Математика" : "", i == 1 ? "стр. 12" : ""});
                }
            }
            for (int i = 1; i <= 8; i++) {
                old.execSQL("insert into next_" + day + " (lesson, homework, color) values (?, ?, ?)",
                        new Object[]{i == 1 ? "1. Физика" : "", i == 1 ? "упр. 3" : "", "0"});
            }
        }
        old.execSQL("create table time_table (id integer primary key autoincrement, time_in text, time_out text)");
        for (int i = 1; i <= 8; i++) {
            old.execSQL("insert into time_table (time_in, time_out) values ('08:30', '09:15')");
        }
        old.execSQL("create table teachers_table (id integer primary key autoincrement, teacher_name text,"
                + " teacher_job text, teacher_classroom text)");
        old.execSQL("insert into teachers_table (teacher_name, teacher_job, teacher_classroom)"
                + " values ('Иванова А. П.', 'Математика', '101'), ('Петров И. С.', 'Физика', '214')");
        old.execSQL("create table notes_table (id integer primary key autoincrement, note_txt text)");
        old.execSQL("insert into notes_table (note_txt) values ('Купить тетради')");
        old.execSQL("create table lessons_list_table (id integer primary key autoincrement, lesson text)");
        old.execSQL("insert into lessons_list_table (lesson) values ('Математика'), ('Астрономия')");
        old.setVersion(1);
        old.close();
    }

    /**
     * Switches the pager without animation and idles so the fragment is attached. It then looks
     * the fragment up by the tag FragmentPagerAdapter gives its pages.
     */
    private View dayPage(MainActivity main, int item) {
        ViewPager pager = main.findViewById(R.id.container);
        pager.setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + item);
        return page.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SQLiteDatabase open(String name) {
        // Flag 0 is OPEN_READWRITE, and the file must already exist.
        return SQLiteDatabase.openDatabase(ctx.getDatabasePath(name).getPath(), null, 0);
    }

    /**
     * Reads one column of the row with that id, and fails with the table and id when no such row
     * exists.
     */
    private static String get(SQLiteDatabase db, String table, int id, String column) {
        try (Cursor c = db.query(table, new String[]{column}, "id = ?", new String[]{"" + id}, null, null, null)) {
            assertTrue(table + " has no row " + id, c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * An id with no row changes nothing and raises no error.
     */
    private static void set(SQLiteDatabase db, String table, int id, String column, String value) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        db.update(table, cv, "id = ?", new String[]{"" + id});
    }

    private void pref(String file, String key, String value) {
        // commit() writes synchronously, so an activity built afterwards reads the value.
        ctx.getSharedPreferences(file, 0).edit().putString(key, value).commit();
    }

    /** This week's Monday moved by the given number of weeks, as the app counts weeks (Monday first). */
    private static String monday(int weeks) {
        Calendar c = new GregorianCalendar();
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday, whatever the locale's first
        // day: Monday (2) gives 0, Wednesday (4) gives 2 and Sunday (1) gives 6.
        c.add(Calendar.DAY_OF_YEAR, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + 7 * weeks);
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(c.getTime());
    }

    /**
     * Shifts a dd.MM.yyyy date by whole weeks, and a parse error fails the test.
     */
    private static String monday(String from, int weeks) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            Calendar c = new GregorianCalendar();
            c.setTime(f.parse(from));
            c.add(Calendar.DAY_OF_YEAR, 7 * weeks);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts "today" the given number of days from now (in UTC), at noon, by the default time zone. */
    private static void moveToday(int days) {
        long day = 24 * 60 * 60 * 1000L;
        // now % day is the time since UTC midnight, so the offset puts local time at noon on the
        // UTC day plus days. For example, days = 3 at 15:00 UTC gives 3 d + 12 h − 15 h, which
        // makes local time 12:00 three days on.
        TimeZone.setDefault(new SimpleTimeZone((int) (days * day + day / 2 - System.currentTimeMillis() % day), "Test"));
    }

    /**
     * Today's week number after shifting by days, counted with Monday as the first day, and
     * returned as a string the way the preferences store it. For example, weekOfYear(-7) is last
     * week's number.
     */
    private static String weekOfYear(int days) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.add(Calendar.DAY_OF_YEAR, days);
        return Integer.toString(c.get(Calendar.WEEK_OF_YEAR));
    }
}
