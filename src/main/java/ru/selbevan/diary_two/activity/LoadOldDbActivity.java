/*
 * Moves a timetable and its related lists from the old database into the new one. onCreate shows a
 * text resource and starts MyTask, whose doInBackground runs backgroundTask off the main thread.
 * backgroundTask first calls onLoadOldDb, which reads the day tables, next-week tables, times,
 * teachers, notes and lesson list into the field arrays. It then computes the current week's
 * Monday and each day's next-week date, and only after that calls onSaveToCurrentDbAllItems, which
 * writes the arrays into the new database through onUpdate and direct inserts. The fields are the
 * only state shared between reading and writing, so these steps must run in this order.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * Copies a timetable from the old "myDB1" database into the current "db_1" database on a
 * background thread, then finishes with RESULT_OK, or RESULT_CANCELED if the copy failed. The day
 * tables are converted from 8-row weeks into 10-row weeks, and the rows are rearranged on the way.
 */
public class LoadOldDbActivity extends Activity
{
    final String LOG_TAG = "myLogs";
    /**
     * Source database. It is read inside one transaction and closed at the end of backgroundTask,
     * or in doInBackground if backgroundTask throws.
     */
    static final String OLD_DB = "myDB1";
    /**
     * Target database. It is opened and closed inside onSaveToCurrentDbAllItems, whose transaction
     * leaves it unchanged if any write step throws.
     */
    static final String MY_DB = "db_1";
    /**
     * The same seven table names are read from the old database and written in the new one, so
     * both schemas are expected to use them.
     */
    final String TABLE_NAME_MONDAY = "monday_table";
    final String TABLE_NAME_TUESDAY = "tuesday_table";
    final String TABLE_NAME_WEDNESDAY = "wednesday_table";
    final String TABLE_NAME_THURSDAY = "thursday_table";
    final String TABLE_NAME_FRIDAY =  "friday_table";
    final String TABLE_NAME_SATURDAY = "saturday_table";
    final String TABLE_NAME_SUNDAY = "sunday_table";
    /**
     * Per-day arrays for the current timetable have one slot per old row, indexed by the row's id
     * minus one. All seven days are sized by mLengthTable, which is the Monday row count.
     */
    String[] mHomeworkArray_Monday;
    String[] mHomeworkArray_Tuesday;
    String[] mHomeworkArray_Wednesday;
    String[] mHomeworkArray_Thursday;
    String[] mHomeworkArray_Friday;
    String[] mHomeworkArray_Saturday;
    String[] mHomeworkArray_Sunday;
    String[] mLessonsArray_Monday;
    String[] mLessonsArray_Tuesday;
    String[] mLessonsArray_Wednesday;
    String[] mLessonsArray_Thursday;
    String[] mLessonsArray_Friday;
    String[] mLessonsArray_Saturday;
    String[] mLessonsArray_Sunday;
    /**
     * Lesson start and end times, 8 slots each, indexed by time_table id minus one.
     */
    String[] mTimeInArray;
    String[] mTimeOutArray;
    /**
     * Next-week arrays have 8 slots each, filled by onFillingArraysNext from the next_*_table
     * tables by id minus one.
     */
    String[] mHomeworkArray_Monday_Next;
    String[] mHomeworkArray_Tuesday_Next;
    String[] mHomeworkArray_Wednesday_Next;
    String[] mHomeworkArray_Thursday_Next;
    String[] mHomeworkArray_Friday_Next;
    String[] mHomeworkArray_Saturday_Next;
    String[] mHomeworkArray_Sunday_Next;
    String[] mLessonsArray_Monday_Next;
    String[] mLessonsArray_Tuesday_Next;
    String[] mLessonsArray_Wednesday_Next;
    String[] mLessonsArray_Thursday_Next;
    String[] mLessonsArray_Friday_Next;
    String[] mLessonsArray_Saturday_Next;
    String[] mLessonsArray_Sunday_Next;
    String[] mColorArray_Monday_Next;
    String[] mColorArray_Tuesday_Next;
    String[] mColorArray_Wednesday_Next;
    String[] mColorArray_Thursday_Next;
    String[] mColorArray_Friday_Next;
    String[] mColorArray_Saturday_Next;
    String[] mColorArray_Sunday_Next;
    /**
     * Teacher name, job and classroom are parallel arrays: one index belongs to one old row, taken
     * from the cursor position.
     */
    String[] mNameArray;
    String[] mJobArray;
    String[] mClassroomArray;
    String[] mNoteArray;
    /**
     * Lesson names from the old lessons_list_table, inserted into the new list only when they are
     * absent there.
     */
    String[] mLessonsArrayOld;
    String[] mColorArray_Monday;
    String[] mColorArray_Tuesday;
    String[] mColorArray_Wednesday;
    String[] mColorArray_Thursday;
    String[] mColorArray_Friday;
    String[] mColorArray_Saturday;
    String[] mColorArray_Sunday;
    String[] mScoreArray_Monday;
    String[] mScoreArray_Tuesday;
    String[] mScoreArray_Wednesday;
    String[] mScoreArray_Thursday;
    String[] mScoreArray_Friday;
    String[] mScoreArray_Saturday;
    String[] mScoreArray_Sunday;
    String[] mDateArray_Monday;
    String[] mDateArray_Tuesday;
    String[] mDateArray_Wednesday;
    String[] mDateArray_Thursday;
    String[] mDateArray_Friday;
    String[] mDateArray_Saturday;
    String[] mDateArray_Sunday;
    /**
     * Monday of the current week as dd.MM.yyyy. onUpdate compares it with the stored Monday dates
     * to decide how many blank weeks to append.
     */
    String mTrueMonday;
    /**
     * Each day's first stored date plus seven days, set by onCreateNextDate and written as the
     * date of that day's next-week rows.
     */
    String mMondayDateNext;
    String mTuesdayDateNext;
    String mWednesdayDateNext;
    String mThursdayDateNext;
    String mFridayDateNext;
    String mSaturdayDateNext;
    String mSundayDateNext;
    /**
     * Row count of the old monday_table. onUpdate picks its conversion branch from it, e.g. 8 rows
     * mean one stored week and 16 mean two.
     */
    int mLengthTable;
    /**
     * Old database, read by onLoadOldDb and the two filling methods.
     */
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;
    /**
     * New database, written between beginTransaction and endTransaction in
     * onSaveToCurrentDbAllItems, including by onUpdate called from there.
     */
    SQLiteDatabase db_2;
    DatabaseHelper mDatabaseHelper_2;
    MyTask mTask;

    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        setContentView(R.layout.update_weeks);
        final TextView mTextView = (TextView) findViewById(R.id.tvUpWeek);
        mTextView.setText(R.string.load_old_db);
        // The copy starts as soon as the layout is shown. This class calls finish nowhere except
        // in the task's onPostExecute.
        mTask = new MyTask();
        mTask.execute();
    }

    /**
     * Runs on the AsyncTask worker thread. Any exception propagates to doInBackground, which marks
     * the task failed.
     */
    protected void backgroundTask()
    {
        mDatabaseHelper = new DatabaseHelper(getApplicationContext(), OLD_DB);
        db = mDatabaseHelper.getWritableDatabase();
        onLoadOldDb();

        // Logging only; nothing below reads this loop.
        for (String tmp : mHomeworkArray_Sunday)
        {
            Log.d(LOG_TAG,"Load Old Db Result = " + tmp);
        }
        // Steps the current date back to the Monday of its week, counting Sunday as the last day.
        // For example, a Thursday goes back 3 days and a Sunday back 6, while a Monday stays as it
        // is. Each weekday has its own case, so the locale's first day of the week has no effect.
        Calendar calendar = new GregorianCalendar();
        switch (calendar.get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.SUNDAY:
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                break;
            case Calendar.TUESDAY:
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case Calendar.WEDNESDAY:
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                break;
            case Calendar.THURSDAY:
                calendar.add(Calendar.DAY_OF_YEAR, -3);
                break;
            case Calendar.FRIDAY:
                calendar.add(Calendar.DAY_OF_YEAR, -4);
                break;
            case Calendar.SATURDAY:
                calendar.add(Calendar.DAY_OF_YEAR, -5);
                break;
            case Calendar.MONDAY:
                break;
        }
        // Uses the same pattern as the stored dates, so onUpdate can compare the strings directly.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        mTrueMonday = sdf.format(calendar.getTime());
        // Both calls depend on fields set earlier. Next dates need the date arrays filled by
        // onLoadOldDb, and saving needs mTrueMonday and the next dates for its blank-week check.
        onCreateNextDate();
        onSaveToCurrentDbAllItems();
        Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday + "\r\n" +
                "mDateArray_Monday[0] = " + mDateArray_Monday[0] + "\r\n" +
                "mMondayDateNext = " + mMondayDateNext);
        mDatabaseHelper.close();
    }

    /**
     * Runs backgroundTask on a worker thread and reports the outcome on the main thread through
     * the activity result.
     */
    class MyTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Written in doInBackground and read by onPostExecute, which runs after it.
         */
        boolean mFailed;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // Any exception here, such as a bad id or a malformed date, is printed and
                // recorded, so onPostExecute can report it.
                backgroundTask();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mFailed = true;
                // mDatabaseHelper is null here only when its constructor threw. The new database's
                // helper is not closed here because onSaveToCurrentDbAllItems closes it in its own
                // finally block.
                if (mDatabaseHelper != null)
                {
                    mDatabaseHelper.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            Intent mIntent = new Intent();
            // RESULT_OK is returned only if the migration succeeded.
            int mResult = mFailed ? RESULT_CANCELED : RESULT_OK;
            // The Intent carries no extras, so the caller learns only the result code.
            setResult(mResult, mIntent);
            finish();
        }


    }

    /**
     * The empty body swallows Back, so the user cannot leave while the copy runs; the screen
     * closes through finish in onPostExecute.
     */
    @Override
    public void onBackPressed()
    {
        // Отключаем кнопку Назад!!!
    }

    /**
     * Reads the whole old database into the field arrays. Row counts are taken first, outside the
     * transaction, because every array must be allocated before the filling methods write into it
     * by index.
     */
    void onLoadOldDb()
    {
        // Only monday_table is counted. The other six day tables reuse this size, so an id above
        // mLengthTable in any of them throws ArrayIndexOutOfBoundsException, which doInBackground
        // turns into a failed result.
        Cursor mCursor = db.rawQuery("select * from " + TABLE_NAME_MONDAY, null);
        mLengthTable = mCursor.getCount();
        mCursor.close();
        Cursor teacherCursor_2 = db.rawQuery("select * from teachers_table", null);
        int teachersLength = teacherCursor_2.getCount();
        teacherCursor_2.close();
        Cursor noteCursor_2 = db.rawQuery("select * from notes_table", null);
        int noteLength = noteCursor_2.getCount();
        noteCursor_2.close();
        Cursor lessonCursor_2 = db.rawQuery("select * from lessons_list_table", null);
        int lessonsOldLength = lessonCursor_2.getCount();
        lessonCursor_2.close();
        Log.d(LOG_TAG,"OLD_DB Length = " + mLengthTable);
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
        // Next-week tables and the time table get fixed 8-slot arrays, so their ids must lie in
        // 1..8.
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
        mTimeInArray = new String[8];
        mTimeOutArray = new String[8];
        // Teacher, note and lesson-list arrays are sized by row count. Rows land in cursor order,
        // so ids left out by deleted rows do not matter.
        mNameArray = new String[teachersLength];
        mJobArray = new String[teachersLength];
        mClassroomArray = new String[teachersLength];
        mNoteArray = new String[noteLength];
        mLessonsArrayOld = new String[lessonsOldLength];
        String[] TimeColumns =
                new String[]
                        {
                                "time_in",
                                "time_out",
                        };
        String[] TeachersColumns =
                new String[]
                        {
                                "teacher_name",
                                "teacher_job",
                                "teacher_classroom",
                        };
        // Nothing is written to the old database. The transaction groups all of these reads, and
        // endTransaction in finally ends it even when a read throws.
        db.beginTransaction();
        try
        {
            onFillingArrays
                    (
                            TABLE_NAME_MONDAY,
                            mLessonsArray_Monday,
                            mHomeworkArray_Monday,
                            mScoreArray_Monday,
                            mDateArray_Monday,
                            mColorArray_Monday
                    );
            onFillingArrays
                    (
                            TABLE_NAME_TUESDAY,
                            mLessonsArray_Tuesday,
                            mHomeworkArray_Tuesday,
                            mScoreArray_Tuesday,
                            mDateArray_Tuesday,
                            mColorArray_Tuesday
                    );
            onFillingArrays
                    (
                            TABLE_NAME_WEDNESDAY,
                            mLessonsArray_Wednesday,
                            mHomeworkArray_Wednesday,
                            mScoreArray_Wednesday,
                            mDateArray_Wednesday,
                            mColorArray_Wednesday
                    );
            onFillingArrays
                    (
                            TABLE_NAME_THURSDAY,
                            mLessonsArray_Thursday,
                            mHomeworkArray_Thursday,
                            mScoreArray_Thursday,
                            mDateArray_Thursday,
                            mColorArray_Thursday
                    );
            onFillingArrays
                    (
                            TABLE_NAME_FRIDAY,
                            mLessonsArray_Friday,
                            mHomeworkArray_Friday,
                            mScoreArray_Friday,
                            mDateArray_Friday,
                            mColorArray_Friday
                    );
            onFillingArrays
                    (
                            TABLE_NAME_SATURDAY,
                            mLessonsArray_Saturday,
                            mHomeworkArray_Saturday,
                            mScoreArray_Saturday,
                            mDateArray_Saturday,
                            mColorArray_Saturday
                    );
            onFillingArrays
                    (
                            TABLE_NAME_SUNDAY,
                            mLessonsArray_Sunday,
                            mHomeworkArray_Sunday,
                            mScoreArray_Sunday,
                            mDateArray_Sunday,
                            mColorArray_Sunday
                    );
            onFillingArraysNext
                    (
                            "next_monday_table",
                            mLessonsArray_Monday_Next,
                            mHomeworkArray_Monday_Next,
                            mColorArray_Monday_Next
                    );
            onFillingArraysNext
                    (
                            "next_tuesday_table",
                            mLessonsArray_Tuesday_Next,
                            mHomeworkArray_Tuesday_Next,
                            mColorArray_Tuesday_Next
                    );
            onFillingArraysNext
                    (
                            "next_wednesday_table",
                            mLessonsArray_Wednesday_Next,
                            mHomeworkArray_Wednesday_Next,
                            mColorArray_Wednesday_Next
                    );
            onFillingArraysNext
                    (
                            "next_thursday_table",
                            mLessonsArray_Thursday_Next,
                            mHomeworkArray_Thursday_Next,
                            mColorArray_Thursday_Next
                    );
            onFillingArraysNext
                    (
                            "next_friday_table",
                            mLessonsArray_Friday_Next,
                            mHomeworkArray_Friday_Next,
                            mColorArray_Friday_Next
                    );
            onFillingArraysNext
                    (
                            "next_saturday_table",
                            mLessonsArray_Saturday_Next,
                            mHomeworkArray_Saturday_Next,
                            mColorArray_Saturday_Next
                    );
            onFillingArraysNext
                    (
                            "next_sunday_table",
                            mLessonsArray_Sunday_Next,
                            mHomeworkArray_Sunday_Next,
                            mColorArray_Sunday_Next
                    );
            Cursor timeCursor = db.query("time_table", null, null, null, null, null, null);
            if (timeCursor.moveToFirst())
            {
                int idColIndex = timeCursor.getColumnIndex("id");
                int inColIndex = timeCursor.getColumnIndex(TimeColumns[0]);
                int outColIndex = timeCursor.getColumnIndex(TimeColumns[1]);
                do
                {
                    // Ids are 1-based, so id 1 lands in slot 0 and id 8 in slot 7. An id outside
                    // 1..8 throws and fails the task.
                    int idColInt = timeCursor.getInt(idColIndex);
                    mTimeInArray[idColInt - 1] = timeCursor.getString(inColIndex);
                    mTimeOutArray[idColInt - 1] = timeCursor.getString(outColIndex);
                }
                while (timeCursor.moveToNext());
            }
            timeCursor.close();
            Cursor teacherCursor = db.query("teachers_table", null, null, null, null, null, null);
            if (teacherCursor.moveToFirst())
            {
                int nameColIndex = teacherCursor.getColumnIndex(TeachersColumns[0]);
                int jobColIndex = teacherCursor.getColumnIndex(TeachersColumns[1]);
                int classRoomColIndex = teacherCursor.getColumnIndex(TeachersColumns[2]);
                do
                {
                    // Teachers are stored by cursor position, not by id, so gaps in the old ids
                    // leave no empty slots.
                    mNameArray[teacherCursor.getPosition()] = teacherCursor.getString(nameColIndex);
                    mJobArray[teacherCursor.getPosition()] = teacherCursor.getString(jobColIndex);
                    mClassroomArray[teacherCursor.getPosition()] = teacherCursor.getString(classRoomColIndex);
                }
                while (teacherCursor.moveToNext());
            }
            teacherCursor.close();
            Cursor noteCursor = db.query("notes_table", null, null, null, null, null, null);
            if (noteCursor.moveToFirst())
            {
                int noteColIndex = noteCursor.getColumnIndex("note_txt");
                do
                {
                    mNoteArray[noteCursor.getPosition()] = noteCursor.getString(noteColIndex);
                }
                while (noteCursor.moveToNext());
            }
            noteCursor.close();
            Cursor lessonCursor = db.query("lessons_list_table", null, null, null, null, null, null);
            if (lessonCursor.moveToFirst())
            {
                int lessonColIndex = lessonCursor.getColumnIndex("lesson");
                do
                {
                    mLessonsArrayOld[lessonCursor.getPosition()] = lessonCursor.getString(lessonColIndex);
                }
                while (lessonCursor.moveToNext());
            }
            lessonCursor.close();
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Reads one next_*_table into three 8-slot arrays indexed by id minus one, trimming the lesson
     * text the same way onFillingArrays does. Columns are looked up by name, so their order in the
     * table does not matter.
     */
    public void onFillingArraysNext(String TMP_NAME, final String[] LESSO, final String[] HOMEW, final String[] COLOR)
    {
        String[] ColumnsOld =
                new String[]
                        {
                                "color",
                                "homework",
                                "id",
                                "lesson"
                        };
        Cursor mCursor = db.query(TMP_NAME, null, null, null, null, null, null);
        if (mCursor.moveToFirst())
        {
            int idColIndex = mCursor.getColumnIndex(ColumnsOld[2]);
            int lessonColIndex = mCursor.getColumnIndex(ColumnsOld[3]);
            int homeColIndex = mCursor.getColumnIndex(ColumnsOld[1]);
            int colorColIndex =  mCursor.getColumnIndex(ColumnsOld[0]);
            do
            {
                int idColInt = mCursor.getInt(idColIndex);
                String lessonColString = mCursor.getString(lessonColIndex);
                // A lesson of four or more characters loses its first three, e.g. "1. Art" becomes
                // "Art"; shorter strings, including "", are kept whole. A NULL lesson makes
                // getString return null, and equals then throws NullPointerException, which fails
                // the task.
                if(!lessonColString.equals("") && lessonColString.length() >= 4)
                {
                    LESSO[idColInt - 1] = lessonColString.substring(3);// delete nums
                }
                else
                {
                    LESSO[idColInt - 1] = lessonColString;
                }
                // Homework and color are copied as stored, without trimming.
                HOMEW[idColInt - 1] = mCursor.getString(homeColIndex);
                COLOR[idColInt - 1] = mCursor.getString(colorColIndex);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
    }

    /**
     * Does the same as onFillingArraysNext but for a current-week day table, adding score and
     * date. The arrays are sized mLengthTable, so ids must lie in 1..mLengthTable.
     */
    public void onFillingArrays
            (
                    String TMP_NAME,
                    final String[] LESSO,
                    final String[] HOMEW,
                    final String[] SCORE,
                    final String[] DATE,
                    final String[] COLOR
            )
    {
        String[] ColumnsOld =
                new String[]
                        {
                                "color",
                                "date",
                                "homework",
                                "id",
                                "lesson",
                                "score"
                        };
        Cursor mCursor = db.query(TMP_NAME, null, null, null, null, null, null);
        if (mCursor.moveToFirst())
        {
            int idColIndex = mCursor.getColumnIndex(ColumnsOld[3]);
            int lessonColIndex = mCursor.getColumnIndex(ColumnsOld[4]);
            int homeColIndex = mCursor.getColumnIndex(ColumnsOld[2]);
            int scoreColIndex = mCursor.getColumnIndex(ColumnsOld[5]);
            int dateColIndex =  mCursor.getColumnIndex(ColumnsOld[1]);
            int colorColIndex =  mCursor.getColumnIndex(ColumnsOld[0]);
            do
            {
                // A row with id 3, for example, fills slot 2 of all five arrays, so the arrays
                // stay aligned row by row.
                int idColInt = mCursor.getInt(idColIndex);
                String lessonColString = mCursor.getString(lessonColIndex);
                if(!lessonColString.equals("") && lessonColString.length() >= 4)
                {
                    LESSO[idColInt - 1] = lessonColString.substring(3);// delete nums
                }
                else
                {
                    LESSO[idColInt - 1] = lessonColString;
                }
                HOMEW[idColInt - 1] = mCursor.getString(homeColIndex);
                SCORE[idColInt - 1] = mCursor.getString(scoreColIndex);
                DATE[idColInt - 1] = mCursor.getString(dateColIndex);
                COLOR[idColInt - 1] = mCursor.getString(colorColIndex);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
    }

    /**
     * Writes everything loaded by onLoadOldDb into the new database: first the seven day tables
     * through onUpdate, then time slots, teachers, notes and the lesson list. It must run after
     * onCreateNextDate, because onUpdate reads the next dates and mTrueMonday.
     */
    void onSaveToCurrentDbAllItems()
    {
        mDatabaseHelper_2 = new DatabaseHelper(getApplicationContext(), MY_DB);
        db_2 = mDatabaseHelper_2.getWritableDatabase();
        // One transaction covers all writes. If any step throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls everything back, leaving the new database as
        // it was.
        db_2.beginTransaction();
        try
        {
            // Each day passes its current arrays together with its own next-week arrays and next
            // date. Mixing arguments from two days would move data into the wrong day's table.
            onUpdate
                    (
                            TABLE_NAME_MONDAY,
                            mLessonsArray_Monday,
                            mHomeworkArray_Monday,
                            mScoreArray_Monday,
                            mDateArray_Monday,
                            mColorArray_Monday,
                            mLessonsArray_Monday_Next,
                            mHomeworkArray_Monday_Next,
                            mColorArray_Monday_Next,
                            mMondayDateNext
                    );
            onUpdate
                    (
                            TABLE_NAME_TUESDAY,
                            mLessonsArray_Tuesday,
                            mHomeworkArray_Tuesday,
                            mScoreArray_Tuesday,
                            mDateArray_Tuesday,
                            mColorArray_Tuesday,
                            mLessonsArray_Tuesday_Next,
                            mHomeworkArray_Tuesday_Next,
                            mColorArray_Tuesday_Next,
                            mTuesdayDateNext
                    );
            onUpdate
                    (
                            TABLE_NAME_WEDNESDAY,
                            mLessonsArray_Wednesday,
                            mHomeworkArray_Wednesday,
                            mScoreArray_Wednesday,
                            mDateArray_Wednesday,
                            mColorArray_Wednesday,
                            mLessonsArray_Wednesday_Next,
                            mHomeworkArray_Wednesday_Next,
                            mColorArray_Wednesday_Next,
                            mWednesdayDateNext
                    );
            onUpdate
                    (
                            TABLE_NAME_THURSDAY,
                            mLessonsArray_Thursday,
                            mHomeworkArray_Thursday,
                            mScoreArray_Thursday,
                            mDateArray_Thursday,
                            mColorArray_Thursday,
                            mLessonsArray_Thursday_Next,
                            mHomeworkArray_Thursday_Next,
                            mColorArray_Thursday_Next,
                            mThursdayDateNext
                    );
            onUpdate
                    (
                            TABLE_NAME_FRIDAY,
                            mLessonsArray_Friday,
                            mHomeworkArray_Friday,
                            mScoreArray_Friday,
                            mDateArray_Friday,
                            mColorArray_Friday,
                            mLessonsArray_Friday_Next,
                            mHomeworkArray_Friday_Next,
                            mColorArray_Friday_Next,
                            mFridayDateNext
                    );
            onUpdate
                    (
                            TABLE_NAME_SATURDAY,
                            mLessonsArray_Saturday,
                            mHomeworkArray_Saturday,
                            mScoreArray_Saturday,
                            mDateArray_Saturday,
                            mColorArray_Saturday,
                            mLessonsArray_Saturday_Next,
                            mHomeworkArray_Saturday_Next,
                            mColorArray_Saturday_Next,
                            mSaturdayDateNext
                    );
            onUpdate
                    (
                            TABLE_NAME_SUNDAY,
                            mLessonsArray_Sunday,
                            mHomeworkArray_Sunday,
                            mScoreArray_Sunday,
                            mDateArray_Sunday,
                            mColorArray_Sunday,
                            mLessonsArray_Sunday_Next,
                            mHomeworkArray_Sunday_Next,
                            mColorArray_Sunday_Next,
                            mSundayDateNext
                    );
            ContentValues mCV_Time = new ContentValues();
            String NEWS_TIMES_NAME = "time_table";
            String[] TimesColumns =
                    new String[]
                            {
                                    "time_in_1",
                                    "time_out_1",
                            };
            // Updates the existing time rows with ids 1..8 in place; no rows are inserted, and an
            // id absent from the new table matches no row and changes nothing. Both keys are
            // overwritten on every pass, so reusing mCV_Time carries nothing over.
            for (int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 1);
                mCV_Time.put(TimesColumns[0], mTimeInArray[i]);
                mCV_Time.put(TimesColumns[1], mTimeOutArray[i]);
                db_2.update(NEWS_TIMES_NAME, mCV_Time, "id = ?", new String[]{id});
            }
            mCV_Time.clear();
            ContentValues mCV_Teachers = new ContentValues();
            // Teachers are appended, not matched against existing rows. The single old job goes
            // into teacher_job_1 and the classroom into teacher_classroom; the four columns with
            // no old counterpart get empty strings.
            if (mNameArray.length != 0)
            {
                String NEWS_TEACHERS_NAME = "teachers_table";
                String[] TeachersColumns =
                        new String[]
                                {
                                        "teacher_name",
                                        "teacher_job_1",
                                        "teacher_job_2",
                                        "teacher_job_3",
                                        "teacher_birthday",
                                        "teacher_phone",
                                        "teacher_classroom",
                                };
                for (int i = 0; i < mNameArray.length; i++)
                {
                    mCV_Teachers.put(TeachersColumns[0], mNameArray[i]);
                    mCV_Teachers.put(TeachersColumns[1], mJobArray[i]);
                    mCV_Teachers.put(TeachersColumns[2], "");
                    mCV_Teachers.put(TeachersColumns[3], "");
                    mCV_Teachers.put(TeachersColumns[4], "");
                    mCV_Teachers.put(TeachersColumns[5], "");
                    mCV_Teachers.put(TeachersColumns[6], mClassroomArray[i]);
                    db_2.insert(NEWS_TEACHERS_NAME, null, mCV_Teachers);
                }
            }
            mCV_Teachers.clear();
            ContentValues mCV_Notes = new ContentValues();
            String NEWS_NOTES_NAME = "notes_table";
            String NEWS_NOTES_COLUMNS = "note_txt";
            if (mNoteArray.length != 0)
            {
                // Notes are appended in old cursor order, one insert per note, with no duplicate
                // check.
                for (String note : mNoteArray)
                {
                    mCV_Notes.put(NEWS_NOTES_COLUMNS, note);
                    db_2.insert(NEWS_NOTES_NAME, null, mCV_Notes);
                }
            }
            mCV_Notes.clear();
            if (mLessonsArrayOld.length != 0)
            {
                ContentValues mCV_Lessons = new ContentValues();
                String NEWS_LESSONS_NAME = "lessons_list_table";
                String NEWS_LESSONS_COLUMN = "lesson";
                String TMP = "";
                // Only lessons missing from the new list are inserted
                outer:
                for (String lesson_from_old : mLessonsArrayOld)
                {
                    // The new table is queried again for every old lesson, so a lesson inserted
                    // earlier in this loop is already visible inside the transaction. As a result,
                    // a name repeated in the old list is inserted once. Matching uses equals, so
                    // it is exact and case-sensitive.
                    Cursor mCursor = db_2.query(NEWS_LESSONS_NAME, null, null, null, null, null, null);
                    if (mCursor.moveToFirst())
                    {
                        int lessonColIndex = mCursor.getColumnIndex(NEWS_LESSONS_COLUMN);
                        do
                        {
                            TMP = mCursor.getString(lessonColIndex);
                            if (TMP.equals(lesson_from_old))
                            {
                                mCursor.close();
                                continue outer;
                            }
                        }
                        while (mCursor.moveToNext());
                    }
                    mCursor.close();
                    Log.d(LOG_TAG, "New Lesson Is: " + lesson_from_old);
                    mCV_Lessons.put(NEWS_LESSONS_COLUMN, lesson_from_old);
                    db_2.insert(NEWS_LESSONS_NAME, null, mCV_Lessons);
                }
                mCV_Lessons.clear();
            }
            db_2.setTransactionSuccessful();
        }
        finally
        {
            Log.d(LOG_TAG,"Finally");
            // Runs on success and failure alike. Because the helper is closed here, db_2 cannot be
            // used after this method returns.
            db_2.endTransaction();
            mDatabaseHelper_2.close();
        }
    }

    /**
     * Converts one old day table into the new layout of 10-row weeks, in which ids 1..8 and 11..18
     * hold the lessons of the first two weeks. Those ids are updated in place and must already
     * exist, since update leaves missing ids untouched; later weeks are appended by insert as 8
     * lesson rows plus 2 padding rows. Which old rows go where depends on mLengthTable. Counts
     * other than 8, 16 or above 16, e.g. 12, match no branch, so no lessons are copied for that
     * day.
     */
    void onUpdate
            (
                    String TABLE_NAME,
                    final String[] LESSON,
                    final String[] HOMEWORK,
                    final String[] SCORE,
                    final String[] DATE,
                    final String[] COLOR,
                    final String[] LESSON_NEXT,
                    final String[] HOMEWORK_NEXT,
                    final String[] COLOR_NEXT,
                    final String DATE_NEXT
            )
    {
        // Inserted rows set all eight columns. Updates leave out image_1..image_3, so updated rows
        // keep their existing image values.
        String[] Columns =
                new String[]
                        {
                                "date",
                                "score",
                                "color",
                                "lesson",
                                "image_1",
                                "image_2",
                                "image_3",
                                "homework",
                        };
        // One old week: old rows 1..8 go to new ids 1..8, and the next-week table fills ids 11..18
        // with DATE_NEXT and an empty score. Ids 9, 10 and those from 19 on are not touched.
        if(mLengthTable == 8)
        {
            ContentValues mCV = new ContentValues();
            for(int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 1);
                mCV.put(Columns[0], DATE[i]);
                mCV.put(Columns[1], SCORE[i]);
                mCV.put(Columns[2], COLOR[i]);
                mCV.put(Columns[3], LESSON[i]);
                mCV.put(Columns[7], HOMEWORK[i]);
                db_2.update(TABLE_NAME, mCV, "id = ?", new String[]{id});
            }
            // mCV still holds the previous loop's values. Every key is overwritten for each row,
            // and next week's score starts empty.
            for(int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 11);
                mCV.put(Columns[0], DATE_NEXT);
                mCV.put(Columns[1], "");
                mCV.put(Columns[2], COLOR_NEXT[i]);
                mCV.put(Columns[3], LESSON_NEXT[i]);
                mCV.put(Columns[7], HOMEWORK_NEXT[i]);
                db_2.update(TABLE_NAME, mCV, "id = ?", new String[]{id});
            }
            mCV.clear();
        }
        else if(mLengthTable == 16)
        {
            // Two old weeks, swapped: old rows 9..16 become new ids 1..8 and old rows 1..8 become
            // new ids 11..18. The next-week table is then appended as a third 10-row week.
            ContentValues mCV = new ContentValues();
            for(int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 1);
                int tmp = i + 8;
                mCV.put(Columns[0], DATE[tmp]);
                mCV.put(Columns[1], SCORE[tmp]);
                mCV.put(Columns[2], COLOR[tmp]);
                mCV.put(Columns[3], LESSON[tmp]);
                mCV.put(Columns[7], HOMEWORK[tmp]);
                db_2.update(TABLE_NAME, mCV, "id = ?", new String[]{id});
            }
            for(int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 11);
                mCV.put(Columns[0], DATE[i]);
                mCV.put(Columns[1], SCORE[i]);
                mCV.put(Columns[2], COLOR[i]);
                mCV.put(Columns[3], LESSON[i]);
                mCV.put(Columns[7], HOMEWORK[i]);
                db_2.update(TABLE_NAME, mCV, "id = ?", new String[]{id});
            }
            // Passes i = 8 and 9 write the two padding rows that widen an 8-row week to 10: empty
            // text, color "0" and image values "0".
            for(int i = 0; i < 10; i++)
            {
                if(i < 8)
                {
                    mCV.put(Columns[0], DATE_NEXT);
                    mCV.put(Columns[1], "");
                    mCV.put(Columns[2], COLOR_NEXT[i]);
                    mCV.put(Columns[3], LESSON_NEXT[i]);
                    mCV.put(Columns[4], "0");
                    mCV.put(Columns[5], "0");
                    mCV.put(Columns[6], "0");
                    mCV.put(Columns[7], HOMEWORK_NEXT[i]);
                }
                else
                {
                    mCV.put(Columns[0], "");
                    mCV.put(Columns[1], "");
                    mCV.put(Columns[2], "0");
                    mCV.put(Columns[3], "");
                    mCV.put(Columns[4], "0");
                    mCV.put(Columns[5], "0");
                    mCV.put(Columns[6], "0");
                    mCV.put(Columns[7], "");
                }
                db_2.insert(TABLE_NAME, null, mCV);
            }
            mCV.clear();
        }
        else if(mLengthTable > 16)
        {
            // Three or more old weeks, rotated by one week. Old rows 9..16 go to ids 1..8 and old
            // rows 17..24 to ids 11..18; old weeks from row 25 on are appended in order, then old
            // rows 1..8, then the next-week table. With 32 old rows holding weeks A, B, C and D,
            // the new order is B, C, D, A, then next week.
            ContentValues mCV = new ContentValues();
            for(int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 1);
                int tmp = i + 8;
                mCV.put(Columns[0], DATE[tmp]);
                mCV.put(Columns[1], SCORE[tmp]);
                mCV.put(Columns[2], COLOR[tmp]);
                mCV.put(Columns[3], LESSON[tmp]);
                mCV.put(Columns[7], HOMEWORK[tmp]);
                db_2.update(TABLE_NAME, mCV, "id = ?", new String[]{id});
            }
            for(int i = 0; i < 8; i++)
            {
                String id = Integer.toString(i + 11);
                int tmp = i + 16;
                mCV.put(Columns[0], DATE[tmp]);
                mCV.put(Columns[1], SCORE[tmp]);
                mCV.put(Columns[2], COLOR[tmp]);
                mCV.put(Columns[3], LESSON[tmp]);
                mCV.put(Columns[7], HOMEWORK[tmp]);
                db_2.update(TABLE_NAME, mCV, "id = ?", new String[]{id});
            }
            // j starts at index 24, the fourth old week, and advances one week at a time. The loop
            // stops only when j equals mLengthTable, so the count must be a multiple of 8;
            // otherwise reads run past the arrays, throw and fail the task. With 24 rows the body
            // does not run.
            for(int j = 24;j != mLengthTable; j += 8)
            {
                for(int i = 0; i < 10; i++)
                {
                    if(i < 8)
                    {
                        int tmp = i + j;
                        mCV.put(Columns[0], DATE[tmp]);
                        mCV.put(Columns[1], SCORE[tmp]);
                        mCV.put(Columns[2], COLOR[tmp]);
                        mCV.put(Columns[3], LESSON[tmp]);
                        mCV.put(Columns[4], "0");
                        mCV.put(Columns[5], "0");
                        mCV.put(Columns[6], "0");
                        mCV.put(Columns[7], HOMEWORK[tmp]);
                    }
                    else
                    {
                        mCV.put(Columns[0], "");
                        mCV.put(Columns[1], "");
                        mCV.put(Columns[2], "0");
                        mCV.put(Columns[3], "");
                        mCV.put(Columns[4], "0");
                        mCV.put(Columns[5], "0");
                        mCV.put(Columns[6], "0");
                        mCV.put(Columns[7], "");
                    }
                    db_2.insert(TABLE_NAME, null, mCV);
                }
            }
            // The first old week is appended after the later ones, so it lands just before the
            // next week.
            for(int i = 0; i < 10; i++)
            {
                if(i < 8)
                {
                    mCV.put(Columns[0], DATE[i]);
                    mCV.put(Columns[1], SCORE[i]);
                    mCV.put(Columns[2], COLOR[i]);
                    mCV.put(Columns[3], LESSON[i]);
                    mCV.put(Columns[4], "0");
                    mCV.put(Columns[5], "0");
                    mCV.put(Columns[6], "0");
                    mCV.put(Columns[7], HOMEWORK[i]);
                }
                else
                {
                    mCV.put(Columns[0], "");
                    mCV.put(Columns[1], "");
                    mCV.put(Columns[2], "0");
                    mCV.put(Columns[3], "");
                    mCV.put(Columns[4], "0");
                    mCV.put(Columns[5], "0");
                    mCV.put(Columns[6], "0");
                    mCV.put(Columns[7], "");
                }
                db_2.insert(TABLE_NAME, null, mCV);
            }
            // The next week closes the sequence with DATE_NEXT and an empty score, as in the other
            // branches.
            for (int i = 0; i < 10; i++)
            {
                if (i < 8)
                {
                    mCV.put(Columns[0], DATE_NEXT);
                    mCV.put(Columns[1], "");
                    mCV.put(Columns[2], COLOR_NEXT[i]);
                    mCV.put(Columns[3], LESSON_NEXT[i]);
                    mCV.put(Columns[4], "0");
                    mCV.put(Columns[5], "0");
                    mCV.put(Columns[6], "0");
                    mCV.put(Columns[7], HOMEWORK_NEXT[i]);
                }
                else
                {
                    mCV.put(Columns[0], "");
                    mCV.put(Columns[1], "");
                    mCV.put(Columns[2], "0");
                    mCV.put(Columns[3], "");
                    mCV.put(Columns[4], "0");
                    mCV.put(Columns[5], "0");
                    mCV.put(Columns[6], "0");
                    mCV.put(Columns[7], "");
                }
                db_2.insert(TABLE_NAME, null, mCV);
            }
            mCV.clear();
        }
        // Appends blank weeks when the stored timetable is behind the current week. The check uses
        // Monday's first stored date for every day table, so all seven tables get the same number
        // of extra weeks. That number is none if the date is this Monday, one if it is last Monday
        // (mMondayDateNext then equals mTrueMonday), and two otherwise, including for a date in
        // any other format. Blank rows keep the next-week lesson names but have empty dates,
        // scores and homework.
        if(!mTrueMonday.equals(mDateArray_Monday[0]))
        {
            ContentValues mContentValues = new ContentValues();
            for (int i = 0; i < 10; i++)
            {
                mContentValues.put(Columns[0], "");
                mContentValues.put(Columns[1], "");
                mContentValues.put(Columns[2], "0");
                if(i < 8)
                {
                    mContentValues.put(Columns[3], LESSON_NEXT[i]);
                }
                else
                {
                    mContentValues.put(Columns[3], "");
                }
                mContentValues.put(Columns[4], "0");
                mContentValues.put(Columns[5], "0");
                mContentValues.put(Columns[6], "0");
                mContentValues.put(Columns[7], "");
                db_2.insert(TABLE_NAME, null, mContentValues);
            }
            // Reached when the stored Monday is two or more weeks behind or lies ahead.
            // mContentValues is reused, and every key is overwritten for each row.
            if(!mTrueMonday.equals(mMondayDateNext))
            {
                for (int i = 0; i < 10; i++)
                {
                    mContentValues.put(Columns[0], "");
                    mContentValues.put(Columns[1], "");
                    mContentValues.put(Columns[2], "0");
                    if(i < 8)
                    {
                        mContentValues.put(Columns[3], LESSON_NEXT[i]);
                    }
                    else
                    {
                        mContentValues.put(Columns[3], "");
                    }
                    mContentValues.put(Columns[4], "0");
                    mContentValues.put(Columns[5], "0");
                    mContentValues.put(Columns[6], "0");
                    mContentValues.put(Columns[7], "");
                    db_2.insert(TABLE_NAME, null, mContentValues);
                }
            }
            mContentValues.clear();
        }
    }

    /**
     * Each day's next-week date comes from that day's own slot 0, the old row with id 1, plus
     * seven days. A null in that slot makes onCreateDate throw, which fails the task.
     */
    void onCreateNextDate()
    {
        mMondayDateNext = onCreateDate(mDateArray_Monday[0]);
        mTuesdayDateNext = onCreateDate(mDateArray_Tuesday[0]);
        mWednesdayDateNext = onCreateDate(mDateArray_Wednesday[0]);
        mThursdayDateNext = onCreateDate(mDateArray_Thursday[0]);
        mFridayDateNext = onCreateDate(mDateArray_Friday[0]);
        mSaturdayDateNext = onCreateDate(mDateArray_Saturday[0]);
        mSundayDateNext = onCreateDate(mDateArray_Sunday[0]);
    }

    /**
     * Parses a dd.MM.yyyy string by fixed character positions, adds seven days and formats the
     * result in the same pattern.
     */
    protected String onCreateDate(String date)
    {
        String DateOld = "dd.MM.yyyy";

        // The day is characters 0-1, the month 3-4 and the year everything from 6 on. A shorter or
        // non-numeric string throws StringIndexOutOfBoundsException or NumberFormatException,
        // which fails the task.
        String strYear = date.substring(6);
        String strMonth = date.substring(3, 5);
        String strDay = date.substring(0, 2);
        int intYear = Integer.parseInt(strYear);
        // Calendar months start at 0, so month "01" becomes 0.
        int intMonth = Integer.parseInt(strMonth) - 1;
        int intDay = Integer.parseInt(strDay);
        Calendar calendar = new GregorianCalendar(intYear, intMonth, intDay);
        // Adding to DAY_OF_YEAR carries into the month and year. For example, day 28 of a 31-day
        // month plus 7 gives day 4 of the next month, and late December moves into January of the
        // following year.
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        SimpleDateFormat sdf = new SimpleDateFormat(DateOld, Locale.getDefault());
        String nextDay = sdf.format(calendar.getTime());
        Log.d(LOG_TAG, "nextDay = " + nextDay);
        return nextDay;
    }
}
