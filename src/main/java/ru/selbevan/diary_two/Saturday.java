/*
 * Shows one Saturday of the diary as a page of ten lesson slots and lets the user open, edit and
 * mark them. onCreateView reads the database name, the time-column choice and the background from
 * shared preferences. It loads every row of saturday_table into parallel arrays indexed by row id
 * minus one, and the ten lesson times from time_table, then calls updateAllView to fill the views
 * for the ten rows starting at mSizeAnchor, an offset taken from MainActivity. Short clicks open
 * the lesson-list, homework or score screens with the table name and that offset. Long clicks look
 * up a teacher for a lesson or toggle a task's done colour and ask MainActivity to refresh; each
 * database step reopens the helper with getWritableDatabase and closes it afterwards.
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
 * The fragment keeps no week of its own: which ten rows it shows depends only on mSizeAnchor,
 * copied from MainActivity when the view is created, so the activity decides the week and
 * recreates or refreshes the page to change it.
 */
public class Saturday extends Fragment {

    // База данных
    SQLiteDatabase db;
    // Код логов
    private static final String TAG = "myLogs";
    /**
     * Column names, not times: onCreateView sets this pair to either time_in_1/time_out_1 or
     * time_in_2/time_out_2, and the time_table query then reads whichever pair was chosen.
     */
    String mTimeIn;
    String mTimeOut;
    /**
     * Found/not-found flag used only by infoForLesson: set to 1 on entry, cleared to 0 when a
     * matching teacher is opened, and read afterwards to decide whether to show a toast.
     */
    int mAnchor;
    /**
     * Number of rows in saturday_table at the moment the view was built; it sizes the eight
     * per-row arrays and drives the this/previous/next week label, and is passed on to the
     * lesson-list screen.
     */
    int mLengthTable;
    /**
     * Zero-based array index of the first of the ten slots on this page; the matching database row
     * id is mSizeAnchor + 1, so slot n (1 to 10) is array index mSizeAnchor + n - 1 and row id
     * mSizeAnchor + n.
     */
    int mSizeAnchor;
    // Массивы данных, прочитанных из БД
    String[] mColorArray;
    /**
     * One entry per row, but only the entry at mSizeAnchor is read: it is shown in the title and
     * sent to the homework screen as the day's date.
     */
    String[] mDateArray;
    /**
     * Unlike the per-row arrays these hold exactly ten entries, one per lesson slot, so every week
     * shows the same lesson times.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    String[] mHomeworkArray;
    String[] mScoreArray;
    String[] mLessonsArray;
    /**
     * Three status strings per row; updateAllView puts an icon on a task when any of the three
     * holds something other than "0" or "1".
     */
    String[] mImageStatusArray_1;
    String[] mImageStatusArray_2;
    String[] mImageStatusArray_3;
    // Хранилище для выбора типа времени
    SharedPreferences mTimeSelect;
    // Выбор типа времени
    String mChoiceOption;
    ScrollView mScrollView;
    // Подключаем класс для создания и обновления DB
    DBHelper dbHelper;
    // Фон
    RelativeLayout mRelativeLayoutMain;
    SharedPreferences mFon;
    // Токен
    SharedPreferences mToken;
    // Описание недели
    TextView mDescriptionViewMonday;
    // Для вывода номера недели
    TextView mTitleWeek;
    // Создаем переменные для определения View
    TextView mLesson_1, mLesson_2, mLesson_3, mLesson_4, mLesson_5,
            mLesson_6, mLesson_7, mLesson_8, mLesson_9, mLesson_10;
    TextView mMission_1, mMission_2, mMission_3, mMission_4, mMission_5,
            mMission_6, mMission_7, mMission_8, mMission_9, mMission_10;
    TextView mScore_1, mScore_2, mScore_3, mScore_4, mScore_5, mScore_6,
            mScore_7, mScore_8, mScore_9, mScore_10;
    TextView mStartOrFinish_1, mStartOrFinish_2, mStartOrFinish_3,
            mStartOrFinish_4, mStartOrFinish_5, mStartOrFinish_6,
            mStartOrFinish_7, mStartOrFinish_8, mStartOrFinish_9,
            mStartOrFinish_10;
    /**
     * Each row layout is clickable as a whole: a short click opens the lesson list for that slot
     * and a long click looks up the teacher for the lesson name shown in it.
     */
    LinearLayout mLayout_1, mLayout_2, mLayout_3, mLayout_4, mLayout_5,
            mLayout_6, mLayout_7, mLayout_8, mLayout_9, mLayout_10;

