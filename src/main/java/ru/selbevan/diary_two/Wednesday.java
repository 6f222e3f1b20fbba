/*
 * Shows one day's page of a school diary as a fragment with ten fixed lesson rows, each with a
 * lesson name, a time range, a homework text and a score. onCreateView reads the database name,
 * the background and the time-set choice from shared preferences. It loads every row of
 * wednesday_table and the ten rows of time_table into parallel arrays indexed by row id minus one,
 * then calls updateAllView to fill the ten rows starting at the array index mSizeAnchor taken from
 * MainActivity. Taps on a row open lesson, homework or score activities, and long presses look up
 * a teacher or flip a homework row's color flag in the database. Every method that touches the
 * database gets it from dbHelper.getWritableDatabase and closes the helper afterwards, so dbHelper
 * must be created in onCreateView before any of them runs.
 */
package ru.selbevan.diary_two;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every array and view reference below is reassigned each time onCreateView runs, so the row,
 * click and database methods are only usable after that method has completed at least once for the
 * current view.
 */
public class Wednesday extends Fragment {

    /**
     * Name of the SQLite table whose rows this page shows and edits; it is also sent as the
     * "table" extra to every activity started from a row, so those screens work on the same table.
     */
    final String TABLE_NAME = "wednesday_table";
    /**
     * Key in the "for_time_select" preferences; only the stored value "1" picks the first set of
     * time columns in time_table, and any other value, including a missing key, picks the second
     * set.
     */
    final String CHOICE_OPTION = "choice_of_option_wednesday";

    DBHelper dbHelper;
    SQLiteDatabase db;
    private static final String TAG = "myLogs";
    /**
     * Parallel per-row arrays in which slot q-1 holds the row with id q, sized to the table's row
     * count. The two time arrays are separate: they always have 10 slots, one per lesson position,
     * filled from time_table.
     */
    String[] mLessonsArray, mHomeworkArray, mScoreArray, mDateArray, mColorArray, mTimeInArray, mTimeOutArray;
    /**
     * Per-row values of the image_1, image_2 and image_3 columns; updateAllView treats any value
     * other than "0" or "1" as present and marks that row's homework text with an icon.
     */
    String[] mImageStatusArray_1, mImageStatusArray_2, mImageStatusArray_3;
    /**
     * mSizeAnchor is the array index of the first of the ten rows shown. mLengthTable is the row
     * count of the day table. mAnchor is a found or not-found flag used only inside infoForLesson.
     */
    int mAnchor, mSizeAnchor, mLengthTable;
    RelativeLayout mRelativeLayoutMain;
    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6, mLayout_7, mLayout_8, mLayout_9, mLayout_10;
    TextView mLesson_1, mMission_1, mScore_1, mLesson_2, mMission_2, mScore_2, mLesson_3, mMission_3, mScore_3;
    TextView mLesson_4, mMission_4, mScore_4, mLesson_5, mMission_5, mScore_5, mLesson_6, mMission_6, mScore_6;
    TextView mLesson_7, mMission_7, mScore_7, mLesson_8, mMission_8, mScore_8, mLesson_9, mMission_9, mScore_9;
    TextView mLesson_10, mMission_10, mScore_10;
    TextView mDescriptionViewMonday, mStartOrFinish_1, mStartOrFinish_2, mStartOrFinish_3, mStartOrFinish_4, mStartOrFinish_5;
    TextView mStartOrFinish_6, mStartOrFinish_7, mStartOrFinish_8, mStartOrFinish_9, mStartOrFinish_10;
    SharedPreferences mToken, mFon, mTimeSelect;
    ScrollView mScrollView;
    TextView mTitleWeek;
    /**
     * mTimeIn and mTimeOut hold the time_table column names picked from mChoiceOption; they are
     * set in onCreateView before time_table is read.
     */
    String mTimeIn, mTimeOut, mChoiceOption;

