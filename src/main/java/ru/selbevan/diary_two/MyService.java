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

/* В сервисе происходит:
    1) чтение из базы данных всех таблиц и заполнение массивов значениями из таблиц
    2) определение даты понедельника текущей недели
    3) цикл добавления в каждую таблицу в БД записей по 10 на неделю
*/

public class MyService extends Service {

    String[] mLessonsArray_Monday;          // массив значений из таблицы

    String[] mHomeworkArray_Monday;         // массив значений из таблицы

    String[] mScoreArray_Monday;            // массив значений из таблицы

    String[] mDateArray_Monday;             // массив значений из таблицы

    String[] mColorArray_Monday;            // массив значений из таблицы

    String[] mImageStatusArray_1_Monday;    // массив значений из таблицы

    String[] mImageStatusArray_2_Monday;    // массив значений из таблицы

    String[] mImageStatusArray_3_Monday;    // массив значений из таблицы

    String[] mLessonsArray_Tuesday;         // массив значений из таблицы

    String[] mHomeworkArray_Tuesday;        // массив значений из таблицы

    String[] mScoreArray_Tuesday;           // массив значений из таблицы

    String[] mDateArray_Tuesday;            // массив значений из таблицы

    String[] mColorArray_Tuesday;           // массив значений из таблицы

    String[] mImageStatusArray_1_Tuesday;   // массив значений из таблицы

    String[] mImageStatusArray_2_Tuesday;   // массив значений из таблицы

    String[] mImageStatusArray_3_Tuesday;   // массив значений из таблицы

    String[] mLessonsArray_Wednesday;       // массив значений из таблицы

    String[] mHomeworkArray_Wednesday;      // массив значений из таблицы

    String[] mScoreArray_Wednesday;         // массив значений из таблицы

    String[] mDateArray_Wednesday;          // массив значений из таблицы

    String[] mColorArray_Wednesday;         // массив значений из таблицы

    String[] mImageStatusArray_1_Wednesday; // массив значений из таблицы

    String[] mImageStatusArray_2_Wednesday; // массив значений из таблицы

    String[] mImageStatusArray_3_Wednesday; // массив значений из таблицы

    String[] mLessonsArray_Thursday;        // массив значений из таблицы

    String[] mHomeworkArray_Thursday;       // массив значений из таблицы

    String[] mScoreArray_Thursday;          // массив значений из таблицы

    String[] mDateArray_Thursday;           // массив значений из таблицы

    String[] mColorArray_Thursday;          // массив значений из таблицы

    String[] mImageStatusArray_1_Thursday;  // массив значений из таблицы

    String[] mImageStatusArray_2_Thursday;  // массив значений из таблицы

    String[] mImageStatusArray_3_Thursday;  // массив значений из таблицы

    String[] mLessonsArray_Friday;          // массив значений из таблицы

    String[] mHomeworkArray_Friday;         // массив значений из таблицы

    String[] mScoreArray_Friday;            // массив значений из таблицы

    String[] mDateArray_Friday;             // массив значений из таблицы

    String[] mColorArray_Friday;            // массив значений из таблицы

    String[] mImageStatusArray_1_Friday;    // массив значений из таблицы

    String[] mImageStatusArray_2_Friday;    // массив значений из таблицы

    String[] mImageStatusArray_3_Friday;    // массив значений из таблицы

    String[] mLessonsArray_Saturday;        // массив значений из таблицы

    String[] mHomeworkArray_Saturday;       // массив значений из таблицы

    String[] mScoreArray_Saturday;          // массив значений из таблицы

    String[] mDateArray_Saturday;           // массив значений из таблицы

    String[] mColorArray_Saturday;          // массив значений из таблицы

    String[] mImageStatusArray_1_Saturday;  // массив значений из таблицы

    String[] mImageStatusArray_2_Saturday;  // массив значений из таблицы

    String[] mImageStatusArray_3_Saturday;  // массив значений из таблицы

    String[] mLessonsArray_Sunday;          // массив значений из таблицы

    String[] mHomeworkArray_Sunday;         // массив значений из таблицы

    String[] mScoreArray_Sunday;            // массив значений из таблицы

    String[] mDateArray_Sunday;             // массив значений из таблицы

    String[] mColorArray_Sunday;            // массив значений из таблицы

    String[] mImageStatusArray_1_Sunday;    // массив значений из таблицы

    String[] mImageStatusArray_2_Sunday;    // массив значений из таблицы

    String[] mImageStatusArray_3_Sunday;    // массив значений из таблицы

    String mTrueMonday;                    // истинный понедельник из календаря
    DBHelper dbHelper;
    SQLiteDatabase db;

