/*
 * Shows and edits two parallel timetables of ten start/end time pairs each, kept in rows with id 1
 * to 10 of the time_table table in the database whose name is stored in the current_db
 * preferences. onCreate loads every row into four ten-slot arrays, copies them into forty
 * TextViews, applies the saved background and gives all forty fields one click listener. That
 * listener records which field was tapped in mAnchor, then opens a 24-hour time picker whose
 * callback formats the chosen time as HH:MM and lets onSetTime write it into that field. The
 * floating button, when at least one weekday box is checked, writes every field back through
 * onUpdateDb, stores a per-day choice in the for_time_select preferences and finishes with
 * RESULT_OK. Ticking a weekday box disables the same weekday's box in the other schedule until it
 * is unticked.
 */
package ru.selbevan.diary_two.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * All views are kept as fields because the click listener, the time callback and onSetTime run
 * after onCreate has returned and must still reach them.
 */
public class TimeSelectActivity extends AppCompatActivity {

    /**
     * mTimeSelect is the for_time_select preferences file: read in onCreate and written with the
     * per-weekday choice keys on save. mFon holds the background choice.
     */
    SharedPreferences mFon, mTimeSelect;
    /**
     * Opened in onCreate for loading, then invalidated by mDatabaseHelper.close() before any click
     * can happen, and reopened and closed again on every save click. onUpdateDb writes through
     * whatever handle is stored here, so it must only run between a getWritableDatabase call and
     * the matching close.
     */
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;
    FloatingActionButton mFab;


    /**
     * Ten slots each, indexed by row id minus one. The first pair holds columns
     * time_in_1/time_out_1 and the _Second pair holds time_in_2/time_out_2. They only carry values
     * from the cursor to the TextViews inside onCreate.
     */
    String[] mTimeInArray, mTimeOutArray, mTimeInArray_Second, mTimeOutArray_Second;
    String mDay, mChoiceOption;
    /**
     * Code of the field whose picker is open: n (1–10) for start field n, 10+n for end field n,
     * plus 100 for the second schedule. For example, end field 3 of the second schedule is 113. It
     * is set by the click listener before showDialog and read by the time callback.
     */
    int mAnchor;
    private static final String TAG = "myLogs";

    CheckBox mCheckTime_1, mCheckTime_2, mCheckTime_3, mCheckTime_4, mCheckTime_5, mCheckTime_6, mCheckTime_7;
    CheckBox mCheckTime_1_Second, mCheckTime_2_Second, mCheckTime_3_Second, mCheckTime_4_Second,  mCheckTime_5_Second, mCheckTime_6_Second,
            mCheckTime_7_Second;
    TextView mEditTextTimeIn_1, mEditTextTimeIn_2, mEditTextTimeIn_3, mEditTextTimeIn_4, mEditTextTimeIn_5, mEditTextTimeIn_6, mEditTextTimeIn_7;
    TextView mEditTextTimeOut_1, mEditTextTimeOut_2, mEditTextTimeOut_3, mEditTextTimeOut_4, mEditTextTimeOut_5, mEditTextTimeOut_6, mEditTextTimeOut_7;
    TextView mEditTextTimeIn_8, mEditTextTimeIn_9, mEditTextTimeIn_10, mEditTextTimeOut_8, mEditTextTimeOut_9, mEditTextTimeOut_10;

    TextView mEditTextTimeIn_1_Second, mEditTextTimeIn_2_Second, mEditTextTimeIn_3_Second, mEditTextTimeIn_4_Second, mEditTextTimeIn_5_Second;
    TextView mEditTextTimeIn_6_Second, mEditTextTimeIn_7_Second, mEditTextTimeIn_8_Second, mEditTextTimeIn_9_Second, mEditTextTimeIn_10_Second;
    TextView mEditTextTimeOut_1_Second, mEditTextTimeOut_2_Second, mEditTextTimeOut_3_Second, mEditTextTimeOut_4_Second, mEditTextTimeOut_5_Second;
    TextView mEditTextTimeOut_6_Second, mEditTextTimeOut_7_Second, mEditTextTimeOut_8_Second, mEditTextTimeOut_9_Second, mEditTextTimeOut_10_Second;

    RelativeLayout mRelativeLayoutMain;
    CoordinatorLayout mTimeCoordinatorLayout;

    /**
     * Dialog id passed to showDialog. onCreateDialog tests for the literal 1, so the two values
     * must stay equal.
     */
    final int DIALOG_TIME = 1;
    /**
     * Initial picker time (08:00) used when the dialog is first built. Each later pick overwrites
     * it before onSetTime formats it.
     */
    int myHour = 8;
    int myMinute = 0;
    /**
     * Column names in time_table for the first schedule. The loading loop in onCreate uses the
     * same names as literals, so renaming a column here alone would make reading and writing
     * disagree.
     */
    final String TIME_IN = "time_in_1";
    final String TIME_OUT = "time_out_1";
    /**
     * Column names for the second schedule, used when saving the _Second fields.
     */
    final String TIME_IN_2 = "time_in_2";
    final String TIME_OUT_2 = "time_out_2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_select_activity);

