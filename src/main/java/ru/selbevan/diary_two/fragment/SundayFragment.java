/*
 * Shows one day of a school diary, week by week. It reads every row of sunday_table and the lesson
 * times of time_table from the database named in the current_db preferences, then fills ten rows
 * of lesson, time, homework and score views. The rows start at the offset mSizeAnchor read from
 * MainActivity. onCreateView loads the rows into parallel arrays indexed by row id minus one, then
 * calls updateAllView to write the ten rows on screen and reset the stored colour of blank
 * homework rows. Taps open lesson, homework or score screens; long taps look up a teacher for the
 * lesson or toggle a homework row's colour status in the database and refresh MainActivity.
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
 * Each screen row n (1 to 10) is built from the views with suffix n, and its data sits at array
 * index mSizeAnchor + n - 1, which is database row id mSizeAnchor + n.
 */
public class SundayFragment extends Fragment {

    private static final String TAG = "myLogs";

    /**
     * Time labels, one per row; updateAllView hides a label when its row has a blank lesson name
     * and fills it from mTimeInArray and mTimeOutArray.
     */
    TextView mStartOrFinish_1, mStartOrFinish_2, mStartOrFinish_3, mStartOrFinish_4, mStartOrFinish_5,
            mStartOrFinish_6, mStartOrFinish_7, mStartOrFinish_8, mStartOrFinish_9, mStartOrFinish_10;
    /**
     * Lesson name, homework text and score views for rows 1 to 10; the homework and score views
     * also take taps of their own, apart from the row layout.
     */
    TextView mLesson_1, mLesson_2, mLesson_3, mLesson_4, mLesson_5, mLesson_6, mLesson_7, mLesson_8, mLesson_9, mLesson_10,
    mMission_1, mMission_2, mMission_3, mMission_4, mMission_5, mMission_6, mMission_7, mMission_8, mMission_9, mMission_10,
    mScore_1, mScore_2, mScore_3, mScore_4, mScore_5, mScore_6, mScore_7, mScore_8, mScore_9, mScore_10;
    /**
     * Row containers that take the tap and long tap for the whole lesson line, so a touch in the
     * gaps between texts still reaches the listeners.
     */
    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5, mLayout_6,
            mLayout_7, mLayout_8, mLayout_9, mLayout_10;
    ScrollView mScrollView;

    RelativeLayout mRelativeLayoutMain;
    TextView mDescriptionViewMonday, mTitleWeek;

    /**
     * mAnchor is a flag used only inside infoForLesson (1 means no teacher matched yet),
     * mLengthTable is the number of rows in sunday_table, and mSizeAnchor is the array index of
     * the first shown row.
     */
    int mAnchor, mLengthTable, mSizeAnchor;
    /**
     * Parallel arrays with one entry per sunday_table row, filled at index id - 1 so that all of
     * them describe the same row at the same index.
     */
    String[] mColorArray, mLessonsArray, mHomeworkArray, mScoreArray, mDateArray;

    /**
     * Table of this day's rows; it is sent to the other screens as the "table" extra so they work
     * on the same rows.
     */
    final String TABLE_NAME = "sunday_table";
    /**
     * Preferences key that selects which pair of time columns to read from time_table.
     */
    final String CHOICE_OPTION = "choice_of_option_sunday";

    /**
     * mTimeIn and mTimeOut hold column names of time_table, not times; they decide which columns
     * fill the time arrays.
     */
    String mChoiceOption, mTimeIn, mTimeOut;
    String[] mTimeInArray, mTimeOutArray;

    /**
     * Three per-row status strings from the image_1, image_2 and image_3 columns; "0" and "1" are
     * the plain values and any other value marks the homework with an icon.
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;

    /**
     * Only mTimeSelect and mFon are assigned in this class; they are read once during
     * onCreateView.
     */
    SharedPreferences mToken, mTimeSelect, mFon;
    DatabaseHelper mDatabaseHelper;
    /**
     * Reassigned by each method that calls getWritableDatabase, so it only refers to an open
     * database between that call and the matching helper close.
     */
    SQLiteDatabase db;

