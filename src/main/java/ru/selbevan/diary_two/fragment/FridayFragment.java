/*
 * Shows one Friday of the diary: ten consecutive rows of friday_table, starting at the offset
 * MainActivity supplies, with their lesson names, homework, scores and bell times, over a
 * background chosen in preferences. onCreateView opens the database named in preferences, copies
 * every friday_table row into arrays indexed by row id minus one, loads ten bell times from
 * time_table, then calls updateAllView to fill the ten slots and wires tap and long-press
 * listeners. Taps open the lesson list, homework or score screen for a slot. A long press on a
 * lesson looks up its teacher in teachers_table; on homework it flips that row's color flag in the
 * database and asks MainActivity to refresh. The helper is closed after each step and reopened
 * with getWritableDatabase in the next method, so between calls the views read the arrays, not the
 * database.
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
 * Each of the ten slots is a layout holding a lesson name, a bell-time label, a homework text and
 * a score, and slot n (1 to 10) always maps to array index mSizeAnchor + n - 1 and database id
 * mSizeAnchor + n.
 */
public class FridayFragment extends Fragment {

    /**
     * mAnchor is a found-flag used only by infoForLesson; mSizeAnchor is the array index of the
     * first shown row, copied from MainActivity; mLengthTable is the friday_table row count and
     * the length of every per-row array.
     */
    int mAnchor, mSizeAnchor, mLengthTable;


    /**
     * These per-row arrays are sized to mLengthTable and filled so that the row with id k lands at
     * index k - 1; a row whose id falls outside 1..mLengthTable would throw during filling.
     */
    String[] mLessonsArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mDateArray;
    String[] mColorArray;
    /**
     * Bell times are indexed by slot position 0..9 from time_table ids 1..10, not by mSizeAnchor,
     * so every week shows the same times.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    /**
     * The three image status columns are read as strings; a value other than "0" or "1" in any of
     * them makes updateAllView put an icon next to that homework.
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;


    /**
     * Bell-time labels, one per slot, showing "start - end" or hidden when the slot has no lesson.
     */
    TextView mStartOrFinish_1, mStartOrFinish_2, mStartOrFinish_3, mStartOrFinish_4, mStartOrFinish_5;
    TextView mStartOrFinish_6, mStartOrFinish_7, mStartOrFinish_8, mStartOrFinish_9, mStartOrFinish_10;

    /**
     * mTimeIn and mTimeOut hold the time_table column names picked from the bell-time preference;
     * mChoiceOption is the raw stored value.
     */
    String mTimeIn, mTimeOut, mChoiceOption;

    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6, mLayout_7;
    LinearLayout mLayout_8, mLayout_9, mLayout_10;

    /**
     * Root layout whose background is replaced by one of the fon_repeat drawables when the
     * preference holds "1" to "32".
     */
    RelativeLayout mRelativeLayoutMain;

    TextView mLesson_1, mLesson_2, mLesson_3, mLesson_4, mLesson_5, mLesson_6, mLesson_7;
    TextView mLesson_8, mLesson_9, mLesson_10;

    TextView mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6, mMission_7;
    TextView mMission_8, mMission_9, mMission_10;

    TextView mScore_1, mScore_2, mScore_3, mScore_4, mScore_5, mScore_6, mScore_7;
    TextView mScore_8, mScore_9, mScore_10;


    /**
     * Text above the title, set in onCreateView from the position of mSizeAnchor in the table.
     */
    TextView mDescriptionViewMonday;
    TextView mTitleWeek;

    /**
     * db is reassigned by every method that writes or reads, because each of them closes
     * mDatabaseHelper when done.
     */
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;
    /**
     * mTimeSelect holds the bell-time option per weekday under CHOICE_OPTION; mFon holds the
     * chosen background number under "fon".
     */
    SharedPreferences mTimeSelect, mFon;
    ScrollView mScrollView;

