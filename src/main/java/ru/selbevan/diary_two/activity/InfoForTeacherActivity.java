/*
 * Shows one teacher's details, all taken from the intent extras. Up to three subjects are joined
 * into a single text with line breaks, and each field is set into its own TextView.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import ru.selbevan.diary_two.R;

/**
 * Activity for display information about teacher.
 */
public class InfoForTeacherActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_for_teachers);
        // Getting data from the previous activity
        Intent intent = getIntent();
        String teacherName = intent.getStringExtra("name");
        String lesson1 = intent.getStringExtra("job_1");
        String lesson2 = intent.getStringExtra("job_2");
        String lesson3 = intent.getStringExtra("job_3");
        String birthday = intent.getStringExtra("birthday");
        String phone = intent.getStringExtra("phone");
        String classroom = intent.getStringExtra("classroom");

        // Evaluating the subject and outputting it together
        String resultLessons;
        // The subjects are joined only when they fill from the first slot with no gaps. All three
        // non-empty give three CRLF-separated lines, and the first two alone give two lines. The
        // first alone gives itself. Any other pattern gives an empty text, for example "Алгебра",
        // "", "Физика". The single & evaluates every equals call.
        if (!lesson1.equals("") & !lesson2.equals("") & !lesson3.equals(""))
            resultLessons = lesson1 + "\r\n" + lesson2 + "\r\n" + lesson3;
        else if (!lesson1.equals("") & !lesson2.equals("") & lesson3.equals(""))
            resultLessons = lesson1 + "\r\n" + lesson2;
        else if ((!lesson1.equals("") & lesson2 .equals("") & lesson3.equals("")))
            resultLessons = lesson1;
        else
            resultLessons = "";

        ((TextView) findViewById(R.id.resultTeacherName)).setText(teacherName);
        ((TextView) findViewById(R.id.resultTeacherJob)).setText(resultLessons);
        ((TextView) findViewById(R.id.resultTeacherBirthday)).setText(birthday);
        ((TextView) findViewById(R.id.resultTeacherPhone)).setText(phone);
        ((TextView) findViewById(R.id.resultTeacherClassroom)).setText(classroom);
    }

}
