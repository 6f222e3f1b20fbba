/*
 * Copies diary rows (lesson, homework, score, date, color) from the old SQLite database myDB1 into
 * db_1, on a worker thread started by onStartCommand. someTask fixes the order of the work. First
 * onLoadOldDb reads the seven day tables and seven next-week tables into instance arrays indexed
 * by id minus one. Then the current week's Monday and each day's next-week date are computed, and
 * onSaveToCurrentDbAllItems writes everything into the same-named day tables of db_1 in one
 * transaction. The helpers share state only through instance fields, chiefly mLengthTable, which
 * onUpdate uses to decide how many old weeks exist and where each one lands as a ten-row block.
 */
package ru.selbevan.diary_two.service;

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

import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * Класс MyServiceLoadOldDb переносит данные из старой базы myDB1 в базу db_1.
 * mLengthTable - количество строк в таблицах myDB1, по 8 строк на неделю.
 */
public class MyServiceLoadOldDb extends Service {

    final String LOG_TAG = "myLogs";
    final String TABLE_NAME_MONDAY = "monday_table";
    final String TABLE_NAME_TUESDAY = "tuesday_table";
    final String TABLE_NAME_WEDNESDAY = "wednesday_table";
    final String TABLE_NAME_THURSDAY = "thursday_table";
    final String TABLE_NAME_FRIDAY = "friday_table";
    final String TABLE_NAME_SATURDAY = "saturday_table";
    final String TABLE_NAME_SUNDAY = "sunday_table";

    /**
     * Both databases are opened through the same DatabaseHelper, differing only by name; the seven
     * TABLE_NAME_ constants are used both for reading myDB1 and for writing db_1, while the next_
     * tables are read only from myDB1.
     */
    static final String OLD_DB = "myDB1";
    static final String MY_DB = "db_1";

    /**
     * Row count of the old Monday table, taken as the row count of every day table: it sizes all
     * current-day arrays and selects the branch in onUpdate (8, 16, or more than 16).
     */
    int mLengthTable;
    /**
     * Current week's Monday as dd.MM.yyyy, set in someTask before saving; onUpdate compares it by
     * string equality with the first old Monday date, so both must share that format.
     */
    String mTrueMonday;
    /**
     * db is myDB1, opened in someTask and queried by the two filling methods; db_2 is db_1, opened
     * and closed within onSaveToCurrentDbAllItems.
     */
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper_2;
    SQLiteDatabase db_2;

    /**
     * Current-day arrays, each of length mLengthTable; element i holds the old row whose id is i +
     * 1 and stays null if the table has no such row.
     */
    String[] mLessonsArray_Monday;
    String[] mLessonsArray_Tuesday;
    String[] mLessonsArray_Wednesday;
    String[] mLessonsArray_Thursday;
    String[] mLessonsArray_Friday;
    String[] mLessonsArray_Saturday;
    String[] mLessonsArray_Sunday;
    /**
     * Next-week arrays always hold 8 entries, for ids 1-8 of the old next_ tables; there are no
     * score or date arrays for them because onUpdate gives every next-week row one shared date and
     * an empty score.
     */
    String[] mLessonsArray_Monday_Next;
    String[] mLessonsArray_Tuesday_Next;
    String[] mLessonsArray_Wednesday_Next;
    String[] mLessonsArray_Thursday_Next;
    String[] mLessonsArray_Friday_Next;
    String[] mLessonsArray_Saturday_Next;
    String[] mLessonsArray_Sunday_Next;

    String[] mHomeworkArray_Monday;
    String[] mHomeworkArray_Tuesday;
    String[] mHomeworkArray_Wednesday;
    String[] mHomeworkArray_Thursday;
    String[] mHomeworkArray_Friday;
    String[] mHomeworkArray_Saturday;
    String[] mHomeworkArray_Sunday;
    String[] mHomeworkArray_Monday_Next;
    String[] mHomeworkArray_Tuesday_Next;
    String[] mHomeworkArray_Wednesday_Next;
    String[] mHomeworkArray_Thursday_Next;
    String[] mHomeworkArray_Friday_Next;
    String[] mHomeworkArray_Saturday_Next;
    String[] mHomeworkArray_Sunday_Next;

