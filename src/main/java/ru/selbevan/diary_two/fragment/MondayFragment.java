/*
 * Shows one week's Monday timetable: ten lesson slots read from monday_table, starting at a row
 * offset that MainActivity supplies, with lesson times from time_table, homework, scores and a
 * background picked from SharedPreferences. onCreateView loads every row of monday_table into
 * parallel arrays indexed by row id minus one and loads ten time slots. It then calls
 * updateAllView, which fills the ten view rows from array indices mSizeAnchor through mSizeAnchor
 * + 9. Taps open the lesson list, homework or score screen for a slot. Long taps look up a teacher
 * for the lesson or toggle the homework's colour flag in the database. The arrays and the
 * mSizeAnchor offset are the state all methods share, and later database work reopens the one
 * DatabaseHelper and closes it again.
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
 * Fragment for one Monday page; the ten numbered groups of views below map one-to-one to lesson
 * slots 1..10 and to table rows mSizeAnchor + 1 .. mSizeAnchor + 10.
 */
public class MondayFragment extends Fragment {

    RelativeLayout mRelativeLayoutMain;
    ScrollView mScrollView;
    /**
     * Per-row copies of monday_table columns, each sized to the table's row count and indexed by
     * row id minus one, so the row with id 13 lands at index 12.
     */
    String[] mDateArray;
    String[] mLessonsArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mColorArray;
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    /**
     * Start times for lesson slots 1..10 from time_table, indexed by time_table id minus one; only
     * ten entries exist regardless of week.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    /**
     * Clickable container for each lesson slot; a tap opens the lesson list and a long tap looks
     * up a teacher for the lesson shown in the matching mLesson view.
     */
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
    TextView mTitleWeek;
    TextView mDescriptionViewMonday;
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
    /**
     * Homework text per slot; a tap opens the homework screen, a long tap toggles the colour flag,
     * and a leading icon appears when the row's image status columns say so.
     */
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
    /**
     * Time-range label per slot, hidden when the slot's lesson text is blank.
     */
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
    /**
     * Zero-based index of this Monday's first slot in the row arrays, copied from MainActivity;
     * slot n of the page reads index mSizeAnchor + n - 1 and writes row id mSizeAnchor + n.
     */
    int mSizeAnchor;
    /**
     * Number of rows in monday_table; fixes the length of every per-row array, so mSizeAnchor + 9
     * must stay below it.
     */
    int mLengthTable;
    /**
     * Flag used only by infoForLesson: 1 while no teacher match has been found, 0 after a match
     * starts InfoForTeacherActivity.
     */
    int mAnchor;
    /**
     * Raw timetable choice from preferences; mTimeIn and mTimeOut hold the time_table column names
     * it selects.
     */
    String mChoiceOption;
    String mTimeIn;
    String mTimeOut;
    /**
     * Database handle; reassigned from mDatabaseHelper.getWritableDatabase() by each method before
     * use because the helper is closed after each piece of work.
     */
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;
    SharedPreferences mFon;
    SharedPreferences mTimeSelect;

    /**
     * Table holding this day's rows; also passed as the "table" extra to every screen this
     * fragment opens.
     */
    final String TABLE_NAME = "monday_table";
    /**
     * Preference key inside "for_time_select" that holds the timetable choice for Monday.
     */
    final String CHOICE_OPTION = "choice_of_option_monday";