    final String LOG_TAG = "myLogs";

    /**
     * Row count of monday_table. It is the array size for all days and marks the end of the last
     * stored week in every table.
     */
    int mLengthTable;

    public MyService() {
    }

    final String TABLE_NAME_MONDAY = "monday_table";
    final String TABLE_NAME_TUESDAY = "tuesday_table";
    final String TABLE_NAME_WEDNESDAY = "wednesday_table";
    final String TABLE_NAME_THURSDAY = "thursday_table";
    final String TABLE_NAME_FRIDAY = "friday_table";
    final String TABLE_NAME_SATURDAY = "saturday_table";
    final String TABLE_NAME_SUNDAY = "sunday_table";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // db_name picks the database file DBHelper opens. Each start command creates a new helper
        // and replaces db.
        String my_db = intent.getStringExtra("db_name");
        if (dbHelper != null) dbHelper.close();
        dbHelper = new DBHelper(getApplicationContext(), my_db);
        db = dbHelper.getWritableDatabase();
        Log.d(LOG_TAG, "onStartCommand");
        // All reads and inserts run synchronously on the main thread, since onStartCommand is
        // called there.
        someTask();
        // With START_REDELIVER_INTENT, the system restarts a killed service with the same intent.
        // db_name is then present again, and someTask runs again; it adds no week once next
        // week is stored.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) dbHelper.close();
        Log.d(LOG_TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind");
        // Returning null means binding is not supported; the service only works when started.
        return null;
    }

