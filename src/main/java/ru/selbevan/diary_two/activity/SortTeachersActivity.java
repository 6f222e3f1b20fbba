/*
 * Lets the user choose one of two teacher sort variants and stores the choice as "0" or "1" under
 * sort in the teachers_sort_variant preferences. Each option has a frame and a radio button that
 * act the same. Selecting either one saves at once, returns RESULT_OK and closes the screen.
 */
package ru.selbevan.diary_two.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import ru.selbevan.diary_two.R;

public class SortTeachersActivity extends Activity {

    FrameLayout mFrameSort_1;
    FrameLayout mFrameSort_2;
    RadioButton mRadioSort_1;
    RadioButton mRadioSort_2;
    SharedPreferences mTeachersSort;
    String mStringTeachersSort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_teachers);

        mFrameSort_1 = findViewById(R.id.frameSort_1);
        mFrameSort_2 = findViewById(R.id.frameSort_2);

        mRadioSort_1 = findViewById(R.id.radioSort_1);
        mRadioSort_2 = findViewById(R.id.radioSort_2);

        mTeachersSort = getSharedPreferences("teachers_sort_variant", MODE_PRIVATE);

        mStringTeachersSort = mTeachersSort.getString("sort", "");

        // Only "0" and "1" preselect a button; any other stored value, including the empty
        // default, leaves the radios as the layout defines them.
        if (mStringTeachersSort.equals("0")) {
            mRadioSort_1.setChecked(true);
            mRadioSort_2.setChecked(false);
        } else if (mStringTeachersSort.equals("1")) {
            mRadioSort_1.setChecked(false);
            mRadioSort_2.setChecked(true);
        }

        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.frameSort_1:
                    case R.id.radioSort_1:
                        // Both radios are set explicitly so that exactly one is checked, whichever
                        // view was tapped.
                        mRadioSort_1.setChecked(true);
                        mRadioSort_2.setChecked(false);
                        onSave("0");
                        break;
                    case R.id.frameSort_2:
                    case R.id.radioSort_2:
                        mRadioSort_1.setChecked(false);
                        mRadioSort_2.setChecked(true);
                        onSave("1");
                        break;
                }
            }
        };

        mFrameSort_1.setOnClickListener(selectListener);
        mFrameSort_2.setOnClickListener(selectListener);
        mRadioSort_1.setOnClickListener(selectListener);
        mRadioSort_2.setOnClickListener(selectListener);
    }

    /**
     * apply writes the preference in the background but updates the in-memory value at once, so a
     * caller that reads it after RESULT_OK sees the new choice.
     */
    public void onSave(String selectSort) {
        SharedPreferences.Editor editor = mTeachersSort.edit();
        editor.putString("sort", selectSort);
        editor.apply();

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