    /**
     * Key under which newInstance stores the page number in the fragment arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Passes the page number through setArguments rather than a constructor, so the value is kept
     * in the argument bundle when the framework recreates the fragment with its empty constructor.
     */
    static Wednesday newInstance(int page) {
        Wednesday pageFragment = new Wednesday();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container; the caller attaches the returned view itself.
        View v = inflater.inflate(R.layout.all_weeks, null);
        SharedPreferences mCurrentDataBase;
        // The database name is read from the "current_db" preferences on every view creation, so a
        // changed stored name takes effect the next time this view is built.
        mCurrentDataBase = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String my_db = mCurrentDataBase.getString("my_db", "");
        dbHelper = new DBHelper(getActivity(), my_db);
        db = dbHelper.getWritableDatabase();
        // mSizeAnchor is copied once from MainActivity, so the host must be a MainActivity or the
        // cast throws ClassCastException. Every later array index, row id and "true_week" extra in
        // this class is computed from this copy.
        MainActivity activity = (MainActivity) getActivity();
        mSizeAnchor = activity.mSizeAnchor;
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");
        // Only the exact string "1" selects the _1 columns; for example "2", an empty value or any
        // other text selects time_in_2 and time_out_2.
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        }
        else
        {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        String mStringFon = mFon.getString("fon", "");
        // This query only counts rows: the cursor is closed at once and the count sizes the
        // per-row arrays. Row ids must therefore run from 1 to that count for the load loop below
        // to stay in bounds.
        String SelectQuery = "select * from " + TABLE_NAME;
        Cursor cx = db.rawQuery(SelectQuery, null);
        mLengthTable = cx.getCount();
        cx.close();
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];
        // The time arrays are fixed at ten slots because the page always shows ten lesson
        // positions and time_table is keyed by position, not by row of the day table.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];
        mRelativeLayoutMain = v.findViewById(R.id.relativeLayoutMain);
        mLayout_1 = v.findViewById(R.id.layout_1);
        mLayout_2 = v.findViewById(R.id.layout_2);
        mLayout_3 = v.findViewById(R.id.layout_3);
        mLayout_4 = v.findViewById(R.id.layout_4);
        mLayout_5 = v.findViewById(R.id.layout_5);
        mLayout_6 = v.findViewById(R.id.layout_6);
        mLayout_7 = v.findViewById(R.id.layout_7);
        mLayout_8 = v.findViewById(R.id.layout_8);
        mLayout_9 = v.findViewById(R.id.layout_9);
        mLayout_10 = v.findViewById(R.id.layout_10);
        mLesson_1 = v.findViewById(R.id.lesson_1);
        mLesson_2 = v.findViewById(R.id.lesson_2);
        mLesson_3 = v.findViewById(R.id.lesson_3);
        mLesson_4 = v.findViewById(R.id.lesson_4);
        mLesson_5 = v.findViewById(R.id.lesson_5);
        mLesson_6 = v.findViewById(R.id.lesson_6);
        mLesson_7 = v.findViewById(R.id.lesson_7);
        mLesson_8 = v.findViewById(R.id.lesson_8);
        mLesson_9 = v.findViewById(R.id.lesson_9);
        mLesson_10 = v.findViewById(R.id.lesson_10);
        mMission_1 = v.findViewById(R.id.mission_1);
        mMission_2 = v.findViewById(R.id.mission_2);
        mMission_3 = v.findViewById(R.id.mission_3);
        mMission_4 = v.findViewById(R.id.mission_4);
        mMission_5 = v.findViewById(R.id.mission_5);
        mMission_6 = v.findViewById(R.id.mission_6);
        mMission_7 = v.findViewById(R.id.mission_7);
        mMission_8 = v.findViewById(R.id.mission_8);
        mMission_9 = v.findViewById(R.id.mission_9);
        mMission_10 = v.findViewById(R.id.mission_10);
        mStartOrFinish_1 = v.findViewById(R.id.start_or_finish_1);
        mStartOrFinish_2 = v.findViewById(R.id.start_or_finish_2);
        mStartOrFinish_3 = v.findViewById(R.id.start_or_finish_3);
        mStartOrFinish_4 = v.findViewById(R.id.start_or_finish_4);
        mStartOrFinish_5 = v.findViewById(R.id.start_or_finish_5);
        mStartOrFinish_6 = v.findViewById(R.id.start_or_finish_6);
        mStartOrFinish_7 = v.findViewById(R.id.start_or_finish_7);
        mStartOrFinish_8 = v.findViewById(R.id.start_or_finish_8);
        mStartOrFinish_9 = v.findViewById(R.id.start_or_finish_9);
        mStartOrFinish_10 = v.findViewById(R.id.start_or_finish_10);
        mScore_1 = v.findViewById(R.id.score_1);
        mScore_2 = v.findViewById(R.id.score_2);
        mScore_3 = v.findViewById(R.id.score_3);
        mScore_4 = v.findViewById(R.id.score_4);
        mScore_5 = v.findViewById(R.id.score_5);
        mScore_6 = v.findViewById(R.id.score_6);
        mScore_7 = v.findViewById(R.id.score_7);
        mScore_8 = v.findViewById(R.id.score_8);
        mScore_9 = v.findViewById(R.id.score_9);
        mScore_10 = v.findViewById(R.id.score_10);
        mScrollView = v.findViewById(R.id.mainScrollView);
        mDescriptionViewMonday = v.findViewById(R.id.descriptionView);
        mTitleWeek = v.findViewById(R.id.titleWeekHead);
        // Picks one of 32 repeating backgrounds from the stored "fon" string "1" to "32"; any
        // other value, including no saved choice, leaves the layout's own background untouched.
        if (mStringFon.equals("1")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));}
        else if (mStringFon.equals("2")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));}
        else if (mStringFon.equals("3")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));}
        else if (mStringFon.equals("4")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));}
        else if (mStringFon.equals("5")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));}
        else if (mStringFon.equals("6")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));}
        else if (mStringFon.equals("7")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));}
        else if (mStringFon.equals("8")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));}
        else if (mStringFon.equals("9")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));}
        else if (mStringFon.equals("10")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));}
        else if (mStringFon.equals("11")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));}
        else if (mStringFon.equals("12")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));}
        else if (mStringFon.equals("13")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));}
        else if (mStringFon.equals("14")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));}
        else if (mStringFon.equals("15")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));}
        else if (mStringFon.equals("16")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));}
        else if (mStringFon.equals("17")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));}
        else if (mStringFon.equals("18")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));}
        else if (mStringFon.equals("19")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));}
        else if (mStringFon.equals("20")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));}
        else if (mStringFon.equals("21")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));}
        else if (mStringFon.equals("22")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));}
        else if (mStringFon.equals("23")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));}
        else if (mStringFon.equals("24")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));}
        else if (mStringFon.equals("25")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));}
        else if (mStringFon.equals("26")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));}
        else if (mStringFon.equals("27")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));}
        else if (mStringFon.equals("28")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));}
        else if (mStringFon.equals("29")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));}
        else if (mStringFon.equals("30")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));}
        else if (mStringFon.equals("31")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));}
        else if (mStringFon.equals("32")) {mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));}
        // Labels the shown window by its distance from the end of the table. With 30 rows, anchor
        // 10 equals 30-20 and gives the this-week text, anchor 0 is below 10 and gives the
        // earlier-week text, and anchor 20 equals 30-10 and gives the next-week text. Any other
        // anchor, such as 15, sets no text and keeps whatever the layout holds.
        if (mLengthTable - 20 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));}
        else if (mSizeAnchor < mLengthTable-20) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));}
        else if (mLengthTable - 10 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));}
        // Loads every row into the slot given by its id rather than its cursor position, so the
        // arrays line up with row ids whatever order the query returns. An id of 0, or one above
        // mLengthTable, would throw ArrayIndexOutOfBoundsException.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        // An empty table skips the loop and leaves every array slot null.
        if (c.moveToFirst()) {
            int idColIndex = c.getColumnIndex("id");
            int lessonColIndex = c.getColumnIndex("lesson");
            int homeworkColIndex = c.getColumnIndex("homework");
            int scoreColIndex = c.getColumnIndex("score");
            int dateInColIndex = c.getColumnIndex("date");
            int colorInColIndex = c.getColumnIndex("color");
            int imageColIndex_1 = c.getColumnIndex("image_1");
            int imageColIndex_2 = c.getColumnIndex("image_2");
            int imageColIndex_3 = c.getColumnIndex("image_3");
            do {
                int q = c.getInt(idColIndex);
                // Row id q goes to slot q-1, so in a 30-row table id 1 fills slot 0 and id 30
                // fills slot 29.
                mLessonsArray[q - 1] = c.getString(lessonColIndex);
                mHomeworkArray[q - 1] = c.getString(homeworkColIndex);
                mScoreArray[q - 1] = c.getString(scoreColIndex);
                mDateArray[q - 1] = c.getString(dateInColIndex);
                mColorArray[q - 1] = c.getString(colorInColIndex);
                mImageStatusArray_1[q - 1] = c.getString(imageColIndex_1);
                mImageStatusArray_2[q - 1] = c.getString(imageColIndex_2);
                mImageStatusArray_3[q - 1] = c.getString(imageColIndex_3);
            } while (c.moveToNext());
        }
        c.close();
        // Reads the start and end times for positions 1 to 10 from the column pair chosen above.
        // time_table ids must be 1 to 10 to fit the fixed ten-slot arrays.
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);
        if (c1.moveToFirst()) {
            int idColIndex = c1.getColumnIndex("id");
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);
            do {
                // Position q of time_table fills slot q-1, independent of which day rows are
                // shown.
                int q = c1.getInt(idColIndex);
                mTimeInArray[q-1] = c1.getString(timeInColIndex);
                mTimeOutArray[q-1] = c1.getString(timeOutColIndex);
            } while (c1.moveToNext());
        }
        c1.close();
        // Must run after both cursors have been read, because it only copies values from the
        // arrays into the views.
        updateAllView();
        // One listener serves all thirty tap targets and routes by view id. A row layout opens the
        // lesson list, a homework text opens the homework editor and a score text opens the score
        // screen, each given the 1-based row position.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_1:
                        gotoLessonsList(1);
                        break;
                    case R.id.mission_1:
                        gotoHomework(1);
                        break;
                    case R.id.score_1:
                        goToScore(1);
                        break;
                    case R.id.layout_2:
                        gotoLessonsList(2);
                        break;
                    case R.id.mission_2:
                        gotoHomework(2);
                        break;
                    case R.id.score_2:
                        goToScore(2);
                        break;
                    case R.id.layout_3:
                        gotoLessonsList(3);
                        break;
                    case R.id.mission_3:
                        gotoHomework(3);
                        break;
                    case R.id.score_3:
                        goToScore(3);
                        break;
                    case R.id.layout_4:
                        gotoLessonsList(4);
                        break;
                    case R.id.mission_4:
                        gotoHomework(4);
                        break;
                    case R.id.score_4:
                        goToScore(4);
                        break;
                    case R.id.layout_5:
                        gotoLessonsList(5);
                        break;
                    case R.id.mission_5:
                        gotoHomework(5);
                        break;
                    case R.id.score_5:
                        goToScore(5);
                        break;
                    case R.id.layout_6:
                        gotoLessonsList(6);
                        break;
                    case R.id.mission_6:
                        gotoHomework(6);
                        break;
                    case R.id.score_6:
                        goToScore(6);
                        break;
                    case R.id.layout_7:
                        gotoLessonsList(7);
                        break;
                    case R.id.mission_7:
                        gotoHomework(7);
                        break;
                    case R.id.score_7:
                        goToScore(7);
                        break;
                    case R.id.layout_8:
                        gotoLessonsList(8);
                        break;
                    case R.id.mission_8:
                        gotoHomework(8);
                        break;
                    case R.id.score_8:
                        goToScore(8);
                        break;
                    case R.id.layout_9:
                        gotoLessonsList(9);
                        break;
                    case R.id.mission_9:
                        gotoHomework(9);
                        break;
                    case R.id.score_9:
                        goToScore(9);
                        break;
                    case R.id.layout_10:
                        gotoLessonsList(10);
                        break;
                    case R.id.mission_10:
                        gotoHomework(10);
                        break;
                    case R.id.score_10:
                        goToScore(10);
                        break;
                }
            }
        };
        mLayout_1.setOnClickListener(onClickListener);
        mLayout_2.setOnClickListener(onClickListener);
        mLayout_3.setOnClickListener(onClickListener);
        mLayout_4.setOnClickListener(onClickListener);
        mLayout_5.setOnClickListener(onClickListener);
        mLayout_6.setOnClickListener(onClickListener);
        mLayout_7.setOnClickListener(onClickListener);
        mLayout_8.setOnClickListener(onClickListener);
        mLayout_9.setOnClickListener(onClickListener);
        mLayout_10.setOnClickListener(onClickListener);
        mMission_1.setOnClickListener(onClickListener);
        mMission_2.setOnClickListener(onClickListener);
        mMission_3.setOnClickListener(onClickListener);
        mMission_4.setOnClickListener(onClickListener);
        mMission_5.setOnClickListener(onClickListener);
        mMission_6.setOnClickListener(onClickListener);
        mMission_7.setOnClickListener(onClickListener);
        mMission_8.setOnClickListener(onClickListener);
        mMission_9.setOnClickListener(onClickListener);
        mMission_10.setOnClickListener(onClickListener);
        mScore_1.setOnClickListener(onClickListener);
        mScore_2.setOnClickListener(onClickListener);
        mScore_3.setOnClickListener(onClickListener);
        mScore_4.setOnClickListener(onClickListener);
        mScore_5.setOnClickListener(onClickListener);
        mScore_6.setOnClickListener(onClickListener);
        mScore_7.setOnClickListener(onClickListener);
        mScore_8.setOnClickListener(onClickListener);
        mScore_9.setOnClickListener(onClickListener);
        mScore_10.setOnClickListener(onClickListener);
        // Long presses are attached only to the row layouts and the homework texts; the score
        // views get none. A row layout looks up the teacher for its current lesson text, and a
        // homework text flips that row's color flag.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_1:
                        infoForLesson(mLesson_1.getText().toString());
                        break;
                    case R.id.mission_1:
                        setMissionColor(1, mMission_1.getText().toString());
                        break;
                    case R.id.layout_2:
                        infoForLesson(mLesson_2.getText().toString());
                        break;
                    case R.id.mission_2:
                        setMissionColor(2, mMission_2.getText().toString());
                        break;
                    case R.id.layout_3:
                        infoForLesson(mLesson_3.getText().toString());
                        break;
                    case R.id.mission_3:
                        setMissionColor(3, mMission_3.getText().toString());
                        break;
                    case R.id.layout_4:
                        infoForLesson(mLesson_4.getText().toString());
                        break;
                    case R.id.mission_4:
                        setMissionColor(4, mMission_4.getText().toString());
                        break;
                    case R.id.layout_5:
                        infoForLesson(mLesson_5.getText().toString());
                        break;
                    case R.id.mission_5:
                        setMissionColor(5, mMission_5.getText().toString());
                        break;
                    case R.id.layout_6:
                        infoForLesson(mLesson_6.getText().toString());
                        break;
                    case R.id.mission_6:
                        setMissionColor(6, mMission_6.getText().toString());
                        break;
                    case R.id.layout_7:
                        infoForLesson(mLesson_7.getText().toString());
                        break;
                    case R.id.mission_7:
                        setMissionColor(7, mMission_7.getText().toString());
                        break;
                    case R.id.layout_8:
                        infoForLesson(mLesson_8.getText().toString());
                        break;
                    case R.id.mission_8:
                        setMissionColor(8, mMission_8.getText().toString());
                        break;
                    case R.id.layout_9:
                        infoForLesson(mLesson_9.getText().toString());
                        break;
                    case R.id.mission_9:
                        setMissionColor(9, mMission_9.getText().toString());
                        break;
                    case R.id.layout_10:
                        infoForLesson(mLesson_10.getText().toString());
                        break;
                    case R.id.mission_10:
                        setMissionColor(10, mMission_10.getText().toString());
                        break;
                }
                // Returning true marks the long press as consumed, so Android does not also
                // deliver the ordinary click to the same view.
                return true;
            }
        };
        mLayout_1.setOnLongClickListener(onLongClickListener);
        mLayout_2.setOnLongClickListener(onLongClickListener);
        mLayout_3.setOnLongClickListener(onLongClickListener);
        mLayout_4.setOnLongClickListener(onLongClickListener);
        mLayout_5.setOnLongClickListener(onLongClickListener);
        mLayout_6.setOnLongClickListener(onLongClickListener);
        mLayout_7.setOnLongClickListener(onLongClickListener);
        mLayout_8.setOnLongClickListener(onLongClickListener);
        mLayout_9.setOnLongClickListener(onLongClickListener);
        mLayout_10.setOnLongClickListener(onLongClickListener);
        mMission_1.setOnLongClickListener(onLongClickListener);
        mMission_2.setOnLongClickListener(onLongClickListener);
        mMission_3.setOnLongClickListener(onLongClickListener);
        mMission_4.setOnLongClickListener(onLongClickListener);
        mMission_5.setOnLongClickListener(onLongClickListener);
        mMission_6.setOnLongClickListener(onLongClickListener);
        mMission_7.setOnLongClickListener(onLongClickListener);
        mMission_8.setOnLongClickListener(onLongClickListener);
        mMission_9.setOnLongClickListener(onLongClickListener);
        mMission_10.setOnLongClickListener(onLongClickListener);
        // The helper is closed before the view is returned; later database work reopens it through
        // getWritableDatabase inside each method.
        dbHelper.close();
        return v;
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
        super.onDestroy();
    }

    /**
     * Opens LessonsList for one position, passing the position as a string, the table name, the
     * window start and the table length. The result returns with request code 11.
     */
    public void gotoLessonsList(int number) {
        String mNumber = Integer.toString(number);
        Intent intent = new Intent(getActivity(), LessonsList.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", mNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table",mLengthTable);
        startActivityForResult(intent,11);
    }

    /**
     * Opens the homework editor for one position. The lesson name comes from the shown window, so
     * anchor 10 with number 3 reads index 12, while the date always comes from the window's first
     * row, index 10. The result returns with request code 12.
     */
    public void gotoHomework(int number) {
        Intent intent = new Intent(getActivity(), Homework.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent,12);
    }

    /**
     * The parameter is the 1-based row position, sent as the "number" extra; the request code used
     * to start Score is the constant 1.
     */
    public void goToScore(int requestCode) {
        Intent intent = new Intent(getActivity(), Score.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent,1);
    }

    /**
     * Copies the ten rows at indexes mSizeAnchor to mSizeAnchor+9 from the arrays into the views,
     * so mSizeAnchor+9 must be below mLengthTable. It also writes to the database through
     * saveColorStatus, which is why it opens the database first and closes the helper at the end.
     */
    public void updateAllView() {
        db = dbHelper.getWritableDatabase();
        int i_1 = mSizeAnchor;
        int i_2 = mSizeAnchor+1;
        int i_3 = mSizeAnchor+2;
        int i_4 = mSizeAnchor+3;
        int i_5 = mSizeAnchor+4;
        int i_6 = mSizeAnchor+5;
        int i_7 = mSizeAnchor+6;
        int i_8 = mSizeAnchor+7;
        int i_9 = mSizeAnchor+8;
        int i_10 = mSizeAnchor+9;
        // The heading shows the day name followed by the date of the first row in the window.
        mTitleWeek.setText(getText(R.string.wednesday_txt) + " " + mDateArray[i_1]);
        mLesson_1.setText(mLessonsArray[i_1]);
        mLesson_2.setText(mLessonsArray[i_2]);
        mLesson_3.setText(mLessonsArray[i_3]);
        mLesson_4.setText(mLessonsArray[i_4]);
        mLesson_5.setText(mLessonsArray[i_5]);
        mLesson_6.setText(mLessonsArray[i_6]);
        mLesson_7.setText(mLessonsArray[i_7]);
        mLesson_8.setText(mLessonsArray[i_8]);
        mLesson_9.setText(mLessonsArray[i_9]);
        mLesson_10.setText(mLessonsArray[i_10]);
        // A blank or whitespace-only lesson hides its time label but keeps its space in the
        // layout, because it uses INVISIBLE rather than GONE. A non-blank lesson shows the label
        // and sets it to "start - end" if at least one of the two times is non-empty; with both
        // empty, the label keeps its previous text. Time slots are indexed by position 0 to 9, not
        // by the window index.
        if (mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            if (!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }
        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals("")) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }
        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals("")) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }
        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals("")) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }
        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals("")) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }
        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals("")) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }
        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals("")) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }
        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals("")) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }
        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals("")) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }
        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        }
        else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }
        // Puts a marker icon to the left of a homework text when any of its row's three image
        // columns holds a value other than "0" or "1". For example, image_1 "0", image_2 "1" and
        // image_3 any other string marks the row, while all three in {"0","1"} do not. The single
        // & evaluates both equals calls but gives the same truth value as && here.
        TextView[] view = {mMission_1,mMission_2,mMission_3,mMission_4,mMission_5,mMission_6,mMission_7,mMission_8,mMission_9,mMission_10};
        for (int j = 0; j < 10; j++) {
            int i = mSizeAnchor+j;
            if (((!mImageStatusArray_1[i].equals("0"))&(!mImageStatusArray_1[i].equals("1")))||
                    ((!mImageStatusArray_2[i].equals("0"))&(!mImageStatusArray_2[i].equals("1")))||
                    ((!mImageStatusArray_3[i].equals("0"))&(!mImageStatusArray_3[i].equals("1")))) {
                view[j].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }
        // Homework texts must be set before saveColorStatus runs, because it decides which rows to
        // reset by reading these views.
        mMission_1.setText(mHomeworkArray[i_1]);
        mMission_2.setText(mHomeworkArray[i_2]);
        mMission_3.setText(mHomeworkArray[i_3]);
        mMission_4.setText(mHomeworkArray[i_4]);
        mMission_5.setText(mHomeworkArray[i_5]);
        mMission_6.setText(mHomeworkArray[i_6]);
        mMission_7.setText(mHomeworkArray[i_7]);
        mMission_8.setText(mHomeworkArray[i_8]);
        mMission_9.setText(mHomeworkArray[i_9]);
        mMission_10.setText(mHomeworkArray[i_10]);
        // Stores "0" as the color flag of every shown row whose homework text is blank. Only the
        // database changes: mColorArray keeps the values loaded earlier, and the colors below are
        // chosen from those.
        saveColorStatus(TABLE_NAME);

        // A color flag of exactly "0" shows the homework in black; "1" or any other value shows it
        // in dark gray.
        if (mColorArray[i_1].equals("0")) {mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_2].equals("0")) {mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_3].equals("0")) {mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_4].equals("0")) {mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_5].equals("0")) {mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_6].equals("0")) {mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_7].equals("0")) {mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_8].equals("0")) {mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_9].equals("0")) {mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}
        if (mColorArray[i_10].equals("0")) {mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));}
        else {mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));}

        mScore_1.setText(mScoreArray[i_1]);
        mScore_2.setText(mScoreArray[i_2]);
        mScore_3.setText(mScoreArray[i_3]);
        mScore_4.setText(mScoreArray[i_4]);
        mScore_5.setText(mScoreArray[i_5]);
        mScore_6.setText(mScoreArray[i_6]);
        mScore_7.setText(mScoreArray[i_7]);
        mScore_8.setText(mScoreArray[i_8]);
        mScore_9.setText(mScoreArray[i_9]);
        mScore_10.setText(mScoreArray[i_10]);
        // Closes the helper that was reopened at the top of this method.
        dbHelper.close();
    }

    /**
     * Flips the stored color flag of one shown row: a current value of "1" becomes "0", and
     * anything else, including "0", becomes "1". A blank homework text writes nothing and only
     * shows a toast.
     */
    public void setMissionColor(int number, String text) {
        if (text.trim().length() != 0) {
            String mRes = null;
            db = dbHelper.getWritableDatabase();
            switch (number) {
                case 1:
                    if(mColorArray[mSizeAnchor].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 2:
                    if(mColorArray[mSizeAnchor+1].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 3:
                    if(mColorArray[mSizeAnchor+2].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 4:
                    if(mColorArray[mSizeAnchor+3].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 5:
                    if(mColorArray[mSizeAnchor+4].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 6:
                    if(mColorArray[mSizeAnchor+5].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 7:
                    if(mColorArray[mSizeAnchor+6].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 8:
                    if(mColorArray[mSizeAnchor+7].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 9:
                    if(mColorArray[mSizeAnchor+8].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
                case 10:
                    if(mColorArray[mSizeAnchor+9].equals("1")) {mRes = "0";}
                    else{mRes = "1";}
                    break;
            }
            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);
            // The update targets id mSizeAnchor+number, one above the array index read in the
            // switch, because array slots are id minus one. With anchor 10 and number 3 it reads
            // mColorArray[12] and updates id 13.
            db.update(TABLE_NAME, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});
            dbHelper.close();
            // Plays a short sound on a separate thread: marker_out when the row becomes "1" and
            // marker_in when it becomes "0". Each player releases itself when playback completes.
            if (mRes.equals("1")) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // MediaPlayer.create loads the raw resource and prepares it, so start can
                        // be called right away.
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                });t.start();
            }
            else if (mRes.equals("0")) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_in);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                });t.start();
            }

            // mColorArray is not changed here. After the write, the host's onRefreshActivity is
            // called, which again requires the host to be a MainActivity.
            MainActivity hel = (MainActivity) getActivity();
            hel.onRefreshActivity();
        }
        else {
            // A blank homework text is not toggled; the toast tells the user the line is empty.
            Toast.makeText(getActivity(), "Пустая строка!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks each of the ten homework views and writes "0" into the color column of the matching
     * row when the text is blank or only whitespace. Rows with text keep their stored flag.
     */
    public void saveColorStatus(String mTable) {
        if (mMission_1.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(1, "0", mTable);
        }
        if (mMission_2.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(2, "0", mTable);
        }
        if (mMission_3.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(3, "0", mTable);
        }
        if (mMission_4.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(4, "0", mTable);
        }
        if (mMission_5.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(5, "0", mTable);
        }
        if (mMission_6.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(6, "0", mTable);
        }
        if (mMission_7.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(7, "0", mTable);
        }
        if (mMission_8.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(8, "0", mTable);
        }
        if (mMission_9.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(9, "0", mTable);
        }
        if (mMission_10.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(10, "0", mTable);
        }
    }

    /**
     * Writes one color value into the row with id mSizeAnchor+number of the given table, where
     * number is the 1-based position; position 1 with anchor 10 updates id 11. It opens and closes
     * the helper on every call, so one saveColorStatus pass can do this up to ten times.
     */
    public void dbUpdateForColorStatus(int number, String status, String table) {
        db = dbHelper.getWritableDatabase();
        ContentValues cv1 = new ContentValues();
        cv1.put("color", status);
        db.update(table, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor+number)});
        dbHelper.close();
    }

    /**
     * Finds teachers whose job columns name the given lesson and opens InfoForTeacher with all of
     * that row's fields. A row matches when teacher_job_1, teacher_job_2 or teacher_job_3 equals
     * the lesson text exactly, compared case-sensitively and without trimming. The first matching
     * column decides the branch, but all three branches send the same fields.
     */
    public void infoForLesson(String lesson) {
        String mName = null;
        String mJob_1 = null;
        String mJob_2 = null;
        String mJob_3 = null;
        String mBirthday = null;
        String mPhone = null;
        String mClassroom = null;
        // mAnchor starts at 1 and drops to 0 on any match. It stays 1 for a blank lesson or when
        // no row matches, and that decides whether one of the two toasts at the end appears.
        mAnchor = 1;
        if (lesson.trim().length() != 0) {
            db = dbHelper.getWritableDatabase();
            Cursor c1 = db.query("teachers_table", null, null, null, null, null, null);
            if (c1.moveToFirst()) {
                int nameColIndex = c1.getColumnIndex("teacher_name");
                int jobColIndex_1 = c1.getColumnIndex("teacher_job_1");
                int jobColIndex_2 = c1.getColumnIndex("teacher_job_2");
                int jobColIndex_3 = c1.getColumnIndex("teacher_job_3");
                int birthdayColIndex = c1.getColumnIndex("teacher_birthday");
                int phoneColIndex = c1.getColumnIndex("teacher_phone");
                int classroomColIndex = c1.getColumnIndex("teacher_classroom");
                do {
                    // The scan does not stop at a match, so each matching teacher row starts its
                    // own InfoForTeacher activity.
                    if (c1.getString(jobColIndex_1).equals(lesson)) {
                        mName = c1.getString(nameColIndex);
                        mJob_1 = c1.getString(jobColIndex_1);
                        mJob_2 = c1.getString(jobColIndex_2);
                        mJob_3 = c1.getString(jobColIndex_3);
                        mBirthday = c1.getString(birthdayColIndex);
                        mPhone = c1.getString(phoneColIndex);
                        mClassroom = c1.getString(classroomColIndex);
                        Intent intent = new Intent(getActivity(), InfoForTeacher.class);
                        intent.putExtra("name", mName);
                        intent.putExtra("job_1", mJob_1);
                        intent.putExtra("job_2", mJob_2);
                        intent.putExtra("job_3", mJob_3);
                        intent.putExtra("birthday", mBirthday);
                        intent.putExtra("phone", mPhone);
                        intent.putExtra("classroom", mClassroom);
                        startActivity(intent);
                        mAnchor = 0;
                    }
                    else if (c1.getString(jobColIndex_2).equals(lesson)) {
                        mName = c1.getString(nameColIndex);
                        mJob_1 = c1.getString(jobColIndex_1);
                        mJob_2 = c1.getString(jobColIndex_2);
                        mJob_3 = c1.getString(jobColIndex_3);
                        mBirthday = c1.getString(birthdayColIndex);
                        mPhone = c1.getString(phoneColIndex);
                        mClassroom = c1.getString(classroomColIndex);
                        Intent intent = new Intent(getActivity(), InfoForTeacher.class);
                        intent.putExtra("name", mName);
                        intent.putExtra("job_1", mJob_1);
                        intent.putExtra("job_2", mJob_2);
                        intent.putExtra("job_3", mJob_3);
                        intent.putExtra("birthday", mBirthday);
                        intent.putExtra("phone", mPhone);
                        intent.putExtra("classroom", mClassroom);
                        startActivity(intent);
                        mAnchor = 0;
                    }
                    else if (c1.getString(jobColIndex_3).equals(lesson)) {
                        mName = c1.getString(nameColIndex);
                        mJob_1 = c1.getString(jobColIndex_1);
                        mJob_2 = c1.getString(jobColIndex_2);
                        mJob_3 = c1.getString(jobColIndex_3);
                        mBirthday = c1.getString(birthdayColIndex);
                        mPhone = c1.getString(phoneColIndex);
                        mClassroom = c1.getString(classroomColIndex);
                        Intent intent = new Intent(getActivity(), InfoForTeacher.class);
                        intent.putExtra("name", mName);
                        intent.putExtra("job_1", mJob_1);
                        intent.putExtra("job_2", mJob_2);
                        intent.putExtra("job_3", mJob_3);
                        intent.putExtra("birthday", mBirthday);
                        intent.putExtra("phone", mPhone);
                        intent.putExtra("classroom", mClassroom);
                        startActivity(intent);
                        mAnchor = 0;
                    }
                } while (c1.moveToNext());
            }
            c1.close();
        }
        // With no match, a non-blank lesson gets a toast saying there is no information for that
        // lesson name, and a blank one gets the empty-line toast.
        if (mAnchor == 1) {
            if (lesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lesson + "\"", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
            }
        }
        // Closes the helper; for a blank lesson it was not reopened in this call.
        dbHelper.close();
    }
}
