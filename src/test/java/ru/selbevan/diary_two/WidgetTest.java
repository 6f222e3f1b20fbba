/*
 * Robolectric tests of the home-screen widget, driving it through the shadow AppWidgetManager the
 * way a user would. Each test places a widget with placeWidget, then alternates click and text, so
 * every check reads the view the host holds after the provider has handled the previous click. The
 * first test writes lessons and times straight into db_1 after MainActivity has created it, then
 * follows the widget from today to the next day and into the app. The second test checks that
 * refresh and a system update return to today, and that the arrows wrap around the ends of the
 * week.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;

import ru.selbevan.diary_two.provider.WidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    // Indexed by Calendar.DAY_OF_WEEK - 1.
    private static final String[] TABLES = {"sunday_table", "monday_table", "tuesday_table",
            "wednesday_table", "thursday_table", "friday_table", "saturday_table"};
    /**
     * Header texts in the same DAY_OF_WEEK - 1 order as TABLES.
     */
    private static final String[] NAMES = {"Воскресенье", "Понедельник", "Вторник", "Среда",
            "Четверг", "Пятница", "Суббота"};
    /**
     * Calendar numbers days 1 (Sunday) to 7 (Saturday), matching both arrays.
     */
    private static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager host;
    private int widgetId;

    @Test
    public void widgetShowsTodayTurnsToNextDayAndOpensTheAppOnIt() throws Exception {
        // Next day with wrap, e.g. Saturday 7 gives 7 % 7 + 1 = 1, Sunday; Tuesday 3 gives 4.
        int next = TODAY % 7 + 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The MainActivity setup has already created db_1, so the open and the updates find its
        // tables; flags 0 means read-write.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("db_1").getPath(), null, 0);
        setLesson(db, TODAY, 1, "Алгебра", "№ 12");
        setLesson(db, TODAY, 2, "Физика", "§ 3");
        setLesson(db, next, 1, "История", "стр. 40");
        db.execSQL("update time_table set time_in_1 = ?, time_out_1 = ? where id = ?", new Object[]{"08:30", "09:15", 1});
        db.execSQL("update time_table set time_in_1 = ?, time_out_1 = ? where id = ?", new Object[]{"09:25", "10:10", 3});
        db.close();

        // The widget is placed only after the data is written, so its first update reads these
        // rows.
        placeWidget();
        assertEquals(NAMES[TODAY - 1], text(R.id.header_widget));
        assertEquals("Алгебра", text(R.id.lesson_1_widget));
        assertEquals("№ 12", text(R.id.mission_1_widget));
        assertEquals("08:30 - 09:15", text(R.id.time_1_widget));
        assertEquals("Физика", text(R.id.lesson_2_widget));
        assertEquals("§ 3", text(R.id.mission_2_widget));
        // Slot 3 has no lesson, so its time field stays empty.
        assertEquals("", text(R.id.time_3_widget));   // no lesson in slot 3, so no time

        // As after the process was killed: the provider's static day is back to 0.
        Field week = WidgetProvider.class.getDeclaredField("week");
        week.setAccessible(true);
        // The field is static, hence the null target; the assertions after the click show the
        // provider still moves one day on from today.
        week.setInt(null, 0);
        click(R.id.widgetRight);
        assertEquals(NAMES[next - 1], text(R.id.header_widget));
        assertEquals("История", text(R.id.lesson_1_widget));
        assertEquals("стр. 40", text(R.id.mission_1_widget));
        assertEquals("", text(R.id.lesson_2_widget));

        click(R.id.linearLayoutWidgetBody);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Tapping the body starts MainActivity with the shown day in the "day" extra.
        assertEquals(next, started.getIntExtra("day", 0));
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Tabs start on Monday, so Monday 2 maps to (2 + 5) % 7 = 0 and Sunday 1 maps to 6.
        assertEquals((next + 5) % 7, ((TabLayout) opened.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(NAMES[next - 1], text(R.id.header_widget));
    }

    @Test
    public void refreshAndSystemUpdateGoBackToTodayAndArrowsWrapAtTheEndsOfTheWeek() {
        placeWidget();   // before the app was ever opened: the widget makes db_1 itself
        click(R.id.widgetRight);
        click(R.id.widgetRefresh);
        assertEquals(NAMES[TODAY - 1], text(R.id.header_widget));
        click(R.id.widgetRight);
        // The explicit class and widget id deliver the broadcast straight to the provider; idling
        // the looper runs it before the header is read.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId}));
        ShadowLooper.idleMainLooper();
        assertEquals(NAMES[TODAY - 1], text(R.id.header_widget));

        // Takes 7 - TODAY steps from today to Saturday, for example three from Wednesday 4, and
        // none when today is Saturday.
        for (int day = TODAY; day < Calendar.SATURDAY; day++) {
            click(R.id.widgetRight);
        }
        assertEquals("Суббота", text(R.id.header_widget));
        click(R.id.widgetRight);
        assertEquals("Воскресенье", text(R.id.header_widget));
        click(R.id.widgetLeft);
        assertEquals("Суббота", text(R.id.header_widget));
    }

    /**
     * day is 1 to 7 as in Calendar, and id selects the lesson row in that day's table.
     */
    private void setLesson(SQLiteDatabase db, int day, int id, String lesson, String homework) {
        db.execSQL("update " + TABLES[day - 1] + " set lesson = ?, homework = ? where id = ?",
                new Object[]{lesson, homework, id});
    }

    private void placeWidget() {
        host = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider's first update for this id.
        widgetId = host.createWidget(WidgetProvider.class, R.layout.widget);
    }

    private void click(int id) {
        host.getViewFor(widgetId).findViewById(id).performClick();
        // Runs whatever the click posted to the main thread, so the next text call sees the
        // result.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        View widget = host.getViewFor(widgetId);
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
