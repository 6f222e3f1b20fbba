/*
 * Shows one day's page of ten lesson slots, backed by the SQLite table sunday_table in a database
 * whose name comes from shared preferences. onCreateView opens the database and counts the table's
 * rows. It loads every row into parallel arrays indexed by row id minus one, loads the ten slot
 * times from time_table, and then calls updateAllView to copy the ten slots starting at
 * mSizeAnchor into the views. The anchor comes from the hosting MainActivity, so one table holds
 * many weeks in consecutive blocks of ten rows. Taps open the lesson list, homework or score
 * screen for a slot; long taps toggle a homework's colour flag in the database or look up the
 * teacher who teaches a lesson.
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

public class Sunday extends Fragment{

    private static final String TAG = "myLogs";

    /**
     * Bundle key under which newInstance stores the page number in the fragment's arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    TextView mTitleWeek, mDescriptionViewMonday;

    TextView mLesson_1, mLesson_2, mLesson_3, mLesson_4, mLesson_5,
             mLesson_6, mLesson_7, mLesson_8, mLesson_9, mLesson_10;

    TextView mMission_1, mMission_2, mMission_3, mMission_4, mMission_5,
             mMission_6, mMission_7, mMission_8, mMission_9, mMission_10;

    TextView mStartOrFinish_1, mStartOrFinish_2, mStartOrFinish_3, mStartOrFinish_4, mStartOrFinish_5,
             mStartOrFinish_6, mStartOrFinish_7, mStartOrFinish_8, mStartOrFinish_9, mStartOrFinish_10;

    TextView mScore_1, mScore_2, mScore_3, mScore_4, mScore_5,
             mScore_6, mScore_7, mScore_8, mScore_9, mScore_10;

    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6,
                 mLayout_7, mLayout_8, mLayout_9, mLayout_10;

    ScrollView mScrollView;

    /**
     * Per-row data from sunday_table. Each array has one entry per table row, and the row with id
     * q is stored at index q - 1, so slot index and row id always differ by one.
     */
    String[] mLessonsArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mDateArray;
    String[] mColorArray;
    /**
     * Start and end times for the ten slot positions, filled from time_table by id. Position n
     * reads index n - 1 whatever the week, so every week of this day shares the same ten times.
     */
    String[] mTimeInArray, mTimeOutArray;
    /**
     * Image status columns of each row. updateAllView marks a homework with an icon when any of
     * the three holds a value other than "0" or "1".
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;

    /**
     * The helper is closed after each use, so every method that queries or updates calls
     * getWritableDatabase again first and keeps the returned handle in db.
     */
    DBHelper dbHelper;
    SQLiteDatabase db;

    /**
     * mFon holds the background choice and mTimeSelect the choice of time columns; both are read
     * once in onCreateView.
     */
    SharedPreferences mFon, mTimeSelect, mToken;

    /**
     * mSizeAnchor is the index of this page's first slot, copied from MainActivity. mAnchor is the
     * not-found flag of infoForLesson. mLengthTable is the row count of sunday_table and the
     * length of every per-row array.
     */
    int mSizeAnchor, mAnchor, mLengthTable;

    RelativeLayout mRelativeLayoutMain;

    /**
     * mChoiceOption is the stored time option; mTimeIn and mTimeOut are the time_table column
     * names picked from it in onCreateView.
     */
    String mChoiceOption, mTimeIn, mTimeOut;

    /**
     * Table this fragment reads and writes; it is also sent as the "table" extra to each screen
     * the fragment opens.
     */
    final String TABLE_NAME = "sunday_table";
    /**
     * Preference key in for_time_select that holds this day's time option.
     */
    final String CHOICE_OPTION = "choice_of_option_sunday";

    /**
     * Factory that puts the page number into the arguments bundle before the fragment is attached,
     * since arguments must be set on a new instance.
     */
    static Sunday newInstance(int page) {
        Sunday pageFragment = new Sunday();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * These lifecycle overrides only delegate to the superclass; all setup happens in
     * onCreateView.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.all_weeks, null);

        // The database file to open is whichever name is stored under my_db, so changing that
        // preference changes which data every page of this fragment shows.
        SharedPreferences mCurrentDataBase = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String my_db = mCurrentDataBase.getString("my_db", "");
        dbHelper = new DBHelper(getActivity(), my_db);
        db = dbHelper.getWritableDatabase();

        // The host must be a MainActivity or this cast throws; the anchor read here decides which
        // ten rows this page shows.
        MainActivity activity = (MainActivity)getActivity();
        mSizeAnchor = activity.mSizeAnchor;

        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        // Only the exact value "1" selects the first pair of time columns; any other stored value,
        // including a missing one, selects the second pair.
        if (mChoiceOption.equals("1")){
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        String mStringFon = mFon.getString("fon", "");

        // The row count fixes the length of the per-row arrays, so every row id in the table must
        // lie between 1 and this count for the q - 1 indexing below to work.
        Cursor cx = db.rawQuery("select * from " + TABLE_NAME, null);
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
        // Fixed at ten because each page has ten slots; time_table ids must therefore lie between
        // 1 and 10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        mRelativeLayoutMain = (RelativeLayout)v.findViewById(R.id.relativeLayoutMain);

        mLayout_1 = (LinearLayout)v.findViewById(R.id.layout_1);
        mLayout_2 = (LinearLayout)v.findViewById(R.id.layout_2);
        mLayout_3 = (LinearLayout)v.findViewById(R.id.layout_3);
        mLayout_4 = (LinearLayout)v.findViewById(R.id.layout_4);
        mLayout_5 = (LinearLayout)v.findViewById(R.id.layout_5);
        mLayout_6 = (LinearLayout)v.findViewById(R.id.layout_6);
        mLayout_7 = (LinearLayout)v.findViewById(R.id.layout_7);
        mLayout_8 = (LinearLayout)v.findViewById(R.id.layout_8);
        mLayout_9 = (LinearLayout)v.findViewById(R.id.layout_9);
        mLayout_10 = (LinearLayout)v.findViewById(R.id.layout_10);

        mLesson_1 = (TextView)v.findViewById(R.id.lesson_1);
        mLesson_2 = (TextView)v.findViewById(R.id.lesson_2);
        mLesson_3 = (TextView)v.findViewById(R.id.lesson_3);
        mLesson_4 = (TextView)v.findViewById(R.id.lesson_4);
        mLesson_5 = (TextView)v.findViewById(R.id.lesson_5);
        mLesson_6 = (TextView)v.findViewById(R.id.lesson_6);
        mLesson_7 = (TextView)v.findViewById(R.id.lesson_7);
        mLesson_8 = (TextView)v.findViewById(R.id.lesson_8);
        mLesson_9 = (TextView)v.findViewById(R.id.lesson_9);
        mLesson_10 = (TextView)v.findViewById(R.id.lesson_10);

        mMission_1 = (TextView)v.findViewById(R.id.mission_1);
        mMission_2 = (TextView)v.findViewById(R.id.mission_2);
        mMission_3 = (TextView)v.findViewById(R.id.mission_3);
        mMission_4 = (TextView)v.findViewById(R.id.mission_4);
        mMission_5 = (TextView)v.findViewById(R.id.mission_5);
        mMission_6 = (TextView)v.findViewById(R.id.mission_6);
        mMission_7 = (TextView)v.findViewById(R.id.mission_7);
        mMission_8 = (TextView)v.findViewById(R.id.mission_8);
        mMission_9 = (TextView)v.findViewById(R.id.mission_9);
        mMission_10 = (TextView)v.findViewById(R.id.mission_10);

        mStartOrFinish_1 = (TextView)v.findViewById(R.id.start_or_finish_1);
        mStartOrFinish_2 = (TextView)v.findViewById(R.id.start_or_finish_2);
        mStartOrFinish_3 = (TextView)v.findViewById(R.id.start_or_finish_3);
        mStartOrFinish_4 = (TextView)v.findViewById(R.id.start_or_finish_4);
        mStartOrFinish_5 = (TextView)v.findViewById(R.id.start_or_finish_5);
        mStartOrFinish_6 = (TextView)v.findViewById(R.id.start_or_finish_6);
        mStartOrFinish_7 = (TextView)v.findViewById(R.id.start_or_finish_7);
        mStartOrFinish_8 = (TextView)v.findViewById(R.id.start_or_finish_8);
        mStartOrFinish_9 = (TextView)v.findViewById(R.id.start_or_finish_9);
        mStartOrFinish_10 = (TextView)v.findViewById(R.id.start_or_finish_10);

        mScore_1 = (TextView)v.findViewById(R.id.score_1);
        mScore_2 = (TextView)v.findViewById(R.id.score_2);
        mScore_3 = (TextView)v.findViewById(R.id.score_3);
        mScore_4 = (TextView)v.findViewById(R.id.score_4);
        mScore_5 = (TextView)v.findViewById(R.id.score_5);
        mScore_6 = (TextView)v.findViewById(R.id.score_6);
        mScore_7 = (TextView)v.findViewById(R.id.score_7);
        mScore_8 = (TextView)v.findViewById(R.id.score_8);
        mScore_9 = (TextView)v.findViewById(R.id.score_9);
        mScore_10 = (TextView)v.findViewById(R.id.score_10);

        mScrollView = (ScrollView) v.findViewById(R.id.mainScrollView);

        mDescriptionViewMonday = (TextView)v.findViewById(R.id.descriptionView);
        mTitleWeek = (TextView)v.findViewById(R.id.titleWeekHead);

        // Values "1" to "32" pick the matching repeating background drawable; any other value
        // leaves the background from the layout.
        if (mStringFon.equals("1")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
        } else if (mStringFon.equals("2")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
        } else if (mStringFon.equals("3")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
        } else if (mStringFon.equals("4")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
        } else if (mStringFon.equals("5")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
        } else if (mStringFon.equals("6")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
        } else if (mStringFon.equals("7")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
        } else if (mStringFon.equals("8")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
        } else if (mStringFon.equals("9")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
        } else if (mStringFon.equals("10")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
        } else if (mStringFon.equals("11")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
        } else if (mStringFon.equals("12")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
        } else if (mStringFon.equals("13")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
        } else if (mStringFon.equals("14")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
        } else if (mStringFon.equals("15")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
        } else if (mStringFon.equals("16")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
        } else if (mStringFon.equals("17")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
        } else if (mStringFon.equals("18")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
        } else if (mStringFon.equals("19")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
        } else if (mStringFon.equals("20")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
        } else if (mStringFon.equals("21")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
        } else if (mStringFon.equals("22")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
        } else if (mStringFon.equals("23")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
        } else if (mStringFon.equals("24")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
        } else if (mStringFon.equals("25")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
        } else if (mStringFon.equals("26")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
        } else if (mStringFon.equals("27")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
        } else if (mStringFon.equals("28")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
        } else if (mStringFon.equals("29")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
        } else if (mStringFon.equals("30")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
        } else if (mStringFon.equals("31")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
        } else if (mStringFon.equals("32")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));
        }

        // Rows come in blocks of ten, so the last block is next week and the one before it this
        // week. With 30 rows, anchor 10 shows this week, anchor 0 shows an earlier week and anchor
        // 20 shows next week; an anchor matching none of these, such as 15, sets no description.
        if (mLengthTable - 20 == mSizeAnchor){
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < mLengthTable - 20){
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if (mLengthTable - 10 == mSizeAnchor){
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // Each row is placed by its id rather than by cursor order, so the order in which rows
        // come back does not matter.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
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
                mLessonsArray[q - 1] = c.getString(lessonColIndex);
                mHomeworkArray[q - 1] = c.getString(homeworkColIndex);
                mScoreArray[q - 1] = c.getString(scoreColIndex);
                mDateArray[q - 1] = c.getString(dateInColIndex);
                mColorArray[q - 1] = c.getString(colorInColIndex);

                mImageStatusArray_1[q - 1] = c.getString(imageColIndex_1);
                mImageStatusArray_2[q - 1] = c.getString(imageColIndex_2);
                mImageStatusArray_3[q - 1] = c.getString(imageColIndex_3);

            }while(c.moveToNext());
        }
        c.close();
        // Reads the start and end times from the two columns chosen by the time option, one row
        // per slot position.
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);
        if (c1.moveToFirst()) {
            int idColIndex = c1.getColumnIndex("id");
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);
            do {
                int q = c1.getInt(idColIndex);
                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);
            }while(c1.moveToNext());
        }
        c1.close();

        // Must run after the arrays are filled and the views are bound, because it reads both.
        updateAllView();

        // One listener serves all thirty views and routes by view id: a slot's layout opens its
        // lesson list, its mission text opens its homework and its score opens the score screen,
        // each given the slot position 1 to 10.
        View.OnClickListener onClickListener = new View.OnClickListener(){
            public void onClick(View v) {
                switch (v.getId()){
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

        // Every slot layout, mission text and score text is registered with the shared listener; a
        // view left out here would ignore taps.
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

        //long click
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener(){
            // Long tap on a slot's layout looks up the teacher for that slot's current lesson
            // text; long tap on a mission toggles that homework's colour flag. Score views get no
            // long-tap listener.
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()){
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
                // Returning true consumes the long tap, so the ordinary click listener does not
                // also fire for the same touch.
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

        // Closes the helper opened at the start of this method; later calls reopen it before use.
        dbHelper.close();

        return v;
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the lesson list for slot number, passing the slot as a string, the anchor and the
     * table length, with request code 11.
     */
    public void gotoLessonsList(int number){
        String mNumber = Integer.toString(number);
        Intent intent = new Intent(getActivity(), LessonsList.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", mNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);
        startActivityForResult(intent, 11);
    }

    /**
     * Opens the homework screen for a slot. The lesson name comes from index mSizeAnchor + number
     * - 1, for example anchor 10 and slot 3 give index 12. The date always comes from the first
     * slot of the page, since all ten slots share one day.
     */
    public void gotoHomework(int number){
        Intent intent = new Intent(getActivity(), Homework.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number); //номер урока
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number-1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }

    /**
     * The parameter is the slot position 1 to 10 and is sent as the "number" extra; the request
     * code passed to startActivityForResult is always 1.
     */
    public void goToScore(int requestCode){
        Intent intent = new Intent(getActivity(), Score.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies the ten slots starting at mSizeAnchor from the arrays into the views, resets the
     * colour flag of blank homeworks in the database, and colours each mission text from the
     * loaded flags.
     */
    public void updateAllView(){

        // Reopens the database because onCreateView and earlier calls close the helper after use.
        db = dbHelper.getWritableDatabase();

        //Анкор, который отвечает за первый урок в конкретный день
        int i_1 = mSizeAnchor; int i_2 = mSizeAnchor + 1; int i_3 = mSizeAnchor + 2;
        // Slot n uses array index mSizeAnchor + n - 1, which is row id mSizeAnchor + n; anchor 20
        // shows indexes 20 to 29, that is rows 21 to 30.
        int i_4 = mSizeAnchor + 3; int i_5 = mSizeAnchor + 4; int i_6 = mSizeAnchor + 5;
        int i_7 = mSizeAnchor + 6; int i_8 = mSizeAnchor + 7; int i_9 = mSizeAnchor + 8;
        int i_10 = mSizeAnchor + 9;

        // The title uses only the first slot's date, since the ten slots of a page belong to one
        // day.
        mTitleWeek.setText(getText(R.string.sunday_txt) + " " + mDateArray[i_1]);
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

        // A blank or whitespace-only lesson hides its time label. Otherwise the label becomes
        // "start - end" from the shared time arrays. When both times are empty the label is left
        // unchanged, keeping whatever text it already had. The same pattern repeats for slots 2 to
        // 10, each using time index n - 1.
        if (mLesson_1.getText().toString().trim().length() == 0){
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            // The single & evaluates both comparisons, so both time arrays need a non-null entry
            // at this index.
            if (mTimeInArray[0].equals("") & mTimeOutArray[0].equals("")){
            } else {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }
        if (mLesson_2.getText().toString().trim().length() == 0){
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (mTimeInArray[1].equals("") & mTimeOutArray[1].equals("")){
            } else {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }
        if (mLesson_3.getText().toString().trim().length() == 0){
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (mTimeInArray[2].equals("") & mTimeOutArray[2].equals("")){
            } else {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }
        if (mLesson_4.getText().toString().trim().length() == 0){
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (mTimeInArray[3].equals("") & mTimeOutArray[3].equals("")){
            } else {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }
        if (mLesson_5.getText().toString().trim().length() == 0){
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (mTimeInArray[4].equals("") & mTimeOutArray[4].equals("")){
            } else {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }
        if (mLesson_6.getText().toString().trim().length() == 0){
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (mTimeInArray[5].equals("") & mTimeOutArray[5].equals("")){
            } else {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }
        if (mLesson_7.getText().toString().trim().length() == 0){
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (mTimeInArray[6].equals("") & mTimeOutArray[6].equals("")){
            } else {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }
        if (mLesson_8.getText().toString().trim().length() == 0){
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (mTimeInArray[7].equals("") & mTimeOutArray[7].equals("")){
            } else {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }
        if (mLesson_9.getText().toString().trim().length() == 0){
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (mTimeInArray[8].equals("") & mTimeOutArray[8].equals("")){
            } else {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }
        if (mLesson_10.getText().toString().trim().length() == 0){
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (mTimeInArray[9].equals("") & mTimeOutArray[9].equals("")){
            } else {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        // Puts the mission views in slot order so the loop can reach slot i through view[i].
        TextView[] view = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5,
                mMission_6, mMission_7, mMission_8, mMission_9, mMission_10};

        // mark the homework when any image status is neither "0" nor "1"
        for(int i=0; i<10; i++){
            int q = mSizeAnchor + i;
            // A slot is marked if any of its three image statuses is something other than "0" or
            // "1"; for example statuses "0", "1" and "x" mark it, while "0", "0" and "1" do not.
            // This only ever sets the icon and never removes it.
            if ( (!mImageStatusArray_1[q].equals("0") & !mImageStatusArray_1[q].equals("1"))
                    || (!mImageStatusArray_2[q].equals("0") & !mImageStatusArray_2[q].equals("1"))
                    || (!mImageStatusArray_3[q].equals("0") & !mImageStatusArray_3[q].equals("1")) ){
                view[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // Mission texts must be set before saveColorStatus, which decides what to reset by reading
        // these views.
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

        // Writes "0" to the database for every blank mission but does not change mColorArray, so
        // the colours set below still follow the values loaded in onCreateView.
        saveColorStatus(TABLE_NAME);

        // A flag of "0" shows the homework in black; any other value, such as "1", shows it in
        // dark grey. The same test repeats for each slot.
        if (mColorArray[i_1].equals("0")){
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_2].equals("0")){
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_3].equals("0")){
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_4].equals("0")){
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_5].equals("0")){
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_6].equals("0")){
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_7].equals("0")){
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_8].equals("0")){
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_9].equals("0")){
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if (mColorArray[i_10].equals("0")){
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Score texts are copied as stored, with no formatting.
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

        // Closes the helper; any database call made after this has to reopen it.
        dbHelper.close();
    }

    /**
     * Toggles the colour flag of slot number, writes it to the row with id mSizeAnchor + number,
     * plays a sound for the new state and asks MainActivity to refresh. A blank or whitespace-only
     * mission text only shows a toast and writes nothing.
     */
    public void setMissionColor(int number, String text){
        if (text.trim().length() != 0) {
            db = dbHelper.getWritableDatabase();

            String mRes = null;
            // Each case reads the slot's current flag at index mSizeAnchor + number - 1 and flips
            // it: "1" becomes "0", and anything else becomes "1". For example anchor 10 and slot 3
            // read index 12 and update row id 13.
            switch (number) {
                case 1:
                    if (mColorArray[mSizeAnchor].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 2:
                    if (mColorArray[mSizeAnchor + 1].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 3:
                    if (mColorArray[mSizeAnchor + 2].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 4:
                    if (mColorArray[mSizeAnchor + 3].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 5:
                    if (mColorArray[mSizeAnchor + 4].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 6:
                    if (mColorArray[mSizeAnchor + 5].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 7:
                    if (mColorArray[mSizeAnchor + 6].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 8:
                    if (mColorArray[mSizeAnchor + 7].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 9:
                    if (mColorArray[mSizeAnchor + 8].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
                case 10:
                    if (mColorArray[mSizeAnchor + 9].equals("1")) {
                        mRes = "0";
                    } else
                        mRes = "1";
                    break;
            }
            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);

            // The row id is one more than the array index read above, matching the id-to-index
            // rule used when loading.
            db.update(TABLE_NAME, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

            dbHelper.close();

            // A new flag of "1" plays marker_out and "0" plays marker_in. Each player is created
            // on its own thread and releases itself when playback completes.
            if (mRes.equals("1")) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                });
                t.start();
            } else if (mRes.equals("0")) {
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
                });
                t.start();
            }

            ((MainActivity) getActivity()).onRefreshActivity();
        } else {
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the colour flag to "0" in the database for each slot whose mission text is blank or
     * whitespace only, passing the slot position 1 to 10; slots with text keep their stored flag.
     */
    public void saveColorStatus(String mTable){
        if (mMission_1.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(1, "0", mTable);
        }
        if (mMission_2.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(2, "0", mTable);
        }
        if (mMission_3.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(3, "0", mTable);
        }
        if (mMission_4.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(4, "0", mTable);
        }
        if (mMission_5.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(5, "0", mTable);
        }
        if (mMission_6.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(6, "0", mTable);
        }
        if (mMission_7.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(7, "0", mTable);
        }
        if (mMission_8.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(8, "0", mTable);
        }
        if (mMission_9.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(9, "0", mTable);
        }
        if (mMission_10.getText().toString().trim().length() == 0){
            dbUpdateForColorStatus(10, "0", mTable);
        }
    }

    /**
     * Writes mRes into the color column of the row with id mSizeAnchor + number in mTable; for
     * example anchor 20 and slot 1 update row 21. Opens the database and closes the helper again
     * on each call, so saveColorStatus may open and close it up to ten times.
     */
    public void dbUpdateForColorStatus(int number, String mRes, String mTable){

        db = dbHelper.getWritableDatabase();

        ContentValues cv1 = new ContentValues();
        cv1.put("color", mRes);

        db.update(mTable, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

        dbHelper.close();
    }

    /**
     * Searches teachers_table for a teacher whose first, second or third job equals the lesson
     * text, and opens InfoForTeacher with that teacher's details. mAnchor starts at 1 and drops to
     * 0 once a match is found. A blank lesson skips the query and goes straight to the toast.
     */
    public void infoForLesson(String lesson){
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
                    String name = c1.getString(nameColIndex);
                    String job_1 = c1.getString(jobColIndex_1);
                    String job_2 = c1.getString(jobColIndex_2);
                    String job_3 = c1.getString(jobColIndex_3);
                    String birthday = c1.getString(birthdayColIndex);
                    String phone = c1.getString(phoneColIndex);
                    String classroom = c1.getString(classroomColIndex);

                    // The match is exact and case-sensitive, and the loop does not stop at the
                    // first hit, so each matching teacher row starts its own InfoForTeacher
                    // screen.
                    if (job_1.equals(lesson) || job_2.equals(lesson) || job_3.equals(lesson)) {

                        Intent intent = new Intent(getActivity(), InfoForTeacher.class);
                        intent.putExtra("name", name);
                        intent.putExtra("job_1", job_1);
                        intent.putExtra("job_2", job_2);
                        intent.putExtra("job_3", job_3);
                        intent.putExtra("birthday", birthday);
                        intent.putExtra("phone", phone);
                        intent.putExtra("classroom", classroom);
                        startActivity(intent);

                        mAnchor = 0;
                    }
                } while (c1.moveToNext());
            }
            c1.close();
        }

        // Still 1 means no screen was opened. A non-blank lesson gets a toast naming the lesson; a
        // blank one gets the same toast text that setMissionColor shows for a blank homework.
        if (mAnchor == 1) {

            if(lesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lesson + "\"", Toast.LENGTH_LONG).show();
            } else Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
        // Runs even when the blank-lesson path never opened the database; the helper is left
        // closed either way.
        dbHelper.close();
    }
}
