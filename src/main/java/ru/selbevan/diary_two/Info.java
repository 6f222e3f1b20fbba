/*
 * Shows a text passed in the "text_info" extra, rendered as HTML, except for one fixed contact
 * value, which is shown as plain text with a clickable email link under the title Контакты.
 */
package ru.selbevan.diary_two;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

public class Info extends Activity {

    TextView mTextView;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        mTextView = (TextView) findViewById(R.id.tvForInfoAll);
        String mText = getIntent().getStringExtra("text_info");
        // The extra must be present, since equals is called on it.
        if (!mText.equals("contact@diary.example")) {
            mTextView.setText(Html.fromHtml(mText), TextView.BufferType.SPANNABLE);
        } else {
            setTitle("Контакты");
            mTextView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            mTextView.setText(mText);
        }
    }
}
