/*
 * Shows one Friday page of the diary: ten lesson slots taken from a ten-row window of
 * friday_table, with lesson names, bell times from time_table, homework text, homework colour and
 * scores. onCreateView opens the database named in preferences and loads every friday_table row
 * into parallel arrays indexed by id minus one. It then loads the ten time rows and calls
 * updateAllView to fill the views for the window starting at mSizeAnchor. Taps open lesson,
 * homework or score screens for a slot. Long presses open teacher info or flip a homework's
 * colour, which is written back to the table before MainActivity is asked to refresh.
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
import android.support.annotation.Nullable;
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
 * Pages are built through newInstance. All table state lives in fields filled once in onCreateView
 * and read later by the click and long-press handlers, so every handler depends on onCreateView
 * having run first.
 */
public class Friday extends Fragment {

    /**
     * Bundle key under which newInstance stores the page number passed in by the caller.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * The helper is opened and closed repeatedly: once for the initial load, then again inside
     * updateAllView, setMissionColor, dbUpdateForColorStatus and infoForLesson, each of which
     * closes it when done.
     */
    DBHelper dbHelper;
    SQLiteDatabase db;

    /**
     * Name of the table this page reads and updates; the Intent extras in the navigation methods
     * repeat the same name as a literal string, so renaming it means changing both.
     */
    final String TABLE_NAME = "friday_table";

    /**
     * Offset of the first row of the shown week in the loaded arrays, copied from MainActivity
     * when the view is built. The window covers array indexes mSizeAnchor to mSizeAnchor + 9 and
     * row ids mSizeAnchor + 1 to mSizeAnchor + 10; for example 10 gives indexes 10 to 19 and ids
     * 11 to 20.
     */
    int mSizeAnchor;
    /**
     * Flag used only by infoForLesson: 1 means no teacher has matched the lesson yet, 0 means at
     * least one info screen was started.
     */
    int mAnchor;

    /**
     * Preference key whose value "1" selects the time_in_1/time_out_1 columns of time_table; any
     * other value, including a missing key, selects the _2 pair.
     */
    final String CHOICE_OPTION = "choice_of_option_friday";
    String mChoiceOption;
    String mTimeIn;
    String mTimeOut;

    /**
     * Row count of friday_table at view creation; it sizes every per-row array and decides the
     * week label through its distance from mSizeAnchor.
     */
    int mLengthTable;

    /**
     * Parallel arrays with one slot per friday_table row, where the row with id q is stored at
     * index q - 1.
     */
    String[] mLessonsArray;
    String[] mScoreArray;
    String[] mHomeworkArray;
    String[] mDateArray;
    /**
     * Stored image_1 to image_3 values per row; anything other than "0" or "1" in any of the three
     * puts an icon beside that slot's homework in updateAllView.
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    /**
     * Bell times per lesson slot 1 to 10, shared by every week and filled from the column pair
     * chosen through mChoiceOption.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    /**
     * Homework colour per row: "0" draws the homework text black and any other value grey;
     * setMissionColor flips the stored value between "0" and "1".
     */
    String[] mColorArray;

    /**
     * Views for the ten lesson slots; suffix n in each group belongs to slot n, which shows array
     * index mSizeAnchor + n - 1.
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
     * Homework views; they take taps to open the homework screen and long presses to flip the
     * colour.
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
     * Bell time views; updateAllView hides each one while its slot has no lesson name.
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
     * Score views; they respond only to taps, not to long presses.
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

    /**
     * Label above the schedule that onCreateView sets to this, an earlier or the next week;
     * updateAllView does not touch it.
     */
    TextView mDescriptionViewMonday;
    ScrollView mScrollView;

    /**
     * Clickable rows of the ten slots; a tap opens the lesson list and a long press looks up the
     * teacher.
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

    /**
     * Header showing the Friday caption followed by the date of the window's first row.
     */
    TextView mTitleWeek;

    /**
     * Preference files read in onCreateView: mFon holds the background choice and mTimeSelect the
     * bell-time column choice.
     */
    SharedPreferences mFon;
    SharedPreferences mTimeSelect;
    SharedPreferences mToken;

    RelativeLayout mRelativeLayoutMain;

    private static final String TAG = "myLogs";

