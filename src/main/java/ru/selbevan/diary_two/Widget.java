package ru.selbevan.diary_two;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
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

/**
 * Home-screen widget showing one weekday's ten lessons, homework and lesson times. All state lives
 * in static fields shared by every widget instance, so each render overwrites the previous one.
 * After a refresh the arrays hold the data of the last widget id rendered.
 */
public class Widget extends AppWidgetProvider {
    final static String LOG_TAG = "myLogs";
    /**
     * The four action strings only need to differ from each other. onReceive compares them with
     * equalsIgnoreCase, and they also keep each button's PendingIntent distinct (see
     * updateWidget).
     */
    final static String ACTION_LEFT = "ru.selbevan.school_diary.action_left";
    final static String ACTION_RIGHT = "ru.selbevan.school_diary.action_right";
    final static String ACTION_UPDATE = "ru.selbevan.school_diary.action_update";
    final static String ACTION_GO_TO_APP = "ru.selbevan.school_diary.action_go_to_app";

    static DBHelper dbHelper;
    static int mLengthTable;
    static String[] mTimeInArray;
    static String[] mTimeOutArray;
    static String mTimeIn;
    static String mTimeOut;
    static String mChoiceOption;
    static SQLiteDatabase db;
    static Calendar calendar;
    static int week;
    static SharedPreferences mTimeSelect;
    static String[] lesson;
    static String[] mission;
    static String header_txt;

    // 100 - обычное обновление; иначе день недели выбран кнопками виджета и не сбрасывается на текущий
    static int mCurrentDay = 100;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d(LOG_TAG, "onEnabled");

    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(LOG_TAG, "onUpdate");

        // Объект для хранения имени выбранной пользователем базы
        SharedPreferences mCurrentDataBase = context.getSharedPreferences("current_db", Context.MODE_PRIVATE);
        // если имя БД ещё не сохранено, то сохраняем имя 1-й БД
        if (mCurrentDataBase.getString("my_db", "").equals("")) {
            SharedPreferences.Editor ed = mCurrentDataBase.edit();
            ed.putString("my_db", "db_1");
            ed.apply();
        }

        // имя текущей БД
        String my_db = mCurrentDataBase.getString("my_db", "");

        // Инициализируем БД
        dbHelper = new DBHelper(context, my_db);
        // Создаем/открываем БД для записи
        db = dbHelper.getWritableDatabase();

