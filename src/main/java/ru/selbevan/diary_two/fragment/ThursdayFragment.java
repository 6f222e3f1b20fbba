/*
 * Shows one day's block of ten lesson slots from thursday_table (lesson names, start and end
 * times, homework, homework marks and scores) and sends taps to other screens. onCreateView reads
 * settings from SharedPreferences, loads every table row into parallel arrays indexed by row id
 * minus one, and loads ten times from time_table. It then calls updateAllView, which fills the ten
 * slots from the rows starting at the offset mSizeAnchor taken from MainActivity. Taps open the
 * lesson list, homework or score screen for slot 1 to 10. Long taps look up a teacher for the
 * lesson or toggle the homework's color flag in the database. Each database method reopens the
 * shared helper's writable database and closes the helper when done.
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

public class ThursdayFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page number in the fragment's arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    private static final String TAG = "myLogs";
    /**
     * Key in the for_time_select preferences whose value chooses which pair of time_table columns
     * this page shows.
     */
    final String CHOICE_OPTION = "choice_of_option_thursday";
    /**
     * Every query, update and Intent extra in this class targets this table; the row loading below
     * needs its ids to run from 1 up to the row count.
     */
    final String TABLE_NAME = "thursday_table";
    /**
     * Created in onCreateView from the database name kept in preferences; every later database
     * method gets db from it again and closes it afterwards.
     */
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;
    /**
     * Preference handles read once in onCreateView: time option, an unused-here token store, and
     * the background choice.
     */
    SharedPreferences mTimeSelect;
    SharedPreferences mToken;
    SharedPreferences mFon;
    TextView mLesson_1;
    TextView mLesson_2;
    TextView mLesson_3;
    TextView mLesson_4;
    TextView mLesson_5;
    TextView mLesson_6;
    TextView mLesson_7;
    TextView mLesson_8;
    TextView mLesson_9;
    TextView mLesson_10;
    TextView mMission_1;
    TextView mMission_2;
    TextView mMission_3;
    TextView mMission_4;
    TextView mMission_5;
    TextView mMission_6;
    TextView mMission_7;
    TextView mMission_8;
    TextView mMission_9;
    TextView mMission_10;
    TextView mStartOrFinish_1;
    TextView mStartOrFinish_2;
    TextView mStartOrFinish_3;
    TextView mStartOrFinish_4;
    TextView mStartOrFinish_5;
    TextView mStartOrFinish_6;
    TextView mStartOrFinish_7;
    TextView mStartOrFinish_8;
    TextView mStartOrFinish_9;
    TextView mStartOrFinish_10;
    TextView mScore_1;
    TextView mScore_2;
    TextView mScore_3;
    TextView mScore_4;
    TextView mScore_5;
    TextView mScore_6;
    TextView mScore_7;
    TextView mScore_8;
    TextView mScore_9;
    TextView mScore_10;
    TextView mDescriptionViewMonday;
    TextView mTitleWeek;
    LinearLayout mLayout_1;
    LinearLayout mLayout_2;
    LinearLayout mLayout_3;
    LinearLayout mLayout_4;
    LinearLayout mLayout_5;
    LinearLayout mLayout_6;
    LinearLayout mLayout_7;
    LinearLayout mLayout_8;
    LinearLayout mLayout_9;
    LinearLayout mLayout_10;
    ScrollView mScrollView;
    /**
     * Column names in time_table, not times; chosen from mChoiceOption in onCreateView and used
     * when reading time_table.
     */
    String mChoiceOption;
    String mTimeIn;
    String mTimeOut;
    /**
     * Row count of thursday_table; sizes the per-row arrays and drives the week label test.
     */
    int mLengthTable;
    /**
     * Index of the first row shown; slot n (1 to 10) maps to array index mSizeAnchor + n - 1 and
     * to row id mSizeAnchor + n, and the methods below all rely on that pairing.
     */
    int mSizeAnchor;
    /**
     * Parallel per-row arrays, each filled at index id - 1 from the matching column, so one index
     * gives all columns of one row.
     */
    String[] mLessonsArray;
    String[] mDateArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mColorArray;
    /**
     * Raw image_1 to image_3 values per row; updateAllView shows a marker icon for a slot when any
     * of them is neither "0" nor "1".
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    /**
     * Ten start and end times, one pair per slot position, read from the column pair named by
     * mTimeIn and mTimeOut.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    RelativeLayout mRelativeLayoutMain;
    /**
     * Flag for infoForLesson: set to 1 at its start and cleared to 0 once a matching teacher row
     * starts a screen; still 1 at the end means a toast is shown instead.
     */
    int mAnchor;

    /**
     * No-argument public constructor, which the framework needs to recreate the fragment;
     * newInstance is the path that also attaches arguments.
     */
    public ThursdayFragment() {
    }

    /**
     * Builds the fragment and stores the given page number in its arguments under
     * ARGUMENT_PAGE_NUMBER before returning it.
     */
    public static ThursdayFragment newInstance(int page) {
        ThursdayFragment pageFragment = new ThursdayFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * Only defers to the base class; all loading and view setup happen in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Only defers to the base class; nothing here depends on the activity being created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Builds the page: reads settings and all table data, fills the slots through updateAllView,
     * then attaches the tap and long-tap handlers. The data reads must finish before updateAllView
     * runs, since that method indexes the arrays filled here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment machinery attaches the returned view to its
        // container afterwards.
        View view = inflater.inflate(R.layout.all_weeks, null);

        // The database name comes from preferences, so the page reads whichever diary database is
        // current when the view is built.
        SharedPreferences dbName = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String nameDB = dbName.getString("my_db", "");

        mDatabaseHelper = new DatabaseHelper(getActivity(), nameDB);
        db = mDatabaseHelper.getWritableDatabase();

        // The host must be MainActivity, since its public mSizeAnchor is read directly; that value
        // picks which ten rows this page shows.
        mSizeAnchor = ((MainActivity) getActivity()).mSizeAnchor;

        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        // The value "1" selects the time_in_1 and time_out_1 columns; any other value, including a
        // missing key, selects the _2 columns.
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Background choice: values "1" to "32" map to fon_repeat_1 to fon_repeat_32 in the switch
        // below; any other value leaves the layout's own background.
        String fon = mFon.getString("fon", "");

        // Counts the rows first so the arrays below can be sized exactly; this cursor is closed
        // before the second query opens another.
        String selectQuery = "select * from " + TABLE_NAME;
        Cursor data = db.rawQuery(selectQuery, null);
        mLengthTable = data.getCount();
        data.close();

        // Sized to the row count, so storing at id - 1 in the next loop requires ids 1 to
        // mLengthTable with no gaps; an id above the count would fall outside the array.
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // Fixed at ten because a page shows ten slots; time_table rows with ids 1 to 10 fill them.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        mRelativeLayoutMain = (RelativeLayout) view.findViewById(R.id.relativeLayoutMain);

        // Slot n's row container, lesson, homework, time and score views share the suffix n; the
        // handlers below use these ids to tell slots apart.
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

        mScrollView = (ScrollView) view.findViewById(R.id.mainScrollView);

        mDescriptionViewMonday = (TextView) view.findViewById(R.id.descriptionView);

        mTitleWeek = (TextView) view.findViewById(R.id.titleWeekHead);

        switch (fon) {
            case "1":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
                break;
            case "2":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
                break;
            case "3":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
                break;
            case "4":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
                break;
            case "5":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
                break;
            case "6":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
                break;
            case "7":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
                break;
            case "8":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
                break;
            case "9":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
                break;
            case "10":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
                break;
            case "11":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
                break;
            case "12":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
                break;
            case "13":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
                break;
            case "14":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
                break;
            case "15":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
                break;
            case "16":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
                break;
            case "17":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
                break;
            case "18":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
                break;
            case "19":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
                break;
            case "20":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
                break;
            case "21":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
                break;
            case "22":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
                break;
            case "23":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
                break;
            case "24":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
                break;
            case "25":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
                break;
            case "26":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
                break;
            case "27":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
                break;
            case "28":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
                break;
            case "29":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
                break;
            case "30":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
                break;
            case "31":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
                break;
            case "32":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));
                break;
        }

        // Labels the block by its distance from the table end, in steps of ten rows. With 30 rows:
        // anchor 10 gives this_week, anchor 0 (below 10) gives before_week, anchor 20 gives
        // next_week. Any other anchor, such as 25, leaves the label as inflated.
        if (mLengthTable - 20 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < mLengthTable - 20) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if (mLengthTable - 10 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // Reads every row and stores each column at index id - 1, so array order follows ids
        // rather than cursor order.
        Cursor data_2 = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (data_2.moveToFirst()) {
            // Column positions are looked up once and reused for every row of the cursor.
            int idIndex = data_2.getColumnIndex("id");
            int mLesson = data_2.getColumnIndex("lesson");
            int mMyHomework = data_2.getColumnIndex("homework");
            int mMyScore = data_2.getColumnIndex("score");
            int mDate = data_2.getColumnIndex("date");
            int mColor = data_2.getColumnIndex("color");
            int mMyImage_1 = data_2.getColumnIndex("image_1");
            int mMyImage_2 = data_2.getColumnIndex("image_2");
            int mMyImage_3 = data_2.getColumnIndex("image_3");
            do {
                int indexId = data_2.getInt(idIndex);
                mLessonsArray[indexId - 1] = data_2.getString(mLesson);
                mHomeworkArray[indexId - 1] = data_2.getString(mMyHomework);
                mScoreArray[indexId - 1] = data_2.getString(mMyScore);
                mDateArray[indexId - 1] = data_2.getString(mDate);
                mColorArray[indexId - 1] = data_2.getString(mColor);
                mImageStatusArray_1[indexId - 1] = data_2.getString(mMyImage_1);
                mImageStatusArray_2[indexId - 1] = data_2.getString(mMyImage_2);
                mImageStatusArray_3[indexId - 1] = data_2.getString(mMyImage_3);
            } while (data_2.moveToNext());
        }
        data_2.close();

        // time_table rows land at id - 1 in the ten-slot arrays; only the two columns picked from
        // the time option are read, so switching the option changes which times appear.
        Cursor data_3 = db.query("time_table", null, null, null, null, null, null);
        if (data_3.moveToFirst()) {
            int idIndex = data_3.getColumnIndex("id");
            int mTimeIn_ = data_3.getColumnIndex(mTimeIn);
            int mTimeOut_ = data_3.getColumnIndex(mTimeOut);
            do {
                int indexId = data_3.getInt(idIndex);
                mTimeInArray[indexId - 1] = data_3.getString(mTimeIn_);
                mTimeOutArray[indexId - 1] = data_3.getString(mTimeOut_);
            } while (data_3.moveToNext());
        }
        data_3.close();

        // Must run after both loads above, because it reads the arrays they fill and the time
        // slots they set.
        updateAllView();

        // One listener serves all thirty tappable views and dispatches by view id: a row container
        // opens the lesson list, a homework view the homework screen, a score view the score
        // screen, each with slot number 1 to 10.
        View.OnClickListener oclBtnRefresh = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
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

        // Only row containers, homework views and score views get this listener; the time labels
        // and lesson name views are not tappable on their own.
        mLayout_1.setOnClickListener(oclBtnRefresh);
        mLayout_2.setOnClickListener(oclBtnRefresh);
        mLayout_3.setOnClickListener(oclBtnRefresh);
        mLayout_4.setOnClickListener(oclBtnRefresh);
        mLayout_5.setOnClickListener(oclBtnRefresh);
        mLayout_6.setOnClickListener(oclBtnRefresh);
        mLayout_7.setOnClickListener(oclBtnRefresh);
        mLayout_8.setOnClickListener(oclBtnRefresh);
        mLayout_9.setOnClickListener(oclBtnRefresh);
        mLayout_10.setOnClickListener(oclBtnRefresh);

        mMission_1.setOnClickListener(oclBtnRefresh);
        mMission_2.setOnClickListener(oclBtnRefresh);
        mMission_3.setOnClickListener(oclBtnRefresh);
        mMission_4.setOnClickListener(oclBtnRefresh);
        mMission_5.setOnClickListener(oclBtnRefresh);
        mMission_6.setOnClickListener(oclBtnRefresh);
        mMission_7.setOnClickListener(oclBtnRefresh);
        mMission_8.setOnClickListener(oclBtnRefresh);
        mMission_9.setOnClickListener(oclBtnRefresh);
        mMission_10.setOnClickListener(oclBtnRefresh);

        mScore_1.setOnClickListener(oclBtnRefresh);
        mScore_2.setOnClickListener(oclBtnRefresh);
        mScore_3.setOnClickListener(oclBtnRefresh);
        mScore_4.setOnClickListener(oclBtnRefresh);
        mScore_5.setOnClickListener(oclBtnRefresh);
        mScore_6.setOnClickListener(oclBtnRefresh);
        mScore_7.setOnClickListener(oclBtnRefresh);
        mScore_8.setOnClickListener(oclBtnRefresh);
        mScore_9.setOnClickListener(oclBtnRefresh);
        mScore_10.setOnClickListener(oclBtnRefresh);

        // Long taps: a row container asks for teacher details on the slot's displayed lesson name,
        // and a homework view toggles that slot's color flag, passing the displayed homework text
        // so blank homework can be refused.
        View.OnLongClickListener oclBtnLongClickRefresh = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (view.getId()) {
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
                // Returning true consumes the event, so a long tap does not also trigger the tap
                // listener on the same view.
                return true;
            }
        };

        mLayout_1.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_2.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_3.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_4.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_5.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_6.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_7.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_8.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_9.setOnLongClickListener(oclBtnLongClickRefresh);
        mLayout_10.setOnLongClickListener(oclBtnLongClickRefresh);

        mMission_1.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_2.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_3.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_4.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_5.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_6.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_7.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_8.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_9.setOnLongClickListener(oclBtnLongClickRefresh);
        mMission_10.setOnLongClickListener(oclBtnLongClickRefresh);

        // Closes the helper after setup; updateAllView and the handler methods reopen the database
        // through getWritableDatabase when they need it.
        mDatabaseHelper.close();

        return view;
    }

    /**
     * Only defers to the base class; no database work or refresh happens when the page becomes
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Only defers to the base class; the helper is already closed by each method, so nothing is
     * released here.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Opens LessonsListActivity for the slot with request code 11. The slot number goes as a
     * string extra, while the anchor and table length go as ints, so the receiver can locate the
     * row itself.
     */
    public void gotoLessonsList(int number) {
        String lessonNumber = Integer.toString(number);
        Intent rec = new Intent(getActivity(), LessonsListActivity.class);
        rec.putExtra("table", TABLE_NAME);
        rec.putExtra("lesson_number", lessonNumber);
        rec.putExtra("true_week", mSizeAnchor);
        rec.putExtra("length_table", mLengthTable);
        startActivityForResult(rec, 11);
    }

    /**
     * Opens HomeworkActivity for the slot with request code 12. The lesson name is
     * mLessonsArray[number + mSizeAnchor - 1]; with anchor 10 and slot 3 that is index 12, row id
     * 13. The date is always that of the block's first row, the same date shown in the title.
     */
    public void gotoHomework(int number) {
        Intent rec = new Intent(getActivity(), HomeworkActivity.class);
        rec.putExtra("table", TABLE_NAME);
        rec.putExtra("number", number);
        rec.putExtra("true_week", mSizeAnchor);
        rec.putExtra("lesson", mLessonsArray[number + mSizeAnchor - 1]);
        rec.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(rec, 12);
    }

    /**
     * Opens ScoreActivity with request code 1, passing only the table, slot number and anchor; no
     * lesson or score text goes along.
     */
    public void goToScore(int number) {
        Intent rec = new Intent(getActivity(), ScoreActivity.class);
        rec.putExtra("table", TABLE_NAME);
        rec.putExtra("number", number);
        rec.putExtra("true_week", mSizeAnchor);
        startActivityForResult(rec, 1);
    }

    /**
     * Pushes the loaded arrays into the ten slots: title, lessons, time labels, image markers,
     * homework text and colors, and scores. It reads indexes mSizeAnchor to mSizeAnchor + 9, so
     * the table needs at least mSizeAnchor + 10 rows.
     */
    public void updateAllView() {
        // Opened because saveColorStatus below writes to the database; the helper is closed again
        // at the end of this method.
        db = mDatabaseHelper.getWritableDatabase();

        // Each offsetK is just K, so slot K + 1 reads array index mSizeAnchor + K in every block
        // below.
        int offset1 = 1;
        int offset2 = 2;
        int offset3 = 3;
        int offset4 = 4;
        int offset5 = 5;
        int offset6 = 6;
        int offset7 = 7;
        int offset8 = 8;
        int offset9 = 9;

        // The title joins the day name with the date stored on the block's first row.
        mTitleWeek.setText(getText(R.string.thursday_txt) + " " + mDateArray[mSizeAnchor]);

        mLesson_1.setText(mLessonsArray[mSizeAnchor]);
        mLesson_2.setText(mLessonsArray[mSizeAnchor + offset1]);
        mLesson_3.setText(mLessonsArray[mSizeAnchor + offset2]);
        mLesson_4.setText(mLessonsArray[mSizeAnchor + offset3]);
        mLesson_5.setText(mLessonsArray[mSizeAnchor + offset4]);
        mLesson_6.setText(mLessonsArray[mSizeAnchor + offset5]);
        mLesson_7.setText(mLessonsArray[mSizeAnchor + offset6]);
        mLesson_8.setText(mLessonsArray[mSizeAnchor + offset7]);
        mLesson_9.setText(mLessonsArray[mSizeAnchor + offset8]);
        mLesson_10.setText(mLessonsArray[mSizeAnchor + offset9]);

        // A blank lesson hides its time label with INVISIBLE, which keeps the slot's spacing; a
        // filled one shows it. The label is rewritten only when start or end is non-empty, so with
        // both empty it keeps its existing text. Example: start "8:30" and end "" give "8:30 - ".
        // Each slot calls equals on its two time values, so time_table must supply all ten ids.
        if (mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            if (!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }

        // Same rule for slot 2 with time index 1; each later block uses its slot number minus one
        // as the time index.
        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals("")) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }

        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals("")) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }

        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals("")) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }

        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals("")) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }

        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals("")) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }

        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals("")) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }

        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals("")) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }

        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals("")) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }

        }

        // The last slot uses time index 9, the end of the ten-slot time arrays.
        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        // The array lets the marker loop reach the ten homework views by slot index.
        TextView[] tv = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6,
                mMission_7, mMission_8, mMission_9, mMission_10};
        for (int i = 0; i < 10; i++) {
            // Row index for slot i + 1, the same index the homework text uses below. Because &
            // binds tighter than ||, each line of the test checks one image column: with image_1
            // "0", image_2 "3" and image_3 "1", only the second check passes and the icon is
            // shown.
            int row = i + mSizeAnchor;
            // Mark the homework when any of its image slots holds something other than "0" or "1"
            if (!mImageStatusArray_1[row].equals("0") & !mImageStatusArray_1[row].equals("1") ||
                    !mImageStatusArray_2[row].equals("0") & !mImageStatusArray_2[row].equals("1") ||
                    !mImageStatusArray_3[row].equals("0") & !mImageStatusArray_3[row].equals("1")) {
                // Puts the system presence_online icon before the homework text; slots that fail
                // the test keep their existing drawables.
                tv[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // Homework text must be set before saveColorStatus runs, because that method decides which
        // rows to reset by reading these views.
        mMission_1.setText(mHomeworkArray[mSizeAnchor]);
        mMission_2.setText(mHomeworkArray[mSizeAnchor + offset1]);
        mMission_3.setText(mHomeworkArray[mSizeAnchor + offset2]);
        mMission_4.setText(mHomeworkArray[mSizeAnchor + offset3]);
        mMission_5.setText(mHomeworkArray[mSizeAnchor + offset4]);
        mMission_6.setText(mHomeworkArray[mSizeAnchor + offset5]);
        mMission_7.setText(mHomeworkArray[mSizeAnchor + offset6]);
        mMission_8.setText(mHomeworkArray[mSizeAnchor + offset7]);
        mMission_9.setText(mHomeworkArray[mSizeAnchor + offset8]);
        mMission_10.setText(mHomeworkArray[mSizeAnchor + offset9]);

        // Writes color "0" to the database for each slot whose homework is blank. mColorArray is
        // not changed by this, so the colors chosen below still come from the values loaded in
        // onCreateView.
        saveColorStatus(TABLE_NAME);

        // A color flag of "0" gives black text; any other value, including the "1" written by
        // setMissionColor, gives darker gray.
        if (mColorArray[mSizeAnchor].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset1].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset2].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset3].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset4].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset5].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset6].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset7].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset8].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + offset9].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Scores are shown exactly as stored, with no formatting and no hiding of blank values.
        mScore_1.setText(mScoreArray[mSizeAnchor]);
        mScore_2.setText(mScoreArray[mSizeAnchor + offset1]);
        mScore_3.setText(mScoreArray[mSizeAnchor + offset2]);
        mScore_4.setText(mScoreArray[mSizeAnchor + offset3]);
        mScore_5.setText(mScoreArray[mSizeAnchor + offset4]);
        mScore_6.setText(mScoreArray[mSizeAnchor + offset5]);
        mScore_7.setText(mScoreArray[mSizeAnchor + offset6]);
        mScore_8.setText(mScoreArray[mSizeAnchor + offset7]);
        mScore_9.setText(mScoreArray[mSizeAnchor + offset8]);
        mScore_10.setText(mScoreArray[mSizeAnchor + offset9]);

        // Closes the helper opened at the top of this method.
        mDatabaseHelper.close();
    }

    /**
     * Toggles slot number's color flag between "1" and "0", stores it on row id number +
     * mSizeAnchor, plays a sound for the new state and asks MainActivity to refresh. Blank
     * homework text only shows an empty-line toast, so empty slots cannot be marked.
     */
    public void setMissionColor(int number, String lessonName) {
        if (lessonName.trim().length() == 0) {
            Toast toast = Toast.makeText(getActivity(),
                    "Пустая строка!", Toast.LENGTH_LONG);
            toast.show();
        } else {
            db = mDatabaseHelper.getWritableDatabase();
            String strNull = "0";
            String strOne = "1";
            String mColorValue = null;

            // Reads the current flag at index mSizeAnchor + number - 1, the same row as id number
            // + mSizeAnchor. "1" becomes "0"; anything else, including "0", becomes "1". The
            // long-tap listener only passes 1 to 10, the cases covered here.
            switch (number) {
                case 1:
                    if (mColorArray[mSizeAnchor].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 2:
                    if (mColorArray[mSizeAnchor + 1].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 3:
                    if (mColorArray[mSizeAnchor + 2].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 4:
                    if (mColorArray[mSizeAnchor + 3].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 5:
                    if (mColorArray[mSizeAnchor + 4].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 6:
                    if (mColorArray[mSizeAnchor + 5].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 7:
                    if (mColorArray[mSizeAnchor + 6].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 8:
                    if (mColorArray[mSizeAnchor + 7].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 9:
                    if (mColorArray[mSizeAnchor + 8].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
                case 10:
                    if (mColorArray[mSizeAnchor + 9].equals(strOne)) {
                        mColorValue = strNull;
                    } else {
                        mColorValue = strOne;
                    }
                    break;
            }

            ContentValues cv = new ContentValues();
            cv.put("color", mColorValue);
            // Example: anchor 10 and slot 3 read the flag at index 12 and update row id 13.
            String idValue = Integer.toString(number + mSizeAnchor);
            db.update(TABLE_NAME, cv, "id = ?", new String[]{idValue});
            // The helper is closed before the sound and refresh steps, which do not touch the
            // database.
            mDatabaseHelper.close();

            // Setting "1" plays marker_out and setting "0" plays marker_in; each player is created
            // on a new thread and releases itself when playback completes.
            if (mColorValue.equals(strOne)) {
                Runnable run = new Runnable() {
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
                };
                // The thread is started and not joined, so the refresh call below runs without
                // waiting for the sound.
                Thread t = new Thread(run);
                t.start();
            } else if (mColorValue.equals(strNull)) {
                Runnable run = new Runnable() {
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
                };
                Thread t = new Thread(run);
                t.start();
            }
            ((MainActivity) getActivity()).onRefreshActivity();
        }
    }

    /**
     * For each slot whose homework view is blank, resets the row's color flag to "0", so cleared
     * homework does not stay marked in the database. Slots with text keep their stored flag. The
     * table is a parameter, though updateAllView passes TABLE_NAME.
     */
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
     * Writes imageStatus into the color column of row id numberOfField + mSizeAnchor. It opens and
     * closes the helper on each call, so one saveColorStatus pass can run up to ten open, update
     * and close rounds.
     */
    public void dbUpdateForColorStatus(int numberOfField, String imageStatus, String tableName) {
        db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("color", imageStatus);
        String idValue = Integer.toString(numberOfField + mSizeAnchor);
        db.update(tableName, cv, "id = ?", new String[]{idValue});
        mDatabaseHelper.close();
    }

    /**
     * Finds teachers whose job_1, job_2 or job_3 equals lessonName and opens
     * InfoForTeacherActivity with that teacher's name, jobs, birthday, phone and classroom. Every
     * matching row starts its own screen, so two teachers with the same subject open two. A blank
     * name skips the query, and mAnchor then picks the toast.
     */
    public void infoForLesson(String lessonName) {
        // Assumes no match until a teacher row matches.
        mAnchor = 1;

        if (lessonName.trim().length() != 0) {

            db = mDatabaseHelper.getWritableDatabase();

            Cursor teachersData = db.query("teachers_table", null, null, null, null, null, null);

            if (teachersData.moveToFirst()) {
                int teacherName = teachersData.getColumnIndex("teacher_name");
                int infoJob = teachersData.getColumnIndex("teacher_job_1");
                int infoJob_2 = teachersData.getColumnIndex("teacher_job_2");
                int infoJob_3 = teachersData.getColumnIndex("teacher_job_3");
                int teacherBirthday = teachersData.getColumnIndex("teacher_birthday");
                int teacherPhone = teachersData.getColumnIndex("teacher_phone");
                int teacherClassroom = teachersData.getColumnIndex("teacher_classroom");
                do {
                    String mTeacherName = teachersData.getString(teacherName);
                    String mTeacherJob = teachersData.getString(infoJob);
                    String mTeacherJob_2 = teachersData.getString(infoJob_2);
                    String mTeacherJob_3 = teachersData.getString(infoJob_3);
                    String mTeacherBirthday = teachersData.getString(teacherBirthday);
                    String mTeacherPhone = teachersData.getString(teacherPhone);
                    String mTeacherClassroom = teachersData.getString(teacherClassroom);

                    // Exact, case-sensitive comparison with the displayed lesson name; trimming is
                    // used only for the blank check, not for this match.
                    if (mTeacherJob.equals(lessonName) || mTeacherJob_2.equals(lessonName) ||
                            mTeacherJob_3.equals(lessonName)) {
                        Intent rec = new Intent(getActivity(), InfoForTeacherActivity.class);
                        rec.putExtra("name", mTeacherName);
                        rec.putExtra("job_1", mTeacherJob);
                        rec.putExtra("job_2", mTeacherJob_2);
                        rec.putExtra("job_3", mTeacherJob_3);
                        rec.putExtra("birthday", mTeacherBirthday);
                        rec.putExtra("phone", mTeacherPhone);
                        rec.putExtra("classroom", mTeacherClassroom);
                        startActivity(rec);
                        mAnchor = 0;
                    }

                } while (teachersData.moveToNext());
            }
            teachersData.close();
        }

        // Still 1 means no screen was started: a non-blank name gets a no-information toast naming
        // the subject, a blank one gets the empty-line toast.
        if (mAnchor == 1) {
            if (lessonName.trim().length() != 0) {
                Toast toast = Toast.makeText(getActivity(),
                        "Нет информации по предмету \"" + lessonName + "\"", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Toast toast = Toast.makeText(getActivity(),
                        "Пустая строка!", Toast.LENGTH_LONG);
                toast.show();
            }
        }
        // Closes the helper even when the query was skipped for a blank name.
        mDatabaseHelper.close();
    }

}
