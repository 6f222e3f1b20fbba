/*
 * Lets the user edit one note's text and save it back to notes_table in the database whose name is
 * stored under "my_db" in the "current_db" preferences. The note's starting text arrives as the
 * "text" extra and is kept in mText. On saving, getId scans every row for the id whose note_txt
 * equals that starting text, and onUpdateBd writes the trimmed new text to that row, sets
 * RESULT_OK and finishes. Blank input is refused with a toast, and the clear link only empties the
 * field without touching the database.
 */
package ru.selbevan.diary_two;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class EditNotes extends AppCompatActivity {

    // логи
    private static final String TAG = "myLogs";

    /**
     * getId and onUpdateBd each open the database through this helper and close it again before
     * returning.
     */
    DBHelper dbHelper;
    SQLiteDatabase db;
    /**
     * The note text as it was when the screen opened; getId finds the row by matching against it,
     * so it must stay unchanged while the user edits.
     */
    String mText;
    EditText mEditText;
    TextView mClearHomework;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_and_edit_notes_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.edit_head);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // If the key is absent, the empty default is passed to DBHelper unchanged.
        SharedPreferences sp_mDb = getSharedPreferences("current_db", Activity.MODE_PRIVATE);
        String my_db = sp_mDb.getString("my_db", "");
        dbHelper = new DBHelper(this, my_db);

        mText = getIntent().getStringExtra("text");

        mEditText = (EditText) findViewById(R.id.editTextHomework);
        mEditText.requestFocus();
        mEditText.setText(mText);
        // Puts the cursor after the last character so typing continues the existing text.
        mEditText.setSelection(mEditText.getText().length());
        mClearHomework = (TextView) findViewById(R.id.clearHomework);
        View.OnClickListener mOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        };

        mClearHomework.setOnClickListener(mOnClick);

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
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // кнопка назад
                onBackPressed();
                result = true;
                break;
        }
        return result;
    }
    public void onUpdateBd(String id){
        db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Only the text column changes, and surrounding whitespace is trimmed before storing.
        cv.put("note_txt", mEditText.getText().toString().trim());
        db.update("notes_table", cv, "id=?", new String[]{id});
        dbHelper.close();
        Intent intent = new Intent();

        setResult(RESULT_OK, intent);

        finish();
    }
    public void onEdit(){
        // A trimmed length of zero means the field is empty or only whitespace, so nothing is
        // saved.
        if (mEditText.getText().toString().trim().length() != 0){
            // getId has to run before the update because it looks the row up by the old text held
            // in mText.
            onUpdateBd(getId());
            // клавиатуру прячем
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            Intent intent = new Intent();

            setResult(RESULT_OK, intent);

            finish();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Введите текст!", Toast.LENGTH_LONG);
            toast.show();
        }
    }
    @Override
    public void onBackPressed(){
        finish();
    }
    public String getId(){
        String id = "";
        db = dbHelper.getWritableDatabase();
        Cursor c = db.query("notes_table", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            int idColIndex = c.getColumnIndex("id");
            int noteTxtColIndex = c.getColumnIndex("note_txt");
            do {
                // Rows are compared with the starting text, so when several notes share that text
                // the last matching row in query order wins. With no match, the id stays the empty
                // string it started as.
                if (c.getString(noteTxtColIndex).equals(mText)){
                    id = c.getString(idColIndex);
                }
            } while (c.moveToNext());
        }
        c.close();
        dbHelper.close();
        return id;
    }
}
