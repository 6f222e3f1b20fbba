/*
 * Copies a diary from the database opened under OLD_DB into the one opened under MY_DB while a
 * status text is shown, then closes the screen with a result code. onCreate starts MyTask, and its
 * background step calls backgroundTask. That method first has onLoadOldDb read every old table
 * into the field arrays, then computes the current Monday and the next-week dates, then has
 * onSaveToCurrentDbAllItems write the arrays into the current database through onUpdate and plain
 * inserts. The field arrays are the only state these steps share, so the order load, dates, save
 * must hold. Any exception in that chain makes onPostExecute return RESULT_CANCELED instead of
 * RESULT_OK.
 */
package ru.selbevan.diary_two;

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

/**
 * Screen that copies a diary from the old database into the current one on a background thread,
 * then returns RESULT_OK, or RESULT_CANCELED if the copy failed. Days, next week, times, teachers,
 * notes and the lesson list are all copied.
 */
public class LoadOldDb extends Activity {
	
	// Таблицы старой БД - дни недели текущей недели
	final String LOG_TAG = "myLogs";	
	/**
	 * Each day has a table of the same name in both databases. onLoadOldDb reads these constants
	 * from the old one, and onSaveToCurrentDbAllItems writes string literals with the same names
	 * into the current one.
	 */
	final String TABLE_NAME_MONDAY = "monday_table";
	final String TABLE_NAME_TUESDAY = "tuesday_table";
	final String TABLE_NAME_WEDNESDAY = "wednesday_table";
	final String TABLE_NAME_THURSDAY = "thursday_table";
	final String TABLE_NAME_FRIDAY = "friday_table";
	final String TABLE_NAME_SATURDAY = "saturday_table";
	final String TABLE_NAME_SUNDAY = "sunday_table";
	
	// Даты недель и параметры БД
	String mTrueMonday;
	/**
	 * Each holds the date one week after the first stored date of that day's table. They are set
	 * by onCreateNextDate and become the date of every next-week row that onUpdate writes.
	 */
	String mMondayDateNext;
    String mTuesdayDateNext;
    String mWednesdayDateNext;
    String mThursdayDateNext;
    String mFridayDateNext;
    String mSaturdayDateNext;
    String mSundayDateNext;
	/**
	 * Row count of the old Monday table. It sizes all seven current-week day arrays and picks the
	 * branch in onUpdate, which reads it as blocks of 8 lessons: 8, 16, or more than 16 rows.
	 */
	int mLengthTable;	
	/**
	 * Name passed to DBHelper for the database that receives the data; OLD_DB names the one that
	 * is read.
	 */
	static final String MY_DB = "db_1";	
	final static String OLD_DB = "myDB1";
	
	// БД для доступа к данным
	DBHelper dbHelper;
	/**
	 * dbHelper and db reach the old database, dbHelper_2 and db_2 the current one; db_2 is opened
	 * and closed within onSaveToCurrentDbAllItems.
	 */
	DBHelper dbHelper_2;
    SQLiteDatabase db;
    SQLiteDatabase db_2;
	
	// Таблица дней
	String mLessonsArray_Monday[];
	String mLessonsArray_Tuesday[];
	String mLessonsArray_Wednesday[];
	String mLessonsArray_Thursday[];
	String mLessonsArray_Friday[];
	String mLessonsArray_Saturday[];
	String mLessonsArray_Sunday[];	
	String mHomeworkArray_Monday[];
	String mHomeworkArray_Tuesday[];
	String mHomeworkArray_Wednesday[];
	String mHomeworkArray_Thursday[];
	String mHomeworkArray_Friday[];
	String mHomeworkArray_Saturday[];
	String mHomeworkArray_Sunday[];	
	String mScoreArray_Monday[];
	String mScoreArray_Tuesday[];
	String mScoreArray_Wednesday[];
	String mScoreArray_Thursday[];
	String mScoreArray_Friday[];
	String mScoreArray_Saturday[];
	String mScoreArray_Sunday[];		
	String mDateArray_Monday[];
	String mDateArray_Tuesday[];
	String mDateArray_Wednesday[];
	String mDateArray_Thursday[];
	String mDateArray_Friday[];
	String mDateArray_Saturday[];
	String mDateArray_Sunday[];
	String mColorArray_Monday[];
	String mColorArray_Tuesday[];
	String mColorArray_Wednesday[];
	String mColorArray_Thursday[];
	String mColorArray_Friday[];
	String mColorArray_Saturday[];
	String mColorArray_Sunday[];
	
