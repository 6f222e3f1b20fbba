/*
 * Shows one Tuesday of a school diary: ten lesson slots, each with a lesson name, a start–end
 * time, a homework text and a score, read from tuesday_table in a SQLite database whose name is
 * kept in preferences. onCreateView opens the database, loads every row of tuesday_table into
 * parallel arrays indexed by id minus one, loads ten time pairs from time_table, then calls
 * updateAllView to fill the views from the ten rows starting at mSizeAnchor, the week offset taken
 * from MainActivity. Taps on a slot open the lesson list, homework or score screens with the table
 * name and that offset. Long taps either look up the teacher of a lesson or toggle the homework's
 * colour state. Each method reopens and closes the shared dbHelper around its own work, and a
 * colour toggle asks MainActivity to refresh so the new state is shown.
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
 * Fragment whose ten on-screen slots map to array indexes mSizeAnchor to mSizeAnchor + 9 of
 * tuesday_table; most slot handling is written out ten times with only the numeric suffix
 * changing, so a change to one slot's behaviour has to be repeated for all ten numbered fields and
 * switch cases.
 */
public class Tuesday extends Fragment {

    /**
     * Helper for the database named by the current_db preference; created once in onCreateView and
     * shared by every later method, each of which calls getWritableDatabase on it and closes it
     * again after its own queries or updates.
     */
    DBHelper dbHelper;
    /**
     * Latest handle returned by dbHelper; it is reassigned whenever a method reopens the helper,
     * and each method closes the helper after use, so a handle from an earlier call is not meant
     * to be reused later.
     */
    SQLiteDatabase db;

    /**
     * Preferences file for_time_select; its CHOICE_OPTION entry decides which pair of time columns
     * is read from time_table.
     */
    SharedPreferences mTimeSelect;
    /**
     * Preferences file fon_pref; its fon entry selects one of the 32 background drawables applied
     * to mRelativeLayoutMain.
     */
    SharedPreferences mFon;

    /**
     * Root layout of the page; the only view whose background is changed.
     */
    RelativeLayout mRelativeLayoutMain;

    /**
     * Ten tappable rows, one per lesson slot: a tap opens LessonsList for that slot, a long tap
     * searches teachers_table for the lesson name shown in the row.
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
     * Lesson names of slots 1 to 10; their displayed text also decides whether the slot's time is
     * visible and is what infoForLesson searches for.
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
     * Start–end time of each slot, made invisible when the slot's lesson is blank.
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
     * Homework texts: a tap opens Homework, a long tap toggles the colour state, and a blank text
     * makes saveColorStatus reset that row's colour to "0".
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
     * Scores of slots 1 to 10; a tap opens the Score screen for that slot.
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
     * Header showing the day name followed by the date of the slot-1 row.
     */
    TextView mTitleWeek;
    /**
     * Label telling whether the shown week is the current one, an earlier one or the next one,
     * decided from mSizeAnchor and mLengthTable.
     */
    TextView mDescriptionViewMonday;

    ScrollView mScrollView;

    /**
     * Bundle key under which newInstance stores the page number.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Raw CHOICE_OPTION value; only the exact string "1" selects the first time column pair, any
     * other value, including the empty default, selects the second pair.
     */
    String mChoiceOption;

    /**
     * Names of the two time_table columns read for this page, set from mChoiceOption before
     * time_table is queried.
     */
    String mTimeIn;
    String mTimeOut;

    /**
     * One array per column of tuesday_table, each sized to the row count and filled at index id
     * minus 1, so row ids are expected to run from 1 to the row count.
     */
    String[] mLessonsArray;
    String[] mScoreArray;
    String[] mHomeworkArray;
    String[] mDateArray;
    String[] mColorArray;
    /**
     * Start and end times per slot position 0 to 9, filled from time_table; they are shared by
     * every week rather than stored per row.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    /**
     * Image status columns of each row; a value other than "0" or "1" in any of the three marks
     * that homework with an icon in updateAllView.
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;

    /**
     * Table this fragment reads and writes; it is also sent to every screen opened from here so
     * they address the same table.
     */
    final String TABLE_NAME = "tuesday_table";
    /**
     * Key in for_time_select holding the time option for this day.
     */
    final String CHOICE_OPTION = "choice_of_option_tuesday";

