/*
 * Shows one Thursday page of a school diary: ten lesson slots, each with a lesson name, homework,
 * score and start–end time. The data comes from thursday_table and time_table in a SQLite database
 * named by a shared preference. onCreateView loads every row of the day table into parallel arrays
 * indexed by row id minus one. updateAllView then copies the ten rows starting at the week offset
 * mSizeAnchor, taken from MainActivity, into the views. Taps open lesson, homework or score
 * screens with the table name and offset. Long taps either look up the lesson's teachers or toggle
 * the homework's done colour, which is written back to the database and followed by a MainActivity
 * refresh.
 */
package ru.selbevan.diary_two;

import android.content.ContentValues;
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

public class Thursday extends Fragment{

    private static final String TAG = "myLogs";

    /**
     * Day table used by every query here. It is also passed as the "table" extra to the lesson,
     * homework and score screens, so those screens edit the same rows this page shows.
     */
    final String TABLE_NAME = "thursday_table";
    /**
     * Shared-preferences key whose value picks which of the two pairs of time columns in
     * time_table is shown.
     */
    final String CHOICE_OPTION = "choice_of_option_thursday";

    /**
     * Raw preference value. Only "1" selects the first pair of time columns; anything else,
     * including a missing key, selects the second pair.
     */
    String mChoiceOption;
    /**
     * Column names in time_table for the start and end times. They are set in onCreateView before
     * the time query reads them.
     */
    String mTimeIn;
    String mTimeOut;
    /**
     * Row count of thursday_table. It sizes the per-row arrays and, compared with mSizeAnchor,
     * decides which week label is shown.
     */
    int mLengthTable;
    /**
     * Not-found flag for infoForLesson. It is set to 1 on entry and cleared to 0 as soon as any
     * teacher row matches the lesson.
     */
    int mAnchor;

    /**
     * Per-row values of thursday_table, each indexed by row id minus one, so index mSizeAnchor + k
     * holds slot k + 1 of the shown week.
     */
    String[] mLessonsArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mDateArray;
    String[] mColorArray;
    /**
     * Three image-status columns per row. Any value other than "0" or "1" in one of them puts a
     * dot icon before that slot's homework text.
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    /**
     * Start and end times of the ten lesson slots, indexed by time_table id minus one. Unlike the
     * other arrays they do not depend on the week offset.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;

    /**
     * Opened and closed repeatedly: each method that touches db calls getWritableDatabase first
     * and dbHelper.close at the end, so db is only valid between those calls.
     */
    DBHelper dbHelper;

    /**
     * Views of slot 1. Slots 2 to 10 repeat the pattern: layout_n takes taps and long taps for the
     * whole slot, while mission_n and score_n take their own taps.
     */
    TextView mLesson_1;
    TextView mMission_1;
    TextView mScore_1;
    LinearLayout mLayout_1;
    TextView mStartOrFinish_1;

    TextView mLesson_2;
    TextView mMission_2;
    TextView mScore_2;
    LinearLayout mLayout_2;
    TextView mStartOrFinish_2;

    TextView mLesson_3;
    TextView mMission_3;
    TextView mScore_3;
    LinearLayout mLayout_3;
    TextView mStartOrFinish_3;

    TextView mLesson_4;
    TextView mMission_4;
    TextView mScore_4;
    LinearLayout mLayout_4;
    TextView mStartOrFinish_4;

    TextView mLesson_5;
    TextView mMission_5;
    TextView mScore_5;
    LinearLayout mLayout_5;
    TextView mStartOrFinish_5;

    TextView mLesson_6;
    TextView mMission_6;
    TextView mScore_6;
    LinearLayout mLayout_6;
    TextView mStartOrFinish_6;

    TextView mLesson_7;
    TextView mMission_7;
    TextView mScore_7;
    LinearLayout mLayout_7;
    TextView mStartOrFinish_7;

    TextView mLesson_8;
    TextView mMission_8;
    TextView mScore_8;
    LinearLayout mLayout_8;
    TextView mStartOrFinish_8;

    TextView mLesson_9;
    TextView mMission_9;
    TextView mScore_9;
    LinearLayout mLayout_9;
    TextView mStartOrFinish_9;

