package ru.selbevan.diary_two.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ru.selbevan.diary_two.R;

/**
 * Details: This activity is used to display images that have been saved in the device storage as files.
 * We use WebView for display image.
 */
public class ImageBoxActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_box_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.image_title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Any orientation other than portrait or landscape gives an empty string, which matches no
        // case and keeps the default "height".
        final String ORIENTATION = getScreenOrientation();

        final Intent INTENT_EXTRA = getIntent();

        WebView myImage = findViewById(R.id.bigImageView);

        String heightOrWidth = "height";
        myImage.getSettings().setAllowFileAccess(true);
        myImage.getSettings().setBuiltInZoomControls(true);

        /* Check the orientation. If the orientation is in portrait mode, the image should adjust by height.
        If it is in landscape mode, it will be adjusted by width. */

        switch (ORIENTATION) {
            case "portrait": {
                heightOrWidth = "height";
                break;
            }
            case "landscape": {
                heightOrWidth = "width";
                break;
            }
        }
        // Show the image in WebView.
        myImage.loadDataWithBaseURL("", "<html><head></head><body style = \"margin: 0; padding: 0;\"><div style=\"width: 100%; height: 100%\"><img src=\"file://" +
                INTENT_EXTRA.getStringExtra("path") + "\" " + heightOrWidth +"=\"100%\"></div></body></html>", "text/html", "utf-8", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Passed on to the superclass so other items keep their default handling.
        return super.onOptionsItemSelected(item);
    }


    private String getScreenOrientation() {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return "portrait";
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            return "landscape";
        else
            return "";
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
