package ru.selbevan.diary_two.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

//Класс помощник для нашей базы
public class HelperForAllDb extends SQLiteOpenHelper {

    //Имя логкат
    private static final String LOG_TAG = "myLogs";

    //Константы для имени и версии базы данных
    private static final String DB_NAME = "mainDb";
    private static final int DB_VERSION = 1;

    /**
     * Always opens the fixed file mainDb, unlike DatabaseHelper, which takes the file name from
     * its caller.
     */
    public HelperForAllDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates all_db_table with no rows, so reads see an empty cursor until something inserts.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "onCreate(SQLiteDatabase db) ----- HelperForAllDb !!!");

        //Создаём таблицу с информацией о текущей дб и пользователе
        db.execSQL("create table all_db_table ("
                + "id integer primary key autoincrement,"
                + "user_name text,"
                + "db_name text,"
                + "current_week text,"
                + "image_path text" + ");");


    }

    /**
     * This only logs, so raising DB_VERSION leaves all_db_table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "onUpgrade( ----- HelperForAllDb !!!)");
    }
}