    TextView mLesson_10;
    TextView mMission_10;
    TextView mScore_10;
    LinearLayout mLayout_10;
    TextView mStartOrFinish_10;

    /**
     * Root layout whose background is replaced by the tile number stored in fon_pref.
     */
    RelativeLayout mRelativeLayoutMain;

    /**
     * Shows whether the displayed week is the current week, an earlier week or the next week.
     */
    TextView mDescriptionViewMonday;
    /**
     * Day heading: the Thursday label followed by the date stored in the week's first row.
     */
    TextView mTitleWeek;

    ScrollView mScrollView;

    /**
     * for_time_select holds the time-column choice and fon_pref the background number; both are
     * read once in onCreateView.
     */
    SharedPreferences mTimeSelect;
    SharedPreferences mFon;
    SharedPreferences mToken;

    /**
     * Handle from dbHelper. It is reassigned on every reopen because dbHelper.close closes the
     * database it handed out earlier.
     */
    SQLiteDatabase db;

    // смещение текущей недели в таблице, берётся из MainActivity
    int mSizeAnchor;

    // ключ для аргументов
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    // вернем пагер
    static Thursday newInstance(int page) {
        // The page number travels in the arguments bundle, which the framework keeps and restores
        // when it re-creates the fragment.
        Thursday pageFragment = new Thursday();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    /**
     * The framework calls this public no-argument constructor when it re-creates the fragment,
     * which is why setup lives in onCreateView rather than here.
     */
    public Thursday() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters declared on the root of all_weeks are
        // not resolved against the container.
        View v = inflater.inflate(R.layout.all_weeks, null);
        String my_db;
        // The database file name comes from the current_db preference, so changing that value
        // changes which diary this page opens.
        SharedPreferences mCurrentDataBase = getActivity().getSharedPreferences("current_db", 0);
        my_db = mCurrentDataBase.getString("my_db", "");
        dbHelper = new DBHelper(getActivity(), my_db);
        db = dbHelper.getWritableDatabase();

        // The cast requires the host to be MainActivity. Its offset is copied once here, so a
        // later change in the activity reaches this page only when the view is built again.
        MainActivity activity = (MainActivity) getActivity();
        mSizeAnchor = activity.mSizeAnchor;

        mTimeSelect = getActivity().getSharedPreferences("for_time_select", 0);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");
        // Only "1" selects time_in_1 and time_out_1. Every other value, including the empty
        // default, selects time_in_2 and time_out_2.
        if (mChoiceOption.equals("1")){
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // Background number kept as a string. "1" to "32" each pick a tile below; any other value
        // keeps the layout's own background.
        mFon = getActivity().getSharedPreferences("fon_pref", 0);
        String mStringFon = mFon.getString("fon", "");

        // узнаем длину таблицы
        Cursor cx = db.rawQuery("select * from " + TABLE_NAME, null);
        // The count sizes every per-row array. The ids in thursday_table must therefore run from 1
        // to this count for the q - 1 indexing below to stay inside the arrays.
        mLengthTable = cx.getCount();
        cx.close();

        // объявляем массивы для хранения данных
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];

        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // Fixed at ten because time_table is read by id with one row per lesson slot, so its ids
        // must be 1 to 10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        mRelativeLayoutMain = (RelativeLayout) v.findViewById(R.id.relativeLayoutMain);

        // Each slot's views are looked up once here and kept in fields, since updateAllView and
        // both listeners reach them through those fields.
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
        mTitleWeek =  (TextView) v.findViewById(R.id.titleWeekHead);

        // Установка необходимого фона
        if (mStringFon.equals("1")) {
            // Each branch maps one background number to the fon_repeat drawable of the same
            // number; the chain stops at the first equal string.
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

        //узнаем в какой неделе мы находимся
        if (mLengthTable-20 == mSizeAnchor) {
            // The last twenty rows hold the current and next weeks. With a 30-row table, offset 10
            // shows this week, 20 the next week and anything below 10 an earlier week. Any other
            // offset matches no branch and leaves the label's layout text.
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < mLengthTable-20) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if (mLengthTable-10 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // работаем с таблицей
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        // ставим позицию курсора на первую строку выборки, если в выборке нет строк, вернется false
        // определяем номера столбцов по имени в выборке

        if (c.moveToFirst()) {
            // Column positions are looked up by name once per cursor and reused for every row.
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
                // получаем значения по номерам столбцов и пишем все в массивы
                int q = c.getInt(idColIndex);
                // Rows are placed by their id, not by cursor order, so a row with id 13 lands at
                // index 12 whatever order the query returns.
                mLessonsArray[q - 1] = c.getString(lessonColIndex);
                mHomeworkArray[q - 1] = c.getString(homeworkColIndex);
                mScoreArray[q - 1] = c.getString(scoreColIndex);
                mDateArray[q - 1] = c.getString(dateInColIndex);
                mColorArray[q - 1] = c.getString(colorInColIndex);
                mImageStatusArray_1[q - 1] = c.getString(imageColIndex_1);
                mImageStatusArray_2[q - 1] = c.getString(imageColIndex_2);
                mImageStatusArray_3[q - 1] = c.getString(imageColIndex_3);

                // переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
            } while (c.moveToNext());
        }
        // The cursor is closed before the next query; the helper stays open because updateAllView
        // below still reads through it.
        c.close();

        // Only the two time columns chosen from the preference are read. Slot n takes its times
        // from the row with id n.
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);
        if (c1.moveToFirst()) {
            int idColIndex = c1.getColumnIndex("id");
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);
            do {
                int q = c1.getInt(idColIndex);
                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);
            } while (c1.moveToNext());
        }
        c1.close();

        // Needs every array filled and every view field assigned, since it reads both. It closes
        // the helper itself when done.
        updateAllView();

        // One listener serves all thirty tappable views and dispatches on view id. The slot layout
        // opens the lesson list, the homework text the homework screen and the score the score
        // screen, each with the slot number 1 to 10.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // устанавливаем соответствие для каждого View
            @Override
            public void onClick(View v) {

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

        // устанавливаем для layout слушатель со стандартным OnClickListener
        mLayout_1.setOnClickListener(onClickListener);
        // All three tappable views of every slot share the same listener instance, so the switch
        // above is the only place that maps views to slots.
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


        // Long taps on a slot layout look up the teachers of the lesson shown in it. Long taps on
        // homework toggle its done colour. Both read the text currently on screen, not the arrays.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            // устанавливаем соответствие для каждого View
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
                // Returning true marks the long press as handled, so the ordinary click listener
                // does not also fire for the same press.
                return true;
            }
        };

        // устанавливаем для layout слушатель с OnLongClickListener
        mLayout_1.setOnLongClickListener(onLongClickListener);
        // Score views get no long-tap listener, so they respond only to short taps.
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


        // закрываем подключение к БД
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
     * Opens LessonsList for one slot. The extras are the slot number as a string, the table, the
     * week offset and the table length, and the request code is 11.
     */
    public void gotoLessonsList(int number){
        String mNumber;
        mNumber = Integer.toString(number);
        Intent intent = new Intent(getActivity(), LessonsList.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", mNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);
        startActivityForResult(intent, 11);
    }

    /**
     * Opens Homework for slot number 1 to 10. The lesson name comes from row mSizeAnchor + number
     * - 1, so offset 10 and slot 3 read index 12. The date is always the week's first row, and the
     * request code is 12.
     */
    public void gotoHomework(int number){
        Intent intent = new Intent(getActivity(), Homework.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor+number-1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }

    /**
     * The parameter is the slot number and is sent as the "number" extra. The request code given
     * to startActivityForResult is always 1, whichever slot was tapped.
     */
    public void goToScore(int requestCode) {
        Intent intent = new Intent(getActivity(), Score.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies rows mSizeAnchor to mSizeAnchor + 9 of the loaded arrays into the ten slots, then
     * sets times, dot icons, homework colours and scores. This requires mSizeAnchor + 9 to be
     * below mLengthTable.
     */
    public void updateAllView(){

        // The helper is opened here so this method can run whatever state the caller left it in;
        // it is closed again at the end.
        db = dbHelper.getWritableDatabase();

        // Array indices of the ten slots. With mSizeAnchor 10 they are 10 to 19, which are the
        // rows with ids 11 to 20.
        int i_1 = mSizeAnchor;
        int i_2 = mSizeAnchor +1;
        int i_3 = mSizeAnchor +2;
        int i_4 = mSizeAnchor +3;
        int i_5 = mSizeAnchor +4;
        int i_6 = mSizeAnchor +5;
        int i_7 = mSizeAnchor +6;
        int i_8 = mSizeAnchor +7;
        int i_9 = mSizeAnchor +8;
        int i_10 = mSizeAnchor +9;

        // обновим данные на экране
        mTitleWeek.setText(getText(R.string.thursday_txt) + " " + mDateArray[i_1]);
        // Lesson names are set before the time steps because each time view's visibility is
        // decided from this text.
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

        // Время уроков
        if (mLesson_1.getText().toString().trim().length() == 0) {
            // A blank lesson hides its time. INVISIBLE still reserves the view's space, so the row
            // layout does not shift.
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            // The time text is written only when start or end is non-empty; if both are empty the
            // view keeps its previous text. A lone start time shows as "08:30 - ". The time index
            // is the slot number minus one whatever the week offset, because times belong to
            // slots, not rows.
            if (!( mTimeInArray[0].equals("") && mTimeOutArray[0].equals("") ) ) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }

        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[1].equals("") && mTimeOutArray[1].equals("") ) ) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }

        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[2].equals("") && mTimeOutArray[2].equals("") ) ) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }

        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[3].equals("") && mTimeOutArray[3].equals("") ) ) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }

        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[4].equals("") && mTimeOutArray[4].equals("") ) ) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }

        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[5].equals("") && mTimeOutArray[5].equals("") ) ) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }

        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[6].equals("") && mTimeOutArray[6].equals("") ) ) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }

        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[7].equals("") && mTimeOutArray[7].equals("") ) ) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }

        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[8].equals("") && mTimeOutArray[8].equals("") ) ) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }

        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!( mTimeInArray[9].equals("") && mTimeOutArray[9].equals("") ) ) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        //Перемещаем в массив элементы TextView
        TextView[] view = new TextView[] {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5,
                mMission_6, mMission_7, mMission_8, mMission_9, mMission_10};

        //Устанавливаем "пуговичку" если в таблице есть что-то
        for (int i = 0; i < 10; i++){
            // Slot i + 1 is row mSizeAnchor + i. The icon is set when any of the three statuses is
            // neither "0" nor "1". Nothing in this method removes it, so a dot set on an earlier
            // pass stays on the same view.
            int q = mSizeAnchor + i;
            if ( (!mImageStatusArray_1[q].equals("0") & !mImageStatusArray_1[q].equals("1"))
                    || (!mImageStatusArray_2[q].equals("0") & !mImageStatusArray_2[q].equals("1"))
                    || (!mImageStatusArray_3[q].equals("0") & !mImageStatusArray_3[q].equals("1")) ) {
                view[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }


        // Homework text must be on screen before saveColorStatus runs, because that method reads
        // these views to find the empty slots.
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

        // Writes colour "0" to the database for each blank homework, so that slot starts black on
        // the next load. mColorArray is not changed, so the colours set just below still follow
        // the loaded values.
        saveColorStatus(TABLE_NAME);

        // устанавливаем цвет для текста
        if (mColorArray[i_1].equals("0")) {
            // Colour "0" gives black text and any other value darker grey. setMissionColor toggles
            // the stored value between "0" and "1".
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[i_2].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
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

        // обновляем балы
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

        // After this close, db must be reopened through dbHelper before it is used again.
        dbHelper.close();
    }
    /**
     * Flips the stored done colour of one homework slot, number 1 to 10, between "0" and "1", then
     * plays a sound for the change. Blank homework text gets a toast instead, and nothing is
     * written.
     */
    public void setMissionColor(int number, String text) {
        String mRes = null;
        if (text.trim().length() != 0) {
            db = dbHelper.getWritableDatabase();
            switch (number) {
                case 1:
                    // A stored "1" becomes "0" and any other value becomes "1". Slot n reads index
                    // mSizeAnchor + n - 1.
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
            // вносим данные в базу
            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);
            // Index mSizeAnchor + n - 1 in the arrays is row id mSizeAnchor + n. With offset 10,
            // slot 3 reads index 12 and updates id 13.
            db.update(TABLE_NAME, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

            // mColorArray keeps its old value here. The new colour reaches the screen through the
            // MainActivity refresh at the end, which again needs the host to be MainActivity.
            dbHelper.close();
            // Marking done ("1") plays marker_out and unmarking ("0") plays marker_in. Each player
            // releases itself when playback completes.
            if (mRes.equals("1")) {
                // The player is created on a new thread, so the long-tap handler returns without
                // waiting for the sound to load.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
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
                        final MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_in);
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
            //перерисовываем tabs
            ((MainActivity) getActivity()).onRefreshActivity();
        } else {
            // Blank homework cannot be marked, so the user is told and the stored colour stays as
            // it was.
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes colour "0" for each slot whose homework view is blank, one database update per slot.
     * It reads the views, so it must run after the homework text is set. The table is a parameter,
     * but the row ids always come from mSizeAnchor.
     */
    public void saveColorStatus(String mTable) {
        // делаем проверку на то, что поле является пустым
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
     * Sets the colour of slot id (1 to 10) in the shown week to res by updating row id mSizeAnchor
     * + id. The id is bound to the "?" placeholder rather than joined into the SQL. The helper is
     * opened and closed around this single update.
     */
    public void dbUpdateForColorStatus(int id, String res, String mTable) {
        db = dbHelper.getWritableDatabase();
        // вносим данные в базу
        ContentValues cv1 = new ContentValues();
        cv1.put("color", res);
        db.update(mTable, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor+id)});

        dbHelper.close();
    }

    /**
     * Opens InfoForTeacher for every teacher whose three job fields include the lesson name. If
     * there is no match it shows a no-information toast; a blank name shows the empty-text toast.
     */
    public void infoForLesson(String lesson) {

        // Reset on every call, so an earlier successful lookup cannot hide a later miss.
        mAnchor = 1;
        if (lesson.trim().length() != 0) {
            db = dbHelper.getWritableDatabase();

            // работаем с таблицей
            Cursor c1 = db.query("teachers_table", null, null, null, null, null, null);
            // ставим позицию курсора на первую строку выборки, если в выборке нет строк, вернется false
            // определяем номера столбцов по имени в выборке

            if (c1.moveToFirst()) {
                // Teacher columns are looked up by name once, before the loop reads each row.
                int nameColIndex = c1.getColumnIndex("teacher_name");
                int jobColIndex_1 = c1.getColumnIndex("teacher_job_1");
                int jobColIndex_2 = c1.getColumnIndex("teacher_job_2");
                int jobColIndex_3 = c1.getColumnIndex("teacher_job_3");
                int birthdayColIndex = c1.getColumnIndex("teacher_birthday");
                int phoneColIndex = c1.getColumnIndex("teacher_phone");
                int classroomColIndex = c1.getColumnIndex("teacher_classroom");

                do {
                    // получаем значения по номерам столбцов
                    String name = c1.getString(nameColIndex);
                    String job_1 = c1.getString(jobColIndex_1);
                    String job_2 = c1.getString(jobColIndex_2);
                    String job_3 = c1.getString(jobColIndex_3);
                    String birthday = c1.getString(birthdayColIndex);
                    String phone = c1.getString(phoneColIndex);
                    String classroom = c1.getString(classroomColIndex);

                    // The comparison is exact and case-sensitive, and the lesson is not trimmed,
                    // so "Math" matches neither "math" nor "Math ". Each matching row starts its
                    // own activity, so two teachers of one subject open two screens.
                    if ( job_1.equals(lesson) || job_2.equals(lesson) || job_3.equals(lesson) ) {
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
                    // переход на следующую строку
                    // а если следующей нет (текущая - последняя), то false - выходим из цикла
                } while (c1.moveToNext());
            }
            c1.close();
        }
        // A blank name skips the query and leaves mAnchor at 1, so the empty-text toast is handled
        // on this path too.
        if (mAnchor == 1) {
            if(lesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lesson + "\"", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
            }
        }
        // The helper is closed on both paths, including the blank one where this call did not
        // reopen it.
        dbHelper.close();
    }

}