        // получаем номер текущего дня недели 1-7
        calendar = new GregorianCalendar();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), the same numbering the switch in
        // updateWidget and the arrows in onReceive use. The static week stays 0 until this line
        // runs.
        week = calendar.get(Calendar.DAY_OF_WEEK);

        // Объект для хранения номера выбранного пользователем дня недели
        SharedPreferences sPref = context.getSharedPreferences("week_number", Context.MODE_PRIVATE);

        // Only an ordinary refresh resets the stored day to today. When onReceive has set
        // mCurrentDay to a chosen day (1..7) or to 9, the value it just stored in "week" must
        // survive; otherwise every arrow press would jump back to today.
        if (mCurrentDay == 100) {
            // при обычном обновлении (не по кнопкам виджета) записываем в "week" текущий день недели
            SharedPreferences.Editor ed = sPref.edit();
            ed.putString("week", Integer.toString(week));
            ed.apply();
        }

        // Читаем количество записей таблицы понедельника
        Cursor cx = db.rawQuery("select * from monday_table", null);
        // узнаем, сколько у нас в таблице записей
        mLengthTable = cx.getCount();
        // посмотрим, сколько записей мы прочли
        Log.d(LOG_TAG, "From Widget, Количество записей в таблице = " + cx.getCount());
        //   закрываем курсор
        cx.close();


        // создаём массивы уроков и заданий с количеством элементов mLengthTable и массивы времени уроков
        lesson = new String[mLengthTable];
        mission = new String[mLengthTable];
        // lesson and mission are sized from monday_table's row count, so every day table read into
        // them needs ids in 1..mLengthTable. The time arrays have exactly ten slots, so time_table
        // ids must lie in 1..10.
        mTimeInArray = new String[10];
        mTimeOutArray = new String[10];

        // Обновляем в цикле, по числу виджетов
        for (int id : appWidgetIds) {
            // updateWidget closes dbHelper at its end, so each iteration reopens it and reassigns
            // db.
            updateWidget(context, appWidgetManager, id);
        }

        // закрываем БД
        dbHelper.close();

        Log.d(LOG_TAG, "mCurrentDay = " + mCurrentDay);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * Renders one widget id. It reads the day number from the "week_number" preferences, fills
     * lesson and mission from that day's table, and fills the lesson times from time_table. It
     * then pushes the RemoteViews with four click intents. Requires onUpdate to have created
     * dbHelper and sized the arrays first.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int widgetID) {

        Log.d(LOG_TAG, "updateWidget");

        // Needed because the previous call for another widget id closed dbHelper at its end;
        // getWritableDatabase opens it again.
        db = dbHelper.getWritableDatabase();

        // Объект для хранения номера выбранного пользователем дня недели
        SharedPreferences sPref = context.getSharedPreferences("week_number", Context.MODE_PRIVATE);


        // считываем из файла настроек "week_number" выбранный день недели:
        // текущий день или день, выбранный стрелками виджета
        String weekNumber = sPref.getString("week", "");
        // переделем в int
        int currentDay = Integer.parseInt(weekNumber);


        // parseInt throws NumberFormatException if "week" was never written; onUpdate writes it on
        // an ordinary refresh before calling here. A value outside 1..7 matches no case, so
        // header_txt, mTimeIn and mTimeOut keep whatever the previous call left.
        switch (currentDay) {
            // Every case follows the same pattern. It reads that day's table into lesson and
            // mission by id, picks the lesson-time columns from that day's "choice_of_option_..."
            // preference, and sets the header.
            case 1:

                // Подключаемся к таблице воскресенья
                Cursor c0 = db.query("sunday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c0.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c0.getColumnIndex("id");
                    int lessonColIndex = c0.getColumnIndex("lesson");
                    int homeworkColIndex = c0.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        // Ids start at 1, so id 1 lands in slot 0. An id below 1 or above
                        // mLengthTable throws ArrayIndexOutOfBoundsException. A later row with the
                        // same id overwrites the earlier one.
                        q = c0.getInt(idColIndex);

                        lesson[q - 1] = c0.getString(lessonColIndex);
                        mission[q - 1] = c0.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c0.moveToNext());
                }
                // закрываем курсор
                c0.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_sunday", "");
                // Only the exact string "1" selects the time_in_1/time_out_1 columns. An unset
                // preference ("") or any other value falls back to the second set.
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }

                header_txt = "Воскресенье";
                break;

            case 2:

                // Подключаемся к таблице понедельника
                Cursor c = db.query("monday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c.getColumnIndex("id");
                    int lessonColIndex = c.getColumnIndex("lesson");
                    int homeworkColIndex = c.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        q = c.getInt(idColIndex);

                        lesson[q - 1] = c.getString(lessonColIndex);
                        mission[q - 1] = c.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c.moveToNext());
                }
                // закрываем курсор
                c.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_monday", "");
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }

                header_txt = "Понедельник";
                break;

            case 3:

                // Подключаемся к таблице вторника
                Cursor c2 = db.query("tuesday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c2.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c2.getColumnIndex("id");
                    int lessonColIndex = c2.getColumnIndex("lesson");
                    int homeworkColIndex = c2.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        q = c2.getInt(idColIndex);

                        lesson[q - 1] = c2.getString(lessonColIndex);
                        mission[q - 1] = c2.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c2.moveToNext());
                }
                // закрываем курсор
                c2.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_tuesday", "");
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }

                header_txt = "Вторник";
                break;

            case 4:

                // Подключаемся к таблице среды
                Cursor c3 = db.query("wednesday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c3.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c3.getColumnIndex("id");
                    int lessonColIndex = c3.getColumnIndex("lesson");
                    int homeworkColIndex = c3.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        q = c3.getInt(idColIndex);

                        lesson[q - 1] = c3.getString(lessonColIndex);
                        mission[q - 1] = c3.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c3.moveToNext());
                }
                // закрываем курсор
                c3.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_wednesday", "");
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }

                header_txt = "Среда";
                break;

            case 5:

                // Подключаемся к таблице четверга
                Cursor c4 = db.query("thursday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c4.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c4.getColumnIndex("id");
                    int lessonColIndex = c4.getColumnIndex("lesson");
                    int homeworkColIndex = c4.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        q = c4.getInt(idColIndex);

                        lesson[q - 1] = c4.getString(lessonColIndex);
                        mission[q - 1] = c4.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c4.moveToNext());
                }
                // закрываем курсор
                c4.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_thursday", "");
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }

                header_txt = "Четверг";
                break;

            case 6:

                // Подключаемся к таблице пятницы
                Cursor c5 = db.query("friday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c5.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c5.getColumnIndex("id");
                    int lessonColIndex = c5.getColumnIndex("lesson");
                    int homeworkColIndex = c5.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        q = c5.getInt(idColIndex);

                        lesson[q - 1] = c5.getString(lessonColIndex);
                        mission[q - 1] = c5.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c5.moveToNext());
                }
                // закрываем курсор
                c5.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_friday", "");
                if (mChoiceOption.equals("1")) {
                    mTimeIn = "time_in_1";
                    mTimeOut = "time_out_1";
                } else {
                    mTimeIn = "time_in_2";
                    mTimeOut = "time_out_2";
                }

                header_txt = "Пятница";
                break;

            case 7:

                // Подключаемся к таблице субботы
                Cursor c6 = db.query("saturday_table", null, null, null, null, null, null);

                // ставим позицию курсора на первую строку выборки
                // если в выборке нет строк, вернется false
                if (c6.moveToFirst()) {

                    // определяем номера столбцов по имени в выборке
                    int idColIndex = c6.getColumnIndex("id");
                    int lessonColIndex = c6.getColumnIndex("lesson");
                    int homeworkColIndex = c6.getColumnIndex("homework");

                    // переменная q хранит порядковый номер записи
                    int q;

                    // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
                    do {// присваиваем q значение порядкового номера записи
                        q = c6.getInt(idColIndex);

                        lesson[q - 1] = c6.getString(lessonColIndex);
                        mission[q - 1] = c6.getString(homeworkColIndex);
                        // переходим к следующей строке
                        // если перехода нет - выходим из цикла
                    } while (c6.moveToNext());
                }
                // закрываем курсор
                c6.close();

                mTimeSelect = context.getSharedPreferences("for_time_select", Context.MODE_PRIVATE);
                mChoiceOption = mTimeSelect.getString("choice_of_option_saturday", "");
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

        // Подключаемся к таблице времени уроков
        Cursor c1 = db.query("time_table", null, null, null, null, null, null);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (c1.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int idColIndex = c1.getColumnIndex("id");
            // getColumnIndex returns -1 when the column named by mTimeIn or mTimeOut is absent,
            // and reading a column at -1 throws.
            int timeInColIndex = c1.getColumnIndex(mTimeIn);
            int timeOutColIndex = c1.getColumnIndex(mTimeOut);

            // переменная q хранит порядковый номер записи
            int q;

            // так как id у нас начинается с 1, то для нумерации массива вычитаем 1
            do {// присваиваем q значение порядкового номера записи
                // Same 1-based id mapping as the day tables, but this array has ten slots, so only
                // ids 1..10 fit.
                q = c1.getInt(idColIndex);

                mTimeInArray[q - 1] = c1.getString(timeInColIndex);
                mTimeOutArray[q - 1] = c1.getString(timeOutColIndex);
                // переходим к следующей строке
                // если перехода нет - выходим из цикла
            } while (c1.moveToNext());
        }
        // закрываем курсор
        c1.close();

        // Closed before building the views so nothing stays open between refreshes; the next
        // updateWidget call reopens it.
        dbHelper.close(); // закрываем БД

        // Получаем разметку виджета
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget);

        // заголовок - название дня недели
        widgetView.setTextViewText(R.id.header_widget, header_txt);

        // индексы десяти уроков дня в массивах
        int i_1 = mLengthTable-20;
        // The ten slots shown are indexes mLengthTable-20 through mLengthTable-11. For example,
        // with mLengthTable = 30 they are 10..19. The table therefore needs at least 20 rows for
        // i_1 to be non-negative. Each of these slots must also have been filled by a row, because
        // the checks below call trim() on them.
        int i_2 = mLengthTable-20 + 1;
        int i_3 = mLengthTable-20 + 2;
        int i_4 = mLengthTable-20 + 3;
        int i_5 = mLengthTable-20 + 4;
        int i_6 = mLengthTable-20 + 5;
        int i_7 = mLengthTable-20 + 6;
        int i_8 = mLengthTable-20 + 7;
        int i_9 = mLengthTable-20 + 8;
        int i_10 = mLengthTable-20 + 9;


        // записываем уроки и домашние задания
        widgetView.setTextViewText(R.id.lesson_1_widget, lesson[i_1]);
        widgetView.setTextViewText(R.id.lesson_2_widget, lesson[i_2]);
        widgetView.setTextViewText(R.id.lesson_3_widget, lesson[i_3]);
        widgetView.setTextViewText(R.id.lesson_4_widget, lesson[i_4]);
        widgetView.setTextViewText(R.id.lesson_5_widget, lesson[i_5]);
        widgetView.setTextViewText(R.id.lesson_6_widget, lesson[i_6]);
        widgetView.setTextViewText(R.id.lesson_7_widget, lesson[i_7]);
        widgetView.setTextViewText(R.id.lesson_8_widget, lesson[i_8]);
        widgetView.setTextViewText(R.id.lesson_9_widget, lesson[i_9]);
        widgetView.setTextViewText(R.id.lesson_10_widget, lesson[i_10]);

        widgetView.setTextViewText(R.id.mission_1_widget, mission[i_1]);
        widgetView.setTextViewText(R.id.mission_2_widget, mission[i_2]);
        widgetView.setTextViewText(R.id.mission_3_widget, mission[i_3]);
        widgetView.setTextViewText(R.id.mission_4_widget, mission[i_4]);
        widgetView.setTextViewText(R.id.mission_5_widget, mission[i_5]);
        widgetView.setTextViewText(R.id.mission_6_widget, mission[i_6]);
        widgetView.setTextViewText(R.id.mission_7_widget, mission[i_7]);
        widgetView.setTextViewText(R.id.mission_8_widget, mission[i_8]);
        widgetView.setTextViewText(R.id.mission_9_widget, mission[i_9]);
        widgetView.setTextViewText(R.id.mission_10_widget, mission[i_10]);

        // если нет записи о предмете или не заполнено ни время начала, ни время окончания,
        // то выводим пустое время, иначе выводим время урока

        if (lesson[i_1].trim().length() != 0) {
            // Time slot k always comes from mTimeInArray[k-1], not from index i_k: times follow
            // the lesson's position in the day, while names come from the offset range above. The
            // pair is shown when the lesson name is non-blank and at least one end is non-blank.
            // For example, a start of "8:00" with an empty end shows "8:00 - ".
            if (mTimeInArray[0].trim().length() != 0 || mTimeOutArray[0].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_1_widget, mTimeInArray[0]+
                        " - "+mTimeOutArray[0]);
            } else {
                widgetView.setTextViewText(R.id.time_1_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_1_widget, "");
        }

        if (lesson[i_2].trim().length() != 0) {
            if (mTimeInArray[1].trim().length() != 0 || mTimeOutArray[1].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_2_widget, mTimeInArray[1]+
                        " - "+mTimeOutArray[1]);
            } else {
                widgetView.setTextViewText(R.id.time_2_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_2_widget, "");
        }

        if (lesson[i_3].trim().length() != 0) {
            if (mTimeInArray[2].trim().length() != 0 || mTimeOutArray[2].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_3_widget, mTimeInArray[2]+
                        " - "+mTimeOutArray[2]);
            } else {
                widgetView.setTextViewText(R.id.time_3_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_3_widget, "");
        }

        if (lesson[i_4].trim().length() != 0) {
            if (mTimeInArray[3].trim().length() != 0 || mTimeOutArray[3].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_4_widget, mTimeInArray[3]+
                        " - "+mTimeOutArray[3]);
            } else {
                widgetView.setTextViewText(R.id.time_4_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_4_widget, "");
        }

        if (lesson[i_5].trim().length() != 0) {
            if (mTimeInArray[4].trim().length() != 0 || mTimeOutArray[4].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_5_widget, mTimeInArray[4]+
                        " - "+mTimeOutArray[4]);
            } else {
                widgetView.setTextViewText(R.id.time_5_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_5_widget, "");
        }

        if (lesson[i_6].trim().length() != 0) {
            if (mTimeInArray[5].trim().length() != 0 || mTimeOutArray[5].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_6_widget, mTimeInArray[5]+
                        " - "+mTimeOutArray[5]);
            } else {
                widgetView.setTextViewText(R.id.time_6_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_6_widget, "");
        }

        if (lesson[i_7].trim().length() != 0) {
            if (mTimeInArray[6].trim().length() != 0 || mTimeOutArray[6].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_7_widget, mTimeInArray[6]+
                        " - "+mTimeOutArray[6]);
            } else {
                widgetView.setTextViewText(R.id.time_7_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_7_widget, "");
        }

        if (lesson[i_8].trim().length() != 0) {
            if (mTimeInArray[7].trim().length() != 0 || mTimeOutArray[7].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_8_widget, mTimeInArray[7]+
                        " - "+mTimeOutArray[7]);
            } else {
                widgetView.setTextViewText(R.id.time_8_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_8_widget, "");
        }

        if (lesson[i_9].trim().length() != 0) {
            if (mTimeInArray[8].trim().length() != 0 || mTimeOutArray[8].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_9_widget, mTimeInArray[8]+
                        " - "+mTimeOutArray[8]);
            } else {
                widgetView.setTextViewText(R.id.time_9_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_9_widget, "");
        }

        if (lesson[i_10].trim().length() != 0) {
            if (mTimeInArray[9].trim().length() != 0 || mTimeOutArray[9].trim().length() != 0) {
                widgetView.setTextViewText(R.id.time_10_widget, mTimeInArray[9]+
                        " - "+mTimeOutArray[9]);
            } else {
                widgetView.setTextViewText(R.id.time_10_widget, "");
            }
        } else {
            widgetView.setTextViewText(R.id.time_10_widget, "");
        }


        // PendingIntent для кнопки "Влево": шлёт broadcast этому же виджету
        Intent countIntent = new Intent(context, Widget.class);
        // All four PendingIntents use widgetID as the request code. They stay distinct because
        // their actions differ, and Intent matching ignores extras. The per-widget request code is
        // what keeps two widgets' intents apart. With flags 0 a matching existing PendingIntent is
        // reused as it is; its EXTRA_APPWIDGET_ID already equals the request code, so nothing
        // stale is sent.
        countIntent.setAction(ACTION_LEFT);
        countIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
                widgetID, countIntent, 0);

        // аналогично для кнопки "Вправо"
        countIntent = new Intent(context, Widget.class);
        countIntent.setAction(ACTION_RIGHT);
        countIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        PendingIntent pIntent2 = PendingIntent.getBroadcast(context,
                widgetID, countIntent, 0);

        // аналогично для кнопки "Обновить"
        countIntent = new Intent(context, Widget.class);
        countIntent.setAction(ACTION_UPDATE);
        countIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        PendingIntent pIntent3 = PendingIntent.getBroadcast(context,
                widgetID, countIntent, 0);

        // аналогично для всего "body" виджета, при нажатии на который запускается MainActivity
        countIntent = new Intent(context, Widget.class);
        // The body click reaches this receiver first rather than MainActivity directly, so
        // onReceive can attach the currently shown day as the "day" extra.
        countIntent.setAction(ACTION_GO_TO_APP);
        countIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        PendingIntent pIntent4 = PendingIntent.getBroadcast(context,
                widgetID, countIntent, 0);


        // привязываем PendingIntent к элементам виджета
        widgetView.setOnClickPendingIntent(R.id.widgetLeft, pIntent);
        widgetView.setOnClickPendingIntent(R.id.widgetRight, pIntent2);
        widgetView.setOnClickPendingIntent(R.id.widgetRefresh, pIntent3);
        widgetView.setOnClickPendingIntent(R.id.linearLayoutWidgetBody, pIntent4);

        // обновляем виджет
        appWidgetManager.updateAppWidget(widgetID, widgetView);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d(LOG_TAG, "onReceive");

        // check action
        if ((intent.getAction().equalsIgnoreCase(ACTION_LEFT)
                || intent.getAction().equalsIgnoreCase(ACTION_RIGHT)
                || intent.getAction().equalsIgnoreCase(ACTION_GO_TO_APP)
                || intent.getAction().equalsIgnoreCase(ACTION_UPDATE))
                    ) {
            // Reached for the widget's own actions, also in a fresh process; onUpdate below
            // reopens the database and sizes the arrays.
            int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

            Bundle extras = intent.getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
            }

            // A broadcast without the widget id extra changes nothing.
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // Объект для хранения номера выбранного пользователем дня недели
                SharedPreferences sPref = context.getSharedPreferences("week_number", Context.MODE_PRIVATE);

                // читаем номер дня недели из настроечного файла
                String weekNumber = sPref.getString("week", "");
                // переделем в int
                int numberOfWeek = Integer.parseInt(weekNumber);

                // Left steps back one day and wraps from 1 to 7, so Sunday (1) becomes Saturday
                // (7). Right steps forward and wraps from 7 to 1. mCurrentDay is set to the new
                // day only so that onUpdate does not reset "week" to today.
                if (numberOfWeek >= 1 && intent.getAction().equalsIgnoreCase(ACTION_LEFT)) {
                    if (numberOfWeek > 1)
                        numberOfWeek--;
                    else if (numberOfWeek == 1) {
                        numberOfWeek = 7;
                    }
                    mCurrentDay = numberOfWeek;
                } else if (numberOfWeek <= 7 && intent.getAction().equalsIgnoreCase(ACTION_RIGHT)) {
                    if (numberOfWeek < 7) {
                        numberOfWeek++;
                    } else if (numberOfWeek == 7) {
                        numberOfWeek = 1;
                    }
                    mCurrentDay = numberOfWeek;
                }else if (intent.getAction().equalsIgnoreCase(ACTION_UPDATE)) {
                    // узнать текущий день
                    int week = new GregorianCalendar().get(Calendar.DAY_OF_WEEK);
                    // ACTION_UPDATE returns to today's day. The local week above shadows the
                    // static field, which keeps its old value.
                    numberOfWeek = week;
                    mCurrentDay = numberOfWeek;
                }else if (intent.getAction().equalsIgnoreCase(ACTION_GO_TO_APP)) {
                    Log.d(LOG_TAG, "Widget Pressed Main Frame");
                    Intent intentStart = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
                    // context. CLEAR_TOP reuses an existing MainActivity by removing activities
                    // above it. The day passed is the one currently shown, and it is stored back
                    // unchanged below.
                    intentStart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentStart.putExtra("day", numberOfWeek);
                    context.startActivity(intentStart);
                    // 9 is not a day number. It only has to differ from 100 so that the following
                    // onUpdate keeps the stored day.
                    mCurrentDay = 9;
                }

                Log.d(LOG_TAG, "numberOfWeek = " + numberOfWeek);

                // Written before onUpdate because updateWidget reads "week" back from these
                // preferences. apply() updates the in-memory value at once, so that read sees it
                // even though the disk write is asynchronous.
                SharedPreferences.Editor ed = sPref.edit();
                ed.putString("week", Integer.toString(numberOfWeek));
                ed.apply();

                AppWidgetManager mgr = AppWidgetManager.getInstance(context);

                // cause update
                int[] appIds = {mAppWidgetId};
                // Only the widget that was clicked is re-rendered.
                onUpdate(context, mgr, appIds);

                // Restored so that the next ordinary refresh resets the shown day to today.
                mCurrentDay = 100;
            }

        } else {
            // произвольно вызываем onUpdate
            // например первый вход
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            // The fixed id 0 is passed through to updateAppWidget as it is; the ids of the placed
            // widgets are not looked up on this path.
            int[] appIds = {0};
            onUpdate(context, mgr, appIds);
        }
    }
}
