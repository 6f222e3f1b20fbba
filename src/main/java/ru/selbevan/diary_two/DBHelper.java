/*
 * Creates the schema and starting rows of a diary database whose file name is passed to the
 * constructor. On first creation it builds seven day tables that share one layout, each holding 20
 * blank rows, plus a time table with 10 blank rows. It also adds a lesson list seeded with 24
 * subject names and empty teacher and note tables. onUpgrade only logs, so changing DB_VERSION
 * leaves existing tables as they are.
 */
package ru.selbevan.diary_two;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    final static String LOG_TAG = "myLogs";

    /**
     * Schema version handed to SQLiteOpenHelper; onCreate runs only when the file does not exist
     * yet, and a higher number would route an existing file to onUpgrade.
     */
    final static int DB_VERSION = 1;

    /**
     * db_name selects the database file, so each distinct name gets its own copy of the tables
     * built in onCreate.
     */
    public DBHelper(Context context, String db_name) {
        super(context, db_name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Logs the string form of the database object under the shared tag.
        Log.d(LOG_TAG, "onCreate(SQLiteDatabase) \r\n " + "db_name =  " + db);

        // Every day table has this layout: eight text columns after the autoincrement id. The
        // seven create-and-fill blocks below differ only in the table name.
        db.execSQL("create table monday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        // The same ContentValues is reused, and each put replaces the earlier value for its key,
        // so all 20 inserts write identical rows with ids 1 to 20. Text fields start as empty
        // strings, while color and the three image fields start as "0".
        ContentValues cv1 = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            cv1.put("date", "");
            cv1.put("score", "");
            cv1.put("color", "0");
            cv1.put("lesson", "");
            cv1.put("image_1", "0");
            cv1.put("image_2", "0");
            cv1.put("image_3", "0");
            cv1.put("homework", "");

            db.insert("monday_table", null, cv1);
        }



        // Same layout and 20-row fill as monday_table.
        db.execSQL("create table tuesday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        ContentValues cv2 = new ContentValues();
        for (int i = 1; i <= 20; i++) {
            cv2.put("date", "");
            cv2.put("score", "");
            cv2.put("color", "0");
            cv2.put("lesson", "");
            cv2.put("image_1", "0");
            cv2.put("image_2", "0");
            cv2.put("image_3", "0");
            cv2.put("homework", "");

            db.insert("tuesday_table", null, cv2);
        }



        // создаем таблицу wednesday_table
        db.execSQL("create table wednesday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        // заполняем таблицу
        ContentValues cv3 = new ContentValues();
        // Fills wednesday_table with the same 20 default rows, so row ids match across the day
        // tables.
        for (int i = 1; i <= 20; i++) {
            cv3.put("date", "");
            cv3.put("score", "");
            cv3.put("color", "0");
            cv3.put("lesson", "");
            cv3.put("image_1", "0");
            cv3.put("image_2", "0");
            cv3.put("image_3", "0");
            cv3.put("homework", "");

            db.insert("wednesday_table", null, cv3);

        }

        // создаем таблицу thursday_table
        db.execSQL("create table thursday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        // заполняем таблицу
        ContentValues cv4 = new ContentValues();
        // Thursday gets the same 20 default rows; screens that update by id find rows 1 to 20
        // already present.
        for (int i = 1; i <= 20; i++) {
            cv4.put("date", "");
            cv4.put("score", "");
            cv4.put("color", "0");
            cv4.put("lesson", "");
            cv4.put("image_1", "0");
            cv4.put("image_2", "0");
            cv4.put("image_3", "0");
            cv4.put("homework", "");

            db.insert("thursday_table", null, cv4);
        }

        // создаем таблицу friday_table
        db.execSQL("create table friday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        // заполняем таблицу
        ContentValues cv5 = new ContentValues();
        // Friday is filled the same way, with "0" in color and in each image field.
        for (int i = 1; i <= 20; i++) {
            cv5.put("date", "");
            cv5.put("score", "");
            cv5.put("color", "0");
            cv5.put("lesson", "");
            cv5.put("image_1", "0");
            cv5.put("image_2", "0");
            cv5.put("image_3", "0");
            cv5.put("homework", "");

            db.insert("friday_table", null, cv5);

        }

        // создаем таблицу saturday_table
        db.execSQL("create table saturday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        // заполняем таблицу
        ContentValues cv6 = new ContentValues();
        // Saturday is built and filled like the weekdays.
        for (int i = 1; i <= 20; i++) {
            cv6.put("date", "");
            cv6.put("score", "");
            cv6.put("color", "0");
            cv6.put("lesson", "");
            cv6.put("image_1", "0");
            cv6.put("image_2", "0");
            cv6.put("image_3", "0");
            cv6.put("homework", "");

            db.insert("saturday_table", null, cv6);

        }

        // создаем таблицу sunday_table
        db.execSQL("create table sunday_table ("
                + "id integer primary key autoincrement,"
                + "date text,"
                + "score text,"
                + "color text,"
                + "lesson text,"
                + "image_1 text,"
                + "image_2 text,"
                + "image_3 text,"
                + "homework text"
                + ");");

        // заполняем таблицу
        ContentValues cv7 = new ContentValues();
        // Sunday completes the seven day tables, each starting with rows 1 to 20.
        for (int i = 1; i <= 20; i++) {
            cv7.put("date", "");
            cv7.put("score", "");
            cv7.put("color", "0");
            cv7.put("lesson", "");
            cv7.put("image_1", "0");
            cv7.put("image_2", "0");
            cv7.put("image_3", "0");
            cv7.put("homework", "");

            db.insert("sunday_table", null, cv7);

        }

        // Each row holds two in/out pairs, all text.
        db.execSQL("create table time_table ("
                + "id integer primary key autoincrement,"
                + "time_in_1 text,"
                + "time_out_1 text,"
                + "time_in_2 text,"
                + "time_out_2 text"
                + ");");

        ContentValues cv15 = new ContentValues();
        // Inserts 10 rows of empty strings, which get ids 1 to 10.
        for (int i = 1; i <= 10; i++) {

            cv15.put("time_in_1", "");
            cv15.put("time_out_1", "");
            cv15.put("time_in_2", "");
            cv15.put("time_out_2", "");

            db.insert("time_table", null, cv15);
        }

        //Массив с учебным предметом
        final String[] mLessons = {"Русский язык", "Литература", "Математика", "Окружающий мир", "Английский язык",
                "Немецкий язык", "Французский язык", "Физкультура", "Музыка", "Чтение", "Природоведение", "ОБЖ", "ИЗО",
                "Алгебра", "Геометрия", "Обществознание", "Физика", "Химия", "Биология",
                "Информатика", "Труд", "Черчение", "История", "География"};

        // Seeded with the 24 names from mLessons in array order, so the first name gets id 1 and
        // the last gets id 24. The single cv is reused again, and only lesson changes on each
        // insert.
        db.execSQL("create table lessons_list_table ("
                + "id integer primary key autoincrement,"
                + "lesson text"
                + ");");

        //создаем экземпляр класса ContentValues для внесения изначальных данных
        ContentValues cv = new ContentValues();

        //заносим в таблицу после её создания список предметов
        for (int i = 0; i < mLessons.length; i++) {
            cv.put("lesson", mLessons[i]);

            db.insert("lessons_list_table", null, cv);
        }

        // Holds a name, three job fields, birthday, phone and classroom, all as text; like
        // notes_table below, it starts with no rows.
        db.execSQL("create table teachers_table ("
                + "id integer primary key autoincrement,"
                + "teacher_name text,"
                + "teacher_job_1 text,"
                + "teacher_job_2 text,"
                + "teacher_job_3 text,"
                + "teacher_birthday text,"
                + "teacher_phone text,"
                + "teacher_classroom text"
                + ");");

        db.execSQL("create table notes_table ("
                + "id integer primary key autoincrement,"
                + "note_txt text"
                + ");");
    }


    /**
     * Only logs, so nothing in an existing file is altered when the version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)");
    }
}
