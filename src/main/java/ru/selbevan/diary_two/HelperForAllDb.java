/*
 * Opens the app-wide SQLite database mainDb at version 1 and, only when the database is first
 * created, builds all_db_table. Each of its rows pairs a user name with a database name, a current
 * week and an image path. onUpgrade only logs, so raising DB_VERSION leaves existing tables
 * unchanged.
 */
package ru.selbevan.diary_two;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HelperForAllDb extends SQLiteOpenHelper {
    // логи
    static final String LOG_TAG = "myLogs";
    // имя БД
    static final String DB_NAME = "mainDb";
    // версия БД
    static final int DB_VERSION = 1;

    public HelperForAllDb(Context context) {
        // конструктор суперкласса
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "onCreate(SQLiteDatabase db) ----- HelperForAllDb !!!");
        // создаем таблицу со списком всех баз программы
        db.execSQL("create table all_db_table ("
                + "id integer primary key autoincrement,"
                + "user_name text,"
                + "db_name text,"
                + "current_week text,"
                +"image_path text"+");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "onUpgrade( ----- HelperForAllDb !!!)");
    }
}
