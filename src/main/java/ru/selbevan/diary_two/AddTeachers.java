/*
 * Builds a teacher record from a name, up to three subjects, a birthday, a phone and a classroom,
 * and inserts it into teachers_table of the database currently named in preferences. On creation,
 * loadFromDb reads lesson names from lessons_list_table, sorts them and appends a "Очистить" entry
 * to form mArray, the item list of the subject picker. Tapping a subject field records its slot in
 * thisTextView and opens the picker, whose choice fills that slot or clears it along with all
 * later slots. The two add buttons reveal the second and third subject rows only once the earlier
 * slots are filled. OK requires a name and a first subject before onUpdateDb inserts the row,
 * returns RESULT_OK and finishes.
 */
package ru.selbevan.diary_two;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class AddTeachers extends AppCompatActivity {
//class for add teachers
    DBHelper dbHelper;
    SQLiteDatabase db;

    EditText mEditTextAddTeacher, mEditTextPhone, mEditTextClassNumber;
    TextView mAddTeacherButton_1, mAddTeacherButton_2,
            textViewAddJob_1, textViewAddJob_2, textViewAddJob_3, mTextViewAddOk, mEditTextBirthday;
    LinearLayout mLayoutTeacherJob_2, mLayoutTeacherJob_3;

    ArrayList<String> mArrayLst;
    String[] mArray;
    /**
     * Id of the managed subject-picker dialog passed to showDialog and matched in onCreateDialog.
     */
    final int LESSONS_DIALOG = 1;
    /**
     * Subject slot (1, 2 or 3) that the open picker writes into; stays 0 until a subject field is
     * first tapped.
     */
    int thisTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.add_teachers);

        mEditTextAddTeacher = (EditText) findViewById(R.id.editTextAddTeacher);//teachers name for add to db
        mEditTextBirthday = (TextView) findViewById(R.id.editTextBirthday);
        mEditTextPhone = (EditText) findViewById(R.id.editTextPhone);
        mEditTextClassNumber = (EditText) findViewById(R.id.editTextClassNumber);
        textViewAddJob_1 = (TextView) findViewById(R.id.textViewAddJob_1);
        textViewAddJob_2 = (TextView) findViewById(R.id.textViewAddJob_2);
        textViewAddJob_3 = (TextView) findViewById(R.id.textViewAddJob_3);
        mAddTeacherButton_1 = (TextView) findViewById(R.id.addTeacherButton_1);
        mAddTeacherButton_2 = (TextView) findViewById(R.id.addTeacherButton_2);
        mTextViewAddOk = (TextView) findViewById(R.id.textViewAddOk);
        mLayoutTeacherJob_2 = (LinearLayout) findViewById(R.id.layoutTeacherJob_2);
        mLayoutTeacherJob_3 = (LinearLayout) findViewById(R.id.layoutTeacherJob_3);

        // Must run before any picker opens, because onCreateDialog builds its items from mArray.
        loadFromDb();//load lessons list from db
//onClick for different views on add_teachers.xml
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch(v.getId()){
                    case R.id.textViewAddJob_1:
                        // Setting thisTextView after showDialog still works, because the picker's
                        // item callback runs only later, when the user taps an entry.
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 1;
                        break;
                    case R.id.addTeacherButton_1:
                        // Row 2 becomes visible only when slot 1 holds non-blank text; otherwise
                        // the tap does nothing.
                        if(! (textViewAddJob_1.getText().toString().trim().length() == 0)) {
                            mLayoutTeacherJob_2.setVisibility(View.VISIBLE);
                        } break;
                    case R.id.textViewAddJob_2:
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 2;
                        break;
                    case R.id.addTeacherButton_2:
                        // Row 3 needs both slot 1 and slot 2 filled, so subjects can only be added
                        // in order.
                        if(! (textViewAddJob_1.getText().toString().trim().length() == 0 || textViewAddJob_2.getText().toString().trim().length() == 0 )) {
                            mLayoutTeacherJob_3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.textViewAddJob_3:
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 3;
                        break;
                    case R.id.editTextBirthday:
                        // The birthday field opens a date picker fragment tagged "datePicker"
                        // instead of taking typed input.
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getSupportFragmentManager(), "datePicker");
                        break;
                    case R.id.textViewAddOk:
                        // Only the name and the first subject are required; birthday, phone,
                        // classroom and the other subjects may be left blank.
                        if(mEditTextAddTeacher.getText().toString().trim().length() != 0 &&
                                !(textViewAddJob_1.getText().toString().trim().length() == 0) ) {
                            onUpdateDb();
                        } else if(!(mEditTextAddTeacher.getText().toString().trim().length() != 0)) {
                            Toast.makeText(getApplicationContext(), "Введите ФИО учителя и выберите предмет!", Toast.LENGTH_LONG).show();
                        } else if (textViewAddJob_1.getText().toString().trim().length() == 0) {
                            Toast.makeText(getApplicationContext(), "Введите ФИО учителя и выберите предмет!", Toast.LENGTH_LONG).show();
                        } break;
                }
            }
        };

        textViewAddJob_1.setOnClickListener(onClickListener);
        textViewAddJob_2.setOnClickListener(onClickListener);
        textViewAddJob_3.setOnClickListener(onClickListener);
        mAddTeacherButton_1.setOnClickListener(onClickListener);
        mAddTeacherButton_2.setOnClickListener(onClickListener);
        mTextViewAddOk.setOnClickListener(onClickListener);
        mEditTextBirthday.setOnClickListener(onClickListener);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
