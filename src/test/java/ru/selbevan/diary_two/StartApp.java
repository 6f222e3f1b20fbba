/*
 * Boots the app as a launcher would and prints a text dump of its main screen to standard output
 * instead of asserting anything. In order, it prints the toolbar title, the tab row with the
 * selected tab in brackets, and the ten lesson slots of the current day page. It ends with the
 * drawer header name and the drawer menu items.
 */
package ru.selbevan.diary_two;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: under Robolectric it resolves the manifest's MAIN/LAUNCHER activity through the
 * package manager, starts it and prints what the main screen shows. Run it with
 * {@code mvn -B -q test -Dtest=StartApp}; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName returns Class<?>, so the cast to an Activity subclass, which buildActivity
        // needs, is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and pager
        // pages exist before they are read.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Launcher activity: " + launcher.getName());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder line = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            boolean selected = i == tabs.getSelectedTabPosition();
            // The selected tab is wrapped in brackets; for example, three tabs with the second one
            // selected print "Tabs: A [B] C".
            line.append(selected ? " [" : " ").append(tabs.getTabAt(i).getText()).append(selected ? "]" : "");
        }
        System.out.println(line);

        ViewPager pager = activity.findViewById(R.id.container);
        // FragmentPagerAdapter tags each page fragment with the container id and position, so the
        // pager's current item gives the tag of the page on screen.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem());
        View view = page.getView();
        System.out.println(text(view, R.id.descriptionView) + ": " + text(view, R.id.titleWeekHead));
        // Slot views carry a number suffix, so their ids are looked up by name. Each line prints
        // the slot right-aligned in two columns, then the start_or_finish, lesson and mission
        // texts padded to 13, 20 and 30 characters, then the score text.
        for (int slot = 1; slot <= 10; slot++) {
            System.out.printf("%2d. %-13s | %-20s | %-30s | %s%n", slot,
                    text(view, id("start_or_finish_" + slot)), text(view, id("lesson_" + slot)),
                    text(view, id("mission_" + slot)), text(view, id("score_" + slot)));
        }

        NavigationView nav = activity.findViewById(R.id.nav_view);
        System.out.println("Drawer header: " + text(nav.getHeaderView(0), R.id.navTextViewName));
        Menu menu = nav.getMenu();
        line = new StringBuilder("Drawer menu:");
        for (int i = 0; i < menu.size(); i++) {
            // Items are joined by " | ", with a single space before the first item.
            line.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println(line);
    }

    private static int id(String name) {
        // getIdentifier returns 0 when the app's package has no id of that name.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
