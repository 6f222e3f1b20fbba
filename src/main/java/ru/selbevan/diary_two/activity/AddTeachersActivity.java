/*
 * Collects a teacher's name, up to three subjects, birthday, phone and classroom, and inserts them
 * as one row into teachers_table. On start loadFromDb fills mArray with the sorted lesson names
 * from lessons_list_table plus a trailing "Очистить" entry. Tapping a subject field records its
 * slot in thisTextView and opens a picker built from mArray, whose choice fills that slot or, for
 * the clear entry, empties it and the slots after it. Rows for subjects 2 and 3 are revealed step
 * by step by the add buttons. The OK button requires a name and a first subject before onUpdateDb
 * writes the row and closes with RESULT_OK.
 */
package ru.selbevan.diary_two.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;
import ru.selbevan.diary_two.fragment.DatePickerFragment;

public class AddTeachersActivity extends AppCompatActivity {

    private EditText mEditTextAddTeacher;
    /**
     * Subject fields, filled only through the lesson picker; slots 2 and 3 sit in rows that the
     * add buttons reveal.
     */
    private TextView textViewAddJob_1, textViewAddJob_2, textViewAddJob_3;
    private LinearLayout mLayoutTeacherJob_2, mLayoutTeacherJob_3;
    private TextView mEditTextBirthday;
    private EditText mEditTextPhone, mEditTextClassNumber;

