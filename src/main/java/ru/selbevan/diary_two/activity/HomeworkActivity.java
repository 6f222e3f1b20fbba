/*
 * Shows and edits one homework entry, a text plus up to three attached images, stored as one row
 * of an SQLite table whose name, row position and week offset arrive as intent extras. onCreate
 * opens the database named in shared preferences, calls onLoadImageStatus to read the image
 * statuses, fills the three image views, then loads the homework text for the same row. Each image
 * slot holds the status "0" (empty), "1" (file missing) or a file path. Taps open a picker or
 * viewer, long presses clear a slot, and onUpdateImageStatus writes every slot change to the row
 * at once. The save button writes the text through onUpdateBd and finishes; a permission flow
 * keeps a "storage" flag in preferences to decide when to point the user to the app settings.
 */
package ru.selbevan.diary_two.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * Every database read and write here targets the same row: array index mNumber - 1 + mTrueWeek,
 * which is database id mNumber + mTrueWeek.
 */
public class HomeworkActivity extends AppCompatActivity {

/**
 * Opened in onCreate with the database name from the "current_db" preferences and closed in
 * onDestroy, which also releases mDatabase.
 */
private DatabaseHelper mDatabaseHelper;
private SQLiteDatabase mDatabase;
/**
 * Holds the "storage" flag. "0" means no permanent refusal has been recorded yet, and "1" means
 * one has, so later refusals show a snackbar pointing to the settings.
 */
private SharedPreferences mStorage;

 private ImageView mImageView_1, mImageView_2, mImageView_3;
 private EditText mEditText;
 private FrameLayout mClearHomework;

 /**
  * mImageUri_1..3 hold the status of the current row's three image columns: "0" for an empty slot,
  * "1" for a file that could not be decoded, or otherwise a file path. They are refreshed only by
  * onLoadImageStatus.
  */
 private String mLesson, mTable, mDate, mImageUri_1, mImageUri_2, mImageUri_3;
 /**
  * Image statuses of every row, indexed by id - 1 and sized to the row count in onCreate;
  * onLoadImageStatus needs them allocated before it runs.
  */
 private String[] mImageStatusArray_1, mImageStatusArray_2, mImageStatusArray_3;
 private Menu menu;
 /**
  * mEdit is 1 while the text field is read-only and 0 while it is editable; the edit menu item
  * toggles it. mNumber is the row position within the week, and only the values 1 to 10 are
  * handled by the switches.
  */
 private int mNumber, mEdit, mTrueWeek;

 /**
  * Uses the same value as SELECT_PHOTO_1, but permission results and picker results arrive in
  * different callbacks, so the two never meet in one switch.
  */
 private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
 private static final int SELECT_PHOTO_1 = 1;
 private static final int SELECT_PHOTO_2 = 2;
 private static final int SELECT_PHOTO_3 = 3;

