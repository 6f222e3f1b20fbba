/*
 * Shows one weekday of a school diary, stored in a SQLite database whose file name comes from
 * shared preferences. onCreateView reads every row of wednesday_table and the ten rows of
 * time_table into parallel arrays, then updateAllView shows the block of ten rows that starts at
 * the week offset mSizeAnchor, taken from MainActivity. Screen period n (1 to 10) maps to array
 * index mSizeAnchor + n - 1 and to database id mSizeAnchor + n. Clicks open the lesson, homework
 * or score screens, and long presses open teacher info or toggle a homework's done color. The
 * helper is closed after the view is built, so each later method reopens it with
 * getWritableDatabase and closes it again.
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

import androidx.annotation.Nullable;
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
 * Fragment with the ten-period grid for Wednesday. All of its state is held in fields that
 * onCreateView fills. updateAllView, the listeners and the helper methods depend on the arrays and
 * view references being assigned there first.
 */
public class WednesdayFragment extends Fragment {
    /**
     * Bundle key that newInstance uses to store the page number in the fragment arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * Search flag used only by infoForLesson. It is set to 1 before the teacher scan and set to 0
     * when a matching teacher is found, so a value still equal to 1 afterwards means a toast must
     * be shown instead.
     */
    int mAnchor;
    private static final String TAG = "myLogs";
    /**
     * Helper for the database file named by the "my_db" preference. It is closed at the end of
     * onCreateView and at the end of every method that reads or writes, so each of those methods
     * opens it again.
     */
    DatabaseHelper mDatabaseHelper;
    /**
     * Most recent handle returned by the helper. Every method reassigns it from
     * getWritableDatabase before use, because the helper may have been closed since the last call.
     */
    SQLiteDatabase db;
    TextView mTitleWeek;
    SharedPreferences mToken;
    /**
     * Preference file "fon_pref"; its "fon" key holds the chosen background number as a string.
     */
    SharedPreferences mFon;
    /**
     * Root layout whose background is replaced by the chosen repeating pattern.
     */
    RelativeLayout mRelativeLayoutMain;
    ScrollView mScrollView;
    /**
     * Label under the title telling whether the shown block is the current week, an earlier week
     * or the next week.
     */
    TextView mDescriptionViewMonday;
    /**
     * Offset of the first row of the shown week within the day table, copied from MainActivity.
     * For example, 10 means screen periods 1 to 10 show table ids 11 to 20, stored at array
     * indexes 10 to 19.
     */
    int mSizeAnchor;
    /**
     * Row count of wednesday_table. It sizes the content arrays and is compared with mSizeAnchor
     * to choose the week label.
     */
    int mLengthTable;


    // время начала и окончания уроков
    SharedPreferences mTimeSelect;
    /**
     * Day table holding the lesson, homework, score, date, color and three image columns per row.
     * The same name is passed as the "table" extra when other screens are opened.
     */
    final String TABLE_NAME = "wednesday_table";
    /**
     * Key in the "for_time_select" preferences whose value chooses which pair of time columns from
     * time_table is shown.
     */
    final String CHOICE_OPTION = "choice_of_option_wednesday";
    String mChoiceOption;
    /**
     * Column names in time_table, either "time_in_1"/"time_out_1" or the "_2" pair, chosen in
     * onCreateView from the stored option.
     */
    String mTimeIn, mTimeOut;
    /**
     * Time labels for periods 1 to 10, hidden whenever the lesson of that period is blank.
     */
    TextView
            mStartOrFinish_1,
            mStartOrFinish_2,
            mStartOrFinish_3,
            mStartOrFinish_4,
            mStartOrFinish_5,
            mStartOrFinish_6,
            mStartOrFinish_7,
            mStartOrFinish_8,
            mStartOrFinish_9,
            mStartOrFinish_10;

