/*
 * Shows one Monday page of a school diary as a Fragment. onCreateView opens the SQLite database
 * named in shared preferences and loads every row of monday_table into parallel arrays indexed by
 * row id minus one. It loads lesson start and end times from time_table into two ten-slot arrays,
 * then fills ten on-screen lesson slots from the rows starting at offset mSizeAnchor, which it
 * takes from MainActivity. Taps on a slot open LessonsList, Homework or Score with the table name
 * and slot data, and long presses either look up a teacher or flip the homework "color" flag in
 * the database. onCreateView must run first because it creates dbHelper, sizes and fills the
 * arrays and binds the views that every other method uses; each later method reopens the database
 * through dbHelper.getWritableDatabase and closes the helper when done.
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
 * All fields below are instance state that onCreateView fills once per view creation and that the
 * click handlers and helper methods then read; nothing reloads the arrays after setup, so database
 * writes made here are not reflected in them.
 */
public class Monday extends Fragment {

    /**
     * Used by the generic query and by the color updates; several other places in this class spell
     * the same name as a literal string, so a rename has to change those places as well.
     */
    final String TABLE_NAME = "monday_table";

    /**
     * Number of rows counted in monday_table during onCreateView; it sizes the per-row arrays and
     * is compared with mSizeAnchor to choose the week label.
     */
    int mLengthTable;

    /**
     * Key read from the "for_time_select" preferences; a stored value of "1" selects the
     * time_in_1/time_out_1 columns of time_table, and any other value, including a missing key,
     * selects the _2 columns.
     */
    final String CHOICE_OPTION = "choice_of_option_monday";
    /**
     * Parallel per-row arrays: element k holds the value from the monday_table row whose id is k +
     * 1, so all of them share the same length, mLengthTable.
     */
    String[] mLessonsArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mDateArray;
    String[] mColorArray;
    /**
     * Per-row image status strings; updateAllView puts an icon on a homework view when any of the
     * three holds a value other than "0" or "1".
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    /**
     * Exactly ten entries, one per lesson slot, filled from time_table rows with ids 1 to 10; the
     * same times apply whichever week is shown.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    String mChoiceOption;
    /**
     * Result flag for infoForLesson: set to 1 at the start of each call and to 0 once a matching
     * teacher has been opened, so 1 at the end means nothing was found.
     */
    int mAnchor;
    /**
     * Array offset of the first row of the displayed week, copied from MainActivity; slot n (1 to
     * 10) reads array index mSizeAnchor + n - 1 and writes database row id mSizeAnchor + n.
     */
    int mSizeAnchor;


    RelativeLayout mRelativeLayoutMain;
    private static final String TAG = "myLogs";

    /**
     * The ten slot containers; a tap opens the lesson list for that slot and a long press looks up
     * the teacher for its lesson text.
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

    ScrollView mScrollView;
    TextView mDescriptionViewMonday;

    /**
     * Lesson names for the ten slots; their text also decides whether the matching time label is
     * shown.
     */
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
     * Homework texts for the ten slots; a tap opens Homework, a long press flips the row's color
     * flag, and their text is read back by saveColorStatus.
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

    /**
     * Time-range labels for the ten slots, written as "start - end" from mTimeInArray and
     * mTimeOutArray.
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
     * Score texts for the ten slots; they only get a click listener, which opens Score.
     */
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


    TextView mTitleWeek;
    /**
     * Created in onCreateView with the database name from the "current_db" preferences; every
     * helper method reopens through it and closes it again.
     */
    DBHelper dbHelper;
    /**
     * Reassigned on each getWritableDatabase call, so it always refers to the most recently opened
     * database handle.
     */
    SQLiteDatabase db;
    SharedPreferences mTimeSelect;
    SharedPreferences mToken;
    SharedPreferences mFon;

    /**
     * Column names in time_table chosen from the stored option in onCreateView, for example
     * "time_in_2" and "time_out_2" when the option is anything but "1".
     */
    String mTimeIn;
    String mTimeOut;

