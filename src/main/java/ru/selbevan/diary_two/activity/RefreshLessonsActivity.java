/*
 * Asks for confirmation and, on yes, resets the lesson list in the current database to a fixed set
 * of 24 names. No closes the screen without setting a result. Yes deletes every row of
 * lessons_list_table, inserts the defaults, returns RESULT_OK and finishes.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

public class RefreshLessonsActivity extends Activity {

    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;
    TextView mYes;
    TextView mNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_lesson_list);

        SharedPreferences mCurrentDbPref = getSharedPreferences("current_db", MODE_PRIVATE);
        String current_db = mCurrentDbPref.getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, current_db);


        mNo = findViewById(R.id.refreshTxtNo);
        mYes = findViewById(R.id.refreshTxtYes);

        // One listener serves both choices and tells them apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.refreshTxtNo:
                        finish();
                        break;

                    case R.id.refreshTxtYes:
                        clearTable();
                        break;
                }
            }
        };

        mNo.setOnClickListener(onClickListener);
        mYes.setOnClickListener(onClickListener);
    }

    /**
     * Deleting with a null where clause removes every row before the defaults are added, so a
     * reset never keeps older entries.
     */
    public void clearTable() {
        db = mDatabaseHelper.getWritableDatabase();
        db.delete("lessons_list_table", null, null);

        String resetLesson[] = {"Русский язык", "Литература", "Математика", "Окружающий мир",
                "Английский язык", "Немецкий язык", "Французский язык", "Физкультура", "Музыка",
                "Чтение", "Природоведение", "ОБЖ", "ИЗО", "Алгебра", "Геометрия", "Обществознание",
                "Физика", "Химия", "Биология", "Информатика", "Труд", "Черчение", "История", "География"};

        // The same ContentValues is reused; put overwrites the lesson key on each pass, so each
        // insert adds exactly one row. The loop bound of 24 matches the array length.
        ContentValues values = new ContentValues();
        for (int i = 0; i < 24; i++) {
            values.put("lesson", resetLesson[i]);
            db.insert("lessons_list_table", null, values);
        }

        mDatabaseHelper.close();
        Intent intent = new Intent();
        // RESULT_OK tells the caller that the lesson list changed.
        setResult(RESULT_OK, intent);
        finish();
    }
}