    /**
     * Table whose rows this fragment shows and updates; also sent as the "table" extra to the
     * activities it starts.
     */
    final String TABLE_NAME = "friday_table";
    /**
     * Preference key for Friday's bell-time option; the value "1" selects the first set of time
     * columns, anything else the second.
     */
    final String CHOICE_OPTION = "choice_of_option_friday";

    /**
     * Argument key under which newInstance stores the page number.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Creates the fragment with the page number in its arguments Bundle, so the value survives the
     * framework recreating the fragment through the empty constructor.
     */
    public static FridayFragment newInstance(int pageNumber) {
        FridayFragment pageFragment = new FridayFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    public FridayFragment() {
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
     * Builds the whole page in one pass: database and preferences first, then arrays and view
     * lookups, then updateAllView, and last the listeners; the arrays and views must exist before
     * updateAllView runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is shared by all weekdays; only the data, title text and table name differ.
        View view = inflater.inflate(R.layout.all_weeks, null);

        // The database file name comes from the "current_db" preferences; with nothing stored the
        // default is an empty name, which is passed to DatabaseHelper as is.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("current_db",0);
        String myDB = sharedPreferences.getString("my_db","");
        mDatabaseHelper = new DatabaseHelper(getActivity(), myDB);
        db = mDatabaseHelper.getWritableDatabase();

        // Reads the field straight from the hosting activity, so this fragment only works inside
        // MainActivity. With mLengthTable = 30, an anchor of 10 gives the this_week text, 0 gives
        // before_week and 20 gives next_week; other anchors leave the text unchanged.
        mSizeAnchor = ((MainActivity)getActivity()).mSizeAnchor;

        //Определяется время звонков в зависимости от выбранного варианта
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        // An absent preference yields "", which fails the "1" test below and so selects the
        // time_in_2 / time_out_2 columns.
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        }
        else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // The background number is stored as a string; an empty or unknown value matches no case
        // in the switch below and keeps the layout's own background.
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        String mFonName = mFon.getString("fon", "");

        // Only the row count is needed here, to size the per-row arrays before the table is read
        // again in full below.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        mLengthTable = cursor.getCount();
        cursor.close();

        //Создание массивов
        mLessonsArray = new String[mLengthTable];
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];

        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // Fixed at ten because the page has exactly ten slots; time_table ids must lie in 1..10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        // Every view referenced later is looked up here once; the click listeners and
        // updateAllView rely on these fields being set.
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
        mLesson_3= (TextView) view.findViewById(R.id.lesson_3);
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

        // Above the title the text is chosen by comparing mSizeAnchor with mLengthTable: equal to
        // mLengthTable - 20 means the current week, smaller means an earlier week, equal to
        // mLengthTable - 10 means the next week.
        mDescriptionViewMonday = (TextView) view.findViewById(R.id.descriptionView);
        mTitleWeek = (TextView) view.findViewById(R.id.titleWeekHead);