    /**
     * Key under which newInstance stores the page number in the fragment arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Factory that builds a fragment whose arguments bundle carries the page number; the number is
     * stored only and no shown method reads it back.
     */
    static Monday newInstance(int page) {
        Monday pageFragment = new Monday();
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

    /**
     * Builds the whole page in a fixed order: open the database, read settings, size the arrays
     * from the row count, bind views, apply the background and week label, load rows and times,
     * call updateAllView, then attach listeners. The arrays must be filled before updateAllView,
     * and the views must be bound before both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.all_weeks, null);

        // The preferences value names the database file that DBHelper opens; the same name must be
        // used wherever else the diary data is read so all screens share one file.
        SharedPreferences mCurrentDataBase = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String my_db = mCurrentDataBase.getString("my_db", "");

        dbHelper = new DBHelper(getActivity(), my_db);
        // This handle serves the row count, row and time queries below and is closed at the end of
        // onCreateView; updateAllView reopens it in between.
        db = dbHelper.getWritableDatabase();

        // Requires the host activity to be MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();

        // Copied once per view creation, so a later change to the activity's value is seen only
        // after the view is built again.
        mSizeAnchor = activity.mSizeAnchor;


        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        // Example: a stored option of "1" reads the columns time_in_1 and time_out_1, while "2" or
        // an unset key reads time_in_2 and time_out_2.
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Background selector; the chain below maps "1" to "32" onto fon_repeat_1 to
        // fon_repeat_32, and any other value leaves the layout's own background in place.
        String mStringFon = mFon.getString("fon", "");

        // Only the row count is needed here, so the cursor is closed straight away.
        Cursor cx = db.rawQuery("select * from monday_table", null);
        mLengthTable = cx.getCount();
        cx.close();

        // Array length equals the row count, and the fill loop writes index id - 1, so
        // monday_table ids must run from 1 to the row count without gaps or the loop throws
        // ArrayIndexOutOfBoundsException.
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];
        // Fixed at ten because the page has ten slots; time_table ids must lie between 1 and 10
        // for the fill loop below to stay in range.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        mRelativeLayoutMain = (RelativeLayout) v.findViewById(R.id.relativeLayoutMain);

        mLayout_1 = (LinearLayout) v.findViewById(R.id.layout_1);
        mLayout_2 = (LinearLayout) v.findViewById(R.id.layout_2);
        mLayout_3 = (LinearLayout) v.findViewById(R.id.layout_3);
        mLayout_4 = (LinearLayout) v.findViewById(R.id.layout_4);
        mLayout_5 = (LinearLayout) v.findViewById(R.id.layout_5);
        mLayout_6 = (LinearLayout) v.findViewById(R.id.layout_6);
        mLayout_7 = (LinearLayout) v.findViewById(R.id.layout_7);
        mLayout_8 = (LinearLayout) v.findViewById(R.id.layout_8);
        mLayout_9 = (LinearLayout) v.findViewById(R.id.layout_9);
        mLayout_10 = (LinearLayout) v.findViewById(R.id.layout_10);


        mLesson_1 = (TextView) v.findViewById(R.id.lesson_1);
        mLesson_2 = (TextView) v.findViewById(R.id.lesson_2);
        mLesson_3 = (TextView) v.findViewById(R.id.lesson_3);
        mLesson_4 = (TextView) v.findViewById(R.id.lesson_4);
        mLesson_5 = (TextView) v.findViewById(R.id.lesson_5);
        mLesson_6 = (TextView) v.findViewById(R.id.lesson_6);
        mLesson_7 = (TextView) v.findViewById(R.id.lesson_7);
        mLesson_8 = (TextView) v.findViewById(R.id.lesson_8);
        mLesson_9 = (TextView) v.findViewById(R.id.lesson_9);
        mLesson_10 = (TextView) v.findViewById(R.id.lesson_10);


        mMission_1 = (TextView) v.findViewById(R.id.mission_1);
        mMission_2 = (TextView) v.findViewById(R.id.mission_2);
        mMission_3 = (TextView) v.findViewById(R.id.mission_3);
        mMission_4 = (TextView) v.findViewById(R.id.mission_4);
        mMission_5 = (TextView) v.findViewById(R.id.mission_5);
        mMission_6 = (TextView) v.findViewById(R.id.mission_6);
        mMission_7 = (TextView) v.findViewById(R.id.mission_7);
        mMission_8 = (TextView) v.findViewById(R.id.mission_8);
        mMission_9 = (TextView) v.findViewById(R.id.mission_9);
        mMission_10 = (TextView) v.findViewById(R.id.mission_10);


        mStartOrFinish_1 = (TextView) v.findViewById(R.id.start_or_finish_1);
        mStartOrFinish_2 = (TextView) v.findViewById(R.id.start_or_finish_2);
        mStartOrFinish_3 = (TextView) v.findViewById(R.id.start_or_finish_3);
        mStartOrFinish_4 = (TextView) v.findViewById(R.id.start_or_finish_4);
        mStartOrFinish_5 = (TextView) v.findViewById(R.id.start_or_finish_5);
        mStartOrFinish_6 = (TextView) v.findViewById(R.id.start_or_finish_6);
        mStartOrFinish_7 = (TextView) v.findViewById(R.id.start_or_finish_7);
        mStartOrFinish_8 = (TextView) v.findViewById(R.id.start_or_finish_8);
        mStartOrFinish_9 = (TextView) v.findViewById(R.id.start_or_finish_9);
        mStartOrFinish_10 = (TextView) v.findViewById(R.id.start_or_finish_10);


        mScore_1 = (TextView) v.findViewById(R.id.score_1);
        mScore_2 = (TextView) v.findViewById(R.id.score_2);
        mScore_3 = (TextView) v.findViewById(R.id.score_3);
        mScore_4 = (TextView) v.findViewById(R.id.score_4);
        mScore_5 = (TextView) v.findViewById(R.id.score_5);
        mScore_6 = (TextView) v.findViewById(R.id.score_6);
        mScore_7 = (TextView) v.findViewById(R.id.score_7);
        mScore_8 = (TextView) v.findViewById(R.id.score_8);
        mScore_9 = (TextView) v.findViewById(R.id.score_9);
        mScore_10 = (TextView) v.findViewById(R.id.score_10);

        mScrollView = (ScrollView) v.findViewById(R.id.mainScrollView);
        mDescriptionViewMonday = (TextView) v.findViewById(R.id.descriptionView);


        mTitleWeek = (TextView) v.findViewById(R.id.titleWeekHead);

        if (mStringFon.equals("1")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
        } else if (mStringFon.equals("2")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
        } else if (mStringFon.equals("3")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
        } else if (mStringFon.equals("4")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
        } else if (mStringFon.equals("5")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
        } else if (mStringFon.equals("6")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
        } else if (mStringFon.equals("7")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
        } else if (mStringFon.equals("8")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
        } else if (mStringFon.equals("9")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
        } else if (mStringFon.equals("10")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
        } else if (mStringFon.equals("11")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
        } else if (mStringFon.equals("12")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
        } else if (mStringFon.equals("13")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
        } else if (mStringFon.equals("14")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
        } else if (mStringFon.equals("15")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
        } else if (mStringFon.equals("16")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
        } else if (mStringFon.equals("17")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
        } else if (mStringFon.equals("18")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
        } else if (mStringFon.equals("19")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
        } else if (mStringFon.equals("20")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
        } else if (mStringFon.equals("21")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
        } else if (mStringFon.equals("22")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
        } else if (mStringFon.equals("23")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
        } else if (mStringFon.equals("24")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
        } else if (mStringFon.equals("25")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
        } else if (mStringFon.equals("26")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
        } else if (mStringFon.equals("27")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
        } else if (mStringFon.equals("28")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
        } else if (mStringFon.equals("29")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
        } else if (mStringFon.equals("30")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
        } else if (mStringFon.equals("31")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
        } else if (mStringFon.equals("32")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));
        }


        // Week label from the offset: with 30 rows, an offset of 10 equals 30 - 20 and gives
        // this_week, an offset of 0 is below 10 and gives before_week, and an offset of 20 equals
        // 30 - 10 and gives next_week. Any other offset leaves the label text untouched.
        if (mLengthTable - 20 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < mLengthTable - 20) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if (mLengthTable - 10 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }


        // Full-table query with no ordering; order does not matter because each row is placed by
        // its id, not by cursor position.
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
                // Row id 1 lands at index 0, so with ten rows per week the rows with ids 11 to 20
                // fill indexes 10 to 19.
                int q = c.getInt(idColIndex);
                mLessonsArray[q - 1] = c.getString(lessonColIndex);
                mHomeworkArray[q - 1] = c.getString(homeworkColIndex);
                mScoreArray[q - 1] = c.getString(scoreColIndex);
                mDateArray[q - 1] = c.getString(dateInColIndex);
                mColorArray[q - 1] = c.getString(colorInColIndex);
                mImageStatusArray_1[q - 1] = c.getString(imageColIndex_1);
                mImageStatusArray_2[q - 1] = c.getString(imageColIndex_2);
                mImageStatusArray_3[q - 1] = c.getString(imageColIndex_3);

            }
            while (c.moveToNext());
        }
        c.close();


        // Reads lesson times; getColumnIndex uses the column names chosen from the preferences
        // above.
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);
        if (c1.moveToFirst()) {
            int idColIndex = c1.getColumnIndex("id");
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);


            do {
                int q = c1.getInt(idColIndex);
                // Row id q fills slot q - 1 of both time arrays, so time_table row 1 gives the
                // time of the first lesson of every week.
                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);
            }
            while (c1.moveToNext());
        }
        c1.close();

        // Called only after the arrays and views are ready; it reopens the database, writes color
        // resets and closes the helper.
        updateAllView();


        // One shared listener maps each view id to a slot number from 1 to 10 and to an action:
        // container to lesson list, homework to homework screen, score to score screen.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case (R.id.layout_1):
                        gotoLessonsList(1);
                        break;
                    case (R.id.mission_1):
                        gotoHomework(1);
                        break;
                    case (R.id.score_1):
                        goToScore(1);
                        break;
                    case (R.id.layout_2):
                        gotoLessonsList(2);
                        break;
                    case (R.id.mission_2):
                        gotoHomework(2);
                        break;
                    case (R.id.score_2):
                        goToScore(2);
                        break;
                    case (R.id.layout_3):
                        gotoLessonsList(3);
                        break;
                    case (R.id.mission_3):
                        gotoHomework(3);
                        break;
                    case (R.id.score_3):
                        goToScore(3);
                        break;
                    case (R.id.layout_4):
                        gotoLessonsList(4);
                        break;
                    case (R.id.mission_4):
                        gotoHomework(4);
                        break;
                    case (R.id.score_4):
                        goToScore(4);
                        break;
                    case (R.id.layout_5):
                        gotoLessonsList(5);
                        break;
                    case (R.id.mission_5):
                        gotoHomework(5);
                        break;
                    case (R.id.score_5):
                        goToScore(5);
                        break;
                    case (R.id.layout_6):
                        gotoLessonsList(6);
                        break;
                    case (R.id.mission_6):
                        gotoHomework(6);
                        break;
                    case (R.id.score_6):
                        goToScore(6);
                        break;
                    case (R.id.layout_7):
                        gotoLessonsList(7);
                        break;
                    case (R.id.mission_7):
                        gotoHomework(7);
                        break;
                    case (R.id.score_7):
                        goToScore(7);
                        break;
                    case (R.id.layout_8):
                        gotoLessonsList(8);
                        break;
                    case (R.id.mission_8):
                        gotoHomework(8);
                        break;
                    case (R.id.score_8):
                        goToScore(8);
                        break;
                    case (R.id.layout_9):
                        gotoLessonsList(9);
                        break;
                    case (R.id.mission_9):
                        gotoHomework(9);
                        break;
                    case (R.id.score_9):
                        goToScore(9);
                        break;
                    case (R.id.layout_10):
                        gotoLessonsList(10);
                        break;
                    case (R.id.mission_10):
                        gotoHomework(10);
                        break;
                    case (R.id.score_10):
                        goToScore(10);
                        break;
                    default:
                        break;
                }
            }
        };


        // Containers, homework views and score views all share the listener above; views not
        // listed in its switch fall to the default branch and do nothing.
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


        // Long presses: a container looks up the teacher for its lesson text, and a homework view
        // flips its color flag using its current text.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case (R.id.layout_1):
                        infoForLesson(mLesson_1.getText().toString());
                        break;
                    case (R.id.mission_1):
                        setMissionColor(1, mMission_1.getText().toString());
                        break;
                    case (R.id.layout_2):
                        infoForLesson(mLesson_2.getText().toString());
                        break;
                    case (R.id.mission_2):
                        setMissionColor(2, mMission_2.getText().toString());
                        break;
                    case (R.id.layout_3):
                        infoForLesson(mLesson_3.getText().toString());
                        break;
                    case (R.id.mission_3):
                        setMissionColor(3, mMission_3.getText().toString());
                        break;
                    case (R.id.layout_4):
                        infoForLesson(mLesson_4.getText().toString());
                        break;
                    case (R.id.mission_4):
                        setMissionColor(4, mMission_4.getText().toString());
                        break;
                    case (R.id.layout_5):
                        infoForLesson(mLesson_5.getText().toString());
                        break;
                    case (R.id.mission_5):
                        setMissionColor(5, mMission_5.getText().toString());
                        break;
                    case (R.id.layout_6):
                        infoForLesson(mLesson_6.getText().toString());
                        break;
                    case (R.id.mission_6):
                        setMissionColor(6, mMission_6.getText().toString());
                        break;
                    case (R.id.layout_7):
                        infoForLesson(mLesson_7.getText().toString());
                        break;
                    case (R.id.mission_7):
                        setMissionColor(7, mMission_7.getText().toString());
                        break;
                    case (R.id.layout_8):
                        infoForLesson(mLesson_8.getText().toString());
                        break;
                    case (R.id.mission_8):
                        setMissionColor(8, mMission_8.getText().toString());
                        break;
                    case (R.id.layout_9):
                        infoForLesson(mLesson_9.getText().toString());
                        break;
                    case (R.id.mission_9):
                        setMissionColor(9, mMission_9.getText().toString());
                        break;
                    case (R.id.layout_10):
                        infoForLesson(mLesson_10.getText().toString());
                        break;
                    case (R.id.mission_10):
                        setMissionColor(10, mMission_10.getText().toString());
                        break;

                    default:
                        break;
                }

                // Returning true marks the long press as handled, so the ordinary click action
                // does not also run for the same press.
                return true;
            }
        };

        // Only containers and homework views get long-press handling; score views have none.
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

        // Closes the helper after setup; later actions reopen it through getWritableDatabase when
        // they need the database.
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
     * Opens LessonsList for one slot; the slot number is sent as a String, along with the week
     * offset and the row count, and any result returns under request code 11.
     */
    public void gotoLessonsList(int number) {
        String mNumber = Integer.toString(number);

        Intent intent = new Intent(getActivity(), LessonsList.class);
        intent.putExtra("table", "monday_table");
        intent.putExtra("lesson_number", mNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);

        startActivityForResult(intent, 11);
    }

    /**
     * Opens Homework for one slot with the lesson name of that slot and the date of the week's
     * first row. Example: offset 10 and slot 3 read the lesson at index 12, which is row id 13,
     * and the date at index 10.
     */
    public void gotoHomework(int number) {

        Intent intent = new Intent(getActivity(), Homework.class);
        intent.putExtra("table", "monday_table");
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);

        startActivityForResult(intent, 12);
    }