	// Таблица дней следующей недели
	String mLessonsArray_Monday_Next[];
	String mLessonsArray_Tuesday_Next[];
	String mLessonsArray_Wednesday_Next[];
	String mLessonsArray_Thursday_Next[];
	String mLessonsArray_Friday_Next[];
	String mLessonsArray_Saturday_Next[];
	String mLessonsArray_Sunday_Next[];	
	String mHomeworkArray_Monday_Next[];
	String mHomeworkArray_Tuesday_Next[];
	String mHomeworkArray_Wednesday_Next[];
	String mHomeworkArray_Thursday_Next[];
	String mHomeworkArray_Friday_Next[];
	String mHomeworkArray_Saturday_Next[];
	String mHomeworkArray_Sunday_Next[];	
	String mColorArray_Monday_Next[];
	String mColorArray_Tuesday_Next[];
	String mColorArray_Wednesday_Next[];
	String mColorArray_Thursday_Next[];
	String mColorArray_Friday_Next[];
	String mColorArray_Saturday_Next[];
	String mColorArray_Sunday_Next[];
	
	// Таблица времени
	String mTimeInArray[];
	String mTimeOutArray[];
	
	// Таблица педагогов
	String mNameArray[];
	String mJobArray[];
	String mClassroomArray[];
	
	// Таблица заметок
	String mNoteArray[];
	
	// Таблица предметов
	String mLessonsArrayOld[];
	String mLessonsArrayNew[];

    MyTask mTask;

    // AsyncTask<Params, Progress, Result> - перенос данных выполняется в фоновом потоке
	class MyTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the background thread only when backgroundTask throws, then read in onPostExecute
         * to choose the result code. It starts false, so a run without exceptions reports
         * RESULT_OK.
         */
        boolean mFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Any exception is printed and recorded, so onPostExecute can report it.
            try {
                // Выполняем перенос данных в отдельном фоновом потоке
                backgroundTask();
            } catch (Exception e) {
                e.printStackTrace();
                mFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Создаем интент (значение) для возврата результата в виде RESULT_OK и
            // закрываем текущую Активити

            Intent intent2 = new Intent();
            // The returned intent carries no extras; the result code tells the caller whether the
            // transfer succeeded.
            setResult(mFailed ? RESULT_CANCELED : RESULT_OK, intent2);
            finish();

        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_weeks);
		
       // The update_weeks layout is reused here, with only its text replaced by the load message.
       TextView tvUpWeek = (TextView) findViewById(R.id.tvUpWeek);
        tvUpWeek.setText(R.string.load_old_db);