    private static final String TAG = "myLogs";

    /**
     * Array index of the slot-1 row of the week being shown: slot n lives at index mSizeAnchor + n
     * - 1 and has row id mSizeAnchor + n.
     */
    int mSizeAnchor;
    /**
     * Row count of tuesday_table, used to size the arrays; with ten rows per week, mLengthTable -
     * 20 and mLengthTable - 10 are the anchors compared against when labelling the week.
     */
    int mLengthTable;
    /**
     * Search flag for infoForLesson: 1 while no teacher has matched, 0 once one has.
     */
    int mAnchor;

    /**
     * Creates the fragment with the page number stored in its arguments under
     * ARGUMENT_PAGE_NUMBER.
     */
    static Tuesday newInstance(int page) {
        Tuesday pageFragment = new Tuesday();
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
     * Builds the screen in a required order: database and preferences are read before the arrays
     * are sized, the arrays are filled before updateAllView indexes into them, and listeners are
     * attached after the views are found; the helper is closed before returning, so every later
     * handler reopens it itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Creating main view:
        View v = inflater.inflate(R.layout.all_weeks, null);

        // Берем из preferences current_db:
        SharedPreferences mCurrentDataBase = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        // Name of the database to open; this one preference decides which database every query and
        // update in this fragment uses.
        String my_db = mCurrentDataBase.getString("my_db", "");

        // Creating db:
        dbHelper = new DBHelper(getActivity(), my_db);
        // Opened writable because updateAllView and the colour handlers write through the same
        // helper.
        db = dbHelper.getWritableDatabase();

        // The cast ties this fragment to MainActivity: the anchor is read from it here and
        // setMissionColor later calls its onRefreshActivity.
        MainActivity activity = (MainActivity) getActivity();

        // mSizeAnchor - это anchor текущего дня:
        mSizeAnchor = activity.mSizeAnchor;

        // Take choice option from the preference:
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);

        // Берем значение mChoiceOption:
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");  // 1--->in_1 - out_1,  2--->in_2 - out_2

