/*
 * Displays one teacher's details passed as intent extras, joining up to three lesson names into
 * one multi-line field.
 */
package ru.selbevan.diary_two;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

public class InfoForTeacher extends Activity {

    TextView mResultTeacherName;
    TextView mResultTeacherJob;
    TextView mTeacherBirthday;
    TextView mTeacherPhone;
    TextView mResultTeacherClassroom;

    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_for_teachers);

        mResultTeacherName = (TextView) findViewById(R.id.resultTeacherName);
        mResultTeacherJob = (TextView) findViewById(R.id.resultTeacherJob);
        mTeacherBirthday = (TextView) findViewById(R.id.resultTeacherBirthday);
        mTeacherPhone = (TextView) findViewById(R.id.resultTeacherPhone);
        mResultTeacherClassroom = (TextView) findViewById(R.id.resultTeacherClassroom);
        Intent intent = getIntent();
        String mTeacherName = intent.getStringExtra("name");
        String mTeacherJob_1 = intent.getStringExtra("job_1");
        String mTeacherJob_2 = intent.getStringExtra("job_2");
        String mTeacherJob_3 = intent.getStringExtra("job_3");
        String mBirthday = intent.getStringExtra("birthday");
        String mPhone = intent.getStringExtra("phone");
        String mTeacherClassroom = intent.getStringExtra("classroom");
        String mTeacherJob = "";
        // The non-short-circuit & evaluates all three equals calls, so all three job extras must
        // be present. Only slots filled in order are shown: for Math, Physics and an empty third
        // slot the text is Math and Physics separated by CRLF. Any other pattern, such as an empty
        // first slot with a filled second one, leaves the field empty.
        if(!mTeacherJob_1.equals("") & !mTeacherJob_2.equals("") & !mTeacherJob_3.equals("")){
            mTeacherJob = mTeacherJob_1 + "\r\n" + mTeacherJob_2 + "\r\n" + mTeacherJob_3;
        } else if(!mTeacherJob_1.equals("") & !mTeacherJob_2.equals("") & mTeacherJob_3.equals("")) {
            mTeacherJob = mTeacherJob_1 + "\r\n" + mTeacherJob_2;
        } else if(!mTeacherJob_1.equals("") & mTeacherJob_2.equals("") & mTeacherJob_3.equals("")) {
            mTeacherJob = mTeacherJob_1;
        }

        mResultTeacherName.setText(mTeacherName);
        mResultTeacherJob.setText(mTeacherJob);
        mTeacherBirthday.setText(mBirthday);
        mTeacherPhone.setText(mPhone);
        mResultTeacherClassroom.setText(mTeacherClassroom);
    }
}