    // Константы
    final String TABLE_NAME = "saturday_table";
    /**
     * Key under which the time-type choice is stored in the "for_time_select" preferences; the
     * value "1" selects the first pair of time columns.
     */
    final String CHOICE_OPTION = "choice_of_option_saturday";

    // Создаем фрагмент
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    /**
     * Packs the page number into the arguments bundle, which the framework keeps when it recreates
     * the fragment; the shown code of this class never reads it back.
     */
    static Saturday newInstance(int page) {
        Saturday pageFragment = new Saturday();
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
     * Order matters here: the helper must exist and mSizeAnchor, mLengthTable and the arrays must
     * be filled before updateAllView runs, and the views must be found before the listeners are
     * attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The all_weeks layout is shared: the same view ids (layout_n, lesson_n, mission_n,
        // score_n, start_or_finish_n) are looked up below for slots 1 to 10.
        View v = inflater.inflate(R.layout.all_weeks, null);

        // Хранилище для базы данных
        SharedPreferences mCurrentDataBase = getActivity().getSharedPreferences("current_db",
                Context.MODE_PRIVATE);
        // The stored name selects which database file DBHelper opens, so every query in this
        // fragment goes to the diary chosen elsewhere in the app.
        String my_db = mCurrentDataBase.getString("my_db", "");

        // Подключаем класс для создания и обновления DB
        dbHelper = new DBHelper(getActivity(), my_db);

        // Создаем объект для создания, обновления, вставки и выборки документов
        db = dbHelper.getWritableDatabase();
        // Читаем со страницы Activity mSizeAnchor
        MainActivity activity = (MainActivity) getActivity();
        // The cast assumes the hosting activity is MainActivity; the offset is read once here, so
        // a later change in the activity only takes effect when this view is built again.
        mSizeAnchor = activity.mSizeAnchor;

        // Хранилище с типом времени
        mTimeSelect = getActivity().getSharedPreferences("for_time_select",
                Context.MODE_PRIVATE);
        // Читаем настройку, которую записали в SharePreferences
        mChoiceOption = mTimeSelect.getString(CHOICE_OPTION, "");

        // Интерпретируем полученные данные
        if (mChoiceOption.equals("1")) {
            // The value "1" chooses the first pair of time columns in time_table.
            mTimeIn = "time_in_1";
            mTimeOut = "time_out_1";
        } else {
            // Any other stored value, or no stored value at all, falls back to the second pair of
            // columns.
            mTimeIn = "time_in_2";
            mTimeOut = "time_out_2";
        }

        // Хранилище для фона
        mFon = getActivity().getSharedPreferences("fon_pref", Context.MODE_PRIVATE);
        // Читаем номер фона, который сохранили в SharePreferences
        String mStringFon = mFon.getString("fon", "");

        // Читаем длину Базы
        Cursor cx = db.rawQuery("select * from " + TABLE_NAME, null);
        // The count of rows is taken before the arrays are allocated so that every row id from 1
        // to mLengthTable has a slot at index id - 1.
        mLengthTable = cx.getCount();
        cx.close();

        // Создаем новый масив для хранения полученных данных задач из БД
        mLessonsArray = new String[mLengthTable];
        // All eight per-row arrays share the length mLengthTable and are filled at index id - 1,
        // so the ten slots of a week sit side by side starting at mSizeAnchor.
        mHomeworkArray = new String[mLengthTable];
        mScoreArray = new String[mLengthTable];
        mDateArray = new String[mLengthTable];
        mColorArray = new String[mLengthTable];
        mImageStatusArray_1 = new String[mLengthTable];
        mImageStatusArray_2 = new String[mLengthTable];
        mImageStatusArray_3 = new String[mLengthTable];

        // Массивы времени начала и окончания уроков
        mTimeInArray = new String[10];
        // Fixed at ten because time_table is read by its id column and holds one row per lesson
        // slot, ids 1 to 10.
        mTimeOutArray = new String[10];

        // Связываем критерии с Layout
        mRelativeLayoutMain = (RelativeLayout) v.findViewById(R.id.relativeLayoutMain);
        // Связываем критерии с Layout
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
        // Связываем название уроков с Layout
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
        // Связываем все мои задачи с Layout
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
        // Связываем время уроков с Layout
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
        // Связываем оценки с Layout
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

        // Основная прокрутка
        mScrollView = (ScrollView) v.findViewById(R.id.mainScrollView);
        // Поле с описанием недели
        mDescriptionViewMonday = (TextView) v.findViewById(R.id.descriptionView);
        // Указываем поле для вывода номера недели
        mTitleWeek = (TextView) v.findViewById(R.id.titleWeekHead);

        // Устанавливаем полученный фон
        if (mStringFon.equals("1"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_1));
        // Only the values "1" to "32" pick a background drawable; any other value, including an
        // unset preference, leaves the background defined in the layout.
        if (mStringFon.equals("2"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_2));
        if (mStringFon.equals("3"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_3));
        if (mStringFon.equals("4"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_4));
        if (mStringFon.equals("5"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_5));
        if (mStringFon.equals("6"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_6));
        if (mStringFon.equals("7"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_7));
        if (mStringFon.equals("8"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_8));
        if (mStringFon.equals("9"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_9));
        if (mStringFon.equals("10"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_10));
        if (mStringFon.equals("11"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_11));
        if (mStringFon.equals("12"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_12));
        if (mStringFon.equals("13"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_13));
        if (mStringFon.equals("14"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_14));
        if (mStringFon.equals("15"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_15));
        if (mStringFon.equals("16"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_16));
        if (mStringFon.equals("17"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_17));
        if (mStringFon.equals("18"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_18));
        if (mStringFon.equals("19"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_19));
        if (mStringFon.equals("20"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_20));
        if (mStringFon.equals("21"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_21));
        if (mStringFon.equals("22"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_22));
        if (mStringFon.equals("23"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_23));
        if (mStringFon.equals("24"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_24));
        if (mStringFon.equals("25"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_25));
        if (mStringFon.equals("26"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_26));
        if (mStringFon.equals("27"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_27));
        if (mStringFon.equals("28"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_28));
        if (mStringFon.equals("29"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_29));
        if (mStringFon.equals("30"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_30));
        if (mStringFon.equals("31"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_31));
        if (mStringFon.equals("32"))
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fon_repeat_32));


