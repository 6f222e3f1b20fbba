package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import ru.selbevan.diary_two.R;

/**
 * This is my activity for display info about... information.
 */
public class InfoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        TextView tv = findViewById(R.id.tvForInfoAll);
        String textInfo = getIntent().getStringExtra("text_info");

        // Checking for our email address for setup text with html tags or without it.
        if (textInfo.equals("contact@diary.example")) {
            setTitle("Контакты");
            tv.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            tv.setText(textInfo);
        } else {
            tv.setText(Html.fromHtml(textInfo), TextView.BufferType.SPANNABLE);
        }
    }
}