    /**
     * Builds the fragment with the page number stored in its arguments bundle under
     * ARGUMENT_PAGE_NUMBER, the usual way to pass values that survive fragment recreation.
     */
    public static SundayFragment newInstance(int pageNumber) {
        SundayFragment fragment = new SundayFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_PAGE_NUMBER, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle key for the page number written by newInstance.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the whole page in a fixed order: open the database, read preferences, size the arrays
     * from the row count, find the views, set the background and week caption, load sunday_table
     * and time_table into arrays, draw them with updateAllView, and only then attach listeners,
     * whose handlers index into those arrays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are left for the container
        // to supply when the view is attached.
        View rootView = inflater.inflate(R.layout.all_weeks, null);
        /*
         * Получение информации о подключеной существующей базе данных
         */
        SharedPreferences db_current = getActivity().getSharedPreferences("current_db", Context.MODE_PRIVATE);
        // Name of the database file chosen elsewhere in the app; the empty default is passed on to
        // DatabaseHelper unchanged when nothing has been stored.
        String current_db = db_current.getString("my_db", "");

        // The helper is kept in a field because updateAllView, setMissionColor,
        // dbUpdateForColorStatus and infoForLesson all reopen the database through it; the next
        // step reads mSizeAnchor from MainActivity, so the hosting activity must be a MainActivity
        // or the cast throws.
        mDatabaseHelper = new DatabaseHelper(getActivity(), current_db);
        db = mDatabaseHelper.getWritableDatabase();

        // считывание из Activity
        mSizeAnchor = ((MainActivity) getActivity()).mSizeAnchor;

        // Time-column choice is read here and turned into column names before time_table is
        // queried below.
        mTimeSelect = getActivity().getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");
        // Only the exact value "1" selects time_in_1 and time_out_1; any other value, including
        // the empty default, selects time_in_2 and time_out_2.
        if(mChoiceOption.equals("1")) {mTimeIn = "time_in_1"; mTimeOut = "time_out_1";}
        else {mTimeIn = "time_in_2"; mTimeOut = "time_out_2";}

        // Background choice; the stored string picks one of the fon_repeat drawables further down.
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        String fon_is = mFon.getString("fon", "");

        // Получение значения количества уроков из базы данных
        Cursor cr = db.rawQuery("select * from " + TABLE_NAME, null);
        // Row count sizes every per-row array below, so the loading loop expects ids from 1 to
        // mLengthTable; for example 40 rows give arrays of length 40 and accept ids 1 to 40, and
        // an id outside that range throws ArrayIndexOutOfBoundsException; the two time arrays are
        // fixed at 10 entries.
        mLengthTable = cr.getCount();// mLengthTable= количеству занятий
        cr.close();

        // запись массива наименований занятий
        mLessonsArray = new String[mLengthTable];
        // запись массива заданий на дом по урокам
        mHomeworkArray = new String[mLengthTable];
        // запись массива полученных оценок по урокам
        mScoreArray = new String[mLengthTable];
        // запись массива дат возвращающихся к нам занятий
        mDateArray = new String[mLengthTable];
        // запись массива статусов для смены цветов в тексте заданий
        mColorArray = new String[mLengthTable];
        // запись статусов изображений пропуска и опоздания
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // запись массива времени для начала уроков
        mTimeInArray = new String[10];
        // запись массива времени для окончания уроков
        mTimeOutArray = new String[10];

        // Главный фон приложения
        mRelativeLayoutMain = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutMain);

        // лэйоут с названием пары (сейчас используется как текст)
        // объявление всех лэйоутов, чтобы они реагировали на нажатие и в промежутках между текстом
        mLayout_1 = (LinearLayout) rootView.findViewById(R.id.layout_1);
        // Every row layout and text view must exist in R.layout.all_weeks; a missing id gives null
        // here and the later setText or setOnClickListener call throws.
        mLayout_2 = (LinearLayout) rootView.findViewById(R.id.layout_2);
        mLayout_3 = (LinearLayout) rootView.findViewById(R.id.layout_3);
        mLayout_4 = (LinearLayout) rootView.findViewById(R.id.layout_4);
        mLayout_5 = (LinearLayout) rootView.findViewById(R.id.layout_5);
        mLayout_6 = (LinearLayout) rootView.findViewById(R.id.layout_6);
        mLayout_7 = (LinearLayout) rootView.findViewById(R.id.layout_7);
        mLayout_8 = (LinearLayout) rootView.findViewById(R.id.layout_8);
        mLayout_9 = (LinearLayout) rootView.findViewById(R.id.layout_9);
        mLayout_10 = (LinearLayout) rootView.findViewById(R.id.layout_10);

        // наименование занятий
        mLesson_1 = (TextView)  rootView.findViewById(R.id.lesson_1);
        mLesson_2 = (TextView)  rootView.findViewById(R.id.lesson_2);
        mLesson_3 = (TextView)  rootView.findViewById(R.id.lesson_3);
        mLesson_4 = (TextView)  rootView.findViewById(R.id.lesson_4);
        mLesson_5 = (TextView)  rootView.findViewById(R.id.lesson_5);
        mLesson_6 = (TextView)  rootView.findViewById(R.id.lesson_6);
        mLesson_7 = (TextView)  rootView.findViewById(R.id.lesson_7);
        mLesson_8 = (TextView)  rootView.findViewById(R.id.lesson_8);
        mLesson_9 = (TextView)  rootView.findViewById(R.id.lesson_9);
        mLesson_10 = (TextView)  rootView.findViewById(R.id.lesson_10);

        // заданий на дом
        mMission_1 = (TextView) rootView.findViewById(R.id.mission_1);
        mMission_2 = (TextView) rootView.findViewById(R.id.mission_2);
        mMission_3 = (TextView) rootView.findViewById(R.id.mission_3);
        mMission_4 = (TextView) rootView.findViewById(R.id.mission_4);
        mMission_5 = (TextView) rootView.findViewById(R.id.mission_5);
        mMission_6 = (TextView) rootView.findViewById(R.id.mission_6);
        mMission_7 = (TextView) rootView.findViewById(R.id.mission_7);
        mMission_8 = (TextView) rootView.findViewById(R.id.mission_8);
        mMission_9 = (TextView) rootView.findViewById(R.id.mission_9);
        mMission_10 = (TextView) rootView.findViewById(R.id.mission_10);

        // времени начала и окончания уроков
        mStartOrFinish_1 = (TextView) rootView.findViewById(R.id.start_or_finish_1);
        mStartOrFinish_2 = (TextView) rootView.findViewById(R.id.start_or_finish_2);
        mStartOrFinish_3 = (TextView) rootView.findViewById(R.id.start_or_finish_3);
        mStartOrFinish_4 = (TextView) rootView.findViewById(R.id.start_or_finish_4);
        mStartOrFinish_5 = (TextView) rootView.findViewById(R.id.start_or_finish_5);
        mStartOrFinish_6 = (TextView) rootView.findViewById(R.id.start_or_finish_6);
        mStartOrFinish_7 = (TextView) rootView.findViewById(R.id.start_or_finish_7);
        mStartOrFinish_8 = (TextView) rootView.findViewById(R.id.start_or_finish_8);
        mStartOrFinish_9 = (TextView) rootView.findViewById(R.id.start_or_finish_9);
        mStartOrFinish_10 = (TextView) rootView.findViewById(R.id.start_or_finish_10);