        // Выводим описание недели: текущая, прошлая или следующая
        if ((mLengthTable - 20) == mSizeAnchor) {
            // The label is picked from the row count: with 30 rows, anchor 10 equals 30 - 20 and
            // is shown as the current week.
            mDescriptionViewMonday.setText(getResources()
                    .getString(R.string.this_week));
        } else if (mSizeAnchor < (mLengthTable - 20)) {
            // With 30 rows, any anchor below 10, such as 0, is labelled as a past week.
            mDescriptionViewMonday.setText(getResources()
                    .getString(R.string.before_week));
        } else if ((mLengthTable - 10) == mSizeAnchor) {
            // With 30 rows, anchor 20 equals 30 - 10 and is labelled as next week; an anchor that
            // matches none of the three tests, such as 15, leaves the label text untouched.
            mDescriptionViewMonday.setText(getResources()
                    .getString(R.string.next_week));
        }

        // Зачитываем базу
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);

        // Устанавливаем позицию курсора на первую строку
        // Если база данных пустая, то false
        if (c.moveToFirst()) {

            // Определяем номер столбца по имени в выборке
            int idColIndex = c.getColumnIndex("id");
            // Columns are looked up by name once, before the loop, so the order of columns in the
            // table does not matter.
            int lessonColIndex = c.getColumnIndex("lesson");
            int homeworkColIndex = c.getColumnIndex("homework");
            int scoreColIndex = c.getColumnIndex("score");
            int dateInColIndex = c.getColumnIndex("date");
            int colorInColIndex = c.getColumnIndex("color");
            int imageColIndex_1 = c.getColumnIndex("image_1");
            int imageColIndex_2 = c.getColumnIndex("image_2");
            int imageColIndex_3 = c.getColumnIndex("image_3");

            do {
                // Используем индекс для получения строки или числа
                int q = c.getInt(idColIndex);
                // Rows are stored by their id rather than by cursor order, so ids must be 1-based
                // and no larger than the row count, or the write goes outside the array.
                mLessonsArray[q - 1] = c.getString(lessonColIndex);
                mHomeworkArray[q - 1] = c.getString(homeworkColIndex);
                mScoreArray[q - 1] = c.getString(scoreColIndex);
                mDateArray[q - 1] = c.getString(dateInColIndex);
                mColorArray[q - 1] = c.getString(colorInColIndex);
                mImageStatusArray_1[q - 1] = c.getString(imageColIndex_1);
                mImageStatusArray_2[q - 1] = c.getString(imageColIndex_2);
                mImageStatusArray_3[q - 1] = c.getString(imageColIndex_3);

            } while (c.moveToNext()); // Переход на следующую строку
            // а если следующей нет (текущая - последняя), то false - выходим
            // из цикла
        }
        // The cursor is closed before the next query on the same database connection.
        c.close();

        // Зачитываем базу
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);

        // Устанавливаем позицию курсора на первую строку
        // Если база данных пустая, то false
        if (c1.moveToFirst()) {

            // Определяем номер столбца по имени в выборке
            int idColIndex = c1.getColumnIndex("id");
            // The time columns are chosen by the preference read earlier, so switching the setting
            // changes which pair of times every lesson shows.
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);

            do {
                // Используем индекс для получения строки или числа
                int q = c1.getInt(idColIndex);
                // Выборка данных для времени
                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                // As with the lesson rows, time rows are placed by id, so id 1 fills slot 1 and id
                // 10 fills slot 10.
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);

            } while (c1.moveToNext()); // Переход на следующую строку
            // а если следующей нет (текущая - последняя), то false - выходим
            // из цикла
        }
        // After both tables are loaded the arrays hold everything updateAllView needs; it reads
        // only these arrays and the views, not the cursors.
        c1.close();

        // Вызываем метод обновления View
        updateAllView();

        // *** Листнер для короткого нажатия ***
        // Описываем в одном месте действие для нажатий на разные кнопки
        // Чтобы определять по каждой кнопке свое действие, пишем свитч-кейс по все кнопкам.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all thirty views; the clicked view's id picks both the
                // target screen and the slot number 1 to 10 passed along.
                switch (v.getId()) {

                    // Переход на страницу LessonsList
                    // для выбора урока
                    case R.id.layout_1:
                        // Row layout clicks open the lesson list for the given slot, so the user
                        // can choose a subject for it.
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

                    // Переход на страницу с описанием заданий
                    case R.id.mission_1:
                        // Task clicks open the homework screen for the given slot.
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

                    // Переход на страницу с оценками
                    case R.id.score_1:
                        // Score clicks open the score screen for the given slot.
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

        // Назначаем одному источнику нажатия - список всех назначений нажатия
        mLayout_1.setOnClickListener(onClickListener);
        // All thirty views get the short-click listener, but only the row layouts and task views
        // get the long-click listener below; score views have no long-click action.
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

        // *** Листнер для долгого нажатия ***
        // Описываем в одном месте действие для нажатий на разные кнопки
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Чтобы определять по каждой кнопке свое действие,
                // пишем свитч-кейс по все кнопкам:
                switch (v.getId()) {
                    // The current text of the view is passed, not the array entry, so the action
                    // uses exactly what the user sees on screen.
                    case R.id.layout_1:
                        infoForLesson(mLesson_1.getText().toString());
                        break;
                    case R.id.mission_1:
                        // The slot number lets setMissionColor work out the row, and the text lets
                        // it refuse blank tasks.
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
                // Возвращаем true, что сообщает о том,
                // что обработка нажатия завершена и короткое нажатие
                // срабатывать не должно
                return true;
            }
        };

        // Назначаем одному источнику нажатия - список всех назначений нажатия
        mLayout_1.setOnLongClickListener(onLongClickListener);
        // Long clicks on a row layout go to infoForLesson, long clicks on a task go to
        // setMissionColor.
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

        // Закрываем подключение к БД
        dbHelper.close();

        // The helper has already been closed by this point; later click handlers reopen it with
        // getWritableDatabase, which opens the database again after a close.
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
     * Builds the request for the lesson-list screen; it sends the table name, the slot number, the
     * week offset and the row count, so that screen can work out which row to change.
     */
    public void gotoLessonsList(int number) {
        // The slot number travels as a String under "lesson_number", whereas the homework and
        // score screens receive it as an int under "number"; the receiver must read it with the
        // matching type.
        String mNumber = Integer.toString(number);
        Intent intent;
        // Переходим на нужную страницу
        intent = new Intent(getActivity(), LessonsList.class);
        // Передаем номер таблицы и номер ячейки
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("lesson_number", mNumber);
        // The offset travels as "true_week" in all three navigation methods, so the target screen
        // can compute the row id as true_week + slot number.
        intent.putExtra("true_week", mSizeAnchor);
        intent.putExtra("length_table", mLengthTable);

        // Request code 11 marks results coming back from the lesson list, 12 from homework and 1
        // from scores.
        startActivityForResult(intent, 11);
    }

    /**
     * Opens the homework screen for one slot and passes the lesson name and date along with the
     * table, slot number and week offset.
     */
    public void gotoHomework(int number) {
        Intent intent;
        // Переходим на нужную страницу
        intent = new Intent(getActivity(), Homework.class);
        // Передаем номер таблицы и номер ячейки
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", number);
        intent.putExtra("true_week", mSizeAnchor);
        // Index mSizeAnchor + number - 1 picks the slot's row: with anchor 10 and slot 3 it reads
        // mLessonsArray[12], which is row id 13, the same lesson shown in mLesson_3.
        intent.putExtra("lesson", mLessonsArray[mSizeAnchor + number - 1]);
        // Every slot sends the date of the first row of the week, so all ten tasks of a page carry
        // the same date.
        intent.putExtra("date", mDateArray[mSizeAnchor]);
        startActivityForResult(intent, 12);
    }

    // Переход к страницам с Оценками
    public void goToScore(int requestCode) {
        // Despite its name, the parameter carries the slot number 1 to 10 and is sent as "number";
        // the request code itself is always 1.
        Intent intent;
        // Переходим на нужную страницу
        intent = new Intent(getActivity(), Score.class);
        // Передаем номер таблицы и номер ячейки
        intent.putExtra("table", TABLE_NAME);
        intent.putExtra("number", requestCode);
        intent.putExtra("true_week", mSizeAnchor);

        startActivityForResult(intent, 1);
    }

    // Метод обновления View
    public void updateAllView() {
        // Открываем базу данных для записи
        db = dbHelper.getWritableDatabase();

        // Определяем локальные переменные
        int i_1 = mSizeAnchor;
        // updateAllView fills the ten slots from ten consecutive array entries: with anchor 10,
        // i_1 to i_10 are 10 to 19, which are row ids 11 to 20. It needs at least mSizeAnchor + 10
        // rows loaded and time_table rows with ids 1 to 10 present.
        int i_2 = mSizeAnchor + 1;
        int i_3 = mSizeAnchor + 2;
        int i_4 = mSizeAnchor + 3;
        int i_5 = mSizeAnchor + 4;
        int i_6 = mSizeAnchor + 5;
        int i_7 = mSizeAnchor + 6;
        int i_8 = mSizeAnchor + 7;
        int i_9 = mSizeAnchor + 8;
        int i_10 = mSizeAnchor + 9;

        // Для вывода номера недели
        mTitleWeek.setText(getText(R.string.saturday_txt) + " " + mDateArray[i_1]);

        // Отображаем выборку в TextView
        mLesson_1.setText(mLessonsArray[i_1]);
        // Lesson names are set first because the time and visibility checks below read them back
        // from these TextViews.
        mLesson_2.setText(mLessonsArray[i_2]);
        mLesson_3.setText(mLessonsArray[i_3]);
        mLesson_4.setText(mLessonsArray[i_4]);
        mLesson_5.setText(mLessonsArray[i_5]);
        mLesson_6.setText(mLessonsArray[i_6]);
        mLesson_7.setText(mLessonsArray[i_7]);
        mLesson_8.setText(mLessonsArray[i_8]);
        mLesson_9.setText(mLessonsArray[i_9]);
        mLesson_10.setText(mLessonsArray[i_10]);

        // Отображаем время, если данные в поле времени не пустые
        // 1 урок
        if (mLesson_1.getText().toString().trim().length() == 0) {
            // A slot with no lesson hides its time view but keeps the space it takes, since
            // INVISIBLE still lays out the view.
            mStartOrFinish_1.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_1.setVisibility(View.VISIBLE);
            // Times are shown when at least one of start and end is non-empty, so "8:00 - " can
            // appear; when both are empty the view keeps whatever text it had before.
            if (!(mTimeInArray[0].equals("")) || !(mTimeOutArray[0].equals("")))
                mStartOrFinish_1.setText(mTimeInArray[0] + " - "
                        + mTimeOutArray[0]);
        }
        // 2 урок
        if (mLesson_2.getText().toString().trim().length() == 0) {
            mStartOrFinish_2.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_2.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[1].equals("")) || !(mTimeOutArray[1].equals("")))
                mStartOrFinish_2.setText(mTimeInArray[1] + " - "
                        + mTimeOutArray[1]);
        }
        // 3 урок
        if (mLesson_3.getText().toString().trim().length() == 0) {
            mStartOrFinish_3.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_3.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[2].equals("")) || !(mTimeOutArray[2].equals("")))
                mStartOrFinish_3.setText(mTimeInArray[2] + " - "
                        + mTimeOutArray[2]);
        }
        // 4 урок
        if (mLesson_4.getText().toString().trim().length() == 0) {
            mStartOrFinish_4.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_4.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[3].equals("")) || !(mTimeOutArray[3].equals("")))
                mStartOrFinish_4.setText(mTimeInArray[3] + " - "
                        + mTimeOutArray[3]);
        }
        // 5 урок
        if (mLesson_5.getText().toString().trim().length() == 0) {
            mStartOrFinish_5.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_5.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[4].equals("")) || !(mTimeOutArray[4].equals("")))
                mStartOrFinish_5.setText(mTimeInArray[4] + " - "
                        + mTimeOutArray[4]);
        }
        // 6 урок
        if (mLesson_6.getText().toString().trim().length() == 0) {
            mStartOrFinish_6.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_6.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[5].equals("")) || !(mTimeOutArray[5].equals("")))
                mStartOrFinish_6.setText(mTimeInArray[5] + " - "
                        + mTimeOutArray[5]);
        }
        // 7 урок
        if (mLesson_7.getText().toString().trim().length() == 0) {
            mStartOrFinish_7.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_7.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[6].equals("")) || !(mTimeOutArray[6].equals("")))
                mStartOrFinish_7.setText(mTimeInArray[6] + " - "
                        + mTimeOutArray[6]);
        }
        // 8 урок
        if (mLesson_8.getText().toString().trim().length() == 0) {
            mStartOrFinish_8.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_8.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[7].equals("")) || !(mTimeOutArray[7].equals("")))
                mStartOrFinish_8.setText(mTimeInArray[7] + " - "
                        + mTimeOutArray[7]);
        }
        // 9 урок
        if (mLesson_9.getText().toString().trim().length() == 0) {
            mStartOrFinish_9.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_9.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[8].equals("")) || !(mTimeOutArray[8].equals("")))
                mStartOrFinish_9.setText(mTimeInArray[8] + " - "
                        + mTimeOutArray[8]);
        }
        // 10 урок
        if (mLesson_10.getText().toString().trim().length() == 0) {
            mStartOrFinish_10.setVisibility(View.INVISIBLE);
        } else {
            mStartOrFinish_10.setVisibility(View.VISIBLE);
            if (!(mTimeInArray[9].equals(""))
                    || !(mTimeOutArray[9].equals("")))
                mStartOrFinish_10.setText(mTimeInArray[9] + " - "
                        + mTimeOutArray[9]);
        }

        // Создаем масив значков сообщений
        TextView[] view = {mMission_1, mMission_2, mMission_3, mMission_4,
                mMission_5, mMission_6, mMission_7, mMission_8, mMission_9,
                mMission_10};

        // Проверяем сохраненные данные и отображаем значок
        for (int i = 0; i < view.length; i++) {
            // q is the row index of slot i + 1, the same index as i_1 to i_10 use for that slot.
            int q = mSizeAnchor + i;
            // The icon is added when any of the three statuses is neither "0" nor "1"; the single
            // & evaluates both sides, which makes no difference here because equals has no side
            // effects.
            if ((!mImageStatusArray_1[q].equals("0")
                    & !mImageStatusArray_1[q].equals("1"))
                    || (!mImageStatusArray_2[q].equals("0")
                    & !mImageStatusArray_2[q].equals("1"))
                    || (!mImageStatusArray_3[q].equals("0")
                    & !mImageStatusArray_3[q].equals("1")))
                view[i].setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.presence_online, 0, 0, 0);
        }

        // Отображаем выборку в TextView
        mMission_1.setText(mHomeworkArray[i_1]);
        // Task texts must be set before saveColorStatus runs, because that method decides which
        // rows to reset by reading these TextViews.
        mMission_2.setText(mHomeworkArray[i_2]);
        mMission_3.setText(mHomeworkArray[i_3]);
        mMission_4.setText(mHomeworkArray[i_4]);
        mMission_5.setText(mHomeworkArray[i_5]);
        mMission_6.setText(mHomeworkArray[i_6]);
        mMission_7.setText(mHomeworkArray[i_7]);
        mMission_8.setText(mHomeworkArray[i_8]);
        mMission_9.setText(mHomeworkArray[i_9]);
        mMission_10.setText(mHomeworkArray[i_10]);

        // Сбрасываем статус задания для пустых полей
        saveColorStatus(TABLE_NAME);
        // Проверяем цвет для первого урока
        if (mColorArray[i_1].equals("0")) {
            // "0" shows the task in black; any other value, including "1", shows it in grey as a
            // completed task.
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_1.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для второго урока
        if (mColorArray[i_2].equals("0")) {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_2.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для третьего урока
        if (mColorArray[i_3].equals("0")) {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_3.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для четвертого урока
        if (mColorArray[i_4].equals("0")) {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_4.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для пятого урока
        if (mColorArray[i_5].equals("0")) {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_5.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для шестого урока
        if (mColorArray[i_6].equals("0")) {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_6.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для седьмого урока
        if (mColorArray[i_7].equals("0")) {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_7.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для восьмого урока
        if (mColorArray[i_8].equals("0")) {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_8.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для девятого урока
        if (mColorArray[i_9].equals("0")) {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_9.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }
        // Проверяем цвет для десятого урока
        if (mColorArray[i_10].equals("0")) {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            mMission_10.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
        }

        // Отображаем выборку в TextView
        mScore_1.setText(mScoreArray[i_1]);
        // Scores are plain text copies of the array entries; clicking one opens the score screen
        // through the short-click listener.
        mScore_2.setText(mScoreArray[i_2]);
        mScore_3.setText(mScoreArray[i_3]);
        mScore_4.setText(mScoreArray[i_4]);
        mScore_5.setText(mScoreArray[i_5]);
        mScore_6.setText(mScoreArray[i_6]);
        mScore_7.setText(mScoreArray[i_7]);
        mScore_8.setText(mScoreArray[i_8]);
        mScore_9.setText(mScoreArray[i_9]);
        mScore_10.setText(mScoreArray[i_10]);

        // Закрываем базу данных для записи
        dbHelper.close();
    }

    // Метод описывает действие при долгом нажатии
    // на задачу
    public void setMissionColor(int number, String text) {
        // Toggles the done flag of one task: with anchor 10 and slot 3 it reads mColorArray[12]
        // and writes row id 13. Afterwards it calls onRefreshActivity on MainActivity, which is
        // how the page comes to show the new colour, since mColorArray itself is not changed here.
        if (text.trim().length() != 0) {
            // Открываем базу данных для записи
            db = dbHelper.getWritableDatabase();

            // Callers in this class pass only slot numbers 1 to 10, and each of those cases sets
            // mRes before it is used below.
            String mRes = null;
            // Инвертируем статус задачи
            switch (number) {
                case 1:
                    // Only "1" turns into "0"; any other stored value, including "0", becomes "1".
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

            // The new flag goes to the row whose id is mSizeAnchor + number, which matches array
            // index mSizeAnchor + number - 1 used just above.
            ContentValues cv1 = new ContentValues();
            cv1.put("color", mRes);
            // Обновляем данные в цвете
            db.update(TABLE_NAME, cv1, "id = ?",
                    new String[]{Integer.toString(mSizeAnchor + number)});

            // Закрываем базу данных для записи
            dbHelper.close();

            // Marking a task done ("1") plays marker_out and clearing it ("0") plays marker_in;
            // mRes is always one of the two at this point.
            if (mRes.equals("1")) {
                // The player is created and started on a separate short-lived thread; start()
                // returns at once, so the thread ends while playback goes on.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(),
                                R.raw.marker_out);
                        // Releasing in the completion callback frees the player once the sound has
                        // finished, as nothing else keeps a reference to it.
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
                        MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(),
                                R.raw.marker_in);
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

            // Активируем метод обновления View в MainActivity
            ((MainActivity) getActivity()).onRefreshActivity();
        } else {
            // A blank task cannot be toggled; the toast tells the user the line is empty and the
            // database is left untouched.
            Toast.makeText(getActivity(), "Пустая строка!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    // Метод определяет статус точки, если нет сообщения,
    // то и статус точки - выкл.
    public void saveColorStatus(String mTable) {
        // For each of the ten task views that is blank after trimming, the stored flag of that row
        // is set back to "0", so an empty task never stays marked as done.
        if (mMission_1.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(1, "0", mTable);
        if (mMission_2.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(2, "0", mTable);
        if (mMission_3.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(3, "0", mTable);
        if (mMission_4.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(4, "0", mTable);
        if (mMission_5.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(5, "0", mTable);
        if (mMission_6.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(6, "0", mTable);
        if (mMission_7.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(7, "0", mTable);
        if (mMission_8.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(8, "0", mTable);
        if (mMission_9.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(9, "0", mTable);
        if (mMission_10.getText().toString().trim().length() == 0)
            dbUpdateForColorStatus(10, "0", mTable);
    }

    // Метод обновляет данные цвета
    public void dbUpdateForColorStatus(int number, String status, String table) {
        // Writes one flag value to row id mSizeAnchor + number of the given table; it opens and
        // closes the helper itself, so it can be called on its own as well as from
        // saveColorStatus.
        db = dbHelper.getWritableDatabase();
        // Обновляем поле color для записи с ID = mSizeAnchor + number
        ContentValues cv1 = new ContentValues();
        // The value is stored as given; saveColorStatus always passes "0".
        cv1.put("color", status);
        // Обновляем данные в цвете
        db.update(table, cv1, "id = ?",
                new String[]{Integer.toString(mSizeAnchor + number)});
        // Closing here also closes the connection that updateAllView opened; the steps that follow
        // in updateAllView use only arrays and views.
        dbHelper.close();
    }

    // Метод определяет действие при долгом нажатии на название предмета
    public void infoForLesson(String lesson) {
        // The flag starts at 1 and is cleared only when a teacher matches, so after the scan 1
        // still means nothing was found.
        mAnchor = 1;

        // Обработка долгого нажатия на Layout
        // Выводит данные о преподавателе, если он заполнен
        // 1. Проверяем не нулевая ли строка - проверяем, существует ли такой
        // объект вообще
        if (lesson.trim().length() != 0) {
            // Открываем базу данных
            db = dbHelper.getWritableDatabase();
            // Зачитываем базу
            Cursor c1 = db.query("teachers_table", null, null, null, null,
                    null, null);
            // Устанавливаем позицию курсора на первую строку
            // Если база данных пустая, то false
            if (c1.moveToFirst()) {
                // Определяем номер столбца по имени в выборке
                int nameColIndex = c1.getColumnIndex("teacher_name");
                // A teacher can be linked to up to three subjects, held in the three job columns.
                int jobColIndex_1 = c1.getColumnIndex("teacher_job_1");
                int jobColIndex_2 = c1.getColumnIndex("teacher_job_2");
                int jobColIndex_3 = c1.getColumnIndex("teacher_job_3");
                int birthdayColIndex = c1.getColumnIndex("teacher_birthday");
                int phoneColIndex = c1.getColumnIndex("teacher_phone");
                int classroomColIndex = c1.getColumnIndex("teacher_classroom");

                // The whole teachers table is scanned; nothing stops at the first hit.
                do {
                    // Используем индекс для получения строки или числа
                    String name = c1.getString(nameColIndex);
                    String job_1 = c1.getString(jobColIndex_1);
                    String job_2 = c1.getString(jobColIndex_2);
                    String job_3 = c1.getString(jobColIndex_3);
                    String birthday = c1.getString(birthdayColIndex);
                    String phone = c1.getString(phoneColIndex);
                    String classroom = c1
                            .getString(classroomColIndex);
                    // 2. Сравниваем с выбранным предметом
                    if (job_1.equals(lesson) || job_2.equals(lesson)
                            || job_3.equals(lesson)) {
                        // Переходим на страницу с Данными Учителя
                        Intent intent = new Intent(getActivity(),
                                InfoForTeacher.class);
                        // Matching is exact and case-sensitive against the text of the row's
                        // lesson view; every matching teacher starts its own InfoForTeacher
                        // screen, so two teachers of one subject open two screens.
                        intent.putExtra("name", name);
                        intent.putExtra("job_1", job_1);
                        intent.putExtra("job_2", job_2);
                        intent.putExtra("job_3", job_3);
                        intent.putExtra("birthday", birthday);
                        intent.putExtra("phone", phone);
                        intent.putExtra("classroom", classroom);
                        startActivity(intent);
                        // Clearing the flag suppresses the "no information" toast below.
                        mAnchor = 0;
                    }

                } while (c1.moveToNext()); // Переход на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим
                // из цикла
            }
            // The cursor is closed inside the non-blank branch because it is only opened there.
            c1.close();
        }
        // The flag is still 1 either when the lesson text was blank or when no teacher's job
        // matched it; the inner test tells the two apart.
        if (mAnchor == 1) {
            // Информации нет или строка пустая
            if (lesson.trim().length() != 0) {
                // The message names the lesson so the user sees which subject has no teacher
                // entry.
                Toast.makeText(getActivity(),
                        "Нет информации по предмету \"" + lesson + "\"",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Пустая строка!",
                        Toast.LENGTH_LONG).show();
            }
        }
        // Закрываем базу данных для записи
        dbHelper.close();
    }
}