    void someTask() {
        Cursor cx = db.rawQuery("select * from monday_table", null);
        // The monday_table row count sizes the arrays of all seven days. Every day table's ids
        // must therefore fit within it.
        mLengthTable = cx.getCount();
        cx.close();
        mLessonsArray_Monday = new String[mLengthTable];          // массив значений из таблицы
        mHomeworkArray_Monday = new String[mLengthTable];         // массив значений из таблицы
        mScoreArray_Monday = new String[mLengthTable];            // массив значений из таблицы
        mDateArray_Monday = new String[mLengthTable];             // массив значений из таблицы
        mColorArray_Monday = new String[mLengthTable];            // массив значений из таблицы
        mImageStatusArray_1_Monday = new String[mLengthTable];    // массив значений из таблицы
        mImageStatusArray_2_Monday = new String[mLengthTable];    // массив значений из таблицы
        mImageStatusArray_3_Monday = new String[mLengthTable];    // массив значений из таблицы

        mLessonsArray_Tuesday = new String[mLengthTable];           // массив значений из таблицы
        mHomeworkArray_Tuesday = new String[mLengthTable];          // массив значений из таблицы
        mScoreArray_Tuesday = new String[mLengthTable];             // массив значений из таблицы
        mDateArray_Tuesday = new String[mLengthTable];              // массив значений из таблицы
        mColorArray_Tuesday = new String[mLengthTable];             // массив значений из таблицы
        mImageStatusArray_1_Tuesday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_2_Tuesday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_3_Tuesday = new String[mLengthTable];     // массив значений из таблицы

        mLessonsArray_Wednesday = new String[mLengthTable];           // массив значений из таблицы
        mHomeworkArray_Wednesday = new String[mLengthTable];          // массив значений из таблицы
        mScoreArray_Wednesday = new String[mLengthTable];             // массив значений из таблицы
        mDateArray_Wednesday = new String[mLengthTable];              // массив значений из таблицы
        mColorArray_Wednesday = new String[mLengthTable];             // массив значений из таблицы
        mImageStatusArray_1_Wednesday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_2_Wednesday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_3_Wednesday = new String[mLengthTable];     // массив значений из таблицы

        mLessonsArray_Thursday = new String[mLengthTable];           // массив значений из таблицы
        mHomeworkArray_Thursday = new String[mLengthTable];          // массив значений из таблицы
        mScoreArray_Thursday = new String[mLengthTable];             // массив значений из таблицы
        mDateArray_Thursday = new String[mLengthTable];              // массив значений из таблицы
        mColorArray_Thursday = new String[mLengthTable];             // массив значений из таблицы
        mImageStatusArray_1_Thursday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_2_Thursday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_3_Thursday = new String[mLengthTable];     // массив значений из таблицы

        mLessonsArray_Friday = new String[mLengthTable];           // массив значений из таблицы
        mHomeworkArray_Friday = new String[mLengthTable];          // массив значений из таблицы
        mScoreArray_Friday = new String[mLengthTable];             // массив значений из таблицы
        mDateArray_Friday = new String[mLengthTable];              // массив значений из таблицы
        mColorArray_Friday = new String[mLengthTable];             // массив значений из таблицы
        mImageStatusArray_1_Friday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_2_Friday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_3_Friday = new String[mLengthTable];     // массив значений из таблицы

        mLessonsArray_Saturday = new String[mLengthTable];           // массив значений из таблицы
        mHomeworkArray_Saturday = new String[mLengthTable];          // массив значений из таблицы
        mScoreArray_Saturday = new String[mLengthTable];             // массив значений из таблицы
        mDateArray_Saturday = new String[mLengthTable];              // массив значений из таблицы
        mColorArray_Saturday = new String[mLengthTable];             // массив значений из таблицы
        mImageStatusArray_1_Saturday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_2_Saturday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_3_Saturday = new String[mLengthTable];     // массив значений из таблицы

        mLessonsArray_Sunday = new String[mLengthTable];           // массив значений из таблицы
        mHomeworkArray_Sunday = new String[mLengthTable];          // массив значений из таблицы
        mScoreArray_Sunday = new String[mLengthTable];             // массив значений из таблицы
        mDateArray_Sunday = new String[mLengthTable];              // массив значений из таблицы
        mColorArray_Sunday = new String[mLengthTable];             // массив значений из таблицы
        mImageStatusArray_1_Sunday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_2_Sunday = new String[mLengthTable];     // массив значений из таблицы
        mImageStatusArray_3_Sunday = new String[mLengthTable];     // массив значений из таблицы

        /* заполнение массивов значениями из таблиц*/
        onFillingArrays("monday_table", mLessonsArray_Monday, mHomeworkArray_Monday, mScoreArray_Monday, mDateArray_Monday, mColorArray_Monday, mImageStatusArray_1_Monday, mImageStatusArray_2_Monday, mImageStatusArray_3_Monday);
        onFillingArrays("tuesday_table", mLessonsArray_Tuesday, mHomeworkArray_Tuesday, mScoreArray_Tuesday, mDateArray_Tuesday, mColorArray_Tuesday, mImageStatusArray_1_Tuesday, mImageStatusArray_2_Tuesday, mImageStatusArray_3_Tuesday);
        onFillingArrays("wednesday_table", mLessonsArray_Wednesday, mHomeworkArray_Wednesday, mScoreArray_Wednesday, mDateArray_Wednesday, mColorArray_Wednesday, mImageStatusArray_1_Wednesday, mImageStatusArray_2_Wednesday, mImageStatusArray_3_Wednesday);
        onFillingArrays("thursday_table", mLessonsArray_Thursday, mHomeworkArray_Thursday, mScoreArray_Thursday, mDateArray_Thursday, mColorArray_Thursday, mImageStatusArray_1_Thursday, mImageStatusArray_2_Thursday, mImageStatusArray_3_Thursday);
        onFillingArrays("friday_table", mLessonsArray_Friday, mHomeworkArray_Friday, mScoreArray_Friday, mDateArray_Friday, mColorArray_Friday, mImageStatusArray_1_Friday, mImageStatusArray_2_Friday, mImageStatusArray_3_Friday);
        onFillingArrays("saturday_table", mLessonsArray_Saturday, mHomeworkArray_Saturday, mScoreArray_Saturday, mDateArray_Saturday, mColorArray_Saturday, mImageStatusArray_1_Saturday, mImageStatusArray_2_Saturday, mImageStatusArray_3_Saturday);
        onFillingArrays("sunday_table", mLessonsArray_Sunday, mHomeworkArray_Sunday, mScoreArray_Sunday, mDateArray_Sunday, mColorArray_Sunday, mImageStatusArray_1_Sunday, mImageStatusArray_2_Sunday, mImageStatusArray_3_Sunday);

        /* сдвиг календаря на понедельник текущей недели*/
        Calendar mCalendar = new GregorianCalendar();
        int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts from Sunday, but weeks here start on Monday. Sunday therefore steps
        // back 6 days rather than forward 1, and Monday falls to default and stays. add on
        // DAY_OF_YEAR carries across month and year ends, so a Wednesday on the 2nd steps back to
        // Monday the 31st of the month before.
        switch (mWeek) {
            case Calendar.TUESDAY:
                mCalendar.add(Calendar.DAY_OF_YEAR,-1);
                break;
            case Calendar.WEDNESDAY:
                mCalendar.add(Calendar.DAY_OF_YEAR,-2);
                break;
            case Calendar.THURSDAY:
                mCalendar.add(Calendar.DAY_OF_YEAR,-3);
                break;
            case Calendar.FRIDAY:
                mCalendar.add(Calendar.DAY_OF_YEAR,-4);
                break;
            case Calendar.SATURDAY:
                mCalendar.add(Calendar.DAY_OF_YEAR,-5);
                break;
            case Calendar.SUNDAY:
                mCalendar.add(Calendar.DAY_OF_YEAR,-6);
                break;
            default:
                break;
        }

        SimpleDateFormat mFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        mTrueMonday = mFormatter.format(mCalendar.getTime());
        // Each week holds 10 rows, so index mLengthTable-10 is the first row of the last stored
        // week. With 20 rows it is index 10, the 11th row. monday_table needs at least 10 rows, or
        // the index is negative and throws.
        Log.d(LOG_TAG,"mTrueMonday = " + mTrueMonday + "\r\nNext Monday from Db = " + mDateArray_Monday[mLengthTable-10]);

        int trueMon = 0;    // 1, если последняя неделя в БД начинается с текущего понедельника: тогда добавляется одна неделя; 2, если после неё уже есть неделя: ничего не добавляется; иначе две
        // This is a plain string comparison, so the stored date must have the exact dd.MM.yyyy
        // form made above. Any other form never matches, and two weeks get added.
        for (int w = mLengthTable - 10; w >= 0; w -= 10) {
            if (mTrueMonday.equals(mDateArray_Monday[w])) {
                trueMon = Math.min(2, 1 + (mLengthTable - 10 - w) / 10);
                break;
            }
        }
        if (trueMon == 2) return;

        addingNewWeekToDb("monday_table", mLessonsArray_Monday, trueMon);
        addingNewWeekToDb("tuesday_table", mLessonsArray_Tuesday, trueMon);
        addingNewWeekToDb("wednesday_table", mLessonsArray_Wednesday, trueMon);
        addingNewWeekToDb("thursday_table", mLessonsArray_Thursday, trueMon);
        addingNewWeekToDb("friday_table", mLessonsArray_Friday, trueMon);
        addingNewWeekToDb("saturday_table", mLessonsArray_Saturday, trueMon);
        addingNewWeekToDb("sunday_table", mLessonsArray_Sunday, trueMon);
    }

