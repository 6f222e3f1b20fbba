/*
 * Opens the SQLite database named by the start intent, loads the rows of seven per-day tables into
 * parallel string arrays, and adds new empty weeks after the latest stored one when needed.
 * someTask counts the Monday table's rows and sizes every day's arrays to that count, then fills
 * them through onFillingArrays. It then finds the current week's Monday and compares it with the
 * date at the head of each ten-row block of the Monday table. Depending on where it matches,
 * addingNewWeekToDb appends zero, one or two ten-row weeks to every day table, copying lesson
 * names from the last stored block. All work happens inside onStartCommand, on the shared db field
 * opened there.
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

public class MyService extends Service {

    final String LOG_TAG = "myLogs";

    /**
     * Row count of the Monday table, read once per run. It sizes the arrays of all seven days and
     * locates the last week as the rows from mLengthTable - 10 onward, so every table is treated
     * as if it had this many rows.
     */
    int mLengthTable;

    /**
     * Eight parallel arrays per day, one per column (lesson, homework, score, date, color, image_1
     * to image_3). Slot i holds the row whose id is i + 1, and slots with no matching id stay
     * null.
     */
    String[]
    mLessonsArray_Monday,
    mHomeworkArray_Monday,
    mScoreArray_Monday,
    mDateArray_Monday,
    mColorArray_Monday,
    mImageStatusArray_1_Monday,
    mImageStatusArray_2_Monday,
    mImageStatusArray_3_Monday,

    mLessonsArray_Tuesday,
    mHomeworkArray_Tuesday,
    mScoreArray_Tuesday,
    mDateArray_Tuesday,
    mColorArray_Tuesday,
    mImageStatusArray_1_Tuesday,
    mImageStatusArray_2_Tuesday,
    mImageStatusArray_3_Tuesday,

    mLessonsArray_Wednesday,
    mHomeworkArray_Wednesday,
    mScoreArray_Wednesday,
    mDateArray_Wednesday,
    mColorArray_Wednesday,
    mImageStatusArray_1_Wednesday,
    mImageStatusArray_2_Wednesday,
    mImageStatusArray_3_Wednesday,

    mLessonsArray_Thursday,
    mHomeworkArray_Thursday,
    mScoreArray_Thursday,
    mDateArray_Thursday,
    mColorArray_Thursday,
    mImageStatusArray_1_Thursday,
    mImageStatusArray_2_Thursday,
    mImageStatusArray_3_Thursday,

    mLessonsArray_Friday,
    mHomeworkArray_Friday,
    mScoreArray_Friday,
    mDateArray_Friday,
    mColorArray_Friday,
    mImageStatusArray_1_Friday,
    mImageStatusArray_2_Friday,
    mImageStatusArray_3_Friday,

    mLessonsArray_Saturday,
    mHomeworkArray_Saturday,
    mScoreArray_Saturday,
    mDateArray_Saturday,
    mColorArray_Saturday,
    mImageStatusArray_1_Saturday,
    mImageStatusArray_2_Saturday,
    mImageStatusArray_3_Saturday,

    mLessonsArray_Sunday,
    mHomeworkArray_Sunday,
    mScoreArray_Sunday,
    mDateArray_Sunday,
    mColorArray_Sunday,
    mImageStatusArray_1_Sunday,
    mImageStatusArray_2_Sunday,
    mImageStatusArray_3_Sunday;

    /**
     * Writable database opened in onStartCommand and used by every query and insert. It belongs to
     * mDatabaseHelper and is closed with it.
     */
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;
    /**
     * Monday of the current week, formatted dd.MM.yyyy so it can be compared as a string with the
     * Monday table's date column.
     */
    String mTrueMonday;

    /**
     * Table names of the seven days; each table is read and grown the same way, with ten rows
     * forming one week.
     */
    final String
            TABLE_NAME_MONDAY = "monday_table",
            TABLE_NAME_TUESDAY = "tuesday_table",
            TABLE_NAME_WEDNESDAY = "wednesday_table",
            TABLE_NAME_THURSDAY = "thursday_table",
            TABLE_NAME_FRIDAY = "friday_table",
            TABLE_NAME_SATURDAY = "saturday_table",
            TABLE_NAME_SUNDAY = "sunday_table";

    /**
     * Returns null, so the service cannot be bound and is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(LOG_TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Database name passed to DatabaseHelper for this run, so each start may point the service
        // at a different database.
        final String dbName = intent.getStringExtra("db_name");

        // Closing the helper from an earlier start before replacing it keeps only one helper open;
        // otherwise the old connection would stay open after its reference is lost.
        if (mDatabaseHelper != null) mDatabaseHelper.close();
        mDatabaseHelper = new DatabaseHelper(getApplicationContext(), dbName);
        db = mDatabaseHelper.getWritableDatabase();

        Log.d(LOG_TAG, "onStartCommand");

        // someTask runs synchronously here, so the start call returns only after all tables are
        // read and any new weeks are written.
        someTask();

        // If the process is killed, the system restarts the service and redelivers the same
        // intent, so db_name is available again and someTask runs again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Releases the database opened by the latest start; the null check covers a service
        // destroyed before any start command arrived.
        if (mDatabaseHelper != null) mDatabaseHelper.close();
        super.onDestroy();
        Log.d(LOG_TAG, "onDestroy");
    }

    /**
     * Reads all seven day tables into memory, works out the current week's Monday and appends new
     * weeks when the Monday table does not already reach past it.
     */
    void someTask(){
        // Only the row count is needed here, so the cursor is closed right away; the rows are read
        // again column by column in onFillingArrays.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME_MONDAY, null);

        mLengthTable = c.getCount();
        c.close();

        // Every day's arrays take the Monday count, so a row in another table whose id exceeds
        // mLengthTable would fall outside its array in onFillingArrays.
        mLessonsArray_Monday = new String[mLengthTable];
        mHomeworkArray_Monday = new String[mLengthTable];
        mScoreArray_Monday = new String[mLengthTable];
        mDateArray_Monday = new String[mLengthTable];
        mColorArray_Monday = new String[mLengthTable];
        mImageStatusArray_1_Monday = new String[mLengthTable];
        mImageStatusArray_2_Monday = new String[mLengthTable];
        mImageStatusArray_3_Monday = new String[mLengthTable];

        mLessonsArray_Tuesday = new String[mLengthTable];
        mHomeworkArray_Tuesday = new String[mLengthTable];
        mScoreArray_Tuesday = new String[mLengthTable];
        mDateArray_Tuesday = new String[mLengthTable];
        mColorArray_Tuesday = new String[mLengthTable];
        mImageStatusArray_1_Tuesday = new String[mLengthTable];
        mImageStatusArray_2_Tuesday = new String[mLengthTable];
        mImageStatusArray_3_Tuesday = new String[mLengthTable];

        mLessonsArray_Wednesday = new String[mLengthTable];
        mHomeworkArray_Wednesday = new String[mLengthTable];
        mScoreArray_Wednesday = new String[mLengthTable];
        mDateArray_Wednesday = new String[mLengthTable];
        mColorArray_Wednesday = new String[mLengthTable];
        mImageStatusArray_1_Wednesday = new String[mLengthTable];
        mImageStatusArray_2_Wednesday = new String[mLengthTable];
        mImageStatusArray_3_Wednesday = new String[mLengthTable];

        mLessonsArray_Thursday = new String[mLengthTable];
        mHomeworkArray_Thursday = new String[mLengthTable];
        mScoreArray_Thursday = new String[mLengthTable];
        mDateArray_Thursday = new String[mLengthTable];
        mColorArray_Thursday = new String[mLengthTable];
        mImageStatusArray_1_Thursday = new String[mLengthTable];
        mImageStatusArray_2_Thursday = new String[mLengthTable];
        mImageStatusArray_3_Thursday = new String[mLengthTable];

        mLessonsArray_Friday = new String[mLengthTable];
        mHomeworkArray_Friday = new String[mLengthTable];
        mScoreArray_Friday = new String[mLengthTable];
        mDateArray_Friday = new String[mLengthTable];
        mColorArray_Friday = new String[mLengthTable];
        mImageStatusArray_1_Friday = new String[mLengthTable];
        mImageStatusArray_2_Friday = new String[mLengthTable];
        mImageStatusArray_3_Friday = new String[mLengthTable];

        mLessonsArray_Saturday = new String[mLengthTable];
        mHomeworkArray_Saturday = new String[mLengthTable];
        mScoreArray_Saturday = new String[mLengthTable];
        mDateArray_Saturday = new String[mLengthTable];
        mColorArray_Saturday = new String[mLengthTable];
        mImageStatusArray_1_Saturday = new String[mLengthTable];
        mImageStatusArray_2_Saturday = new String[mLengthTable];
        mImageStatusArray_3_Saturday = new String[mLengthTable];

        mLessonsArray_Sunday = new String[mLengthTable];
        mHomeworkArray_Sunday = new String[mLengthTable];
        mScoreArray_Sunday = new String[mLengthTable];
        mDateArray_Sunday = new String[mLengthTable];
        mColorArray_Sunday = new String[mLengthTable];
        mImageStatusArray_1_Sunday = new String[mLengthTable];
        mImageStatusArray_2_Sunday = new String[mLengthTable];
        mImageStatusArray_3_Sunday = new String[mLengthTable];

        // The method writes into the same array objects the fields refer to, so the fields hold
        // the data afterwards without any return value.
        onFillingArrays(
                TABLE_NAME_MONDAY,
                mLessonsArray_Monday,
                mHomeworkArray_Monday,
                mScoreArray_Monday,
                mDateArray_Monday,
                mColorArray_Monday,
                mImageStatusArray_1_Monday,
                mImageStatusArray_2_Monday,
                mImageStatusArray_3_Monday);

        onFillingArrays(
                TABLE_NAME_TUESDAY,
                mLessonsArray_Tuesday,
                mHomeworkArray_Tuesday,
                mScoreArray_Tuesday,
                mDateArray_Tuesday,
                mColorArray_Tuesday,
                mImageStatusArray_1_Tuesday,
                mImageStatusArray_2_Tuesday,
                mImageStatusArray_3_Tuesday);

        onFillingArrays(
                TABLE_NAME_WEDNESDAY,
                mLessonsArray_Wednesday,
                mHomeworkArray_Wednesday,
                mScoreArray_Wednesday,
                mDateArray_Wednesday,
                mColorArray_Wednesday,
                mImageStatusArray_1_Wednesday,
                mImageStatusArray_2_Wednesday,
                mImageStatusArray_3_Wednesday);

        onFillingArrays(
                TABLE_NAME_THURSDAY,
                mLessonsArray_Thursday,
                mHomeworkArray_Thursday,
                mScoreArray_Thursday,
                mDateArray_Thursday,
                mColorArray_Thursday,
                mImageStatusArray_1_Thursday,
                mImageStatusArray_2_Thursday,
                mImageStatusArray_3_Thursday);

        onFillingArrays(
                TABLE_NAME_FRIDAY,
                mLessonsArray_Friday,
                mHomeworkArray_Friday,
                mScoreArray_Friday,
                mDateArray_Friday,
                mColorArray_Friday,
                mImageStatusArray_1_Friday,
                mImageStatusArray_2_Friday,
                mImageStatusArray_3_Friday);

        onFillingArrays(
                TABLE_NAME_SATURDAY,
                mLessonsArray_Saturday,
                mHomeworkArray_Saturday,
                mScoreArray_Saturday,
                mDateArray_Saturday,
                mColorArray_Saturday,
                mImageStatusArray_1_Saturday,
                mImageStatusArray_2_Saturday,
                mImageStatusArray_3_Saturday);

        onFillingArrays(
                TABLE_NAME_SUNDAY,
                mLessonsArray_Sunday,
                mHomeworkArray_Sunday,
                mScoreArray_Sunday,
                mDateArray_Sunday,
                mColorArray_Sunday,
                mImageStatusArray_1_Sunday,
                mImageStatusArray_2_Sunday,
                mImageStatusArray_3_Sunday);

        int n;
        // Move the calendar back to the Monday of the current week
        Calendar c_calendar = new GregorianCalendar();
        // Steps back to this week's Monday. Calendar.add on DAY_OF_YEAR carries into the month and
        // year, so a Wednesday on the 1st of a month moves back two days into the previous month.
        switch(c_calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                break;
            case Calendar.TUESDAY:
                c_calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case Calendar.WEDNESDAY:
                c_calendar.add(Calendar.DAY_OF_YEAR, -2);
                break;
            case Calendar.THURSDAY:
                c_calendar.add(Calendar.DAY_OF_YEAR, -3);
                break;
            case Calendar.FRIDAY:
                c_calendar.add(Calendar.DAY_OF_YEAR, -4);
                break;
            case Calendar.SATURDAY:
                c_calendar.add(Calendar.DAY_OF_YEAR, -5);
                break;
            case Calendar.SUNDAY:
                c_calendar.add(Calendar.DAY_OF_YEAR, -6);
                break;
        }

        // The pattern must match the format stored in the date column, because the comparison
        // below is plain string equality.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        mTrueMonday = simpleDateFormat.format(c_calendar.getTime());

        // Reading index mLengthTable - 10 expects the Monday table to hold at least one full
        // ten-row week.
        Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday + "\r\n" +
                "Next MondayFragment from Db = " + mDateArray_Monday[mLengthTable - 10]);

        // If the last stored week already starts on this week's Monday, n = 1 and one more week is
        // added. If a week after it is stored too, n = 2 and nothing is added. Otherwise n = 0 and
        // two weeks are added.
        n = 0;
        // Scans week heads from the newest backwards, and the first match wins. Example: with 30
        // rows the heads are 0, 10 and 20. A match at 20 gives n = 1 + (30 - 10 - 20) / 10 = 1, a
        // match at 10 gives 1 + 1 = 2, and a match at 0 gives 3, capped at 2 by Math.min.
        for (int w = mLengthTable - 10; w >= 0; w -= 10) {
            if (mTrueMonday.equals(mDateArray_Monday[w])) {
                n = Math.min(2, 1 + (mLengthTable - 10 - w) / 10);
                break;
            }
        }
        // An n of 2 means at least one week already follows the current one, so no table is
        // changed.
        if (n == 2) return;

            // Every day table gets the same n, so all seven tables grow by the same number of
            // weeks in one run.
            addingNewWeekToDb(
                    TABLE_NAME_MONDAY,
                    mLessonsArray_Monday,
                    n);

            addingNewWeekToDb(
                    TABLE_NAME_TUESDAY,
                    mLessonsArray_Tuesday,
                    n);

            addingNewWeekToDb(
                    TABLE_NAME_WEDNESDAY,
                    mLessonsArray_Wednesday,
                    n);

            addingNewWeekToDb(
                    TABLE_NAME_THURSDAY,
                    mLessonsArray_Thursday,
                    n);

            addingNewWeekToDb(
                    TABLE_NAME_FRIDAY,
                    mLessonsArray_Friday,
                    n);

            addingNewWeekToDb(
                    TABLE_NAME_SATURDAY,
                    mLessonsArray_Saturday,
                    n);

            addingNewWeekToDb(
                    TABLE_NAME_SUNDAY,
                    mLessonsArray_Sunday,
                    n);
        }

    /**
     * Copies every row of tableName into the eight arrays at index id - 1, so rows land by id
     * rather than by cursor order. The arrays must be longer than the largest id minus one, and an
     * id below 1 would give a negative index. An empty table leaves the arrays all null.
     */
    public void onFillingArrays(
            String tableName,
            String[] mLessonsArray,
            String[] mHomeworkArray,
            String[] mScoreArray,
            String[] mDateArray,
            String[] mColorArray,
            String[] mImageStatusArray_1,
            String[] mImageStatusArray_2,
            String[] mImageStatusArray_3) {

        // A query with no columns, selection or ordering returns every row and every column.
        Cursor c = db.query(tableName, null, null, null, null, null, null);

        if(c.moveToFirst()) {
            // Column indexes are looked up once by name, before the loop, and reused for each row.
            int idColIndex = c.getColumnIndex("id");
            int lessonColIndex = c.getColumnIndex("lesson");
            int homeworkColIndex = c.getColumnIndex("homework");
            int scoreColIndex = c.getColumnIndex("score");
            int dateColIndex = c.getColumnIndex("date");
            int colorColIndex = c.getColumnIndex("color");
            int imageColIndex_1 = c.getColumnIndex("image_1");
            int imageColIndex_2 = c.getColumnIndex("image_2");
            int imageColIndex_3 = c.getColumnIndex("image_3");

            do {
                // Example: the row with id 11, the first row of the second week, goes to index 10.
                int n = c.getInt(idColIndex) - 1;

                mLessonsArray[n] = c.getString(lessonColIndex);
                mHomeworkArray[n] = c.getString(homeworkColIndex);
                mScoreArray[n] = c.getString(scoreColIndex);
                mDateArray[n] = c.getString(dateColIndex);
                mColorArray[n] = c.getString(colorColIndex);
                mImageStatusArray_1[n] = c.getString(imageColIndex_1);
                mImageStatusArray_2[n] = c.getString(imageColIndex_2);
                mImageStatusArray_3[n] = c.getString(imageColIndex_3);
            } while (c.moveToNext());
        }
        c.close();
    }

    // Appends the lessons of the last stored week as a new empty week; repeats until n reaches 2
    public void addingNewWeekToDb(String tableName, String[] mLessonsArray, int n){
        ContentValues cv = new ContentValues();

        // Inserts one week of ten rows. The same ContentValues object is overwritten and reused
        // for each insert, with an empty date, score and homework, and "0" for color and the three
        // image flags.
        for(int p = 0; p < 10; p++) {
            cv.put("date", "");
            cv.put("score", "");
            cv.put("color", "0");
            // Lessons come from the last stored week, positions mLengthTable - 10 to mLengthTable
            // - 1. The array is not updated with the new rows, so a second added week copies that
            // same last stored week.
            cv.put("lesson", mLessonsArray[mLengthTable - 10 + p]);
            cv.put("image_1", "0");
            cv.put("image_2", "0");
            cv.put("image_3", "0");
            cv.put("homework", "");

            db.insert(tableName, null, cv);
        }
        // n is increased before logging, and the recursion stops once it reaches 2. Starting at 0
        // gives two calls and 20 inserted rows; starting at 1 gives one call and 10 rows.
        Log.d(LOG_TAG, "count = " + ++n);
        if (n == 2) return;
        addingNewWeekToDb(tableName,mLessonsArray,n);
    }
}