        // The toolbar becomes the support action bar so the up arrow can appear. Its click arrives
        // in onOptionsItemSelected as android.R.id.home.
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.time_select);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //inicialization
        SharedPreferences mSelectedDate = getSharedPreferences("current_db", MODE_PRIVATE);
        // The name of the active database file is read from the my_db key that another screen
        // stores. DatabaseHelper is opened on that name, so this screen edits whichever database
        // was selected last.
        String mCurrentDb = mSelectedDate.getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, mCurrentDb);
        // Opened writable even though only reads happen here. The same helper object is reused by
        // the save button after it is closed below.
        db = mDatabaseHelper.getWritableDatabase();
        mFon = getSharedPreferences("fon_pref", MODE_PRIVATE); // фон
        // The background code is a string compared below against "1" to "32". Any other value,
        // including the default, leaves the layout's own background.
        String mFonActivity = mFon.getString("fon", ""); // фон
        // This is the same preferences file the save button writes the choice_of_option_<weekday>
        // keys into.
        mTimeSelect = getSharedPreferences("for_time_select", MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString("choice_of_option", "");

        mRelativeLayoutMain = findViewById(R.id.relLayoutTimeMain);
        // Seven boxes per schedule, one per weekday. The save code maps checkTime_1 through
        // checkTime_7 to the monday through sunday preference keys in that order.
        mCheckTime_1 = findViewById(R.id.checkTime_1);
        mCheckTime_2 = findViewById(R.id.checkTime_2);
        mCheckTime_3 = findViewById(R.id.checkTime_3);
        mCheckTime_4 = findViewById(R.id.checkTime_4);
        mCheckTime_5 = findViewById(R.id.checkTime_5);
        mCheckTime_6 = findViewById(R.id.checkTime_6);
        mCheckTime_7 = findViewById(R.id.checkTime_7);
        //Second Time
        mCheckTime_1_Second = findViewById(R.id.checkTime_1_Second);
        mCheckTime_2_Second = findViewById(R.id.checkTime_2_Second);
        mCheckTime_3_Second = findViewById(R.id.checkTime_3_Second);
        mCheckTime_4_Second = findViewById(R.id.checkTime_4_Second);
        mCheckTime_5_Second = findViewById(R.id.checkTime_5_Second);
        mCheckTime_6_Second = findViewById(R.id.checkTime_6_Second);
        mCheckTime_7_Second = findViewById(R.id.checkTime_7_Second);

        // Start (In) and end (Out) fields for slots 1 to 10 of the first schedule. Slot n is
        // loaded from, and saved to, the row with id n.
        mEditTextTimeIn_1 = findViewById(R.id.editTextTimeIn_1);
        mEditTextTimeOut_1 = findViewById(R.id.editTextTimeOut_1);
        mEditTextTimeIn_2 = findViewById(R.id.editTextTimeIn_2);
        mEditTextTimeOut_2 = findViewById(R.id.editTextTimeOut_2);
        mEditTextTimeIn_3 = findViewById(R.id.editTextTimeIn_3);
        mEditTextTimeOut_3 = findViewById(R.id.editTextTimeOut_3);
        mEditTextTimeIn_4 = findViewById(R.id.editTextTimeIn_4);
        mEditTextTimeOut_4 = findViewById(R.id.editTextTimeOut_4);
        mEditTextTimeIn_5 = findViewById(R.id.editTextTimeIn_5);
        mEditTextTimeOut_5 = findViewById(R.id.editTextTimeOut_5);
        mEditTextTimeIn_6 = findViewById(R.id.editTextTimeIn_6);
        mEditTextTimeOut_6 = findViewById(R.id.editTextTimeOut_6);
        mEditTextTimeIn_7 = findViewById(R.id.editTextTimeIn_7);
        mEditTextTimeOut_7 = findViewById(R.id.editTextTimeOut_7);
        mEditTextTimeIn_8 = findViewById(R.id.editTextTimeIn_8);
        mEditTextTimeOut_8 = findViewById(R.id.editTextTimeOut_8);
        mEditTextTimeIn_9 = findViewById(R.id.editTextTimeIn_9);
        mEditTextTimeOut_9 = findViewById(R.id.editTextTimeOut_9);
        mEditTextTimeIn_10 = findViewById(R.id.editTextTimeIn_10);
        mEditTextTimeOut_10 = findViewById(R.id.editTextTimeOut_10);
        //Second Time
        mEditTextTimeIn_1_Second = findViewById(R.id.editTextTimeIn_1_Second);
        mEditTextTimeOut_1_Second = findViewById(R.id.editTextTimeOut_1_Second);
        mEditTextTimeIn_2_Second = findViewById(R.id.editTextTimeIn_2_Second);
        mEditTextTimeOut_2_Second = findViewById(R.id.editTextTimeOut_2_Second);
        mEditTextTimeIn_3_Second = findViewById(R.id.editTextTimeIn_3_Second);
        mEditTextTimeOut_3_Second = findViewById(R.id.editTextTimeOut_3_Second);
        mEditTextTimeIn_4_Second = findViewById(R.id.editTextTimeIn_4_Second);
        mEditTextTimeOut_4_Second = findViewById(R.id.editTextTimeOut_4_Second);
        mEditTextTimeIn_5_Second = findViewById(R.id.editTextTimeIn_5_Second);
        mEditTextTimeOut_5_Second = findViewById(R.id.editTextTimeOut_5_Second);
        mEditTextTimeIn_6_Second = findViewById(R.id.editTextTimeIn_6_Second);
        mEditTextTimeOut_6_Second = findViewById(R.id.editTextTimeOut_6_Second);
        mEditTextTimeIn_7_Second = findViewById(R.id.editTextTimeIn_7_Second);
        mEditTextTimeOut_7_Second = findViewById(R.id.editTextTimeOut_7_Second);
        mEditTextTimeIn_8_Second = findViewById(R.id.editTextTimeIn_8_Second);
        mEditTextTimeOut_8_Second = findViewById(R.id.editTextTimeOut_8_Second);
        mEditTextTimeIn_9_Second = findViewById(R.id.editTextTimeIn_9_Second);
        mEditTextTimeOut_9_Second = findViewById(R.id.editTextTimeOut_9_Second);
        mEditTextTimeIn_10_Second = findViewById(R.id.editTextTimeIn_10_Second);
        mEditTextTimeOut_10_Second = findViewById(R.id.editTextTimeOut_10_Second);

        // Parent view for the warning Snackbar shown when no weekday is selected.
        mTimeCoordinatorLayout = findViewById(R.id.timeCoordinatorLayout);


        // Filled from time_table below. A slot with no matching row stays null.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];
        // For Second Time
        mTimeInArray_Second = new String[10];
        mTimeOutArray_Second = new String[10];


        //fon
        if (mFonActivity.equals("1")) {
            // Code "n" picks drawable fon_repeat_n, for example "7" selects fon_repeat_7. Matching
            // is exact string equality, so "07" or " 7" select nothing.
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_1));
        } else if (mFonActivity.equals("2")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_2));
        } else if (mFonActivity.equals("3")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_3));
        } else if (mFonActivity.equals("4")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_4));
        } else if (mFonActivity.equals("5")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_5));
        } else if (mFonActivity.equals("6")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_6));
        } else if (mFonActivity.equals("7")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_7));
        } else if (mFonActivity.equals("8")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_8));
        } else if (mFonActivity.equals("9")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_9));
        } else if (mFonActivity.equals("10")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_10));
        } else if (mFonActivity.equals("11")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_11));
        } else if (mFonActivity.equals("12")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_12));
        } else if (mFonActivity.equals("13")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_13));
        } else if (mFonActivity.equals("14")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_14));
        } else if (mFonActivity.equals("15")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_15));
        } else if (mFonActivity.equals("16")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_16));
        } else if (mFonActivity.equals("17")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_17));
        } else if (mFonActivity.equals("18")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_18));
        } else if (mFonActivity.equals("19")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_19));
        } else if (mFonActivity.equals("20")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_20));
        } else if (mFonActivity.equals("21")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_21));
        } else if (mFonActivity.equals("22")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_22));
        } else if (mFonActivity.equals("23")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_23));
        } else if (mFonActivity.equals("24")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_24));
        } else if (mFonActivity.equals("25")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_25));
        } else if (mFonActivity.equals("26")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_26));
        } else if (mFonActivity.equals("27")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_27));
        } else if (mFonActivity.equals("28")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_28));
        } else if (mFonActivity.equals("29")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_29));
        } else if (mFonActivity.equals("30")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_30));
        } else if (mFonActivity.equals("31")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_31));
        } else if (mFonActivity.equals("32")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_32));
        }
        // set Time
        Cursor c = db.query("time_table", null, null, null, null, null, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and every array slot
        // stays null.
        if (c.moveToFirst()) {
            // Column positions are looked up once by name before the loop rather than for each
            // row.
            int id = c.getColumnIndex("id");
            int id_1 = c.getColumnIndex("time_in_1");
            int id_2 = c.getColumnIndex("time_out_1");
            int id_3 = c.getColumnIndex("time_in_2");
            int id_4 = c.getColumnIndex("time_out_2");
            do {
                // The row id selects the slot: id 1 goes to index 0 and id 10 to index 9. An id
                // outside 1 to 10 would index past the ten-slot arrays and throw
                // ArrayIndexOutOfBoundsException, so the table must hold only those ids. A
                // repeated id would overwrite the earlier row's values.
                mTimeInArray[(c.getInt(id) - 1)] = c.getString(id_1);
                mTimeOutArray[(c.getInt(id) - 1)] = c.getString(id_2);
                mTimeInArray_Second[(c.getInt(id) - 1)] = c.getString(id_3);
                mTimeOutArray_Second[(c.getInt(id) - 1)] = c.getString(id_4);
            } while (c.moveToNext());
        }
        // Once all rows are copied, the views below read only from the arrays.
        c.close();
        //временные точки "с" "по"
        mEditTextTimeIn_1.setText(mTimeInArray[0]);
        mEditTextTimeIn_2.setText(mTimeInArray[1]);
        mEditTextTimeIn_3.setText(mTimeInArray[2]);
        mEditTextTimeIn_4.setText(mTimeInArray[3]);
        mEditTextTimeIn_5.setText(mTimeInArray[4]);
        mEditTextTimeIn_6.setText(mTimeInArray[5]);
        mEditTextTimeIn_7.setText(mTimeInArray[6]);
        mEditTextTimeIn_8.setText(mTimeInArray[7]);
        mEditTextTimeIn_9.setText(mTimeInArray[8]);
        mEditTextTimeIn_10.setText(mTimeInArray[9]);
        mEditTextTimeOut_1.setText(mTimeOutArray[0]);
        mEditTextTimeOut_2.setText(mTimeOutArray[1]);
        mEditTextTimeOut_3.setText(mTimeOutArray[2]);
        mEditTextTimeOut_4.setText(mTimeOutArray[3]);
        mEditTextTimeOut_5.setText(mTimeOutArray[4]);
        mEditTextTimeOut_6.setText(mTimeOutArray[5]);
        mEditTextTimeOut_7.setText(mTimeOutArray[6]);
        mEditTextTimeOut_8.setText(mTimeOutArray[7]);
        mEditTextTimeOut_9.setText(mTimeOutArray[8]);
        mEditTextTimeOut_10.setText(mTimeOutArray[9]);

        //Second Time
        mEditTextTimeIn_1_Second.setText(mTimeInArray_Second[0]);
        mEditTextTimeIn_2_Second.setText(mTimeInArray_Second[1]);
        mEditTextTimeIn_3_Second.setText(mTimeInArray_Second[2]);
        mEditTextTimeIn_4_Second.setText(mTimeInArray_Second[3]);
        mEditTextTimeIn_5_Second.setText(mTimeInArray_Second[4]);
        mEditTextTimeIn_6_Second.setText(mTimeInArray_Second[5]);
        mEditTextTimeIn_7_Second.setText(mTimeInArray_Second[6]);
        mEditTextTimeIn_8_Second.setText(mTimeInArray_Second[7]);
        mEditTextTimeIn_9_Second.setText(mTimeInArray_Second[8]);
        mEditTextTimeIn_10_Second.setText(mTimeInArray_Second[9]);
        mEditTextTimeOut_1_Second.setText(mTimeOutArray_Second[0]);
        mEditTextTimeOut_2_Second.setText(mTimeOutArray_Second[1]);
        mEditTextTimeOut_3_Second.setText(mTimeOutArray_Second[2]);
        mEditTextTimeOut_4_Second.setText(mTimeOutArray_Second[3]);
        mEditTextTimeOut_5_Second.setText(mTimeOutArray_Second[4]);
        mEditTextTimeOut_6_Second.setText(mTimeOutArray_Second[5]);
        mEditTextTimeOut_7_Second.setText(mTimeOutArray_Second[6]);
        mEditTextTimeOut_8_Second.setText(mTimeOutArray_Second[7]);
        mEditTextTimeOut_9_Second.setText(mTimeOutArray_Second[8]);
        mEditTextTimeOut_10_Second.setText(mTimeOutArray_Second[9]);

        // remembers which field was clicked and opens the time picker for it
        View.OnClickListener mListenerBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are told apart by view id. A view not listed here changes neither mAnchor
                // nor opens a dialog.
                switch (v.getId()) {
                    case R.id.editTextTimeIn_1:
                        // Start fields use their own slot number as the anchor.
                        mAnchor = 1;
                        // showDialog builds the picker once through onCreateDialog and reuses it
                        // afterwards. The anchor set just before this call is the only link
                        // between this tap and the field that will receive the time.
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_1:
                        // End fields add 10, so onSetTime can tell start field 1 (anchor 1) from
                        // end field 1 (anchor 11).
                        mAnchor = 11;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_2:
                        mAnchor = 2;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_2:
                        mAnchor = 12;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_3:
                        mAnchor = 3;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_3:
                        mAnchor = 13;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_4:
                        mAnchor = 4;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_4:
                        mAnchor = 14;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_5:
                        mAnchor = 5;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_5:
                        mAnchor = 15;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_6:
                        mAnchor = 6;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_6:
                        mAnchor = 16;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_7:
                        mAnchor = 7;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_7:
                        mAnchor = 17;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_8:
                        mAnchor = 8;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_8:
                        mAnchor = 18;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_9:
                        mAnchor = 9;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_9:
                        mAnchor = 19;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_10:
                        mAnchor = 10;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_10:
                        mAnchor = 20;
                        showDialog(DIALOG_TIME);
                        break;
                    // Second Time
                    case R.id.editTextTimeIn_1_Second:
                        // Second-schedule fields add 100 to the first-schedule code: start 1
                        // becomes 101 and end 1 becomes 111.
                        mAnchor = 101;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_1_Second:
                        mAnchor = 111;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_2_Second:
                        mAnchor = 102;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_2_Second:
                        mAnchor = 112;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_3_Second:
                        mAnchor = 103;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_3_Second:
                        mAnchor = 113;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_4_Second:
                        mAnchor = 104;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_4_Second:
                        mAnchor = 114;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_5_Second:
                        mAnchor = 105;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_5_Second:
                        mAnchor = 115;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_6_Second:
                        mAnchor = 106;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_6_Second:
                        mAnchor = 116;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_7_Second:
                        mAnchor = 107;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_7_Second:
                        mAnchor = 117;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_8_Second:
                        mAnchor = 108;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_8_Second:
                        mAnchor = 118;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_9_Second:
                        mAnchor = 109;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_9_Second:
                        mAnchor = 119;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeIn_10_Second:
                        mAnchor = 110;
                        showDialog(DIALOG_TIME);
                        break;
                    case R.id.editTextTimeOut_10_Second:
                        mAnchor = 120;
                        showDialog(DIALOG_TIME);
                        break;
                }

            }
        };

        // Every one of the twenty first-schedule fields shares this listener. A new field needs
        // both a case in the switch above and a registration here.
        mEditTextTimeIn_1.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_2.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_3.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_4.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_5.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_6.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_7.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_8.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_9.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_10.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_1.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_2.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_3.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_4.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_5.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_6.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_7.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_8.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_9.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_10.setOnClickListener(mListenerBtn);
        //Second Time
        mEditTextTimeIn_1_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_2_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_3_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_4_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_5_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_6_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_7_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_8_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_9_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeIn_10_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_1_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_2_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_3_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_4_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_5_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_6_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_7_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_8_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_9_Second.setOnClickListener(mListenerBtn);
        mEditTextTimeOut_10_Second.setOnClickListener(mListenerBtn);



        // The helper is closed right after loading, so db cannot be used until the save click
        // reopens it. onUpdateDb must not run before that happens.
        mDatabaseHelper.close();

        mFab = findViewById(R.id.fab);
        // Save handler: it reopens the database, checks that at least one weekday is selected,
        // writes both schedules, stores the weekday choices, then closes the database.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // db is reassigned because the earlier close invalidated the previous handle.
                // Every onUpdateDb call below depends on this.
                db = mDatabaseHelper.getWritableDatabase();
                //If no checkbox is chosen, nothing is saved
                if (!mCheckTime_1.isChecked() && !mCheckTime_2.isChecked() &&
                        !mCheckTime_3.isChecked() && !mCheckTime_4.isChecked() && !mCheckTime_5.isChecked() &&
                        !mCheckTime_6.isChecked() && !mCheckTime_7.isChecked() &&
                        !mCheckTime_1_Second.isChecked() && !mCheckTime_2_Second.isChecked() &&
                        !mCheckTime_3_Second.isChecked() && !mCheckTime_4_Second.isChecked() && !mCheckTime_5_Second.isChecked() &&
                        !mCheckTime_6_Second.isChecked() && !mCheckTime_7_Second.isChecked()) {
                    // At least one of the fourteen boxes, in either schedule, must be checked.
                    // Otherwise only a warning is shown, nothing is written and the screen stays
                    // open.
                    Snackbar.make(mTimeCoordinatorLayout, "Выберите дни недели!", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                } else {
                    // All ten first-schedule rows are written on every save, whatever the boxes
                    // say. Row n gets start field n in time_in_1 and end field n in time_out_1.
                    // Each call is a separate update, not wrapped in a transaction.
                    onUpdateDb(mEditTextTimeIn_1.getText().toString(), mEditTextTimeOut_1.getText().toString(), 1, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_2.getText().toString(), mEditTextTimeOut_2.getText().toString(), 2, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_3.getText().toString(), mEditTextTimeOut_3.getText().toString(), 3, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_4.getText().toString(), mEditTextTimeOut_4.getText().toString(), 4, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_5.getText().toString(), mEditTextTimeOut_5.getText().toString(), 5, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_6.getText().toString(), mEditTextTimeOut_6.getText().toString(), 6, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_7.getText().toString(), mEditTextTimeOut_7.getText().toString(), 7, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_8.getText().toString(), mEditTextTimeOut_8.getText().toString(), 8, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_9.getText().toString(), mEditTextTimeOut_9.getText().toString(), 9, TIME_IN, TIME_OUT);
                    onUpdateDb(mEditTextTimeIn_10.getText().toString(), mEditTextTimeOut_10.getText().toString(), 10, TIME_IN, TIME_OUT);

                    //Second Time
                    onUpdateDb(mEditTextTimeIn_1_Second.getText().toString(), mEditTextTimeOut_1_Second.getText().toString(), 1, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_2_Second.getText().toString(), mEditTextTimeOut_2_Second.getText().toString(), 2, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_3_Second.getText().toString(), mEditTextTimeOut_3_Second.getText().toString(), 3, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_4_Second.getText().toString(), mEditTextTimeOut_4_Second.getText().toString(), 4, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_5_Second.getText().toString(), mEditTextTimeOut_5_Second.getText().toString(), 5, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_6_Second.getText().toString(), mEditTextTimeOut_6_Second.getText().toString(), 6, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_7_Second.getText().toString(), mEditTextTimeOut_7_Second.getText().toString(), 7, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_8_Second.getText().toString(), mEditTextTimeOut_8_Second.getText().toString(), 8, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_9_Second.getText().toString(), mEditTextTimeOut_9_Second.getText().toString(), 9, TIME_IN_2, TIME_OUT_2);
                    onUpdateDb(mEditTextTimeIn_10_Second.getText().toString(), mEditTextTimeOut_10_Second.getText().toString(), 10, TIME_IN_2, TIME_OUT_2);


                    // Only the first-schedule boxes are read here. A checked box stores "1" for
                    // its weekday and an unchecked one stores "2", so a weekday with neither box
                    // checked is also stored as "2".
                    SharedPreferences.Editor mTimeSelect_Editor = mTimeSelect.edit();
                    if (mCheckTime_1.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_monday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_monday", "2");
                    if (mCheckTime_2.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_tuesday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_tuesday", "2");
                    if (mCheckTime_3.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_wednesday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_wednesday", "2");
                    if (mCheckTime_4.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_thursday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_thursday", "2");
                    if (mCheckTime_5.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_friday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_friday", "2");
                    if (mCheckTime_6.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_saturday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_saturday", "2");
                    if (mCheckTime_7.isChecked()) { // saving choices
                        mTimeSelect_Editor.putString("choice_of_option_sunday", "1");
                    } else
                        mTimeSelect_Editor.putString("choice_of_option_sunday", "2");

                    // apply updates the in-memory preferences at once and writes them to disk
                    // asynchronously.
                    mTimeSelect_Editor.apply();

                    // An empty result Intent with RESULT_OK tells the caller that a save happened.
                    // Leaving by back or by the up arrow sets no result.
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }
                // Runs on both branches, so after a warning the next click simply reopens the
                // database. finish() does not return early, so this close also runs after a
                // successful save.
                mDatabaseHelper.close();
            }
        });
    }

    // A checked day disables the same day in the other schedule
    public void onCheckboxClicked(View view) {
        // is checkbox checked
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            // The view is cast to CheckBox before its id is checked, so only checkboxes may call
            // this. Weekday n of the first schedule (checkTime_n) is paired with
            // checkTime_n_Second. Only the partner's enabled state changes, never its checked
            // state, and nothing here is written to preferences or the database.
            case R.id.checkTime_1:
                // Ticking disables the partner: ticking Monday in the first schedule greys out
                // Monday in the second. Unticking enables it again.
                if (checked) {
                    mCheckTime_1_Second.setEnabled(false);
                } else {
                    mCheckTime_1_Second.setEnabled(true);
                }
                break;
            // Mirror case: the second-schedule box controls the matching first-schedule box.
            case R.id.checkTime_1_Second:
                if (checked) {
                    mCheckTime_1.setEnabled(false);
                } else {
                    mCheckTime_1.setEnabled(true);
                }
                break;
            case R.id.checkTime_2:
                if (checked) {
                    mCheckTime_2_Second.setEnabled(false);
                } else {
                    mCheckTime_2_Second.setEnabled(true);
                }
                break;
            case R.id.checkTime_2_Second:
                if (checked) {
                    mCheckTime_2.setEnabled(false);
                } else {
                    mCheckTime_2.setEnabled(true);
                }
                break;
            case R.id.checkTime_3:
                if (checked) {
                    mCheckTime_3_Second.setEnabled(false);
                } else {
                    mCheckTime_3_Second.setEnabled(true);
                }
                break;
            case R.id.checkTime_3_Second:
                if (checked) {
                    mCheckTime_3.setEnabled(false);
                } else {
                    mCheckTime_3.setEnabled(true);
                }
                break;
            case R.id.checkTime_4:
                if (checked) {
                    mCheckTime_4_Second.setEnabled(false);
                } else {
                    mCheckTime_4_Second.setEnabled(true);
                }
                break;
            case R.id.checkTime_4_Second:
                if (checked) {
                    mCheckTime_4.setEnabled(false);
                } else {
                    mCheckTime_4.setEnabled(true);
                }
                break;
            case R.id.checkTime_5:
                if (checked) {
                    mCheckTime_5_Second.setEnabled(false);
                } else {
                    mCheckTime_5_Second.setEnabled(true);
                }
                break;
            case R.id.checkTime_5_Second:
                if (checked) {
                    mCheckTime_5.setEnabled(false);
                } else {
                    mCheckTime_5.setEnabled(true);
                }
                break;
            case R.id.checkTime_6:
                if (checked) {
                    mCheckTime_6_Second.setEnabled(false);
                } else {
                    mCheckTime_6_Second.setEnabled(true);
                }
                break;
            case R.id.checkTime_6_Second:
                if (checked) {
                    mCheckTime_6.setEnabled(false);
                } else {
                    mCheckTime_6.setEnabled(true);
                }
                break;
            case R.id.checkTime_7:
                if (checked) {
                    mCheckTime_7_Second.setEnabled(false);
                } else {
                    mCheckTime_7_Second.setEnabled(true);
                }
                break;
            case R.id.checkTime_7_Second:
                if (checked) {
                    mCheckTime_7.setEnabled(false);
                } else {
                    mCheckTime_7.setEnabled(true);
                }
                break;
        }
    }

    // обновление строки time_table с заданным id; db должна быть открыта
    public void onUpdateDb(String s, String y, int number, String keyIn, String keyOut) {
        // s goes into column keyIn and y into keyOut, as the text shown in the fields (for example
        // "08:30"). The caller picks the column pair for each schedule.
        ContentValues cv = new ContentValues();
        // Set the name of columns
        cv.put(keyIn, s);
        cv.put(keyOut, y);
        // Matches only the row whose id equals number. If no such row exists, the update changes
        // nothing and no row is inserted; the affected-row count that update returns is ignored.
        db.update("time_table", cv, "id = ?", new String[]{Integer.toString(number)});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The shared main menu supplies the help item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, which finishes without setting a result.
            case android.R.id.home:  // нажатие на стрелку назад
                onBackPressed();
                return true;
            // Opens InfoActivity with an explanation in the text_info extra. The text says two
            // bell schedules can be created and that a weekday is assigned to one by ticking it in
            // that schedule.
            case R.id.mainHelpMenu:
                Intent intentHelp = new Intent(this, InfoActivity.class);
                intentHelp.putExtra("text_info", "У Вас есть возможность создать два разных расписания звонков. " +
                        "Для того чтобы установить расписание на конкретный день недели, поставьте галочку для соответствующего дня " +
                        "в одном из двух вариантов расписаний.");
                startActivity(intentHelp);
                return true;
        }
        // Any other item is reported as not handled.
        return false;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1 (DIALOG_TIME) builds a picker. Any other id falls back to the Activity
        // default, which creates no dialog.
        if (id == 1) {
            // 24-hour picker starting at myHour:myMinute. Managed dialogs are created once and
            // reused, so later openings keep the picker's previous state instead of starting at
            // 08:00 again.
            TimePickerDialog tpd = new TimePickerDialog(this, myCallBack, myHour,
                    myMinute, true);
            tpd.setTitle("Введите время");
            // Relabels the positive button and keeps the dialog itself as its listener.
            // TimePickerDialog handles BUTTON_POSITIVE by passing the picker's time to myCallBack.
            tpd.setButton(DialogInterface.BUTTON_POSITIVE, "OK", tpd);
            return tpd;
        }
        return super.onCreateDialog(id);
    }

    /**
     * A field initializer runs before onCreate, so the listener already exists when onCreateDialog
     * hands it to the dialog.
     */
    TimePickerDialog.OnTimeSetListener myCallBack = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Stores the picked time in the shared fields. onSetTime then formats it for the field
            // that mAnchor names, which the tap set before the dialog opened.
            myHour = hourOfDay;
            myMinute = minute;
            onSetTime(mAnchor);
        }
    };

    // установка времени
    public void onSetTime(int anchor) {
        String mHour, mMinute;
        // Single-digit values get a leading zero: 8 hours and 5 minutes become "08:05", while 14
        // and 30 stay "14:30". For picker values (hours 0–23, minutes 0–59) the result is always
        // five characters.
        if (myHour <= 9) {
            mHour = "0" + myHour;
        } else
            mHour = Integer.toString(myHour);
        if (myMinute <= 9) {
            mMinute = "0" + myMinute;
        } else
            mMinute = Integer.toString(myMinute);
        // anchor указывает, в какое поле записать выбранное время
        switch (anchor) {
            // Codes 11–20 are end fields 1–10 and codes 1–10 are start fields 1–10, undoing the
            // codes set in the click listener.
            case 20:
                mEditTextTimeOut_10.setText(mHour + ":" + mMinute);
                break;
            case 19:
                mEditTextTimeOut_9.setText(mHour + ":" + mMinute);
                break;
            case 18:
                mEditTextTimeOut_8.setText(mHour + ":" + mMinute);
                break;
            case 17:
                mEditTextTimeOut_7.setText(mHour + ":" + mMinute);
                break;
            case 16:
                mEditTextTimeOut_6.setText(mHour + ":" + mMinute);
                break;
            case 15:
                mEditTextTimeOut_5.setText(mHour + ":" + mMinute);
                break;
            case 14:
                mEditTextTimeOut_4.setText(mHour + ":" + mMinute);
                break;
            case 13:
                mEditTextTimeOut_3.setText(mHour + ":" + mMinute);
                break;
            case 12:
                mEditTextTimeOut_2.setText(mHour + ":" + mMinute);
                break;
            case 11:
                mEditTextTimeOut_1.setText(mHour + ":" + mMinute);
                break;
            case 10:
                mEditTextTimeIn_10.setText(mHour + ":" + mMinute);
                break;
            case 9:
                mEditTextTimeIn_9.setText(mHour + ":" + mMinute);
                break;
            case 8:
                mEditTextTimeIn_8.setText(mHour + ":" + mMinute);
                break;
            case 7:
                mEditTextTimeIn_7.setText(mHour + ":" + mMinute);
                break;
            case 6:
                mEditTextTimeIn_6.setText(mHour + ":" + mMinute);
                break;
            case 5:
                mEditTextTimeIn_5.setText(mHour + ":" + mMinute);
                break;
            case 4:
                mEditTextTimeIn_4.setText(mHour + ":" + mMinute);
                break;
            case 3:
                mEditTextTimeIn_3.setText(mHour + ":" + mMinute);
                break;
            case 2:
                mEditTextTimeIn_2.setText(mHour + ":" + mMinute);
                break;
            case 1:
                mEditTextTimeIn_1.setText(mHour + ":" + mMinute);
                break;
            // Second Time
            case 120:
                // Codes 101–120 repeat the same scheme for the second schedule: 120 is end field
                // 10 and 101 is start field 1.
                mEditTextTimeOut_10_Second.setText(mHour + ":" + mMinute);
                break;
            case 119:
                mEditTextTimeOut_9_Second.setText(mHour + ":" + mMinute);
                break;
            case 118:
                mEditTextTimeOut_8_Second.setText(mHour + ":" + mMinute);
                break;
            case 117:
                mEditTextTimeOut_7_Second.setText(mHour + ":" + mMinute);
                break;
            case 116:
                mEditTextTimeOut_6_Second.setText(mHour + ":" + mMinute);
                break;
            case 115:
                mEditTextTimeOut_5_Second.setText(mHour + ":" + mMinute);
                break;
            case 114:
                mEditTextTimeOut_4_Second.setText(mHour + ":" + mMinute);
                break;
            case 113:
                mEditTextTimeOut_3_Second.setText(mHour + ":" + mMinute);
                break;
            case 112:
                mEditTextTimeOut_2_Second.setText(mHour + ":" + mMinute);
                break;
            case 111:
                mEditTextTimeOut_1_Second.setText(mHour + ":" + mMinute);
                break;
            case 110:
                mEditTextTimeIn_10_Second.setText(mHour + ":" + mMinute);
                break;
            case 109:
                mEditTextTimeIn_9_Second.setText(mHour + ":" + mMinute);
                break;
            case 108:
                mEditTextTimeIn_8_Second.setText(mHour + ":" + mMinute);
                break;
            case 107:
                mEditTextTimeIn_7_Second.setText(mHour + ":" + mMinute);
                break;
            case 106:
                mEditTextTimeIn_6_Second.setText(mHour + ":" + mMinute);
                break;
            case 105:
                mEditTextTimeIn_5_Second.setText(mHour + ":" + mMinute);
                break;
            case 104:
                mEditTextTimeIn_4_Second.setText(mHour + ":" + mMinute);
                break;
            case 103:
                mEditTextTimeIn_3_Second.setText(mHour + ":" + mMinute);
                break;
            case 102:
                mEditTextTimeIn_2_Second.setText(mHour + ":" + mMinute);
                break;
            case 101:
                mEditTextTimeIn_1_Second.setText(mHour + ":" + mMinute);
                break;


            // An unknown anchor, such as the initial 0, leaves every field unchanged.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult returns RESULT_CANCELED to the caller. Edits not yet saved
        // with the button are dropped, because only the save handler writes to the database.
        finish();
    }


}