        // The database work runs in doInBackground, off the main thread, and the screen closes
        // itself from onPostExecute once that work ends.
        mTask = new MyTask();
        mTask.execute();
	}

	/**
	 * Back is ignored, so the screen cannot be left before onPostExecute sets the result and calls
	 * finish.
	 */
	@Override
	public void onBackPressed() {
	  // ничего не делать
	}

	/**
	 * Runs on the MyTask background thread. onCreateNextDate and onUpdate read the date arrays
	 * that onLoadOldDb fills, and onUpdate compares against mTrueMonday, so the three calls below
	 * cannot be reordered. Exceptions are not caught here; they reach doInBackground after the
	 * finally block has closed the old helper.
	 */
	protected void backgroundTask() {

		// Загрузка данных из старой БД
		dbHelper = new DBHelper(getApplicationContext(), OLD_DB);
		// Because the close sits in finally, the old helper is released whether the load, the date
		// work or the save throws.
		try {
		db = dbHelper.getWritableDatabase();	

		onLoadOldDb();
		
		// Вывод загруженных данных в лог
		for (int i = 0; i < mHomeworkArray_Sunday.length; i++) { 
			Log.d(LOG_TAG, "Load Old Db Result = " + mHomeworkArray_Sunday[i]);
		}
		 
		// Вычисляем дату понедельника текущей недели
		Calendar mCalendar = new GregorianCalendar();		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each case steps back to that
		// week's Monday, with Sunday treated as the last day of the week. On Wednesday (4) the
		// calendar moves back 2 days, on Sunday (1) back 6 days, and on Monday (2), or any other
		// value, it stays put.
		int mWeek = mCalendar.get(Calendar.DAY_OF_WEEK);		
		switch (mWeek) {		
		case 1:
			mCalendar.add(Calendar.DAY_OF_YEAR, -6);
			break;
		case 3:
			mCalendar.add(Calendar.DAY_OF_YEAR, -1);
			break;
		case 4:
			mCalendar.add(Calendar.DAY_OF_YEAR, -2);
			break;
		case 5:
			mCalendar.add(Calendar.DAY_OF_YEAR, -3);
			break;
		case 6:
			mCalendar.add(Calendar.DAY_OF_YEAR, -4);
			break;
		case 7:
			mCalendar.add(Calendar.DAY_OF_YEAR, -5);
			break;
		case 2:	 
		default:
			break;
		}
		
		// onUpdate compares the formatted text with mDateArray_Monday[0] by exact string equality,
		// so this pattern decides whether stored dates count as the current week.
		SimpleDateFormat mFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()); 

		mTrueMonday = mFormatter.format(mCalendar.getTime());
		
		// Это функция должна вызываться после загрузки данных из старой БД
		onCreateNextDate();
		
		// Сохранение загруженных данных в текущую БД
		onSaveToCurrentDbAllItems();
		
		// The logged mDateArray_Monday[0] is the same first Monday date that onCreateNextDate
		// parsed for mMondayDateNext.
		Log.d(LOG_TAG, "mTrueMonday = " + mTrueMonday + "\r\n" +
				"mDateArray_Monday[0] = " + mDateArray_Monday[0] + "\r\n" +
				"mMondayDateNext = " + mMondayDateNext);		
		
		} finally {
		// Закрываем старую БД
		dbHelper.close();          
		}
	}
	
	/**
	 * Reads the whole old database into the field arrays. Row counts are taken first so that each
	 * array is created at its exact size. Every table is then copied inside one transaction on the
	 * old database, which only groups the reads because nothing is written here. A lookup by an id
	 * outside an array's size throws, and the whole transfer is then reported as failed.
	 */
	void onLoadOldDb() {
		
		// Only the Monday table is counted, and that length is used for all seven day arrays, so
		// ids in the other day tables have to stay within this count.
		Cursor cx = db.rawQuery("select * from " + TABLE_NAME_MONDAY, null);	
		mLengthTable = cx.getCount();		
		cx.close();
		
		
		// считаем количество заполненных строк в таблицах
            		
		Cursor cx_2 = db.rawQuery("select * from " + "teachers_table", null);	
			// These counts size the teacher, note and lesson-list arrays. Rows land in cursor
			// order, so ids left out by deleted rows do not matter.
			int teachers_length = cx_2.getCount();		
			cx_2.close();
		Cursor cx_3 = db.rawQuery("select * from " + "notes_table", null);	
			int notes_length = cx_3.getCount();		
			cx_3.close();
		Cursor cx_4 = db.rawQuery("select * from " + "lessons_list_table", null);	
			int lessons_list_length = cx_4.getCount();		
			cx_4.close();		
		 
		
		Log.d(LOG_TAG, "OLD_DB Length = " + mLengthTable);
	
 
		// создаем массивы нужной длины = кол-во заполнений в каждой таблице
		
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
		
		// Next-week tables are read by id into fixed 8-slot arrays, so their ids have to lie in
		// 1..8. Slots with no matching row stay null.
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
		
		// The time arrays likewise have a fixed 8 slots filled by id. onSaveToCurrentDbAllItems
		// writes all 8, including any null ones.
		mTimeInArray = new String[8];
		mTimeOutArray = new String[8];
		
		mNameArray = new String[teachers_length];
		mJobArray = new String[teachers_length];
		mClassroomArray = new String[teachers_length];
		
		mNoteArray = new String[notes_length];
		
		mLessonsArrayOld = new String[lessons_list_length];
		
		// Все что выше - это преинициализация доступных для данной таблицы массивов в старой БД
		
        db.beginTransaction(); // создаем сложную задачу по формированию основных данных
        // If a query or an array index throws, setTransactionSuccessful is skipped and
        // endTransaction closes the transaction without marking it successful. The exception still
        // travels up to doInBackground.
        try {
		
		// Переносим значения таблицы каждого дня в массивы		
        	
        onFillingArrays(TABLE_NAME_MONDAY, mLessonsArray_Monday, mHomeworkArray_Monday,
        		mScoreArray_Monday, mDateArray_Monday, mColorArray_Monday);        
        onFillingArrays(TABLE_NAME_TUESDAY, mLessonsArray_Tuesday, mHomeworkArray_Tuesday,
        		mScoreArray_Tuesday, mDateArray_Tuesday, mColorArray_Tuesday);        
        onFillingArrays(TABLE_NAME_WEDNESDAY, mLessonsArray_Wednesday, mHomeworkArray_Wednesday,
        		mScoreArray_Wednesday, mDateArray_Wednesday, mColorArray_Wednesday);
        onFillingArrays(TABLE_NAME_THURSDAY, mLessonsArray_Thursday, mHomeworkArray_Thursday,
        		mScoreArray_Thursday, mDateArray_Thursday, mColorArray_Thursday);
        onFillingArrays(TABLE_NAME_FRIDAY, mLessonsArray_Friday, mHomeworkArray_Friday,
        		mScoreArray_Friday, mDateArray_Friday, mColorArray_Friday);
        onFillingArrays(TABLE_NAME_SATURDAY, mLessonsArray_Saturday, mHomeworkArray_Saturday,
        		mScoreArray_Saturday, mDateArray_Saturday, mColorArray_Saturday);
        onFillingArrays(TABLE_NAME_SUNDAY, mLessonsArray_Sunday, mHomeworkArray_Sunday,
        		mScoreArray_Sunday, mDateArray_Sunday, mColorArray_Sunday);
        		
        		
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
        
        		// Заполняем массивы времени
        		Cursor c1 = db.query("time_table", null, null, null, null, null, null);		
        		// Old time rows carry their slot number in id: id 3 lands at index 2 of both
        		// arrays, and an id above 8 throws.
        		if (c1.moveToFirst()) {		          
        			int idColIndex = c1.getColumnIndex("id");
        			int timeInColIndex = c1.getColumnIndex("time_in");        			
        			int timeOutColIndex = c1.getColumnIndex("time_out");       			
        		     do {         		      
        		      int q = c1.getInt(idColIndex);
        		      mTimeInArray[q-1] = c1.getString(timeInColIndex);     		      
        		      mTimeOutArray[q-1] = c1.getString(timeOutColIndex);        		      
        		    } while (c1.moveToNext());
        		  }
        		  c1.close();
        		
        		// Заполняем массив педагогов
        		Cursor c = db.query("teachers_table", null, null, null, null, null, null);		
        		if (c.moveToFirst()) {		          
        		      int nameColIndex = c.getColumnIndex("teacher_name");        			
        		      int jobColIndex = c.getColumnIndex("teacher_job");       
        		      int classroomColIndex = c.getColumnIndex("teacher_classroom");
        		     do {         		      
        		      mNameArray[c.getPosition()] = c.getString(nameColIndex);     		      
        		      mJobArray[c.getPosition()] = c.getString(jobColIndex);
        		      mClassroomArray[c.getPosition()] = c.getString(classroomColIndex);
        		    } while (c.moveToNext());
        		  }
        		  c.close();

        		// Заполняем массив заметок
        		Cursor c3 = db.query("notes_table", null, null, null, null, null, null);		
        		if (c3.moveToFirst()) {		          
        		      int notesArrayColIndex = c3.getColumnIndex("note_txt");        			 		       
        		     do {         		      
        		      mNoteArray[c3.getPosition()] = c3.getString(notesArrayColIndex);
        		    } while (c3.moveToNext());
        		  }
        		  c3.close();

        		// Заполняем массив существующих предметов
        		Cursor c6 = db.query("lessons_list_table", null, null, null, null, null, null);		
        		if (c6.moveToFirst()) {				          
        		      int lessonArrayColIndex = c6.getColumnIndex("lesson");    			       		       
        		     do {   				      
        		      mLessonsArrayOld[c6.getPosition()] = c6.getString(lessonArrayColIndex);        		      
        		    } while (c6.moveToNext());
        		  }
        		  c6.close();
         	 
        		db.setTransactionSuccessful(); // закрываем сложную задачу
        } finally {
            db.endTransaction();
        }		
		
	}

	
	// Переносим значения таблицы каждого дня в массив
	public void onFillingArraysNext(String table, String[] lesson, String[] homework, String[] color) {
		// Copies one old next-week table into three parallel arrays indexed by id minus 1, so the
		// row with id 1 fills slot 0. Score and date are not read here, because onUpdate supplies
		// the next-week date and an empty score itself.
		Cursor c = db.query(table, null, null, null, null, null, null);
		if (c.moveToFirst()) {		         
			int idColIndex = c.getColumnIndex("id");
			int lessonColIndex = c.getColumnIndex("lesson");			
			int homeworkColIndex = c.getColumnIndex("homework");			
			int colorInColIndex = c.getColumnIndex("color");
		     do {         		      
		      int q = c.getInt(idColIndex);		      
		      String str_lesson = c.getString(lessonColIndex);
		      // Lesson names of 4 or more characters lose their first three characters, so a
		      // 7-character value keeps its last 4. An empty value, or one of up to 3 characters,
		      // is copied as it is. A null lesson throws on equals and fails the transfer.
		      if ((str_lesson.equals("")||str_lesson.length()<4))
		    	  lesson[q-1] = str_lesson;  
		     else  lesson[q-1] = str_lesson.substring(3);	      
		      homework[q-1] = c.getString(homeworkColIndex); 		      
		      color[q-1] = c.getString(colorInColIndex);
		    } while (c.moveToNext());
		  }
		  c.close();
	}
	
	// Переносим значения таблицы каждого дня в массив
		public void onFillingArrays(String table, String[] lesson, String[] homework,
				String[] score, String[] date, String[] color) {
			// Works like onFillingArraysNext but for current-week tables, which also carry score
			// and date. The arrays passed in have mLengthTable slots, so ids here run from 1 to
			// that count.
			Cursor c = db.query(table, null, null, null, null, null, null);
			if (c.moveToFirst()) {		            			        	  
			      int idColIndex = c.getColumnIndex("id");
			      int lessonColIndex = c.getColumnIndex("lesson");			        		        		           			
			      int homeworkColIndex = c.getColumnIndex("homework");			        		        		         			
			      int scoreColIndex = c.getColumnIndex("score");
			      int dateInColIndex = c.getColumnIndex("date");		        			
			      int colorInColIndex = c.getColumnIndex("color");
			     do {         		      
			      int q = c.getInt(idColIndex);			      
			      
			      String str_lesson = c.getString(lessonColIndex);
			      // Same trimming rule as for the next-week tables, so names from both kinds of
			      // table end up in the same form.
			      if ((str_lesson.equals("")||str_lesson.length()<4))
			    	  lesson[q-1] = str_lesson;  
			     else  lesson[q-1] = str_lesson.substring(3);	      
			     
			      homework[q-1] = c.getString(homeworkColIndex);
			      score[q-1] = c.getString(scoreColIndex);
			      // Date text is copied verbatim; onCreateNextDate later parses index 0 of these
			      // arrays as dd.MM.yyyy.
			      date[q-1] = c.getString(dateInColIndex);
			      color[q-1] = c.getString(colorInColIndex);
			    } while (c.moveToNext());
			  }
			  c.close();
		}
	
	// Сохранение загруженного в текущую БД
	
	void onSaveToCurrentDbAllItems() {
		
		// Writes every array into the current database in a single transaction: the day tables
		// through onUpdate, then time slots, teachers, notes and new lesson names. The transaction
		// is marked successful only once all steps pass, so a throw anywhere leaves none of these
		// writes committed. The finally block always ends the transaction and closes the helper.
		dbHelper_2 = new DBHelper(getApplicationContext(), MY_DB);	
		db_2 = dbHelper_2.getWritableDatabase();
 
        db_2.beginTransaction(); // создаем сложную задачу по формированию основных данных
        try {	
		// Функция обновления данных в таблице текущей недели и создание данных в таблице следующей недели
        	onUpdate("monday_table", mLessonsArray_Monday, mHomeworkArray_Monday,
        			mScoreArray_Monday, mDateArray_Monday, mColorArray_Monday,
        			mLessonsArray_Monday_Next, mHomeworkArray_Monday_Next,
        			mColorArray_Monday_Next, mMondayDateNext);
        		
        	onUpdate("tuesday_table", mLessonsArray_Tuesday, mHomeworkArray_Tuesday,
        			mScoreArray_Tuesday, mDateArray_Tuesday, mColorArray_Tuesday,
        			mLessonsArray_Tuesday_Next, mHomeworkArray_Tuesday_Next,
        			mColorArray_Tuesday_Next, mTuesdayDateNext);
        	
        	onUpdate("wednesday_table", mLessonsArray_Wednesday, mHomeworkArray_Wednesday,
        			mScoreArray_Wednesday, mDateArray_Wednesday, mColorArray_Wednesday,
        			mLessonsArray_Wednesday_Next, mHomeworkArray_Wednesday_Next,
        			mColorArray_Wednesday_Next, mWednesdayDateNext);
        	
        	onUpdate("thursday_table", mLessonsArray_Thursday, mHomeworkArray_Thursday,
        			mScoreArray_Thursday, mDateArray_Thursday, mColorArray_Thursday,
        			mLessonsArray_Thursday_Next, mHomeworkArray_Thursday_Next,
        			mColorArray_Thursday_Next, mThursdayDateNext);
        	
        	onUpdate("friday_table", mLessonsArray_Friday, mHomeworkArray_Friday,
        			mScoreArray_Friday, mDateArray_Friday, mColorArray_Friday,
        			mLessonsArray_Friday_Next, mHomeworkArray_Friday_Next,
        			mColorArray_Friday_Next, mFridayDateNext);
        	
        	onUpdate("saturday_table", mLessonsArray_Saturday, mHomeworkArray_Saturday,
        			mScoreArray_Saturday, mDateArray_Saturday, mColorArray_Saturday,
        			mLessonsArray_Saturday_Next, mHomeworkArray_Saturday_Next,
        			mColorArray_Saturday_Next , mSaturdayDateNext);
        	
        	onUpdate("sunday_table", mLessonsArray_Sunday, mHomeworkArray_Sunday,
        			mScoreArray_Sunday, mDateArray_Sunday, mColorArray_Sunday,
        			mLessonsArray_Sunday_Next, mHomeworkArray_Sunday_Next,
        			mColorArray_Sunday_Next, mSundayDateNext);

		// Обновление БД для таблицы времени
		ContentValues cv15 = new ContentValues();
		// Time rows are updated in place rather than inserted, so only existing rows with ids 1 to
		// 8 change, and an id with no row changes nothing. The old time_in and time_out values go
		// into the time_in_1 and time_out_1 columns.
		for (int i = 0; i < 8; i++) {

			String id = Integer.toString(i+1);

			cv15.put("time_in_1", mTimeInArray[i]);
			cv15.put("time_out_1", mTimeOutArray[i]);

			db_2.update("time_table", cv15, "id = ?", new String[]{id});
		}
		cv15.clear();
		
		// Обновление БД для таблицы данных педагога
		ContentValues cv = new ContentValues();			
		// Each old teacher is appended as a new row. Only name, first job and classroom come from
		// the old data, and the extra columns get empty strings. cv can be reused because every
		// key is put again on each pass, so no value carries over from one teacher to the next.
		if (!(mNameArray.length == 0)) {				
			for (int i = 0; i < mNameArray.length; i++) {									
				cv.put("teacher_name", mNameArray[i]);
				cv.put("teacher_job_1", mJobArray[i]);
				cv.put("teacher_job_2", "");
				cv.put("teacher_job_3", "");
				cv.put("teacher_birthday", "");
				cv.put("teacher_phone", "");
				cv.put("teacher_classroom", mClassroomArray[i]);
				db_2.insert("teachers_table", null, cv);
			}
		}
		cv.clear();
		
		// Обновление БД для таблицы заметок
		ContentValues cv4 = new ContentValues();			
		// Notes are appended in array order, one new row per old note.
		if (!(mNoteArray.length == 0)) {				
			for (int i = 0; i < mNoteArray.length; i++) {									
				cv4.put("note_txt", mNoteArray[i]);
				db_2.insert("notes_table", null, cv4);
			}
		}
		cv4.clear();	
		
		// Обновление БД для таблицы существующих предметов
				if (!(mLessonsArrayOld.length == 0)) {		
					// Находим названия предметов, которые следует сохранить 	
					
					ContentValues cvx = new ContentValues();
					
					
					// For each old lesson name the whole current list is scanned. An exact,
					// case-sensitive match closes the cursor and jumps to the next name through
					// the labelled continue. Rows inserted earlier in this transaction are visible
					// to later scans on the same connection, so a name repeated in the old list is
					// added only once.
					outer:
					for (int i = 0; i < mLessonsArrayOld.length; i++) {			
						
						Cursor c1 = db_2.query("lessons_list_table", null, null, null, null, null, null);		
						if (c1.moveToFirst()) {		          
					      int lessonsArrayColIndex = c1.getColumnIndex("lesson");
					     do {         		      			   		      
					      String lesson = c1.getString(lessonsArrayColIndex);					   
					      if (lesson.equals(mLessonsArrayOld[i])) { c1.close(); continue outer; } // Если найдено такое же значение, то переходим на новую итерацию цикла 
					    } while (c1.moveToNext());
					  }
					  c1.close();
					
						// При достижении данной строки предмет в текущей БД не найден и добавляется
										
				
						Log.d(LOG_TAG, "New Lesson Is: " + mLessonsArrayOld[i]);
												
						// Reaching this point means no equal name was found. cvx holds only the
						// lesson key, which is overwritten on each insert.
						cvx.put("lesson", mLessonsArrayOld[i]);
						db_2.insert("lessons_list_table", null, cvx);
						
					}
	               cvx.clear();	
			}			
		
        		db_2.setTransactionSuccessful(); // закрываем сложную задачу
        } finally {        	
            Log.d(LOG_TAG, "Finally");
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise every
            // write since beginTransaction is dropped.
            db_2.endTransaction();
            dbHelper_2.close();
        }		

	}
	
	// Функция обновления данных в таблице текущей недели и создание
	// данных в таблице следующей недели
	void onUpdate(String table,
			String[] lesson, String[] homework, String[] score,
			String[] date, String[] color,
			String[] lesson_next, String[] homework_next, String[] color_next,
			String str_next_date) {
		
		// Writes one day's data into the current table. Rows with ids 1 to 8 and 11 to 18 are
		// updated in place, and further blocks are appended as 10 rows each: 8 lessons plus 2
		// empty rows. The branch depends on mLengthTable, and a count that is not 8, 16 or more
		// than 16 skips all three branches. The last step appends blank blocks when the old first
		// Monday date differs from the current Monday.
		ContentValues cv1 = new ContentValues();
		// Если 1 данные - сохранение значений в текущей недели и создание данных в таблице следующей недели		
			if (mLengthTable == 8) {
				// One old block: it becomes ids 1 to 8, and the next-week data goes to ids 11 to
				// 18 with str_next_date as its date and an empty score. Nothing is inserted in
				// this case.
				for (int i = 0; i < 8; i++) {					
					String id = Integer.toString(i+1);
					
					cv1.put("date", date[i]);
					cv1.put("score", score[i]);
					cv1.put("color", color[i]);
					cv1.put("lesson", lesson[i]);
					cv1.put("homework", homework[i]);			
					db_2.update(table, cv1, "id = ?", new String[]{id});
				}	
								
				for (int i = 0; i < 8; i++) {					
					// i+1+10 maps slots 0..7 to ids 11..18, leaving ids 9 and 10 untouched.
					String id = Integer.toString((i+1+10));
					
					cv1.put("date", str_next_date);
					cv1.put("score", "");
					cv1.put("color", color_next[i]);
					cv1.put("lesson", lesson_next[i]);
					cv1.put("homework", homework_next[i]);			
					db_2.update(table, cv1, "id = ?", new String[]{id});
				}
				cv1.clear();
				
			// Если 2 данные - реакция как на добавление первого дня, а для следующей - продолжение 2-х дней
			// от последней даты	
			} else if (mLengthTable == 16) {
				// Two old blocks: the second block, old indexes 8 to 15, is written to ids 1 to 8,
				// and the first block, indexes 0 to 7, to ids 11 to 18. The next week then follows
				// as an appended 10-row block.
				for (int i = 0; i < 8; i++) {
					String id = Integer.toString(i+1);
					
					cv1.put("date", date[i+8]);
					cv1.put("score", score[i+8]);
					cv1.put("color", color[i+8]);
					cv1.put("lesson", lesson[i+8]);
					cv1.put("homework", homework[i+8]);			
					db_2.update(table, cv1, "id = ?", new String[]{id});
				}
				
				for (int i = 0; i < 8; i++) {
					String id = Integer.toString(i+11);
					
					cv1.put("date", date[i]);
					cv1.put("score", score[i]);
					cv1.put("color", color[i]);
					cv1.put("lesson", lesson[i]);
					cv1.put("homework", homework[i]);			
					db_2.update(table, cv1, "id = ?", new String[]{id});
				}

				for (int i = 0; i < 10; i++) {					
					if (i < 8) {
						cv1.put("date", str_next_date);
						cv1.put("score", "");
						cv1.put("color", color_next[i]);
						cv1.put("lesson",lesson_next[i]);
						// Image columns are set only on inserted rows; the updates above leave
						// those columns of existing rows unchanged.
						cv1.put("image_1", "0");
						cv1.put("image_2", "0");
						cv1.put("image_3", "0");
						cv1.put("homework", homework_next[i]);			
					}
					else {
						// Slots 8 and 9 pad each appended block to 10 rows with empty text and
						// color 0.
						cv1.put("date", "");
						cv1.put("score", "");
						cv1.put("color", "0");
						cv1.put("lesson", "");
						cv1.put("image_1", "0");
						cv1.put("image_2", "0");
						cv1.put("image_3", "0");
						cv1.put("homework", "");			
					}
					db_2.insert(table, null, cv1);
				}
				cv1.clear();
				
			} else if (mLengthTable > 16) {
				
				// More than two blocks: ids 1 to 8 take old indexes 8 to 15 and ids 11 to 18 take
				// indexes 16 to 23. Blocks from index 24 on are then appended in order, followed
				// by the first block and finally the next week. For 32 rows the loop appends
				// indexes 24 to 31 once, and three 10-row blocks are appended in all.
				cv1 = new ContentValues();
				
				
				// При добавлении 3-го дня, старый перемещается на место 2-го и отображаются 2 новых дня
				// Заполнение первых 16 строк (первые и вторые данные)	
				
				int counter = 24;
				
				for (int i = 0; i < 8; i++) {					

					String id = Integer.toString(i+1);
					
					cv1.put("date", date[i+8]);
					cv1.put("score", score[i+8]);
					cv1.put("color", color[i+8]);
					cv1.put("lesson", lesson[i+8]);
					cv1.put("homework", homework[i+8]);			
					db_2.update(table, cv1, "id = ?", new String[]{id});
				}	
								
				for (int i = 0; i < 8; i++) {					
					String id = Integer.toString(i+1+10);
					
					cv1.put("date", date[i+16]);
					cv1.put("score", score[i+16]);
					cv1.put("color", color[i+16]);
					cv1.put("lesson", lesson[i+16]);
					cv1.put("homework", homework[i+16]);			
					db_2.update(table, cv1, "id = ?", new String[]{id});
				}

			    // Заполнение последнего дня (3-е данные)	
					
				while (!(mLengthTable == counter)) {
				
					// Each pass appends the 8 rows that start at index counter, plus 2 padding
					// rows. The loop stops when counter equals mLengthTable, so the count is
					// expected to be a multiple of 8.
					for (int i = 0; i < 10; i++) {					
						if (i < 8) {						
							cv1.put("date", date[i+counter]);
							cv1.put("score", score[i+counter]);
							cv1.put("color", color[i+counter]);
							cv1.put("lesson", lesson[i+counter]);
							cv1.put("image_1", "0");
							cv1.put("image_2", "0");
							cv1.put("image_3", "0");
							cv1.put("homework", homework[i+counter]);			
						}
						else {
							cv1.put("date", "");
							cv1.put("score", "");
							cv1.put("color", "0");
							cv1.put("lesson", "");
							cv1.put("image_1", "0");
							cv1.put("image_2", "0");
							cv1.put("image_3", "0");
							cv1.put("homework", "");			
						}
						db_2.insert(table, null, cv1);
					}
				counter += 8;	
				}
				
				// Заполнение 1-го дня (1-е данные)	
				for (int i = 0; i < 10; i++) {					
					// The first old block, indexes 0 to 7, is appended after the blocks from index
					// 24 onward.
					if (i < 8) {						
						cv1.put("date", date[i]);
						cv1.put("score", score[i]);
						cv1.put("color", color[i]);
						cv1.put("lesson", lesson[i]);					
						cv1.put("image_1", "0");
						cv1.put("image_2", "0");
						cv1.put("image_3", "0");
						cv1.put("homework", homework[i]);							
					}
					else {
						cv1.put("date", "");
						cv1.put("score", "");
						cv1.put("color", "0");
						cv1.put("lesson", "");
						cv1.put("image_1", "0");
						cv1.put("image_2", "0");
						cv1.put("image_3", "0");
						cv1.put("homework", "");					
					}
					db_2.insert(table, null, cv1);
				}
				
				// Заполнение данных следующей недели	
				
				for (int i = 0; i < 10; i++) {					
					if (i < 8) {					
						cv1.put("date", str_next_date);
						cv1.put("score", "");
						cv1.put("color", color_next[i]);
						cv1.put("lesson", lesson_next[i]);
						cv1.put("image_1", "0");
						cv1.put("image_2", "0");
						cv1.put("image_3", "0");
						cv1.put("homework", homework_next[i]);			
					}
					else {
						cv1.put("date", "");
						cv1.put("score", "");
						cv1.put("color", "0");
						cv1.put("lesson", "");
						cv1.put("image_1", "0");
						cv1.put("image_2", "0");
						cv1.put("image_3", "0");
						cv1.put("homework", "");					
					}
					db_2.insert(table, null, cv1);
				}				
				cv1.clear();				
			}	
		
		
		// Проверка правильности даты (допустимое время = ok,
	    // устаревшие данные = создаются данные для следующей недели)
         if (!(mTrueMonday.equals(mDateArray_Monday[0]))) { 
				// Runs when the first date of the old Monday table differs from mTrueMonday. The
				// same test is made for every day table, since it reads mDateArray_Monday. It
				// appends a 10-row block that keeps only the next-week lesson names in slots 0 to
				// 7, with empty dates, scores and homework and color 0. When mMondayDateNext also
				// differs from mTrueMonday, a second such block follows.
				cv1 = new ContentValues();
				for (int i = 0; i < 10; i++) {
					cv1.put("date", "");
					cv1.put("score", "");
					cv1.put("color", "0");
					if (i < 8) 
					cv1.put("lesson", lesson_next[i]);
					else 
					cv1.put("lesson", "");
					cv1.put("image_1", "0");
					cv1.put("image_2", "0");
					cv1.put("image_3", "0");
					cv1.put("homework", "");					
					db_2.insert(table, null, cv1);
				}				
			if (!(mTrueMonday.equals(mMondayDateNext))) {
			for (int i = 0; i < 10; i++) {
			cv1.put("date", "");
			cv1.put("score", "");
			cv1.put("color", "0");
			if (i < 8) 
			cv1.put("lesson", lesson_next[i]);
			else 
			cv1.put("lesson", "");
			cv1.put("image_1", "0");
			cv1.put("image_2", "0");
			cv1.put("image_3", "0");
			cv1.put("homework", "");					
			db_2.insert(table, null, cv1);
			}				
			}
			cv1.clear();				
			}	
	}
	
	// Вызов основной функции создания даты
		void onCreateNextDate() {

			// Index 0 of each day's date array is taken as that day's first date. An empty Monday
			// table leaves no index 0, and a missing row with id 1 leaves it null; either case
			// throws and fails the transfer.
			mMondayDateNext = onCreateDate(mDateArray_Monday[0]);
			mTuesdayDateNext = onCreateDate(mDateArray_Tuesday[0]);
			mWednesdayDateNext = onCreateDate(mDateArray_Wednesday[0]);
			mThursdayDateNext = onCreateDate(mDateArray_Thursday[0]);
			mFridayDateNext = onCreateDate(mDateArray_Friday[0]);
			mSaturdayDateNext = onCreateDate(mDateArray_Saturday[0]);
			mSundayDateNext = onCreateDate(mDateArray_Sunday[0]);
		}

	// Функция для создания даты следующей недели
		protected String onCreateDate(String date) {

			// Parses a dd.MM.yyyy string by fixed positions: the day from characters 0 and 1, the
			// month from 3 and 4, the year from 6 on. The month is reduced by one because Calendar
			// months start at 0. Seven days are then added through DAY_OF_YEAR, and
			// GregorianCalendar rolls over month and year ends, so day 28 of a 31-day month
			// becomes day 4 of the next month. Text that is too short or not numeric throws.
			String str_year = date.substring(6);
			String str_month = date.substring(3, 5);
			String str_day = date.substring(0, 2);
			
			int year = Integer.parseInt(str_year);
			int month = Integer.parseInt(str_month);
			month--; 
			int day = Integer.parseInt(str_day);		
			Calendar c = new GregorianCalendar(year, month, day);		
			c.add(Calendar.DAY_OF_YEAR, 7);		
			SimpleDateFormat mFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()); 		
			String next_date = mFormatter.format(c.getTime());
			Log.d(LOG_TAG, "nextDay = " + next_date);
			
		return next_date;
		}
	
	protected void onAddNewLessons() {
		
	}
	
	
}
