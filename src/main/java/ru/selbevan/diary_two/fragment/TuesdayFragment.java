/*
 * Shows one weekday page of a school diary as ten lesson rows, each with a time range, homework
 * text and score, read from "tuesday_table" in the diary database that is currently selected in
 * shared preferences. onCreateView loads every row of that table and of "time_table" into arrays
 * indexed by row id minus one, looks up all the views, and calls updateAllView, which fills the
 * ten rows from the slice of the arrays starting at mSizeAnchor, the week offset read from the
 * host MainActivity. Taps on a row, its homework or its score open another activity for that slot.
 * Long presses either look up the teacher of a lesson or toggle a homework's done mark in the
 * database and then ask MainActivity to refresh. The arrays, mSizeAnchor and the view fields are
 * shared state that only onCreateView sets up, so it must run before any other method here is
 * called.
 */
package ru.selbevan.diary_two.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.selbevan.diary_two.MainActivity;
import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.activity.HomeworkActivity;
import ru.selbevan.diary_two.activity.InfoForTeacherActivity;
import ru.selbevan.diary_two.activity.LessonsListActivity;
import ru.selbevan.diary_two.activity.ScoreActivity;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * Fragment for the Tuesday page. Its fields hold the database contents as they were when the view
 * was last built, plus any changes made by its own update methods, since nothing here reloads them
 * after onCreateView.
 */
public class TuesdayFragment extends Fragment  {

    private static final String TAG = "myLogs";
    /**
     * Bundle key under which newInstance stores the page index in the fragment's arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Each method that touches the database first reassigns this from the helper, because every
     * such method closes the helper again when it is done.
     */
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;

    RelativeLayout mRelativeLayoutMain;
    TextView mTitleWeek, mDescriptionViewMonday;

    /**
     * mAnchor is a flag for infoForLesson: it stays 1 until a matching teacher is found and is
     * then set to 0. mSizeAnchor is the array index of the first row of the week on screen, so
     * that week uses indices mSizeAnchor to mSizeAnchor + 9. mLengthTable is the row count of the
     * day table.
     */
    int mAnchor, mSizeAnchor;
    int mLengthTable;

    /**
     * Both the queries here and the extras sent to the other activities use this name, so those
     * activities read and write the same day table.
     */
    final String TABLE_NAME = "tuesday_table";
    /**
     * Key in the "for_time_select" preferences whose value decides which pair of time columns is
     * read from time_table.
     */
    final String CHOICE_OPTION = "choice_of_option_tuesday";
    SharedPreferences mTimeSelect, mFon, mToken;
    /**
     * mTimeIn and mTimeOut hold column names of time_table, not times. They are chosen in
     * onCreateView and then used to read the start and end time of each lesson slot.
     */
    String mChoiceOption, mTimeIn, mTimeOut;

    /*Time INIT*/
    String[] mTimeInArray, mTimeOutArray;

    /*For LinearLayout's*/
    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6, mLayout_7, mLayout_8, mLayout_9, mLayout_10;
    /*Lesson's*/
    TextView mLesson_1, mLesson_2, mLesson_3, mLesson_4, mLesson_5, mLesson_6, mLesson_7, mLesson_8, mLesson_9, mLesson_10;
    /*Start/Finish*/
    TextView mStartOrFinish_1, mStartOrFinish_2, mStartOrFinish_3, mStartOrFinish_4, mStartOrFinish_5,
            mStartOrFinish_6, mStartOrFinish_7, mStartOrFinish_8, mStartOrFinish_9, mStartOrFinish_10;
    /*Mission's*/
    TextView mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6, mMission_7, mMission_8, mMission_9, mMission_10;
    /*Score's*/
    TextView mScore_1, mScore_2, mScore_3, mScore_4, mScore_5, mScore_6, mScore_7, mScore_8, mScore_9, mScore_10;
    /*ScrollView*/
    ScrollView mScrollView;

    /*For_homework*/
    String[] mDateArray, mLessonsArray, mHomeworkArray;
    /*For_score*/
    String[] mScoreArray;
    /*For_color*/
    String[] mColorArray;

    /**
     * Per-row values of the columns image_1, image_2 and image_3. updateAllView adds an icon to a
     * homework view when any of these values is something other than "0" or "1".
     */
    String[] mImageStatusArray_1, mImageStatusArray_2, mImageStatusArray_3;



    /**
     * Builds the fragment and stores the page number in its arguments, so the value survives when
     * the system recreates the fragment from those arguments.
     */
    public static TuesdayFragment newInstance(int page) {
        TuesdayFragment fragment_1 = new TuesdayFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, page);
        fragment_1.setArguments(args);
        return fragment_1;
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
        // Every view field below is found in this inflated layout, so the layout must contain all
        // ten rows with the ids used here.
        View view = inflater.inflate(R.layout.all_weeks, null);