 private static final String TAG = "myLogs";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_activity);

        /** Получение бандла **/
        Intent intent = getIntent();
        mTable = intent.getStringExtra("table");
        // The defaults of 1 and 0 make a missing extra select the first row of the table (index 0,
        // id 1).
        mNumber = intent.getIntExtra("number", 1);
        mTrueWeek = intent.getIntExtra("true_week", 0);
        mLesson = intent.getStringExtra("lesson");
        mDate = intent.getStringExtra("date");

        /** Установка Тулбара **/
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setSubtitle(mLesson);
        setSupportActionBar(toolbar);

        /** Установка возможности возвращаться назад **/
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Unlike the guarded call just above, this call assumes setSupportActionBar has already
        // installed the toolbar as the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        /** Работа с БД **/
        SharedPreferences sharedPreferences = getSharedPreferences("current_db", MODE_PRIVATE);
        String name_db = sharedPreferences.getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, name_db);
        mDatabase = mDatabaseHelper.getWritableDatabase();

        /** Работа с sharedPreferences (фон) **/
        SharedPreferences sh = getSharedPreferences("fon_pref", MODE_PRIVATE);
        String fon_int = sh.getString("fon", "");

        // Хранилище ключа, отвечающего за открытие содержимого файлов телефона
        mStorage = getSharedPreferences("storage_value", MODE_PRIVATE);

        // The first visit stores "0", so the permission handler can later compare the flag against
        // "0" and "1" and never sees the empty default.
        if (mStorage.getString("storage", "").equals("")) {
         mStorage.edit().putString("storage", "0").apply();
        }

         /** Получить количество записей в таблице **/
        Cursor cursorCount = mDatabase.rawQuery("select * from " + mTable, null);
        int countRows = cursorCount.getCount();
        cursorCount.close();

        /** Инициализация итимпортных переменных **/
        mImageView_1 = findViewById(R.id.imageView_1);
        mImageView_2 = findViewById(R.id.imageView_2);
        mImageView_3 = findViewById(R.id.imageView_3);

        String[] mHomeworkArray = new String[countRows];
        mImageStatusArray_1 = new String[countRows];
        mImageStatusArray_2 = new String[countRows];
        mImageStatusArray_3 = new String[countRows];

        mEditText = findViewById(R.id.editTextHomework);
        // The field starts focused, but onCreateOptionsMenu makes it read-only again when it
        // already holds text.
        mEditText.requestFocus();
        mEditText.setHintTextColor(getResources().getColor(R.color.light_gray));
        RelativeLayout relativeLayout = findViewById(R.id.relForHomework);

        mClearHomework = findViewById(R.id.frameClearHomework);
        TextView clearButton = findViewById(R.id.buttonClear);

        /** Установка фона **/
        switch (fon_int) {
         case "1":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_1));
          break;

         case "2":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_2));
          break;

         case "3":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_3));
          break;

         case "4":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_4));
          break;

         case "5":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_5));
          break;

         case "6":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_6));
          break;

         case "7":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_7));
          break;

         case "8":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_8));
          break;

         case "9":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_9));
          break;

         case "10":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_10));
          break;

         case "11":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_11));
          break;

         case "12":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_12));
          break;

         case "13":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_13));
          break;

         case "14":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_14));
          break;

         case "15":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_15));
          break;

         case "16":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_16));
          break;

         case "17":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_17));
          break;

         case "18":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_18));
          break;

         case "19":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_19));
          break;

         case "20":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_20));
          break;

         case "21":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_21));
          break;

         case "22":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_22));
          break;

         case "23":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_23));
          break;

         case "24":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_24));
          break;

         case "25":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_25));
          break;

         case "26":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_26));
          break;

         case "27":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_27));
          break;

         case "28":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_28));
          break;

         case "29":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_29));
          break;

         case "30":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_30));
          break;

         case "31":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_31));
          break;

         case "32":
             relativeLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_32));
          break;
        }

        // Fills mImageUri_1..3 for the current row, so it must run before the three slot blocks
        // below that read them.
        onLoadImageStatus();

        // 1-ый
        if (!mImageUri_1.equals("0") & !mImageUri_1.equals("1"))  {
         try {
             BitmapFactory.Options options = new BitmapFactory.Options();
             // Decodes at one eighth of each dimension to save memory. For example, a 4000x3000
             // photo becomes 500x375.
             options.inSampleSize = 8;

             Bitmap bitmap = BitmapFactory.decodeFile(mImageUri_1, options);
             // A null bitmap means the file is gone or unreadable. Storing "1" makes the next
             // opening show the error icon straight away instead of decoding again, and a tap then
             // calls onShowInfo.
             if (bitmap != null) {
                 mImageView_1.setImageBitmap(bitmap);
             } else {
                 mImageView_1.setImageDrawable(getResources().getDrawable(R.drawable.indicator_input_error));
                 onUpdateImageStatus(1, "1");
             }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mImageUri_1.equals("0")){
         mImageView_1.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_add));
        } else if (mImageUri_1.equals("1")){
         mImageView_1.setImageDrawable(getResources().getDrawable(R.drawable.indicator_input_error));
        }

        // 2-ой
        if (!mImageUri_2.equals("0") & !mImageUri_2.equals("1"))  {
         try {
             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inSampleSize = 8;

             Bitmap bitmap = BitmapFactory.decodeFile(mImageUri_2, options);
             if (bitmap != null) mImageView_2.setImageBitmap(bitmap);
             else {
              mImageView_2.setImageDrawable(getResources().getDrawable(R.drawable.indicator_input_error));
              onUpdateImageStatus(2, "1");
             }
         } catch (Exception e) {
            e.printStackTrace();
         }
        } else if (mImageUri_2.equals("0")){
            mImageView_2.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_add));
        } else if (mImageUri_2.equals("1")){
         mImageView_2.setImageDrawable(getResources().getDrawable(R.drawable.indicator_input_error));
        }

        // 3-ий
        if (!mImageUri_3.equals("0") & !mImageUri_3.equals("1"))  {
         try {
             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inSampleSize = 8;

             Bitmap bitmap = BitmapFactory.decodeFile(mImageUri_3, options);
             if (bitmap != null) mImageView_3.setImageBitmap(bitmap);
             else {
              mImageView_3.setImageDrawable(getResources().getDrawable(R.drawable.indicator_input_error));
              onUpdateImageStatus(3, "1");
             }
         } catch (Exception e) {
            e.printStackTrace();
         }
     } else if (mImageUri_3.equals("0")){
         mImageView_3.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_add));
     } else if (mImageUri_3.equals("1")){
         mImageView_3.setImageDrawable(getResources().getDrawable(R.drawable.indicator_input_error));
     }

     /** Чтение записи из mDatabase **/
     Cursor c = mDatabase.query(mTable, null, null, null, null,null, null);
     if (c.moveToFirst()) {
      // определяем номера столбцов по имени в выборке
      int id_ = c.getColumnIndex("id");
      int homework_ = c.getColumnIndex("homework");
      do {
       // The ids start at 1, so id 1 lands at index 0; an id above the row count would fall
       // outside the array.
       int def_id = c.getInt(id_) - 1;
       String home_work= c.getString(homework_);
       mHomeworkArray[def_id] = home_work;
      } while (c.moveToNext());
     }
     c.close();

     // The index is mTrueWeek + mNumber - 1. For example, true_week 10 and number 3 read index 12,
     // which is database id 13. Numbers outside 1 to 10 leave the field empty.
     switch (mNumber) {
         case 1:
             mEditText.setText(mHomeworkArray[mTrueWeek]);
          break;

         case 2:
             mEditText.setText(mHomeworkArray[mTrueWeek + 1]);
          break;

         case 3:
             mEditText.setText(mHomeworkArray[mTrueWeek + 2]);
          break;

         case 4:
             mEditText.setText(mHomeworkArray[mTrueWeek + 3]);
          break;

         case 5:
             mEditText.setText(mHomeworkArray[mTrueWeek + 4]);
          break;

         case 6:
             mEditText.setText(mHomeworkArray[mTrueWeek + 5]);
          break;

         case 7:
             mEditText.setText(mHomeworkArray[mTrueWeek + 6]);
          break;

         case 8:
             mEditText.setText(mHomeworkArray[mTrueWeek + 7]);
          break;

         case 9:
             mEditText.setText(mHomeworkArray[mTrueWeek + 8]);
          break;

         case 10:
             mEditText.setText(mHomeworkArray[mTrueWeek + 9]);
          break;
     }

        // Clearing only empties the field; nothing reaches the database until the save button
        // stores the trimmed text.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             mEditText.setText("");
            }
        });

        /** Листенер кнопки сохранения изменений **/
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writes the text before the activity finishes. Leaving through back or up skips
                // this, so unsaved text edits are lost.
                onUpdateBd(mTable, mNumber);

             // Закрывание клавиатуры
             InputMethodManager imm = (InputMethodManager) HomeworkActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

             // Check if no view has focus:
             View currentFocusedView = HomeworkActivity.this.getCurrentFocus();
             if (currentFocusedView != null) {
              // Hiding the keyboard needs a window token, so it is skipped when no view holds
              // focus.
              imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
             }

                // RESULT_OK tells the caller to reload. Image changes set the same result earlier
                // through onUpdateImageStatus.
                setResult(Activity.RESULT_OK, new Intent());
             finish();
            }
        });

        mImageView_1.setOnLongClickListener(mLongClickListener);
        mImageView_2.setOnLongClickListener(mLongClickListener);
        mImageView_3.setOnLongClickListener(mLongClickListener);
    }

    /**
     * A long press resets a slot to empty: it plays a sound, shows the add icon and stores "0".
     * Only the database changes here, which is why onClickImage reloads the statuses before
     * acting. Returning true consumes the press, so no click follows it.
     */
    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
     @Override
     public boolean onLongClick(View v) {

      switch (v.getId()) {

       case R.id.imageView_1:
           onPlaySound();
        mImageView_1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_add));
        onUpdateImageStatus(1, "0");
        break;

       case R.id.imageView_2:
           onPlaySound();
        mImageView_2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_add));
        onUpdateImageStatus(2, "0");
        break;

       case R.id.imageView_3:
           onPlaySound();
        mImageView_3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_add));
        onUpdateImageStatus(3, "0");
        break;
      }
      return true;
     }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
     getMenuInflater().inflate(R.menu.homework_menu, menu);
     // Kept so onOptionsItemSelected can swap the toggle's icon later.
     this.menu = menu;

     if (mEditText.getText().toString().trim().length() != 0) {
      menu.getItem(0).setIcon(getResources().getDrawable(android.R.drawable.ic_menu_edit));
      mEditText.setInputType(InputType.TYPE_NULL);
      mEditText.setSingleLine(false);
      mEditText.setFocusable(false);
      mEditText.setHint("");
      mClearHomework.setVisibility(View.GONE);
      mEdit = 1;
     } else mEdit = 0;
     return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
     int idx = item.getItemId();
     switch (idx){
      case android.R.id.home:
            onBackPressed();
       break;

      case R.id.editTextMenu:

       // From view mode this switches to editing: it restores a multi-line text input, focus, the
       // keyboard, the cursor at the end, the hint and the clear button. The else branch returns
       // to view mode.
       if (mEdit == 1) {
        menu.getItem(0).setIcon(getResources().getDrawable(android.R.drawable.ic_menu_view));
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Needed because view mode called setFocusable(false), which also clears touch
        // focusability; requestFocus would fail without it.
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        mEditText.setSelection(mEditText.getText().length());
        mEditText.setHint(R.string.homework_header);
        mClearHomework.setVisibility(View.VISIBLE);
        mEdit = 0;
       } else {
        menu.getItem(0).setIcon(getResources().getDrawable(android.R.drawable.ic_menu_edit));
        mEditText.setInputType(InputType.TYPE_NULL);
        mEditText.setSingleLine(false);
        mEditText.setFocusable(false);
        mEditText.setHint("");
        mClearHomework.setVisibility(View.GONE);
        mEdit = 1;

        final RelativeLayout activityRootView = findViewById(R.id.relForHomework);
        long q = activityRootView.getRootView().getHeight();
        long w = activityRootView.getHeight();
        Log.d(TAG, "q = " + q + "| w = " + w);
        Log.d(TAG, "!!!");
        // The keyboard counts as open when the window is taller than the layout by more than a
        // third of the window. For example, a 1920 px root and a 1000 px layout give 920 > 640, so
        // the keyboard is hidden.
        if (activityRootView.getRootView().getHeight() - activityRootView.getHeight() > activityRootView.getRootView().getHeight() / 3) {
         Log.d(TAG, "// keyboard is open");

         InputMethodManager inputManager = (InputMethodManager)
          getSystemService(Context.INPUT_METHOD_SERVICE);

         inputManager.hideSoftInputFromWindow(activityRootView.getWindowToken(),0);
        } else Log.d(TAG, "// keyboard is closed");
       }
       break;

      case R.id.homeworkHelpMenu:
       Intent intent = new Intent(this, InfoActivity.class);
       // The help text is HTML markup, passed to InfoActivity under the "text_info" extra.
       String text_info = "Для добавления изображения, нажмите на значок <font color=\"#0000CC\"><b>+</b></font> в прямоугольнике сверху.<p>Для удаления изображения, нажмите на него и удерживайте.";
       intent.putExtra("text_info", text_info);
       startActivity(intent);
       break;

      case R.id.homeworkShareMenu:
       Intent shareIntent = new Intent();
       shareIntent.setAction(Intent.ACTION_SEND);
       // Builds the shared message from the date, the lesson name and the trimmed current text,
       // including edits that have not been saved yet.
       String shareText = "Домашнее задание на " + mDate + " по предмету \"" + mLesson + "\":" +
                          "\r\n" + mEditText.getText().toString().trim();
       shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
       shareIntent.setType("text/plain");
       startActivity(shareIntent);
       break;
     }
     // The home button is handled through onBackPressed, which finishes without saving the text.
     return super.onOptionsItemSelected(item);
    }

 /** Обновление БД **/
 public void onUpdateBd(String table, int number) {

         // The id is number + mTrueWeek, which is one more than the array index used for reading.
         // For example, number 3 and true_week 10 update id 13.
         String id_str = Integer.toString(number + mTrueWeek);

         String text = mEditText.getText().toString().trim();
         String homework = text.length() == 0 ? "" : text;

         // PUT DATA
         String field = "homework";
         ContentValues cv = new ContentValues();
         cv.put(field, homework);
         // Only updates an existing row. If no row has that id, nothing is written and no error is
         // raised.
         mDatabase.update(table, cv, "id = ?", new String[] { id_str });
 }

 /** ============================= РАБОТА С ИЗОБРАЖЕНИЯМИ ============================= **/

    public void onClickImage(View v) {

     // Refreshes mImageUri_1..3 from the database, because long presses and decode failures change
     // only the stored status, not these fields.
     onLoadImageStatus();

     int permissionCheck = ContextCompat.checkSelfPermission(HomeworkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
     boolean hasPermission = false;

     int var = Build.VERSION.SDK_INT;
     Log.d(TAG, "android.os.Build.VERSION.SDK_INT = " + var);

     // From Android 6 on, the action runs only when the storage permission is already granted, and
     // a grant also resets the flag. Older versions grant permissions at install, so they always
     // proceed.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // A grant also resets the storage flag to "0".
      if (permissionCheck == PackageManager.PERMISSION_DENIED) Log.d(TAG, "PERMISSION_DENIED = No!");
      else if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
       mStorage.edit().putString("storage", "0").apply();
       Log.d(TAG, "PERMISSION_GRANTED = Yes!");
       hasPermission = true;
      }
     } else hasPermission = true;

     if (hasPermission) {

      // For the tapped slot, "0" opens the gallery picker, "1" reports the missing file and resets
      // the slot, and a path opens the image in ImageBoxActivity.
      switch (v.getId()) {
       case R.id.imageView_1:
        // Permission is already granted in this branch, so this call finds it granted and issues
        // no request.
        requestPermissions();
        if (mImageUri_1.equals("0")) {
         Intent photoPickerIntent_1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         startActivityForResult(photoPickerIntent_1, SELECT_PHOTO_1);
        } else if (mImageUri_1.equals("1")) onShowInfo(1, mImageView_1);

        else if (!mImageUri_1.equals("0") & !mImageUri_1.equals("1")) {
         Intent intent = new Intent(HomeworkActivity.this, ImageBoxActivity.class);
         intent.putExtra("path", mImageUri_1);
         startActivity(intent);
        }

        break;

       case R.id.imageView_2:
        if (mImageUri_2.equals("0")) {
         Intent photoPickerIntent_2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         startActivityForResult(photoPickerIntent_2, SELECT_PHOTO_2);
        } else if (mImageUri_2.equals("1")) onShowInfo(2, mImageView_2);

        else if (!mImageUri_2.equals("0") & !mImageUri_2.equals("1")) {
         Intent intent = new Intent(HomeworkActivity.this, ImageBoxActivity.class);
         intent.putExtra("path", mImageUri_2);
         startActivity(intent);
        }

        break;

       case R.id.imageView_3:
        if (mImageUri_3.equals("0")) {
         Intent photoPickerIntent_3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         startActivityForResult(photoPickerIntent_3, SELECT_PHOTO_3);
        } else if (mImageUri_3.equals("1")) onShowInfo(3, mImageView_3);

        else if (!mImageUri_3.equals("0") & !mImageUri_3.equals("1")) {
         Intent intent = new Intent(HomeworkActivity.this, ImageBoxActivity.class);
         intent.putExtra("path", mImageUri_3);
         startActivity(intent);
        }

        break;

       default:
        break;
      }

     } else requestPermissions();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode){
         case SELECT_PHOTO_1:
          if (resultCode == RESULT_OK) {
           String path = getPath(data.getData());
           try {
               BitmapFactory.Options options = new BitmapFactory.Options();
               options.inSampleSize = 8;
               Bitmap bitmap = BitmapFactory.decodeFile(path, options);
               onSaveImage(bitmap, path, 1);
           } catch (Exception e) {
               e.printStackTrace();
           }
          }
         break;

         case SELECT_PHOTO_2:
          if (resultCode == RESULT_OK) {
           String path = getPath(data.getData());
           try {
               BitmapFactory.Options options = new BitmapFactory.Options();
               options.inSampleSize = 8;
               Bitmap bitmap = BitmapFactory.decodeFile(path, options);
               onSaveImage(bitmap, path, 2);
           } catch (Exception e) {
               e.printStackTrace();
           }
          }

         break;

         case SELECT_PHOTO_3:
           if (resultCode == RESULT_OK) {
           String path = getPath(data.getData());
           try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            onSaveImage(bitmap, path, 3);
           } catch (Exception e) {
            e.printStackTrace();
           }
          }

         break;
        }
    }

    /**
     * Looks up the MediaStore DATA column for the picked URI and returns the file path, or null
     * when the query yields no row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String result = null;
        if (cursor.moveToFirst()) {
         int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
         result = cursor.getString(idx);
        }
        cursor.close();
        return result;
    }

    /**
     * Shows the bitmap and stores the path as the slot's status, so onCreate decodes the file
     * again on the next opening. imgViewInt must be 1 to 3.
     */
    public void onSaveImage(Bitmap bitmap, String pathString, int imgViewInt) {

        switch (imgViewInt) {
         case 1:
          mImageView_1.setImageBitmap(bitmap);
          onUpdateImageStatus(1, pathString);
          break;

         case 2:
          mImageView_2.setImageBitmap(bitmap);
          onUpdateImageStatus(2, pathString);
          break;

         case 3:
          mImageView_3.setImageBitmap(bitmap);
          onUpdateImageStatus(3, pathString);
          break;
        }
    }

    /**
     * Tells the user the file is gone and resets the slot to empty ("0"), so the next tap opens
     * the picker instead of this message.
     */
    public void onShowInfo(int imageStatus, ImageView imageView) {
     Intent intent = new Intent(HomeworkActivity.this, InfoActivity.class);
     String text_info = "Файл изображения был удалён или перемещён в другую директорию!";
     intent.putExtra("text_info", text_info);
     startActivity(intent);
     imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_add));
     onUpdateImageStatus(imageStatus, "0");
    }

    /**
     * Loads the three image columns of every row, indexed by id - 1, then copies the current row's
     * values into mImageUri_1..3 using the same index as the homework text.
     */
    public void onLoadImageStatus() {
     final Cursor c = mDatabase.query(mTable, null, null, null, null,null, null);
     if (c.moveToFirst()) {
      // определяем номера столбцов по имени в выборке
      int id_ = c.getColumnIndex("id");
      int imageStatus_1_ = c.getColumnIndex("image_1");
      int imageStatus_2_ = c.getColumnIndex("image_2");
      int imageStatus_3_ = c.getColumnIndex("image_3");
      do {
       int def_id = c.getInt(id_) - 1;
       mImageStatusArray_1[def_id] = c.getString(imageStatus_1_);
       mImageStatusArray_2[def_id] = c.getString(imageStatus_2_);
       mImageStatusArray_3[def_id] = c.getString(imageStatus_3_);
      } while (c.moveToNext());
     }
     c.close();

     // The same offset mapping as the text: for example, number 1 and true_week 0 read index 0.
     switch (mNumber) {
         case 1:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek];
          break;

         case 2:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 1];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 1];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 1];
          break;

         case 3:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 2];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 2];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 2];
          break;

         case 4:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 3];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 3];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 3];
          break;

         case 5:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 4];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 4];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 4];
          break;

         case 6:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 5];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 5];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 5];
          break;

         case 7:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 6];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 6];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 6];
          break;

         case 8:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 7];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 7];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 7];
          break;

         case 9:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 8];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 8];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 8];
          break;

         case 10:
          mImageUri_1 = mImageStatusArray_1[mTrueWeek + 9];
          mImageUri_2 = mImageStatusArray_2[mTrueWeek + 9];
          mImageUri_3 = mImageStatusArray_3[mTrueWeek + 9];
          break;
     }
    }

    /** Update image status **/
    public void onUpdateImageStatus(int n, String status) {

     // Targets the same row id as onUpdateBd, number + mTrueWeek.
     String current_day = Integer.toString(mNumber + mTrueWeek);

     String column = "";
     // n must be 1, 2 or 3; any other value leaves the column name empty.
     switch (n) {
      case 1:
       column = "image_1";
       break;

      case 2:
       column = "image_2";
       break;

      case 3:
       column = "image_3";
       break;
     }

     ContentValues cv = new ContentValues();
     cv.put(column, status);

     mDatabase.update(mTable, cv, "id = ?", new String[] { current_day });

     // Marks the result OK as soon as an image slot changes, so the caller reloads even if the
     // user leaves with back instead of saving.
     setResult(Activity.RESULT_OK, new Intent());
    }

 /** Воспроизведение звука **/
 public void onPlaySound() {
  // The player is created and started on a new thread, and it releases itself when playback
  // completes.
  new Thread(new Runnable() {
   @Override
   public void run() {
    MediaPlayer mediaPlayer = MediaPlayer.create(getApplication(), R.raw.closer);
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
     @Override
     public void onCompletion(MediaPlayer mp) {
      mp.release();
     }
    });
    mediaPlayer.start();
   }

  }).start();
 }


 /** ============================= ЦИКЛ ЖИЗНИ ============================= **/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes the database opened in onCreate; nothing may query it
        // after this point.
        mDatabaseHelper.close();
    }

    @Override
    public void onBackPressed() {
        // Finishes without saving the text. The result stays RESULT_OK if an image slot changed,
        // and otherwise keeps the default RESULT_CANCELED.
        finish();
    }

    /**Запрос на разрешения**/
    public void requestPermissions() {

     // Does nothing when the permission is already granted. Both branches below send the same
     // request; only the log output differs.
     int permissionCheck = ContextCompat.checkSelfPermission(HomeworkActivity.this,
     Manifest.permission.WRITE_EXTERNAL_STORAGE);

     /** Если разрешения нет **/
     if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

      /** проверить наличие разрешений **/
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
      Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

       Log.d(TAG, "Show an explanation to the user");
       Log.d(TAG, "shouldShowRequestPermissionRationale = "
                  + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

       ActivityCompat.requestPermissions(HomeworkActivity.this,
                                         new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                         MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

      } else {
       // No explanation needed, we can request the permission

       Log.d(TAG, "No explanation needed");
       Log.d(TAG, "shouldShowRequestPermissionRationale = "
                  + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

       ActivityCompat.requestPermissions(HomeworkActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
       Log.d(TAG, "MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE");
      }
     }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

     // The switch only reacts to the storage request code.
     super.onRequestPermissionsResult(requestCode, permissions, grantResults);

     switch (requestCode) {
      case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {

       // If request is cancelled, the result arrays are empty.
       if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        Log.d(TAG, "permission was granted, yay! Do the");
        Log.d(TAG, "shouldShowRequestPermissionRationale = "
                   + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

       } else {
        String storage_str = mStorage.getString("storage", "");
        Log.d(TAG, "permission denied, boo! Disable the");
        Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this,
         Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Log.d(TAG, "main storage_str = " + storage_str);

        // After a denial, a false rationale means the system will no longer show the dialog.
        // storage_str is read before the write, so the first such denial only sets the flag to "1"
        // and shows no snackbar.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) & storage_str.equals("0")) {
         Log.d(TAG, "storage_str = " + storage_str);
         mStorage.edit().putString("storage", "1").apply();
        }

        // From the next permanent denial on, the stored flag is "1", so the snackbar tells the
        // user to grant the permission in the app settings. A later grant seen in onClickImage
        // resets the flag to "0".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) & storage_str.equals("1")) {
         Log.d(TAG, "storage_str = " + storage_str);
         Snackbar.make(findViewById(R.id.rootView), "Требуется установить разрешение на чтение файлов в настройках приложения!", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        }
       }
      }
     }
    }

}
