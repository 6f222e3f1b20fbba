/*
 * Lets the user type one note and store it as a new row in notes_table. The database name is read
 * from the "current_db" preferences under "my_db" when the screen opens. The floating button runs
 * onEdit, which checks the text, calls onUpdateBd to insert it, hides the keyboard and closes with
 * RESULT_OK. The clear button only empties the field, and both the toolbar Up arrow and Back close
 * the screen without saving.
 */
package ru.selbevan.diary_two.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

public class AddNotesActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and closed again after the insert in onUpdateBd.
     */
    private DatabaseHelper mDatabaseHelper;
    private EditText mEditText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_and_edit_notes_activity);
        // Создание Toolbar объекта
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.add_teachers_2);
        // The toolbar has to become the action bar before the Up arrow can be enabled on it; a tap
        // on that arrow then arrives in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shared Preferences
        SharedPreferences sp = getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String dbName = sp.getString("my_db", "");
        // create db
        mDatabaseHelper = new DatabaseHelper(this, dbName);
        // создаем фокус в EditText
        mEditText = findViewById(R.id.editTextHomework);
        // Focus goes straight to the note field so typing can start without a tap.
        mEditText.requestFocus();

        // listeners
        findViewById(R.id.clearHomework).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.setText("");
            }
        });

        findViewById(R.id.fab).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onEdit();
            }
        });
    }

    // Обработка нажатия на ToolBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up arrow (android.R.id.home) is handled; returning false for any other item
        // leaves it to normal menu handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    public void onUpdateBd() {
        SQLiteDatabase DB = mDatabaseHelper.getWritableDatabase();
        // Whitespace is trimmed before storing, so "  milk  " is saved as "milk".
        String noteTxt = mEditText.getText().toString().trim();
        ContentValues contentValues = new ContentValues();
        contentValues.put("note_txt", noteTxt);

        DB.insert("notes_table", null, contentValues);
        mDatabaseHelper.close();
    }

    public void onEdit() {
        // Text that is empty or only spaces shows a toast and leaves the screen open; nothing is
        // written.
        if(mEditText.getText().toString().trim().length() != 0) {

            onUpdateBd();

            // скрываем клавиатуру и закрываем экран
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token; with no focused view
            // this step is skipped.
            View v = getCurrentFocus();
            if (v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // RESULT_OK tells the calling screen a note was added; Back and Up finish without
            // setting a result, so the caller then gets RESULT_CANCELED.
            setResult(RESULT_OK, new Intent());
            this.finish();

        } else {
            Toast.makeText(getApplicationContext(), "Введите текст!", Toast.LENGTH_LONG).show();
        }
    }

    // закрываем экран
    @Override
    public void onBackPressed()
    {
        // Finishes directly instead of calling super, so leaving this way never saves the typed
        // text.
        this.finish();
    }
}