        /*Database*/
        String dbName = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE).getString("my_db", "");
        // The database name comes from the "my_db" entry in the "current_db" preferences, so the
        // page shows whichever diary database is currently selected.
        mDatabaseHelper = new DatabaseHelper(getActivity(), dbName);
        // The view fields are null at this point, so updateAllView cannot be called before the
        // lookups further down.
        db = mDatabaseHelper.getWritableDatabase();

        /*True week from MainActivity*/
        mSizeAnchor = ((MainActivity) getActivity()).mSizeAnchor;

        /*Choice of time columns*/
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        // The value "1" selects the first pair of time columns. Any other value, including a
        // missing key, selects the second pair.
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");
        /*if select first Time*/
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            /*if select second Time*/
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        /*Choice of background*/
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Read here but applied only after mRelativeLayoutMain has been found below.
        String fon_value = mFon.getString("fon", "");

        /*For size_arrays*/
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        // The row count sets the size of every per-row array. Rows are later stored at index id -
        // 1, so the ids are expected to run from 1 to this count with no gaps.
        mLengthTable = cursor.getCount();
        cursor.close();

        /*Size of arrays*/
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];

        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // Exactly ten slots, one for each lesson position. The times are indexed by position only,
        // so every week shows the same start and end times.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        /*RELATIVE_LAYOUT*/
        mRelativeLayoutMain = (RelativeLayout) view.findViewById(R.id.relativeLayoutMain);
        /*LINEAR_LAYOUT'S*/
        mLayout_1 = (LinearLayout) view.findViewById(R.id.layout_1);
        mLayout_2 = (LinearLayout) view.findViewById(R.id.layout_2);
        mLayout_3 = (LinearLayout) view.findViewById(R.id.layout_3);
        mLayout_4 = (LinearLayout) view.findViewById(R.id.layout_4);
        mLayout_5 = (LinearLayout) view.findViewById(R.id.layout_5);
        mLayout_6 = (LinearLayout) view.findViewById(R.id.layout_6);
        mLayout_7 = (LinearLayout) view.findViewById(R.id.layout_7);
        mLayout_8 = (LinearLayout) view.findViewById(R.id.layout_8);
        mLayout_9 = (LinearLayout) view.findViewById(R.id.layout_9);
        mLayout_10 = (LinearLayout) view.findViewById(R.id.layout_10);

        /*LESSONS*/
        mLesson_1 = (TextView) view.findViewById(R.id.lesson_1);
        mLesson_2 = (TextView) view.findViewById(R.id.lesson_2);
        mLesson_3 = (TextView) view.findViewById(R.id.lesson_3);
        mLesson_4 = (TextView) view.findViewById(R.id.lesson_4);
        mLesson_5 = (TextView) view.findViewById(R.id.lesson_5);
        mLesson_6 = (TextView) view.findViewById(R.id.lesson_6);
        mLesson_7 = (TextView) view.findViewById(R.id.lesson_7);
        mLesson_8 = (TextView) view.findViewById(R.id.lesson_8);
        mLesson_9 = (TextView) view.findViewById(R.id.lesson_9);
        mLesson_10 = (TextView) view.findViewById(R.id.lesson_10);

        /*MISSION*/
        mMission_1 = (TextView) view.findViewById(R.id.mission_1);
        mMission_2 = (TextView) view.findViewById(R.id.mission_2);
        mMission_3 = (TextView) view.findViewById(R.id.mission_3);
        mMission_4 = (TextView) view.findViewById(R.id.mission_4);
        mMission_5 = (TextView) view.findViewById(R.id.mission_5);
        mMission_6 = (TextView) view.findViewById(R.id.mission_6);
        mMission_7 = (TextView) view.findViewById(R.id.mission_7);
        mMission_8 = (TextView) view.findViewById(R.id.mission_8);
        mMission_9 = (TextView) view.findViewById(R.id.mission_9);
        mMission_10 = (TextView) view.findViewById(R.id.mission_10);

        /*START/FINISH*/
        mStartOrFinish_1 = (TextView) view.findViewById(R.id.start_or_finish_1);
        mStartOrFinish_2 = (TextView) view.findViewById(R.id.start_or_finish_2);
        mStartOrFinish_3 = (TextView) view.findViewById(R.id.start_or_finish_3);
        mStartOrFinish_4 = (TextView) view.findViewById(R.id.start_or_finish_4);
        mStartOrFinish_5 = (TextView) view.findViewById(R.id.start_or_finish_5);
        mStartOrFinish_6 = (TextView) view.findViewById(R.id.start_or_finish_6);
        mStartOrFinish_7 = (TextView) view.findViewById(R.id.start_or_finish_7);
        mStartOrFinish_8 = (TextView) view.findViewById(R.id.start_or_finish_8);
        mStartOrFinish_9 = (TextView) view.findViewById(R.id.start_or_finish_9);
        mStartOrFinish_10 = (TextView) view.findViewById(R.id.start_or_finish_10);

        /*SCORE'S*/
        mScore_1 = (TextView) view.findViewById(R.id.score_1);
        mScore_2 = (TextView) view.findViewById(R.id.score_2);
        mScore_3 = (TextView) view.findViewById(R.id.score_3);
        mScore_4 = (TextView) view.findViewById(R.id.score_4);
        mScore_5 = (TextView) view.findViewById(R.id.score_5);
        mScore_6 = (TextView) view.findViewById(R.id.score_6);
        mScore_7 = (TextView) view.findViewById(R.id.score_7);
        mScore_8 = (TextView) view.findViewById(R.id.score_8);
        mScore_9 = (TextView) view.findViewById(R.id.score_9);
        mScore_10 = (TextView) view.findViewById(R.id.score_10);

        /*ScrollView*/
        mScrollView = (ScrollView) view.findViewById(R.id.mainScrollView);

        /*SUB_DESCRIPTION*/
        mDescriptionViewMonday = (TextView) view.findViewById(R.id.descriptionView);
        /*HEAD_TITLE*/
        mTitleWeek = (TextView) view.findViewById(R.id.titleWeekHead);

        /*Set background*/
        if (fon_value.equals("1")) {
            // Each value from "1" to "32" selects the fon_repeat drawable with the same number.
            // Any other value, including an empty or missing one, leaves the background defined in
            // the layout.
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
        } else if (fon_value.equals("2")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
        } else if (fon_value.equals("3")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
        } else if (fon_value.equals("4")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
        } else if (fon_value.equals("5")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
        } else if (fon_value.equals("6")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
        } else if (fon_value.equals("7")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
        } else if (fon_value.equals("8")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
        } else if (fon_value.equals("9")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
        } else if (fon_value.equals("10")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
        } else if (fon_value.equals("11")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
        } else if (fon_value.equals("12")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
        } else if (fon_value.equals("13")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
        } else if (fon_value.equals("14")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
        } else if (fon_value.equals("15")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
        } else if (fon_value.equals("16")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
        } else if (fon_value.equals("17")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
        } else if (fon_value.equals("18")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
        } else if (fon_value.equals("19")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
        } else if (fon_value.equals("20")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
        }else if (fon_value.equals("21")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
        } else if (fon_value.equals("22")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
        } else if (fon_value.equals("23")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
        } else if (fon_value.equals("24")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
        } else if (fon_value.equals("25")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
        } else if (fon_value.equals("26")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
        } else if (fon_value.equals("27")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
        } else if (fon_value.equals("28")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
        } else if (fon_value.equals("29")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
        } else if (fon_value.equals("30")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
        } else if (fon_value.equals("31")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
        } else if (fon_value.equals("32")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));
        }

        /*Set description*/
        if (mLengthTable - 20 == mSizeAnchor) {
            // Compares the week offset with the table size. For example, with 30 rows, offset 10
            // equals 30 - 20 and shows "this week", offset 0 is below 10 and shows "before week",
            // and offset 20 equals 30 - 10 and shows "next week". Any other offset, such as 15,
            // leaves the description text from the layout.
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < mLengthTable - 20) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if (mLengthTable - 10 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        /*Load arrays for_(lessons/homework/score) from_dB*/
        cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        // An empty table skips the loop and the arrays keep their default null entries. Column
        // indices are looked up once, before the loop, and reused for every row.
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");

            int lesson_1ColIndex = cursor.getColumnIndex("lesson");
            int homework_1ColIndex = cursor.getColumnIndex("homework");
            int score_1ColIndex = cursor.getColumnIndex("score");
            int date_1ColIndex = cursor.getColumnIndex("date");
            int color_1ColIndex = cursor.getColumnIndex("color");

            int image_1ColIndex = cursor.getColumnIndex("image_1");
            int image_2ColIndex = cursor.getColumnIndex("image_2");
            int image_3ColIndex = cursor.getColumnIndex("image_3");

            do {
                // Row id 1 is stored at index 0, id 2 at index 1, and so on, so array index n
                // always refers to database id n + 1.
                int id = cursor.getInt(idColIndex);

                mLessonsArray[id - 1] = cursor.getString(lesson_1ColIndex);
                mHomeworkArray[id - 1] = cursor.getString(homework_1ColIndex);
                mScoreArray[id - 1] = cursor.getString(score_1ColIndex);
                mDateArray[id - 1] = cursor.getString(date_1ColIndex);
                mColorArray[id - 1] = cursor.getString(color_1ColIndex);

                mImageStatusArray_1[id - 1] = cursor.getString(image_1ColIndex);
                mImageStatusArray_2[id - 1] = cursor.getString(image_2ColIndex);
                mImageStatusArray_3[id - 1] = cursor.getString(image_3ColIndex);

            } while (cursor.moveToNext());
        }
        cursor.close();

        /*Load arrays for_time from_dB*/
        cursor = db.query("time_table", null, null, null, null, null, null);

        // Reads the time for each lesson slot from the column pair chosen above. Ids in time_table
        // are expected to be 1 to 10, matching the ten-element time arrays.
        if (cursor.moveToFirst()){
            int idColIndex = cursor.getColumnIndex("id");

            int mTimeInIndex = cursor.getColumnIndex(mTimeIn);
            int mTimeOutIndex = cursor.getColumnIndex(mTimeOut);

            do {
                int id = cursor.getInt(idColIndex);

                // Row id 3, for example, fills index 2, which updateAllView uses for the third
                // lesson row.
                mTimeInArray[id - 1] = cursor.getString(mTimeInIndex);
                mTimeOutArray[id - 1] = cursor.getString(mTimeOutIndex);

            } while (cursor.moveToNext());
        }
        cursor.close();

        // This must come after the day arrays, the time arrays and the view fields are all filled,
        // because it reads every one of them.
        updateAllView();

        /*LINEAR_LAYOUT'S*/
        View.OnClickListener linearButtonList = new View.OnClickListener() {
            // One shared listener is used for all thirty clickable views. It tells them apart by
            // view id and passes the 1-based slot number to the matching navigation method.
            @Override
            public void onClick(View v) {
                // A row layout opens the lesson list, a homework view opens the homework editor,
                // and a score view opens the score screen. Ids not listed here are ignored.
                switch (v.getId()) {
                    case R.id.layout_1:
                        gotoLessonsList(1);
                        break;
                    case R.id.layout_2:
                        gotoLessonsList(2);
                        break;
                    case R.id.layout_3:
                        gotoLessonsList(3);
                        break;
                    case R.id.layout_4:
                        gotoLessonsList(4);
                        break;
                    case R.id.layout_5:
                        gotoLessonsList(5);
                        break;
                    case R.id.layout_6:
                        gotoLessonsList(6);
                        break;
                    case R.id.layout_7:
                        gotoLessonsList(7);
                        break;
                    case R.id.layout_8:
                        gotoLessonsList(8);
                        break;
                    case R.id.layout_9:
                        gotoLessonsList(9);
                        break;
                    case R.id.layout_10:
                        gotoLessonsList(10);
                        break;

                    case R.id.mission_1:
                        gotoHomework(1);
                        break;
                    case R.id.mission_2:
                        gotoHomework(2);
                        break;
                    case R.id.mission_3:
                        gotoHomework(3);
                        break;
                    case R.id.mission_4:
                        gotoHomework(4);
                        break;
                    case R.id.mission_5:
                        gotoHomework(5);
                        break;
                    case R.id.mission_6:
                        gotoHomework(6);
                        break;
                    case R.id.mission_7:
                        gotoHomework(7);
                        break;
                    case R.id.mission_8:
                        gotoHomework(8);
                        break;
                    case R.id.mission_9:
                        gotoHomework(9);
                        break;
                    case R.id.mission_10:
                        gotoHomework(10);
                        break;

                    case R.id.score_1:
                        goToScore(1);
                        break;
                    case R.id.score_2:
                        goToScore(2);
                        break;
                    case R.id.score_3:
                        goToScore(3);
                        break;
                    case R.id.score_4:
                        goToScore(4);
                        break;
                    case R.id.score_5:
                        goToScore(5);
                        break;
                    case R.id.score_6:
                        goToScore(6);
                        break;
                    case R.id.score_7:
                        goToScore(7);
                        break;
                    case R.id.score_8:
                        goToScore(8);
                        break;
                    case R.id.score_9:
                        goToScore(9);
                        break;
                    case R.id.score_10:
                        goToScore(10);
                        break;
                }
            }
        };
        // Only these thirty views are wired to the listener. The lesson and time text views inside
        // each row have no listener of their own.
        mLayout_1.setOnClickListener(linearButtonList);
        mLayout_2.setOnClickListener(linearButtonList);
        mLayout_3.setOnClickListener(linearButtonList);
        mLayout_4.setOnClickListener(linearButtonList);
        mLayout_5.setOnClickListener(linearButtonList);
        mLayout_6.setOnClickListener(linearButtonList);
        mLayout_7.setOnClickListener(linearButtonList);
        mLayout_8.setOnClickListener(linearButtonList);
        mLayout_9.setOnClickListener(linearButtonList);
        mLayout_10.setOnClickListener(linearButtonList);

        mMission_1.setOnClickListener(linearButtonList);
        mMission_2.setOnClickListener(linearButtonList);
        mMission_3.setOnClickListener(linearButtonList);
        mMission_4.setOnClickListener(linearButtonList);
        mMission_5.setOnClickListener(linearButtonList);
        mMission_6.setOnClickListener(linearButtonList);
        mMission_7.setOnClickListener(linearButtonList);
        mMission_8.setOnClickListener(linearButtonList);
        mMission_9.setOnClickListener(linearButtonList);
        mMission_10.setOnClickListener(linearButtonList);

        mScore_1.setOnClickListener(linearButtonList);
        mScore_2.setOnClickListener(linearButtonList);
        mScore_3.setOnClickListener(linearButtonList);
        mScore_4.setOnClickListener(linearButtonList);
        mScore_5.setOnClickListener(linearButtonList);
        mScore_6.setOnClickListener(linearButtonList);
        mScore_7.setOnClickListener(linearButtonList);
        mScore_8.setOnClickListener(linearButtonList);
        mScore_9.setOnClickListener(linearButtonList);
        mScore_10.setOnClickListener(linearButtonList);

        // Long presses are handled only for row layouts and homework views. A row passes its
        // current lesson text to the teacher lookup, and a homework view passes its slot number
        // and text to the done-mark toggle.
        View.OnLongClickListener infoListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_1:
                        infoForLesson(mLesson_1.getText().toString());
                        break;
                    case R.id.layout_2:
                        infoForLesson(mLesson_2.getText().toString());
                        break;
                    case R.id.layout_3:
                        infoForLesson(mLesson_3.getText().toString());
                        break;
                    case R.id.layout_4:
                        infoForLesson(mLesson_4.getText().toString());
                        break;
                    case R.id.layout_5:
                        infoForLesson(mLesson_5.getText().toString());
                        break;
                    case R.id.layout_6:
                        infoForLesson(mLesson_6.getText().toString());
                        break;
                    case R.id.layout_7:
                        infoForLesson(mLesson_7.getText().toString());
                        break;
                    case R.id.layout_8:
                        infoForLesson(mLesson_8.getText().toString());
                        break;
                    case R.id.layout_9:
                        infoForLesson(mLesson_9.getText().toString());
                        break;
                    case R.id.layout_10:
                        infoForLesson(mLesson_10.getText().toString());
                        break;

                    case R.id.mission_1:
                        setMissionColor(1, mMission_1.getText().toString());
                        break;
                    case R.id.mission_2:
                        setMissionColor(2, mMission_2.getText().toString());
                        break;
                    case R.id.mission_3:
                        setMissionColor(3, mMission_3.getText().toString());
                        break;
                    case R.id.mission_4:
                        setMissionColor(4, mMission_4.getText().toString());
                        break;
                    case R.id.mission_5:
                        setMissionColor(5, mMission_5.getText().toString());
                        break;
                    case R.id.mission_6:
                        setMissionColor(6, mMission_6.getText().toString());
                        break;
                    case R.id.mission_7:
                        setMissionColor(7, mMission_7.getText().toString());
                        break;
                    case R.id.mission_8:
                        setMissionColor(8, mMission_8.getText().toString());
                        break;
                    case R.id.mission_9:
                        setMissionColor(9, mMission_9.getText().toString());
                        break;
                    case R.id.mission_10:
                        setMissionColor(10, mMission_10.getText().toString());
                        break;
                }
                // Returning true consumes the long press for every view, so Android does not also
                // deliver a normal click for it.
                return true;
            }
        };

        // Score views get no long-press listener.
        mLayout_1.setOnLongClickListener(infoListener);
        mLayout_2.setOnLongClickListener(infoListener);
        mLayout_3.setOnLongClickListener(infoListener);
        mLayout_4.setOnLongClickListener(infoListener);
        mLayout_5.setOnLongClickListener(infoListener);
        mLayout_6.setOnLongClickListener(infoListener);
        mLayout_7.setOnLongClickListener(infoListener);
        mLayout_8.setOnLongClickListener(infoListener);
        mLayout_9.setOnLongClickListener(infoListener);
        mLayout_10.setOnLongClickListener(infoListener);

        mMission_1.setOnLongClickListener(infoListener);
        mMission_2.setOnLongClickListener(infoListener);
        mMission_3.setOnLongClickListener(infoListener);
        mMission_4.setOnLongClickListener(infoListener);
        mMission_5.setOnLongClickListener(infoListener);
        mMission_6.setOnLongClickListener(infoListener);
        mMission_7.setOnLongClickListener(infoListener);
        mMission_8.setOnLongClickListener(infoListener);
        mMission_9.setOnLongClickListener(infoListener);
        mMission_10.setOnLongClickListener(infoListener);

        // The helper is closed once setup is done. Later methods reopen it with
        // getWritableDatabase before they use db.
        mDatabaseHelper.close();

        return view;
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
     * The lesson number is sent as a string, while the other two navigation methods send their
     * slot number as an int. The week offset and table size go along so the list screen can work
     * out the rows of the same week.
     */
    public void gotoLessonsList(int i) {
        String lessonNumber = Integer.toString(i);
        Intent intent = new Intent(getActivity(), LessonsListActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", lessonNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);
        // Each navigation method uses its own request code: 11 here, 12 for homework and 1 for
        // scores.
        startActivityForResult(intent, 11);
    }

    /**
     * Sends the lesson name of the tapped slot and the date of the week's first row. For example,
     * with offset 10 and slot 3, the lesson comes from index 12 and the date from index 10.
     */
    public void gotoHomework(int i) {
        Intent intent = new Intent(getActivity(), HomeworkActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", i);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + i - 1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }

    /**
     * Sends only the table, the slot number and the week offset. The score screen gets no lesson
     * name or date from here.
     */
    public void goToScore(int i) {
        Intent intent = new Intent(getActivity(), ScoreActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", i);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies the current week's slice of the arrays into the ten rows, updates the time labels,
     * the attachment icons and the homework colours, and writes reset done marks to the database.
     * It needs mSizeAnchor + 9 to be a valid index into the day arrays.
     */
    public void updateAllView () {
        // The helper may already have been closed by an earlier call, so the database is reopened
        // here before saveColorStatus writes through db.
        db = mDatabaseHelper.getWritableDatabase();
        /*Lesson's*/
        int mWeek_1 = mSizeAnchor;
        int mWeek_2 = mSizeAnchor + 1;
        int mWeek_3 = mSizeAnchor + 2;
        int mWeek_4 = mSizeAnchor + 3;
        int mWeek_5 = mSizeAnchor + 4;
        int mWeek_6 = mSizeAnchor + 5;
        int mWeek_7 = mSizeAnchor + 6;
        int mWeek_8 = mSizeAnchor + 7;
        int mWeek_9 = mSizeAnchor + 8;
        int mWeek_10 = mSizeAnchor + 9;

        /*HEAD_TITLE*/
        mTitleWeek.setText(getText(R.string.tuesday_txt) + " " + mDateArray[mSizeAnchor]);
        mLesson_1.setText(mLessonsArray[mWeek_1]);
        mLesson_2.setText(mLessonsArray[mWeek_2]);
        mLesson_3.setText(mLessonsArray[mWeek_3]);
        mLesson_4.setText(mLessonsArray[mWeek_4]);
        mLesson_5.setText(mLessonsArray[mWeek_5]);
        mLesson_6.setText(mLessonsArray[mWeek_6]);
        mLesson_7.setText(mLessonsArray[mWeek_7]);
        mLesson_8.setText(mLessonsArray[mWeek_8]);
        mLesson_9.setText(mLessonsArray[mWeek_9]);
        mLesson_10.setText(mLessonsArray[mWeek_10]);

        /*Invisible time, if lesson is empty*/
        /*Lesson 1*/
        if (mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            // The "start - end" text is set only when at least one of the two times is non-empty.
            // Otherwise the label keeps whatever text it had before, such as the placeholder from
            // the layout.
            if (!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }
        /*Lesson 2*/
        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            // Same rule as slot 1, using time index 1 for the second lesson position.
            if (!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals("")) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }
        /*Lesson 3*/
        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals("")) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }
        /*Lesson 4*/
        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals("")) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }
        /*Lesson 5*/
        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals("")) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }
        /*Lesson 6*/
        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals("")) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }
        /*Lesson 7*/
        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals("")) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }
        /*Lesson 8*/
        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals("")) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }
        /*Lesson 9*/
        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals("")) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }
       /*Lesson 10*/
        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        /*Set Image_Status for_Missions_TV's*/
        TextView[] array = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5,
                mMission_6, mMission_7, mMission_8, mMission_9, mMission_10};

        // Because & binds tighter than ||, each line checks one image column for a value that is
        // neither "0" nor "1", and the icon is shown if any of the three columns passes. For
        // example, the values "0", "1" and "x" turn the icon on because of the third column.
        for (int i = 0; i < 10; i++) {
            if (!mImageStatusArray_1[mSizeAnchor + i].equals("0") & !mImageStatusArray_1[mSizeAnchor + i].equals("1") ||
                    !mImageStatusArray_2[mSizeAnchor + i].equals("0") & !mImageStatusArray_2[mSizeAnchor + i].equals("1") ||
                    !mImageStatusArray_3[mSizeAnchor + i].equals("0") & !mImageStatusArray_3[mSizeAnchor + i].equals("1")) {
                // The loop only ever adds the icon and never removes it. A freshly inflated view
                // starts with no icon.
                array[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        /*HOMEWORK'S & SCORE'S*/
        mMission_1.setText(mHomeworkArray[mWeek_1]);
        mMission_2.setText(mHomeworkArray[mWeek_2]);
        mMission_3.setText(mHomeworkArray[mWeek_3]);
        mMission_4.setText(mHomeworkArray[mWeek_4]);
        mMission_5.setText(mHomeworkArray[mWeek_5]);
        mMission_6.setText(mHomeworkArray[mWeek_6]);
        mMission_7.setText(mHomeworkArray[mWeek_7]);
        mMission_8.setText(mHomeworkArray[mWeek_8]);
        mMission_9.setText(mHomeworkArray[mWeek_9]);
        mMission_10.setText(mHomeworkArray[mWeek_10]);

        /*For color status*/
        saveColorStatus(TABLE_NAME);

        // A stored "0" draws the homework in black. Any other value, such as "1" after a toggle,
        // draws it in dark gray.
        if (mColorArray[mWeek_1].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_2].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_3].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_4].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_5].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_6].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_7].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_8].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_9].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mWeek_10].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Scores are copied as stored. A null entry shows an empty view.
        mScore_1.setText(mScoreArray[mWeek_1]);
        mScore_2.setText(mScoreArray[mWeek_2]);
        mScore_3.setText(mScoreArray[mWeek_3]);
        mScore_4.setText(mScoreArray[mWeek_4]);
        mScore_5.setText(mScoreArray[mWeek_5]);
        mScore_6.setText(mScoreArray[mWeek_6]);
        mScore_7.setText(mScoreArray[mWeek_7]);
        mScore_8.setText(mScoreArray[mWeek_8]);
        mScore_9.setText(mScoreArray[mWeek_9]);
        mScore_10.setText(mScoreArray[mWeek_10]);

        // Closes the helper reopened at the top of this method.
        mDatabaseHelper.close();

    }

    /*Помечаем выполненное домашнее задание*/
    public void setMissionColor(int number, String key) {
        // Homework text that is blank after trimming skips the update and shows a toast instead.
        if (key.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();

            String mNewCellValue = null;

            // Reads the slot's current mark from the in-memory array and flips it. For example,
            // with offset 10 and slot 3, index 12 holding "1" yields "0", and any value other than
            // "1" yields "1".
            switch (number) {
                case 1:
                    if (mColorArray[mSizeAnchor].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 2:
                    if (mColorArray[mSizeAnchor + 1].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 3:
                    if (mColorArray[mSizeAnchor + 2].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 4:
                    if (mColorArray[mSizeAnchor + 3].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 5:
                    if (mColorArray[mSizeAnchor + 4].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 6:
                    if (mColorArray[mSizeAnchor + 5].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 7:
                    if (mColorArray[mSizeAnchor + 6].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 8:
                    if (mColorArray[mSizeAnchor + 7].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 9:
                    if (mColorArray[mSizeAnchor + 8].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
                case 10:
                    if (mColorArray[mSizeAnchor + 9].equals("1")) {
                        mNewCellValue = "0";
                    } else {
                        mNewCellValue = "1";
                    }
                    break;
            }

            // The new mark is written to the id that matches the array index read above: slot 3
            // with offset 10 reads index 12 and updates id 13.
            ContentValues cv = new ContentValues();
            cv.put("color", mNewCellValue);
            db.update(TABLE_NAME, cv, "id = ?", new String[]{Integer.toString(number + mSizeAnchor)});
            mDatabaseHelper.close();

            // Marking as done plays marker_out and clearing the mark plays marker_in. Each player
            // is created and started on a new thread, and its completion listener releases it once
            // playback ends.
            if (mNewCellValue.equals("1")) {
                Thread myThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mPlayer.start();
                    }
                });
                myThread.start();
            } else if (mNewCellValue.equals("0")) {
                Thread myThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mPlayer = MediaPlayer.create(getActivity(), R.raw.marker_in);
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mPlayer.start();
                    }
                });
                myThread.start();
            }

            ((MainActivity) getActivity()).onRefreshActivity();
        } else {
            // The toast text means "Empty line!".
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }

    /*Save color status*/
    public void saveColorStatus(String tableName) {
        if (mMission_1.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(1, "0", tableName);
        }
        if (mMission_2.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(2, "0", tableName);
        }
        if (mMission_3.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(3, "0", tableName);
        }
        if (mMission_4.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(4, "0", tableName);
        }
        if (mMission_5.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(5, "0", tableName);
        }
        if (mMission_6.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(6, "0", tableName);
        }
        if (mMission_7.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(7, "0", tableName);
        }
        if (mMission_8.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(8, "0", tableName);
        }
        if (mMission_9.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(9, "0", tableName);
        }
        if (mMission_10.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(10, "0", tableName);
        }
    }

    /**
     * Writes one colour value to the row of the given slot in the current week. The id is number +
     * mSizeAnchor, so slot 1 with offset 20 updates id 21, which is array index 20.
     */
    public void dbUpdateForColorStatus(int number, String color, String tableName) {
        db = mDatabaseHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("color", color);
        db.update(tableName, cv, "id = ?", new String[]{Integer.toString(number + mSizeAnchor)});

        mDatabaseHelper.close();
    }

    /*Show teacher's info for lesson*/
    public void infoForLesson(String lessonName) {
        // The flag starts at 1 on every call, so the "no information" toast depends only on the
        // current search.
        mAnchor = 1;

        if (lessonName.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();

            // Reads the whole teachers table and filters the rows in Java rather than with a WHERE
            // clause.
            Cursor cursor = db.query("teachers_table", null, null, null, null, null, null);

            if (cursor.moveToFirst()){
                int myTeacherColIndex = cursor.getColumnIndex("teacher_name");
                int myJob_2ColIndex = cursor.getColumnIndex("teacher_job_1");
                int myJob_3ColIndex = cursor.getColumnIndex("teacher_job_2");
                int myJob_4ColIndex = cursor.getColumnIndex("teacher_job_3");

                int myBirthDayColIndex = cursor.getColumnIndex("teacher_birthday");
                int myPhoneColIndex = cursor.getColumnIndex("teacher_phone");
                int myClassroomColIndex = cursor.getColumnIndex("teacher_classroom");

                do {
                    String mTeacherArr = cursor.getString(myTeacherColIndex);

                    String mJob_1Arr = cursor.getString(myJob_2ColIndex);
                    String mJob_2Arr = cursor.getString(myJob_3ColIndex);
                    String mJob_3Arr = cursor.getString(myJob_4ColIndex);

                    String mBirthDayArr = cursor.getString(myBirthDayColIndex);
                    String mPhoneArr = cursor.getString(myPhoneColIndex);
                    String mClassroomArr = cursor.getString(myClassroomColIndex);

                    // The comparison is exact and case-sensitive. Each matching teacher starts its
                    // own InfoForTeacherActivity, so two teachers who list the same lesson open
                    // two screens.
                    if (mJob_1Arr.equals(lessonName) || mJob_2Arr.equals(lessonName) || mJob_3Arr.equals(lessonName)) {
                        Intent intent = new Intent(getActivity(), InfoForTeacherActivity.class);
                        intent.putExtra("name", mTeacherArr);

                        intent.putExtra("job_1", mJob_1Arr);
                        intent.putExtra("job_2", mJob_2Arr);
                        intent.putExtra("job_3", mJob_3Arr);

                        intent.putExtra("birthday", mBirthDayArr);
                        intent.putExtra("phone", mPhoneArr);
                        intent.putExtra("classroom", mClassroomArr);
                        startActivity(intent);
                        mAnchor = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        if (mAnchor == 1) {
            if (lessonName.trim().length() != 0) {
                // The toast text means "No information for the subject" followed by the lesson
                // name in quotes. A blank name instead shows the "Empty line!" toast.
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lessonName + "\"", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
            }
        }

        // Runs on every path, including the blank-name case where the database was not reopened in
        // this call.
        mDatabaseHelper.close();
    }


}
