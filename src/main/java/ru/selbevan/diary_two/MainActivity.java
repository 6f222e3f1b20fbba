/*
 * Runs the diary's main screen: a seven-page pager of day fragments, a navigation drawer for other
 * screens and user switching, and three buttons that move a row window through the day tables in
 * steps of 10. onCreate reads the selected database name from preferences and opens that database
 * and the user registry. It then seeds default preferences, loads the registry, writes dates into
 * day-table rows and checks for a new calendar week. Week updates, user changes and the
 * old-database import return through onActivityResult. That method recounts rows and rewrites
 * dates, or recreates the activity so onCreate runs again.
 */
package ru.selbevan.diary_two;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ru.selbevan.diary_two.activity.AppInfoActivity;
import ru.selbevan.diary_two.activity.BackgroundsActivity;
import ru.selbevan.diary_two.activity.CreateUsersActivity;
import ru.selbevan.diary_two.activity.InfoActivity;
import ru.selbevan.diary_two.activity.LessonsListActivity;
import ru.selbevan.diary_two.activity.LoadOldDbActivity;
import ru.selbevan.diary_two.activity.NotesActivity;
import ru.selbevan.diary_two.activity.TeachersActivity;
import ru.selbevan.diary_two.activity.TimeSelectActivity;
import ru.selbevan.diary_two.activity.UpdateUsersActivity;
import ru.selbevan.diary_two.activity.UpdateWeeksActivity;
import ru.selbevan.diary_two.database.DatabaseHelper;
import ru.selbevan.diary_two.database.HelperForAllDb;
import ru.selbevan.diary_two.fragment.FridayFragment;
import ru.selbevan.diary_two.fragment.MondayFragment;
import ru.selbevan.diary_two.fragment.SaturdayFragment;
import ru.selbevan.diary_two.fragment.SundayFragment;
import ru.selbevan.diary_two.fragment.ThursdayFragment;
import ru.selbevan.diary_two.fragment.TuesdayFragment;
import ru.selbevan.diary_two.fragment.WednesdayFragment;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "myLogs";
    /**
     * Only monday_table is counted; its row count sets mLengthTable and so the bounds used by the
     * paging buttons.
     */
    final String TABLE_NAME = "monday_table";
    /**
     * Row offset of the shown window. It starts at mLengthTable - 20 and moves in steps of 10
     * between 0 and mLengthTable - 10. With 60 rows it starts at 40. It is negative when the table
     * has fewer than 20 rows.
     */
    public int mSizeAnchor;
    View headerView;
    ImageView mImageViewNavArrow, mImageViewNavHeader, mImageViewNavAdd;
    LinearLayout mLayoutNavText;
    TextView mNavTextViewName;
    NavigationView navigationView;
    String mUserName, mAnchor, my_db;
    /**
     * mThisWeekAnchor 1 means the current week's rows must be dated too. mDrawerMenu is 0 while
     * the main menu is shown and 1 while the user list is. The two lengths are the row counts of
     * monday_table and all_db_table.
     */
    int mThisWeekAnchor = 0, mDrawerMenu = 0, mLengthTable, mLengthTable_2;
    /**
     * mCurrentWeekNumber is the week number stored for this user in the registry, and stays empty
     * until onLoadDataBaseList finds the matching row. mBitmapPath is that user's header image
     * path.
     */
    String mCurrentWeekNumber = "", mBitmapPath = "";
    /**
     * Parallel arrays filled by onLoadDataBaseList and indexed by registry id minus 1. mUsername
     * holds every user's name, unlike mUserName, which holds only the current one.
     */
    String[] mUsername, mDataBaseName, mCurrentWeek, mImagePath;
    FloatingActionButton mFabRight, mFabLeft, mFabHome;
    SharedPreferences mSaveAllData, mFon, mTimeSelect, mFullVersion, mTeachersSort, mLoadOldDb;
    private InterstitialAd interstitialAd;
    DatabaseHelper mDatabaseHelper;
    HelperForAllDb dbHelper_2;
    /**
     * db is the current user's diary database and db_2 the registry of all users; both stay open
     * until onDestroy closes their helpers.
     */
    SQLiteDatabase db, db_2;

    /**
     * The {@link FragmentPagerAdapter} that provides a fragment for each day of the week.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_second_name);
        setSupportActionBar(toolbar);

        // The selected database name lives in preferences; the first run stores db_1 so the helper
        // below always gets a name.
        SharedPreferences save_db = getSharedPreferences("current_db", MODE_PRIVATE);
        if (save_db.getString("my_db", "").equals(""))
        {
            SharedPreferences.Editor ed = save_db.edit();
            ed.putString("my_db", "db_1");
            ed.apply();
        }
        my_db = save_db.getString("my_db", "");
        Log.d(TAG, "Текущая База Данных: " + my_db);

        mUserName = getString(R.string.user_default);

        mDatabaseHelper = new DatabaseHelper(this, my_db);
        dbHelper_2 = new HelperForAllDb(this);
        db = mDatabaseHelper.getWritableDatabase();
        db_2 = dbHelper_2.getWritableDatabase();

        // Counts every row only to size the paging window; the cursor is closed at once.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        mLengthTable = cursor.getCount();
        cursor.close();

        // Starts the window two 10-row blocks before the end: 60 rows give an anchor of 40.
        mSizeAnchor = mLengthTable - 20;
        Log.d(TAG, "mLengthTable = " + mLengthTable);

        // Number of registered users; it sizes the arrays in onLoadDataBaseList and decides which
        // header controls appear.
        Cursor cursor_2 = db_2.rawQuery("select * from all_db_table", null);
        mLengthTable_2 = cursor_2.getCount();
        cursor_2.close();

        navigationView = findViewById(R.id.nav_view);
        headerView = navigationView.getHeaderView(0);
        mNavTextViewName = headerView.findViewById(R.id.navTextViewName);

        mImageViewNavArrow = headerView.findViewById(R.id.arrowsTextViewNav);
        //Стрелочки для развертывания и сворачивания drawer_menu
        mImageViewNavHeader = headerView.findViewById(R.id.imageViewNavHeader);
        //Картинка на хедере Drawer_layout'а
        mImageViewNavAdd = headerView.findViewById(R.id.imageViewNavAdd);
        //Картинка добавления нового пользователя
        mLayoutNavText = headerView.findViewById(R.id.layoutNavText);

        // With no users the header text itself opens user creation, so the separate add icon is
        // shown only once a user exists.
        if (mLengthTable_2 > 0)
        {//Отображение кнопки добавления нового пользователя
            mImageViewNavAdd.setVisibility(View.VISIBLE);
        }
        // The arrow toggles a list that leaves out the current user, so it is shown only when
        // there is another user to switch to.
        if (mLengthTable_2 > 1)
        {//Отображение стрелки для попадания в список "всех" пользователей
            mImageViewNavArrow.setVisibility(View.VISIBLE);
        }

        mFabRight = findViewById(R.id.fab_right);
        mFabLeft = findViewById(R.id.fab_left);
        mFabHome = findViewById(R.id.fab_home);

        // Runs on every creation, including each recreate(), so a new ad is requested each time.
        initAd();

        // Order matters here. The registry must be loaded before editUserData shows the name and
        // image, and before updateWeek compares the stored week number.
        onLoadDataBaseList();
        editUserData();

        // Optional Calendar.DAY_OF_WEEK value choosing the page to open; 0, the default when the
        // extra is absent, means today.
        int Day = getIntent().getIntExtra("day", 0);

        // An anchor value of "1" means the current week's rows still need dates; the first run
        // seeds it that way.
        mSaveAllData = getSharedPreferences("for_date_anchor", MODE_PRIVATE);
        if (mSaveAllData.getString("anchor", "").equals(""))
        {
            SharedPreferences.Editor ed = mSaveAllData.edit();
            ed.putString("anchor", "1");
            ed.apply();
        }
        mAnchor = mSaveAllData.getString("anchor", "");
        // Dates the current-week rows as well as the next-week ones; onUpdateAllWeeksDb then
        // resets the flag to "0".
        if (mAnchor.equals("1") || mAnchor.equals("1"))
        {
            mThisWeekAnchor = 1;
            onUpdateAllWeeksDb();
        }
        // May start UpdateWeeksActivity if the week changed; its result arrives in
        // onActivityResult with code 195.
        updateWeek();

        mTimeSelect = getSharedPreferences("for_time_select", MODE_PRIVATE);
        // The defaults for all seven days are written together, and only Monday's entry is checked
        // to decide it.
        if (mTimeSelect.getString("choice_of_option_monday", "").equals(""))
        {
            SharedPreferences.Editor ed = mTimeSelect.edit();
            ed.putString("choice_of_option_monday", "1");
            ed.putString("choice_of_option_tuesday", "1");
            ed.putString("choice_of_option_wednesday", "1");
            ed.putString("choice_of_option_thursday", "1");
            ed.putString("choice_of_option_friday", "1");
            ed.putString("choice_of_option_saturday", "1");
            ed.putString("choice_of_option_sunday", "1");
            ed.apply();
        }
        mFullVersion = getSharedPreferences("full_version_visible", MODE_PRIVATE);
        if (mFullVersion.getString("visible", "").equals(""))
        {
            SharedPreferences.Editor ed = mFullVersion.edit();
            ed.putString("visible", "1");
            //"1"-видно то, что не входит в бесплатную версию
            //"0"-НЕ видно, то, что не входит в бесплатную версию
            ed.apply();
        }
        mFon = getSharedPreferences("fon_pref", MODE_PRIVATE);
        if (mFon.getString("fon", "").equals(""))
        {
            SharedPreferences.Editor ed = mFon.edit();
            ed.putString("fon", "1");
            ed.apply();
        }
        mTeachersSort = getSharedPreferences("teachers_sort_variant", MODE_PRIVATE);
        if (mTeachersSort.getString("sort", "").equals(""))
        {
            //"1" сортировка по ФАМИЛИИ
            //"2" сортировка по ПРЕДМЕТУ
            SharedPreferences.Editor ed = mTeachersSort.edit();
            ed.putString("sort", "0");
            ed.apply();
        }

        // Create the adapter that will return a fragment for each of the seven
        // days of the week.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        //Выбор текущего отображаемого дня
        Calendar mCalendar = new GregorianCalendar();
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), while pages run from Monday (0) to
        // Sunday (6). The switch remaps them, so Sunday (1) opens page 6 and Monday (2) opens page
        // 0.
        int Week = mCalendar.get(Calendar.DAY_OF_WEEK);
        if (Day != 0)
        {
            Week = Day;
        }
        switch (Week)
        {
            case Calendar.MONDAY:
                mViewPager.setCurrentItem(0);
                break;
            case Calendar.TUESDAY:
                mViewPager.setCurrentItem(1);
                break;
            case Calendar.WEDNESDAY:
                mViewPager.setCurrentItem(2);
                break;
            case Calendar.THURSDAY:
                mViewPager.setCurrentItem(3);
                break;
            case Calendar.FRIDAY:
                mViewPager.setCurrentItem(4);
                break;
            case Calendar.SATURDAY:
                mViewPager.setCurrentItem(5);
                break;
            case Calendar.SUNDAY:
                mViewPager.setCurrentItem(6);
                break;
        }

        // The left button appears only when the anchor is above 0, that is, when rows exist before
        // the window.
        if (mLengthTable > 20)
        {
            mFabLeft.setVisibility(View.VISIBLE);
        }

        // Moves the window 10 rows later, stopping at mLengthTable - 10. With 60 rows, 40 becomes
        // 50, which is the last step, so the right button hides.
        mFabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSizeAnchor != mLengthTable - 10)
                {
                    // Checked before the step: leaving 0 means earlier rows exist again.
                    if (mSizeAnchor == 0)
                    {
                        mFabLeft.setVisibility(View.VISIBLE);
                    }
                    mSizeAnchor = mSizeAnchor + 10;
                    if (mSizeAnchor == mLengthTable - 10)
                    {
                        mFabRight.setVisibility(View.INVISIBLE);
                    }
                    // Reached when stepping back up to the start, for example from 30 to 40 with
                    // 60 rows, where the home button has no use.
                    if (mSizeAnchor == mLengthTable - 20)
                    {
                        mFabHome.setVisibility(View.INVISIBLE);
                    }
                    // Redraws the pages; see getItemPosition for why every page is rebuilt.
                    onRefreshActivity();
                }
            }
        });

        // Moves the window 10 rows earlier, down to 0. With 60 rows, going from 50 to 40 shows the
        // right button again, and going from 40 to 30 shows home.
        mFabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSizeAnchor != 0)
                {
                    if (mSizeAnchor == mLengthTable - 10)
                    {
                        mFabRight.setVisibility(View.VISIBLE);
                    }
                    mSizeAnchor = mSizeAnchor - 10;
                    if (mSizeAnchor == 0)
                    {
                        mFabLeft.setVisibility(View.INVISIBLE);
                    }
                    if (mSizeAnchor < mLengthTable - 20)
                    {
                        mFabHome.setVisibility(View.VISIBLE);
                    }
                    onRefreshActivity();
                }
            }
        });

        mFabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the window is earlier than the start; from a later position a
                // click does nothing.
                if (mSizeAnchor < mLengthTable - 20)
                {
                    mSizeAnchor = mLengthTable - 20;
                    mFabLeft.setVisibility(View.VISIBLE);
                    mFabHome.setVisibility(View.INVISIBLE);
                    onRefreshActivity();
                }
            }
        });

        // Behaviour depends on the user count: none opens user creation, one does nothing, and
        // more toggles the drawer between the main menu and the user list.
        mLayoutNavText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLengthTable_2 == 0)
                {
                    Intent intent_4 = new Intent(getApplication(), CreateUsersActivity.class);
                    startActivityForResult(intent_4, 319);
                } else if (mLengthTable_2 == 1)
                {
                    //ничего не происходит
                } else if (mLengthTable_2 > 1)
                {
                    // The menu is cleared first because inflateMenu adds to the existing menu, and
                    // the two menus would otherwise stack.
                    navigationView.getMenu().clear();
                    MenuItem item;
                    if (mDrawerMenu == 0)
                    {
                        navigationView.inflateMenu(R.menu.activity_users_list_drawer);
                        mImageViewNavArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_drop_up_white_24dp));
                        mDrawerMenu = 1;

                        Menu menuNav = navigationView.getMenu();
                        // Every user except the current one gets an item with id 0. Names are
                        // compared, so another user sharing the current name is also left out.
                        // onNavigationItemSelected matches these items by title.
                        for (String s : mUsername)
                        {
                            if (!s.equals(mUserName))
                            {
                                item = menuNav.add(0, 0, 0, s);
                                item.setIcon(R.drawable.ic_account_circle_black_36dp);
                                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                            }
                        }
                    } else
                    {
                        navigationView.inflateMenu(R.menu.activity_main_drawer);
                        mImageViewNavArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_drop_down_white_24dp));
                        mDrawerMenu = 0;
                    }
                }
            }
        });

        mImageViewNavAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 319 makes onActivityResult reset the week state and recreate the
                // activity.
                Intent intent_4 = new Intent(getApplication(), CreateUsersActivity.class);
                startActivityForResult(intent_4, 319);
            }
        });

        mImageViewNavHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing needs a registry row for the current user, so with no users a click does
                // nothing.
                if (mLengthTable_2 != 0)
                {
                    Intent intent_4 = new Intent(getApplication(), UpdateUsersActivity.class);
                    intent_4.putExtra("db_name", my_db);
                    intent_4.putExtra("user_name", mUserName);
                    intent_4.putExtra("bitmap_path", mBitmapPath);
                    startActivityForResult(intent_4, 319);
                }
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar's drawer icon to the drawer's open and closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Передача обработки события в этот класс
        navigationView.setNavigationItemSelectedListener(this);


        // An on_load value of "1" means the old-database prompt may still be shown; a 512 result
        // sets it to "0".
        mLoadOldDb = getSharedPreferences("on_load_old_db", MODE_PRIVATE);
        if (mLoadOldDb.getString("on_load", "").equals(""))
        {
            SharedPreferences.Editor ed = mLoadOldDb.edit();
            //"1" сначала сообщение что прочитано "0" либо не появляется, либо больше не появится
            ed.putString("on_load", "1");
            ed.apply();
        }
        String mShowMessage = mLoadOldDb.getString("on_load", "");

        // A database file named myDB1 in the app's database directory brings up the import prompt,
        // unless the prompt was already answered.
        if (doesDatabaseExist(getApplicationContext(), "myDB1") && mShowMessage.equals("1"))
        {
            Intent intent = new Intent(this, LoadOldDbActivity.class);
            startActivityForResult(intent, 512);
            Log.d(TAG, "TRUE");
        } else
        {
            Log.d(TAG, "FALSE");
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first instead of leaving the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawer(Gravity.START);
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here, and every item still reaches the superclass.
        if (item.getItemId() == R.id.mainHelpMenu)
        {
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("text_info", " Для получения информации о предмете, нажмите на него и удерживайте. Для добавления информации, перейдите в раздел бокового меню <font color=\"#0000CC\"><b>\"Преподаватели\"</b></font>.\r\n Чтобы отметить задание как выполненное, нажмите и удерживайте его.");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Screens whose results change what the pages show are started for a result (18 and 19);
        // onActivityResult redraws the pager for them.
        if (id == R.id.time_list)
        {
            Intent intent = new Intent(this, TimeSelectActivity.class);
            startActivityForResult(intent, 18);
            hideDrawer();

        } else if (id == R.id.lessons_list)
        {
            Intent intent = new Intent(this, LessonsListActivity.class);
            intent.putExtra("table", "navigation_drawer");
            startActivity(intent);
            hideDrawer();

        } else if (id == R.id.teachers_list)
        {
            Intent intent = new Intent(this, TeachersActivity.class);
            startActivity(intent);
            hideDrawer();

        } else if (id == R.id.backgrounds_list)
        {
            Intent intent = new Intent(this, BackgroundsActivity.class);
            startActivityForResult(intent, 19);
            hideDrawer();

        } else if (id == R.id.notes_list)
        {
            Intent intent = new Intent(this, NotesActivity.class);
            startActivity(intent);
            hideDrawer();

        } else if (id == R.id.app_info)
        {
            Intent intent = new Intent(this, AppInfoActivity.class);
            startActivity(intent);
            hideDrawer();

        } else if (id == R.id.nav_contacts)
        {
            // Unlike the other entries, this one leaves the drawer open.
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("text_info", "contact@diary.example");
            startActivity(intent);

        } else
        {
            // Any other item is a user entry from the user list. Its title is matched against the
            // names, that user's database name becomes the selected one, and the activity is
            // recreated to open it.
            String name = item.getTitle().toString();
            for (int i = 0; i < mUsername.length; i++)
            {
                if (name.equals(mUsername[i]))
                {
                    SharedPreferences save_db = getSharedPreferences("current_db", MODE_PRIVATE);
                    SharedPreferences.Editor ed = save_db.edit();
                    ed.putString("my_db", mDataBaseName[i]);
                    ed.apply();
                    onRestartActivity();
                }
            }
        }

        // Returning true shows the item as selected in the drawer.
        return true;
    }

    public void onRefreshActivity() {
        // Because getItemPosition returns POSITION_NONE, every page is removed and added again, so
        // its view is rebuilt with current data.
        mSectionsPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored entirely, including a cancelled week update, which then
        // leaves rows and dates as they were.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 195)
            {
                // After UpdateWeeksActivity returns, the table is recounted to see how many rows
                // it added.
                Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
                int mCurrentLengthTable;
                mCurrentLengthTable = cursor.getCount();
                cursor.close();
                // Exactly 20 new rows set the flag, so the id at anchor + 1 is dated as well; any
                // other growth dates only anchor + 11. Example: 40 rows becoming 60 sets the flag
                // and an anchor of 40, then ids 41 and 51 get dates.
                if (mCurrentLengthTable - mLengthTable == 20)
                {
                    mThisWeekAnchor = 1;
                } else
                {
                    mThisWeekAnchor = 0;
                }
                mLengthTable = mCurrentLengthTable;
                mSizeAnchor = mLengthTable - 20;

                if (!mFabLeft.isShown())
                {
                    mFabLeft.setVisibility(View.VISIBLE);
                }

                onUpdateAllWeeksDb();
                onRefreshActivity();
            } else if (requestCode == 319)
            {
                // After a user is created or edited, point_day is cleared and the anchor set to
                // "1". The recreated activity then re-seeds the week pointer and dates the
                // current-week rows.
                SharedPreferences point_week = getSharedPreferences("point_this_week", MODE_PRIVATE);
                SharedPreferences.Editor ed_2 = point_week.edit();
                ed_2.putString("point_day", "");
                ed_2.apply();

                SharedPreferences.Editor ed = mSaveAllData.edit();
                ed.putString("anchor", "1");
                ed.apply();

                onRestartActivity();
            } else if (requestCode == 512)
            {
                // After the old-database prompt, its flag is cleared so it does not appear again,
                // and current-week dating is requested for the recreated activity.
                SharedPreferences.Editor ed = mSaveAllData.edit();
                ed.putString("anchor", "1");
                ed.apply();

                SharedPreferences.Editor ed_2 = mLoadOldDb.edit();
                ed_2.putString("on_load", "0");
                ed_2.apply();

                onRestartActivity();
            } else
            {
                // Other request codes, such as 18 from the time screen and 19 from backgrounds,
                // only need the pages redrawn.
                onRefreshActivity();
                Log.d(TAG, "onActivityResult");
            }
        }
    }

    public void updateWeek() {
        Log.d(TAG, "updateWeek");
        Calendar calendar = new GregorianCalendar();
        // Monday is set as the first day, so a Sunday still belongs to the week that began on the
        // previous Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        String real_week = Integer.toString(calendar.get(Calendar.WEEK_OF_YEAR));

        SharedPreferences point_week = getSharedPreferences("point_this_week", MODE_PRIVATE);
        // point_day keeps the week number last seen on this device. An empty value, as on first
        // run or after a user change, is set to the current week so it alone triggers no update.
        if (point_week.getString("point_day", "").equals(""))
        {
            SharedPreferences.Editor ed = point_week.edit();
            ed.putString("point_day", real_week);
            ed.apply();
        }
        String week_point = point_week.getString("point_day", "");

        // A user whose registry row has no week yet is treated as already current.
        if (mCurrentWeekNumber.equals(""))
        {
            mCurrentWeekNumber = real_week;
        }

        Log.d(TAG, "week_point = " + week_point + ", real_week = " + real_week + ", current_week = " + mCurrentWeekNumber);
        // Either stored value differing from the real week counts as a week change: for example,
        // stored 14 while today is in week 15.
        if (!week_point.equals(real_week) || !mCurrentWeekNumber.equals(real_week))
        {
            Log.d(TAG, "!week_point.equals(real_week)|" + "week_point = " + week_point + "\r\n" +
                    "real_week = " + real_week + "\r\n" +
                    "current_week = " + mCurrentWeekNumber);

            SharedPreferences.Editor ed = point_week.edit();
            ed.putString("point_day", real_week);
            ed.apply();

            if (!mCurrentWeekNumber.equals(""))
            {
                // Writes the new week number into each registry row whose db_name is the current
                // database, so the next start compares against it.
                Cursor cursor = db_2.query("all_db_table", null, null, null, null, null, null);
                if (cursor.moveToFirst())
                {
                    int idColIndex = cursor.getColumnIndex("id");
                    int current_weekColIndex = cursor.getColumnIndex("db_name");
                    do
                    {
                        if (cursor.getString(current_weekColIndex).equals(my_db))
                        {
                            String name_id = cursor.getString(idColIndex);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("current_week", real_week);
                            db_2.update("all_db_table", contentValues, "id = ?", new String[]{name_id});
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Обновление недель в базе после смены недели
            Intent intent_2 = new Intent(this, UpdateWeeksActivity.class);
            // UpdateWeeksActivity does the row work. When it returns OK, code 195 in
            // onActivityResult moves the window and writes the dates.
            startActivityForResult(intent_2, 195);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The ad is released before the activity is torn down. The helpers are closed last, and
        // closing them also closes db and db_2.
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        super.onDestroy();
        mDatabaseHelper.close();
        dbHelper_2.close();
    }

    public void onUpdateAllWeeksDb() {
        // Each table gets two row ids, 10 apart like the paging steps: mSizeAnchor + 1 for the
        // current week and mSizeAnchor + 11 for the next. An anchor of 40 gives 41 and 51.
        String mAnchor_0 = Integer.toString(mSizeAnchor + 1);
        String mAnchor_1 = Integer.toString(mSizeAnchor + 11);

        // These offsets move today to the matching weekday of this week, counting from Monday. On
        // a Wednesday, monday_table gets -2 and sunday_table +4.
        if (mThisWeekAnchor == 1)
        {
            Log.d(TAG, "mThisWeekAnchor == 1");
            onUpdateWeek("monday_table", mAnchor_0, -6, 0, -1, -2, -3, -4, -5);
            onUpdateWeek("tuesday_table", mAnchor_0, -5, 1, 0, -1, -2, -3, -4);
            onUpdateWeek("wednesday_table", mAnchor_0, -4, 2, 1, 0, -1, -2, -3);
            onUpdateWeek("thursday_table", mAnchor_0, -3, 3, 2, 1, 0, -1, -2);
            onUpdateWeek("friday_table", mAnchor_0, -2, 4, 3, 2, 1, 0, -1);
            onUpdateWeek("saturday_table", mAnchor_0, -1, 5, 4, 3, 2, 1, 0);
            onUpdateWeek("sunday_table", mAnchor_0, 0, 6, 5, 4, 3, 2, 1);
        }

        // Next week's row gets this week's offset plus 7: on a Wednesday, monday_table gets +5.
        onUpdateWeek("monday_table", mAnchor_1, 1, 7, 6, 5, 4, 3, 2);
        onUpdateWeek("tuesday_table", mAnchor_1, 2, 8, 7, 6, 5, 4, 3);
        onUpdateWeek("wednesday_table", mAnchor_1, 3, 9, 8, 7, 6, 5, 4);
        onUpdateWeek("thursday_table", mAnchor_1, 4, 10, 9, 8, 7, 6, 5);
        onUpdateWeek("friday_table", mAnchor_1, 5, 11, 10, 9, 8, 7, 6);
        onUpdateWeek("saturday_table", mAnchor_1, 6, 12, 11, 10, 9, 8, 7);
        onUpdateWeek("sunday_table", mAnchor_1, 7, 13, 12, 11, 10, 9, 8);

        // Clearing the flag means later starts date only next week's rows, until something sets
        // anchor back to "1".
        SharedPreferences.Editor ed = mSaveAllData.edit();
        ed.putString("anchor", "0");
        ed.apply();
        mThisWeekAnchor = 0;
    }

    // Each offset is the number of days to shift today's date by, chosen by the current day of the week
    public void onUpdateWeek(String mTableName_2,
                             String mAnchor, int WeekNumber,
                             int mondayShift, int tuesdayShift, int wednesdayShift, int thursdayShift,
                             int fridayShift, int saturdayShift) {
        // WeekNumber is the offset used when today is Sunday; each other weekday uses its own
        // parameter. The shifted date, formatted dd.MM.yyyy in the default locale, replaces the
        // date column of the row whose id equals mAnchor. If no row has that id, nothing changes.
        Calendar calendar = new GregorianCalendar();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day)
        {
            case Calendar.SUNDAY:
                calendar.add(Calendar.DAY_OF_YEAR, WeekNumber);
                break;
            case Calendar.MONDAY:
                calendar.add(Calendar.DAY_OF_YEAR, mondayShift);
                break;
            case Calendar.TUESDAY:
                calendar.add(Calendar.DAY_OF_YEAR, tuesdayShift);
                break;
            case Calendar.WEDNESDAY:
                calendar.add(Calendar.DAY_OF_YEAR, wednesdayShift);
                break;
            case Calendar.THURSDAY:
                calendar.add(Calendar.DAY_OF_YEAR, thursdayShift);
                break;
            case Calendar.FRIDAY:
                calendar.add(Calendar.DAY_OF_YEAR, fridayShift);
                break;
            case Calendar.SATURDAY:
                calendar.add(Calendar.DAY_OF_YEAR, saturdayShift);
                break;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String date = sdf.format(calendar.getTime());

        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        db.update(mTableName_2, contentValues, "id = ?", new String[]{mAnchor});
    }


    void onLoadDataBaseList() {
        // The arrays are sized from the registry count read in onCreate, so that count must be
        // current when this runs.
        mUsername = new String[mLengthTable_2];
        mDataBaseName = new String[mLengthTable_2];
        mCurrentWeek = new String[mLengthTable_2];
        mImagePath = new String[mLengthTable_2];
        Cursor cursor = db_2.query("all_db_table", null, null, null, null, null, null);
        int id;
        if (cursor.moveToFirst())
        {
            int idColIndex = cursor.getColumnIndex("id");
            int user_nameColIndex = cursor.getColumnIndex("user_name");
            int db_nameColIndex = cursor.getColumnIndex("db_name");
            int current_weekColIndex = cursor.getColumnIndex("current_week");
            int image_pathColIndex = cursor.getColumnIndex("image_path");

            do
            {
                // Registry ids serve as 1-based array positions, so they must run from 1 to the
                // row count without gaps; id 3 fills index 2.
                id = cursor.getInt(idColIndex);
                mUsername[id - 1] = cursor.getString(user_nameColIndex);
                mDataBaseName[id - 1] = cursor.getString(db_nameColIndex);
                mCurrentWeek[id - 1] = cursor.getString(current_weekColIndex);
                mImagePath[id - 1] = cursor.getString(image_pathColIndex);
                // The row whose db_name matches the selected database supplies the current user's
                // name, week and image. With no match, the default name, empty week and empty path
                // stay.
                if (mDataBaseName[id - 1].equals(my_db))
                {
                    mUserName = mUsername[id - 1];
                    mCurrentWeekNumber = mCurrentWeek[id - 1];
                    mBitmapPath = mImagePath[id - 1];
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d(TAG, "FIRST mUserName = " + mUserName + "\r\n" + "FIRST mCurrentWeekNumber = " + mCurrentWeekNumber);

    }

    void editUserData() {
        mNavTextViewName.setText(mUserName);

        // An empty path keeps the layout's own header image.
        if (!mBitmapPath.equals(""))
        {
            Bitmap bitmap;
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each side, so a 4000x3000 photo loads as 500x375 and
                // keeps the header bitmap small.
                options.inSampleSize = 8;
                bitmap = BitmapFactory.decodeFile(mBitmapPath, options);
                // decodeFile returns null for a missing or undecodable file, and the image is then
                // left unchanged.
                if (bitmap != null)
                {
                    mImageViewNavHeader.setImageBitmap(bitmap);
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Provides seven fixed pages, Monday to Sunday. Each page comes from its day fragment's
     * newInstance with the page index; positions outside 0 to 6 yield null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position == 0)
            {
                return MondayFragment.newInstance(position);
            } else if (position == 1)
            {
                return TuesdayFragment.newInstance(position);
            } else if (position == 2)
            {
                return WednesdayFragment.newInstance(position);
            } else if (position == 3)
            {
                return ThursdayFragment.newInstance(position);
            } else if (position == 4)
            {
                return FridayFragment.newInstance(position);
            } else if (position == 5)
            {
                return SaturdayFragment.newInstance(position);
            } else if (position == 6)
            {
                return SundayFragment.newInstance(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 7 total pages.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels follow the same Monday-first order as getItem.
            switch (position)
            {
                case 0:
                    return "ПН";
                case 1:
                    return "ВТ";
                case 2:
                    return "СР";
                case 3:
                    return "ЧТ";
                case 4:
                    return "ПТ";
                case 5:
                    return "СБ";
                case 6:
                    return "ВС";
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page is gone on each notifyDataSetChanged,
            // which is what lets onRefreshActivity redraw them all.
            return POSITION_NONE;
        }
    }

    void hideDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    void onRestartActivity() {
        // recreate() runs onCreate again, which re-reads the selected database and the preferences
        // and rebuilds the pager and drawer.
        recreate();
    }


    private static boolean doesDatabaseExist(Context context, String dbName) {
        // getDatabasePath only builds a path in the app's database directory; the file is checked
        // for existence, not opened or created.
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }


    protected void initAd() {
        // A new interstitial is requested on every onCreate. The listener shows it as soon as it
        // loads, and load errors are only logged.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        // Listener for ad events; the ad is shown as soon as it has loaded.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        // The listener is attached through the load configuration, so it receives this request's
        // callbacks.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

}
