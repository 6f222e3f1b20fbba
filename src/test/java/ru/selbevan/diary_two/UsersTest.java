/*
 * Covers the user profiles: creating them from the drawer header, refusing blank or taken logins,
 * editing, switching users, and the permission prompt screen. Each user has a diary database of
 * its own. mainDb's all_db_table lists each user's name, database name and photo path, and the
 * current_db preference names the database in use. Most tests drive MainActivity through an
 * ActivityController, because the activity recreates itself after a profile change and the
 * controller then holds the new instance. Photos are files written by photo, delivered through a
 * gallery pick that pickPhoto answers.
 */
package ru.selbevan.diary_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ru.selbevan.diary_two.activity.ChangeUserActivity;
import ru.selbevan.diary_two.activity.CreateUsersActivity;
import ru.selbevan.diary_two.activity.SettingForPermissionActivity;
import ru.selbevan.diary_two.activity.UpdateUsersActivity;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @Test
    public void createTwoUsersAndRefuseADuplicate() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first user is made from the header's text area. The login is stored trimmed, and
        // db_1 stays the current database.
        createUser(main, R.id.layoutNavText, "  Аня ", null);
        assertEquals("Аня", headerName(main));
        assertEquals("db_1", currentDb());
        // Once a user exists, the add icon shows, and the second user is made through it.
        assertEquals(View.VISIBLE, header(main).findViewById(R.id.imageViewNavAdd).getVisibility());

        String photo = photo("boris.png");
        createUser(main, R.id.imageViewNavAdd, "Борис", photo);
        assertEquals("Борис", headerName(main));
        String second = currentDb();
        // The second user gets a new database of its own, with 20 rows in its Sunday table.
        assertNotEquals("db_1", second);
        assertEquals(20, count(second, "sunday_table"));
        // The header shows the second user's photo, decoded from the file that photo wrote.
        assertEquals(5, headerPhotoWidth(main));
        // With two users, the switch arrows show.
        assertEquals(View.VISIBLE, header(main).findViewById(R.id.arrowsTextViewNav).getVisibility());
        // Rows are ordered by id, so the last row is the newest user; it records the database and
        // photo path just used.
        try (Cursor c = mainDb().rawQuery("select user_name, db_name, image_path from all_db_table order by id", null)) {
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertEquals("Борис", c.getString(0));
            assertEquals(second, c.getString(1));
            assertEquals(photo, c.getString(2));
        }

        header(main).findViewById(R.id.imageViewNavAdd).performClick();
        CreateUsersActivity create = Robolectric.buildActivity(CreateUsersActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.editTextAddUser)).setText("Аня ");
        create.findViewById(R.id.addUsersBtnOk).performClick();
        assertFalse(create.isFinishing());
        assertEquals("Профиль с таким логином уже существует! Введите другой логин.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, DatabaseUtils.queryNumEntries(mainDb(), "all_db_table"));
    }

    @Test
    public void editTheUserFromTheHeaderPhoto() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        createUser(main, R.id.layoutNavText, "Аня", null);

        // With a user present, tapping the header photo opens the edit screen for the current user
        // with request code 319, the same code that creation uses.
        header(main).findViewById(R.id.imageViewNavHeader).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(319, shadowOf(main.get()).getNextStartedActivityForResult().requestCode);
        assertEquals("db_1", started.getStringExtra("db_name"));
        assertEquals("Аня", started.getStringExtra("user_name"));
        // With no photo stored, the path extra is an empty string.
        assertEquals("", started.getStringExtra("bitmap_path"));
        UpdateUsersActivity update = Robolectric.buildActivity(UpdateUsersActivity.class, started).setup().get();
        EditText login = update.findViewById(R.id.editTextAddUser);
        assertEquals("Аня", login.getText().toString());
        String photo = photo("anna.png");
        pickPhoto(update, photo);
        // The surrounding spaces are trimmed, so the stored and shown name has none.
        login.setText(" Анна ");
        update.findViewById(R.id.addUsersBtnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());

        // The edit result is delivered to MainActivity, which recreates itself; the header is then
        // read from the new instance.
        recreatedAfter(main, () -> shadowOf(main.get()).receiveResult(started, Activity.RESULT_OK, new Intent()));
        assertEquals("Анна", headerName(main));
        assertEquals(5, headerPhotoWidth(main));
        try (Cursor c = mainDb().rawQuery("select user_name, image_path from all_db_table", null)) {
            c.moveToFirst();
            assertEquals("Анна", c.getString(0));
            assertEquals(photo, c.getString(1));
        }
    }

    @Test
    public void switchUserThroughTheDrawerMenu() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        createUser(main, R.id.layoutNavText, "Аня", null);
        createUser(main, R.id.imageViewNavAdd, "Борис", null);
        SQLiteDatabase first = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("db_1").getPath(), null, 0);
        ContentValues lesson = new ContentValues();
        lesson.put("lesson", "Химия");
        for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
            // Row 1 of every day table in db_1 gets a lesson while the second user's database is
            // current, so the page stays empty until the switch. All seven days are written so
            // that the check holds whichever day the shown page is.
            first.update(day + "_table", lesson, "id = 1", null);
        }
        first.close();
        assertEquals("", firstLesson(main));

        View arrow = header(main).findViewById(R.id.layoutNavText);
        Menu menu = ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu();
        // Each tap on the header text flips the drawer menu between the other users and the usual
        // items. The first tap lists just the one other user, the second brings back the usual
        // items, and the third lists the user again.
        arrow.performClick();
        assertEquals(1, menu.size());
        assertEquals("Аня", menu.getItem(0).getTitle().toString());
        arrow.performClick();
        assertTrue(menu.findItem(R.id.time_list) != null);
        arrow.performClick();

        // Choosing the listed user makes db_1 current and recreates the activity.
        recreatedAfter(main, () -> menu.performIdentifierAction(menu.getItem(0).getItemId(), 0));
        assertEquals("db_1", currentDb());
        assertEquals("Аня", headerName(main));
        assertEquals("Химия", firstLesson(main));
    }

    @Test
    public void changeUserEditOpensTheEditScreen() {
        // ChangeUserActivity is started directly with the same three extras that the header's edit
        // launch sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeUserActivity.class)
                .putExtra("db_name", "db_1").putExtra("user_name", "Аня").putExtra("bitmap_path", "");
        ChangeUserActivity change = Robolectric.buildActivity(ChangeUserActivity.class, intent).setup().get();
        change.findViewById(R.id.editUserQuestion).performClick();
        Intent started = shadowOf(change).getNextStartedActivity();
        // Its edit choice opens the edit screen with request code 81 and passes the user's extras
        // on, so the login field comes prefilled.
        assertEquals(81, shadowOf(change).getNextStartedActivityForResult().requestCode);
        assertEquals("db_1", started.getStringExtra("db_name"));
        assertEquals("", started.getStringExtra("bitmap_path"));
        UpdateUsersActivity update = Robolectric.buildActivity(UpdateUsersActivity.class, started).setup().get();
        assertEquals("Аня", ((EditText) update.findViewById(R.id.editTextAddUser)).getText().toString());
    }

    @Test
    public void settingForPermissionYesOpensAppSettingsAndNoCloses() {
        SettingForPermissionActivity yes = Robolectric.buildActivity(SettingForPermissionActivity.class).setup().get();
        yes.findViewById(R.id.answerYes).performClick();
        Intent settings = shadowOf(yes).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: URI points the system settings screen at this app's own package.
        assertEquals(Uri.parse("package:ru.selbevan.diary_two"), settings.getData());
        assertTrue(yes.isFinishing());

        SettingForPermissionActivity no = Robolectric.buildActivity(SettingForPermissionActivity.class).setup().get();
        no.findViewById(R.id.answerNo).performClick();
        assertNull(shadowOf(no).getNextStartedActivity());
        assertTrue(no.isFinishing());
    }

    @Test
    public void headerOffersCreationFirstAndNothingToSwitchWithOneUser() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Before any user exists, the header photo starts nothing and the add icon is hidden, so
        // creation goes through the text area.
        header(main).findViewById(R.id.imageViewNavHeader).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(View.INVISIBLE, header(main).findViewById(R.id.imageViewNavAdd).getVisibility());

        createUser(main, R.id.layoutNavText, "Аня", null);
        // With a single user there is no one to switch to. The arrows stay hidden, and a tap on
        // the text starts nothing and leaves the usual menu in place.
        assertEquals(View.INVISIBLE, header(main).findViewById(R.id.arrowsTextViewNav).getVisibility());
        header(main).findViewById(R.id.layoutNavText).performClick();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().findItem(R.id.time_list) != null);
    }

    @Test
    public void createRefusesAnEmptyLoginAndAsksForTheStoragePermission() {
        CreateUsersActivity create = Robolectric.buildActivity(CreateUsersActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.editTextAddUser)).setText("   ");
        create.findViewById(R.id.addUsersBtnOk).performClick();
        assertFalse(create.isFinishing());
        assertEquals("Введите Ваш логин!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(mainDb(), "all_db_table"));

        // Without the storage permission, the photo tap asks for the permission instead of opening
        // the gallery, so the next started intent is not a pick.
        create.findViewById(R.id.imageViewUser).performClick();
        assertNotEquals(Intent.ACTION_PICK, shadowOf(create).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void updateRefusesAnotherUsersNameOrAnEmptyOneAndKeepsTheOwnNameAndPhoto() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        createUser(main, R.id.layoutNavText, "Аня", null);
        createUser(main, R.id.imageViewNavAdd, "Борис", photo("boris.png"));
        header(main).findViewById(R.id.imageViewNavHeader).performClick();
        // The second user, who has a photo, is current, so this edit launch is for that user and
        // carries that photo's path.
        Intent edit = shadowOf(main.get()).getNextStartedActivity();

        UpdateUsersActivity update = Robolectric.buildActivity(UpdateUsersActivity.class, edit).setup().get();
        EditText login = update.findViewById(R.id.editTextAddUser);
        // The other user's login is refused, and so is a blank one; the screen stays open after
        // both.
        login.setText("Аня");
        update.findViewById(R.id.addUsersBtnOk).performClick();
        assertEquals("Профиль с таким логином уже существует! Введите другой логин.", ShadowToast.getTextOfLatestToast());
        login.setText(" ");
        update.findViewById(R.id.addUsersBtnOk).performClick();
        assertEquals("Введите Ваш логин!", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        // Keeping the user's own login is accepted. With no new photo picked, the stored path
        // stays the one passed in.
        login.setText("Борис");
        update.findViewById(R.id.addUsersBtnOk).performClick();
        assertTrue(update.isFinishing());
        try (Cursor c = mainDb().rawQuery("select user_name, image_path from all_db_table order by id", null)) {
            c.moveToFirst();
            assertEquals("Аня", c.getString(0));
            c.moveToNext();
            assertEquals("Борис", c.getString(0));
            assertEquals(edit.getStringExtra("bitmap_path"), c.getString(1));
        }
    }

    /**
     * Clicks viewId in the header and checks that it opens the create screen for a result with
     * request code 319. It fills in the screen and confirms, then feeds RESULT_OK back so that
     * MainActivity recreates itself with the new user.
     */
    private void createUser(ActivityController<MainActivity> main, int viewId, String login, String photo) {
        header(main).findViewById(viewId).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CreateUsersActivity.class.getName(), started.getComponent().getClassName());
        // Reads the same launch again, from the shadow's record of starts for a result, to check
        // its request code.
        assertEquals(319, shadowOf(main.get()).getNextStartedActivityForResult().requestCode);
        CreateUsersActivity create = Robolectric.buildActivity(CreateUsersActivity.class, started).setup().get();
        if (photo != null) {
            pickPhoto(create, photo);
        }
        ((EditText) create.findViewById(R.id.editTextAddUser)).setText(login);
        create.findViewById(R.id.addUsersBtnOk).performClick();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        recreatedAfter(main, () -> shadowOf(main.get()).receiveResult(started, Activity.RESULT_OK, new Intent()));
    }

    /** Taps the photo with the storage permission granted and answers the gallery pick with a row the test serves. */
    private static void pickPhoto(Activity screen, String path) {
        // Gallery.path is set before the provider is built. The provider is registered under
        // "media", the authority that MediaStore URIs use, so the picked internal images URI
        // resolves to it.
        Gallery.path = path;
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(Gallery.class).create(info);
        // With the permission granted, the photo tap opens the gallery pick instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.imageViewUser).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered as the gallery would answer it, with the URI of internal image 7.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "7")));
    }

    /** A 40x40 picture; shown at a sample size of 8 it is 5 pixels wide. */
    private static String photo(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failed write fails the test at once.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    private static int headerPhotoWidth(ActivityController<MainActivity> main) {
        return ((BitmapDrawable) ((ImageView) header(main).findViewById(R.id.imageViewNavHeader)).getDrawable())
                .getBitmap().getWidth();
    }

    private static String firstLesson(ActivityController<MainActivity> main) {
        ViewPager pager = main.get().findViewById(R.id.container);
        View page = main.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem()).getView();
        return ((TextView) page.findViewById(R.id.lesson_1)).getText().toString();
    }

    /** MainActivity recreates itself through recreate(); Robolectric runs that on the main looper. */
    private static void recreatedAfter(ActivityController<MainActivity> main, Runnable action) {
        MainActivity old = main.get();
        action.run();
        // Idling runs the recreate that MainActivity posted, and assertNotSame proves it happened,
        // so later reads reach the new activity's views.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(old, main.get());
    }

    private static View header(ActivityController<MainActivity> main) {
        return ((NavigationView) main.get().findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String headerName(ActivityController<MainActivity> main) {
        return ((TextView) header(main).findViewById(R.id.navTextViewName)).getText().toString();
    }

    private static String currentDb() {
        // Returns "" when no database has been recorded as current yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("current_db", Context.MODE_PRIVATE)
                .getString("my_db", "");
    }

    private static SQLiteDatabase mainDb() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("mainDb").getPath(), null, 0);
    }

    /**
     * Opens the named user database by path and counts the rows of one table.
     */
    private static long count(String db, String table) {
        return DatabaseUtils.queryNumEntries(SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0), table);
    }
}
