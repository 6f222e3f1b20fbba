package ru.selbevan.diary_two.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * Edits a note whose text comes through getIntent and saves it to the DataBase.
 * Contains a clear editText button and a save button.
 */
public class EditNotesActivity extends AppCompatActivity {
    private String mText;
    private EditText mEditText;
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_and_edit_notes_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.edit_head);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final String DB_NAME = getSharedPreferences("current_db", MODE_PRIVATE).getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, DB_NAME);
        // The original text is kept in mText because getId finds the row by matching it, while the
        // edited text in mEditText is what gets saved.
        mText = getIntent().getStringExtra("text");
        mEditText = findViewById(R.id.editTextHomework);
        mEditText.requestFocus();
        mEditText.setText(mText);
        // Puts the cursor after the last character so typing continues the note.
        mEditText.setSelection(mEditText.getText().length());
        findViewById(R.id.clearHomework).setOnClickListener(mOnClickListener);
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEdit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            // Returning false leaves other menu items to default handling; only Up is consumed
            // here.
            return false;
        }
        return true;
    }


    /**
     * This method updates the current note in "notes_table" in your DataBase.
     *
     * @param id Id of the record to update.
     */
    public void onUpdateBd(String id) {
        // Saves the trimmed text into the row with the given id, then returns RESULT_OK and closes
        // the screen.
        mDatabase = mDatabaseHelper.getWritableDatabase();
        // Setup content: record to put line row in notes_table.
        final ContentValues mCv = new ContentValues();
        mCv.put("note_txt", mEditText.getText().toString().trim());
        // Change current note from note_table.
        mDatabase.update("notes_table", mCv, "id=" + id, null);
        mDatabaseHelper.close();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Method for mOnClick Edit-button. Content a check function for all text inputs. The keyboard is hidden from the
     * currently focused view. SetResult and finish take changes to main activity.
     */
    public void onEdit() {
        // Check editText on symbols. If editText have 0, program will send out a message "Введите текст!".
        if (mEditText.getText().toString().trim().length() != 0) {
            // Reached only when the trimmed text is non-empty, so a note made only of spaces gets
            // the toast instead of being saved.
            onUpdateBd(getId());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Введите текст!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mEditText.setText("");
        }
    };

    /**
     * Scans every row of notes_table and returns the id of the last row whose note_txt equals the
     * original text. Returns an empty string when no row matches or the table is empty.
     */
    public String getId() {
        String note_id = "";
        mDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = mDatabase.query("notes_table", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("id");
            int txtIndex = cursor.getColumnIndex("note_txt");
            do {
                // Exact, case-sensitive comparison against the untrimmed text the screen opened
                // with.
                if (cursor.getString(txtIndex).equals(mText)) {
                    note_id = cursor.getString(idIndex);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabaseHelper.close();
        return note_id;
    }
}