//dialog with lessons list
        Dialog dialog = null;
        switch (id) {
            // The activity builds a managed dialog once per id and reuses it, so this single
            // picker serves all three slots and thisTextView tells them apart.
            case LESSONS_DIALOG:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setItems(mArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (thisTextView) {
                            case 1:
                                // Choosing the trailing "Очистить" entry clears slot 1 and every
                                // later slot, and hides rows 2 and 3. This keeps any later subject
                                // from being left without an earlier one.
                                if (!(mArray[item]).equals("Очистить")) {
                                    textViewAddJob_1.setText(mArray[item]);
                                } else {
                                    textViewAddJob_1.setText("");
                                    textViewAddJob_2.setText("");
                                    textViewAddJob_3.setText("");
                                    mLayoutTeacherJob_2.setVisibility(View.GONE);
                                    mLayoutTeacherJob_3.setVisibility(View.GONE);
                                } break;
                            case 2:
                                // Clearing slot 2 keeps slot 1, e.g. slots Math, Physics,
                                // Chemistry become Math alone with row 3 hidden.
                                if (!(mArray[item]).equals("Очистить")) {
                                    textViewAddJob_2.setText(mArray[item]);
                                } else {
                                    textViewAddJob_2.setText("");
                                    textViewAddJob_3.setText("");
                                    mLayoutTeacherJob_3.setVisibility(View.GONE);
                                } break;
                            case 3:
                                if (!(mArray[item]).equals("Очистить")) {
                                    textViewAddJob_3.setText(mArray[item]);
                                } else {
                                    textViewAddJob_3.setText("");
                                }
                                break;
                        }
                    }
                });
                dialog = builder1.create();
                break;
        }
        return dialog;
    }

    public void loadFromDb() {
//load lessons list from db and add to dialog
        mArrayLst = new ArrayList<String>();//initiate array list

        SharedPreferences sPref = getSharedPreferences("current_db", MODE_PRIVATE);
        String my_db = sPref.getString("my_db", "");
        dbHelper = new DBHelper(AddTeachers.this, my_db);
        db = dbHelper.getWritableDatabase();

        Cursor c1 = db.query("lessons_list_table", null, null, null, null, null, null);//read values from db table and coloumn

        if (c1.moveToFirst()) {
            // The column index is looked up once, before the loop, and reused for every row.
            int lessonsArrayColIndex = c1.getColumnIndex("lesson");
            do {
                mArrayLst.add(c1.getString(lessonsArrayColIndex));//get databases line for add to ArrayList
            } while (c1.moveToNext());
        }
        c1.close();

        // Sorting before the append keeps "Очистить" as the last item, e.g. lessons Физика and
        // Алгебра give Алгебра, Физика, Очистить.
        Collections.sort(mArrayLst);
        mArrayLst.add("Очистить");
        mArray = mArrayLst.toArray(new String[0]);
        // The helper is closed after reading; onUpdateDb opens a new one when saving.
        dbHelper.close();//close DB connect
    }

    public void onUpdateDb() {
//make an entry in the DB
        SharedPreferences sPref = getSharedPreferences("current_db", MODE_PRIVATE);
        String my_db = sPref.getString("my_db", "");
        dbHelper = new DBHelper(AddTeachers.this, my_db);
        db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
            cv.put("teacher_name", mEditTextAddTeacher.getText().toString().trim());
            // Subject texts are stored untrimmed, and slots left unchosen are stored as empty
            // strings.
            cv.put("teacher_job_1", textViewAddJob_1.getText().toString());
            cv.put("teacher_job_2", textViewAddJob_2.getText().toString());
            cv.put("teacher_job_3", textViewAddJob_3.getText().toString());
            cv.put("teacher_birthday", mEditTextBirthday.getText().toString().trim());
            cv.put("teacher_phone", mEditTextPhone.getText().toString().trim());
            cv.put("teacher_classroom", mEditTextClassNumber.getText().toString().trim());
        db.insert("teachers_table", null, cv);
        dbHelper.close();//close DB connect

        // The empty intent carries no data; RESULT_OK tells the caller that a teacher row was
        // inserted.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

}