    /**
     * Bundle key under which newInstance stores the page number.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Factory that stores the page number in the arguments bundle before the fragment is attached.
     */
    public static MondayFragment newInstance(int page) {
        MondayFragment pageFragment = new MondayFragment();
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
        // Inflates the shared week layout without a parent; the returned view becomes this
        // fragment's root.
        View view = inflater.inflate(R.layout.all_weeks, null);

        // Получаем имя базы
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        // Name of the current database file, saved under "my_db" in the "current_db" preferences,
        // handed to DatabaseHelper below.
        String currentName = sharedPreferences.getString("my_db", "");

        // The helper is kept in a field because updateAllView, the click handlers and the colour
        // writers reopen it later; db is opened here for the row count and the two loads below.
        mDatabaseHelper = new DatabaseHelper(getActivity(), currentName);
        db = mDatabaseHelper.getWritableDatabase();

        // The cast requires the host activity to be MainActivity; its mSizeAnchor picks which ten
        // rows of the table this page shows.
        mSizeAnchor = ((MainActivity) getActivity()).mSizeAnchor;

        // Получаем выбор типа расписания уроков из SharedPreferences
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        // Only the exact value "1" selects the time_in_1/time_out_1 columns; any other stored
        // value, and a missing key, selects the _2 columns.
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // Выбор фона
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Background choice; only the values "1" to "32" are matched by the switch below, so any
        // other value keeps the background from the layout.
        String chooseFon = mFon.getString("fon", "");

        // Counts rows with a full select so every per-row array can be sized to the table before
        // the load loop writes to it.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        mLengthTable = cursor.getCount();
        cursor.close();

        // All eight arrays share this length, so an index valid for one is valid for all.
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];
        // Fixed at ten because time_table supplies one start and end per lesson slot; a time_table
        // id above 10 would throw in the load loop.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        // Looks up every view once; all handlers and updateAllView use these fields, so this must
        // run before updateAllView and before the listeners are attached.
        mRelativeLayoutMain = (RelativeLayout) view.findViewById(R.id.relativeLayoutMain);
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

