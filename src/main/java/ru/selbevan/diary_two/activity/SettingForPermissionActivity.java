/*
 * Asks whether to open this app's page in the system settings. No closes the screen. Yes opens the
 * application details settings for this package, addressed by a package URI, and then closes this
 * screen.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import ru.selbevan.diary_two.R;

public class SettingForPermissionActivity extends Activity {

    private static final String TAG = "myLogs";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_for_permission);
    }

    /**
     * Handles clicks by view id; views other than the two answers are ignored.
     */
    public void onclickForAnswer(View v) {
        switch (v.getId()) {
            case R.id.answerNo:
                finish();
                break;
            case R.id.answerYes:
                Log.d(TAG, "answerYes");
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                finish();
                break;
        }
    }
}
