/*
 * Copies lesson, homework, score, date and color rows from an older SQLite database into the
 * current one, as a started service that does the work on a background thread. someTask drives a
 * fixed order: onLoadOldDb reads seven day tables and seven next-week tables into per-day arrays,
 * the Monday of the current week is computed, onCreateNextDate derives next-week dates from those
 * arrays, and onSaveToCurrentDbAllItems writes everything into the new database inside one
 * transaction. The arrays, the row count and the date strings are instance fields shared by these
 * steps, so each step needs the earlier ones to have run. Which rows are updated and which are
 * appended in the target depends on how many rows the old Monday table held.
 */
package ru.selbevan.diary_two;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MyServiceLoadOldDb extends Service {

    /**
     * Tag for every Log.d call in this class; onCreateDate passes the same text as a literal
     * instead of using this field.
     */
    final String LOG_TAG = "myLogs";

    /**
     * Name of the database that is read from, handed to DBHelper in someTask.
     */
    final static String OLD_DB = "myDB1";
    /**
     * Name of the database that is written to, handed to DBHelper in onSaveToCurrentDbAllItems.
     */
    final static String MY_DB = "db_1";

    //========================================================================================
    // Имена массивов, которые будут читать данные с таблицы.
    String[] mLessonsArray_Monday;
    /**
     * In each of these current-week arrays, index i holds the value from the row whose id is i +
     * 1, so parallel arrays of one day describe the same row at the same index; all seven days are
     * sized by the old Monday table's row count.
     */
    String[] mHomeworkArray_Monday;
    String[] mScoreArray_Monday;
    String[] mDateArray_Monday;
    String[] mColorArray_Monday;

    String[] mLessonsArray_Tuesday;
    String[] mHomeworkArray_Tuesday;
    String[] mScoreArray_Tuesday;
    String[] mDateArray_Tuesday;
    String[] mColorArray_Tuesday;

    String[] mLessonsArray_Wednesday;
    String[] mHomeworkArray_Wednesday;
    String[] mScoreArray_Wednesday;
    String[] mDateArray_Wednesday;
    String[] mColorArray_Wednesday;

    String[] mLessonsArray_Thursday;
    String[] mHomeworkArray_Thursday;
    String[] mScoreArray_Thursday;
    String[] mDateArray_Thursday;
    String[] mColorArray_Thursday;

    String[] mLessonsArray_Friday;
    String[] mHomeworkArray_Friday;
    String[] mScoreArray_Friday;
    String[] mDateArray_Friday;
    String[] mColorArray_Friday;

    String[] mLessonsArray_Saturday;
    String[] mHomeworkArray_Saturday;
    String[] mScoreArray_Saturday;
    String[] mDateArray_Saturday;
    String[] mColorArray_Saturday;

    String[] mLessonsArray_Sunday;
    String[] mHomeworkArray_Sunday;
    String[] mScoreArray_Sunday;
    String[] mDateArray_Sunday;
    String[] mColorArray_Sunday;
    //========================================================================================
    // Имена массивов, которые будут читать данные с таблицы Next_Week.
    String[] mLessonsArray_Monday_Next;
    /**
     * Next-week arrays always have eight slots, again indexed by row id minus one; they carry no
     * score or date, since the date is taken from the matching m...DateNext field and the score is
     * written as empty.
     */
    String[] mHomeworkArray_Monday_Next;
    String[] mColorArray_Monday_Next;

    String[] mLessonsArray_Tuesday_Next;
    String[] mHomeworkArray_Tuesday_Next;
    String[] mColorArray_Tuesday_Next;

    String[] mLessonsArray_Wednesday_Next;
    String[] mHomeworkArray_Wednesday_Next;
    String[] mColorArray_Wednesday_Next;

    String[] mLessonsArray_Thursday_Next;
    String[] mHomeworkArray_Thursday_Next;
    String[] mColorArray_Thursday_Next;

    String[] mLessonsArray_Friday_Next;
    String[] mHomeworkArray_Friday_Next;
    String[] mColorArray_Friday_Next;

    String[] mLessonsArray_Saturday_Next;
    String[] mHomeworkArray_Saturday_Next;
    String[] mColorArray_Saturday_Next;

    String[] mLessonsArray_Sunday_Next;
    String[] mHomeworkArray_Sunday_Next;
    String[] mColorArray_Sunday_Next;
    //========================================================================================

    DBHelper dbHelper;

    /**
     * Handle on the old database, opened in someTask and read by onFillingArrays and
     * onFillingArraysNext.
     */
    SQLiteDatabase db;

    DBHelper dbHelper_2;

    /**
     * Handle on the target database; only onSaveToCurrentDbAllItems and onUpdate use it.
     */
    SQLiteDatabase db_2;

    /**
     * Row count of the old monday_table; onUpdate uses this single value to choose the layout for
     * every day's table, not each day's own count.
     */
    int mLengthTable;

    /**
     * The same table names are used both to read the old database and to write the target one, so
     * a day's rows move between tables of the same name.
     */
    final String TABLE_NAME_MONDAY = "monday_table";
    final String TABLE_NAME_TUESDAY = "tuesday_table";
    final String TABLE_NAME_WEDNESDAY = "wednesday_table";
    final String TABLE_NAME_THURSDAY = "thursday_table";
    final String TABLE_NAME_FRIDAY = "friday_table";
    final String TABLE_NAME_SATURDAY = "saturday_table";
    final String TABLE_NAME_SUNDAY = "sunday_table";

    /**
     * Monday of the current week as "dd.MM.yyyy"; onUpdate compares it with the first Monday date
     * read from the old database.
     */
    String mTrueMonday;

    //========================================================================================================
    //========================================================================================================
    // Дата начала недель!!!
    String mMondayDateNext;
    /**
     * Each is the date in element 0 of that day's current-week array plus seven days, used as the
     * date of the next-week rows written for that day.
     */
    String mTuesdayDateNext;
    String mWednesdayDateNext;
    String mThursdayDateNext;
    String mFridayDateNext;
    String mSaturdayDateNext;
    String mSundayDateNext;
    //========================================================================================================
    //========================================================================================================

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.d(LOG_TAG, "onStartCommand");
        // Runs the whole migration on its own thread, so the main thread is not held, and then
        // stops the service, so a finished migration is not delivered again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                someTask();
                stopSelf(startId);
            }
        }).start();
        // If the process is killed before the migration ends, the system restarts the service and
        // delivers the same intent again, which runs someTask once more against the target
        // database.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind");
        // Returning null means clients cannot bind; the service is only driven through start
        // commands.
        return null;
    }


    /**
     * Runs the migration steps in the one order the shared fields allow: reading fills the arrays,
     * the next dates need element 0 of each day's date array, and the save needs both the arrays
     * and the dates.
     */
    void someTask() {
        //Объявляем объект, который помогает работать с таблицами
        //Обращаемся к классу, который работает с Базами данных
        dbHelper = new DBHelper(getApplicationContext(), OLD_DB);
        // Opens or creates the old database file through the helper; this handle is used by every
        // read in onLoadOldDb.
        db = dbHelper.getWritableDatabase();

        // Must come first: every later step reads the arrays this call allocates and fills.
        onLoadOldDb();

        // Diagnostic output only; it prints each Sunday homework value and changes nothing.
        for (int i = 0; i < mHomeworkArray_Sunday.length; i++) {
            Log.d(LOG_TAG, "Load Old Db Result = " + mHomeworkArray_Sunday[i]);
        }
        //========================================================================================================
        Calendar mCalendar = new GregorianCalendar();
        // Calendar numbers the days Sunday = 1 through Saturday = 7, which is what the cases below
        // match.
        int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK);

        // Steps back to the Monday of the current week, treating Sunday as the last day of the
        // week; for example a Thursday (5) goes back 3 days, and a Sunday (1) goes back 6 days
        // rather than forward 1.
        switch (mWeek) {
            case 1:
                // Воскресенье!!!
                mCalendar.add(Calendar.DAY_OF_YEAR, -6);
                break;
            case 2:
                // Понедельник!!!

                break;
            case 3:
                // Вторник!!!
                mCalendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case 4:
                // Среда!!!
                mCalendar.add(Calendar.DAY_OF_YEAR, -2);
                break;
            case 5:
                // Четверг!!!
                mCalendar.add(Calendar.DAY_OF_YEAR, -3);
                break;
            case 6:
                // Пятница!!!
                mCalendar.add(Calendar.DAY_OF_YEAR, -4);
                break;
            case 7:
                // Суббота!!!
                mCalendar.add(Calendar.DAY_OF_YEAR, -5);
                break;
        }

        // The same "dd.MM.yyyy" pattern is used for the stored dates and in onCreateDate, so the
        // string comparison in onUpdate compares like with like.
        SimpleDateFormat mFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Set before onSaveToCurrentDbAllItems runs, because onUpdate reads this field in its last
        // branch.
        mTrueMonday = mFormatter.format(mCalendar.getTime());
        //========================================================================================================
        //========================================================================================================
        onCreateNextDate();
        //========================================================================================================
        //========================================================================================================
        onSaveToCurrentDbAllItems();
        // Logs both sides of the comparison that decides whether onUpdate appends the extra blank
        // rows.
        Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday + "\r\n" +
                "mDateArray_Monday[0] = " + mDateArray_Monday[0]);
    }


    /**
     * Sizes every array and fills them from the old database; it must run before onCreateNextDate
     * and onSaveToCurrentDbAllItems, which read the results.
     */
    void onLoadOldDb() {
        // Считываем из старой Db данные, чтобы создать их в новой Db
        // Создаём курсор
        // Через запрос в курсоре проверяем содержимое бд и получаем длинну этой бд
        Cursor cx = db.rawQuery("select * from " + TABLE_NAME_MONDAY, null);
        // Only Monday is counted; every other day's arrays get this same length, so each day
        // table's ids must lie between 1 and this count or the filling step will index past the
        // end.
        mLengthTable = cx.getCount();
        cx.close();
        Log.d(LOG_TAG, "OLD_DB Length = " + mLengthTable);
        //==================================================================================================
        //==================================================================================================
        // Выделяем память под массивы Lessons, Homework, Score, Date, Color;
        mLessonsArray_Monday = new String[mLengthTable];
        mHomeworkArray_Monday = new String[mLengthTable];
        mScoreArray_Monday = new String[mLengthTable];
        mDateArray_Monday = new String[mLengthTable];
        mColorArray_Monday = new String[mLengthTable];

        mLessonsArray_Tuesday = new String[mLengthTable];
        mHomeworkArray_Tuesday = new String[mLengthTable];
        mScoreArray_Tuesday = new String[mLengthTable];
        mDateArray_Tuesday = new String[mLengthTable];
        mColorArray_Tuesday = new String[mLengthTable];

        mLessonsArray_Wednesday = new String[mLengthTable];
        mHomeworkArray_Wednesday = new String[mLengthTable];
        mScoreArray_Wednesday = new String[mLengthTable];
        mDateArray_Wednesday = new String[mLengthTable];
        mColorArray_Wednesday = new String[mLengthTable];

        mLessonsArray_Thursday = new String[mLengthTable];
        mHomeworkArray_Thursday = new String[mLengthTable];
        mScoreArray_Thursday = new String[mLengthTable];
        mDateArray_Thursday = new String[mLengthTable];
        mColorArray_Thursday = new String[mLengthTable];

        mLessonsArray_Friday = new String[mLengthTable];
        mHomeworkArray_Friday = new String[mLengthTable];
        mScoreArray_Friday = new String[mLengthTable];
        mDateArray_Friday = new String[mLengthTable];
        mColorArray_Friday = new String[mLengthTable];

        mLessonsArray_Saturday = new String[mLengthTable];
        mHomeworkArray_Saturday = new String[mLengthTable];
        mScoreArray_Saturday = new String[mLengthTable];
        mDateArray_Saturday = new String[mLengthTable];
        mColorArray_Saturday = new String[mLengthTable];

        mLessonsArray_Sunday = new String[mLengthTable];
        mHomeworkArray_Sunday = new String[mLengthTable];
        mScoreArray_Sunday = new String[mLengthTable];
        mDateArray_Sunday = new String[mLengthTable];
        mColorArray_Sunday = new String[mLengthTable];

        // Next-week arrays are fixed at eight slots regardless of mLengthTable, so ids in the
        // next_* tables must lie between 1 and 8.
        mLessonsArray_Monday_Next = new String[8];
        mHomeworkArray_Monday_Next = new String[8];
        mColorArray_Monday_Next = new String[8];

        mLessonsArray_Tuesday_Next = new String[8];
        mHomeworkArray_Tuesday_Next = new String[8];
        mColorArray_Tuesday_Next = new String[8];

        mLessonsArray_Wednesday_Next = new String[8];
        mHomeworkArray_Wednesday_Next = new String[8];
        mColorArray_Wednesday_Next = new String[8];

        mLessonsArray_Thursday_Next = new String[8];
        mHomeworkArray_Thursday_Next = new String[8];
        mColorArray_Thursday_Next = new String[8];

        mLessonsArray_Friday_Next = new String[8];
        mHomeworkArray_Friday_Next = new String[8];
        mColorArray_Friday_Next = new String[8];

        mLessonsArray_Saturday_Next = new String[8];
        mHomeworkArray_Saturday_Next = new String[8];
        mColorArray_Saturday_Next = new String[8];

        mLessonsArray_Sunday_Next = new String[8];
        mHomeworkArray_Sunday_Next = new String[8];
        mColorArray_Sunday_Next = new String[8];
        //==================================================================================================
        //==================================================================================================
        db.beginTransaction();
        // All fourteen reads run inside one transaction so they see one consistent state of the
        // old database; nothing is written here.
        try {
            // The day order here does not matter for the result, since each call fills only the
            // arrays passed to it.
            onFillingArrays(TABLE_NAME_MONDAY, mLessonsArray_Monday, mHomeworkArray_Monday,
                    mScoreArray_Monday, mDateArray_Monday, mColorArray_Monday);

            onFillingArrays(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, mHomeworkArray_Tuesday,
                    mScoreArray_Tuesday, mDateArray_Tuesday, mColorArray_Tuesday);

            onFillingArrays(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, mHomeworkArray_Wednesday,
                    mScoreArray_Wednesday, mDateArray_Wednesday, mColorArray_Wednesday);

            onFillingArrays(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, mHomeworkArray_Thursday,
                    mScoreArray_Thursday, mDateArray_Thursday, mColorArray_Thursday);

            onFillingArrays(TABLE_NAME_FRIDAY, mLessonsArray_Friday, mHomeworkArray_Friday,
                    mScoreArray_Friday, mDateArray_Friday, mColorArray_Friday);

            onFillingArrays(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, mHomeworkArray_Saturday,
                    mScoreArray_Saturday, mDateArray_Saturday, mColorArray_Saturday);

            onFillingArrays(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, mHomeworkArray_Sunday,
                    mScoreArray_Sunday, mDateArray_Sunday, mColorArray_Sunday);
            //==================================================================================================
            //==================================================================================================
            // Загружаем данные из следующей недели!!!

            onFillingArraysNext("next_monday_table", mLessonsArray_Monday_Next,
                    mHomeworkArray_Monday_Next, mColorArray_Monday_Next);

            onFillingArraysNext("next_tuesday_table", mLessonsArray_Tuesday_Next,
                    mHomeworkArray_Tuesday_Next, mColorArray_Tuesday_Next);

            onFillingArraysNext("next_wednesday_table", mLessonsArray_Wednesday_Next,
                    mHomeworkArray_Wednesday_Next, mColorArray_Wednesday_Next);

            onFillingArraysNext("next_thursday_table", mLessonsArray_Thursday_Next,
                    mHomeworkArray_Thursday_Next, mColorArray_Thursday_Next);

            onFillingArraysNext("next_friday_table", mLessonsArray_Friday_Next,
                    mHomeworkArray_Friday_Next, mColorArray_Friday_Next);

            onFillingArraysNext("next_saturday_table", mLessonsArray_Saturday_Next,
                    mHomeworkArray_Saturday_Next, mColorArray_Saturday_Next);

            onFillingArraysNext("next_sunday_table", mLessonsArray_Sunday_Next,
                    mHomeworkArray_Sunday_Next, mColorArray_Sunday_Next);
            //==================================================================================================
            //==================================================================================================
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is released even if a read throws; the exception
            // then still leaves someTask.
            db.endTransaction();
        }
    }


    /**
     * Reads every row of the given next-week table and stores lesson, homework and color at index
     * id minus one of the arrays passed in; the arrays are filled in place and nothing is
     * returned.
     */
    public void onFillingArraysNext(String table, String[] lesson, String[] homework, String[] color) {
        //считываем данные
        Cursor c = db.query(table, null, null, null, null, null, null);

        //ставим позицию курсора на первую строку выборки
        //если в выборке нет строк, вернется false
        if (c.moveToFirst()) {
            //определяем номера столбцов по имени в выборке
            int idColIndex = c.getColumnIndex("id");

            int lessonColIndex = c.getColumnIndex("lesson");

            int homeworkColIndex = c.getColumnIndex("homework");

            int colorInColIndex = c.getColumnIndex("color");

            do {
                // Rows are placed by their id, not by cursor order, so the array order follows the
                // ids even if the query returns rows unordered; an id of 3 lands at index 2, and
                // ids with no row leave their slot null.
                int q = c.getInt(idColIndex);
                lesson[q - 1] = c.getString(lessonColIndex);
                homework[q - 1] = c.getString(homeworkColIndex);
                color[q - 1] = c.getString(colorInColIndex);

            } while (c.moveToNext());
        }
        // Closed in every case, including an empty table where the loop is skipped and the arrays
        // stay all null.
        c.close();
    }

    // =================================================================================================================================================================
    // =================================================================================================================================================================

    public void onFillingArrays(String table, String[] lesson, String[] homework, String[] score, String[] date, String[] color) {
        //считываем данные
        Cursor c = db.query(table, null, null, null, null, null, null);

        //ставим позицию курсора на первую строку выборки
        //если в выборке нет строк, вернется false
        if (c.moveToFirst()) {
            //определяем номера столбцов по имени в выборке
            int idColIndex = c.getColumnIndex("id");

            // Columns are looked up by name once, before the loop, and reused for every row.
            int lessonColIndex = c.getColumnIndex("lesson");

            int homeworkColIndex = c.getColumnIndex("homework");

            int scoreColIndex = c.getColumnIndex("score");

            int dateInColIndex = c.getColumnIndex("date");

            int colorInColIndex = c.getColumnIndex("color");

            do {

                // Same id-to-index rule as the next-week reader: id q goes to index q - 1, so for
                // example id 9 fills index 8; an id of 0 or above the array length would raise
                // ArrayIndexOutOfBoundsException.
                int q = c.getInt(idColIndex);
                lesson[q - 1] = c.getString(lessonColIndex);
                homework[q - 1] = c.getString(homeworkColIndex);
                score[q - 1] = c.getString(scoreColIndex);
                date[q - 1] = c.getString(dateInColIndex);
                color[q - 1] = c.getString(colorInColIndex);

            } while (c.moveToNext());
        }
        // Closed whether or not any row was read; an empty table leaves the arrays with null
        // entries.
        c.close();
    }

    /**
     * Opens the target database and writes all seven day tables inside one transaction, so either
     * every day's changes are committed or, if any onUpdate throws, none are.
     */
    void onSaveToCurrentDbAllItems() {
        // Обращаемся к классу, который работает с Базами данных

        dbHelper_2 = new DBHelper(getApplicationContext(), MY_DB);
        // Opens or creates the target file; db_2 must be set before onUpdate runs, since onUpdate
        // writes only through it.
        db_2 = dbHelper_2.getWritableDatabase();

        // транзакция, открываем базу данных
        db_2.beginTransaction();
        // Each call passes one day's current-week arrays, its next-week arrays and its next-week
        // date, which onCreateNextDate must already have computed.
        try {
            onUpdate(TABLE_NAME_MONDAY, mLessonsArray_Monday, mHomeworkArray_Monday,
                    mScoreArray_Monday, mDateArray_Monday, mColorArray_Monday,
                    mLessonsArray_Monday_Next, mHomeworkArray_Monday_Next, mColorArray_Monday_Next, mMondayDateNext);

            onUpdate(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, mHomeworkArray_Tuesday,
                    mScoreArray_Tuesday, mDateArray_Tuesday, mColorArray_Tuesday,
                    mLessonsArray_Tuesday_Next, mHomeworkArray_Tuesday_Next, mColorArray_Tuesday_Next, mTuesdayDateNext);

            onUpdate(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, mHomeworkArray_Wednesday,
                    mScoreArray_Wednesday, mDateArray_Wednesday, mColorArray_Wednesday,
                    mLessonsArray_Wednesday_Next, mHomeworkArray_Wednesday_Next, mColorArray_Wednesday_Next, mWednesdayDateNext);

            onUpdate(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, mHomeworkArray_Thursday,
                    mScoreArray_Thursday, mDateArray_Thursday, mColorArray_Thursday,
                    mLessonsArray_Thursday_Next, mHomeworkArray_Thursday_Next, mColorArray_Thursday_Next, mThursdayDateNext);

            onUpdate(TABLE_NAME_FRIDAY, mLessonsArray_Friday, mHomeworkArray_Friday,
                    mScoreArray_Friday, mDateArray_Friday, mColorArray_Friday,
                    mLessonsArray_Friday_Next, mHomeworkArray_Friday_Next, mColorArray_Friday_Next, mFridayDateNext);

            onUpdate(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, mHomeworkArray_Saturday,
                    mScoreArray_Saturday, mDateArray_Saturday, mColorArray_Saturday,
                    mLessonsArray_Saturday_Next, mHomeworkArray_Saturday_Next, mColorArray_Saturday_Next, mSaturdayDateNext);

            onUpdate(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, mHomeworkArray_Sunday,
                    mScoreArray_Sunday, mDateArray_Sunday, mColorArray_Sunday,
                    mLessonsArray_Sunday_Next, mHomeworkArray_Sunday_Next, mColorArray_Sunday_Next, mSundayDateNext);
            // Reached only if all seven calls return normally; without it endTransaction rolls the
            // writes back.
            db_2.setTransactionSuccessful();

        } finally {
            // The finally block ends the transaction and closes the helper whether or not the
            // writes succeeded.
            Log.d(LOG_TAG, "Finally");
            // заканчиваем транзакцию
            db_2.endTransaction();
            // Закроем подключение к БД
            dbHelper_2.close();
        }
    }

    /**
     * Writes one day's data into the target table in blocks of ten rows, where each block's first
     * eight rows hold lessons and the last two are blanks. The branch depends on mLengthTable: 8
     * and 16 handle one and two old weeks, anything above 16 handles more, and any other count,
     * such as 0 or 12, writes nothing for this table.
     */
    void onUpdate(String table, String[] lesson, String[] homework, String[] score, String[] date, String[] color,
                  String[] lesson_next, String[] homework_next, String[] color_next, String str_next_date) {

        // One old week: its eight rows update ids 1 to 8, and next week's rows update ids 11 to
        // 18; ids 9, 10 and 19, 20 are left as they are.
        if (mLengthTable == 8) {

            ContentValues cv1 = new ContentValues();

            //==================================================================================================
            // обновляем записи в таблице в БД
            for (int i = 0; i < 8; i++) {
                // Row ids in the target start at 1, so array index i maps to id i + 1.
                String id = Integer.toString(i + 1);

                cv1.put("date", date[i]);
                cv1.put("score", score[i]);
                cv1.put("color", color[i]);
                cv1.put("lesson", lesson[i]);
                cv1.put("homework", homework[i]);

                // update only changes rows that already exist with that id; if the target table
                // has no such row, nothing is written for it.
                db_2.update(table, cv1, "id = ?", new String[]{id});
            }
            //==================================================================================================
            // обновляем записи следующей недели в таблице в БД
            for (int i = 0; i < 8; i++) {
                // Next-week rows start at id 11 because ids 9 and 10 are the two blank rows of the
                // first block.
                String id = Integer.toString(i + 11);

                cv1.put("date", str_next_date);
                // A next-week row has no score yet, so an empty string is written.
                cv1.put("score", "");
                cv1.put("color", color_next[i]);
                cv1.put("lesson", lesson_next[i]);
                cv1.put("homework", homework_next[i]);

                db_2.update(table, cv1, "id = ?", new String[]{id});
            }
            cv1.clear();
        } else if (mLengthTable == 16) {
            // Two old weeks: old rows 9 to 16 (indexes 8 to 15) fill ids 1 to 8, old rows 1 to 8
            // fill ids 11 to 18, and next week is appended as a new block of ten.
            ContentValues cv1 = new ContentValues();

            //==================================================================================================
            // обновляем записи в таблице в БД
            for (int i = 0; i < 8; i++) {
                String id = Integer.toString(i + 1);

                // The offset 8 takes the old table's second block of eight rows for the first
                // block of the target.
                cv1.put("date", date[i + 8]);
                cv1.put("score", score[i + 8]);
                cv1.put("color", color[i + 8]);
                cv1.put("lesson", lesson[i + 8]);
                cv1.put("homework", homework[i + 8]);

                db_2.update(table, cv1, "id = ?", new String[]{id});
            }
            //==================================================================================================
            // обновляем записи в таблице в БД
            for (int i = 0; i < 8; i++) {
                // The old table's first eight rows are written to the second block of the target,
                // after the rows that came from its second block.
                String id = Integer.toString(i + 11);

                cv1.put("date", date[i]);
                cv1.put("score", score[i]);
                cv1.put("color", color[i]);
                cv1.put("lesson", lesson[i]);
                cv1.put("homework", homework[i]);

                db_2.update(table, cv1, "id = ?", new String[]{id});
            }
            //==========================================================================================================================================================
            //==========================================================================================================================================================
            for (int i = 0; i < 10; i++) {
                // Indexes 0 to 7 carry next week's lessons; indexes 8 and 9 are the two blank rows
                // that close the block of ten, with color "0" and the image columns "0".
                if (i < 8) {
                    cv1.put("date", str_next_date);
                    cv1.put("score", "");
                    cv1.put("color", color_next[i]);
                    cv1.put("lesson", lesson_next[i]);
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", homework_next[i]);
                } else {
                    cv1.put("date", "");
                    cv1.put("score", "");
                    cv1.put("color", "0");
                    cv1.put("lesson", "");
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", "");
                }
                // insert appends a new row rather than targeting an id, so the blocks appended
                // here follow whatever rows the table already holds.
                db_2.insert(table, null, cv1);
            }
            cv1.clear();
        } else if (mLengthTable > 16) {
            // More than two old weeks: old blocks at indexes 8 and 16 update the target's first
            // two blocks, the remaining old blocks from index 24 on are appended, then the old
            // first block, then next week, and possibly twenty blank rows.
            ContentValues cv1 = new ContentValues();
            // Index of the first old row not yet written by the two update loops below; it
            // advances by one week of eight rows.
            int counter = 24;

            //==================================================================================================
            // обновляем записи в таблице в БД
            for (int i = 0; i < 8; i++) {
                String id = Integer.toString(i + 1);

                // Old indexes 8 to 15 become ids 1 to 8, as in the 16-row branch.
                cv1.put("date", date[i + 8]);
                cv1.put("score", score[i + 8]);
                cv1.put("color", color[i + 8]);
                cv1.put("lesson", lesson[i + 8]);
                cv1.put("homework", homework[i + 8]);

                db_2.update(table, cv1, "id = ?", new String[]{id});
            }
            //==================================================================================================
            // обновляем записи в таблице в БД
            for (int i = 0; i < 8; i++) {
                String id = Integer.toString(i + 11);

                // Old indexes 16 to 23 become ids 11 to 18.
                cv1.put("date", date[i + 16]);
                cv1.put("score", score[i + 16]);
                cv1.put("color", color[i + 16]);
                cv1.put("lesson", lesson[i + 16]);
                cv1.put("homework", homework[i + 16]);

                db_2.update(table, cv1, "id = ?", new String[]{id});
            }
            //==========================================================================================================================================================
            //==========================================================================================================================================================
            // записываем остальные недели

            while (mLengthTable != counter) {
                // The while loop ends only when counter equals mLengthTable exactly, so this
                // branch requires the row count to be a multiple of eight; with 24 rows the loop
                // is skipped, and with 40 rows it runs twice, appending old indexes 24 to 31 and
                // 32 to 39.
                for (int i = 0; i < 10; i++) {
                    if (i < 8) {
                        cv1.put("date", date[counter + i]);
                        cv1.put("score", score[counter + i]);
                        cv1.put("color", color[counter + i]);
                        cv1.put("lesson", lesson[counter + i]);
                        cv1.put("image_1", "0");
                        cv1.put("image_2", "0");
                        cv1.put("image_3", "0");
                        cv1.put("homework", homework[counter + i]);
                    } else {
                        cv1.put("date", "");
                        cv1.put("score", "");
                        cv1.put("color", "0");
                        cv1.put("lesson", "");
                        cv1.put("image_1", "0");
                        cv1.put("image_2", "0");
                        cv1.put("image_3", "0");
                        cv1.put("homework", "");
                    }
                    db_2.insert(table, null, cv1);
                }
                // Moves to the next old week; the blank rows at i = 8 and 9 do not consume any old
                // indexes.
                counter = counter + 8;
            }

            //==========================================================================================================================================================
            //==========================================================================================================================================================

            // last week
            for (int i = 0; i < 10; i++) {
                // The old table's first eight rows are appended after all other weeks, just before
                // next week, matching how the 16-row branch puts them after the second block.
                if (i < 8) {
                    cv1.put("date", date[i]);
                    cv1.put("score", score[i]);
                    cv1.put("color", color[i]);
                    cv1.put("lesson", lesson[i]);
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", homework[i]);
                } else {
                    cv1.put("date", "");
                    cv1.put("score", "");
                    cv1.put("color", "0");
                    cv1.put("lesson", "");
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", "");
                }
                db_2.insert(table, null, cv1);
            }

            //next week

            for (int i = 0; i < 10; i++) {
                // Next week always comes last among the data blocks, with the computed next date
                // and an empty score.
                if (i < 8) {
                    cv1.put("date", str_next_date);
                    cv1.put("score", "");
                    cv1.put("color", color_next[i]);
                    cv1.put("lesson", lesson_next[i]);
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", homework_next[i]);
                } else {
                    cv1.put("date", "");
                    cv1.put("score", "");
                    cv1.put("color", "0");
                    cv1.put("lesson", "");
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", "");
                }
                db_2.insert(table, null, cv1);
            }
            //==========================================================================================================================================================
            //==========================================================================================================================================================
            // если текущий понедельник не совпадает с сохранённым, добавляем 20 пустых записей
            if (!mTrueMonday.equals(mDateArray_Monday[0])) {
                // Appends two blank blocks of ten rows when the old Monday data does not start on
                // the current week's Monday; the check reads Monday's date even when the table
                // being written is another day's, so all seven tables get the same outcome.
                for (int i = 1; i <= 20; i++) {
                    cv1.put("date", "");
                    cv1.put("score", "");
                    cv1.put("color", "0");
                    cv1.put("lesson", "");
                    cv1.put("image_1", "0");
                    cv1.put("image_2", "0");
                    cv1.put("image_3", "0");
                    cv1.put("homework", "");
                    db_2.insert(table, null, cv1);
                }
            }
            cv1.clear();
        }
    }

    /**
     * Computes the next-week date for each day from that day's first stored date; each day table
     * must have a row with id 1 whose date is in "dd.MM.yyyy" form, because element 0 is read and
     * parsed.
     */
    void onCreateNextDate() {
        mMondayDateNext = onCreateDate(mDateArray_Monday[0]);
        mTuesdayDateNext = onCreateDate(mDateArray_Tuesday[0]);
        mWednesdayDateNext = onCreateDate(mDateArray_Wednesday[0]);
        mThursdayDateNext = onCreateDate(mDateArray_Thursday[0]);
        mFridayDateNext = onCreateDate(mDateArray_Friday[0]);
        mSaturdayDateNext = onCreateDate(mDateArray_Saturday[0]);
        mSundayDateNext = onCreateDate(mDateArray_Sunday[0]);
    }

    /**
     * Parses a "dd.MM.yyyy" string by fixed positions and returns the date seven days later in the
     * same format.
     */
    protected String onCreateDate(String date) {

        // Positions follow the pattern: day is characters 0 to 1, month 3 to 4, year from 6 to the
        // end; a date in any other layout makes the parsing fail.
        String str_year = date.substring(6);
        String str_month = date.substring(3, 5);
        String str_day = date.substring(0, 2);
        int year = Integer.parseInt(str_year);
        // Calendar months count from 0, so a stored month of 12 becomes 11.
        int month = Integer.parseInt(str_month) - 1;
        int day = Integer.parseInt(str_day);

        Calendar c = new GregorianCalendar(year, month, day);
        // Adding to DAY_OF_YEAR carries into the month and year, so day 28 of a 31-day month
        // yields day 04 of the following month, and late December rolls into January of the next
        // year.
        c.add(Calendar.DAY_OF_YEAR, 7);

        SimpleDateFormat mFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String next_date = mFormatter.format(c.getTime());
        Log.d("myLogs", "nextDay = " + next_date);

        return next_date;
    }
}