    private DatabaseHelper mDatabaseHelper;
    /**
     * Picker items: lesson names in sorted order, with the clear entry always last because it is
     * appended after sorting.
     */
    private String[] mArray;
    private SQLiteDatabase db;

    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private final int LESSONS_DIALOG = 1;
    // номер поля предмета (1-3), которое заполняет диалог
    private int thisTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_teachers);

        mEditTextAddTeacher = findViewById(R.id.editTextAddTeacher);
        mEditTextBirthday = findViewById(R.id.editTextBirthday);
        mEditTextPhone = findViewById(R.id.editTextPhone);
        mEditTextClassNumber = findViewById(R.id.editTextClassNumber);

        textViewAddJob_1 = findViewById(R.id.textViewAddJob_1);
        textViewAddJob_2 = findViewById(R.id.textViewAddJob_2);
        textViewAddJob_3 = findViewById(R.id.textViewAddJob_3);

        mLayoutTeacherJob_2 = findViewById(R.id.layoutTeacherJob_2);
        mLayoutTeacherJob_3 = findViewById(R.id.layoutTeacherJob_3);

        // Runs before the listeners are attached, so mArray is filled before any subject field can
        // open the picker.
        loadFromDb();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.addTeacherButton_1:
                        // Row 2 opens only once subject 1 holds text, and row 3 needs both 1 and
                        // 2, so subjects are filled in order.
                        if ((textViewAddJob_1.getText().toString().trim().length() != 0))
                            mLayoutTeacherJob_2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.addTeacherButton_2:
                        if ((textViewAddJob_1.getText().toString().trim().length() != 0) && (textViewAddJob_2.getText().toString().trim().length() != 0))
                            mLayoutTeacherJob_3.setVisibility(View.VISIBLE);
                        break;

                    case R.id.textViewAddJob_1:
                        // showDialog runs before thisTextView is set, but the picker reads
                        // thisTextView only when an item is tapped, so the slot is recorded by
                        // then. For example, tapping the second field sets 2, and the chosen
                        // lesson goes into textViewAddJob_2.
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 1;
                        break;
                    case R.id.textViewAddJob_2:
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 2;
                        break;
                    case R.id.textViewAddJob_3:
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 3;
                        break;

                    case R.id.editTextBirthday:
                        // A new date picker fragment is shown on each tap of the birthday field,
                        // under the tag "datePicker".
                        DatePickerFragment newFragment = new DatePickerFragment();
                        newFragment.show(getSupportFragmentManager(), "datePicker");
                        break;

                    case R.id.textViewAddOk:
                        // The name is checked after trimming, so a name made only of spaces is
                        // rejected, as is an empty first subject.
                        if (mEditTextAddTeacher.getText().toString().trim().length() != 0 && textViewAddJob_1.getText().toString().trim().length() != 0){
                            onUpdateDb();
                        } else {
                            Toast.makeText(getApplicationContext(), "Введите ФИО учителя и выберите предмет!", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };

        textViewAddJob_1.setOnClickListener(listener);
        textViewAddJob_2.setOnClickListener(listener);
        textViewAddJob_3.setOnClickListener(listener);
        findViewById(R.id.addTeacherButton_1).setOnClickListener(listener);
        findViewById(R.id.addTeacherButton_2).setOnClickListener(listener);
        findViewById(R.id.textViewAddOk).setOnClickListener(listener);
        mEditTextBirthday.setOnClickListener(listener);
    }

    /**
     * Called by the Activity for showDialog; the created dialog is kept for this id and reused, so
     * its item list is the mArray present at the first opening.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case LESSONS_DIALOG:
                AlertDialog.Builder lessonsDialogBuilder = new AlertDialog.Builder(this);
                lessonsDialogBuilder.setItems(mArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (thisTextView) {
                            case 1:
                                // Clearing a slot also clears every later slot and hides their
                                // rows, so a later subject can never stay set behind an empty one;
                                // clearing slot 1 resets all three.
                                if(!mArray[which].equals("Очистить")) {
                                    textViewAddJob_1.setText(mArray[which]);
                                } else {
                                    textViewAddJob_1.setText("");
                                    textViewAddJob_2.setText("");
                                    textViewAddJob_3.setText("");
                                    mLayoutTeacherJob_2.setVisibility(View.GONE);
                                    mLayoutTeacherJob_3.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if(!mArray[which].equals("Очистить")) {
                                    textViewAddJob_2.setText(mArray[which]);
                                } else {
                                    textViewAddJob_2.setText("");
                                    textViewAddJob_3.setText("");
                                    mLayoutTeacherJob_3.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if(!mArray[which].equals("Очистить")) {
                                    textViewAddJob_3.setText(mArray[which]);
                                } else {
                                    textViewAddJob_3.setText("");
                                }
                                break;
                        }
                    }
                });
                return lessonsDialogBuilder.create();
        }
        // Any other id yields no dialog.
        return null;
    }

    public void loadFromDb() {
        List<String> itemRead = new ArrayList<String>();
        SharedPreferences spLoad = getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String dbNameLoad = spLoad.getString("my_db", "");

        mDatabaseHelper = new DatabaseHelper(this, dbNameLoad);
        db = mDatabaseHelper.getWritableDatabase();

        // Reads every row; only the "lesson" column is used, and its index is looked up once
        // before the loop.
        Cursor cursor = db.query("lessons_list_table", null, null, null, null, null, null);
        // moveToFirst is false for an empty table, which leaves the picker with just the clear
        // entry.
        if (cursor.moveToFirst()) {
            int nameIndexUri = cursor.getColumnIndex("lesson");
            do {
                String str = cursor.getString(nameIndexUri);
                itemRead.add(str);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Collections.sort(itemRead);
        itemRead.add("Очистить");
        mArray = itemRead.toArray(new String[0]);
        // The helper is closed here; onUpdateDb opens a fresh one instead of reusing this field.
        mDatabaseHelper.close();
    }

    public void onUpdateDb() {

        SharedPreferences spUpdate = getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String dbNameAdd = spUpdate.getString("my_db", "");

        // Replaces the helper made in loadFromDb with one for the database name read from
        // preferences at this moment.
        mDatabaseHelper = new DatabaseHelper(this, dbNameAdd);
        db = mDatabaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("teacher_name", mEditTextAddTeacher.getText().toString().trim());
        // Subject text is stored as shown, without trimming; it only ever comes from the picker or
        // is cleared.
        cv.put("teacher_job_1", textViewAddJob_1.getText().toString());
        cv.put("teacher_job_2", textViewAddJob_2.getText().toString());
        cv.put("teacher_job_3", textViewAddJob_3.getText().toString());
        cv.put("teacher_birthday", mEditTextBirthday.getText().toString().trim());
        cv.put("teacher_phone", mEditTextPhone.getText().toString().trim());
        cv.put("teacher_classroom", mEditTextClassNumber.getText().toString().trim());

        db.insert("teachers_table", null, cv);

        mDatabaseHelper.close();

        // Signals success to the caller and closes the screen; by this point the row is written
        // and the helper closed.
        setResult(RESULT_OK, new Intent());
        this.finish();
    }
}