    String[] mScoreArray_Monday;
    String[] mScoreArray_Tuesday;
    String[] mScoreArray_Wednesday;
    String[] mScoreArray_Thursday;
    String[] mScoreArray_Friday;
    String[] mScoreArray_Saturday;
    String[] mScoreArray_Sunday;

    /**
     * Element 0 of each date array is taken as that day's first date, both to derive the next-week
     * date and, for Monday, to compare with mTrueMonday.
     */
    String[] mDateArray_Monday;
    String[] mDateArray_Tuesday;
    String[] mDateArray_Wednesday;
    String[] mDateArray_Thursday;
    String[] mDateArray_Friday;
    String[] mDateArray_Saturday;
    String[] mDateArray_Sunday;

    String[] mColorArray_Monday;
    String[] mColorArray_Tuesday;
    String[] mColorArray_Wednesday;
    String[] mColorArray_Thursday;
    String[] mColorArray_Friday;
    String[] mColorArray_Saturday;
    String[] mColorArray_Sunday;
    String[] mColorArray_Monday_Next;
    String[] mColorArray_Tuesday_Next;
    String[] mColorArray_Wednesday_Next;
    String[] mColorArray_Thursday_Next;
    String[] mColorArray_Friday_Next;
    String[] mColorArray_Saturday_Next;
    String[] mColorArray_Sunday_Next;

    /**
     * One date per day, seven days after element 0 of the matching mDateArray_ array; filled by
     * onCreateNextDate and passed to onUpdate as mDateArrayNext.
     */
    String mMondayDateNext;
    String mTuesdayDateNext;
    String mWednesdayDateNext;
    String mThursdayDateNext;
    String mFridayDateNext;
    String mSaturdayDateNext;
    String mSundayDateNext;

