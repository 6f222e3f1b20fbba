/*
 * Creates the schema and starting rows of a diary database whose file name the caller chooses, so
 * each name gives a separate database at version 1. onCreate runs only when that file does not yet
 * exist. It builds seven day tables of 20 blank rows each, a time table of 10 blank rows, a
 * lesson-name table filled with 24 names, and empty teacher and note tables. Because the day and
 * time rows are inserted at creation, a fresh database already holds ids 1 to 20 in each day table
 * and 1 to 10 in time_table. teachers_table has one column per array that ListViewAdapter takes,
 * in the same order.
 */
package ru.selbevan.diary_two.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// Класс для подключения к БД
public class DatabaseHelper extends SQLiteOpenHelper {

    //Имя логкат
    private static final String LOG_TAG = "myLogs";

    // Константа для версии БД
    private static final int DB_VERSION = 1;

    /**
     * db_name becomes the database file name; the null factory gives default cursors, and
     * DB_VERSION decides whether onUpgrade is called on open.
     */
    public DatabaseHelper(Context context, String db_name) {
        super(context, db_name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "onCreate(SQLiteDatabase) \r\n db_name =  " + db);

        //Таблица для пн
        db.execSQL("create table monday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");

        // One ContentValues is reused for all 20 inserts; each put replaces the same key, so every
        // row gets identical values, and on a new table AUTOINCREMENT numbers them 1 to 20.
        ContentValues mondayCV = new ContentValues();
        // The counter only counts iterations; i is never written to a column.
        for (int i = 1; i <= 20; i++) {
            mondayCV.put("date", "");
            mondayCV.put("score", "");
            // color and the three image columns start as the text "0" rather than empty, unlike
            // the other columns.
            mondayCV.put("color", "0");
            mondayCV.put("lesson", "");
            mondayCV.put("image_1", "0");
            mondayCV.put("image_2", "0");
            mondayCV.put("image_3", "0");
            mondayCV.put("homework", "");
            db.insert("monday_table", null, mondayCV);
        }
        // Таблица для вт
        db.execSQL("create table tuesday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");
        // Same 20 blank rows as the Monday table, ids 1 to 20.
        ContentValues tuesdayCV = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            tuesdayCV.put("date", "");
            tuesdayCV.put("score", "");
            tuesdayCV.put("color", "0");
            tuesdayCV.put("lesson", "");
            tuesdayCV.put("image_1", "0");
            tuesdayCV.put("image_2", "0");
            tuesdayCV.put("image_3", "0");
            tuesdayCV.put("homework", "");
            db.insert("tuesday_table", null, tuesdayCV);
        }
        // Таблица для ср
        db.execSQL("create table wednesday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");
        // Wednesday table: same columns and the same 20 blank rows.
        ContentValues wednesdayCV = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            wednesdayCV.put("date", "");
            wednesdayCV.put("score", "");
            wednesdayCV.put("color", "0");
            wednesdayCV.put("lesson", "");
            wednesdayCV.put("image_1", "0");
            wednesdayCV.put("image_2", "0");
            wednesdayCV.put("image_3", "0");
            wednesdayCV.put("homework", "");
            db.insert("wednesday_table", null, wednesdayCV);
        }
        // Таблица для чт
        db.execSQL("create table thursday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");
        // Thursday table: same columns and the same 20 blank rows.
        ContentValues thursdayCV = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            thursdayCV.put("date", "");
            thursdayCV.put("score", "");
            thursdayCV.put("color", "0");
            thursdayCV.put("lesson", "");
            thursdayCV.put("image_1", "0");
            thursdayCV.put("image_2", "0");
            thursdayCV.put("image_3", "0");
            thursdayCV.put("homework", "");
            db.insert("thursday_table", null, thursdayCV);
        }
        // Таблица для пт
        db.execSQL("create table friday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");
        // Friday table: same columns and the same 20 blank rows.
        ContentValues fridayCV = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            fridayCV.put("date", "");
            fridayCV.put("score", "");
            fridayCV.put("color", "0");
            fridayCV.put("lesson", "");
            fridayCV.put("image_1", "0");
            fridayCV.put("image_2", "0");
            fridayCV.put("image_3", "0");
            fridayCV.put("homework", "");
            db.insert("friday_table", null, fridayCV);
        }
        // Таблица для сб
        db.execSQL("create table saturday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");
        // Saturday table: same columns and the same 20 blank rows.
        ContentValues saturdayCV = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            saturdayCV.put("date", "");
            saturdayCV.put("score", "");
            saturdayCV.put("color", "0");
            saturdayCV.put("lesson", "");
            saturdayCV.put("image_1", "0");
            saturdayCV.put("image_2", "0");
            saturdayCV.put("image_3", "0");
            saturdayCV.put("homework", "");
            db.insert("saturday_table", null, saturdayCV);
        }
        // Таблица для вс
        db.execSQL("create table sunday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text" + ");");
        // Last day table, filled the same way; the seven tables share one column layout, so a
        // change to one block must be copied to the other six to keep them alike.
        ContentValues sundayCV = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            sundayCV.put("date", "");
            sundayCV.put("score", "");
            sundayCV.put("color", "0");
            sundayCV.put("lesson", "");
            sundayCV.put("image_1", "0");
            sundayCV.put("image_2", "0");
            sundayCV.put("image_3", "0");
            sundayCV.put("homework", "");
            db.insert("sunday_table", null, sundayCV);
        }

        // Таблица для занесения времени звонков в каждой смене
        db.execSQL("create table time_table ("
                + "id integer primary key autoincrement,"
                + "time_in_1 text,"
                + "time_out_1 text,"
                + "time_in_2 text,"
                + "time_out_2 text" + ");");

        // Ten rows with all four time columns empty; on a new table they get ids 1 to 10.
        ContentValues timeCV = new ContentValues();
        for (int i = 1; i <= 10; i++) {
            timeCV.put("time_in_1", "");
            timeCV.put("time_out_1", "");
            timeCV.put("time_in_2", "");
            timeCV.put("time_out_2", "");
            db.insert("time_table", null, timeCV);
        }

        // Заполняем Лист со списком названий уроков
        String[] dateArr = {
                "Русский язык",
                "Литература",
                "Математика",
                "Окружающий мир",
                "Английский язык",
                "Немецкий язык",
                "Французский язык",
                "Физкультура",
                "Музыка",
                "Чтение",
                "Природоведение",
                "ОБЖ",
                "ИЗО",
                "Алгебра",
                "Геометрия",
                "Обществознание",
                "Физика",
                "Химия",
                "Биология",
                "Информатика",
                "Труд",
                "Черчение",
                "История",
                "География"};

        // Rows are inserted in array order, so id 1 holds the first name and id 24 the last.
        db.execSQL("create table lessons_list_table ("
                + "id integer primary key autoincrement,"
                + "lesson text" + ");");
        //lessons_list_table
        ContentValues lessons_list_cv = new ContentValues();
        // The bound 23 is the last index of the 24-name array; adding a name without raising it
        // leaves the new name out, and a shorter array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= 23; i++) {
            lessons_list_cv.put("lesson", dateArr[i]);
            db.insert("lessons_list_table", null, lessons_list_cv);
        }

        // Таблица со списком учителей и информацией о них, для базы учителей
        db.execSQL("create table teachers_table ("
                + "id integer primary key autoincrement,"
                + "teacher_name text,"
                + "teacher_job_1 text,"
                + "teacher_job_2 text,"
                + "teacher_job_3 text,"
                + "teacher_birthday text,"
                + "teacher_phone text,"
                + "teacher_classroom text" + ");");

        // Таблица с заметками
        db.execSQL("create table notes_table ("
                + "id integer primary key autoincrement,"
                + "note_txt text" + ");");
    }

    /**
     * Only logs the call: SQLiteOpenHelper runs onCreate just for a new file, so an existing
     * database keeps its current tables even if DB_VERSION is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)");
    }
}
