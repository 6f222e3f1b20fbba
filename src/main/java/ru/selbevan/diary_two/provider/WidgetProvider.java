/*
 * Shows a home-screen widget that lists one weekday's lessons, homework and lesson times from a
 * SQLite database, with buttons to step between days, jump back to today and open the app.
 * onUpdate picks the database name from preferences, stores today's day in "week_number" unless a
 * widget click is in progress, sizes the static arrays from the row count of monday_table, and
 * calls updateWidget for each widget id. updateWidget reads the stored day, fills lesson and
 * mission from that day's table and the time arrays from time_table, then pushes RemoteViews whose
 * buttons broadcast back to this class. onReceive turns those broadcasts into a new stored day and
 * redraws only the clicked widget. It uses mCurrentDay as a flag so that onUpdate keeps the chosen
 * day. All state lives in static fields, so updateWidget relies on onUpdate having set them
 * earlier in the same pass.
 */
package ru.selbevan.diary_two.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.selbevan.diary_two.MainActivity;
import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * Extends AppWidgetProvider so the system's widget broadcasts reach onReceive, which handles both
 * system updates and this widget's own four click actions; every field is static, so values set
 * during one broadcast are still there in later ones while the process lives.
 */
public class WidgetProvider extends AppWidgetProvider {

    static final String LOG_TAG = "myLogs";
    /**
     * Custom action strings are put on the click intents in updateWidget and matched
     * case-insensitively in onReceive; the left and right actions move the shown day back or
     * forward by one.
     */
    static final String ACTION_LEFT = "ru.selbevan.school_diary.action_left";
    static final String ACTION_RIGHT = "ru.selbevan.school_diary.action_right";
    /**
     * Refresh action: onReceive sets the shown day back to today's real day of week.
     */
    static final String ACTION_UPDATE = "ru.selbevan.school_diary.action_update";
    /**
     * Sent by a tap on the widget body; onReceive opens MainActivity with the day currently shown.
     */
    static final String ACTION_GO_TO_APP = "ru.selbevan.school_diary.action_go_to_app";
    /**
     * week holds today's Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday. mCurrentDay is
     * a flag that onUpdate reads: while it equals 100, onUpdate overwrites the stored day with
     * today. onReceive sets it to another value before its own onUpdate call and puts 100 back
     * afterwards. mLengthTable is the row count of monday_table and fixes the size of lesson and
     * mission.
     */
    static int week, mCurrentDay = 100, mLengthTable;         // mCurrentDay - текущий день недели
    /**
     * Preferences file "for_time_select", whose per-day key picks which pair of time_table columns
     * is shown.
     */
    static SharedPreferences mTimeSelect;
    static Calendar calendar;
    /**
     * Shared by onUpdate and updateWidget; onUpdate builds it for the chosen database name, and
     * updateWidget reopens and closes it for each widget.
     */
    static DatabaseHelper sDatabaseHelper;
    static SQLiteDatabase db;
    /**
     * Set by the day switch in updateWidget on each pass: the header text and the two time_table
     * column names.
     */
    static String mChoiceOption, header_txt, mTimeIn, mTimeOut;
    /**
     * lesson and mission are indexed by row id minus one and sized in onUpdate; the two time
     * arrays hold ten slots, one per displayed row.
     */
    static String[] mission, lesson, mTimeInArray, mTimeOutArray;