    public MyServiceLoadOldDb() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Log.d(LOG_TAG, "onStartCommand");
        // The migration runs on its own thread, so the main thread is not held while it reads and
        // writes. The service then stops itself, so a finished migration is not delivered again;
        // if the process is killed while it runs, the intent is delivered again and someTask runs
        // once more, and an unfinished write was rolled back with its transaction.
        new Thread(new Runnable() {
            @Override
            public void run() {
                someTask();
                stopSelf(startId);
            }
        }).start();
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind");
        return null;
    }

    /**
     * Order matters here: db must be open before onLoadOldDb queries it, onLoadOldDb fills the
     * arrays that onCreateNextDate reads, and mTrueMonday and the next dates must be set before
     * onSaveToCurrentDbAllItems hands them to onUpdate.
     */
    void someTask() {
        mDatabaseHelper = new DatabaseHelper(getApplicationContext(), OLD_DB);
        db = mDatabaseHelper.getWritableDatabase();

        onLoadOldDb();

        // Logging only; entries are null where the old Sunday table had no row for that id.
        for (String obLoadTable : mHomeworkArray_Sunday) {
            Log.d(LOG_TAG, "Load Old Db Result = " + obLoadTable);
        }
        // дата понедельника текущей недели
        Calendar cal = new GregorianCalendar();
        // DAY_OF_WEEK treats Sunday as the first day, so Sunday steps back 6 days to the Monday
        // before it rather than forward; on a Thursday, for example, the calendar moves back 3
        // days. Only the date part is used below, so the time of day does not matter.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                cal.add(Calendar.DAY_OF_YEAR, -6);
                break;
            case Calendar.MONDAY:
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
        // Same pattern as onCreateDate uses, so mTrueMonday can be compared as plain text with the
        // dates that method parses and produces.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        mTrueMonday = sdf.format(cal.getTime());

        // Must follow onLoadOldDb, since it reads element 0 of each date array.
        onCreateNextDate();

        // Runs last, once every value it passes to onUpdate is ready.
        onSaveToCurrentDbAllItems();

        // Reads element 0 of the Monday dates, so it needs the old Monday table to have at least
        // one row.
        Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday +
                "\r\nmDateArray_Monday[0] = " + mDateArray_Monday[0]);
    }

    //Load old database
    void onLoadOldDb() {
        String sql = "select * from " + TABLE_NAME_MONDAY;
        Cursor cursor = db.rawQuery(sql, null);
        // Only the Monday table is counted, so every day table's ids must lie in 1..mLengthTable,
        // because onFillingArrays stores each row at id minus one.
        mLengthTable = cursor.getCount();
        cursor.close();

        Log.d(LOG_TAG, "OLD_DB Length = " + mLengthTable);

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

        // Next-week tables are read into fixed 8-slot arrays whatever mLengthTable is, so their
        // ids must be 1-8.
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

        // All fourteen reads run inside one transaction on db so they see the old database in a
        // single state; nothing is written, so committing changes no data.
        db.beginTransaction();
        try {
            onFillingArrays(TABLE_NAME_MONDAY, mLessonsArray_Monday, mHomeworkArray_Monday, mScoreArray_Monday,
                    mDateArray_Monday, mColorArray_Monday);
            onFillingArrays(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, mHomeworkArray_Tuesday, mScoreArray_Tuesday,
                    mDateArray_Tuesday, mColorArray_Tuesday);
            onFillingArrays(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, mHomeworkArray_Wednesday, mScoreArray_Wednesday,
                    mDateArray_Wednesday, mColorArray_Wednesday);
            onFillingArrays(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, mHomeworkArray_Thursday, mScoreArray_Thursday,
                    mDateArray_Thursday, mColorArray_Thursday);
            onFillingArrays(TABLE_NAME_FRIDAY, mLessonsArray_Friday, mHomeworkArray_Friday, mScoreArray_Friday,
                    mDateArray_Friday, mColorArray_Friday);
            onFillingArrays(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, mHomeworkArray_Saturday, mScoreArray_Saturday,
                    mDateArray_Saturday, mColorArray_Saturday);
            onFillingArrays(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, mHomeworkArray_Sunday, mScoreArray_Sunday,
                    mDateArray_Sunday, mColorArray_Sunday);
            onFillingArraysNext("next_monday_table", mLessonsArray_Monday_Next, mHomeworkArray_Monday_Next,
                    mColorArray_Monday_Next);
            onFillingArraysNext("next_tuesday_table", mLessonsArray_Tuesday_Next, mHomeworkArray_Tuesday_Next,
                    mColorArray_Tuesday_Next);
            onFillingArraysNext("next_wednesday_table", mLessonsArray_Wednesday_Next, mHomeworkArray_Wednesday_Next,
                    mColorArray_Wednesday_Next);
            onFillingArraysNext("next_thursday_table", mLessonsArray_Thursday_Next, mHomeworkArray_Thursday_Next,
                    mColorArray_Thursday_Next);
            onFillingArraysNext("next_friday_table", mLessonsArray_Friday_Next, mHomeworkArray_Friday_Next,
                    mColorArray_Friday_Next);
            onFillingArraysNext("next_saturday_table", mLessonsArray_Saturday_Next, mHomeworkArray_Saturday_Next,
                    mColorArray_Saturday_Next);
            onFillingArraysNext("next_sunday_table", mLessonsArray_Sunday_Next, mHomeworkArray_Sunday_Next,
                    mColorArray_Sunday_Next);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as onFillingArrays but reading only lesson, homework and color from a next_ table. Each
     * row is stored into slot id minus one of the caller's arrays; nothing is returned.
     */
    public void onFillingArraysNext(String tableName, String[] arrayLesson, String[] arrayHomework,
                                    String[] arrayColor)
    {
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        // An empty table leaves the arrays untouched, so their slots stay null.
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int lessonColIndex = cursor.getColumnIndex("lesson");
            int homeworkColIndex = cursor.getColumnIndex("homework");
            int colorColIndex = cursor.getColumnIndex("color");

            do {
                // Ids are 1-based: id 1 goes to slot 0, id 8 to slot 7. An id of 0 or above 8
                // falls outside the array and throws ArrayIndexOutOfBoundsException.
                int index = (cursor.getInt(idColIndex))-1;
                    arrayLesson[index] = cursor.getString(lessonColIndex);
                    arrayHomework[index] = cursor.getString(homeworkColIndex);
                    arrayColor[index] = cursor.getString(colorColIndex);
            } while (cursor.moveToNext());

        }
        cursor.close();
    }

    /**
     * Reads every row of one old day table into the five given arrays, placing each row by its id
     * rather than by cursor order, so rows stored out of order still land in id order.
     */
    public void onFillingArrays(String tableName, String[] arrayLesson, String[] arrayHomework,
                                String[] arrayScore, String[] arrayDate, String[] arrayColor)
    {
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int lessonColIndex = cursor.getColumnIndex("lesson");
            int homeworkColIndex = cursor.getColumnIndex("homework");
            int scoreColIndex = cursor.getColumnIndex("score");
            int dateColIndex = cursor.getColumnIndex("date");
            int colorColIndex = cursor.getColumnIndex("color");

            do {
                // Slot is id minus 1; with mLengthTable of 16, ids 1-16 fill slots 0-15, and any
                // id outside 1..mLengthTable throws.
                int index = (cursor.getInt(idColIndex))-1;
                arrayLesson[index] = cursor.getString(lessonColIndex);
                arrayHomework[index] = cursor.getString(homeworkColIndex);
                arrayScore[index] = cursor.getString(scoreColIndex);
                arrayDate[index] = cursor.getString(dateColIndex);
                arrayColor[index] = cursor.getString(colorColIndex);
            } while (cursor.moveToNext());

        }
        cursor.close();
    }

    //перенести данные из массивов в новую базу
    void onSaveToCurrentDbAllItems() {
        // A separate helper for db_1, closed in the finally block whatever the outcome.
        mDatabaseHelper_2 = new DatabaseHelper(getApplicationContext(), MY_DB);
        db_2 = mDatabaseHelper_2.getWritableDatabase();
        // One transaction covers all seven tables: if any onUpdate throws, endTransaction runs
        // without setTransactionSuccessful, so no day table is left half-written, and the
        // exception then propagates out of someTask.
        db_2.beginTransaction();

        try {
            onUpdate(TABLE_NAME_MONDAY, mLessonsArray_Monday, mHomeworkArray_Monday, mScoreArray_Monday,
                    mDateArray_Monday, mColorArray_Monday, mLessonsArray_Monday_Next, mHomeworkArray_Monday_Next,
                    mColorArray_Monday_Next, mMondayDateNext);

            onUpdate(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, mHomeworkArray_Tuesday, mScoreArray_Tuesday,
                    mDateArray_Tuesday, mColorArray_Tuesday, mLessonsArray_Tuesday_Next, mHomeworkArray_Tuesday_Next,
                    mColorArray_Tuesday_Next, mTuesdayDateNext);

            onUpdate(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, mHomeworkArray_Wednesday, mScoreArray_Wednesday,
                    mDateArray_Wednesday, mColorArray_Wednesday, mLessonsArray_Wednesday_Next, mHomeworkArray_Wednesday_Next,
                    mColorArray_Wednesday_Next, mWednesdayDateNext);

            onUpdate(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, mHomeworkArray_Thursday, mScoreArray_Thursday,
                    mDateArray_Thursday, mColorArray_Thursday, mLessonsArray_Thursday_Next, mHomeworkArray_Thursday_Next,
                    mColorArray_Thursday_Next, mThursdayDateNext);

            onUpdate(TABLE_NAME_FRIDAY, mLessonsArray_Friday, mHomeworkArray_Friday, mScoreArray_Friday,
                    mDateArray_Friday, mColorArray_Friday, mLessonsArray_Friday_Next, mHomeworkArray_Friday_Next,
                    mColorArray_Friday_Next, mFridayDateNext);

            onUpdate(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, mHomeworkArray_Saturday, mScoreArray_Saturday,
                    mDateArray_Saturday, mColorArray_Saturday, mLessonsArray_Saturday_Next, mHomeworkArray_Saturday_Next,
                    mColorArray_Saturday_Next, mSaturdayDateNext);

            onUpdate(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, mHomeworkArray_Sunday, mScoreArray_Sunday,
                    mDateArray_Sunday, mColorArray_Sunday, mLessonsArray_Sunday_Next, mHomeworkArray_Sunday_Next,
                    mColorArray_Sunday_Next, mSundayDateNext);
            db_2.setTransactionSuccessful();
        } finally {
            Log.d(LOG_TAG, "Finally");
            db_2.endTransaction();
            mDatabaseHelper_2.close();
        }
    }

    /**
     * Writes one day's data into tableName in db_1. The Past arrays hold consecutive 8-row old
     * weeks (slots 0-7 the first, 8-15 the second, and so on); the Next arrays hold the following
     * week. The first two ten-id blocks are rewritten in place with update, and further weeks are
     * added with insert.
     */
    void onUpdate(String tableName, String[] mLessonsArrayPast, String[] mHomeworkArrayPast, String[] mScoreArrayPast,
                  String[] mDateArrayPast, String[] mColorArrayPast, String[] mLessonsArrayNext,
                  String[] mHomeworkArrayNext, String[] mColorArrayNext, String mDateArrayNext) {
        // Only 8, 16 and over 16 are handled; for any other count, such as 0 or 12, this table in
        // db_1 is left as it was.
        if (mLengthTable == 8) {
            ContentValues cv = new ContentValues();

            // Slots 0-7 go to ids 1-8. One ContentValues is reused, but each iteration sets all
            // five keys, so no value from the previous row carries over.
            for (int index = 0; index<8 ; index++){
                String id = Integer.toString(index+1);

                cv.put("date", mDateArrayPast[index]);
                cv.put("score", mScoreArrayPast[index]);
                cv.put("color", mColorArrayPast[index]);
                cv.put("lesson", mLessonsArrayPast[index]);
                cv.put("homework", mHomeworkArrayPast[index]);
                // update only changes a row that already has this id and never creates one, so ids
                // 1-8 and 11-18 must already exist in db_1.
                db_2.update(tableName, cv, "id = ?", new String[]{id});
            }

            // In the 8-row case, the next week goes into the second block, ids 11-18, all dated
            // mDateArrayNext, with an empty score.
            for (int index = 0; index<8 ; index++){
                String id = Integer.toString(index + 11);
                cv.put("date", mDateArrayNext);
                cv.put("score", "");
                cv.put("color", mColorArrayNext[index]);
                cv.put("lesson", mLessonsArrayNext[index]);
                cv.put("homework", mHomeworkArrayNext[index]);
                db_2.update(tableName, cv, "id = ?", new String[]{id});
            }
            cv.clear();
        } else if (mLengthTable == 16) {

            ContentValues cv = new ContentValues();

            // With two old weeks the halves swap: slots 8-15 go to ids 1-8 and slots 0-7 go to ids
            // 11-18 in the next loop; the row in slot 9, for example, lands on id 2.
            for (int indexBefore16 = 0, indexAfter16 = 8; indexBefore16<8 ; indexBefore16++, indexAfter16++){
                String id = Integer.toString(indexBefore16+1);

                cv.put("date", mDateArrayPast[indexAfter16]);
                cv.put("score", mScoreArrayPast[indexAfter16]);
                cv.put("color", mColorArrayPast[indexAfter16]);
                cv.put("lesson", mLessonsArrayPast[indexAfter16]);
                cv.put("homework", mHomeworkArrayPast[indexAfter16]);
                db_2.update(tableName, cv, "id = ?", new String[]{id});
            }

            for (int index = 0; index<8 ; index++){
                String id = Integer.toString(index + 11);
                cv.put("date", mDateArrayPast[index]);
                cv.put("score", mScoreArrayPast[index]);
                cv.put("color", mColorArrayPast[index]);
                cv.put("lesson", mLessonsArrayPast[index]);
                cv.put("homework", mHomeworkArrayPast[index]);
                db_2.update(tableName, cv, "id = ?", new String[]{id});
            }

            // The next week is appended as a new ten-row block: eight rows with mDateArrayNext and
            // an empty score, then two blank rows with color and image fields set to 0, keeping
            // each week ten rows long.
            for (int index = 0; index < 10; index++) {
                if (index < 8) {
                    cv.put("date", mDateArrayNext);
                    cv.put("score", "");
                    cv.put("color", mColorArrayNext[index]);
                    cv.put("lesson", mLessonsArrayNext[index]);
                    cv.put("image_1", "0");
                    cv.put("image_2", "0");
                    cv.put("image_3", "0");
                    cv.put("homework", mHomeworkArrayNext[index]);
                } else {
                    cv.put("date", "");
                    cv.put("score", "");
                    cv.put("color", "0");
                    cv.put("lesson", "");
                    cv.put("image_1", "0");
                    cv.put("image_2", "0");
                    cv.put("image_3", "0");
                    cv.put("homework", "");
                }
                // cv never carries an id key, so the database assigns the id of each inserted row.
                db_2.insert(tableName, null, cv);
            }

            cv.clear();

        } else if (mLengthTable > 16) {
            ContentValues cv = new ContentValues();

            // For three or more old weeks, slots 8-15 go to ids 1-8 and, in the next loop, slots
            // 16-23 go to ids 11-18.
            for (int indexBefore16 = 0, indexAfter16 = 8; indexBefore16<8 ; indexBefore16++, indexAfter16++){
                String id = Integer.toString(indexBefore16+1);

                cv.put("date", mDateArrayPast[indexAfter16]);
                cv.put("score", mScoreArrayPast[indexAfter16]);
                cv.put("color", mColorArrayPast[indexAfter16]);
                cv.put("lesson", mLessonsArrayPast[indexAfter16]);
                cv.put("homework", mHomeworkArrayPast[indexAfter16]);
                db_2.update(tableName, cv, "id = ?", new String[]{id});
            }

            for (int indexBefore16 = 0, indexAfter16 = 16; indexBefore16<8 ; indexBefore16++, indexAfter16++){
                String id = Integer.toString(indexBefore16 + 11);
                cv.put("date", mDateArrayPast[indexAfter16]);
                cv.put("score", mScoreArrayPast[indexAfter16]);
                cv.put("color", mColorArrayPast[indexAfter16]);
                cv.put("lesson", mLessonsArrayPast[indexAfter16]);
                cv.put("homework", mHomeworkArrayPast[indexAfter16]);
                db_2.update(tableName, cv, "id = ?", new String[]{id});
            }

            // Each later old week, from slot 24 on, is inserted as a ten-row block. The loop stops
            // only when indexWeek equals mLengthTable, so the count must be a multiple of 8: 40
            // inserts slots 24-31 and then 32-39 before stopping, while 24 skips the loop.
            int indexWeek = 24;
            while (mLengthTable!=indexWeek) {

                // Inner positions 8 and 9 are the two blank padding rows; indexAfter16 also
                // advances past them but is only read for the first eight.
                for (int indexBefore16 = 0, indexAfter16 = indexWeek; indexBefore16 < 10; indexBefore16++, indexAfter16++) {
                    if (indexBefore16 < 8) {
                        cv.put("date", mDateArrayPast[indexAfter16]);
                        cv.put("score", mScoreArrayPast[indexAfter16]);
                        cv.put("color", mColorArrayPast[indexAfter16]);
                        cv.put("lesson", mLessonsArrayPast[indexAfter16]);
                        cv.put("image_1", "0");
                        cv.put("image_2", "0");
                        cv.put("image_3", "0");
                        cv.put("homework", mHomeworkArrayPast[indexAfter16]);
                    } else {
                        cv.put("date", "");
                        cv.put("score", "");
                        cv.put("color", "0");
                        cv.put("lesson", "");
                        cv.put("image_1", "0");
                        cv.put("image_2", "0");
                        cv.put("image_3", "0");
                        cv.put("homework", "");
                    }
                    db_2.insert(tableName, null, cv);
                }
                indexWeek+=8;
            }

            // The first old week, slots 0-7, is inserted after all later weeks, again padded to
            // ten rows.
            for (int index = 0; index < 10; index++) {
                    if (index < 8) {
                        cv.put("date", mDateArrayPast[index]);
                        cv.put("score", mScoreArrayPast[index]);
                        cv.put("color", mColorArrayPast[index]);
                        cv.put("lesson", mLessonsArrayPast[index]);
                        cv.put("image_1", "0");
                        cv.put("image_2", "0");
                        cv.put("image_3", "0");
                        cv.put("homework", mHomeworkArrayPast[index]);
                    } else {
                        cv.put("date", "");
                        cv.put("score", "");
                        cv.put("color", "0");
                        cv.put("lesson", "");
                        cv.put("image_1", "0");
                        cv.put("image_2", "0");
                        cv.put("image_3", "0");
                        cv.put("homework", "");
                    }
                    db_2.insert(tableName, null, cv);
            }

            // The next week comes last, with an empty score, as in the 16 branch.
            for (int index = 0; index < 10; index++) {
                if (index < 8) {
                    cv.put("date", mDateArrayNext);
                    cv.put("score", "");
                    cv.put("color", mColorArrayNext[index]);
                    cv.put("lesson", mLessonsArrayNext[index]);
                    cv.put("image_1", "0");
                    cv.put("image_2", "0");
                    cv.put("image_3", "0");
                    cv.put("homework", mHomeworkArrayNext[index]);
                } else {
                    cv.put("date", "");
                    cv.put("score", "");
                    cv.put("color", "0");
                    cv.put("lesson", "");
                    cv.put("image_1", "0");
                    cv.put("image_2", "0");
                    cv.put("image_3", "0");
                    cv.put("homework", "");
                }
                db_2.insert(tableName, null, cv);
            }

            // When the first stored Monday date is not the current week's Monday, two more blank
            // ten-row blocks (20 rows) are appended. The check reads the Monday array for every
            // day table, so all seven tables get the same padding or none.
            if (!mTrueMonday.equals(mDateArray_Monday[0])) {
                int max = 20;
                for (int index = 1; index <= max; index++) {
                    cv.put("date", "");
                    cv.put("score", "");
                    cv.put("color", "0");
                    cv.put("lesson", "");
                    cv.put("image_1", "0");
                    cv.put("image_2", "0");
                    cv.put("image_3", "0");
                    cv.put("homework", "");
                    db_2.insert(tableName, null, cv);
                }
            }
            cv.clear();
        }
    }

    //получить все следующие дни (по первым из базы)
    void onCreateNextDate() {
        // Each next date is derived from element 0 of a day's dates, so each old day table needs a
        // row with id 1 holding a date.
        mMondayDateNext = onCreateDate(mDateArray_Monday[0]);
        mTuesdayDateNext = onCreateDate(mDateArray_Tuesday[0]);
        mWednesdayDateNext = onCreateDate(mDateArray_Wednesday[0]);
        mThursdayDateNext = onCreateDate(mDateArray_Thursday[0]);
        mFridayDateNext = onCreateDate(mDateArray_Friday[0]);
        mSaturdayDateNext = onCreateDate(mDateArray_Saturday[0]);
        mSundayDateNext = onCreateDate(mDateArray_Sunday[0]);
    }

    //получить дату через неделю
    protected String onCreateDate(String day) {
        final int LENGTH_DAY = 2;
        // Parses by fixed character positions, so the input must be zero-padded dd.MM.yyyy: day
        // from chars 0-1, month from 3-4, year from 6 to the end.
        String year = day.substring(6);
        String month = day.substring(3, 5);
        String date = day.substring(0, LENGTH_DAY);
        int newDateYear = Integer.parseInt(year);
        // Calendar months are zero-based, so month text 01 becomes 0.
        int newDateMonth = Integer.parseInt(month) - 1;
        int newDateDate = Integer.parseInt(date);
        GregorianCalendar cal = new GregorianCalendar(newDateYear, newDateMonth, newDateDate);
        final int NEW_WEEK = 7;
        // Adding to DAY_OF_YEAR carries into month and year, so day 28 of a 31-day month becomes
        // day 4 of the following month.
        cal.add(Calendar.DAY_OF_YEAR, NEW_WEEK);
        // Output uses the same pattern as the input, so a result can itself be passed back to
        // onCreateDate.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String nextDay = sdf.format(cal.getTime());
        Log.d(LOG_TAG, "nextDay = " + nextDay);
        return nextDay;
    }

}
