/*
 * Shows one image file, whose path comes in the "path" extra, full screen inside a WebView with
 * zoom controls. It wraps the file in a small HTML page and sizes the img tag by screen
 * orientation: the height fills the view in portrait or an unknown orientation, and the width
 * fills it in landscape.
 */
package ru.selbevan.diary_two;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

public class ImageBox extends AppCompatActivity {

    // логи
    private static final String TAG = "myLogs";

    WebView mBigImageView;
    String mOrientation;

    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_box_activity);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.image_title);
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mOrientation = getScreenOrientation();
        String path = getIntent().getStringExtra("path");

        mBigImageView = (WebView) findViewById(R.id.bigImageView);

        mBigImageView.getSettings().setAllowFileAccess(true);
        mBigImageView.getSettings().setBuiltInZoomControls(true);
        String view;

        if (mOrientation.equals("portrait")){
            view = "height";
        } else if (mOrientation.equals("landscape")){
            view = "width";
        } else{
            view = "height";
        }
        String file ="file://" + path;
        String mimeType = "text/html";
        String encoding = "utf-8";
        String myHtmlString = "<html><head></head><body style = \"margin: 0; padding: 0;\"><div style=\"width: 100%; height: 100%\"><img src=\"" + file + "\" " + view + "=\"100%\"></div></body></html>";
        mBigImageView.loadDataWithBaseURL("", myHtmlString, mimeType, encoding, "");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled; after the activity finishes, the item is still passed to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns an empty string for any orientation other than portrait or landscape, which onCreate
     * treats like portrait.
     */
    private String getScreenOrientation(){
        return (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) ? "portrait" :
                (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) ? "landscape" : "";
    }
    @Override
    public void onBackPressed(){
        finish();
    }
}