    /**
     * Only logs; all set-up happens in onUpdate.
     */
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(LOG_TAG, "onEnabled");
    }

    /**
     * Runs for system update broadcasts and from onReceive. It must run before updateWidget
     * because it creates the helper and the arrays that updateWidget fills.
     */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(LOG_TAG, "onUpdate");
        // "current_db" stores which database name to open; an empty value is replaced by "db_1"
        // before the name is read back.
        SharedPreferences current_db = context.getSharedPreferences("current_db", context.MODE_PRIVATE);
        String is_my_db = current_db.getString("my_db", "");
        if (is_my_db.equals("")) {
            SharedPreferences.Editor editor = current_db.edit();
            editor.putString("my_db", "db_1");
            editor.apply();
        }
        // Read again after the possible write; apply() updates the in-memory preferences at once,
        // so a first run sees "db_1" here.
        String my_db = current_db.getString("my_db", "");
        sDatabaseHelper = new DatabaseHelper(context, my_db);
        db = sDatabaseHelper.getWritableDatabase();
        calendar = new GregorianCalendar();
        // Today's day number, 1 for Sunday through 7 for Saturday, which matches the switch cases
        // in updateWidget.
        week = calendar.get(Calendar.DAY_OF_WEEK);
        SharedPreferences week_number = context.getSharedPreferences("week_number", Context.MODE_PRIVATE);
        // Only a plain update, with the flag at 100, sets the stored day to today. When onReceive
        // has just stepped or reset the day, the flag holds that day or 9, and the stored value is
        // kept.
        if (mCurrentDay == 100) {
            SharedPreferences.Editor e = week_number.edit();
            e.putString("week", Integer.toString(week));
            e.apply();
        }
        // The array length comes from monday_table alone, so every day's table is read into arrays
        // of this size, with each row placed at its id minus one.
        Cursor cursor = db.rawQuery("select * from monday_table", null);
        mLengthTable = cursor.getCount();       // Получение количества строк в таблице бд
        Log.d(LOG_TAG, "From WidgetProvider, Количество записей в таблице = " + cursor.getCount());
        cursor.close();
        mission = new String[mLengthTable];
        lesson = new String[mLengthTable];
        // Ten slots match the ten time views; time_table ids fill them starting from slot 0.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        // Перебираем все экземпляры этого класса, созданные для данного приложения
        for (int appWidgetId : appWidgetIds) {
            // Each id gets its own RemoteViews and its own click intents carrying that id.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        // Closed after all widgets are drawn; updateWidget also closes it after each pass and
        // reopens it at its start.
        sDatabaseHelper.close();
        Log.d(LOG_TAG, "mCurrentDay = " + mCurrentDay);
    }

    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * Depends on onUpdate having set sDatabaseHelper, mLengthTable and the four arrays. It reads
     * the stored day, loads that day's rows and then the times, and finally builds the views and
     * click intents for one widget id.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Обновляем интерфейс виджета
        Log.d(LOG_TAG, "updateWidget");
        // Reopened here because the previous updateWidget call closed the helper.
        db = sDatabaseHelper.getWritableDatabase();
        SharedPreferences week_number = context.getSharedPreferences("week_number", Context.MODE_PRIVATE);
        // The day was written as a decimal string by onUpdate or onReceive; it chooses the table
        // below.
        String weekCurrent = week_number.getString("week", "");
        // The cases follow Calendar.DAY_OF_WEEK, so 1 is Sunday and 7 is Saturday; they differ
        // only in table name, preference key and header text.
        switch (Integer.parseInt(weekCurrent)) {
            case 1: // Воскресенье
                // Every column of the Sunday table is read. Rows are placed by their id, not by
                // cursor order, so id 3 lands in slot 2.
                Cursor cursor = db.query("sunday_table", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    int idColIndex = cursor.getColumnIndex("id");
                    int lessonColInfex = cursor.getColumnIndex("lesson");
                    int missionColInfex = cursor.getColumnIndex("homework");
                    do {
                        int i = cursor.getInt(idColIndex);
                        lesson[i - 1] = cursor.getString(lessonColInfex);
                        mission[i - 1] = cursor.getString(missionColInfex);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                // A stored "1" selects the first pair of time columns; any other value, including
                // the empty default when nothing was saved, selects the second pair.
                mChoiceOption = mTimeSelect.getString("choice_of_option_sunday", "");  // Для воскресенья
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Воскресенье";
                break;

            case 2: // Понедельник
                Cursor cursor1 = db.query("monday_table", null, null, null, null, null, null);
                if (cursor1.moveToFirst()) {
                    int idColIndex = cursor1.getColumnIndex("id");
                    int lessonColInfex = cursor1.getColumnIndex("lesson");
                    int missionColInfex = cursor1.getColumnIndex("homework");
                    do {
                        int i = cursor1.getInt(idColIndex);
                        lesson[i - 1] = cursor1.getString(lessonColInfex);
                        mission[i - 1] = cursor1.getString(missionColInfex);
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                // Each day has its own key, so different days can use different time sets.
                mChoiceOption = mTimeSelect.getString("choice_of_option_monday", ""); // Для понедельника
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Понедельник";
                break;

            case 3: // Вторник
                Cursor cursor2 = db.query("tuesday_table", null, null, null, null, null, null);
                if (cursor2.moveToFirst()) {
                    int idColIndex2 = cursor2.getColumnIndex("id");
                    int lessonColInfex2 = cursor2.getColumnIndex("lesson");
                    int missionColInfex2 = cursor2.getColumnIndex("homework");
                    do {
                        int i = cursor2.getInt(idColIndex2);
                        lesson[i - 1] = cursor2.getString(lessonColInfex2);
                        mission[i - 1] = cursor2.getString(missionColInfex2);
                    } while (cursor2.moveToNext());
                }
                cursor2.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_tuesday", ""); // Для вторника
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Вторник";
                break;

            case 4: // Среда
                Cursor cursor3 = db.query("wednesday_table", null, null, null, null, null, null);
                if (cursor3.moveToFirst()) {
                    int idColIndex = cursor3.getColumnIndex("id");
                    int lessonColInfex = cursor3.getColumnIndex("lesson");
                    int missionColInfex = cursor3.getColumnIndex("homework");
                    do {
                        int i = cursor3.getInt(idColIndex);
                        lesson[i - 1] = cursor3.getString(lessonColInfex);
                        mission[i - 1] = cursor3.getString(missionColInfex);
                    } while (cursor3.moveToNext());
                }
                cursor3.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_wednesday", ""); // Для Среды
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Среда";
                break;

            case 5: // Четверг
                Cursor cursor4 = db.query("thursday_table", null, null, null, null, null, null);
                if (cursor4.moveToFirst()) {
                    int idColIndex = cursor4.getColumnIndex("id");
                    int lessonColInfex = cursor4.getColumnIndex("lesson");
                    int missionColInfex = cursor4.getColumnIndex("homework");
                    do {
                        int i = cursor4.getInt(idColIndex);
                        lesson[i - 1] = cursor4.getString(lessonColInfex);
                        mission[i - 1] = cursor4.getString(missionColInfex);
                    } while (cursor4.moveToNext());
                }
                cursor4.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_thursday", ""); // Для Четверга
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Четверг";
                break;

            case 6: // Пятница
                Cursor cursor5 = db.query("friday_table", null, null, null, null, null, null);
                if (cursor5.moveToFirst()) {
                    int idColIndex = cursor5.getColumnIndex("id");
                    int lessonColInfex = cursor5.getColumnIndex("lesson");
                    int missionColInfex = cursor5.getColumnIndex("homework");
                    do {
                        int i = cursor5.getInt(idColIndex);
                        lesson[i - 1] = cursor5.getString(lessonColInfex);
                        mission[i - 1] = cursor5.getString(missionColInfex);
                    } while (cursor5.moveToNext());
                }
                cursor5.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_friday", ""); // Для Пятницы
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Пятница";
                break;

            case 7: // Суббота
                Cursor cursor6 = db.query("saturday_table", null, null, null, null, null, null);
                if (cursor6.moveToFirst()) {
                    int idColIndex = cursor6.getColumnIndex("id");
                    int lessonColInfex = cursor6.getColumnIndex("lesson");
                    int missionColInfex = cursor6.getColumnIndex("homework");
                    do {
                        int i = cursor6.getInt(idColIndex);
                        lesson[i - 1] = cursor6.getString(lessonColInfex);
                        mission[i - 1] = cursor6.getString(missionColInfex);
                    } while (cursor6.moveToNext());
                }
                cursor6.close();
                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_saturday", ""); // Для Субботы
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }
                header_txt = "Суббота";
                break;
        }

        // time_table is read after the switch because the column names mTimeIn and mTimeOut depend
        // on the chosen day.
        Cursor cursor7 = db.query("time_table", null, null, null, null, null, null);
        if (cursor7.moveToFirst()) {
            int idColIndex7 = cursor7.getColumnIndex("id");
            int timeInColInfex7 = cursor7.getColumnIndex(mTimeIn);
            int timeOutColIndex7 = cursor7.getColumnIndex(mTimeOut);
            do {
                int i = cursor7.getInt(idColIndex7);
                // Ids 1 to 10 fill slots 0 to 9 of the time arrays.
                mTimeInArray[i - 1] = cursor7.getString(timeInColInfex7);
                mTimeOutArray[i - 1] = cursor7.getString(timeOutColIndex7);
            } while (cursor7.moveToNext());
        }
        cursor7.close();
        // Closed before building the views, since all the data now sits in the static arrays.
        sDatabaseHelper.close();
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // The widget shows ten consecutive array slots, starting at mLengthTable minus 20. For
        // example, with 20 rows in monday_table rowOne is 0 and rowTen is 9; with 30 rows, slots
        // 10 to 19 are shown.
        final int rowOne = mLengthTable - 20;
        final int rowTwo = mLengthTable - 20 + 1;
        final int rowThree = mLengthTable - 20 + 2;
        final int rowFour = mLengthTable - 20 + 3;
        final int rowFive = mLengthTable - 20 + 4;
        final int rowSix = mLengthTable - 20 + 5;
        final int rowSeven = mLengthTable - 20 + 6;
        final int rowEight = mLengthTable - 20 + 7;
        final int rowNine = mLengthTable - 20 + 8;
        final int rowTen = mLengthTable - 20 + 9;
        views.setTextViewText(R.id.header_widget, header_txt);            // Устанавливаем название выбранного дня недели
        // Lesson and homework views use the same ten slots, so each widget row shows one row of
        // the day's table.
        views.setTextViewText(R.id.lesson_1_widget, lesson[rowOne]);
        views.setTextViewText(R.id.lesson_2_widget, lesson[rowTwo]);
        views.setTextViewText(R.id.lesson_3_widget, lesson[rowThree]);
        views.setTextViewText(R.id.lesson_4_widget, lesson[rowFour]);
        views.setTextViewText(R.id.lesson_5_widget, lesson[rowFive]);
        views.setTextViewText(R.id.lesson_6_widget, lesson[rowSix]);
        views.setTextViewText(R.id.lesson_7_widget, lesson[rowSeven]);
        views.setTextViewText(R.id.lesson_8_widget, lesson[rowEight]);
        views.setTextViewText(R.id.lesson_9_widget, lesson[rowNine]);
        views.setTextViewText(R.id.lesson_10_widget, lesson[rowTen]);
        views.setTextViewText(R.id.mission_1_widget, mission[rowOne]);
        views.setTextViewText(R.id.mission_2_widget, mission[rowTwo]);
        views.setTextViewText(R.id.mission_3_widget, mission[rowThree]);
        views.setTextViewText(R.id.mission_4_widget, mission[rowFour]);
        views.setTextViewText(R.id.mission_5_widget, mission[rowFive]);
        views.setTextViewText(R.id.mission_6_widget, mission[rowSix]);
        views.setTextViewText(R.id.mission_7_widget, mission[rowSeven]);
        views.setTextViewText(R.id.mission_8_widget, mission[rowEight]);
        views.setTextViewText(R.id.mission_9_widget, mission[rowNine]);
        views.setTextViewText(R.id.mission_10_widget, mission[rowTen]);
        // A time range is shown only when the lesson text is not blank and at least one of the two
        // times is not blank. For example, lesson "Math" with in "8:30" and out "" shows "8:30 -
        // ". A blank lesson clears the time field even when times exist.
        if (!(lesson[rowOne].trim().length() == 0) && ((!(mTimeInArray[0].trim().length() == 0)) || !(mTimeOutArray[0].trim().length() == 0))) {
            views.setTextViewText(R.id.time_1_widget, mTimeInArray[0] + " - " + mTimeOutArray[0]);
        } else {
            views.setTextViewText(R.id.time_1_widget, "");
        }
        if (!(lesson[rowTwo].trim().length() == 0) && ((!(mTimeInArray[1].trim().length() == 0)) || !(mTimeOutArray[1].trim().length() == 0))) {
            views.setTextViewText(R.id.time_2_widget, mTimeInArray[1] + " - " + mTimeOutArray[1]);
        } else {
            views.setTextViewText(R.id.time_2_widget, "");
        }
        if (!(lesson[rowThree].trim().length() == 0) && ((!(mTimeInArray[2].trim().length() == 0)) || !(mTimeOutArray[2].trim().length() == 0))) {
            views.setTextViewText(R.id.time_3_widget, mTimeInArray[2] + " - " + mTimeOutArray[2]);
        } else {
            views.setTextViewText(R.id.time_3_widget, "");
        }
        if (!(lesson[rowFour].trim().length() == 0) && ((!(mTimeInArray[3].trim().length() == 0)) || !(mTimeOutArray[3].trim().length() == 0))) {
            views.setTextViewText(R.id.time_4_widget, mTimeInArray[3] + " - " + mTimeOutArray[3]);
        } else {
            views.setTextViewText(R.id.time_4_widget, "");
        }
        if (!(lesson[rowFive].trim().length() == 0) && ((!(mTimeInArray[4].trim().length() == 0)) || !(mTimeOutArray[4].trim().length() == 0))) {
            views.setTextViewText(R.id.time_5_widget, mTimeInArray[4] + " - " + mTimeOutArray[4]);
        } else {
            views.setTextViewText(R.id.time_5_widget, "");
        }
        if (!(lesson[rowSix].trim().length() == 0) && ((!(mTimeInArray[5].trim().length() == 0)) || !(mTimeOutArray[5].trim().length() == 0))) {
            views.setTextViewText(R.id.time_6_widget, mTimeInArray[5] + " - " + mTimeOutArray[5]);
        } else {
            views.setTextViewText(R.id.time_6_widget, "");
        }
        if (!(lesson[rowSeven].trim().length() == 0) && ((!(mTimeInArray[6].trim().length() == 0)) || !(mTimeOutArray[6].trim().length() == 0))) {
            views.setTextViewText(R.id.time_7_widget, mTimeInArray[6] + " - " + mTimeOutArray[6]);
        } else {
            views.setTextViewText(R.id.time_7_widget, "");
        }
        if (!(lesson[rowEight].trim().length() == 0) && ((!(mTimeInArray[7].trim().length() == 0)) || !(mTimeOutArray[7].trim().length() == 0))) {
            views.setTextViewText(R.id.time_8_widget, mTimeInArray[7] + " - " + mTimeOutArray[7]);
        } else {
            views.setTextViewText(R.id.time_8_widget, "");
        }
        if (!(lesson[rowNine].trim().length() == 0) && ((!(mTimeInArray[8].trim().length() == 0)) || !(mTimeOutArray[8].trim().length() == 0))) {
            views.setTextViewText(R.id.time_9_widget, mTimeInArray[8] + " - " + mTimeOutArray[8]);
        } else {
            views.setTextViewText(R.id.time_9_widget, "");
        }
        // The time arrays are indexed 0 to 9 directly while lessons use the offset rows, so time
        // slot k pairs with lesson slot rowOne plus k.
        if (!(lesson[rowTen].trim().length() == 0) && ((!(mTimeInArray[9].trim().length() == 0)) || !(mTimeOutArray[9].trim().length() == 0))) {
            views.setTextViewText(R.id.time_10_widget, mTimeInArray[9] + " - " + mTimeOutArray[9]);
        } else {
            views.setTextViewText(R.id.time_10_widget, "");
        }

        // Отслеживание клика для view widgetLeft;
        // код запроса - идентификатор виджета
        Intent intentLeft = new Intent(context, WidgetProvider.class);   // Интент указывает, на какой класс реагировать и посылать сообщение
        // All four intents use the widget id as request code. They stay separate PendingIntents
        // because their actions differ, and the id extra tells onReceive which widget to redraw.
        intentLeft.setAction(ACTION_LEFT);
        intentLeft.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentLeft = PendingIntent.getBroadcast(context, appWidgetId, intentLeft, PendingIntent.FLAG_MUTABLE);
        // Отслеживание клика для view widgetRight;
        Intent intentRight = new Intent(context, WidgetProvider.class);  // Интент указывает, на какой класс реагировать и посылать сообщение
        intentRight.setAction(ACTION_RIGHT);
        intentRight.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentRight = PendingIntent.getBroadcast(context, appWidgetId, intentRight, PendingIntent.FLAG_MUTABLE);
        // Отслеживание клика для view widgetRefresh;
        Intent intentUpdate = new Intent(context, WidgetProvider.class);  // Интент указывает, на какой класс реагировать и посылать сообщение
        intentUpdate.setAction(ACTION_UPDATE);
        intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(context, appWidgetId, intentUpdate, PendingIntent.FLAG_MUTABLE);
        // Отслеживание клика для view linearLayoutWidgetBody;
        Intent intentGoToMainFrame = new Intent(context, WidgetProvider.class);  // Интент указывает, на какой класс реагировать и посылать сообщение
        intentGoToMainFrame.setAction(ACTION_GO_TO_APP);
        intentGoToMainFrame.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntentGoToMainFrame = PendingIntent.getBroadcast(context, appWidgetId, intentGoToMainFrame, PendingIntent.FLAG_MUTABLE);

        // Each button sends a broadcast back to this class rather than acting directly, so the day
        // change happens in onReceive.
        views.setOnClickPendingIntent(R.id.widgetLeft, pendingIntentLeft);
        views.setOnClickPendingIntent(R.id.widgetRight, pendingIntentRight);
        views.setOnClickPendingIntent(R.id.widgetRefresh, pendingIntentUpdate);
        // The whole body is clickable and leads to ACTION_GO_TO_APP.
        views.setOnClickPendingIntent(R.id.linearLayoutWidgetBody, pendingIntentGoToMainFrame);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Receives every broadcast for this provider; super handles the standard widget broadcasts
     * first.
     */
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d(LOG_TAG, "onReceive");
        // Any broadcast other than the four widget actions goes through a full refresh. A widget
        // action is handled below even before onUpdate has run in this process, because the
        // onUpdate call there sets up the static fields.
        if (!(intent.getAction().equalsIgnoreCase(ACTION_LEFT) || intent.getAction().equalsIgnoreCase(ACTION_RIGHT) || intent.getAction().equalsIgnoreCase(ACTION_GO_TO_APP) || intent.getAction().equalsIgnoreCase(ACTION_UPDATE))) {
            // All of this provider's widget ids are refreshed.
            onUpdate(context, AppWidgetManager.getInstance(context), AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class)));
        } else {
            // If the id extra is missing, the click is ignored and no day is stored.
            int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                SharedPreferences week_number = context.getSharedPreferences("week_number", Context.MODE_PRIVATE);
                String weekCurrent = week_number.getString("week", "");
                // The stored day string must already exist; onUpdate writes it on the first plain
                // update.
                int numberOfWeek = Integer.parseInt(weekCurrent);
                // Left steps back one day and wraps around: 3 becomes 2, and 1 (Sunday) becomes 7
                // (Saturday).
                if (numberOfWeek >= 1 && intent.getAction().equalsIgnoreCase(ACTION_LEFT)) {
                    if (numberOfWeek > 1) {
                        numberOfWeek--;
                    } else if (numberOfWeek == 1) {
                        numberOfWeek = 7;
                    }
                    // Any value other than 100 stops onUpdate from overwriting the day just
                    // chosen.
                    mCurrentDay = numberOfWeek;
                } else if (numberOfWeek <= 7 && intent.getAction().equalsIgnoreCase(ACTION_RIGHT)) {
                    if (numberOfWeek < 7) {
                        numberOfWeek++;
                    } else if (numberOfWeek == 7) {
                        numberOfWeek = 1;
                    }
                    mCurrentDay = numberOfWeek;
                } else if (intent.getAction().equalsIgnoreCase(ACTION_UPDATE)) {
                    // Refresh reads today's day again, so the widget jumps back from whatever day
                    // was being browsed.
                    GregorianCalendar calendar = new GregorianCalendar();
                    int realWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    numberOfWeek = realWeek;
                    mCurrentDay = numberOfWeek;
                } else if (intent.getAction().equalsIgnoreCase(ACTION_GO_TO_APP)) {
                    Log.d(LOG_TAG, "WidgetProvider Pressed Main Frame");
                    // A broadcast receiver has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start an activity from here. CLEAR_TOP removes any activities
                    // above an existing MainActivity. The "day" extra passes the day currently
                    // shown.
                    Intent newActivity = new Intent(context, MainActivity.class);
                    newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    newActivity.putExtra("day", numberOfWeek);
                    context.startActivity(newActivity);
                    // 9 only serves as a flag value other than 100; the stored day stays the same
                    // because numberOfWeek was not changed.
                    mCurrentDay = 9;
                }
                Log.d(LOG_TAG, "numberOfWeek = " + numberOfWeek);
                // Written before onUpdate so that updateWidget reads the new day.
                SharedPreferences.Editor editor = week_number.edit();
                editor.putString("week", Integer.toString(numberOfWeek));
                editor.apply();
                // Only the clicked widget is redrawn, though onUpdate still re-sizes the arrays
                // and reopens the database.
                onUpdate(context, AppWidgetManager.getInstance(context), new int[]{mAppWidgetId});
                // Restored so that the next plain system update sets the stored day back to today.
                mCurrentDay = 100;
            }
        }
    }
}
