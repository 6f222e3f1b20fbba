/*
 * Shows one Saturday page of a school diary: ten lesson slots, each with its homework, score and
 * start–end time, read from saturday_table and time_table in an SQLite database. onCreateView
 * loads every row of the table into parallel arrays indexed by id - 1, takes the offset
 * mSizeAnchor from MainActivity, and fills the views for the ten rows starting at that offset
 * through updateAllView. A short tap on a slot opens the lesson list, homework or score screen,
 * passing the table name and offset. A long tap either looks up the teacher for the lesson or
 * toggles the homework's colour flag in the database and then asks MainActivity to refresh. The
 * methods that touch the database reopen it with getWritableDatabase and close the helper before
 * they return.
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

//10 элементов
public class SaturdayFragment extends Fragment{
    /**
     * Table whose rows fill this page. It is also sent as the "table" extra to the lesson list,
     * homework and score screens, so they work on the same table.
     */
    final String TABLE_NAME = "saturday_table";
    /**
     * Key under which newInstance stores the page number in the arguments bundle.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * Key in the for_time_select preferences. A value of "1" selects the first pair of time
     * columns; any other value, including a missing one, selects the second pair.
     */
    final String CHOICE_OPTION = "choice_of_option_saturday";
    /**
     * mLengthTable is the table's row count and the length of every per-row array. mSizeAnchor is
     * the zero-based index of the first of the ten rows shown, so slot n maps to array index
     * mSizeAnchor + n - 1 and to row id mSizeAnchor + n. mAnchor is the found/not-found flag used
     * by infoForLesson.
     */
    int mLengthTable, mSizeAnchor, mAnchor;
    ScrollView mScrollView;
    /**
     * Parallel per-row arrays indexed by row id - 1. The two time arrays are the exception: they
     * hold ten entries indexed by slot position, so every week shows the same times.
     */
    String[] mLessonsArray, mHomeworkArray, mScoreArray, mDateArray,
            mTimeInArray, mTimeOutArray, mColorArray, mImageStatusArray_1, mImageStatusArray_2, mImageStatusArray_3;
    /**
     * mTimeIn and mTimeOut hold the names of the time_table columns chosen from the preference,
     * not the times themselves.
     */
    String mTimeIn, mTimeOut, mChoiceOption;
    SharedPreferences mTimeSelect, mFon;

    RelativeLayout mRelativeLayoutMain;
    /**
     * Each slot has four text views: lesson name, homework, start–end time and score. Slot numbers
     * 1 to 10 match the layout ids and the numbers passed to the navigation methods.
     */
    TextView mLesson_1, mMission_1, mStartOrFinish_1, mScore_1;
    TextView mLesson_2, mMission_2, mStartOrFinish_2, mScore_2;
    TextView mLesson_3, mMission_3, mStartOrFinish_3, mScore_3;
    TextView mLesson_4, mMission_4, mStartOrFinish_4, mScore_4;
    TextView mLesson_5, mMission_5, mStartOrFinish_5, mScore_5;
    TextView mLesson_6, mMission_6, mStartOrFinish_6, mScore_6;
    TextView mLesson_7, mMission_7, mStartOrFinish_7, mScore_7;
    TextView mLesson_8, mMission_8, mStartOrFinish_8, mScore_8;
    TextView mLesson_9, mMission_9, mStartOrFinish_9, mScore_9;
    TextView mLesson_10, mMission_10, mStartOrFinish_10, mScore_10;
    /**
     * Row containers for the ten slots. A tap opens the lesson list; a long tap looks up the
     * teacher for the slot's lesson.
     */
    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6,
            mLayout_7, mLayout_8, mLayout_9, mLayout_10;

    /**
     * The helper is closed at the end of onCreateView and of each database method. db is
     * reassigned from getWritableDatabase before every use, so any new code that writes through db
     * must reopen it the same way.
     */
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;

    /**
     * descriptionView shows whether the page is the current, previous or next week; titleWeekHead
     * shows the day name and the date.
     */
    TextView mDescriptionViewMonday, mTitleWeek;

    /**
     * Stores the page number in the arguments bundle, which the fragment framework keeps when it
     * recreates the fragment.
     */
    public static SaturdayFragment newInstance(int page) {
        SaturdayFragment pageFragment = new SaturdayFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout parameters are not resolved
        // against the container; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.all_weeks, null);

        // The database name is read from the current_db preferences under my_db, so this page
        // opens whichever database name is stored there.
        SharedPreferences database = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String myDB = database.getString("my_db", "");

        mDatabaseHelper = new DatabaseHelper(getActivity(), myDB);
        db = mDatabaseHelper.getWritableDatabase();

        // The host must be MainActivity or this cast throws ClassCastException. The offset is read
        // only here, when the view is created.
        mSizeAnchor = ((MainActivity) getActivity()).mSizeAnchor;

        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        // For example, a stored "1" reads columns time_in_1 and time_out_1; "2" or a missing value
        // reads time_in_2 and time_out_2.
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        mFon = this.getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Background choice stored as a string number and matched by the switch below.
        String mFonCurrent = mFon.getString("fon", "");

        String select = "select * from " + TABLE_NAME;
        // This query only counts the rows so the arrays can be sized; its cursor is closed right
        // after.
        Cursor cr = db.rawQuery(select, null);

        mLengthTable = cr.getCount();
        cr.close();

        // The arrays are sized to the row count. With 30 rows they cover indices 0 to 29, and the
        // page reads indices mSizeAnchor to mSizeAnchor + 9, so mSizeAnchor can be at most 20.
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];
        // Fixed at ten because time rows are placed by id - 1, so time_table ids must be 1 to 10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        mRelativeLayoutMain = view.findViewById(R.id.relativeLayoutMain);

        mLayout_1 = view.findViewById(R.id.layout_1);
        mLayout_2 = view.findViewById(R.id.layout_2);
        mLayout_3 = view.findViewById(R.id.layout_3);
        mLayout_4 = view.findViewById(R.id.layout_4);
        mLayout_5 = view.findViewById(R.id.layout_5);
        mLayout_6 = view.findViewById(R.id.layout_6);
        mLayout_7 = view.findViewById(R.id.layout_7);
        mLayout_8 = view.findViewById(R.id.layout_8);
        mLayout_9 = view.findViewById(R.id.layout_9);
        mLayout_10 = view.findViewById(R.id.layout_10);

        mLesson_1 = view.findViewById(R.id.lesson_1);
        mLesson_2 = view.findViewById(R.id.lesson_2);
        mLesson_3 = view.findViewById(R.id.lesson_3);
        mLesson_4 = view.findViewById(R.id.lesson_4);
        mLesson_5 = view.findViewById(R.id.lesson_5);
        mLesson_6 = view.findViewById(R.id.lesson_6);
        mLesson_7 = view.findViewById(R.id.lesson_7);
        mLesson_8 = view.findViewById(R.id.lesson_8);
        mLesson_9 = view.findViewById(R.id.lesson_9);
        mLesson_10 = view.findViewById(R.id.lesson_10);

        mMission_1 = view.findViewById(R.id.mission_1);
        mMission_2 = view.findViewById(R.id.mission_2);
        mMission_3 = view.findViewById(R.id.mission_3);
        mMission_4 = view.findViewById(R.id.mission_4);
        mMission_5 = view.findViewById(R.id.mission_5);
        mMission_6 = view.findViewById(R.id.mission_6);
        mMission_7 = view.findViewById(R.id.mission_7);
        mMission_8 = view.findViewById(R.id.mission_8);
        mMission_9 = view.findViewById(R.id.mission_9);
        mMission_10 = view.findViewById(R.id.mission_10);


        mStartOrFinish_1 = view.findViewById(R.id.start_or_finish_1);
        mStartOrFinish_2 = view.findViewById(R.id.start_or_finish_2);
        mStartOrFinish_3 = view.findViewById(R.id.start_or_finish_3);
        mStartOrFinish_4 = view.findViewById(R.id.start_or_finish_4);
        mStartOrFinish_5 = view.findViewById(R.id.start_or_finish_5);
        mStartOrFinish_6 = view.findViewById(R.id.start_or_finish_6);
        mStartOrFinish_7 = view.findViewById(R.id.start_or_finish_7);
        mStartOrFinish_8 = view.findViewById(R.id.start_or_finish_8);
        mStartOrFinish_9 = view.findViewById(R.id.start_or_finish_9);
        mStartOrFinish_10 = view.findViewById(R.id.start_or_finish_10);

        mScore_1 = view.findViewById(R.id.score_1);
        mScore_2 = view.findViewById(R.id.score_2);
        mScore_3 = view.findViewById(R.id.score_3);
        mScore_4 = view.findViewById(R.id.score_4);
        mScore_5 = view.findViewById(R.id.score_5);
        mScore_6 = view.findViewById(R.id.score_6);
        mScore_7 = view.findViewById(R.id.score_7);
        mScore_8 = view.findViewById(R.id.score_8);
        mScore_9 = view.findViewById(R.id.score_9);
        mScore_10 = view.findViewById(R.id.score_10);

        mScrollView = view.findViewById(R.id.mainScrollView);
        mDescriptionViewMonday = view.findViewById(R.id.descriptionView);
        mTitleWeek = view.findViewById(R.id.titleWeekHead);

        // Values "1" to "32" select the repeating background drawable with the same number. Any
        // other value, including a missing preference, keeps the layout's own background.
        switch (mFonCurrent) {
            case "1": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1)); break;
            case "2": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2)); break;
            case "3": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3)); break;
            case "4": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4)); break;
            case "5": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5)); break;
            case "6": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6)); break;
            case "7": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7)); break;
            case "8": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8)); break;
            case "9": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9)); break;
            case "10": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10)); break;
            case "11": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11)); break;
            case "12": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12)); break;
            case "13": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13)); break;
            case "14": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14)); break;
            case "15": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15)); break;
            case "16": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16)); break;
            case "17": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17)); break;
            case "18": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18)); break;
            case "19": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19)); break;
            case "20": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20)); break;
            case "21": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21)); break;
            case "22": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22)); break;
            case "23": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23)); break;
            case "24": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24)); break;
            case "25": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25)); break;
            case "26": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26)); break;
            case "27": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27)); break;
            case "28": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28)); break;
            case "29": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29)); break;
            case "30": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30)); break;
            case "31": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31)); break;
            case "32": mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32)); break;
            default: break;
        }

        // Chooses the week label from the offset relative to the end of the table. With 30 rows,
        // offset 10 gives this week, any offset below 10 (such as 0) gives the previous week, and
        // offset 20 gives the next week. Any other offset, such as 15, matches no branch and
        // leaves the layout's text.
        if (mLengthTable - 20 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        }
        else if (mSizeAnchor < mLengthTable - 20) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        }
        else if (mLengthTable - 10 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // Reads all rows. Where a row is placed depends on its id column, not on the cursor order.
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);

        if (c.moveToFirst()) {
            // Column indexes are looked up once before the loop because every row of the cursor
            // has the same columns.
            int idColIndex = c.getColumnIndex("id");
            int lessonColIndex = c.getColumnIndex("lesson");
            int homeworkColIndex = c.getColumnIndex("homework");
            int scoreColIndex = c.getColumnIndex("score");
            int dateColIndex = c.getColumnIndex("date");
            int colorColIndex = c.getColumnIndex("color");
            int image1ColIndex = c.getColumnIndex("image_1");
            int image2ColIndex = c.getColumnIndex("image_2");
            int image3ColIndex = c.getColumnIndex("image_3");
            do {
                int id = c.getInt(idColIndex);
                // Each row lands at index id - 1, so ids must run from 1 to the row count. For
                // example, row id 13 fills index 12, which is slot 3 when mSizeAnchor is 10.
                mLessonsArray[id - 1] = c.getString(lessonColIndex);
                mHomeworkArray[id - 1] = c.getString(homeworkColIndex);
                mScoreArray[id - 1] = c.getString(scoreColIndex);
                mDateArray[id - 1] = c.getString(dateColIndex);
                mColorArray[id - 1] = c.getString(colorColIndex);
                mImageStatusArray_1[id - 1] = c.getString(image1ColIndex);
                mImageStatusArray_2[id - 1] = c.getString(image2ColIndex);
                mImageStatusArray_3[id - 1] = c.getString(image3ColIndex);
            } while (c.moveToNext());
        }
        c.close();

        // Time rows are read from the same database; only the two columns chosen by the preference
        // are used.
        Cursor c_time_table = db.query("time_table", null, null, null, null, null, null);

        if (c_time_table.moveToFirst()) {
            int timeIdColIndex = c_time_table.getColumnIndex("id");
            int timeInColIndex = c_time_table.getColumnIndex(mTimeIn);
            int timeOutColIndex = c_time_table.getColumnIndex(mTimeOut);

            do {
                // Placed at index id - 1 in the ten-entry arrays, so time_table id 1 supplies slot
                // 1 on every week's page.
                int id = c_time_table.getInt(timeIdColIndex);
                mTimeInArray[id - 1] = c_time_table.getString(timeInColIndex);
                mTimeOutArray[id - 1] = c_time_table.getString(timeOutColIndex);
            } while (c_time_table.moveToNext());
        }
        c_time_table.close();

        // Must run after both cursors have filled the arrays, because it reads every one of them.
        // It also reopens the database and then closes it.
        updateAllView();

        // One listener serves all thirty clickable views. It dispatches on the view id to choose
        // the target screen and the slot number from 1 to 10.
        View.OnClickListener oclBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_1: gotoLessonsList(1); break;
                    case R.id.layout_2: gotoLessonsList(2); break;
                    case R.id.layout_3: gotoLessonsList(3); break;
                    case R.id.layout_4: gotoLessonsList(4); break;
                    case R.id.layout_5: gotoLessonsList(5); break;
                    case R.id.layout_6: gotoLessonsList(6); break;
                    case R.id.layout_7: gotoLessonsList(7); break;
                    case R.id.layout_8: gotoLessonsList(8); break;
                    case R.id.layout_9: gotoLessonsList(9); break;
                    case R.id.layout_10: gotoLessonsList(10); break;

                    case R.id.mission_1: gotoHomework(1); break;
                    case R.id.mission_2: gotoHomework(2); break;
                    case R.id.mission_3: gotoHomework(3); break;
                    case R.id.mission_4: gotoHomework(4); break;
                    case R.id.mission_5: gotoHomework(5); break;
                    case R.id.mission_6: gotoHomework(6); break;
                    case R.id.mission_7: gotoHomework(7); break;
                    case R.id.mission_8: gotoHomework(8); break;
                    case R.id.mission_9: gotoHomework(9); break;
                    case R.id.mission_10: gotoHomework(10); break;

                    case R.id.score_1: goToScore(1); break;
                    case R.id.score_2: goToScore(2); break;
                    case R.id.score_3: goToScore(3); break;
                    case R.id.score_4: goToScore(4); break;
                    case R.id.score_5: goToScore(5); break;
                    case R.id.score_6: goToScore(6); break;
                    case R.id.score_7: goToScore(7); break;
                    case R.id.score_8: goToScore(8); break;
                    case R.id.score_9: goToScore(9); break;
                    case R.id.score_10: goToScore(10); break;
                }
            }
        };

        mLayout_1.setOnClickListener(oclBtn);
        mLayout_2.setOnClickListener(oclBtn);
        mLayout_3.setOnClickListener(oclBtn);
        mLayout_4.setOnClickListener(oclBtn);
        mLayout_5.setOnClickListener(oclBtn);
        mLayout_6.setOnClickListener(oclBtn);
        mLayout_7.setOnClickListener(oclBtn);
        mLayout_8.setOnClickListener(oclBtn);
        mLayout_9.setOnClickListener(oclBtn);
        mLayout_10.setOnClickListener(oclBtn);

        mMission_1.setOnClickListener(oclBtn);
        mMission_2.setOnClickListener(oclBtn);
        mMission_3.setOnClickListener(oclBtn);
        mMission_4.setOnClickListener(oclBtn);
        mMission_5.setOnClickListener(oclBtn);
        mMission_6.setOnClickListener(oclBtn);
        mMission_7.setOnClickListener(oclBtn);
        mMission_8.setOnClickListener(oclBtn);
        mMission_9.setOnClickListener(oclBtn);
        mMission_10.setOnClickListener(oclBtn);

        mScore_1.setOnClickListener(oclBtn);
        mScore_2.setOnClickListener(oclBtn);
        mScore_3.setOnClickListener(oclBtn);
        mScore_4.setOnClickListener(oclBtn);
        mScore_5.setOnClickListener(oclBtn);
        mScore_6.setOnClickListener(oclBtn);
        mScore_7.setOnClickListener(oclBtn);
        mScore_8.setOnClickListener(oclBtn);
        mScore_9.setOnClickListener(oclBtn);
        mScore_10.setOnClickListener(oclBtn);

        // Returning true marks the long press as consumed, so the short-tap listener does not also
        // fire for the same press.
        View.OnLongClickListener oclBtnLong = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    // Looks up the teacher by the lesson text currently displayed, so a long press
                    // on an empty slot ends in the empty-line toast.
                    case R.id.layout_1: infoForLesson(mLesson_1.getText().toString()); break;
                    case R.id.layout_2: infoForLesson(mLesson_2.getText().toString()); break;
                    case R.id.layout_3: infoForLesson(mLesson_3.getText().toString()); break;
                    case R.id.layout_4: infoForLesson(mLesson_4.getText().toString()); break;
                    case R.id.layout_5: infoForLesson(mLesson_5.getText().toString()); break;
                    case R.id.layout_6: infoForLesson(mLesson_6.getText().toString()); break;
                    case R.id.layout_7: infoForLesson(mLesson_7.getText().toString()); break;
                    case R.id.layout_8: infoForLesson(mLesson_8.getText().toString()); break;
                    case R.id.layout_9: infoForLesson(mLesson_9.getText().toString()); break;
                    case R.id.layout_10: infoForLesson(mLesson_10.getText().toString()); break;

                    // Passes the homework text so setMissionColor can refuse to toggle a slot with
                    // no homework.
                    case R.id.mission_1: setMissionColor(1, mMission_1.getText().toString()); break;
                    case R.id.mission_2: setMissionColor(2, mMission_2.getText().toString()); break;
                    case R.id.mission_3: setMissionColor(3, mMission_3.getText().toString()); break;
                    case R.id.mission_4: setMissionColor(4, mMission_4.getText().toString()); break;
                    case R.id.mission_5: setMissionColor(5, mMission_5.getText().toString()); break;
                    case R.id.mission_6: setMissionColor(6, mMission_6.getText().toString()); break;
                    case R.id.mission_7: setMissionColor(7, mMission_7.getText().toString()); break;
                    case R.id.mission_8: setMissionColor(8, mMission_8.getText().toString()); break;
                    case R.id.mission_9: setMissionColor(9, mMission_9.getText().toString()); break;
                    case R.id.mission_10: setMissionColor(10, mMission_10.getText().toString()); break;
                }
                return true;
            }
        };

        // Long taps are set only on the layouts and the homework views; score views react to short
        // taps only.
        mLayout_1.setOnLongClickListener(oclBtnLong);
        mLayout_2.setOnLongClickListener(oclBtnLong);
        mLayout_3.setOnLongClickListener(oclBtnLong);
        mLayout_4.setOnLongClickListener(oclBtnLong);
        mLayout_5.setOnLongClickListener(oclBtnLong);
        mLayout_6.setOnLongClickListener(oclBtnLong);
        mLayout_7.setOnLongClickListener(oclBtnLong);
        mLayout_8.setOnLongClickListener(oclBtnLong);
        mLayout_9.setOnLongClickListener(oclBtnLong);
        mLayout_10.setOnLongClickListener(oclBtnLong);

        mMission_1.setOnLongClickListener(oclBtnLong);
        mMission_2.setOnLongClickListener(oclBtnLong);
        mMission_3.setOnLongClickListener(oclBtnLong);
        mMission_4.setOnLongClickListener(oclBtnLong);
        mMission_5.setOnLongClickListener(oclBtnLong);
        mMission_6.setOnLongClickListener(oclBtnLong);
        mMission_7.setOnLongClickListener(oclBtnLong);
        mMission_8.setOnLongClickListener(oclBtnLong);
        mMission_9.setOnLongClickListener(oclBtnLong);
        mMission_10.setOnLongClickListener(oclBtnLong);

        // Closes the helper once setup is done. The click handlers reopen the database themselves
        // when they need it.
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
     * Opens the lesson list for a slot with request code 11. The slot number goes as a String
     * extra, while the offset and row count go as ints.
     */
    public void gotoLessonsList(int number) {
        String lessonNumber = Integer.toString(number);
        Intent intent = new Intent(getActivity(), LessonsListActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", lessonNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);
        startActivityForResult(intent, 11);
    }

    /**
     * Opens the homework screen with request code 12. The lesson name comes from index mSizeAnchor
     * + number - 1: with offset 10 and slot 3 that is index 12 (row id 13). The date sent is that
     * of the page's first row, which all slots share.
     */
    public void gotoHomework(int number) {
        Intent intent = new Intent(getActivity(), HomeworkActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }

    /**
     * Opens the score screen with request code 1, passing only the table, the slot number and the
     * offset.
     */
    public void goToScore(int number) {
        Intent intent = new Intent(getActivity(), ScoreActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Fills the ten slots from array indices mSizeAnchor to mSizeAnchor + 9, so mSizeAnchor + 9
     * must be below mLengthTable. It also writes colour resets for blank homework through
     * saveColorStatus.
     */
    public void updateAllView() {
        // Reopened because onCreateView and the other database methods close the helper;
        // saveColorStatus below writes through it.
        db = mDatabaseHelper.getWritableDatabase();

        // Slot k reads array index mSizeAnchor + k - 1. For example, with offset 20, slot 10 reads
        // index 29.
        int mSizeAnchor1 = mSizeAnchor + 1; int mSizeAnchor2 = mSizeAnchor + 2;
        int mSizeAnchor3 = mSizeAnchor + 3; int mSizeAnchor4 = mSizeAnchor + 4;
        int mSizeAnchor5 = mSizeAnchor + 5; int mSizeAnchor6 = mSizeAnchor + 6;
        int mSizeAnchor7 = mSizeAnchor + 7; int mSizeAnchor8 = mSizeAnchor + 8;
        int mSizeAnchor9 = mSizeAnchor + 9;

        // The title uses the date of the page's first row. With offset 10 that is mDateArray[10],
        // which comes from row id 11.
        mTitleWeek.setText(getText(R.string.saturday_txt) + " " + mDateArray[mSizeAnchor]);

        mLesson_1.setText(mLessonsArray[mSizeAnchor]);
        mLesson_2.setText(mLessonsArray[mSizeAnchor1]);
        mLesson_3.setText(mLessonsArray[mSizeAnchor2]);
        mLesson_4.setText(mLessonsArray[mSizeAnchor3]);
        mLesson_5.setText(mLessonsArray[mSizeAnchor4]);
        mLesson_6.setText(mLessonsArray[mSizeAnchor5]);
        mLesson_7.setText(mLessonsArray[mSizeAnchor6]);
        mLesson_8.setText(mLessonsArray[mSizeAnchor7]);
        mLesson_9.setText(mLessonsArray[mSizeAnchor8]);
        mLesson_10.setText(mLessonsArray[mSizeAnchor9]);

        // The time label is hidden when the lesson is blank after trimming. Otherwise it is shown,
        // and its text becomes "in - out" only when at least one of the two times is non-empty; if
        // both are empty, the label keeps its previous text. Times are read by slot position 0 to
        // 9, independent of mSizeAnchor.
        if (mLesson_1.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            if (!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals(""))
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
        }
        if (mLesson_2.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals(""))
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
        }
        if (mLesson_3.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals(""))
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
        }
        if (mLesson_4.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals(""))
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
        }
        if (mLesson_5.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals(""))
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
        }
        if (mLesson_6.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals(""))
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
        }
        if (mLesson_7.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals(""))
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
        }
        if (mLesson_8.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals(""))
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
        }
        if (mLesson_9.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals(""))
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
        }
        if (mLesson_10.getText().toString().trim().length() == 0 ) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals(""))
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
        }

        // Lets the icon loop reach the homework view of slot i + 1 by index i.
        TextView[] viewsM = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6, mMission_7, mMission_8, mMission_9, mMission_10};

        // an image status other than "0"/"1" means an attached picture: mark the homework with an icon
        for (int i = 0; i < 10; i++) {
            int bias = mSizeAnchor + i;
            // Because & binds tighter than ||, each image column is tested on its own, and one
            // qualifying image is enough to add the icon. This loop only adds the icon; it never
            // removes it.
            if (!mImageStatusArray_1[bias].equals("0") & !mImageStatusArray_1[bias].equals("1")
                    || !mImageStatusArray_2[bias].equals("0") & !mImageStatusArray_2[bias].equals("1")
                    || !mImageStatusArray_3[bias].equals("0") & !mImageStatusArray_3[bias].equals("1")) {
                viewsM[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }


        // The homework texts must be set before saveColorStatus runs, because that method decides
        // by reading them.
        mMission_1.setText(mHomeworkArray[mSizeAnchor]);
        mMission_2.setText(mHomeworkArray[mSizeAnchor1]);
        mMission_3.setText(mHomeworkArray[mSizeAnchor2]);
        mMission_4.setText(mHomeworkArray[mSizeAnchor3]);
        mMission_5.setText(mHomeworkArray[mSizeAnchor4]);
        mMission_6.setText(mHomeworkArray[mSizeAnchor5]);
        mMission_7.setText(mHomeworkArray[mSizeAnchor6]);
        mMission_8.setText(mHomeworkArray[mSizeAnchor7]);
        mMission_9.setText(mHomeworkArray[mSizeAnchor8]);
        mMission_10.setText(mHomeworkArray[mSizeAnchor9]);

        // Writes colour "0" for every slot whose homework is blank. mColorArray is not reloaded
        // afterwards, so the colours applied below still come from the values read in
        // onCreateView.
        saveColorStatus(TABLE_NAME);
        // A stored "0" shows the homework in black. Any other value, such as the "1" written by
        // setMissionColor, shows it in darker gray.
        if (mColorArray[mSizeAnchor].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor1].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor2].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor3].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor4].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor5].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor6].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor7].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor8].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor9].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Scores are shown exactly as stored, with no formatting.
        mScore_1.setText(mScoreArray[mSizeAnchor]);
        mScore_2.setText(mScoreArray[mSizeAnchor1]);
        mScore_3.setText(mScoreArray[mSizeAnchor2]);
        mScore_4.setText(mScoreArray[mSizeAnchor3]);
        mScore_5.setText(mScoreArray[mSizeAnchor4]);
        mScore_6.setText(mScoreArray[mSizeAnchor5]);
        mScore_7.setText(mScoreArray[mSizeAnchor6]);
        mScore_8.setText(mScoreArray[mSizeAnchor7]);
        mScore_9.setText(mScoreArray[mSizeAnchor8]);
        mScore_10.setText(mScoreArray[mSizeAnchor9]);

        // Closes the helper opened at the start of this method.
        mDatabaseHelper.close();
    }

    /**
     * Toggles the colour flag of a slot's homework row: a stored "1" becomes "0", and any other
     * value becomes "1". The decision uses mColorArray as loaded when the view was created. The
     * row written is id number + mSizeAnchor; for example, slot 3 with offset 10 writes id 13,
     * which matches index 12 read in the switch.
     */
    public void setMissionColor(int number, String s) {
        if (s.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();

            String color;
            switch (number) {
                case 1: if (mColorArray[mSizeAnchor].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 2: if (mColorArray[mSizeAnchor + 1].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 3: if (mColorArray[mSizeAnchor + 2].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 4: if (mColorArray[mSizeAnchor + 3].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 5: if (mColorArray[mSizeAnchor + 4].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 6: if (mColorArray[mSizeAnchor + 5].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 7: if (mColorArray[mSizeAnchor + 6].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 8: if (mColorArray[mSizeAnchor + 7].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 9: if (mColorArray[mSizeAnchor + 8].equals("1")) { color = "0"; } else { color = "1"; } break;
                case 10: if (mColorArray[mSizeAnchor + 9].equals("1")) { color = "0"; } else { color = "1"; } break;
                default: color = null;
            }


            // Only the colour column is written. The array and the views are not updated here.
            cv.put("color", color);
            db.update(TABLE_NAME, cv, "id = ?", new String[] {Integer.toString(number + mSizeAnchor) });
            mDatabaseHelper.close();
            // The sound depends on the new value: "1" plays marker_out and "0" plays marker_in.
            // Each player is released in its completion listener, and creating and starting it
            // happen on a new thread instead of the UI thread.
            if (color.equals("1"))
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                    }
                }).start();
            else
            if (color.equals("0"))
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.marker_in);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                    }
                }).start();

            ((MainActivity) getActivity()).onRefreshActivity();
        }
        else {
            // Blank homework writes nothing and only shows the empty-line toast.
            Toast.makeText(getActivity()
                    , "Пустая строка!"
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For each of the ten slots whose homework text is blank after trimming, writes colour "0" to
     * that row, so an empty slot never keeps a mark. Each write opens and closes the helper
     * separately.
     */
    public void saveColorStatus(String table) {

        if (mMission_1.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(1, "0", table);
        if (mMission_2.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(2, "0", table);
        if (mMission_3.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(3, "0", table);
        if (mMission_4.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(4, "0", table);
        if (mMission_5.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(5, "0", table);
        if (mMission_6.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(6, "0", table);
        if (mMission_7.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(7, "0", table);
        if (mMission_8.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(8, "0", table);
        if (mMission_9.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(9, "0", table);
        if (mMission_10.getText().toString().trim().length() == 0 )
            dbUpdateForColorStatus(10, "0", table);

    }

    /**
     * Writes the given colour to row id number + mSizeAnchor of the given table; for example,
     * number 1 with offset 0 writes id 1. If no row has that id, the update changes nothing.
     */
    public void dbUpdateForColorStatus(int number, String color, String table) {
        db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("color", color);
        db.update(table, cv, "id = ?", new String[] {Integer.toString(number + mSizeAnchor) });
        mDatabaseHelper.close();

    }

    /**
     * Scans every teachers_table row and opens InfoForTeacherActivity for each teacher whose job
     * 1, 2 or 3 equals the lesson exactly, with case and spaces counted. Several matches open
     * several screens. mAnchor starts at 1 and is set to 0 on a match, so if it is still 1 after
     * the scan, a toast is shown instead.
     */
    public void infoForLesson(String lesson) {

        mAnchor = 1;
        // A blank lesson skips the query entirely and falls through to the empty-line toast.
        if (lesson.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();

            Cursor t = db.query("teachers_table", null, null, null, null, null, null);

            if (t.moveToFirst()) {
                // Column indexes are found once. Every teacher's fields are read even when the
                // teacher does not match.
                int nCI = t.getColumnIndex("teacher_name");
                int jC1 = t.getColumnIndex("teacher_job_1");
                int jC2 = t.getColumnIndex("teacher_job_2");
                int jC3 = t.getColumnIndex("teacher_job_3");
                int birthDay = t.getColumnIndex("teacher_birthday");
                int phone = t.getColumnIndex("teacher_phone");
                int classRoom = t.getColumnIndex("teacher_classroom");
                do {
                    String teacherName = t.getString(nCI);
                    String teacherJob1 = t.getString(jC1);
                    String teacherJob2 = t.getString(jC2);
                    String teacherJob3 = t.getString(jC3);
                    String teacherBirthday = t.getString(birthDay);
                    String teacherPhone = t.getString(phone);
                    String teacherClassroom = t.getString(classRoom);

                    if (teacherJob1.equals(lesson) || teacherJob2.equals(lesson) || teacherJob3.equals(lesson)) {
                        Intent intent = new Intent(getActivity(), InfoForTeacherActivity.class);
                        intent.putExtra("name", teacherName);
                        intent.putExtra("job_1", teacherJob1);
                        intent.putExtra("job_2", teacherJob2);
                        intent.putExtra("job_3", teacherJob3);
                        intent.putExtra("birthday", teacherBirthday);
                        intent.putExtra("phone", teacherPhone);
                        intent.putExtra("classroom", teacherClassroom);
                        startActivity(intent);
                        mAnchor = 0;
                    }

                } while (t.moveToNext());
            }
            t.close();
        }

        // Non-blank lessons with no match get a toast naming the subject; blank lessons get the
        // empty-line toast.
        if (mAnchor == 1) {
            if (lesson.trim().length() != 0)
                Toast.makeText(getActivity()
                        , "Нет информации по предмету \"" + lesson + "\""
                        , Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity()
                        , "Пустая строка!"
                        , Toast.LENGTH_LONG).show();

        }
        // Closes the helper in both branches, including the blank-lesson case, where it was never
        // reopened in this call.
        mDatabaseHelper.close();
    }

}