        // Maps the stored number "1".."32" to the matching repeating drawable; each case differs
        // only in the resource used.
        switch (mFonName) {
            case "1":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_1));
                break;
            case "2":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_2));
                break;
            case "3":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_3));
                break;
            case "4":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_4));
                break;
            case "5":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_5));
                break;
            case "6":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_6));
                break;
            case "7":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_7));
                break;
            case "8":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_8));
                break;
            case "9":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_9));
                break;
            case "10":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_10));
                break;
            case "11":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_11));
                break;
            case "12":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_12));
                break;
            case "13":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_13));
                break;
            case "14":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_14));
                break;
            case "15":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_15));
                break;
            case "16":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_16));
                break;
            case "17":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_17));
                break;
            case "18":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_18));
                break;
            case "19":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_19));
                break;
            case "20":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_20));
                break;
            case "21":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_21));
                break;
            case "22":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_22));
                break;
            case "23":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_23));
                break;
            case "24":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_24));
                break;
            case "25":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_25));
                break;
            case "26":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_26));
                break;
            case "27":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_27));
                break;
            case "28":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_28));
                break;
            case "29":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_29));
                break;
            case "30":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_30));
                break;
            case "31":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_31));
                break;
            case "32":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fon_repeat_32));
                break;
        }

        //Текст над titleWeak
        if (mLengthTable-20 == mSizeAnchor) mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        else if (mSizeAnchor < mLengthTable-20) mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        else if (mLengthTable-10 == mSizeAnchor) mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));

        //Заполнение списка уроков из БД
        Cursor cursorLessons = db.query("friday_table", null, null, null, null, null, null);

        // An empty friday_table skips the loop, leaving every array entry null.
        if (cursorLessons.moveToFirst()) {
            int id = cursorLessons.getColumnIndex("id");
            int lesson =cursorLessons.getColumnIndex("lesson");
            int homework = cursorLessons.getColumnIndex("homework");
            int score = cursorLessons.getColumnIndex("score");
            int date = cursorLessons.getColumnIndex("date");
            int color = cursorLessons.getColumnIndex("color");

            int image_1 = cursorLessons.getColumnIndex("image_1");
            int image_2 = cursorLessons.getColumnIndex("image_2");
            int image_3 = cursorLessons.getColumnIndex("image_3");

            do {
                // The id column decides the slot, not the cursor order: id 1 goes to index 0, id
                // 21 to index 20, so rows may come back in any order.
                mLessonsArray[cursorLessons.getInt(id)-1] = cursorLessons.getString(lesson);
                mHomeworkArray[cursorLessons.getInt(id)-1] = cursorLessons.getString(homework);
                mScoreArray[cursorLessons.getInt(id)-1] = cursorLessons.getString(score);
                mDateArray[cursorLessons.getInt(id)-1] = cursorLessons.getString(date);
                mColorArray[cursorLessons.getInt(id)-1] = cursorLessons.getString(color);

                mImageStatusArray_1[cursorLessons.getInt(id) -1] = cursorLessons.getString(image_1);
                mImageStatusArray_2[cursorLessons.getInt(id) -1] = cursorLessons.getString(image_2);
                mImageStatusArray_3[cursorLessons.getInt(id) -1] = cursorLessons.getString(image_3);
            } while (cursorLessons.moveToNext());
        }
        cursorLessons.close();

        //Заполнение списка с временем
        Cursor cursorTime = db.query("time_table", null, null, null, null, null, null);
        // The column indices come from mTimeIn and mTimeOut, so the same loop reads either
        // bell-time set.
        if (cursorTime.moveToFirst()) {
            int id = cursorTime.getColumnIndex("id");
            int timeInIndex = cursorTime.getColumnIndex(mTimeIn);
            int timeOutIndex = cursorTime.getColumnIndex(mTimeOut);

            do {
                // Row id 1 fills index 0, id 10 fills index 9; an id above 10 would overflow these
                // ten-element arrays.
                mTimeInArray[cursorTime.getInt(id)-1] =  cursorTime.getString(timeInIndex);
                mTimeOutArray[cursorTime.getInt(id)-1] = cursorTime.getString(timeOutIndex);
            } while (cursorTime.moveToNext());
        }
        cursorTime.close();

        // Fills every slot from the arrays just loaded; it also reopens and then closes the helper
        // on its own.
        updateAllView();

        // One listener serves all thirty tappable views and dispatches on the view id: slot
        // layouts open the lesson list, homework texts open the homework editor and score texts
        // open the score screen, each with the slot number 1..10.
        View.OnClickListener onClickListener = new View.OnClickListener() {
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

        // The whole slot layout is clickable; the homework and score texts inside it have their
        // own listener registrations, so a tap on them goes to their own case.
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

        // Long presses on a slot layout pass the lesson's current text to infoForLesson; long
        // presses on a homework text pass the slot number and the homework text to
        // setMissionColor.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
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
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        };

        // Score texts get no long-press listener; only layouts and homework texts react to a long
        // press.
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
        // The helper is closed here, and any later method that needs the database calls
        // getWritableDatabase again before using it.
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
     * Opens the lesson list for one slot; the slot number is sent as a string, together with the
     * anchor and table length so the list screen can locate the row, and request code 11 is used.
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
     * Opens the homework editor for slot number with request code 12; the lesson name comes from
     * index mSizeAnchor + number - 1, while the date is always the first row of the shown block.
     */
    public void gotoHomework(int number) {
        Intent intent = new Intent(getActivity(), HomeworkActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        // Example: mSizeAnchor = 20 and number = 3 read mLessonsArray[22], the row with id 23.
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }


    /**
     * Opens the score screen for slot number with request code 1; only the table, slot number and
     * anchor are passed, so the score screen resolves the row itself.
     */
    public void goToScore(int number) {
        Intent intent = new Intent(getActivity(), ScoreActivity.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    /**
     * Copies ten consecutive rows of the arrays, starting at mSizeAnchor, into the ten slots:
     * title, lesson names, bell times, homework icons and texts, homework colors and scores, in
     * that order.
     */
    public void updateAllView() {
        // Reopened because onCreateView, setMissionColor and the other writers close the helper
        // after use; saveColorStatus below writes through it.
        db = mDatabaseHelper.getWritableDatabase();
        // s1..s9 are the array indices of slots 2..10; slot 1 uses mSizeAnchor itself. With
        // mSizeAnchor = 10 they run 11..19, so mSizeAnchor + 9 must stay below mLengthTable.
        int s1 = mSizeAnchor+1, s2 = mSizeAnchor+2, s3 = mSizeAnchor+3, s4 = mSizeAnchor+4;
        int s5 = mSizeAnchor+5, s6 = mSizeAnchor+6, s7 = mSizeAnchor+7, s8 = mSizeAnchor+8;
        int s9 = mSizeAnchor+9;

        // The date shown in the title is the date of the first row in the block, taken as the date
        // of the whole day.
        mTitleWeek.setText(getText(R.string.friday_txt)+" "+mDateArray[mSizeAnchor]);

        // The lesson texts are set first because the bell-time checks below read them back from
        // the views.
        mLesson_1.setText(mLessonsArray[mSizeAnchor]);
        mLesson_2.setText(mLessonsArray[s1]);
        mLesson_3.setText(mLessonsArray[s2]);
        mLesson_4.setText(mLessonsArray[s3]);
        mLesson_5.setText(mLessonsArray[s4]);
        mLesson_6.setText(mLessonsArray[s5]);
        mLesson_7.setText(mLessonsArray[s6]);
        mLesson_8.setText(mLessonsArray[s7]);
        mLesson_9.setText(mLessonsArray[s8]);
        mLesson_10.setText(mLessonsArray[s9]);

        //Скрывает время урока в TextView, если урока нет
        if (mLesson_1.getText().toString().trim().length() == 0) mStartOrFinish_1.setVisibility(View.INVISIBLE);
        else {
            // INVISIBLE rather than GONE is used for blank lessons, so the slot keeps its height
            // and the rows stay aligned.
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            // When both times are empty the label keeps whatever text it already has; otherwise it
            // shows "start - end", for example "8:30 - 9:15".
            if (mTimeInArray[0].equals("") && mTimeOutArray[0].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_1.setText(mTimeInArray[0] +" - "+ mTimeOutArray[0]);
        }
        if (mLesson_2.getText().toString().trim().length() == 0) mStartOrFinish_2.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (mTimeInArray[1].equals("") && mTimeOutArray[1].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_2.setText(mTimeInArray[1] +" - "+ mTimeOutArray[1]);
        }
        if (mLesson_3.getText().toString().trim().length() == 0) mStartOrFinish_3.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (mTimeInArray[2].equals("") && mTimeOutArray[2].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_3.setText(mTimeInArray[2] +" - "+ mTimeOutArray[2]);
        }
        if (mLesson_4.getText().toString().trim().length() == 0) mStartOrFinish_4.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (mTimeInArray[3].equals("") && mTimeOutArray[3].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_4.setText(mTimeInArray[3] +" - "+ mTimeOutArray[3]);
        }
        if (mLesson_5.getText().toString().trim().length() == 0) mStartOrFinish_5.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (mTimeInArray[4].equals("") && mTimeOutArray[4].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_5.setText(mTimeInArray[4] +" - "+ mTimeOutArray[4]);
        }
        if (mLesson_6.getText().toString().trim().length() == 0) mStartOrFinish_6.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (mTimeInArray[5].equals("") && mTimeOutArray[5].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_6.setText(mTimeInArray[5] +" - "+ mTimeOutArray[5]);
        }
        if (mLesson_7.getText().toString().trim().length() == 0) mStartOrFinish_7.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (mTimeInArray[6].equals("") && mTimeOutArray[6].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_7.setText(mTimeInArray[6] +" - "+ mTimeOutArray[6]);
        }
        if (mLesson_8.getText().toString().trim().length() == 0) mStartOrFinish_8.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (mTimeInArray[7].equals("") && mTimeOutArray[7].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_8.setText(mTimeInArray[7] +" - "+ mTimeOutArray[7]);
        }
        if (mLesson_9.getText().toString().trim().length() == 0) mStartOrFinish_9.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (mTimeInArray[8].equals("") && mTimeOutArray[8].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_9.setText(mTimeInArray[8] +" - "+ mTimeOutArray[8]);
        }
        if (mLesson_10.getText().toString().trim().length() == 0) mStartOrFinish_10.setVisibility(View.INVISIBLE);
        else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (mTimeInArray[9].equals("") && mTimeOutArray[9].equals("")) {
                //Время не задано
            }
            else mStartOrFinish_10.setText(mTimeInArray[9] +" - "+ mTimeOutArray[9]);
        }


        //Значок у задания, если хотя бы один статус изображения не "0" и не "1"
        TextView[] arrayTextView = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6,
                mMission_7, mMission_8, mMission_9, mMission_10};

        // Slot i (0..9) reads row index i + mSizeAnchor; with mSizeAnchor = 20, slot 0 checks
        // index 20 and slot 9 checks index 29.
        for (int i = 0; i < 10; i++) {
            int o  = i + mSizeAnchor;
            // The non-short-circuit & and | evaluate every comparison; the icon appears when at
            // least one of the three statuses is neither "0" nor "1".
            if  ((!mImageStatusArray_1[o].equals("0") & !mImageStatusArray_1[o].equals("1"))
                    |(!mImageStatusArray_2[o].equals("0") & !mImageStatusArray_2[o].equals("1"))
                    |(!mImageStatusArray_3[o].equals("0") & !mImageStatusArray_3[o].equals("1"))) {
                    // Only sets the icon; there is no branch here that removes it.
                    arrayTextView[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // The homework texts must be in place before saveColorStatus, which decides what to reset
        // by reading these views.
        mMission_1.setText(mHomeworkArray[mSizeAnchor]);
        mMission_2.setText(mHomeworkArray[s1]);
        mMission_3.setText(mHomeworkArray[s2]);
        mMission_4.setText(mHomeworkArray[s3]);
        mMission_5.setText(mHomeworkArray[s4]);
        mMission_6.setText(mHomeworkArray[s5]);
        mMission_7.setText(mHomeworkArray[s6]);
        mMission_8.setText(mHomeworkArray[s7]);
        mMission_9.setText(mHomeworkArray[s8]);
        mMission_10.setText(mHomeworkArray[s9]);

        // Writes color "0" to the database for each slot whose homework is blank; mColorArray is
        // not changed, so the colors below still use the values loaded in onCreateView.
        saveColorStatus(TABLE_NAME);

        // Color "0" shows the homework in black; any other value, including "1", shows it in dark
        // gray.
        if (mColorArray[mSizeAnchor].equals("0")) mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s1].equals("0")) mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s2].equals("0")) mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s3].equals("0")) mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s4].equals("0")) mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s5].equals("0")) mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s6].equals("0")) mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s7].equals("0")) mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s8].equals("0")) mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        if (mColorArray[s9].equals("0")) mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        else mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));

        // Scores are shown as stored; an empty score leaves the text view empty.
        mScore_1.setText(mScoreArray[mSizeAnchor]);
        mScore_2.setText(mScoreArray[s1]);
        mScore_3.setText(mScoreArray[s2]);
        mScore_4.setText(mScoreArray[s3]);
        mScore_5.setText(mScoreArray[s4]);
        mScore_6.setText(mScoreArray[s5]);
        mScore_7.setText(mScoreArray[s6]);
        mScore_8.setText(mScoreArray[s7]);
        mScore_9.setText(mScoreArray[s8]);
        mScore_10.setText(mScoreArray[s9]);
        // Closes the helper reopened at the top of this method.
        mDatabaseHelper.close();
    }

    /**
     * Toggles the color flag of one slot's homework in the database, plays a sound for the new
     * state, and has MainActivity refresh so the views reload from the database.
     */
    public void setMissionColor(int number, String message) {
        // Blank homework cannot be marked; only a toast is shown and nothing is written.
        if (message.trim().length() == 0) Toast.makeText(getActivity() ,"Пустая строка!", Toast.LENGTH_LONG).show();
        else {
            // The helper was closed by the previous database user, so it is reopened before the
            // update.
            db = mDatabaseHelper.getWritableDatabase();
            String color = null;
            // Slot number n reads index mSizeAnchor + n - 1: a stored "1" becomes "0", and any
            // other value, "0" or not, becomes "1".
            switch (number) {
                case 1:
                    if (mColorArray[mSizeAnchor].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 2:
                    if (mColorArray[mSizeAnchor+1].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 3:
                    if (mColorArray[mSizeAnchor+2].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 4:
                    if (mColorArray[mSizeAnchor+3].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 5:
                    if (mColorArray[mSizeAnchor+4].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 6:
                    if (mColorArray[mSizeAnchor+5].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 7:
                    if (mColorArray[mSizeAnchor+6].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 8:
                    if (mColorArray[mSizeAnchor+7].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 9:
                    if (mColorArray[mSizeAnchor+8].equals("1")) color = "0";
                    else color = "1";
                    break;
                case 10:
                    if (mColorArray[mSizeAnchor+9].equals("1")) color = "0";
                    else color = "1";
                    break;
            }
            // The new flag is written to the database only; the view is refreshed through
            // MainActivity, which is called after the sound starts.
            ContentValues contentValues = new ContentValues();
            contentValues.put("color", color);
            // The id is the array index plus one; with mSizeAnchor = 20 and number = 3 this
            // updates id 23, the row shown in slot 3.
            db.update(TABLE_NAME, contentValues, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

            mDatabaseHelper.close();
            // marker_out plays when the flag turns to "1" and marker_in when it turns to "0"; each
            // sound gets its own thread and player.
            if (color.equals("1")) {
                // The player is created and started off the main thread; the completion listener
                // below frees it once the sound ends.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Releasing on completion frees the player, since no reference to
                                // it is kept anywhere else.
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                });
                thread.start();
            }
            else if (color.equals("0")) {
                // Same pattern as above with the marker_in sound for a flag going back to "0".
                Thread thread = new Thread(new Runnable() {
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
                thread.start();
            }

            ((MainActivity)getActivity()).onRefreshActivity();
        }
    }

    /**
     * For each slot whose homework text is blank, resets that row's color flag to "0" in the given
     * table, one update per slot, so an emptied homework never stays marked.
     */
    public void saveColorStatus(String table) {
        // The check reads the view text, so this must run after the homework texts are set.
        if (mMission_1.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(1, "0", table);

        if (mMission_2.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(2, "0", table);

        if (mMission_3.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(3, "0", table);

        if (mMission_4.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(4, "0", table);

        if (mMission_5.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(5, "0", table);

        if (mMission_6.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(6, "0", table);

        if (mMission_7.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(7, "0", table);

        if (mMission_8.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(8, "0", table);

        if (mMission_9.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(9, "0", table);

        if (mMission_10.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(10, "0", table);
    }
    //          В случае если msg.length() = 0
    public void dbUpdateForColorStatus(int number, String color, String table) {
        // Reopens the helper, writes color to the row with id mSizeAnchor + number, then closes it
        // again; an id that matches no row updates nothing.
        db = mDatabaseHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("color", color);
        db.update(table, contentValues, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});
        mDatabaseHelper.close();
    }
    //Метод открывающий занятие с информацией о учителе
    public void infoForLesson (String lesson) {
        //Флаг: остаётся 1, если учитель по предмету не найден
        mAnchor = 1;
        // A blank lesson skips the lookup and falls through to the empty-text toast below.
        if (lesson.trim().length() != 0) {
            db = mDatabaseHelper.getWritableDatabase();

            // The whole teachers_table is scanned; nothing narrows the query, so the matching
            // happens in Java below.
            Cursor cursor = db.query("teachers_table", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                int name = cursor.getColumnIndex("teacher_name");
                int job_1 = cursor.getColumnIndex("teacher_job_1");
                int job_2 = cursor.getColumnIndex("teacher_job_2");
                int job_3 = cursor.getColumnIndex("teacher_job_3");
                int birthday = cursor.getColumnIndex("teacher_birthday");
                int phone = cursor.getColumnIndex("teacher_phone");
                int classroom = cursor.getColumnIndex("teacher_classroom");
                do {
                    String teacherName = cursor.getString(name);
                    String teacherJob_1 = cursor.getString(job_1);
                    String teacherJob_2 = cursor.getString(job_2);
                    String teacherJob_3 = cursor.getString(job_3);
                    String teacherBirthday = cursor.getString(birthday);
                    String teacherPhone = cursor.getString(phone);
                    String teacherClassroom = cursor.getString(classroom);

                    // A lesson matches when it equals any of the teacher's three subject columns
                    // exactly, including case and spaces.
                    if (teacherJob_1.equals(lesson) || teacherJob_2.equals(lesson) || teacherJob_3.equals(lesson)) {
                        Intent intent = new Intent(getActivity(), InfoForTeacherActivity.class);

                        intent.putExtra("name", teacherName);
                        intent.putExtra("job_1", teacherJob_1);
                        intent.putExtra("job_2", teacherJob_2);
                        intent.putExtra("job_3", teacherJob_3);
                        intent.putExtra("birthday", teacherBirthday);
                        intent.putExtra("phone", teacherPhone);
                        intent.putExtra("classroom", teacherClassroom);
                        // Every matching teacher starts an activity, so two teachers sharing a
                        // subject open two screens in turn.
                        startActivity(intent);
                        // Clearing the flag suppresses the not-found toast after the loop.
                        mAnchor = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Still 1 means no teacher matched or the lesson was blank; the toast names the lesson in
        // the first case.
        if (mAnchor == 1) {
            if (lesson.trim().length() != 0) Toast.makeText(getActivity() ,"Нет информации по предмету \"" + lesson + "\"", Toast.LENGTH_LONG).show();
            else Toast.makeText(getActivity() ,"Пустая строка!", Toast.LENGTH_LONG).show();
        }
        // Closed in every branch, including the blank-lesson one, where the helper was not
        // reopened in this method.
        mDatabaseHelper.close();
    }
}