    /**
     * Reads every row of table into the eight arrays at index id-1. The arrays must be at least as
     * long as the largest id.
     */
    public void onFillingArrays(String table, String[] lesson, String[] homework, String[] score, String[] date, String[] color, String[] image_1, String[] image_2, String[] image_3) {
        Cursor c = db.query(table, null, null, null, null, null, null);
        // An empty table skips the loop and leaves every array slot null.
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
                int q = c.getInt(idColIndex);
                // Row id q goes to index q-1, so ids must run from 1 up to the monday_table row
                // count. An id of 0, or one above that count, throws
                // ArrayIndexOutOfBoundsException.
                lesson[q-1] = c.getString(lessonColIndex);
                homework[q-1] = c.getString(homeworkColIndex);
                score[q-1] = c.getString(scoreColIndex);
                date[q-1] = c.getString(dateInColIndex);
                color[q-1] = c.getString(colorInColIndex);
                image_1[q-1] = c.getString(imageColIndex_1);
                image_2[q-1] = c.getString(imageColIndex_2);
                image_3[q-1] = c.getString(imageColIndex_3);
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Appends whole weeks of 10 rows to table, one week per pass, until count reaches 2. Only the
     * lesson comes from the template week; every other field is reset to an empty string or "0".
     */
    public void addingNewWeekToDb(String table, String[] lesson, int count) {
        // One ContentValues is reused. Every key is put again on each pass, so no value carries
        // over except by being written anew.
        ContentValues cv1 = new ContentValues();
        // count is how many weeks past the current one need no adding. The loop stops when count
        // reaches 2, so from 0 it runs twice (20 rows) and from 1 once (10 rows).
        do {
            for (int i = 0; i <= 9; i++) {
                cv1.put("date", "");
                cv1.put("score", "");
                cv1.put("color", "0");
                // The last stored week, rows mLengthTable-10 to mLengthTable-1, is the template
                // for lesson names. mLengthTable is not updated by the inserts, so every added
                // week copies the same ten lessons. With 30 rows, indices 20 to 29 are copied each
                // time.
                cv1.put("lesson", lesson[mLengthTable-10+i]);
                cv1.put("image_1", "0");
                cv1.put("image_2", "0");
                cv1.put("image_3", "0");
                cv1.put("homework", "");
                db.insert(table, null, cv1);
            }
            count++;
            Log.d(LOG_TAG, "count = " + count);
        } while (count != 2);
    }
}