        // Maps the stored number to the matching repeating background drawable; e.g. "7" sets
        // fon_repeat_7.
        switch (chooseFon) {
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

        // Заголовки разделов недели
        if ((mLengthTable - 20) == mSizeAnchor) {
            // Week heading: with 30 rows, an anchor of 10 (rows 11..20) is this week, an anchor
            // below 10 such as 0 is an earlier week, and an anchor of 20 (rows 21..30) is the next
            // week; any other anchor leaves the heading text unchanged.
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < (mLengthTable - 20)) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if ((mLengthTable - 10) == mSizeAnchor){
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // Расписание уроков
        cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        // Rows are placed by their id rather than by cursor order, so the ids must run 1..row
        // count; an id of 0 or above the count would throw ArrayIndexOutOfBoundsException.
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int lessonColIndex = cursor.getColumnIndex("lesson");
            int homeworkColIndex = cursor.getColumnIndex("homework");
            int scoreColIndex = cursor.getColumnIndex("score");
            int dateColIndex = cursor.getColumnIndex("date");
            int colorColIndex = cursor.getColumnIndex("color");
            int image_1_ColIndex = cursor.getColumnIndex("image_1");
            int image_2_ColIndex = cursor.getColumnIndex("image_2");
            int image_3_ColIndex = cursor.getColumnIndex("image_3");
            do {
                int id = cursor.getInt(idColIndex);
                // The id - 1 shift turns the 1-based row id into the array index used everywhere
                // else, e.g. id 11 to index 10, the first slot when mSizeAnchor is 10.
                mLessonsArray[id - 1] = cursor.getString(lessonColIndex);
                mHomeworkArray[id - 1] = cursor.getString(homeworkColIndex);
                mScoreArray[id - 1] = cursor.getString(scoreColIndex);
                mDateArray[id - 1] = cursor.getString(dateColIndex);
                mColorArray[id - 1] = cursor.getString(colorColIndex);
                mImageStatusArray_1[id - 1] = cursor.getString(image_1_ColIndex);
                mImageStatusArray_2[id - 1] = cursor.getString(image_2_ColIndex);
                mImageStatusArray_3[id - 1] = cursor.getString(image_3_ColIndex);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Время уроков
        cursor = db.query("time_table", null, null, null, null, null, null);
        // Reads only the two columns chosen from mChoiceOption, so switching the timetable option
        // changes which times appear without touching lesson rows.
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int timeInColIndex = cursor.getColumnIndex(mTimeIn);
            int timeOutColIndex = cursor.getColumnIndex(mTimeOut);
            do {
                int id = cursor.getInt(idColIndex);
                // Same id - 1 placement as above, so time_table row 1 feeds slot 1 of every week.
                mTimeInArray[id - 1] = cursor.getString(timeInColIndex);
                mTimeOutArray[id - 1] = cursor.getString(timeOutColIndex);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Runs only after both arrays are loaded, because it reads them by index and would hit
        // null entries otherwise.
        updateAllView();

        // One shared handler for all thirty clickable views; it dispatches by view id and passes
        // the 1-based slot number, not the row index.
        View.OnClickListener listenerClick = new View.OnClickListener() {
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

        // Registers the tap handler on the ten slot containers, ten homework views and ten score
        // views; score views get no long-tap handler below.
        mLayout_1.setOnClickListener(listenerClick);
        mLayout_2.setOnClickListener(listenerClick);
        mLayout_3.setOnClickListener(listenerClick);
        mLayout_4.setOnClickListener(listenerClick);
        mLayout_5.setOnClickListener(listenerClick);
        mLayout_6.setOnClickListener(listenerClick);
        mLayout_7.setOnClickListener(listenerClick);
        mLayout_8.setOnClickListener(listenerClick);
        mLayout_9.setOnClickListener(listenerClick);
        mLayout_10.setOnClickListener(listenerClick);
        mMission_1.setOnClickListener(listenerClick);
        mMission_2.setOnClickListener(listenerClick);
        mMission_3.setOnClickListener(listenerClick);
        mMission_4.setOnClickListener(listenerClick);
        mMission_5.setOnClickListener(listenerClick);
        mMission_6.setOnClickListener(listenerClick);
        mMission_7.setOnClickListener(listenerClick);
        mMission_8.setOnClickListener(listenerClick);
        mMission_9.setOnClickListener(listenerClick);
        mMission_10.setOnClickListener(listenerClick);
        mScore_1.setOnClickListener(listenerClick);
        mScore_2.setOnClickListener(listenerClick);
        mScore_3.setOnClickListener(listenerClick);
        mScore_4.setOnClickListener(listenerClick);
        mScore_5.setOnClickListener(listenerClick);
        mScore_6.setOnClickListener(listenerClick);
        mScore_7.setOnClickListener(listenerClick);
        mScore_8.setOnClickListener(listenerClick);
        mScore_9.setOnClickListener(listenerClick);
        mScore_10.setOnClickListener(listenerClick);

        // Long-tap handler: container long taps pass the lesson text to infoForLesson, homework
        // long taps pass the slot number and homework text to setMissionColor.
        View.OnLongClickListener listenerLongClick = new View.OnLongClickListener() {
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
                // Returning true consumes the long press, so the ordinary tap handler does not
                // also fire for the same gesture.
                return true;
            }
        };

        // Registers the long-tap handler on the containers and homework views only.
        mLayout_1.setOnLongClickListener(listenerLongClick);
        mLayout_2.setOnLongClickListener(listenerLongClick);
        mLayout_3.setOnLongClickListener(listenerLongClick);
        mLayout_4.setOnLongClickListener(listenerLongClick);
        mLayout_5.setOnLongClickListener(listenerLongClick);
        mLayout_6.setOnLongClickListener(listenerLongClick);
        mLayout_7.setOnLongClickListener(listenerLongClick);
        mLayout_8.setOnLongClickListener(listenerLongClick);
        mLayout_9.setOnLongClickListener(listenerLongClick);
        mLayout_10.setOnLongClickListener(listenerLongClick);
        mMission_1.setOnLongClickListener(listenerLongClick);
        mMission_2.setOnLongClickListener(listenerLongClick);
        mMission_3.setOnLongClickListener(listenerLongClick);
        mMission_4.setOnLongClickListener(listenerLongClick);
        mMission_5.setOnLongClickListener(listenerLongClick);
        mMission_6.setOnLongClickListener(listenerLongClick);
        mMission_7.setOnLongClickListener(listenerLongClick);
        mMission_8.setOnLongClickListener(listenerLongClick);
        mMission_9.setOnLongClickListener(listenerLongClick);
        mMission_10.setOnLongClickListener(listenerLongClick);

        // Closes the helper after setup; later handlers reopen it through getWritableDatabase
        // before querying or writing.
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
     * Opens the lesson list for a slot; the slot number goes as a string under "lesson_number",
     * along with the table name, anchor and row count, so the target can locate the same rows.
     */
    public void gotoLessonsList(int numDay) {
        String lessonNumber = Integer.toString(numDay);
        Intent intent = new Intent(getActivity(), LessonsListActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", lessonNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);
        // Request code 11 identifies this screen's result; gotoHomework uses 12 and goToScore uses
        // 1.
        startActivityForResult(intent, 11);
    }

    /**
     * Opens the homework editor for slot number, sending the slot's lesson name and the page's
     * Monday date alongside the anchor.
     */
    public void gotoHomework(int number) {
        Intent intent = new Intent(getActivity(), HomeworkActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        // Slot index in the row arrays: with mSizeAnchor 10 and number 3 this reads index 12, the
        // same entry updateAllView showed in mLesson_3.
        intent.putExtra("lesson", mLessonsArray[number + mSizeAnchor - 1]);
        // The date always comes from the first slot of the page, which is the date shown in the
        // week title.
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }

    /**
     * Opens the score screen for slot number; only the table, slot and anchor are passed, so the
     * target reads the row itself.
     */
    public void goToScore(int number) {
        Intent intent = new Intent(getActivity(), ScoreActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies the ten rows starting at mSizeAnchor from the arrays into the views, derives time
     * labels, icons and text colours, and resets the colour flag of empty homework rows in the
     * database.
     */
    public void updateAllView() {
        // Reopens the helper because onCreateView may already have closed it; the method closes it
        // again at the end.
        db = mDatabaseHelper.getWritableDatabase();
        // Array indices for slots 1..10; with mSizeAnchor 20 they run 20..29, which requires at
        // least 30 rows.
        int anchorOne = mSizeAnchor;
        int anchorTwo = mSizeAnchor + 1;
        int anchorThree = mSizeAnchor + 2;
        int anchorFour = mSizeAnchor + 3;
        int anchorFive = mSizeAnchor + 4;
        int anchorSix = mSizeAnchor + 5;
        int anchorSeven = mSizeAnchor + 6;
        int anchorEight = mSizeAnchor + 7;
        int anchorNine = mSizeAnchor + 8;
        int anchorTen = mSizeAnchor + 9;

        // Title is the Monday label followed by the date stored on the first slot's row.
        mTitleWeek.setText(getText(R.string.monday_txt) + " " + mDateArray[anchorOne]);

        // Lesson text must be set before the checks below, since they read it back from the views
        // rather than from the array.
        mLesson_1.setText(mLessonsArray[anchorOne]);
        mLesson_2.setText(mLessonsArray[anchorTwo]);
        mLesson_3.setText(mLessonsArray[anchorThree]);
        mLesson_4.setText(mLessonsArray[anchorFour]);
        mLesson_5.setText(mLessonsArray[anchorFive]);
        mLesson_6.setText(mLessonsArray[anchorSix]);
        mLesson_7.setText(mLessonsArray[anchorSeven]);
        mLesson_8.setText(mLessonsArray[anchorEight]);
        mLesson_9.setText(mLessonsArray[anchorNine]);
        mLesson_10.setText(mLessonsArray[anchorTen]);

        // A blank or whitespace-only lesson hides the time label with INVISIBLE, which keeps its
        // space in the layout so rows stay aligned.
        if (mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            // The time text is replaced only when at least one of start or end is non-empty; when
            // both are empty the label keeps whatever text it had. Both entries must be non-null,
            // so time_table needs rows for ids 1..10.
            if (!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }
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
        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        // Отображение иконок
        TextView[] MISSION_ICONS = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5,
                mMission_6, mMission_7, mMission_8, mMission_9, mMission_10};

        // Icon pass over the ten homework views, indexed in step with the slots.
        for (int i = 0; i < 10; i++) {
            int anchor = mSizeAnchor + i;
            // The icon is added when any of the three image status values for the row is something
            // other than "0" or "1"; e.g. "0", "1", "0" adds none. This pass only adds icons and
            // never clears one.
            if ((!mImageStatusArray_1[anchor].equals("0") & !mImageStatusArray_1[anchor].equals("1"))
                    || (!mImageStatusArray_2[anchor].equals("0") & !mImageStatusArray_2[anchor].equals("1"))
                    || (!mImageStatusArray_3[anchor].equals("0") & !mImageStatusArray_3[anchor].equals("1")))
                MISSION_ICONS[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online,
                        0, 0, 0);
        }

        // Homework text has to be in place before saveColorStatus, which decides what to reset
        // from the text of these views.
        mMission_1.setText(mHomeworkArray[anchorOne]);
        mMission_2.setText(mHomeworkArray[anchorTwo]);
        mMission_3.setText(mHomeworkArray[anchorThree]);
        mMission_4.setText(mHomeworkArray[anchorFour]);
        mMission_5.setText(mHomeworkArray[anchorFive]);
        mMission_6.setText(mHomeworkArray[anchorSix]);
        mMission_7.setText(mHomeworkArray[anchorSeven]);
        mMission_8.setText(mHomeworkArray[anchorEight]);
        mMission_9.setText(mHomeworkArray[anchorNine]);
        mMission_10.setText(mHomeworkArray[anchorTen]);

        // Writes colour "0" into the database for every slot whose homework is blank; mColorArray
        // is not changed here, so the colour choice below still reads the loaded values.
        saveColorStatus(TABLE_NAME);

        // Colour flag "0" shows the homework in black; any other value, including "1" from
        // setMissionColor, shows it in dark gray.
        if (mColorArray[anchorOne].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorTwo].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorThree].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorFour].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorFive].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorSix].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorSeven].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorEight].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorNine].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[anchorTen].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Scores are shown as stored, one per slot.
        mScore_1.setText(mScoreArray[anchorOne]);
        mScore_2.setText(mScoreArray[anchorTwo]);
        mScore_3.setText(mScoreArray[anchorThree]);
        mScore_4.setText(mScoreArray[anchorFour]);
        mScore_5.setText(mScoreArray[anchorFive]);
        mScore_6.setText(mScoreArray[anchorSix]);
        mScore_7.setText(mScoreArray[anchorSeven]);
        mScore_8.setText(mScoreArray[anchorEight]);
        mScore_9.setText(mScoreArray[anchorNine]);
        mScore_10.setText(mScoreArray[anchorTen]);

        // Closes the helper reopened at the start of this method, including the writes made by
        // saveColorStatus.
        mDatabaseHelper.close();
    }

    /**
     * Toggles the colour flag of slot numDay and writes it to row numDay + mSizeAnchor, plays a
     * sound for the new state, then calls MainActivity.onRefreshActivity. Blank homework text only
     * shows a toast.
     */
    public void setMissionColor(final int numDay, String textView) {
        // Blank homework cannot be toggled, which matches saveColorStatus resetting blank rows to
        // "0".
        if (textView.trim().length() != 0) {
            String color = null;

            // Reopened here because the helper was closed after the last database use.
            db = mDatabaseHelper.getWritableDatabase();

            // Reads the currently loaded flag for the slot: "1" becomes "0", anything else becomes
            // "1". numDay must be 1..10; any other value leaves color null and the comparison
            // after the write requires a non-null color.
            switch (numDay) {
                case 1:
                    if (mColorArray[mSizeAnchor].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 2:
                    if (mColorArray[mSizeAnchor + 1].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 3:
                    if (mColorArray[mSizeAnchor + 2].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 4:
                    if (mColorArray[mSizeAnchor + 3].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 5:
                    if (mColorArray[mSizeAnchor + 4].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 6:
                    if (mColorArray[mSizeAnchor + 5].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 7:
                    if (mColorArray[mSizeAnchor + 6].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 8:
                    if (mColorArray[mSizeAnchor + 7].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 9:
                    if (mColorArray[mSizeAnchor + 8].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
                case 10:
                    if (mColorArray[mSizeAnchor + 9].equals("1")) {
                        color = "0";
                        break;
                    } else {
                        color = "1";
                        break;
                    }
            }

            // Only the color column is written, so lesson, homework and score in the row keep
            // their values.
            ContentValues contentValues = new ContentValues();
            contentValues.put("color", color);
            // Row id is the 1-based slot plus the anchor: slot 2 with mSizeAnchor 10 writes id 12,
            // whose array index is 11, the anchorTwo entry in updateAllView.
            db.update(TABLE_NAME, contentValues, "id = ?", new String[]{Integer.toString(numDay + mSizeAnchor)});

            // Closed right after the single write; mColorArray keeps the value it was loaded with.
            mDatabaseHelper.close();

            // New value "1" plays the marker_out sound and "0" plays marker_in; each plays on its
            // own thread so the tap returns without waiting.
            if (color.equals("1")) {
                // Звук зачеркивание
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Creates the player from the host activity each time and starts it; the
                        // completion listener below frees it once playback ends.
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Releasing in onCompletion ties the player's lifetime to one
                                // playback, since no field keeps a reference to it.
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                }).start();
            } else if (color.equals("0")) {
                // Звук отмены зачеркивания
                new Thread(new Runnable() {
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
                }).start();
            }

            // The host must be MainActivity for this cast; the redraw after a toggle is left to
            // its onRefreshActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.onRefreshActivity();
        } else {
            // Reached only for blank homework text; no database change or sound happens.
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For each of the ten slots whose homework view is blank, sets the colour flag of its row to
     * "0" in repeatTable; slots with text are not written.
     */
    public void saveColorStatus(String repeatTable) {
        // Reads the view text, so this must run after the homework views are filled; a
        // whitespace-only entry counts as blank.
        if(mMission_1.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(1, "0", repeatTable);
        }
        if(mMission_2.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(2, "0", repeatTable);
        }
        if(mMission_3.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(3, "0", repeatTable);
        }
        if(mMission_4.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(4, "0", repeatTable);
        }
        if(mMission_5.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(5, "0", repeatTable);
        }
        if(mMission_6.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(6, "0", repeatTable);
        }
        if(mMission_7.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(7, "0", repeatTable);
        }
        if(mMission_8.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(8, "0", repeatTable);
        }
        if(mMission_9.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(9, "0", repeatTable);
        }
        if(mMission_10.getText().toString().trim().length() == 0) {
            dbUpdateForColorStatus(10, "0", repeatTable);
        }
    }

    /**
     * Writes one colour value to the row with id value + mSizeAnchor in repeatTable, opening and
     * closing the helper around the single update.
     */
    public void dbUpdateForColorStatus(int value, String color, String repeatTable) {
        db = mDatabaseHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("color", color);
        // Slot 1 with mSizeAnchor 0 updates id 1; if no row has that id the update changes
        // nothing.
        db.update(repeatTable, contentValues, "id = ?", new String[]{Integer.toString(value + mSizeAnchor)});

        mDatabaseHelper.close();
    }

    /**
     * Searches teachers_table for rows whose job_1, job_2 or job_3 equals the lesson text exactly
     * and opens InfoForTeacherActivity with that teacher's fields; otherwise shows a toast.
     */
    public void infoForLesson(String textView) {
        final String DB_NAME_TEACHERS = "teachers_table";
        String name;
        String job_1;
        String job_2;
        String job_3;
        String birthday;
        String phone;
        String classroom;
        // Reset to "no match" on every call, since the field keeps its value between long taps.
        mAnchor = 1;

        // Blank lesson text skips the query entirely and falls through to the empty-text toast
        // below.
        if (textView.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();

            // Reads the whole teacher table and filters in code, so the comparison is
            // case-sensitive and exact; "Math" does not match "math".
            Cursor cursor = db.query(DB_NAME_TEACHERS, null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                int tnColIndex = cursor.getColumnIndex("teacher_name");
                int job1ColIndex = cursor.getColumnIndex("teacher_job_1");
                int job2ColIndex = cursor.getColumnIndex("teacher_job_2");
                int job3ColIndex = cursor.getColumnIndex("teacher_job_3");
                int bdColIndex = cursor.getColumnIndex("teacher_birthday");
                int phoneColIndex = cursor.getColumnIndex("teacher_phone");
                int classroomColIndex = cursor.getColumnIndex("teacher_classroom");

                do {
                    name = cursor.getString(tnColIndex);
                    job_1 = cursor.getString(job1ColIndex);
                    job_2 = cursor.getString(job2ColIndex);
                    job_3 = cursor.getString(job3ColIndex);
                    birthday = cursor.getString(bdColIndex);
                    phone = cursor.getString(phoneColIndex);
                    classroom = cursor.getString(classroomColIndex);

                    // The three job columns must be non-null for these comparisons. The loop does
                    // not stop at a match, so each matching row starts its own
                    // InfoForTeacherActivity.
                    if (job_1.equals(textView) || job_2.equals(textView) || job_3.equals(textView)) {
                        Intent intent = new Intent(getActivity(), InfoForTeacherActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("job_1", job_1);
                        intent.putExtra("job_2", job_2);
                        intent.putExtra("job_3", job_3);
                        intent.putExtra("birthday", birthday);
                        intent.putExtra("phone", phone);
                        intent.putExtra("classroom", classroom);
                        startActivity(intent);
                        // Clearing the flag suppresses the toast after the loop for any search
                        // that found at least one teacher.
                        mAnchor = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // With no match, non-empty lesson text gives a toast naming the lesson, and blank text
        // gives the empty-text toast.
        if (mAnchor == 1) {
            if (textView.trim().length() != 0)
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + textView + "\"", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }

        // Closes the helper even when the query was skipped, leaving it in the same closed state
        // the other methods expect.
        mDatabaseHelper.close();
    }
}
