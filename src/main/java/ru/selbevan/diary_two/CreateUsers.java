/*
 * Shows a form for creating a user profile: a name field, a tappable picture and a confirm button,
 * all handled by one click listener built in onCreate. Tapping the picture checks the storage
 * permission and then either opens the gallery picker or asks for the permission. The chosen
 * picture comes back through onActivityResult, is shown in the ImageView, and its file path is
 * kept for saving. Confirming checks the name against mAllUsers, which is loaded once from
 * all_db_table in onCreate; onSaveUser then inserts the new row, stores its database name in
 * preferences and closes the screen. The "storage" preference flag links the click handler and the
 * permission callback.
 */
package ru.selbevan.diary_two;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CreateUsers extends Activity{

    /**
     * Holds the "storage" flag: "0" after first setup or after a granted check, "1" once a denial
     * with no rationale has been seen; onRequestPermissionsResult reads it to decide when to show
     * the settings hint.
     */
    SharedPreferences Storage;

    SQLiteDatabase db;
    HelperForAllDb dbHelper;

    EditText mEditTextAddUser;
    String mSelectedImagePath;

    ImageView mImageViewUser;

    /**
     * Row count of all_db_table, read once in onCreate and not refreshed later; it sizes mAllUsers
     * and selects the fixed "db_1" name when zero.
     */
    int mLengthTable;

    /**
     * Existing user names indexed by id - 1, filled by onFillingUsersArray.
     */
    String[] mAllUsers;

    /**
     * Request code passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private static final int SELECT_PHOTO = 1;

    private static final String TAG = "myLogs";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_users);

        dbHelper = new HelperForAllDb(this);
        db = dbHelper.getWritableDatabase();

        Storage = getSharedPreferences("storage_value", MODE_PRIVATE);

        // Seeds the flag with "0" only when the key is absent and the empty default comes back, so
        // a stored "1" survives restarts.
        if (Storage.getString("storage", "").equals("")) {
            //запись в SharedPreferences
            SharedPreferences.Editor ed = Storage.edit();
            ed.putString("storage", "0");
            ed.apply();
        }

        //определение размера таблицы all_db_table
        Cursor cx = db.rawQuery("select * from all_db_table", null);
        mLengthTable = cx.getCount();
        cx.close();
        //создание массива mAllUsers;
        onFillingUsersArray();

        mEditTextAddUser = (EditText)findViewById(R.id.editTextAddUser);
        mImageViewUser = (ImageView)findViewById(R.id.imageViewUser);
        TextView mAddUsersBtnOk = (TextView)findViewById(R.id.addUsersBtnOk);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.imageViewUser:
                        boolean showRationale = false;
                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Below API 23 the picker opens directly. From 23 on, only a granted check
                        // opens it, and a grant also resets the flag to "0".
                        if (Build.VERSION.SDK_INT >= 23) {

                            switch (permissionCheck) {
                                case PackageManager.PERMISSION_GRANTED:
                                    showRationale = true;
                                    //запись в SharedPreferences
                                    SharedPreferences.Editor ed = Storage.edit();
                                    ed.putString("storage", "0");
                                    ed.apply();
                                    Log.d("myLogs", "PERMISSION_GRANTED = Yes!");
                                    break;
                                case PackageManager.PERMISSION_DENIED:
                                    showRationale = false;
                                    Log.d("myLogs", "PERMISSION_DENIED = No!");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            showRationale = true;
                        }

                        if (showRationale) {
                            Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(getImageFromGalleryIntent, SELECT_PHOTO);
                        } else {
                            // The permission callback only logs on a grant, so the picker opens on
                            // the next tap after the user allows access.
                            requestPermissions();
                        }
                        break;

                    case R.id.addUsersBtnOk:

                        // The new database name is the hash of the untrimmed text followed by the
                        // hex bits of a random double. For example, "Ann" hashes to 65985 and 0.5
                        // gives 3fe0000000000000, so the name becomes 659853fe0000000000000.
                        Integer nameHash = mEditTextAddUser.getText().toString().hashCode();

                        Double rand = Math.random();
                        String hex = Long.toHexString(Double.doubleToLongBits(rand));
                        String db_name = nameHash + hex;
                        String path = "";

                        // The first profile, created while the table is empty, always gets the
                        // fixed name "db_1".
                        if(mLengthTable == 0){
                            db_name = "db_1";
                        }

                        if (mSelectedImagePath!=null) {
                            path = mSelectedImagePath;
                        }

                        // Blank or whitespace-only names are rejected with a toast. Otherwise the
                        // trimmed name is compared exactly, case included, with every stored name,
                        // and a match blocks saving.
                        if (mEditTextAddUser.getText().toString().trim().length() != 0 ){
                            boolean user = false;
                            if (mLengthTable != 0 ) {
                                for (int i = 0; i < mAllUsers.length; i++){
                                    if (mEditTextAddUser.getText().toString().trim().equals(mAllUsers[i])){
                                        user = true;
                                        break;
                                    }
                                }
                                if (user) {
                                    Toast.makeText(getApplicationContext(), "Профиль с таким логином уже существует! Введите другой логин.", Toast.LENGTH_LONG).show();
                                } else {
                                    onSaveUser(db_name, path);
                                }
                            } else {
                                onSaveUser(db_name, path);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Введите Ваш логин!", Toast.LENGTH_LONG).show();
                        }
                        break;

                }
            }
        };

        mImageViewUser.setOnClickListener(onClickListener);
        mAddUsersBtnOk.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PHOTO:
                if(resultCode == RESULT_OK){
                    // getPath turns the content Uri returned by the picker into a file path, which
                    // is null if the provider returns no row.
                    mSelectedImagePath = getPath(data.getData());
                    try {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at one eighth of each side, so a 4000x3000 photo becomes
                        // 500x375, which keeps the preview small in memory; only the path, not
                        // this bitmap, is saved.
                        options.inSampleSize = 8;
                        Bitmap yourSelectedImage = BitmapFactory.decodeFile(mSelectedImagePath, options);

                        onSaveImage(yourSelectedImage ,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the picked item and returns
     * the first row's value, or null when the cursor has no rows.
     */
    public String getPath(Uri uri) {

        String res = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        assert cursor != null;
        if(cursor.moveToFirst()){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();

        return res;
    }

    /**
     * Only select value 1 has an effect: it shows the bitmap as the profile picture, and other
     * values are ignored.
     */
    public void onSaveImage(Bitmap bitmap, int select) {

        switch (select) {
            case 1:
                mImageViewUser.setImageBitmap(bitmap);
                break;
        }

    }

    /**
     * Inserts the profile row, with current_week set to the week of the year from the default
     * calendar (e.g. "14") and an empty image_path when no picture was chosen. It then writes
     * db_name under "my_db" in the "current_db" preferences, returns RESULT_OK to the caller and
     * finishes.
     */
    void onSaveUser(String db_name, String path){

        GregorianCalendar gCalendar = new GregorianCalendar();
        int week = gCalendar.get(Calendar.WEEK_OF_YEAR);

        String real_week = Integer.toString(week);

        ContentValues cv = new ContentValues();
        cv.put("user_name", mEditTextAddUser.getText().toString().trim());
        cv.put("db_name", db_name);
        cv.put("current_week", real_week);
        cv.put("image_path", path);
        db.insert("all_db_table", null, cv);
        cv.clear();

        //запись в SharedPreferences
        SharedPreferences mCurrentDataBase = getSharedPreferences("current_db", MODE_PRIVATE);
        SharedPreferences.Editor ed = mCurrentDataBase.edit();
        ed.putString("my_db", db_name);
        ed.apply();

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds mAllUsers from every row of all_db_table, placing each name at index id - 1, so id 3
     * lands in slot 2; this expects ids to run from 1 up to mLengthTable.
     */
    protected void onFillingUsersArray() {

        mAllUsers = new String[mLengthTable];

        Cursor c = db.query("all_db_table", null, null, null, null, null, null);

        if (c.moveToFirst()) {

            int idColIndex = c.getColumnIndex("id");
            int userNameColIndex = c.getColumnIndex("user_name");


            do {

                int id = c.getInt(idColIndex);

                mAllUsers[id - 1] = c.getString(userNameColIndex);
            } while (c.moveToNext());
        }
        c.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // закрываем подключение при выходе
        dbHelper.close();
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE only when it is not yet granted; both branches make the same
     * request and differ only in what they log.
     */
    public void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Log.d("myLogs", "Show an explanation to the user");
                Log.d("myLogs", "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);

            } else {

                // No explanation needed, we can request the permission.
                Log.d("myLogs", "No explanation needed");
                Log.d("myLogs", "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                Log.d("myLogs", "MY_PERMISSIONS_REQUEST_READ_CONTACTS");

                // MY_PERMISSIONS_REQUEST_READ_CONTACTS is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        }
    }

    /**
     * On a denial with no rationale to show, a "0" flag becomes "1" without any message. The
     * second check uses storage_str as read before that write, so the settings toast appears only
     * on a later denial when the flag was already "1". For example, the first permanent denial
     * stores "1" silently and the next one shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("myLogs", "permission was granted, yay! Do the");
                    Log.d("myLogs", "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                } else {

                    String storage_str = Storage.getString("storage", "");

                    Log.d("myLogs", "permission denied, boo! Disable the");
                    Log.d("myLogs", "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    Log.d("myLogs", "main storage_str = " + storage_str);

                    boolean txl = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (txl & storage_str.equals("0")) {
                        Log.d("myLogs", "storage_str = " + storage_str);

                        //запись в SharedPreferences
                        SharedPreferences.Editor ed = Storage.edit();
                        ed.putString("storage", "1");
                        ed.apply();
                    }
                    boolean tx2 = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if ((storage_str.equals("1")) & (tx2)) {
                        Log.d("myLogs", "storage_str = " + storage_str);
                        Toast.makeText(getApplicationContext(), "Для того чтобы выбрать изображение, требуется установить разрешение на чтение файлов в настройках приложения!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
