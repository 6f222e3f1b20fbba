/*
 * Receives a user's database name, user name and image path through its starting intent. When the
 * edit option is tapped, it forwards the same three values to UpdateUsersActivity, started for a
 * result with request code 81.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.selbevan.diary_two.R;

public class ChangeUserActivity extends Activity {
    private String mDbName;
    private String mUserName;
    private String mBitmapPath;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_user);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // getStringExtra yields null for a missing extra, and such a null is forwarded
            // unchanged to the edit screen.
            mDbName = intent.getStringExtra("db_name");
            mUserName = intent.getStringExtra("user_name");
            mBitmapPath = intent.getStringExtra("bitmap_path");

            // Both options share one listener that dispatches on the clicked view's id.
            findViewById(R.id.editUserQuestion).setOnClickListener(mOnClickListener);
            findViewById(R.id.deleteUserQuestion).setOnClickListener(mOnClickListener);
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.editUserQuestion:
                    Intent intent = new Intent(ChangeUserActivity.this.getApplication(), UpdateUsersActivity.class);
                    intent.putExtra("db_name", mDbName);
                    intent.putExtra("user_name", mUserName);
                    intent.putExtra("bitmap_path", mBitmapPath);
                    startActivityForResult(intent, 81);
                    break;
            }
        }
    };
}
