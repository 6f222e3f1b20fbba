/*
 * Edits an existing teacher record in teachers_table of the database named by the "my_db"
 * preference. The current values arrive as intent extras and fill the form, and loadFromDb builds
 * the sorted lesson list plus a trailing clear entry for the lesson picker dialog. One shared
 * click listener routes every tap: lesson fields open the picker and record their slot in
 * thisTextView, and the plus buttons reveal the second and third lesson rows only when the earlier
 * slots are filled. The OK view validates the form, finds the row id by the starting name through
 * getId, and onUpdateDb overwrites every column and finishes with RESULT_OK.
 */
package ru.selbevan.diary_two;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class EditTeachers extends AppCompatActivity {

    // логи
    private static final String TAG = "myLogs";

    DBHelper dbHelper;
    SQLiteDatabase db;
    EditText mEditTextAddTeacher;
    TextView mEditTextBirthday;
    EditText mEditTextPhone;
    EditText mEditTextClassNumber;
    LinearLayout mLayoutTeacherJob_2;
    LinearLayout mLayoutTeacherJob_3;
    TextView textViewAddJob_1;
    TextView textViewAddJob_2;
    TextView textViewAddJob_3;
    TextView mAddTeacherButton_1;
    TextView mAddTeacherButton_2;
    TextView mTextViewAddOk;
    String mName;
    String mJob_1;
    String mJob_2;
    String mJob_3;
    String mBirthday;
    String mPhone;
    String mClassroom;
    /**
     * Lesson names read from lessons_list_table, sorted, with the clear entry last; mArray holds
     * the same list as an array for the dialog items.
     */
    ArrayList<String> mArrayLst;
    String[] mArray;
    /**
     * Which lesson slot, 1 to 3, the picker dialog writes into; it is set on each tap of a lesson
     * field.
     */
    int	thisTextView;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    final int LESSONS_DIALOG = 1;

    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_teachers);

        SharedPreferences sp_mDb = getSharedPreferences("current_db", Activity.MODE_PRIVATE);
        String my_db = sp_mDb.getString("my_db", "");
        dbHelper = new DBHelper(this, my_db);

        mEditTextAddTeacher = (EditText) findViewById(R.id.editTextAddTeacher);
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

        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        mJob_1 = intent.getStringExtra("lesson_1");
        mJob_2 = intent.getStringExtra("lesson_2");
        mJob_3 = intent.getStringExtra("lesson_3");
        mBirthday = intent.getStringExtra("birthday");
        mPhone = intent.getStringExtra("phone");
        mClassroom = intent.getStringExtra("classroom");
        // The lesson_2 and lesson_3 extras must be present, since equals is called on them. A
        // non-empty one reveals its row so existing lessons are visible.
        if (!mJob_2.equals("")){
            mLayoutTeacherJob_2.setVisibility(View.VISIBLE);
        }
        if (!mJob_3.equals("")){
            mLayoutTeacherJob_3.setVisibility(View.VISIBLE);
        }

        mEditTextAddTeacher.setText(mName);
        textViewAddJob_1.setText(mJob_1);
        textViewAddJob_2.setText(mJob_2);
        textViewAddJob_3.setText(mJob_3);
        mEditTextBirthday.setText(mBirthday);
        mEditTextPhone.setText(mPhone);
        mEditTextClassNumber.setText(mClassroom);

        // This must run before any lesson tap, because the dialog built in onCreateDialog takes
        // its items from mArray.
        loadFromDb();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textViewAddJob_1:
                        // showDialog only schedules the dialog, so thisTextView is set on the next
                        // line before the user can pick an item.
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 1;
                        break;
                    case R.id.addTeacherButton_1:
                        // The second row is offered only once the first lesson is chosen, which
                        // keeps the slots filled in order.
                        if(textViewAddJob_1.getText().toString().trim().length() !=0) {
                            mLayoutTeacherJob_2.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.textViewAddJob_2:
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 2;
                        break;
                    case R.id.addTeacherButton_2:
                        // The third row needs both earlier slots to be filled.
                        if(textViewAddJob_1.getText().toString().trim().length() !=0 && textViewAddJob_2.getText().toString().trim().length() !=0 ) {
                            mLayoutTeacherJob_3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.textViewAddJob_3:
                        showDialog(LESSONS_DIALOG);
                        thisTextView = 3;
                        break;
                    case R.id.editTextBirthday:
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getSupportFragmentManager(), "datePicker");
                        break;
                    case R.id.textViewAddOk:
                        // The name and the first lesson are required. getId receives the name from
                        // the intent, not the edited one, so a renamed teacher still resolves to
                        // the original row.
                        if (mEditTextAddTeacher.getText().toString().trim().length() != 0 && textViewAddJob_1.getText().toString().trim().length() != 0) {
                            onUpdateDb(getId(mName));
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Введите ФИО учителя и выберите предмет!", Toast.LENGTH_LONG);
                            toast.show();
                        }
                        break;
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
    /**
     * The activity caches the dialog returned for an id, so the items array captured here is the
     * one present at the first showing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder adb = null;
        switch (id) {
            case LESSONS_DIALOG:
                adb = new AlertDialog.Builder(this);
                adb.setItems(mArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (thisTextView) {
                            case 1:
                                // Choosing the clear entry for slot 1 empties all three slots and
                                // hides rows 2 and 3, so a later slot never holds a lesson while
                                // an earlier one is empty.
                                if(!mArray[item].equals("Очистить")) {
                                    textViewAddJob_1.setText(mArray[item]);
                                } else {
                                    textViewAddJob_1.setText("");
                                    textViewAddJob_2.setText("");
                                    textViewAddJob_3.setText("");
                                    mLayoutTeacherJob_2.setVisibility(View.GONE);
                                    mLayoutTeacherJob_3.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if(!mArray[item].equals("Очистить")) {
                                    textViewAddJob_2.setText(mArray[item]);
                                } else {
                                    // Clearing slot 2 likewise empties slot 3 and hides its row,
                                    // leaving slot 1 untouched.
                                    textViewAddJob_2.setText("");
                                    textViewAddJob_3.setText("");
                                    mLayoutTeacherJob_3.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if(!mArray[item].equals("Очистить")) {
                                    textViewAddJob_3.setText(mArray[item]);
                                } else {
                                    textViewAddJob_3.setText("");
                                }
                                break;
                        }
                    }
                });
                break;
        }
        return adb == null ? null : adb.create();
    }
    public void loadFromDb(){
        mArrayLst = new ArrayList<String>();
        db = dbHelper.getWritableDatabase();
        Cursor c1 = db.query("lessons_list_table", null, null, null, null, null, null);
        if (c1.moveToFirst()) {
            int lessonsArrayColIndex = c1.getColumnIndex("lesson");
            do{
                mArrayLst.add(c1.getString(lessonsArrayColIndex));
            } while (c1.moveToNext());
        }
        c1.close();
        // Sorting happens before the clear entry is appended, so that entry stays at the bottom.
        // For lessons Math and Art the items become Art, Math, then the clear entry.
        Collections.sort(mArrayLst);
        mArrayLst.add("Очистить");
        mArray = mArrayLst.toArray(new String[0]);
        // The lesson list is fully copied into mArray before the database is closed.
        dbHelper.close();
    }
    /**
     * The parameter doubles as the default result: called with mName, a teacher with no matching
     * teacher_name row yields the name itself as the id. Rows are compared with mName rather than
     * the parameter, and when names repeat the last matching row wins.
     */
    public String getId(String id){
        db = dbHelper.getWritableDatabase();
        Cursor c = db.query("teachers_table", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            int idColIndex = c.getColumnIndex("id");
            int nameColIndex = c.getColumnIndex("teacher_name");
            do {
                if (c.getString(nameColIndex).equals(mName)){
                    id = c.getString(idColIndex);
                }
            } while (c.moveToNext());
        }
        c.close();
        dbHelper.close();
        return id;
    }
    public void onUpdateDb(String id){
        db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("teacher_name", mEditTextAddTeacher.getText().toString().trim());
        // Lesson texts are stored untrimmed, and empty slots are written as empty strings rather
        // than null.
        cv.put("teacher_job_1", textViewAddJob_1.getText().toString());
        cv.put("teacher_job_2", textViewAddJob_2.getText().toString());
        cv.put("teacher_job_3", textViewAddJob_3.getText().toString());
        cv.put("teacher_birthday", mEditTextBirthday.getText().toString().trim());
        cv.put("teacher_phone", mEditTextPhone.getText().toString().trim());
        cv.put("teacher_classroom", mEditTextClassNumber.getText().toString().trim());
        // Every teacher column is overwritten in the row whose id equals the value from getId.
        db.update("teachers_table", cv, "id=?", new String[]{id});
        dbHelper.close();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
