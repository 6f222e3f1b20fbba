/*
 * Appends a new week of empty lesson rows to the seven day tables of the database named by "my_db"
 * in the "current_db" preferences. onCreate starts MyTask, whose doInBackground runs
 * backgroundTask and closes the helper, and whose onPostExecute returns RESULT_OK and finishes.
 * backgroundTask loads each table's lesson column into an array indexed by id minus one, along
 * with the Monday dates, computes this week's Monday and compares it with the date on the last
 * 10-row Monday block. On a match one block is appended per table, otherwise two, each copying the
 * lessons of the table's last 10 rows.
 */
package ru.selbevan.diary_two;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class UpdateWeeks extends Activity {

    MyTask mTask;
    DBHelper dbHelper;
    SQLiteDatabase db;

    final String LOG_TAG = "myLogs";

    final String TABLE_NAME_MONDAY = "monday_table";
    final String TABLE_NAME_TUESDAY = "tuesday_table";
    final String TABLE_NAME_WEDNESDAY = "wednesday_table";
    final String TABLE_NAME_THURSDAY = "thursday_table";
    final String TABLE_NAME_FRIDAY = "friday_table";
    final String TABLE_NAME_SATURDAY = "saturday_table";
    final String TABLE_NAME_SUNDAY = "sunday_table";

    /**
     * Row count of monday_table, used to size all eight arrays and to find the last 10-row block
     * in each.
     */
    int mLengthTable;

    String[] mLessonsArray_Monday;
    String[] mLessonsArray_Tuesday;
    String[] mLessonsArray_Wednesday;
    String[] mLessonsArray_Thursday;
    String[] mLessonsArray_Friday;
    String[] mLessonsArray_Saturday;
    String[] mLessonsArray_Sunday;
    /**
     * Holds the date column of monday_table only; the other tables' dates are not loaded.
     */
    String[] mDateMonday;

    String mTrueMonday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_weeks);

        mTask = new MyTask();
        mTask.execute();
    }

    @Override
    public void onBackPressed() {

    }

    class  MyTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                backgroundTask();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the helper opened in backgroundTask on success or failure.
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            // Закрываем активность
            finish();
        }
    }

    protected void backgroundTask() {

        // Достаем текущию базу
        SharedPreferences getData = getSharedPreferences("current_db", MODE_PRIVATE);
        String my_db = getData.getString("my_db", "");

        dbHelper = new DBHelper(getApplicationContext(), my_db);
        db = dbHelper.getWritableDatabase();


        // Every day table is expected to have ids within this row count, because all arrays share
        // this size.
        Cursor cx = db.rawQuery("select * from monday_table", null);
        mLengthTable = cx.getCount();
        cx.close();

        // Заполняем все массивы из БД
        mLessonsArray_Monday = new String[mLengthTable];
        mLessonsArray_Tuesday = new String[mLengthTable];
        mLessonsArray_Wednesday = new String[mLengthTable];
        mLessonsArray_Thursday = new String[mLengthTable];
        mLessonsArray_Friday = new String[mLengthTable];
        mLessonsArray_Saturday = new String[mLengthTable];
        mLessonsArray_Sunday = new String[mLengthTable];
        mDateMonday = new String[mLengthTable];

        db.beginTransaction();
        try {
            onFillingArrays(TABLE_NAME_MONDAY, mLessonsArray_Monday);
            onFillingArrays(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday);
            onFillingArrays(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday);
            onFillingArrays(TABLE_NAME_THURSDAY, mLessonsArray_Thursday);
            onFillingArrays(TABLE_NAME_FRIDAY, mLessonsArray_Friday);
            onFillingArrays(TABLE_NAME_SATURDAY, mLessonsArray_Saturday);
            onFillingArrays(TABLE_NAME_SUNDAY, mLessonsArray_Sunday);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Сдвигаем календарь на понедельник текущей недели
        Calendar mCalendar = new GregorianCalendar();
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2; Monday has no case since no shift is
        // needed, and e.g. Thursday (5) steps back 3 days.
        int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        switch (mWeek) {
            case 1:
                mCalendar.add(Calendar.DAY_OF_YEAR,-6);
                break;
            case 3:
                mCalendar.add(Calendar.DAY_OF_YEAR,-1);
                break;
            case 4:
                mCalendar.add(Calendar.DAY_OF_YEAR,-2);
                break;
            case 5:
                mCalendar.add(Calendar.DAY_OF_YEAR,-3);
                break;
            case 6:
                mCalendar.add(Calendar.DAY_OF_YEAR,-4);
                break;
            case 7:
                mCalendar.add(Calendar.DAY_OF_YEAR,-5);
                break;
        }

        SimpleDateFormat mFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        mTrueMonday = mFormatter.format(mCalendar.getTime());
        // Slot mLengthTable - 10 is the first row of the last 10-row block, e.g. slot 20 when the
        // table has 30 rows.
        Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday + "\r\nNext Monday from Db = " + mDateMonday[mLengthTable - 10]);

        // Проверка на совпадение даты в массиве + 1 неделя и календаря
        int count;
        if (mTrueMonday.equals(mDateMonday[mLengthTable - 10])) {
            // Since addingNewWeekToDb loops until count reaches 2, a match adds one block per
            // table and a mismatch adds two.
            count = 1;
        } else {
            count = 0;
        }

        db.beginTransaction();
        // All seven insert calls share one transaction, so an exception that escapes any of them
        // stops all the new rows from being committed.
        try {
            addingNewWeekToDb(TABLE_NAME_MONDAY, mLessonsArray_Monday, count);
            addingNewWeekToDb(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, count);
            addingNewWeekToDb(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, count);
            addingNewWeekToDb(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, count);
            addingNewWeekToDb(TABLE_NAME_FRIDAY, mLessonsArray_Friday, count);
            addingNewWeekToDb(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, count);
            addingNewWeekToDb(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, count);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void onFillingArrays(String table, String[] lesson) {
        // делаем запрос всех данных из таблицы, получаем Cursor
        Cursor c = db.query(table, null, null, null, null, null, null);
        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c.moveToFirst()) {
            // определяем номера столбцов по имени в выборке
            int idColIndex = c.getColumnIndex("id");
            int lessonColIndex = c.getColumnIndex("lesson");
            int dateInColIndex = c.getColumnIndex("date");

            do {
                // получаем значения по номерам столбцов
                // переходим на следующую строку
                // а если следующей нет (текущая - последняя), то false - выходим из цикла
                int q = c.getInt(idColIndex);

                lesson[q - 1] = c.getString(lessonColIndex);

                if (table.equals(TABLE_NAME_MONDAY)) {
                    // Only the Monday table fills mDateMonday, which is why the same method serves
                    // all seven tables.
                    mDateMonday[q - 1] = c.getString(dateInColIndex);
                }

            } while (c.moveToNext());
        }
        c.close();
    }

    public void addingNewWeekToDb(String table, String[] lesson, int count) {
        ContentValues cv1 = new ContentValues();

        // count must be 0 or 1: the loop stops when it reaches 2, so starting at 2 or more it
        // would never end.
        do {
            for (int i = 0; i < 10; i++) {
                // The same ContentValues is reused; each put overwrites its key, so every insert
                // carries this row's lesson and blank fields.
                cv1.put("date", "");
                cv1.put("score", "");
                cv1.put("color", "0");
                // Copies the lesson from the last 10 slots, e.g. slots 20 to 29 when mLengthTable
                // is 30; a second block repeats the same lessons because the array is not
                // refreshed.
                cv1.put("lesson", lesson[mLengthTable - 10 + i]);
                cv1.put("image_1", "0");
                cv1.put("image_2", "0");
                cv1.put("image_3", "0");
                cv1.put("homework", "");

                db.insert(table, null, cv1);
            }
            count++;
            Log.d(LOG_TAG, "count = " + count);
        } while(count != 2);
    }
}