    // массив контента
    String[] mColorArray;
    /**
     * Each content array is indexed by database id minus one: index k holds the row with id k + 1.
     * All of them are sized to mLengthTable.
     */
    String[] mLessonsArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mDateArray;
    /**
     * Values of the image_1, image_2 and image_3 columns. updateAllView treats any value other
     * than "0" or "1" as an attached image.
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    /**
     * Start and end times of the ten periods, indexed by time_table id minus one. The same times
     * serve every week, because only the day table is offset by mSizeAnchor.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;

    // лейауты уроков
    LinearLayout
            mLayout_1,
            mLayout_2,
            mLayout_3,
            mLayout_4,
            mLayout_5,
            mLayout_6,
            mLayout_7,
            mLayout_8,
            mLayout_9,
            mLayout_10;


    // уроки, домашние задания и оценки
    TextView
            mLesson_1,
            mLesson_2,
            mLesson_3,
            mLesson_4,
            mLesson_5,
            mLesson_6,
            mLesson_7,
            mLesson_8,
            mLesson_9,
            mLesson_10,
            mMission_1,
            mMission_2,
            mMission_3,
            mMission_4,
            mMission_5,
            mMission_6,
            mMission_7,
            mMission_8,
            mMission_9,
            mMission_10,
            mScore_1,
            mScore_2,
            mScore_3,
            mScore_4,
            mScore_5,
            mScore_6,
            mScore_7,
            mScore_8,
            mScore_9,
            mScore_10;


    /**
     * Empty public constructor, needed because the framework recreates fragments through a
     * no-argument constructor.
     */
    public WednesdayFragment() {
    }

    /**
     * Puts the page number into the arguments Bundle rather than a field, so the value survives
     * when the framework recreates the fragment.
     */
    public static WednesdayFragment newInstance(int page) {
        WednesdayFragment pageFragment = new WednesdayFragment();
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Does all setup in one pass: opens the database, reads the time option and background from
     * preferences, loads both tables, binds views, fills them through updateAllView, attaches
     * listeners and closes the helper. The order matters, because updateAllView reads arrays and
     * views that are assigned earlier in this method.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.all_weeks, null);

        // This preference names the database file given to DatabaseHelper, so each stored name
        // opens a separate diary.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String myDb = sharedPreferences.getString("my_db", "");

        mDatabaseHelper = new DatabaseHelper(getActivity(), myDb);
        db = mDatabaseHelper.getWritableDatabase();
        // The cast requires the host activity to be MainActivity. Any other host throws
        // ClassCastException here.
        mSizeAnchor = ((MainActivity) getActivity()).mSizeAnchor;

        // определить какое время записывать
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");
        // Only the exact value "1" selects the first pair of time columns. Any other stored value,
        // including a missing key, falls to the second pair.
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // при создании получаем из preferences
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        String myFon = mFon.getString("fon", "");


        // ищем длину таблицы
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        mLengthTable = cursor.getCount();
        cursor.close();