    /**
     * Opens Score; the parameter is sent as the "number" extra, while the request code itself is
     * always 1.
     */
    public void goToScore(int requestCode) {

        Intent intent = new Intent(getActivity(), Score.class);
        intent.putExtra("table", "monday_table");
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies ten consecutive rows, starting at mSizeAnchor, into the ten slots and styles them.
     * Requires mSizeAnchor + 9 to be below mLengthTable, otherwise the array reads throw
     * ArrayIndexOutOfBoundsException.
     */
    public void updateAllView() {


        // Reopens the database because saveColorStatus, called further down, writes through the
        // helper and closes it.
        db = dbHelper.getWritableDatabase();

        // Array indexes of the ten displayed rows; with offset 20 they run from 20 to 29, which
        // are row ids 21 to 30.
        int i_1 = mSizeAnchor;
        int i_2 = mSizeAnchor + 1;
        int i_3 = mSizeAnchor + 2;
        int i_4 = mSizeAnchor + 3;
        int i_5 = mSizeAnchor + 4;
        int i_6 = mSizeAnchor + 5;
        int i_7 = mSizeAnchor + 6;
        int i_8 = mSizeAnchor + 7;
        int i_9 = mSizeAnchor + 8;
        int i_10 = mSizeAnchor + 9;

        // The title takes its date from the first row of the displayed week only.
        mTitleWeek.setText(getText(R.string.monday_txt) + " " + mDateArray[i_1]);

        mLesson_1.setText(mLessonsArray[i_1]);
        mLesson_2.setText(mLessonsArray[i_2]);
        mLesson_3.setText(mLessonsArray[i_3]);
        mLesson_4.setText(mLessonsArray[i_4]);
        mLesson_5.setText(mLessonsArray[i_5]);
        mLesson_6.setText((mLessonsArray[i_6]));
        mLesson_7.setText(mLessonsArray[i_7]);
        mLesson_8.setText(mLessonsArray[i_8]);
        mLesson_9.setText(mLessonsArray[i_9]);
        mLesson_10.setText(mLessonsArray[i_10]);

        // A blank or whitespace-only lesson hides its time label. Otherwise the label shows "start
        // - end" when at least one time is non-empty; for example a start of "08:30" with an empty
        // end gives "08:30 - ". If both are empty the label keeps its earlier text, and a null
        // time value makes equals throw NullPointerException.
        if (mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[0].equals("")) || !(mTimeOutArray[0].equals(""))) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }

        }

        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[1].equals("")) || !(mTimeOutArray[1].equals(""))) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }

        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[2].equals("")) || !(mTimeOutArray[2].equals(""))) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }

        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[3].equals("")) || !(mTimeOutArray[3].equals(""))) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }

        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[4].equals("")) || !(mTimeOutArray[4].equals(""))) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }

        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[5].equals("")) || !(mTimeOutArray[5].equals(""))) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }

        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[6].equals("")) || !(mTimeOutArray[6].equals(""))) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }

        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[7].equals("")) || !(mTimeOutArray[7].equals(""))) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }

        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[8].equals("")) || !(mTimeOutArray[8].equals(""))) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }

        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[9].equals("")) || !(mTimeOutArray[9].equals(""))) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        TextView[] view = {mMission_1, mMission_2, mMission_3, mMission_4,
                mMission_5, mMission_6, mMission_7, mMission_8,
                mMission_9, mMission_10};

        // A mission gets a marker icon when any of its image slots holds something other than "0" or "1"
        for (int i = 0; i < 10; i++) {
            int q = mSizeAnchor + i;
            // Uses the non-short-circuit &, so both checks run on each value and a null status
            // throws NullPointerException. The icon is only ever added here, never cleared.
            if (((!mImageStatusArray_1[q].equals("0")) & (!mImageStatusArray_1[q].equals("1")))
                    || ((!mImageStatusArray_2[q].equals("0")) & (!mImageStatusArray_2[q].equals("1")))
                    || ((!mImageStatusArray_3[q].equals("0")) & (!mImageStatusArray_3[q].equals("1")))) {
                view[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // Homework text must be set before saveColorStatus, which reads these views to find blank
        // entries.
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

        // Writes "0" to the database for every blank homework slot but leaves mColorArray as
        // loaded, so the coloring below still uses the loaded values.
        saveColorStatus(TABLE_NAME);

        // A color value of "0" shows black text, and any other value, for example "1", shows dark
        // gray.
        if (mColorArray[i_1].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_2].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_3].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_4].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_5].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_6].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_7].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_8].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_9].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_10].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }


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


        // Closes the helper that this method reopened, leaving no database open once the slots are
        // filled.
        dbHelper.close();
    }

    /**
     * Flips the color flag of one slot between "0" and "1" in the database, plays a sound for the
     * new state and asks MainActivity to refresh. Blank homework text skips all of that and only
     * shows a toast. number must be 1 to 10, which are the only values the long-press handler
     * passes.
     */
    public void setMissionColor(int number, String text) {

        if (text.trim().length() != 0) {
            db = dbHelper.getWritableDatabase();

            String mRes = null;
            switch (number) {
                case (1):
                    // Any value other than "1", including "0", becomes "1"; a stored "1" becomes
                    // "0". Example: offset 10, slot 2 with mColorArray[11] equal to "1" writes
                    // "0".
                    if (mColorArray[mSizeAnchor].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (2):
                    if (mColorArray[mSizeAnchor + 1].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (3):
                    if (mColorArray[mSizeAnchor + 2].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (4):
                    if (mColorArray[mSizeAnchor + 3].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (5):
                    if (mColorArray[mSizeAnchor + 4].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (6):
                    if (mColorArray[mSizeAnchor + 5].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (7):
                    if (mColorArray[mSizeAnchor + 6].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (8):
                    if (mColorArray[mSizeAnchor + 7].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (9):
                    if (mColorArray[mSizeAnchor + 8].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case (10):
                    if (mColorArray[mSizeAnchor + 9].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                default:
                    break;
            }


            // Row id is mSizeAnchor + number, one more than the array index read above; with
            // offset 10 and slot 2 that is row id 12.
            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);
            db.update(TABLE_NAME, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});


            // The helper is closed before the sound starts and before the activity refresh, so
            // neither depends on an open database.
            dbHelper.close();

            // mColorArray is not updated here, so a second long press on the same slot before the
            // arrays are reloaded reads the old value and writes the same result again.
            if (mRes.equals("1")) {
                // The player is created and started on a separate thread and releases itself when
                // playback completes; a "1" result plays marker_out.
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
                // A "0" result plays marker_in, with the same create, start and
                // release-on-completion steps.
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
            // Again requires the host to be MainActivity; the refresh runs right after the sound
            // threads start, without waiting for them.
            MainActivity activity = (MainActivity) getActivity();
            activity.onRefreshActivity();
        } else {
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes color "0" for every slot whose homework view is blank or whitespace only, in the
     * given table. It reads the views, so their text must already hold the current homework.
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
     * Opens the database, sets the color column of row mSizeAnchor + number in the given table,
     * and closes the helper. Example: offset 20 and slot 10 update row id 30. It opens and closes
     * once per call, so saveColorStatus can do this up to ten times.
     */
    public void dbUpdateForColorStatus(int number, String status, String table) {
        db = dbHelper.getWritableDatabase();

        ContentValues cv1 = new ContentValues();
        cv1.put("color", status);
        db.update(table, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

        dbHelper.close();
    }

    /**
     * Scans every row of teachers_table and starts InfoForTeacher for each teacher whose job_1,
     * job_2 or job_3 equals the lesson text exactly, so two matching teachers start two screens.
     * With no match a toast names the lesson; a blank lesson skips the query and shows the
     * empty-string toast instead.
     */
    public void infoForLesson(String lesson) {

        // Reset on every call so a match from an earlier call cannot hide the "no information"
        // toast.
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

                    // Exact, case-sensitive comparison with no trimming on either side, so "Math"
                    // does not match "math" or "Math ". A null job value makes equals throw
                    // NullPointerException.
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
                }
                while (c1.moveToNext());
            }
            c1.close();
        }

        // Still 1 means either the lesson was blank or no teacher row matched; the inner check
        // tells those two cases apart.
        if (mAnchor == 1) {
            if (lesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lesson + "\"", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
            }
        }
        // Runs in both branches, closing the helper whether or not this call opened the database.
        dbHelper.close();
    }
}
