/*
 * Takes a score typed by the user and writes it into the score column of one row of a table named
 * by the caller. Tapping the text field or the surrounding layout saves the score, returns
 * RESULT_OK and closes the screen.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

public class ScoreActivity extends Activity {

    EditText mEdScore;
    LinearLayout mLlScore;
    SQLiteDatabase db;
    DatabaseHelper mDatabaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.score);

        mEdScore = findViewById(R.id.edScore);
        mEdScore.requestFocus();
        mLlScore = findViewById(R.id.llScore);

        SharedPreferences mCurrentDbPref = getSharedPreferences("current_db", MODE_PRIVATE);
        String current_db = mCurrentDbPref.getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, current_db);


        View.OnClickListener scoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.edScore:
                    case R.id.llScore:
                        // Surrounding spaces are trimmed, so an empty or blank field stores an
                        // empty string.
                        saveScore(mEdScore.getText().toString().trim());
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        };

        mEdScore.setOnClickListener(scoreListener);
        mLlScore.setOnClickListener(scoreListener);
    }

    /**
     * The row id is the sum of the number and true_week extras, each 0 when absent; for example
     * number 3 and true_week 14 update the row with id 17. If no row has that id, update changes
     * nothing.
     */
    public void saveScore(String score) {
        db = mDatabaseHelper.getWritableDatabase();
        Intent intent = getIntent();
        // The table name comes from the caller's table extra.
        String table = intent.getStringExtra("table");
        String col = Integer.toString(intent.getIntExtra("number", 0) + intent.getIntExtra("true_week", 0));

        ContentValues values = new ContentValues();
        values.put("score", score);
        db.update(table, values, "id = ?", new String[]{col});
        mDatabaseHelper.close();
    }
}
