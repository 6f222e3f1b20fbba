/*
 * Lets the user type a note and saves it as a new row in notes_table of the database whose name is
 * stored under "my_db" in the "current_db" preferences. The floating button runs onEdit, which
 * checks the text is not blank and then calls onUpdateBd to insert it. After a save the soft
 * keyboard is hidden, RESULT_OK is set and the activity finishes. Blank text shows a toast and
 * keeps the screen open, while Up and Back both finish without saving.
 */
package ru.selbevan.diary_two;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AddNotes extends AppCompatActivity {
//class for add notes
    DBHelper dbHelper;
    SQLiteDatabase db;

    EditText mEditText;
    TextView mClearHomework;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_and_edit_notes_activity);
//toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.add_teachers_2);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The database name is read from preferences on every launch, so the note goes into
        // whichever diary database was selected last.
        SharedPreferences sPref = getSharedPreferences("current_db", MODE_PRIVATE);
        String my_db = sPref.getString("my_db", "");
        dbHelper = new DBHelper(AddNotes.this, my_db);
//view
        mEditText = (EditText) findViewById(R.id.editTextHomework);
        mEditText.requestFocus();//initiate focus on editText with Keyboard
//on click clear text in EditText
        mClearHomework = (TextView) findViewById(R.id.clearHomework);
        View.OnClickListener mOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                mEditText.setText("");
            }
        };
        mClearHomework.setOnClickListener(mOnClick);
//FloatingActionButton on click
        FloatingActionButton mFab = (FloatingActionButton) findViewById(R.id.fab);
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEdit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
//toolbar with up button
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Returning false for any other item leaves it unhandled, so other menu handling can
            // still process it.
            default:
                result = false;
        }
        return result;
    }

    public void onUpdateBd () {
//insert note into DB
        db = dbHelper.getWritableDatabase();
        // Surrounding whitespace is dropped before storing, e.g. "  buy milk \n" is saved as "buy
        // milk".
        String mText = mEditText.getText().toString().trim();
        ContentValues cv = new ContentValues();
        cv.put("note_txt", mText);
        db.insert("notes_table", null, cv);
        dbHelper.close();
    }

    public void onEdit() {
//method for FloatingActionButton. Check if EditText is empty
        if (mEditText.getText().toString().trim().length() != 0) {
            onUpdateBd();

            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is dismissed through the focused view's window token; if nothing
            // has focus, this step is skipped.
            View view = this.getCurrentFocus();
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            Intent intent = new Intent();
            // The empty intent carries no data; RESULT_OK alone tells the caller that a row was
            // added.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Введите текст!", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Finishing without setResult gives the caller the default cancelled result, and nothing
        // is inserted.
        finish();
    }
}