        // Определяем и принимаем какие будут время in, out :
        if (mChoiceOption.equals("1")) {
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // Из preferences получаем фон:
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Background number as a string; a value outside "1" to "32" matches no branch below and
        // the layout keeps the background it was inflated with.
        String mStringFon = mFon.getString("fon", "");

        // Извлекаем данные из таблицы для получения mLengthTable for array:
        Cursor cx = db.rawQuery("select * from " + TABLE_NAME, null);

        // Для определения размера arrays size:
        mLengthTable = cx.getCount();

        // Only the row count is needed from this first query; the rows are read again by the
        // second query below once the arrays exist.
        cx.close();

        // Создаем arrays и устанавливаем их размер:
        mLessonsArray = new String[mLengthTable];
        // All per-row arrays share mLengthTable as their size, so any id from 1 to the row count
        // has a slot in every one of them.
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // Fixed at ten because time_table rows are stored by id into slot positions, so its ids
        // must lie between 1 and 10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        // Связывание всех объектов с кодом:
        mRelativeLayoutMain = (RelativeLayout) v.findViewById(R.id.relativeLayoutMain);

        // View lookups must happen before the background, label and updateAllView steps below,
        // which all write into these fields.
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

        // Определяем фон:
        if (mStringFon.equals("1")) {
            // Each value n from 1 to 32 selects drawable fon_repeat_n; the chain stops at the
            // first equal string.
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

        // Определяем текущую неделю или другую:
        if ((mLengthTable - 20) == mSizeAnchor) {
            // Example with 30 rows: anchor 10 equals 30 - 20, so this week; anchor 0 is lower, so
            // an earlier week; anchor 20 equals 30 - 10, so the next week. An anchor above
            // mLengthTable - 10, or between the two values, matches none of the branches and the
            // label keeps its layout text.
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));
        } else if (mSizeAnchor < (mLengthTable - 20)) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));
        } else if ((mLengthTable - 10) == mSizeAnchor) {
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));
        }

        // ****************************** БД: ********************************** //

        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int idColIndex = c.getColumnIndex("id");
            // Column positions are looked up once before the loop rather than per row.
            int lessonColIndex = c.getColumnIndex("lesson");
            int homeworkColIndex = c.getColumnIndex("homework");
            int scoreColIndex = c.getColumnIndex("score");
            int dateInColIndex = c.getColumnIndex("date");
            int colorInColIndex = c.getColumnIndex("color");
            int imageColIndex_1 = c.getColumnIndex("image_1");      // Статус изображения 1
            int imageColIndex_2 = c.getColumnIndex("image_2");      // Статус изображения 2
            int imageColIndex_3 = c.getColumnIndex("image_3");      // Статус изображения 3

            do {
                // получаем значения по номерам столбцов
                int q = c.getInt(idColIndex);

                // Row id n is stored at index n - 1, so the row with id 1 fills index 0 of every
                // array.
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
        // Closed before the next query so only one cursor on this database is open at a time.
        c.close();


        // По каждой паре (in, out) time_table: ******************
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);

        // Reads only the two columns named by mTimeIn and mTimeOut; the other pair of time columns
        // is ignored for this page.
        if (c1.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int idColIndex = c1.getColumnIndex("id");
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);

            do {
                // получаем значения по номерам столбцов
                int q = c1.getInt(idColIndex);
                // time_table id 1 fills slot position 0, id 10 fills position 9.
                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);

            } while (c1.moveToNext());

        }
        // Cursor closed before updateAllView reopens the helper.
        c1.close();
        // ***********************************************************

        // Вызов метода обновления всех view:
        updateAllView();

        // Создание OnClickListener
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // One listener serves all thirty tappable views and tells them apart by id: rows open
            // the lesson list, homework texts open Homework and scores open Score, each with the
            // slot number 1 to 10.
            @Override
            public void onClick(View v) {
                // Ids not listed here fall through the switch without action.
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
        // Установка слушателя:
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

        // OnLongClickListener:
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            // A long tap on a row passes the lesson name currently shown; on a homework it passes
            // the slot number and the displayed homework text.
            @Override
            public boolean onLongClick(View v) {
                // The displayed text is read at the moment of the long tap, so it reflects what
                // updateAllView last set rather than a fresh database read.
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
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run for the same gesture.
                return true;
            }
        };

        // Установка OnLongClickListener:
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

        // Handlers that run later reopen the helper through getWritableDatabase before their own
        // queries.
        dbHelper.close();

        return v;
    }    // ___________________________ КОНЕЦ МЕТОДА onCreateView _______________________________ //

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

    // Передаю следующие данные:
    public void gotoLessonsList(int number) {
        // The slot number is sent to LessonsList as a string, while Homework and Score receive it
        // as an int.
        String mNumber = Integer.toString(number);

        // Along with the slot, LessonsList receives the table name, the week anchor and the row
        // count; request code 11 identifies this launch.
        Intent intent = new Intent(getActivity(), LessonsList.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", mNumber);
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);
        startActivityForResult(intent, 11);
    }

    // Передаю следующие данные:
    public void gotoHomework(int number) {
        // Homework receives the table, the slot number, the anchor, the slot's lesson name and a
        // date; request code 12 identifies this launch.
        Intent intent = new Intent(getActivity(), Homework.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        // The lesson is the row for this slot in the shown week: anchor 10 and slot 3 give
        // mLessonsArray[12], the row with id 13; the date sent is always that of the slot-1 row,
        // whichever slot was tapped.
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        // pass date:
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        // start:
        startActivityForResult(intent, 12);
    }


    /**
     * The parameter is the slot number 1 to 10, sent as the number extra; the launch itself uses
     * request code 1.
     */
    public void goToScore(int requestCode) {
        Intent intent = new Intent(getActivity(), Score.class);
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);
        startActivityForResult(intent, 1);
    }

    // Метод обновления всех text view
    public void updateAllView() {

        // Opened here because saveColorStatus below writes to the table; the helper is closed
        // again at the end of this method.
        db = dbHelper.getWritableDatabase();

        // Индексы десяти уроков текущего дня:
        int i_1 = mSizeAnchor;
        // Row indexes of slots 1 to 10: with anchor 10 these are 10 to 19, the rows with ids 11 to
        // 20.
        int i_2 = mSizeAnchor + 1;
        int i_3 = mSizeAnchor + 2;
        int i_4 = mSizeAnchor + 3;
        int i_5 = mSizeAnchor + 4;
        int i_6 = mSizeAnchor + 5;
        int i_7 = mSizeAnchor + 6;
        int i_8 = mSizeAnchor + 7;
        int i_9 = mSizeAnchor + 8;
        int i_10 = mSizeAnchor + 9;

        // The title uses the date from the slot-1 row only.
        mTitleWeek.setText(getText(R.string.tuesday_txt) + " " + mDateArray[i_1]);

        // Lesson texts are set first because the time checks below read them back from these
        // views.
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

        // Определение пары время in - out для непустых уроков:
        if (mLesson_1.getText().toString().trim().length() == 0) {
            // A lesson made only of spaces counts as blank and hides the time. Times are indexed
            // by slot position, not by row, so slot 1 of every week shows time_table id 1. The
            // text is written unless both times are empty; with one empty, for example an end time
            // missing, the slot shows "08:30 - ", and with both empty the view keeps its previous
            // text.
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[0].equals("") && (mTimeOutArray[0].equals("")))) {
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }

        // Same rule for slot 2 using position 1; slots 3 to 10 repeat it with positions 2 to 9.
        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[1].equals("") && (mTimeOutArray[1].equals("")))) {
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }

        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[2].equals("") && (mTimeOutArray[2].equals("")))) {
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }

        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[3].equals("") && (mTimeOutArray[3].equals("")))) {
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }

        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[4].equals("") && (mTimeOutArray[4].equals("")))) {
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);
            }
        }

        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[5].equals("") && (mTimeOutArray[5].equals("")))) {
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);
            }
        }

        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[6].equals("") && (mTimeOutArray[6].equals("")))) {
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }

        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[7].equals("") && (mTimeOutArray[7].equals("")))) {
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);
            }
        }

        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[8].equals("") && (mTimeOutArray[8].equals("")))) {
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);
            }
        }

        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[9].equals("") && (mTimeOutArray[9].equals("")))) {
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);
            }
        }

        // Значок у задания, если хотя бы один статус изображения не "0" и не "1":
        TextView[] view = {mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6,
                mMission_7, mMission_8, mMission_9, mMission_10};

        // Row for slot i + 1 is mSizeAnchor + i. The single & evaluates both sides but yields the
        // same result as &&: a status counts when it is neither "0" nor "1", and one such status
        // among the three image columns puts the presence_online icon left of that homework.
        // Nothing in this method removes the icon once set.
        for (int i = 0; i < 10; i++) {
            int q = mSizeAnchor + i;
            if (((!mImageStatusArray_1[q].equals("0")) & (!mImageStatusArray_1[q].equals("1"))) ||
                    ((!mImageStatusArray_2[q].equals("0")) & (!mImageStatusArray_2[q].equals("1"))) ||
                    ((!mImageStatusArray_3[q].equals("0")) & (!mImageStatusArray_3[q].equals("1")))
                    ) {
                view[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // Homework texts must be set before saveColorStatus runs, because it decides from these
        // views which rows to reset.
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

        // Если установлено пустое значение (статуса не существует), равнозначно цвету черному:
        saveColorStatus(TABLE_NAME);

        // Colours come from mColorArray as loaded in onCreateView, not from what saveColorStatus
        // has just written: "0" gives black text, any other value, such as "1", gives dark gray.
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
        // Scores are shown as stored, with no formatting or blank check.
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
        // Closes the helper opened at the start of this method.
        dbHelper.close();
    }

    // Метод для изменения цвета в нужном value mMission:
    public void setMissionColor(int number, String text) {
        // Toggles the stored colour of one homework slot between "0" and "1", writes it to that
        // row, plays a sound and asks MainActivity to refresh; blank homework text is refused with
        // a toast and nothing is written.
        if (text.trim().length() != 0) {

            db = dbHelper.getWritableDatabase();
            // Set by the switch for slot numbers 1 to 10, which are the only values the long-click
            // listener passes.
            String mRes = null;

            switch (number) {
                case 1:
                    // Example: anchor 10 and slot 3 read mColorArray[12]; a stored "1" becomes
                    // "0", while "0" or any other value becomes "1".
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
            // Update DataBase:
            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);
            // The row id is anchor + slot because ids start at 1 while array indexes start at 0:
            // slot 3 with anchor 10 updates id 13, the row held at index 12.
            db.update(TABLE_NAME, cv1, "id = ?", new String[]{Integer.toString(mSizeAnchor + number)});

            dbHelper.close();

            // Проигрываем звук в соответствии с полученной информацией (статусом цвета):
            if (mRes.equals("1")) {
                // marker_out plays when a homework turns to "1" (dark gray) and marker_in when it
                // returns to "0" (black); each player is created and started on a new thread and
                // released in its own completion callback.
                Thread t = new Thread(new Runnable() {
                    public void run()
                    {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_out);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                });
                t.start();
            } else if (mRes.equals("0")) {
                // Same playback pattern as above, with the other sound.
                Thread t = new Thread(new Runnable() {
                    public void run()
                    {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.marker_in);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.start();
                    }
                });
                t.start();
            }

            // Обновление новых данных:
            MainActivity a = (MainActivity) getActivity();
            // mColorArray is left unchanged here, so showing the new colour on screen depends on
            // this refresh.
            a.onRefreshActivity();

        } else {
            // Shown when the long-pressed homework is blank or only spaces; the stored colour is
            // left as it was.
            Toast toast = Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // Метод для сохранения на таблице состояния цвета mMission:
    public void saveColorStatus(String mTable) {
        // For each homework view whose text is blank, writes colour "0" to that slot's row, so an
        // emptied homework returns to the black state; rows with text keep their stored colour. It
        // reads the TextViews, so it must run after their text has been set.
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

    // Метод для обновления:
    public void dbUpdateForColorStatus(int number, String status, String table) {
        // Writes one colour value to row id mSizeAnchor + number of the given table, opening and
        // closing the helper around this single update; number 1 with anchor 10 targets id 11.
        db = dbHelper.getWritableDatabase();
        ContentValues cv1 = new ContentValues();
        cv1.put("color", status);
        db.update(table, cv1, "id = ?",
                new String[] { Integer.toString(mSizeAnchor + number) });
        dbHelper.close();
    }

    // Передаем название урока и начинаем поиск его в column teacher_job, получаем остальные данные если
    // обнаружили имя учителя:
    public void infoForLesson(String lesson) {
        // Reset on every call: 1 means no teacher has matched yet, and it stays 1 after the scan
        // if the search found nothing or was skipped.
        mAnchor = 1;
        // Ищем в БД lesson:
        if (lesson.trim().length() != 0) {
            // A blank lesson name skips the query entirely and goes straight to the toast below.
            db = dbHelper.getWritableDatabase();
            // Извлекаем данные из таблицы:
            Cursor c1 = db.query("teachers_table", null, null, null, null, null, null);

            if (c1.moveToFirst()) {

                // определяем номера столбцов по имени в выборке
                int nameColIndex = c1.getColumnIndex("teacher_name");
                // Each teacher row can name up to three subjects, and the lesson is compared
                // against all three.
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

                    // Производим поиск
                    if ((job_1.equals(lesson)) || (job_2.equals(lesson)) || (job_3.equals(lesson))) {
                        // All of the teacher's fields are sent as extras, so InfoForTeacher needs
                        // no database access to show them.
                        Intent intent = new Intent(getActivity(), InfoForTeacher.class);
                        intent.putExtra("name", name);
                        intent.putExtra("job_1", job_1);
                        intent.putExtra("job_2", job_2);
                        intent.putExtra("job_3", job_3);
                        intent.putExtra("birthday", birthday);
                        intent.putExtra("phone", phone);
                        intent.putExtra("classroom", classroom);
                        startActivity(intent);     // Запускается класс InfoForTeacher!
                        mAnchor = 0;
                    }

                } while (c1.moveToNext());

            }
            c1.close();
        }

        // For a blank name no query ran, mAnchor is still 1 and the blank-line toast is shown; for
        // a name that matched no teacher the toast quotes the lesson.
        if (mAnchor == 1) {
            if (lesson.trim().length() != 0) {
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lesson + "\"", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
            }
        }
        // Closes the helper at the end of the lookup, whichever path was taken.
        dbHelper.close();
    }

}