    /**
     * Stores the page number in the arguments Bundle, so the value survives the system re-creating
     * the fragment with its no-argument constructor.
     */
    static Friday newInstance(int page) {
        Friday pageFragment = new Friday();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached to the container by the
        // fragment host.
        View v = inflater.inflate(R.layout.all_weeks, null);

        SharedPreferences mCurrentDataBase;
        // The database file name comes from the current_db preferences, so the stored name decides
        // which diary this page reads and writes.
        mCurrentDataBase = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String my_db = mCurrentDataBase.getString("my_db", "");

        dbHelper = new DBHelper(getActivity(), my_db);
        // This writable handle serves the loading queries below; updateAllView fetches its own
        // handle again and closes the helper itself.
        db = dbHelper.getWritableDatabase();

        // The host must be MainActivity or this cast throws; its mSizeAnchor is read once here, so
        // a later change there shows only after the view is rebuilt.
        MainActivity activity = (MainActivity) getActivity();
        mSizeAnchor = activity.mSizeAnchor;

        mTimeSelect = getActivity().getSharedPreferences("for_time_select",
                Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        // Picks which column pair of time_table is read: the stored choice "1" reads
        // time_in_1/time_out_1, and every other value reads time_in_2/time_out_2.
        if(mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // Background choice as a string from "1" to "32"; it is applied after the views are looked
        // up.
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        String mStringFon = mFon.getString("fon","");

        /// uselen table /////////////////////////////
        Cursor cx = db.rawQuery("select * from "+TABLE_NAME, null);
        // A full select is run only to count rows, because the arrays below need their size before
        // any row is read.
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

        // Fixed at ten because time_table rows are lesson slots rather than dated rows; ids 1 to
        // 10 fill indexes 0 to 9.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        // The lookups below must finish before the background, label and updateAllView steps,
        // which all write into these views.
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

        // Values "1" to "32" pick the matching tiled background; any other stored value, including
        // none, leaves the background set by the layout.
        if(mStringFon.equals("1")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
        else if(mStringFon.equals("2")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
        else if(mStringFon.equals("3")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
        else if(mStringFon.equals("4")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
        else if(mStringFon.equals("5")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
        else if(mStringFon.equals("6")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
        else if(mStringFon.equals("7")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
        else if(mStringFon.equals("8")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
        else if(mStringFon.equals("9")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
        else if(mStringFon.equals("10")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
        else if(mStringFon.equals("11")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
        else if(mStringFon.equals("12")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
        else if(mStringFon.equals("13")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
        else if(mStringFon.equals("14")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
        else if(mStringFon.equals("15")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
        else if(mStringFon.equals("16")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
        else if(mStringFon.equals("17")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
        else if(mStringFon.equals("18")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
        else if(mStringFon.equals("19")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
        else if(mStringFon.equals("20")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
        else if(mStringFon.equals("21")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
        else if(mStringFon.equals("22")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
        else if(mStringFon.equals("23")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
        else if(mStringFon.equals("24")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
        else if(mStringFon.equals("25")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
        else if(mStringFon.equals("26")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
        else if(mStringFon.equals("27")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
        else if(mStringFon.equals("28")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
        else if(mStringFon.equals("29")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
        else if(mStringFon.equals("30")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
        else if(mStringFon.equals("31")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
        else if(mStringFon.equals("32")) mRelativeLayoutMain.setBackground
                (ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));

        // Chooses the label from the window position, with rows counted ten per week. With 30
        // rows, anchor 10 equals 30 - 20 and shows this week, anchor 0 is below 10 and shows an
        // earlier week, and anchor 20 equals 30 - 10 and shows the next week. An anchor matching
        // none of these, such as 15, leaves the label as inflated.
        if(mLengthTable - 20 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
         } else if(mSizeAnchor < mLengthTable - 20) {
             mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if(mLengthTable - 10 == mSizeAnchor) {
             mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // Rows are copied by their id rather than by cursor order, so the arrays line up with ids
        // whatever order the query returns; every id must lie between 1 and the row count to land
        // inside the arrays.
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

                // Example: the row with id 13 fills index 12 of each array.
                int q = c.getInt(idColIndex);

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

        // Loads the bell times for the ten slots, using the same id minus one placement as the
        // lesson rows.
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);
        if (c1.moveToFirst()) {

            int idColIndex = c1.getColumnIndex("id");
            // The column indexes depend on the pair chosen earlier, so the same loop reads
            // whichever times the user selected.
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);

            do {

                int q = c1.getInt(idColIndex);

                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);

            } while (c1.moveToNext());
        }
        c1.close();

        // Runs only after both tables are loaded because it reads every array; it also closes the
        // helper when it finishes.
        updateAllView();

            //////////// start OnClickListener /////////////
             View.OnClickListener onClickListener = new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // One listener serves all thirty clickable views and tells them apart by view id;
                 // the slot number passed on is the view's suffix, 1 to 10, and each target method
                 // turns it into a row through mSizeAnchor.
                 switch (v.getId()) {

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
         //////////// end OnClickListener /////////////

         //////////// start onClick ////////////////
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

        // Score views get only this tap listener; the long-press listener below is set on rows and
        // homework views alone.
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

        //////////// end onClick ////////////////

        //////////// start OnLongClickListener ////////////
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on a row looks up the teacher for the lesson name currently shown.
                // On a homework view it flips that slot's colour, passing the shown text so that
                // blank homework can be refused.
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
                // Returning true consumes the long press, so the tap handler does not also run for
                // the same touch.
                return true;
            }
        };
        //////////// end OnLongClickListener ////////////

        //////////// start onLongClick ////////////////
        mLayout_1.setOnLongClickListener(onLongClickListener);
        // Registers the same long-press listener on every row and homework view, matching the ids
        // handled in its switch.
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
        //////////// end onLongClick ////////////////

        dbHelper.close();

        // The helper was closed just before returning; the handlers reopen it through
        // getWritableDatabase whenever they need the database again.
        return v;
    } // END CREATE_VIEW


    /**
     * The lifecycle overrides only call through to the superclass; all setup happens in
     * onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    //////////// start gotoLessonLists ///////////////
    public void gotoLessonsList(int number) {

        // The slot number is passed as a String here, unlike the int "number" extra sent to the
        // homework and score screens.
        String mNumber = Integer.toString(number);

        // The lesson list receives the slot, the window offset, the table name and the row count;
        // its result comes back under request code 11.
        Intent intent = new Intent(getActivity(), LessonsList.class);
        intent.putExtra("lesson_number", mNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("table", "friday_table");
        intent.putExtra("length_table",mLengthTable);
        startActivityForResult(intent, 11);

    }
    //////////// end gotoLessonLists ///////////////

    //////////// start gotoHomework ///////////////
    public void gotoHomework(int number) {
        // The lesson name is read from the window: slot 3 with anchor 10 reads index 12, the row
        // with id 13. The date comes from index mSizeAnchor, the window's first row, which is the
        // same date shown in the header.
        Intent intent = new Intent(getActivity(), Homework.class);
        intent.putExtra("table", "friday_table");
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor+number-1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        // The result of the homework screen comes back under request code 12.
        startActivityForResult(intent, 12);

    }
    //////////// end gotoHomework ///////////////

    //////////// start goToScore ///////////////
    public void goToScore(int requestCode) {
        // Despite its name, the parameter is the slot number and is sent as the "number" extra;
        // the score screen always starts with request code 1.
        Intent intent = new Intent(getActivity(), Score.class);
        intent.putExtra("table", "friday_table");
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }
    //////////// end goToScore ///////////////

    //////////// start updateAllView ////////////
    public void updateAllView() {

        //////// start updateTextView ////////////
        db = dbHelper.getWritableDatabase();
        // Array indexes of the ten shown rows; with anchor 10 they run from 10 to 19.
        int i_1 = 0 + mSizeAnchor;
        int i_2 = 1 + mSizeAnchor;
        int i_3 = 2 + mSizeAnchor;
        int i_4 = 3 + mSizeAnchor;
        int i_5 = 4 + mSizeAnchor;
        int i_6 = 5 + mSizeAnchor;
        int i_7 = 6 + mSizeAnchor;
        int i_8 = 7 + mSizeAnchor;
        int i_9 = 8 + mSizeAnchor;
        int i_10 = 9 + mSizeAnchor;

        // The header date comes from the first row of the window only; the other nine rows' dates
        // are not shown.
        mTitleWeek.setText(getText(R.string.friday_txt)
                +" "+mDateArray[i_1]);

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

        // A slot whose lesson text is empty or only spaces hides its time view. A slot with a
        // lesson shows it and writes "in - out" when at least one of the two times is non-empty;
        // when both are empty the view keeps whatever text it already had.
        if(mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);

            // Times are read by slot position 0 to 9, not by i_n, because the bell times are the
            // same for every week.
            if(!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }

        if(mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);

            if(!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals("")) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }

        if(mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);

            if(!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals("")) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }

        if(mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);

            if(!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals("")) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }

        if(mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);

            if(!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals("")) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }

        if(mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);

            if(!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals("")) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }

        if(mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);

            if(!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals("")) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }

        if(mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);

            if(!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals("")) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }

        if(mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);

            if(!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals("")) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }

        if(mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);

            if(!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        // Collects the homework views so the icon check can run as a loop over the ten slots.
        final TextView mMyArray[] = new TextView[10];


        mMyArray[0] = mMission_1;
        mMyArray[1] = mMission_2;
        mMyArray[2] = mMission_3;
        mMyArray[3] = mMission_4;
        mMyArray[4] = mMission_5;
        mMyArray[5] = mMission_6;
        mMyArray[6] = mMission_7;
        mMyArray[7] = mMission_8;
        mMyArray[8] = mMission_9;
        mMyArray[9] = mMission_10;

        for (int i = 0; i < 10; i++) {

            int q = mSizeAnchor + i;

            // Because & binds tighter than ||, this reads as three pairs: the icon is drawn when
            // any of the three image values is neither "0" nor "1". Example: "0", "x", "1" marks
            // the slot, while "0", "1", "0" does not.
            if ((!mImageStatusArray_1[q].equals("0")) & (!mImageStatusArray_1[q].equals("1")) ||
                    (!mImageStatusArray_2[q].equals("0")) & (!mImageStatusArray_2[q].equals("1")) ||
                    (!mImageStatusArray_3[q].equals("0") & !mImageStatusArray_3[q].equals("1"))) {

                // Puts the platform's online-presence drawable to the left of the homework text,
                // at its intrinsic size.
                mMyArray[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // The homework text must be set before saveColorStatus runs, because that method decides
        // from these views which rows are blank.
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

        // Resets the stored colour to "0" for every blank homework in the window. Only the
        // database changes here; mColorArray keeps the values loaded in onCreateView, so the
        // colours applied below come from that load.
        saveColorStatus(TABLE_NAME);

        // Colour "0" draws black; "1" or any other value draws darker grey.
        if(mColorArray[i_1].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_2].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_3].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_4].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_5].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_6].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_7].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_8].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_9].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if(mColorArray[i_10].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Scores are shown as stored, with no check for empty values.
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

        //////// end updateTextView ////////////
        dbHelper.close();

    }
    //////////// end updateAllView ///////////

    //////////// start setMissionColor //////
    public void setMissionColor(int number, String text) {

        // Blank or whitespace-only homework is not flipped; a long toast saying the line is empty
        // is shown instead, and nothing is written.
        if(text.trim().length() != 0) {
            db = dbHelper.getWritableDatabase();

            // The new colour is the opposite of the loaded one: "1" becomes "0", and "0" or any
            // other value becomes "1".
            String mRes = null;

            switch (number) {
                case 1:

                    // Each case reads index mSizeAnchor + number - 1; with anchor 10 and slot 1
                    // that is index 10.
                    if (mColorArray[mSizeAnchor].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 2:

                    if (mColorArray[mSizeAnchor + 1].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 3:

                    if (mColorArray[mSizeAnchor + 2].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 4:

                    if (mColorArray[mSizeAnchor + 3].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 5:

                    if (mColorArray[mSizeAnchor + 4].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 6:

                    if (mColorArray[mSizeAnchor + 5].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 7:

                    if (mColorArray[mSizeAnchor + 6].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 8:

                    if (mColorArray[mSizeAnchor + 7].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 9:

                    if (mColorArray[mSizeAnchor + 8].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;
                case 10:

                    if (mColorArray[mSizeAnchor + 9].equals("1")) {
                        mRes = "0";
                    } else {
                        mRes = "1";
                    }
                    break;

            }

            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);

            // The row id is mSizeAnchor + number, one above the array index read in the switch:
            // anchor 10 with slot 3 updates id 13, which is stored at index 12.
            db.update(TABLE_NAME, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

            // Only the database has changed at this point; the views and mColorArray still hold
            // the old colour.
            dbHelper.close();

            // The sound depends on the new value: marker_out when the homework turns grey,
            // marker_in when it turns black. Playback starts on a new thread, and each player
            // releases itself when its sound finishes.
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
            } else {
                // Given the switch above, mRes is "0" whenever it is not "1", so this branch plays
                // for every flip made from the listeners.
                if (mRes.equals("0")) {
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
            }

            // Asks the host activity to refresh, since neither the views nor mColorArray change
            // here; this also requires the host to be MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.onRefreshActivity();

        } else Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
    }
    //////////// end setMissionColor //////


    //////////// start saveColorStatus //////
    public void saveColorStatus(String mTable) {

        // Each blank homework view resets its row's colour to "0", while non-blank ones keep their
        // stored colour. Example: slot 4 blank with anchor 10 resets id 14. The views must already
        // hold the current window's text.
        if(mMission_1.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(1, "0", mTable);
        }
        if(mMission_2.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(2, "0", mTable);
        }
        if(mMission_3.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(3, "0", mTable);
        }
        if(mMission_4.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(4, "0", mTable);
        }
        if(mMission_5.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(5, "0", mTable);
        }
        if(mMission_6.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(6, "0", mTable);
        }
        if(mMission_7.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(7, "0", mTable);
        }
        if(mMission_8.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(8, "0", mTable);
        }
        if(mMission_9.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(9, "0", mTable);
        }
        if(mMission_10.getText().toString().trim().length()== 0) {
            dbUpdateForColorStatus(10, "0", mTable);
        }
    }
    //////////// end saveColorStatus //////

    //////////// start dbUpdateColorStatus //////
    public void dbUpdateForColorStatus(int number, String status, String table) {
        // Opens the helper, writes one row and closes it again, so saveColorStatus can open and
        // close it up to ten times in one pass.
        db = dbHelper.getWritableDatabase();

        ContentValues cv1 = new ContentValues();
        cv1.put("color", status);

        // The row id is mSizeAnchor + number, the same id scheme that setMissionColor uses for the
        // slot.
        db.update(table, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});
        dbHelper.close();
    }
    //////////// end dbUpdateColorStatus //////

    //////////// start infoForLesson /////////////
    public void infoForLesson(String lesson) {

        // Starts as 1, meaning no match so far; a matching teacher clears it.
        mAnchor = 1;

        // A blank name skips the query and goes straight to the empty-line toast below.
        if (lesson.trim().length() != 0) {

            db = dbHelper.getWritableDatabase();
            // Scans every teacher row; the lesson name must equal one of the three job columns
            // exactly, with the same case and spacing.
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

                    // Each matching teacher starts its own info screen, so a subject taught by two
                    // teachers opens two screens, one on top of the other.
                    if (job_1.equals(lesson) || job_2.equals(lesson) || job_3.equals(lesson)) {

                        Intent intent = new Intent(getActivity(), InfoForTeacher.class);

                        intent.putExtra("name", name);
                        intent.putExtra("job_1", job_1);
                        intent.putExtra("job_2", job_2);
                        intent.putExtra("job_3", job_3);
                        intent.putExtra("birthday", birthday);
                        intent.putExtra("phone", phone);
                        intent.putExtra("classroom", classroom);

                        // The scan goes on after a match, so later matching rows also start
                        // screens.
                        startActivity(intent);
                        mAnchor = 0;
                    }

                } while (c1.moveToNext());
            }
            c1.close();

        }
        // A non-blank lesson without a match gets a toast naming the subject; a blank one gets the
        // empty-line toast.
        if (mAnchor == 1) {
            if (lesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lesson + "\"",
                        Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }

        // Closes the helper in both outcomes, including when the query was skipped for a blank
        // name.
        dbHelper.close();
    }
    //////////// end infoForLesson ////////////



} // ENDE CLASS
