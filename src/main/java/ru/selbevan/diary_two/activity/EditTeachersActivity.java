/*
 * Lets the user change one teacher's record: the name, up to three subjects, birthday, phone and
 * classroom. onCreate fills the form from the intent extras and calls loadFromDb, which caches the
 * sorted lesson names in mArray. Tapping a subject slot records the slot in mThisTextView and
 * opens a list dialog that writes the chosen lesson into that slot. The OK button checks the name
 * and first subject, looks up the row id by the original name, then updates teachers_table and
 * finishes with RESULT_OK.
 */
package ru.selbevan.diary_two.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;
import ru.selbevan.diary_two.fragment.DatePickerFragment;

/**
 * Class EditTeachersActivity for redacting data in DataBase. In this activity i hide some lessons LinearLayouts.
 * I'm using Alert Dialog for choosing a lesson from the list of lessons loaded from the DataBase.
 * I have a DatePicker for choose birthday.
 */
public class EditTeachersActivity extends AppCompatActivity {
    /**
     * mEditTextBirthday is a TextView despite its prefix; tapping it opens a date picker instead
     * of taking typed input.
     */
    private EditText mEditTextAddTeacher, mEditTextPhone, mEditTextClassNumber;
    private TextView mTextViewAddJob1, mTextViewAddJob2, mTextViewAddJob3, mEditTextBirthday;
    private LinearLayout mLayoutTeacherJob2, mLayoutTeacherJob3;
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    /**
     * mName is the teacher's name as received, kept so the row can still be found by name after
     * the user edits the name field.
     */
    private String mName;
    /**
     * mArray holds the dialog's items: sorted lesson names followed by the clear entry; loadFromDb
     * fills it.
     */
    private String[] mArray;
    /**
     * mThisTextView tells the shared dialog which subject slot (1, 2 or 3) to fill.
     */
    private int mThisTextView;
    private final int LESSONS_DIALOG = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_teachers);
        // The database file name comes from shared preferences, so every screen opens whichever
        // diary is currently selected.
        final String DB_NAME = getSharedPreferences("current_db", MODE_PRIVATE).getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, DB_NAME);

        mEditTextAddTeacher = findViewById(R.id.editTextAddTeacher);
        mEditTextBirthday = findViewById(R.id.editTextBirthday);
        mEditTextPhone = findViewById(R.id.editTextPhone);
        mEditTextClassNumber = findViewById(R.id.editTextClassNumber);

        mTextViewAddJob1 = findViewById(R.id.textViewAddJob_1);
        mTextViewAddJob2 = findViewById(R.id.textViewAddJob_2);
        mTextViewAddJob3 = findViewById(R.id.textViewAddJob_3);

        mLayoutTeacherJob2 = findViewById(R.id.layoutTeacherJob_2);
        mLayoutTeacherJob3 = findViewById(R.id.layoutTeacherJob_3);

        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        // Slots 2 and 3 are shown only when the incoming teacher already has that subject, so an
        // empty slot stays hidden until its add button is pressed.
        if (!intent.getStringExtra("lesson_2").equals("")) {
            mLayoutTeacherJob2.setVisibility(LinearLayout.VISIBLE);
        }

        if (!intent.getStringExtra("lesson_3").equals("")) {
            mLayoutTeacherJob3.setVisibility(LinearLayout.VISIBLE);
        }

        mEditTextAddTeacher.setText(mName);

        mTextViewAddJob1.setText(intent.getStringExtra("lesson_1"));
        mTextViewAddJob2.setText(intent.getStringExtra("lesson_2"));
        mTextViewAddJob3.setText(intent.getStringExtra("lesson_3"));

        mEditTextBirthday.setText(intent.getStringExtra("birthday"));
        mEditTextPhone.setText(intent.getStringExtra("phone"));
        mEditTextClassNumber.setText(intent.getStringExtra("classroom"));

        // The lesson list must be in mArray before any slot can open the dialog, because the
        // dialog's items are built from it.
        loadFromDb();

        mTextViewAddJob1.setOnClickListener(mOnClickListener);
        mTextViewAddJob2.setOnClickListener(mOnClickListener);
        mTextViewAddJob3.setOnClickListener(mOnClickListener);
        findViewById(R.id.addTeacherButton_1).setOnClickListener(mOnClickListener);
        findViewById(R.id.addTeacherButton_2).setOnClickListener(mOnClickListener);
        findViewById(R.id.textViewAddOk).setOnClickListener(mOnClickListener);
        mEditTextBirthday.setOnClickListener(mOnClickListener);

    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Create a dialog window.
        Dialog dialog = null;

        switch (id) {
            case LESSONS_DIALOG:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Set the list of lessons.
                builder.setItems(mArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // mThisTextView is set right after showDialog returns, but items are
                        // clicked later, so by then it names the slot that was tapped.
                        switch (mThisTextView) {
                            case 1:
                                // Choosing the clear entry in slot 1 empties all three slots and
                                // hides slots 2 and 3, so a later subject never remains without an
                                // earlier one.
                                if (!mArray[item].equals("Очистить")) {
                                    mTextViewAddJob1.setText(mArray[item]);
                                } else {
                                    mTextViewAddJob1.setText("");
                                    mTextViewAddJob2.setText("");
                                    mTextViewAddJob3.setText("");
                                    mLayoutTeacherJob2.setVisibility(View.GONE);
                                    mLayoutTeacherJob3.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                // Clearing slot 2 also empties slot 3 and hides it; clearing slot
                                // 3 affects only itself.
                                if (!mArray[item].equals("Очистить")) {
                                    mTextViewAddJob2.setText(mArray[item]);
                                } else {
                                    mTextViewAddJob2.setText("");
                                    mTextViewAddJob3.setText("");
                                    mLayoutTeacherJob3.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if (!mArray[item].equals("Очистить")) {
                                    mTextViewAddJob3.setText(mArray[item]);
                                } else {
                                    mTextViewAddJob3.setText("");
                                }
                                break;
                        }
                    }
                });
                // CreateDialog.
                dialog = builder.create();
                break;
        }

        return dialog;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A save needs a non-blank name and a first subject. The row id is looked up by
                // the name the screen opened with, not by the edited one.
                case (R.id.textViewAddOk):
                    if (mEditTextAddTeacher.getText().toString().trim().length() != 0 &&
                            mTextViewAddJob1.getText().toString().trim().length() != 0) {
                        onUpdateDb(getId(mName));
                    } else {
                        Toast.makeText(getApplicationContext(), "Введите ФИО учителя и выберите предмет!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.textViewAddJob_1:
                    showDialog(LESSONS_DIALOG);
                    mThisTextView = 1;
                    break;
                case R.id.textViewAddJob_2:
                    showDialog(LESSONS_DIALOG);
                    mThisTextView = 2;
                    break;
                case R.id.textViewAddJob_3:
                    showDialog(LESSONS_DIALOG);
                    mThisTextView = 3;
                    break;
                // Slot 2 is revealed only once slot 1 holds a subject; slot 3 further requires
                // slot 2, so subjects fill in order.
                case R.id.addTeacherButton_1:
                    if (mTextViewAddJob1.getText().toString().trim().length() != 0) {
                        mLayoutTeacherJob2.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.addTeacherButton_2:
                    if (mTextViewAddJob1.getText().toString().trim().length() != 0 &&
                            mTextViewAddJob2.getText().toString().trim().length() != 0) {
                        mLayoutTeacherJob3.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextBirthday:
                    // Calling a DatePicker.
                    DatePickerFragment newDate = new DatePickerFragment();
                    newDate.show(getSupportFragmentManager(), "datePicker");
                    break;
            }
        }
    };

    /**
     * Reads every lesson value from lessons_list_table, sorts it and appends the clear entry. For
     * example, rows "Физика" and "Алгебра" give "Алгебра", "Физика", "Очистить". Appending after
     * the sort keeps the clear entry last.
     */
    public void loadFromDb() {
        List<String> list = new ArrayList<>();
        mDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = mDatabase.query("lessons_list_table", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int lessonIndex = cursor.getColumnIndex("lesson");
            do {
                list.add(cursor.getString(lessonIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Collections.sort(list);
        // Added string to list of lessons for clear lessons.
        list.add("Очистить");
        mArray = list.toArray(new String[0]);
        mDatabaseHelper.close();
    }

    /**
     * This method finds the id of the teacher named mName in the DataBase. Returns the given value if none matches.
     */
    public String getId(String note_id) {
        // Scans all rows of teachers_table rather than querying by name; when several rows share
        // the name, the last one read wins.
        mDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = mDatabase.query("teachers_table", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("id");
            int txtIndex = cursor.getColumnIndex("teacher_name");
            do {
                // Compare the teacher name in the row with mName and take its id.
                if (cursor.getString(txtIndex).equals(mName)) {
                    note_id = cursor.getString(idIndex);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabaseHelper.close();
        return note_id;
    }

    /**
     * Writes all form fields into the row whose id matches, then closes the helper and finishes
     * with RESULT_OK. Name, birthday, phone and classroom are trimmed; the subject texts are
     * stored exactly as shown.
     */
    public void onUpdateDb(String id) {
        mDatabase = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("teacher_name", (mEditTextAddTeacher.getText().toString().trim()));
        cv.put("teacher_job_1", mTextViewAddJob1.getText().toString());
        cv.put("teacher_job_2", mTextViewAddJob2.getText().toString());
        cv.put("teacher_job_3", mTextViewAddJob3.getText().toString());
        // Add data from editText in BD.
        cv.put("teacher_birthday", mEditTextBirthday.getText().toString().trim());
        cv.put("teacher_phone", mEditTextPhone.getText().toString().trim());
        cv.put("teacher_classroom", mEditTextClassNumber.getText().toString().trim());
        // The id is placed straight into the where clause, and update changes only rows whose id
        // equals it.
        mDatabase.update("teachers_table", cv, "id=" + id, null);
        mDatabaseHelper.close();
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
