/*
 * Starts MainActivity once through a launcher intent under Robolectric and checks what a fresh
 * install sets up: db_1 with its Monday rows, seven day tabs with today's tab selected, the
 * default user name in the drawer header, and the drawer item that opens NotesActivity.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import ru.selbevan.diary_two.activity.NotesActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallShowsTheWeekAndTheDrawerOpensNotes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // db_1 is read straight from the app's database folder, where the first launch leaves 20
        // rows in its Monday table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("db_1").getPath(), null, 0);
        assertEquals(20, android.database.DatabaseUtils.queryNumEntries(db, "monday_table"));
        db.close();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС"};
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Converts Calendar's Sunday-first numbering to tab positions that start at Monday: Monday
        // is 2, so (2 + 5) % 7 = 0, and Sunday is 1, so (1 + 5) % 7 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(today, tabs.getSelectedTabPosition());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        TextView name = nav.getHeaderView(0).findViewById(R.id.navTextViewName);
        assertEquals(activity.getString(R.string.user_default), name.getText().toString());

        // Fires the menu item's handler as a tap would; the shadow records the started intent
        // instead of running it.
        nav.getMenu().performIdentifierAction(R.id.notes_list, 0);
        assertEquals(NotesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