        // инициализируем массив контента
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];
        // Fixed at ten because the day grid has ten periods. time_table ids must therefore lie
        // between 1 and 10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];



        // инициализация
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



        // выставляем фон обоев
        if (myFon.equals("1")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
        } else if (myFon.equals("2")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
        } else if (myFon.equals("3")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
        } else if (myFon.equals("4")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
        } else if (myFon.equals("5")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
        } else if (myFon.equals("6")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
        } else if (myFon.equals("7")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
        } else if (myFon.equals("8")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
        } else if (myFon.equals("9")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
        } else if (myFon.equals("10")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
        } else if (myFon.equals("11")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
        } else if (myFon.equals("12")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
        } else if (myFon.equals("13")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
        } else if (myFon.equals("14")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
        } else if (myFon.equals("15")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
        } else if (myFon.equals("16")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
        } else if (myFon.equals("17")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
        } else if (myFon.equals("18")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
        } else if (myFon.equals("19")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
        } else if (myFon.equals("20")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
        } else if (myFon.equals("21")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
        } else if (myFon.equals("22")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
        } else if (myFon.equals("23")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
        } else if (myFon.equals("24")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
        } else if (myFon.equals("25")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
        } else if (myFon.equals("26")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
        } else if (myFon.equals("27")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
        } else if (myFon.equals("28")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
        } else if (myFon.equals("29")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
        } else if (myFon.equals("30")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
        } else if (myFon.equals("31")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
        } else if (myFon.equals("32")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));
        }

        // подпись недели
        if (mLengthTable - 20 == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < mLengthTable - 20){
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if (mLengthTable - 10 == mSizeAnchor){
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }



        // заполняем массив контента
        cursor = db.query(TABLE_NAME, null, null, null, null, null, null);

        // moveToFirst returns false on an empty table. In that case the loop is skipped and every
        // array slot stays null.
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int lessonColIndex = cursor.getColumnIndex("lesson");
            int homeworkColIndex = cursor.getColumnIndex("homework");
            int scoreColIndex = cursor.getColumnIndex("score");
            int dateColIndex = cursor.getColumnIndex("date");
            int colorColIndex = cursor.getColumnIndex("color");
            int imageStatusColIndex_1 = cursor.getColumnIndex("image_1");
            int imageStatusColIndex_2 = cursor.getColumnIndex("image_2");
            int imageStatusColIndex_3 = cursor.getColumnIndex("image_3");

            do {
                int myId = cursor.getInt(idColIndex);
                // Example: the row with id 13 lands at index 12, which updateAllView shows as
                // period 3 when mSizeAnchor is 10.
                mLessonsArray[myId - 1] = cursor.getString(lessonColIndex);
                mHomeworkArray[myId - 1] = cursor.getString(homeworkColIndex);
                mScoreArray[myId - 1] = cursor.getString(scoreColIndex);
                mDateArray[myId - 1] = cursor.getString(dateColIndex);
                mColorArray[myId - 1] = cursor.getString(colorColIndex);
                mImageStatusArray_1[myId - 1] = cursor.getString(imageStatusColIndex_1);
                mImageStatusArray_2[myId - 1] = cursor.getString(imageStatusColIndex_2);
                mImageStatusArray_3[myId - 1] = cursor.getString(imageStatusColIndex_3);
            } while (cursor.moveToNext());
        }
        // Closed before the cursor variable is reused for time_table.
        cursor.close();

        // заполняем массив с время начала и окончания уроков в зависимости от выбора опции
        cursor = db.query("time_table", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int timeInColIndex = cursor.getColumnIndex(mTimeIn);
            int timeOutColIndex = cursor.getColumnIndex(mTimeOut);

            do {
                // Uses the same id-minus-one indexing as the day table. The id of each row decides
                // which of the ten period slots it fills.
                int myId = cursor.getInt(idColIndex);
                mTimeInArray[myId - 1] = cursor.getString(timeInColIndex);
                mTimeOutArray[myId - 1] = cursor.getString(timeOutColIndex);
            } while (cursor.moveToNext());
        }
        cursor.close();


        // обновление вью
        updateAllView();

        // перейти к списку уроков, домашней работе или оценке
        View.OnClickListener clickListenerToActivityLesson = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                }
            }
        };
        // Every view listed in the switch is registered here. Ids that are not listed in the
        // switch fall through without any action.
        mLayout_1.setOnClickListener(clickListenerToActivityLesson);
        mLayout_2.setOnClickListener(clickListenerToActivityLesson);
        mLayout_3.setOnClickListener(clickListenerToActivityLesson);
        mLayout_4.setOnClickListener(clickListenerToActivityLesson);
        mLayout_5.setOnClickListener(clickListenerToActivityLesson);
        mLayout_6.setOnClickListener(clickListenerToActivityLesson);
        mLayout_7.setOnClickListener(clickListenerToActivityLesson);
        mLayout_8.setOnClickListener(clickListenerToActivityLesson);
        mLayout_9.setOnClickListener(clickListenerToActivityLesson);
        mLayout_10.setOnClickListener(clickListenerToActivityLesson);
        mMission_1.setOnClickListener(clickListenerToActivityLesson);
        mMission_2.setOnClickListener(clickListenerToActivityLesson);
        mMission_3.setOnClickListener(clickListenerToActivityLesson);
        mMission_4.setOnClickListener(clickListenerToActivityLesson);
        mMission_5.setOnClickListener(clickListenerToActivityLesson);
        mMission_6.setOnClickListener(clickListenerToActivityLesson);
        mMission_7.setOnClickListener(clickListenerToActivityLesson);
        mMission_8.setOnClickListener(clickListenerToActivityLesson);
        mMission_9.setOnClickListener(clickListenerToActivityLesson);
        mMission_10.setOnClickListener(clickListenerToActivityLesson);
        mScore_1.setOnClickListener(clickListenerToActivityLesson);
        mScore_2.setOnClickListener(clickListenerToActivityLesson);
        mScore_3.setOnClickListener(clickListenerToActivityLesson);
        mScore_4.setOnClickListener(clickListenerToActivityLesson);
        mScore_5.setOnClickListener(clickListenerToActivityLesson);
        mScore_6.setOnClickListener(clickListenerToActivityLesson);
        mScore_7.setOnClickListener(clickListenerToActivityLesson);
        mScore_8.setOnClickListener(clickListenerToActivityLesson);
        mScore_9.setOnClickListener(clickListenerToActivityLesson);
        mScore_10.setOnClickListener(clickListenerToActivityLesson);

        // инфо об учителе по уроку и отметка домашней работы

        View.OnLongClickListener lessonsOnLongClickListener = new View.OnLongClickListener() {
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
                // Returning true consumes the long press, so the short-click handler does not also
                // fire when the finger is lifted.
                return true;
            }
        };
        mLayout_1.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_2.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_3.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_4.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_5.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_6.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_7.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_8.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_9.setOnLongClickListener(lessonsOnLongClickListener);
        mLayout_10.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_1.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_2.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_3.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_4.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_5.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_6.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_7.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_8.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_9.setOnLongClickListener(lessonsOnLongClickListener);
        mMission_10.setOnLongClickListener(lessonsOnLongClickListener);

        // Closing here leaves db unusable for later callbacks. Each of them reopens the helper
        // before touching the database.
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
     * Opens the lesson list for period id. The period is sent as a string extra, while the week
     * offset and table length are sent as ints. Request code 11 marks the result as belonging to
     * this screen.
     */
    public void gotoLessonsList(int id) {
        String strId = Integer.toString(id);
        String table = "wednesday_table";
        Intent lessonsListIntent = new Intent(getActivity(), LessonsListActivity.class);
        lessonsListIntent.putExtra("table", table);
        lessonsListIntent.putExtra("lesson_number", strId);
        lessonsListIntent.putExtra("true_week", mSizeAnchor);
        lessonsListIntent.putExtra("length_table", mLengthTable);
        startActivityForResult(lessonsListIntent, 11);
    }

    public void gotoHomework(int id) {
        String table = "wednesday_table";
        // Example: period 3 with mSizeAnchor 10 reads index 12, which is the lesson shown in row 3
        // of this week.
        String lesson = mLessonsArray[id + mSizeAnchor - 1];
        // The date of the day is taken from the first row of the week block, at index mSizeAnchor.
        String courrentDate = mDateArray[mSizeAnchor];
        Intent lessonsListIntent = new Intent(getActivity(), HomeworkActivity.class);
        lessonsListIntent.putExtra("table", table);
        lessonsListIntent.putExtra("number", id);
        lessonsListIntent.putExtra("true_week", mSizeAnchor);
        lessonsListIntent.putExtra("lesson", lesson);
        lessonsListIntent.putExtra("date", courrentDate);

        // Request code 12 separates homework results from lesson-list (11) and score (1) results.
        startActivityForResult(lessonsListIntent, 12);
    }

    /**
     * Opens the score screen with only the table, the period number and the week offset. Request
     * code 1 is used.
     */
    public void goToScore(int id) {
        String table = "wednesday_table";
        Intent lessonsListIntent = new Intent(getActivity(), ScoreActivity.class);
        lessonsListIntent.putExtra("table", table);
        lessonsListIntent.putExtra("number", id);
        lessonsListIntent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(lessonsListIntent, 1);
    }

    // обновление всех вью среды
    public void updateAllView(){
        db = mDatabaseHelper.getWritableDatabase();
        // The title is the day name followed by the date from the first row of the week block.
        mTitleWeek.setText(getString(R.string.wednesday_txt) + " " + mDateArray[mSizeAnchor]);
        mLesson_1.setText(mLessonsArray[mSizeAnchor]);
        mLesson_2.setText(mLessonsArray[mSizeAnchor + 1]);
        mLesson_3.setText(mLessonsArray[mSizeAnchor + 2]);
        mLesson_4.setText(mLessonsArray[mSizeAnchor + 3]);
        mLesson_5.setText(mLessonsArray[mSizeAnchor + 4]);
        mLesson_6.setText(mLessonsArray[mSizeAnchor + 5]);
        mLesson_7.setText(mLessonsArray[mSizeAnchor + 6]);
        mLesson_8.setText(mLessonsArray[mSizeAnchor + 7]);
        mLesson_9.setText(mLessonsArray[mSizeAnchor + 8]);
        mLesson_10.setText(mLessonsArray[mSizeAnchor + 9]);

        // вывод времени в зависимости от заполнения поля урока
        if (mLesson_1.getText().toString().trim().length() == 0) {
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            if (!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " " + "-" + " " + mTimeOutArray[0]);
            }
        }
        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals("")) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " " + "-" + " " + mTimeOutArray[1]);
            }
        }
        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals("")) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " " + "-" + " " + mTimeOutArray[2]);
            }
        }
        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals("")) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " " + "-" + " " + mTimeOutArray[3]);
            }
        }
        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals("")) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " " + "-" + " " + mTimeOutArray[4]);
            }
        }
        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals("")) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " " + "-" + " " + mTimeOutArray[5]);
            }
        }
        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals("")) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " " + "-" + " " + mTimeOutArray[6]);
            }
        }
        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals("")) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " " + "-" + " " + mTimeOutArray[7]);
            }
        }
        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals("")) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " " + "-" + " " + mTimeOutArray[8]);
            }
        }
        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " " + "-" + " " + mTimeOutArray[9]);
            }
        }

        // проверка колонки на изображение и заполняем его
        TextView[] lessonTextViewsArray = new TextView[10];
        lessonTextViewsArray[0] = mMission_1;
        lessonTextViewsArray[1] = mMission_2;
        lessonTextViewsArray[2] = mMission_3;
        lessonTextViewsArray[3] = mMission_4;
        lessonTextViewsArray[4] = mMission_5;
        lessonTextViewsArray[5] = mMission_6;
        lessonTextViewsArray[6] = mMission_7;
        lessonTextViewsArray[7] = mMission_8;
        lessonTextViewsArray[8] = mMission_9;
        lessonTextViewsArray[9] = mMission_10;
        int girdSnake;
        for (int i = 0; i < 10; i++) {
            // Index of the row for period i + 1 in this week; for example, i = 2 with offset 10
            // gives 12.
            girdSnake = i + mSizeAnchor;
            // Because & binds tighter than ||, the test means that some image column holds a value
            // other than "0" or "1". In that case a small presence icon is drawn at the start of
            // the homework text.
            if (!mImageStatusArray_1[girdSnake].equals("0") & !mImageStatusArray_1[girdSnake].equals("1") ||
                    !mImageStatusArray_2[girdSnake].equals("0") & !mImageStatusArray_2[girdSnake].equals("1") ||
                    !mImageStatusArray_3[girdSnake].equals("0") & !mImageStatusArray_3[girdSnake].equals("1")) {
                lessonTextViewsArray[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // делаем обновления домашней работы
        mMission_1.setText(mHomeworkArray[mSizeAnchor]);
        mMission_2.setText(mHomeworkArray[mSizeAnchor + 1]);
        mMission_3.setText(mHomeworkArray[mSizeAnchor + 2]);
        mMission_4.setText(mHomeworkArray[mSizeAnchor + 3]);
        mMission_5.setText(mHomeworkArray[mSizeAnchor + 4]);
        mMission_6.setText(mHomeworkArray[mSizeAnchor + 5]);
        mMission_7.setText(mHomeworkArray[mSizeAnchor + 6]);
        mMission_8.setText(mHomeworkArray[mSizeAnchor + 7]);
        mMission_9.setText(mHomeworkArray[mSizeAnchor + 8]);
        mMission_10.setText(mHomeworkArray[mSizeAnchor + 9]);

        // проверка домашней работы на количество символов и выставление цветов
        saveColorStatus(TABLE_NAME);
        if (mColorArray[mSizeAnchor].equals("0")) {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 1].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 2].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 3].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 4].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 5].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 6].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 7].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 8].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        if (mColorArray[mSizeAnchor + 9].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // обновляем очки
        mScore_1.setText(mScoreArray[mSizeAnchor]);
        mScore_2.setText(mScoreArray[mSizeAnchor + 1]);
        mScore_3.setText(mScoreArray[mSizeAnchor + 2]);
        mScore_4.setText(mScoreArray[mSizeAnchor + 3]);
        mScore_5.setText(mScoreArray[mSizeAnchor + 4]);
        mScore_6.setText(mScoreArray[mSizeAnchor + 5]);
        mScore_7.setText(mScoreArray[mSizeAnchor + 6]);
        mScore_8.setText(mScoreArray[mSizeAnchor + 7]);
        mScore_9.setText(mScoreArray[mSizeAnchor + 8]);
        mScore_10.setText(mScoreArray[mSizeAnchor + 9]);

        mDatabaseHelper.close();
    }

    // выставляем цвет домашней работе

    public void setMissionColor(int missionNumber, String homeworkText) {
        // The long-press listener passes only periods 1 to 10, so one of the switch cases always
        // assigns color.
        String color = null;
        ContentValues contentValues;
        if (homeworkText.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();

            // Example: with mSizeAnchor 10 and missionNumber 3, if mColorArray[12] is "1" then
            // color becomes "0" and the row with id 13 is updated.
            switch (missionNumber) {
                case 1:
                    if (mColorArray[mSizeAnchor].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 2:
                    if (mColorArray[mSizeAnchor + 1].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 3:
                    if (mColorArray[mSizeAnchor + 2].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 4:
                    if (mColorArray[mSizeAnchor + 3].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 5:
                    if (mColorArray[mSizeAnchor + 4].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 6:
                    if (mColorArray[mSizeAnchor + 5].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 7:
                    if (mColorArray[mSizeAnchor + 6].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 8:
                    if (mColorArray[mSizeAnchor + 7].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 9:
                    if (mColorArray[mSizeAnchor + 8].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;

                case 10:
                    if (mColorArray[mSizeAnchor + 9].equals("1")) {
                        color = "0";
                    } else {
                        color = "1";
                    }
                    break;
            }
            contentValues = new ContentValues();
            contentValues.put("color", color);
            // Uses the same id rule as the arrays: id = index + 1 = missionNumber + mSizeAnchor.
            db.update(TABLE_NAME, contentValues, "id = ?", new String[] {Integer.toString(missionNumber + mSizeAnchor)});
            mDatabaseHelper.close();

            // звук update
            if (color.equals("1")) {
                Thread t1 = new Thread(new Runnable() {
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
                t1.start();
            } else if (color.equals("0")) {
                Thread t2 = new Thread(new Runnable() {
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
                t2.start();
            }

            // обновить все активити
            MainActivity mainActivity = ((MainActivity) getActivity());
            mainActivity.onRefreshActivity();
        } else {
            // Shown when the homework text is blank, because there is nothing to mark.
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }

    //проверка текста на заполенность с выставлением цвета

    public void saveColorStatus(String table) {
        // Blankness is judged after trimming, so text made only of spaces counts as empty.
        boolean ifEmptyLessonTextView1 = mMission_1.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView2 = mMission_2.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView3 = mMission_3.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView4 = mMission_4.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView5 = mMission_5.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView6 = mMission_6.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView7 = mMission_7.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView8 = mMission_8.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView9 = mMission_9.getText().toString().trim().length() == 0;
        boolean ifEmptyLessonTextView10 = mMission_10.getText().toString().trim().length() == 0;

        if (ifEmptyLessonTextView1) {
            dbUpdateForColorStatus(1, "0", table);
        }
        if (ifEmptyLessonTextView2) {
            dbUpdateForColorStatus(2, "0", table);
        }
        if (ifEmptyLessonTextView3) {
            dbUpdateForColorStatus(3, "0", table);
        }
        if (ifEmptyLessonTextView4) {
            dbUpdateForColorStatus(4, "0", table);
        }
        if (ifEmptyLessonTextView5) {
            dbUpdateForColorStatus(5, "0", table);
        }
        if (ifEmptyLessonTextView6) {
            dbUpdateForColorStatus(6, "0", table);
        }
        if (ifEmptyLessonTextView7) {
            dbUpdateForColorStatus(7, "0", table);
        }
        if (ifEmptyLessonTextView8) {
            dbUpdateForColorStatus(8, "0", table);
        }
        if (ifEmptyLessonTextView9) {
            dbUpdateForColorStatus(9, "0", table);
        }
        if (ifEmptyLessonTextView10) {
            dbUpdateForColorStatus(10, "0", table);
        }
    }

    // обновляем базу данных с выставлением цвета

    public void dbUpdateForColorStatus(int numberLesson, String status, String tableName) {
        int grid = numberLesson + mSizeAnchor;
        db = mDatabaseHelper.getWritableDatabase();
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put("color", status);
        db.update(tableName, contentValues, "id = ?", new String[] {Integer.toString(grid)});
        mDatabaseHelper.close();
    }

    // получаем информацию об учителе по предмету

    public void infoForLesson(String nameOfLesson) {
        // Reset before every search, so a match from an earlier call cannot hide the toast.
        mAnchor = 1;
        if (nameOfLesson.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();
            // The whole table is read, and matching is done in Java row by row.
            Cursor cursor = db.query("teachers_table", null, null, null,null,null,null);
            String
                    job_1,
                    job_2,
                    job_3,
                    teacherName,
                    teacherBirthday,
                    teacherPhone,
                    teacherClassroom;

            if (cursor.moveToFirst()) {
                int teacherNameColumn = cursor.getColumnIndex("teacher_name");
                int job_1ColumnIndex = cursor.getColumnIndex("teacher_job_1");
                int job_2ColumnIndex = cursor.getColumnIndex("teacher_job_2");
                int job_3ColumnIndex = cursor.getColumnIndex("teacher_job_3");
                int teacherBirthdayColumn = cursor.getColumnIndex("teacher_birthday");
                int teacherPhoneColumn = cursor.getColumnIndex("teacher_phone");
                int teacherClassroomColumn = cursor.getColumnIndex("teacher_classroom");

                do {
                    teacherName = cursor.getString(teacherNameColumn);
                    job_1 = cursor.getString(job_1ColumnIndex);
                    job_2 = cursor.getString(job_2ColumnIndex);
                    job_3 = cursor.getString(job_3ColumnIndex);
                    teacherBirthday = cursor.getString(teacherBirthdayColumn);
                    teacherPhone = cursor.getString(teacherPhoneColumn);
                    teacherClassroom = cursor.getString(teacherClassroomColumn);
                    // The comparison is exact and case-sensitive. The loop keeps going after a
                    // match, so each further matching teacher starts another activity.
                    if (job_1.equals(nameOfLesson) || job_2.equals(nameOfLesson) || job_3.equals(nameOfLesson)) {
                        Intent intent =  new Intent(getActivity(), InfoForTeacherActivity.class);
                        intent.putExtra("name", teacherName);
                        intent.putExtra("job_1", job_1);
                        intent.putExtra("job_2", job_2);
                        intent.putExtra("job_3", job_3);
                        intent.putExtra("birthday", teacherBirthday);
                        intent.putExtra("phone", teacherPhone);
                        intent.putExtra("classroom", teacherClassroom);
                        startActivity(intent);
                        mAnchor = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // A value still equal to 1 means either a blank name or no match; the inner check chooses
        // the message.
        if (mAnchor == 1) {
            if (nameOfLesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету " + "\"" + nameOfLesson + "\"", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
            }
        }
        // Closes the helper for this lookup, including when the name was blank and nothing was
        // opened.
        mDatabaseHelper.close();
    }

}
