/*
 * Appends new empty weeks to the seven per-day lesson tables of the diary database named by the
 * current_db preference, then returns RESULT_OK and closes. onCreate starts MyTask, whose
 * doInBackground runs backgroundTask off the main thread and whose onPostExecute closes the helper
 * and finishes. backgroundTask reads every table into arrays indexed by id and works out the
 * Monday of the current week. It compares that Monday with the date stored in the first row of the
 * last ten rows, then inserts one or two weeks of ten rows per table, each copying the last week's
 * lessons. Back presses are ignored the whole time.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

public class UpdateWeeksActivity extends Activity {

    final String LOG_TAG = "myLogs";
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;
    final String TABLE_NAME_MONDAY = "monday_table";
    final String TABLE_NAME_TUESDAY = "tuesday_table";
    final String TABLE_NAME_WEDNESDAY = "wednesday_table";
    final String TABLE_NAME_THURSDAY = "thursday_table";
    final String TABLE_NAME_FRIDAY = "friday_table";
    final String TABLE_NAME_SATURDAY = "saturday_table";
    final String TABLE_NAME_SUNDAY = "sunday_table";
    /**
     * This week's Monday, formatted as dd.MM.yyyy so it can be compared as a string with the
     * stored date column.
     */
    String mTrueMonday;
    /**
     * Row count of monday_table, used to size all eight arrays; every day table must keep its ids
     * within 1 to this count.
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
     * Dates indexed by id, filled only from monday_table.
     */
    String[] mDateMonday;
    MyTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_weeks);

        mTask = new MyTask();

        // Запускаем метод для работы с бд
        mTask.execute();

    }

    class MyTask extends AsyncTask<Void, Void, Void> {

        // выполняется перед doInBackground,
        // можно задать начальные значения виджетов
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        // основная задача
        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                backgroundTask();

            } catch (Exception e) {

                // Exceptions are printed and swallowed, so onPostExecute still runs and the
                // activity returns RESULT_OK even if nothing was inserted.
                e.printStackTrace();
            }

            return null;

        }

        // по окончании doInBackground можно использовать
        // его результаты в onPostExecute
        @Override
        protected void onPostExecute(Void unused) {

            super.onPostExecute(unused);

            final Intent intent = new Intent();

            // The helper may still be null if backgroundTask failed before creating it.
            if (mDatabaseHelper != null) {
                mDatabaseHelper.close();
            }

            // Возвращаем результат и закрываем активити
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    protected void backgroundTask(){
        SharedPreferences prefs_current;
        String current_db;

        // Проверяем, в какой бд находится текущая неделя
        prefs_current = getSharedPreferences("current_db", Context.MODE_PRIVATE);
        // Defaults to an empty name when the preference is missing.
        current_db = prefs_current.getString("my_db","");

        // создаем объект для создания и управления версиями БД
        mDatabaseHelper = new DatabaseHelper(getApplicationContext(), current_db);

        // подключаемся к БД
        db = mDatabaseHelper.getWritableDatabase();

        // Проверяем в бд длину таблицы
        Cursor cursor_length=db.rawQuery("select * from " + TABLE_NAME_MONDAY, null);
        mLengthTable = cursor_length.getCount();
        // Закрываем курсор
        cursor_length.close();

        mLessonsArray_Monday = new String[mLengthTable];
        mLessonsArray_Tuesday = new String[mLengthTable];
        mLessonsArray_Wednesday = new String[mLengthTable];
        mLessonsArray_Thursday = new String[mLengthTable];
        mLessonsArray_Friday = new String[mLengthTable];
        mLessonsArray_Saturday = new String[mLengthTable];
        mLessonsArray_Sunday = new String[mLengthTable];
        mDateMonday = new String[mLengthTable];

        // Заполняем массивы данными из бд

        // Начинаем транзакцию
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
        }
        finally {
            db.endTransaction();
        }

        // Получаем значение пн, находя текущую дату и вернувшись до неё
        Calendar cal = new GregorianCalendar();
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);

        // Moves cal back to the Monday of the current week, counting Monday to Sunday as one week.
        // Monday has no case and stays as it is. For example, Thursday goes back 3 days and Sunday
        // goes back 6.
        switch (day_of_week){
            case Calendar.SUNDAY:
                cal.add(Calendar.DAY_OF_YEAR, -6);
                break;
            case Calendar.TUESDAY:
                cal.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case Calendar.WEDNESDAY:
                cal.add(Calendar.DAY_OF_YEAR, -2);
                break;
            case Calendar.THURSDAY:
                cal.add(Calendar.DAY_OF_YEAR, -3);
                break;
            case Calendar.FRIDAY:
                cal.add(Calendar.DAY_OF_YEAR, -4);
                break;
            case Calendar.SATURDAY:
                cal.add(Calendar.DAY_OF_YEAR, -5);
                break;
        }

        // Задаем формат принятия: день, месяц, год
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        mTrueMonday = sdf.format(cal.getTime());

        int next_week = 0;

        // mLengthTable-10 is the first row of the last ten-row week, so monday_table needs at
        // least ten rows.
        Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday + "\r\n" + "Next MondayFragment from Db = " + mDateMonday[mLengthTable - 10]);

        // Если текущий понедельник совпадает с последней неделей в бд, добавляется одна неделя, иначе две
        if (mTrueMonday.equals(mDateMonday[mLengthTable-10])) {
            next_week = 1;
        }

        // Теперь надо записать в бд новые данные

        // Начинаем транзакцию
        db.beginTransaction();
        try {

            addingNewWeekToDb(TABLE_NAME_MONDAY, mLessonsArray_Monday, next_week);
            addingNewWeekToDb(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, next_week);
            addingNewWeekToDb(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, next_week);
            addingNewWeekToDb(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, next_week);
            addingNewWeekToDb(TABLE_NAME_FRIDAY, mLessonsArray_Friday, next_week);
            addingNewWeekToDb(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, next_week);
            addingNewWeekToDb(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, next_week);

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }


    }

    /**
     * The empty body ignores back presses, so the activity only closes through finish in
     * onPostExecute.
     */
    @Override
    public void onBackPressed() {
        // Запрещаем выполнения действий
    }

    public void onFillingArrays(String table, String[] array){

        // делаем запрос всех данных из таблицы, получаем Cursor
        Cursor cursor_select = db.query(table, null, null, null, null, null, null);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (cursor_select.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int select_id = cursor_select.getColumnIndex("id");
            int select_lesson = cursor_select.getColumnIndex("lesson");
            int select_date_monday = cursor_select.getColumnIndex("date");

            do { // заходим в цикл

                // получаем значения по номерам столбцов
                int index = cursor_select.getInt(select_id);
                // Stores each row at position id-1, so ids must run from 1 upward without
                // exceeding the array length.
                array[index-1] = cursor_select.getString(select_lesson);

                // Сохраняем даты понедельника
                if(table.equals(TABLE_NAME_MONDAY)) {
                    String date_monday = cursor_select.getString(select_date_monday);
                    mDateMonday[index-1] = date_monday;
                }

            } while (cursor_select.moveToNext());
        }
        cursor_select.close();
    }

    /**
     * The loop ends when count reaches 2: a count of 0 runs two passes and a count of 1 runs one
     * pass. Each pass inserts ten rows into the table.
     */
    public void addingNewWeekToDb(String table, String[] array, int count) {

        ContentValues cv = new ContentValues();

        // Добавляем недели, пока счетчик не дойдет до 2
        do {

            for(int i=0; i<10; i++) {
                // The same ContentValues is reused and every key is overwritten on each iteration.
                // New rows get an empty date and copy the lesson from slot i of the last stored
                // week. Because mLengthTable does not change, both passes copy the same ten
                // lessons.
                cv.put("date", "");
                cv.put("score", "");
                cv.put("color", "0");
                cv.put("lesson", array[mLengthTable-10+i]);
                cv.put("image_1", "0");
                cv.put("image_2", "0");
                cv.put("image_3", "0");
                cv.put("homework", "");
                db.insert(table, null, cv);
            }

            count++;

            Log.d(LOG_TAG,"count = " + count);
        } while (count != 2);

    }
}
