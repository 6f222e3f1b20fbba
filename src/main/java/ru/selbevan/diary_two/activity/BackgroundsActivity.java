/*
 * Lets the user pick one of 32 numbered backgrounds and records the pick. Each of the 32 views
 * gets the same click listener, which maps the clicked view's id to a number string from "1" to
 * "32" and hands it to onUpdatePreferences. That method writes the number under key "fon" in the
 * "fon_pref" preferences, sets RESULT_OK and closes the screen. The toolbar's up arrow closes the
 * screen without writing anything, so the caller then sees the default RESULT_CANCELED and the
 * stored background stays as it was.
 */
package ru.selbevan.diary_two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.selbevan.diary_two.R;

public class BackgroundsActivity extends AppCompatActivity{

    /**
     * The toolbar is made the support action bar before it is asked for, since getSupportActionBar
     * returns this toolbar only after setSupportActionBar; the up arrow it shows is handled in
     * onOptionsItemSelected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backgrounds_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.fons_header);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Every background view shares one listener; a view whose id is left out here stays inert
        // even though the switch below has a case for it.
        findViewById(R.id.tvForFon_1).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_2).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_3).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_4).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_5).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_6).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_7).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_8).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_9).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_10).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_11).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_12).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_13).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_14).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_15).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_16).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_17).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_18).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_19).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_20).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_21).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_22).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_23).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_24).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_25).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_26).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_27).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_28).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_29).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_30).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_31).setOnClickListener(mOnClickListener);
        findViewById(R.id.tvForFon_32).setOnClickListener(mOnClickListener);
    }

    /**
     * Kept as a field so one instance serves all 32 views; field initialisers run before onCreate,
     * so it is already non-null when the views are wired.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The case for tvForFon_N passes the text of N, for example tvForFon_7 gives "7"; a
            // click from any other view matches no case and does nothing.
            switch (v.getId()) {
                case R.id.tvForFon_1: onUpdatePreferences("1"); break;
                case R.id.tvForFon_2: onUpdatePreferences("2"); break;
                case R.id.tvForFon_3: onUpdatePreferences("3"); break;
                case R.id.tvForFon_4: onUpdatePreferences("4"); break;
                case R.id.tvForFon_5: onUpdatePreferences("5"); break;
                case R.id.tvForFon_6: onUpdatePreferences("6"); break;
                case R.id.tvForFon_7: onUpdatePreferences("7"); break;
                case R.id.tvForFon_8: onUpdatePreferences("8"); break;
                case R.id.tvForFon_9: onUpdatePreferences("9"); break;
                case R.id.tvForFon_10: onUpdatePreferences("10"); break;
                case R.id.tvForFon_11: onUpdatePreferences("11"); break;
                case R.id.tvForFon_12: onUpdatePreferences("12"); break;
                case R.id.tvForFon_13: onUpdatePreferences("13"); break;
                case R.id.tvForFon_14: onUpdatePreferences("14"); break;
                case R.id.tvForFon_15: onUpdatePreferences("15"); break;
                case R.id.tvForFon_16: onUpdatePreferences("16"); break;
                case R.id.tvForFon_17: onUpdatePreferences("17"); break;
                case R.id.tvForFon_18: onUpdatePreferences("18"); break;
                case R.id.tvForFon_19: onUpdatePreferences("19"); break;
                case R.id.tvForFon_20: onUpdatePreferences("20"); break;
                case R.id.tvForFon_21: onUpdatePreferences("21"); break;
                case R.id.tvForFon_22: onUpdatePreferences("22"); break;
                case R.id.tvForFon_23: onUpdatePreferences("23"); break;
                case R.id.tvForFon_24: onUpdatePreferences("24"); break;
                case R.id.tvForFon_25: onUpdatePreferences("25"); break;
                case R.id.tvForFon_26: onUpdatePreferences("26"); break;
                case R.id.tvForFon_27: onUpdatePreferences("27"); break;
                case R.id.tvForFon_28: onUpdatePreferences("28"); break;
                case R.id.tvForFon_29: onUpdatePreferences("29"); break;
                case R.id.tvForFon_30: onUpdatePreferences("30"); break;
                case R.id.tvForFon_31: onUpdatePreferences("31"); break;
                case R.id.tvForFon_32: onUpdatePreferences("32"); break;
            }
        }
    };

    /**
     * Saves the chosen number and ends the screen in one step, so a pick is always followed by
     * RESULT_OK and finish.
     */
    public void onUpdatePreferences(String fon) {
        String fonPref = "fon_pref";
        String fonName = "fon";
        // Mode 0 is Context.MODE_PRIVATE; apply writes to disk in the background but updates the
        // in-memory preferences at once, so a caller reading "fon" right after the result sees the
        // new number.
        getSharedPreferences(fonPref, 0)
                .edit()
                .putString(fonName, fon)
                .apply();
        // The result intent carries no data; the caller has to read the number back from
        // "fon_pref".
        setResult(RESULT_OK, new Intent());
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow is handled; any other item returns false so the menu's normal handling
        // goes on.
        if (id  == android.R.id.home)
        {
            this.finish();
            return true;
        }
        return false;
    }
}