        // оценок по урокам
        mScore_1 = (TextView) rootView.findViewById(R.id.score_1);
        mScore_2 = (TextView) rootView.findViewById(R.id.score_2);
        mScore_3 = (TextView) rootView.findViewById(R.id.score_3);
        mScore_4 = (TextView) rootView.findViewById(R.id.score_4);
        mScore_5 = (TextView) rootView.findViewById(R.id.score_5);
        mScore_6 = (TextView) rootView.findViewById(R.id.score_6);
        mScore_7 = (TextView) rootView.findViewById(R.id.score_7);
        mScore_8 = (TextView) rootView.findViewById(R.id.score_8);
        mScore_9 = (TextView) rootView.findViewById(R.id.score_9);
        mScore_10 = (TextView) rootView.findViewById(R.id.score_10);

        // для скроллинга
        mScrollView = (ScrollView) rootView.findViewById(R.id.mainScrollView);

        // описание недели
        mDescriptionViewMonday = (TextView) rootView.findViewById(R.id.descriptionView);

        // текст с названием недели и ее числом месяца
        mTitleWeek = (TextView) rootView.findViewById(R.id.titleWeekHead);
        
        // Фон приложения, выбранный и записанный в SharedPreferences
        if(fon_is.equals("1")){
            // Values "1" to "32" pick the drawable with the same number; any other value,
            // including the empty default, sets nothing and the layout's own background stays.
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));}
        else if(fon_is.equals("2")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));}
        else if(fon_is.equals("3")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));}
        else if(fon_is.equals("4")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));}
        else if(fon_is.equals("5")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));}
        else if(fon_is.equals("6")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));}
        else if(fon_is.equals("7")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));}
        else if(fon_is.equals("8")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));}
        else if(fon_is.equals("9")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));}
        else if(fon_is.equals("10")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));}
        else if(fon_is.equals("11")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));}
        else if(fon_is.equals("12")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));}
        else if(fon_is.equals("13")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));}
        else if(fon_is.equals("14")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));}
        else if(fon_is.equals("15")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));}
        else if(fon_is.equals("16")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));}
        else if(fon_is.equals("17")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));}
        else if(fon_is.equals("18")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));}
        else if(fon_is.equals("19")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));}
        else if(fon_is.equals("20")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));}
        else if(fon_is.equals("21")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));}
        else if(fon_is.equals("22")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));}
        else if(fon_is.equals("23")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));}
        else if(fon_is.equals("24")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));}
        else if(fon_is.equals("25")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));}
        else if(fon_is.equals("26")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));}
        else if(fon_is.equals("27")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));}
        else if(fon_is.equals("28")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));}
        else if(fon_is.equals("29")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));}
        else if(fon_is.equals("30")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));}
        else if(fon_is.equals("31")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));}
        else if(fon_is.equals("32")){
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));}

        // Описание каждой недели
        if (mLengthTable - 20 == mSizeAnchor){ //Если текущая неделя
            mDescriptionViewMonday.setText(getResources().getString(R.string.this_week));}
        else if (mSizeAnchor < mLengthTable - 20) { //если прошлая неделя
            mDescriptionViewMonday.setText(getResources().getString(R.string.before_week));}
        else if (mLengthTable - 10 == mSizeAnchor){ // следующая неделя
            mDescriptionViewMonday.setText(getResources().getString(R.string.next_week));}

        // Reads all columns of every row; the order of the rows does not matter because each row
        // is placed by its id.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if(cursor.moveToFirst()){

            // Column indexes are looked up once before the loop, since they are the same for every
            // row of the cursor.
            int idIndex = cursor.getColumnIndex("id");
            int lessonIndex = cursor.getColumnIndex("lesson");
            int homeworkIndex = cursor.getColumnIndex("homework");
            int scoreIndex = cursor.getColumnIndex("score");
            int dateIndex = cursor.getColumnIndex("date");
            int colorIndex = cursor.getColumnIndex("color");
            int ImageStatusIndex_1 = cursor.getColumnIndex("image_1");
            int ImageStatusIndex_2 = cursor.getColumnIndex("image_2");
            int ImageStatusIndex_3 = cursor.getColumnIndex("image_3");

            do{//Вывод из курсора в масивы

                // Placing each row at id - 1 keeps the arrays aligned with database ids, which
                // setMissionColor and dbUpdateForColorStatus rely on when they update by id num +
                // mSizeAnchor.
                int id = cursor.getInt(idIndex);
                mLessonsArray[id - 1] = cursor.getString(lessonIndex);
                mHomeworkArray[id - 1] = cursor.getString(homeworkIndex);
                mScoreArray[id - 1] = cursor.getString(scoreIndex);
                mDateArray[id - 1] = cursor.getString(dateIndex);
                mColorArray[id - 1] = cursor.getString(colorIndex);
                mImageStatusArray_1[id - 1] = cursor.getString(ImageStatusIndex_1);
                mImageStatusArray_2[id - 1] = cursor.getString(ImageStatusIndex_2);
                mImageStatusArray_3[id - 1] = cursor.getString(ImageStatusIndex_3);
            }while (cursor.moveToNext());

        }
        cursor.close();

        // Lesson times are shared by all weeks: time_table rows are expected to have ids 1 to 10,
        // one per screen row, to fit the two arrays of length 10.
        Cursor cursorTime = db.query("time_table", null, null, null, null, null, null);
        if(cursorTime.moveToFirst()){

            int idIndex = cursorTime.getColumnIndex("id");
            // Uses the column names chosen from the preferences, so the same loop serves both time
            // sets.
            int timeInIndex = cursorTime.getColumnIndex(mTimeIn);
            int timeOutIndex = cursorTime.getColumnIndex(mTimeOut);

            do{

                // Row id n fills entry n - 1, which updateAllView shows beside screen row n
                // whatever the week offset.
                int id = cursorTime.getInt(idIndex);
                mTimeInArray[id - 1] = cursorTime.getString(timeInIndex);
                mTimeOutArray[id - 1] = cursorTime.getString(timeOutIndex);
            }while (cursorTime.moveToNext());
        }
        cursorTime.close();

        // Must run after both cursors are read, because it indexes the arrays from mSizeAnchor to
        // mSizeAnchor + 9 and reads all ten time entries.
        updateAllView();

        // Слушатели на уроки, переход на оценки или задание на дом
        View.OnClickListener oclBtn = new View.OnClickListener() {
            // Routes a tap by view id: a row layout opens the lesson list, a homework text opens
            // the homework editor and a score text opens the score screen, each with the screen
            // row number 1 to 10.
            public void onClick(View v) {
                // Ids not listed fall through the switch and nothing happens.
                switch (v.getId()){
                    case R.id.layout_1:
                        gotoLessonsList(1); break;
                    case R.id.layout_2:
                        gotoLessonsList(2); break;
                    case R.id.layout_3:
                        gotoLessonsList(3); break;
                    case R.id.layout_4:
                        gotoLessonsList(4); break;
                    case R.id.layout_5:
                            gotoLessonsList(5); break;
                    case R.id.layout_6:
                        gotoLessonsList(6); break;
                    case R.id.layout_7:
                        gotoLessonsList(7); break;
                    case R.id.layout_8:
                        gotoLessonsList(8); break;
                    case R.id.layout_9:
                            gotoLessonsList(9); break;
                    case R.id.layout_10:
                        gotoLessonsList(10); break;

                    case R.id.mission_1:
                        gotoHomework(1); break;
                    case R.id.mission_2:
                        gotoHomework(2); break;
                    case R.id.mission_3:
                        gotoHomework(3); break;
                    case R.id.mission_4:
                        gotoHomework(4); break;
                    case R.id.mission_5:
                        gotoHomework(5); break;
                    case R.id.mission_6:
                        gotoHomework(6); break;
                    case R.id.mission_7:
                        gotoHomework(7); break;
                    case R.id.mission_8:
                        gotoHomework(8); break;
                    case R.id.mission_9:
                        gotoHomework(9); break;
                    case R.id.mission_10:
                        gotoHomework(10); break;

                    case R.id.score_1:
                        goToScore(1); break;
                    case R.id.score_2:
                        goToScore(2); break;
                    case R.id.score_3:
                        goToScore(3); break;
                    case R.id.score_4:
                        goToScore(4); break;
                    case R.id.score_5:
                        goToScore(5); break;
                    case R.id.score_6:
                        goToScore(6); break;
                    case R.id.score_7:
                        goToScore(7); break;
                    case R.id.score_8:
                        goToScore(8); break;
                    case R.id.score_9:
                        goToScore(9); break;
                    case R.id.score_10:
                        goToScore(10); break;
                }
            }
        };

        // устанавливаем обработчик нажатия
        mLayout_1.setOnClickListener(oclBtn);
        // One listener instance is shared by all thirty views; it tells them apart only by view
        // id, so a new clickable view also needs a case in the switch.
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

        // Слушатели на долгий клик по парам и заданиям
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Row layouts look up the teacher by the lesson name currently shown; homework
                // texts toggle their colour status using the text currently shown, so an empty
                // text ends in a toast rather than an update.
                switch (v.getId()){

                    case R.id.layout_1:
                        infoForLesson(mLesson_1.getText().toString()); break;
                    case R.id.layout_2:
                        infoForLesson(mLesson_2.getText().toString()); break;
                    case R.id.layout_3:
                        infoForLesson(mLesson_3.getText().toString()); break;
                    case R.id.layout_4:
                        infoForLesson(mLesson_4.getText().toString()); break;
                    case R.id.layout_5:
                        infoForLesson(mLesson_5.getText().toString()); break;
                    case R.id.layout_6:
                        infoForLesson(mLesson_6.getText().toString()); break;
                    case R.id.layout_7:
                        infoForLesson(mLesson_7.getText().toString()); break;
                    case R.id.layout_8:
                        infoForLesson(mLesson_8.getText().toString()); break;
                    case R.id.layout_9:
                        infoForLesson(mLesson_9.getText().toString()); break;
                    case R.id.layout_10:
                        infoForLesson(mLesson_10.getText().toString()); break;

                    case R.id.mission_1:
                        setMissionColor(1, mMission_1.getText().toString()); break;
                    case R.id.mission_2:
                        setMissionColor(2, mMission_2.getText().toString()); break;
                    case R.id.mission_3:
                        setMissionColor(3, mMission_3.getText().toString()); break;
                    case R.id.mission_4:
                        setMissionColor(4, mMission_4.getText().toString()); break;
                    case R.id.mission_5:
                        setMissionColor(5, mMission_5.getText().toString()); break;
                    case R.id.mission_6:
                        setMissionColor(6, mMission_6.getText().toString()); break;
                    case R.id.mission_7:
                        setMissionColor(7, mMission_7.getText().toString()); break;
                    case R.id.mission_8:
                        setMissionColor(8, mMission_8.getText().toString()); break;
                    case R.id.mission_9:
                        setMissionColor(9, mMission_9.getText().toString()); break;
                    case R.id.mission_10:
                        setMissionColor(10, mMission_10.getText().toString()); break;
                }
                // Returning true marks the long press as handled, so Android does not also deliver
                // a normal click for the same touch.
                return true;
            }
        };
        // Устанавливаем обработчик долгого нажатия
        mLayout_1.setOnLongClickListener(onLongClickListener);
        // Score views get no long-tap listener; only row layouts and homework texts are
        // registered.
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

        // updateAllView has already closed the helper once; this close ends view creation with no
        // database held open.
        mDatabaseHelper.close();

        return rootView;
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

    // метод для открытия списка уроков
    public void gotoLessonsList(int num){
        // The lesson number is sent as a string, unlike gotoHomework and goToScore, which send an
        // int.
        String lessonNum = Integer.toString(num);

        // Sends the table, the tapped row, the week offset and the row count so the lesson list
        // can address the same rows of sunday_table.
        Intent intentToWeeks = new Intent(getActivity(), LessonsListActivity.class);
        intentToWeeks.putExtra("table", TABLE_NAME);
        intentToWeeks.putExtra("lesson_number", lessonNum);
        intentToWeeks.putExtra("true_week", mSizeAnchor);
        intentToWeeks.putExtra("length_table", mLengthTable);

        // Request code 11 marks results coming back from the lesson list.
        startActivityForResult(intentToWeeks, 11);
    }

    // метод для перехода к заданиям на дом
    public void gotoHomework(int number){
        // Opens the homework editor for the tapped row of the shown week.
        Intent intentExtra = new Intent(getActivity(), HomeworkActivity.class);

        intentExtra.putExtra("table", TABLE_NAME);
        intentExtra.putExtra("number", number);
        intentExtra.putExtra("true_week", mSizeAnchor);
        // Lesson name of the tapped row: with offset 20 and row 3 this reads mLessonsArray[22],
        // the row with id 23.
        intentExtra.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        // Date always comes from the first row of the shown week, not from the tapped row.
        intentExtra.putExtra("date", mDateArray[mSizeAnchor]);

        // Request code 12 marks results coming back from the homework editor.
        startActivityForResult(intentExtra, 12);
    }

    // метод для перехода к оценкам
    public void goToScore(int number){
        // Opens the score screen with only the table, row number and week offset; no lesson name
        // or date is sent.
        Intent intentExtra = new Intent(getActivity(), ScoreActivity.class);

        intentExtra.putExtra("table", TABLE_NAME);
        intentExtra.putExtra("number", number);
        intentExtra.putExtra("true_week", mSizeAnchor);

        // Request code 1 marks results coming back from the score screen.
        startActivityForResult(intentExtra, 1);
    }

    // Метод для обновления текста в тексвью
    public void updateAllView(){

        // Draws the ten rows of the current offset from the arrays; every array must hold entries
        // up to index mSizeAnchor + 9, so with 40 rows the largest offset that fits is 30.
        db = mDatabaseHelper.getWritableDatabase();

        // записывам SizeAnchor+n чтобы подставить в mTextView (заместо n (смещения) ставим цифру) mSizeAnchor+n
        int t1 = mSizeAnchor+1; int t2 = mSizeAnchor+2; int t3 = mSizeAnchor+3; int t4 = mSizeAnchor+4; int t5 = mSizeAnchor+5;
        // Offsets t1 to t9 are the array indexes of screen rows 2 to 10; row 1 uses mSizeAnchor
        // itself, so offset 20 maps rows 1 to 10 onto indexes 20 to 29.
        int t6 = mSizeAnchor+6;  int t7 = mSizeAnchor+7; int t8 = mSizeAnchor+8;  int t9 = mSizeAnchor+9;

        // название дня и дата
        mTitleWeek.setText(getText(R.string.sunday_txt) + " " + mDateArray[mSizeAnchor]);

        // названия пар, строчки пар и их нумерация
        mLesson_1.setText(mLessonsArray[mSizeAnchor]); mLesson_2.setText(mLessonsArray[t1]); mLesson_3.setText(mLessonsArray[t2]);
        // Lesson names must be set before the time block below, because that block decides
        // visibility from the text now in the lesson views.
        mLesson_4.setText(mLessonsArray[t3]); mLesson_5.setText(mLessonsArray[t4]); mLesson_6.setText(mLessonsArray[t5]);
        mLesson_7.setText(mLessonsArray[t6]); mLesson_8.setText(mLessonsArray[t7]); mLesson_9.setText(mLessonsArray[t8]);
        mLesson_10.setText(mLessonsArray[t9]);

        // времени начала и окончания уроков с условиями
        // если нет урока, то время скрывается
        if(mLesson_1.getText().toString().trim().length() == 0) {mStartOrFinish_1.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_1.setVisibility(View.VISIBLE);
            // Time text is written when at least one of the start or end times is non-empty; when
            // both are empty the label is shown with whatever text it already had. Both values
            // must be non-null strings, since equals is called on them.
            if(!mTimeInArray[0].equals("") || !mTimeOutArray[0].equals("")){
                mStartOrFinish_1.setText(mTimeInArray[0] + " - " + mTimeOutArray[0]);
            }
        }
        if(mLesson_2.getText().toString().trim().length() == 0) {mStartOrFinish_2.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_2.setVisibility(View.VISIBLE);
            if(!mTimeInArray[1].equals("") || !mTimeOutArray[1].equals("")){
                mStartOrFinish_2.setText(mTimeInArray[1] + " - " + mTimeOutArray[1]);
            }
        }
        if(mLesson_3.getText().toString().trim().length() == 0) {mStartOrFinish_3.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_3.setVisibility(View.VISIBLE);
            if(!mTimeInArray[2].equals("") || !mTimeOutArray[2].equals("")){
                mStartOrFinish_3.setText(mTimeInArray[2] + " - " + mTimeOutArray[2]);
            }
        }
        if(mLesson_4.getText().toString().trim().length() == 0) {mStartOrFinish_4.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_4.setVisibility(View.VISIBLE);
            if(!mTimeInArray[3].equals("") || !mTimeOutArray[3].equals("")){
                mStartOrFinish_4.setText(mTimeInArray[3] + " - " + mTimeOutArray[3]);
            }
        }
        if(mLesson_5.getText().toString().trim().length() == 0) {mStartOrFinish_5.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_5.setVisibility(View.VISIBLE);
            if(!mTimeInArray[4].equals("") || !mTimeOutArray[4].equals("")){
                mStartOrFinish_5.setText(mTimeInArray[4] + " - " + mTimeOutArray[4]);}
        }
        if(mLesson_6.getText().toString().trim().length() == 0) {mStartOrFinish_6.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_6.setVisibility(View.VISIBLE);
            if(!mTimeInArray[5].equals("") || !mTimeOutArray[5].equals("")){
                mStartOrFinish_6.setText(mTimeInArray[5] + " - " + mTimeOutArray[5]);}
        }
        if(mLesson_7.getText().toString().trim().length() == 0) {mStartOrFinish_7.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_7.setVisibility(View.VISIBLE);
            if(!mTimeInArray[6].equals("") || !mTimeOutArray[6].equals("")){
                mStartOrFinish_7.setText(mTimeInArray[6] + " - " + mTimeOutArray[6]);
            }
        }
        if(mLesson_8.getText().toString().trim().length() == 0) {mStartOrFinish_8.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_8.setVisibility(View.VISIBLE);
            if(!mTimeInArray[7].equals("") || !mTimeOutArray[7].equals("")){
                mStartOrFinish_8.setText(mTimeInArray[7] + " - " + mTimeOutArray[7]);}
        }
        if(mLesson_9.getText().toString().trim().length() == 0) {mStartOrFinish_9.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_9.setVisibility(View.VISIBLE);
            if(!mTimeInArray[8].equals("") || !mTimeOutArray[8].equals("")){
                mStartOrFinish_9.setText(mTimeInArray[8] + " - " + mTimeOutArray[8]);}
        }
        if(mLesson_10.getText().toString().trim().length() == 0) {mStartOrFinish_10.setVisibility(View.INVISIBLE);}
        else {mStartOrFinish_10.setVisibility(View.VISIBLE);
            if(!mTimeInArray[9].equals("") || !mTimeOutArray[9].equals("")){
                mStartOrFinish_10.setText(mTimeInArray[9] + " - " + mTimeOutArray[9]);}
        }

        // Local array so the marker loop below can reach the homework views by screen row index 0
        // to 9.
        TextView mMission_Array[] = {mMission_1, mMission_2, mMission_3,
                mMission_4, mMission_5, mMission_6, mMission_7, mMission_8, mMission_9, mMission_10};

        // Отметить значком задания, у которых статус изображения отличается от "0" и "1"
        for(int i = 0; i < 10; i++) {
            // Index of the row shown at position i + 1 of the current week.
            int v = mSizeAnchor + i;
            // The single & binds tighter than ||, so each line tests one column for being neither
            // "0" nor "1", and the row is marked when any of the three columns holds another
            // value; & also evaluates both sides, so each status must be non-null.
            if (!mImageStatusArray_1[v].equals("0") & !mImageStatusArray_1[v].equals("1") ||
                    !mImageStatusArray_2[v].equals("0") & !mImageStatusArray_2[v].equals("1") ||
                    !mImageStatusArray_3[v].equals("0") & !mImageStatusArray_3[v].equals("1")) {

                // Puts the platform's online presence icon at the start of the homework text; this
                // method only adds the icon and has no branch that removes it.
                mMission_Array[i].setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.presence_online, 0, 0, 0);
            }
        }

        // отображение на месяц заданий
        mMission_1.setText(mHomeworkArray[mSizeAnchor]); mMission_2.setText(mHomeworkArray[t1]);
        // Homework text is set after the marker loop and before saveColorStatus, which reads these
        // texts to find blank rows.
        mMission_3.setText(mHomeworkArray[t2]); mMission_4.setText(mHomeworkArray[t3]);
        mMission_5.setText(mHomeworkArray[t4]); mMission_6.setText(mHomeworkArray[t5]);
        mMission_7.setText(mHomeworkArray[t6]); mMission_8.setText(mHomeworkArray[t7]);
        mMission_9.setText(mHomeworkArray[t8]); mMission_10.setText(mHomeworkArray[t9]);

        // Выпонлить проверку пустой или нет строка с домашним заданием и если пустая изменить
        // в БД колонку color на 0
        saveColorStatus(TABLE_NAME);

        // отображение на месяц изменения цветов домашних заданий
        if(mColorArray[mSizeAnchor].equals("0")){
            // Colour "0" gives black; any other stored value, including "1", gives dark gray.
            // saveColorStatus updates only the database, so these checks still read mColorArray as
            // loaded in onCreateView.
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t1].equals("0")){
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t2].equals("0")){
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t3].equals("0")){
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t4].equals("0")){
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t5].equals("0")){
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t6].equals("0")){
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t7].equals("0")){
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t8].equals("0")){
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        if(mColorArray[t9].equals("0")){
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // конец блока смены цветов

        // вставляем оценки на месяц
        mScore_1.setText(mScoreArray[mSizeAnchor]); mScore_2.setText(mScoreArray[t1]);
        // Scores are copied as stored; an empty or null score leaves the view blank.
        mScore_3.setText(mScoreArray[t2]); mScore_4.setText(mScoreArray[t3]);
        mScore_5.setText(mScoreArray[t4]); mScore_6.setText(mScoreArray[t5]);
        mScore_7.setText(mScoreArray[t6]); mScore_8.setText(mScoreArray[t7]);
        mScore_9.setText(mScoreArray[t8]); mScore_10.setText(mScoreArray[t9]);

        // Closing here means later handlers must reopen the database through the helper before
        // using db.
        mDatabaseHelper.close();
    }

    // метод для установки статуса цвета по долгому нажатию на задание
    public void setMissionColor(int num, String missionTxt){

        // Проверить на пустую ли строку с домашним заданием
        if(missionTxt.trim().length() != 0){

            // Toggles the done mark of a non-blank homework row: it flips the stored colour
            // between "0" and "1", writes it to the row, plays a sound for the new state and asks
            // MainActivity to refresh.
            db = mDatabaseHelper.getWritableDatabase();
            //обновляем 1 данные
            ContentValues cv_1 = new ContentValues();

            // Stays null if num is outside 1 to 10; the long-tap listener only passes 1 to 10, so
            // a case is always matched there.
            String status = null;
            // Выбираем ячейку цвета и переключаем статус: "1" серый цвет, "0" черный по умолчанию
            switch (num){

                // Each case reads the in-memory colour of row num; "1" switches back to "0", and
                // any other value, including "0", becomes "1".
                case 1:
                    // устанавливаем цвет в зависимости от предыдущего значения
                    if(mColorArray[mSizeAnchor].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 2:
                    if(mColorArray[mSizeAnchor + 1].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 3:
                    if(mColorArray[mSizeAnchor + 2].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 4:
                    if(mColorArray[mSizeAnchor + 3].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 5:
                    if(mColorArray[mSizeAnchor + 4].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 6:
                    if(mColorArray[mSizeAnchor + 5].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 7:
                    if(mColorArray[mSizeAnchor + 6].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 8:
                    if(mColorArray[mSizeAnchor + 7].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 9:
                    if(mColorArray[mSizeAnchor + 8].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
                case 10:
                    if(mColorArray[mSizeAnchor + 9].equals("1")) {status = "0";}
                    else {status = "1";}
                    break;
            }

            // Only the color column is changed; the other columns of the row keep their values.
            cv_1.put("color", status);

            // Row id is num + mSizeAnchor, matching the id - 1 indexing used when loading; with
            // offset 20 and num 3 the value read was mColorArray[22] and the update goes to id 23.
            db.update(TABLE_NAME, cv_1, "id = ?",new String[]{Integer.toString(num + mSizeAnchor)});

            // Helper is closed before the sound threads start; they do not use the database.
            mDatabaseHelper.close();

            // New status "1" plays marker_out and "0" plays marker_in, giving a different sound
            // for marking and unmarking.
            if(status.equals("1")){
                // запускаем аудио - out
                new Thread(new Runnable() {
                    public void run() {
                        // MediaPlayer.create prepares the clip from the raw resource on this
                        // background thread instead of the UI thread.
                        MediaPlayer app_sound = MediaPlayer.create(getActivity(),
                                R.raw.marker_out);
                        // Releasing the player when playback completes frees it once the sound
                        // ends, since no reference to it is kept.
                        app_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { public void onCompletion(MediaPlayer mp) { mp.release(); } });
                        app_sound.start();
                    }
                }).start();
            }else if(status.equals("0")){
                // Same playback path as above with the marker_in clip.
                new Thread(new Runnable() {
                    public void run() {
                        MediaPlayer app_sound = MediaPlayer.create(getActivity(),
                                R.raw.marker_in);
                        app_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { public void onCompletion(MediaPlayer mp) { mp.release(); } });
                        app_sound.start();
                    }
                }).start();
            }
            // обновляем MainActivity
            ((MainActivity) getActivity()).onRefreshActivity();

        }else {
            // Blank homework text means there is nothing to mark, so the database is left
            // untouched.
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
    }
    // метод для записи в базу данных статуса не выполненного задания (без домашнего задания)
    public void saveColorStatus(String table_name){

        // Each homework text that is blank or only spaces gets color "0" in the row with id n +
        // mSizeAnchor, so an empty task cannot stay marked as done.
        if(mMission_1.getText().toString().trim().length() == 0) dbUpdateForColorStatus(1, "0", table_name);
        if(mMission_2.getText().toString().trim().length() == 0) dbUpdateForColorStatus(2, "0", table_name);
        if(mMission_3.getText().toString().trim().length() == 0) dbUpdateForColorStatus(3, "0", table_name);
        if(mMission_4.getText().toString().trim().length() == 0) dbUpdateForColorStatus(4, "0", table_name);
        if(mMission_5.getText().toString().trim().length() == 0) dbUpdateForColorStatus(5, "0", table_name);
        if(mMission_6.getText().toString().trim().length() == 0) dbUpdateForColorStatus(6, "0", table_name);
        if(mMission_7.getText().toString().trim().length() == 0) dbUpdateForColorStatus(7, "0", table_name);
        if(mMission_8.getText().toString().trim().length() == 0) dbUpdateForColorStatus(8, "0", table_name);
        if(mMission_9.getText().toString().trim().length() == 0) dbUpdateForColorStatus(9, "0", table_name);
        if(mMission_10.getText().toString().trim().length() == 0) dbUpdateForColorStatus(10, "0", table_name);
    }
    /**
     * Writes one status string into the color column of row id num + mSizeAnchor in the given
     * table, opening and closing the database around the single update; num is a screen row 1 to
     * 10.
     */
    public void dbUpdateForColorStatus(int num, String status, String table_name){

        db = mDatabaseHelper.getWritableDatabase();
        //обновляем 1 данные
        ContentValues cv_1 = new ContentValues();

        cv_1.put("color", status);

        // With offset 10 and num 4 this updates the row with id 14; if no row has that id the
        // update changes nothing.
        db.update(table_name, cv_1, "id = ?", new String[]{Integer.toString(num + mSizeAnchor)});

        // Each call closes the helper, so callers that loop over rows reopen the database on every
        // call.
        mDatabaseHelper.close();
    }
    /**
     * Finds teachers whose subjects include the given lesson name and opens their info screen;
     * when none match, or the name is blank, it shows a toast instead.
     */
    public void infoForLesson(String lessonTxt){

        // Анализ на выход из поиска, если все проверки не дали результат
        mAnchor = 1; // если не сойдется ни одно значение то попадем в условие ТОСТа
        // A blank name skips the query; mAnchor stays 1 and leads to the empty-string toast below.
        if(lessonTxt.trim().length() != 0){ // проверить на пустую строку

            // Teachers are read from teachers_table in the same database as the diary rows.
            db = mDatabaseHelper.getWritableDatabase();

            // получаем данные из БД в виде курсора
            Cursor cursor = db.query("teachers_table", null, null, null, null, null, null);

            // ставим позицию курсора на первую строку выборки
            // если в выборке нет строк, вернется false
            if (cursor.moveToFirst()) {
                // определяем номера столбцов по имени в выборке
                int nameIndex = cursor.getColumnIndex("teacher_name");
                // A teacher row holds up to three subject names, and the lesson matches on any of
                // them.
                int job_1Index = cursor.getColumnIndex("teacher_job_1");
                int job_2Index = cursor.getColumnIndex("teacher_job_2");
                int job_3Index = cursor.getColumnIndex("teacher_job_3");
                int birthDayIndex = cursor.getColumnIndex("teacher_birthday");
                int phoneIndex = cursor.getColumnIndex("teacher_phone");
                int classRoomIndex = cursor.getColumnIndex("teacher_classroom");

                do {// получаем значения по номерам столбцов и переходим на следующую строку
                    // Every teacher row is read in full, including rows that do not match, because
                    // matching happens after the values are fetched.
                    String name = cursor.getString(nameIndex);
                    String job_1 = cursor.getString(job_1Index);
                    String job_2 = cursor.getString(job_2Index);
                    String job_3 = cursor.getString(job_3Index);
                    String birthDay = cursor.getString(birthDayIndex);
                    String phone = cursor.getString(phoneIndex);
                    String classRoom = cursor.getString(classRoomIndex);


                    //Проверяем на равенство между уроком и предметами преподавателей в БД
                    if(job_1.equals(lessonTxt) || job_2.equals(lessonTxt) || job_3.equals(lessonTxt)){

                        // Если найдено, перейти к информации о преподавателе

                        Intent intentExtra = new Intent(getActivity(), InfoForTeacherActivity.class);

                        // All seven teacher fields are passed as strings so the info screen needs
                        // no database access of its own.
                        intentExtra.putExtra("name", name);
                        intentExtra.putExtra("job_1", job_1);
                        intentExtra.putExtra("job_2", job_2);
                        intentExtra.putExtra("job_3", job_3);
                        intentExtra.putExtra("birthday", birthDay);
                        intentExtra.putExtra("phone", phone);
                        intentExtra.putExtra("classroom", classRoom);

                        // Scanning continues after a match, so each matching teacher row starts
                        // its own info screen.
                        startActivity(intentExtra);

                        // Any match clears the flag, which suppresses the no-information toast
                        // after the loop.
                        mAnchor = 0; // передача сигнала на неактивность (ненужность) тоста
                    }
                } while (cursor.moveToNext());
            }
            // Cursor is closed before the helper, which is closed at the end of the method.
            cursor.close();
        }
        // условие на анализ и окончание метода если все способы не подошли к запросу поиска информации
        if(mAnchor == 1){
            // Distinguishes a lesson with no matching teacher, named in the message, from a blank
            // lesson name.
            if(lessonTxt.trim().length() != 0){
                Toast.makeText(getActivity(), "Нет информации по предмету \"" + lessonTxt + "\"", Toast.LENGTH_LONG).show();
            }else Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG).show();
        }
        // Runs on every path, including the blank-name path where the database was never opened.
        mDatabaseHelper.close();
    }
}
