/*
 * Edits an existing profile row in all_db_table, identified by the db_name passed in the launching
 * intent together with its current user_name and bitmap_path. onCreate pre-fills the name field,
 * previews the stored image and loads every user name into mAllUsers. Tapping the image opens the
 * gallery, after a WRITE_EXTERNAL_STORAGE check on API 23 and up, and onActivityResult turns the
 * picked URI into a file path and previews it. The OK button rejects an empty name or one already
 * used by another profile, then onUpdateBd writes the name and path and finishes with RESULT_OK.
 * The "storage" preference string ("0" or "1") decides whether a denied permission request shows a
 * toast.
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

public class UpdateUsers extends Activity {

    private static final int SELECT_PHOTO = 1;
    private static final String TAG = "myLogs";
    /**
     * mSelectedImagePath stays null until a gallery pick succeeds, which is how the OK handler
     * tells a new image from the unchanged bitmap_path.
     */
    String mSelectedImagePath, mDbName, user_name;
    String bitmap_path;
    /**
     * Row count of all_db_table, read in onCreate and used only to size mAllUsers.
     */
    int mLengthTable;
    HelperForAllDb dbHelper;
    EditText mEditTextAddUser;
    ImageView mImageViewUser;
    SQLiteDatabase db;
    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    SharedPreferences Storage;
    /**
     * Indexed by row id minus one, so slot 0 holds the name of the row with id 1.
     */
    String[]           mAllUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_users);

        Intent intent = getIntent();
        mDbName = intent.getStringExtra("db_name");
        user_name = intent.getStringExtra("user_name");
        bitmap_path = intent.getStringExtra("bitmap_path");

        dbHelper = new HelperForAllDb(this);
        db = dbHelper.getWritableDatabase();

        Storage = getSharedPreferences("storage_value", MODE_PRIVATE);
        // Seeds the flag to "0" on first run, so onRequestPermissionsResult always reads "0" or
        // "1" rather than an empty string.
        if (Storage.getString("storage", "").equals("")) {
            // Запишем строронительство на этап 0.
            SharedPreferences.Editor ed = Storage.edit();
            ed.putString("storage", "0");
            ed.apply();
        }

        Cursor cx = db.rawQuery("select * from all_db_table", null);
        // Must be read before onFillingUsersArray, which sizes its array from this count.
        mLengthTable = cx.getCount();
        cx.close();
        onFillingUsersArray();

        mEditTextAddUser = findViewById(R.id.editTextAddUser);
        mImageViewUser = findViewById(R.id.imageViewUser);
        TextView mAddUsersBtnOk = findViewById(R.id.addUsersBtnOk);

        // The intent must supply bitmap_path, because the equals call below throws on null; an
        // empty string skips the preview.
        mEditTextAddUser.setText(user_name);

        if (!bitmap_path.equals("")) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The decoder returns an image 1/8 the width and height of the file, e.g.
                // 4000x3000 becomes 500x375, which keeps the preview's memory small.
                options.inSampleSize = 8;
                Bitmap yourSelectedImage = BitmapFactory.decodeFile(bitmap_path, options);
                onSaveImage(yourSelectedImage, 1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imageViewUser:
                        // Настройка разрешений для андроид версии 6 и выше
                        boolean permission = false;
                        // The result is checked only on API 23 and up; on older versions the
                        // permission is granted at install, so the picker opens directly.
                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            switch (permissionCheck) {
                                case PackageManager.PERMISSION_GRANTED:
                                    permission = true;
                                    // Запишем строронительство на этап 0.
                                    SharedPreferences.Editor ed = Storage.edit();
                                    // A grant resets the flag, so a later denial must again pass
                                    // through the "0" to "1" step before the settings toast
                                    // appears.
                                    ed.putString("storage", "0");
                                    ed.apply();

                                    Log.d(TAG, "PERMISSION_GRANTED = Yes!");
                                    break;
                                case PackageManager.PERMISSION_DENIED:
                                    permission = false;

                                    Log.d(TAG, "PERMISSION_DENIED = No!");
                                    break;
                            }
                        } else {
                            permission = true;
                        }
                        // Конец настройки разрешений для андроид версии 6 и выше

                        if (permission) {
                            // The reply arrives in onActivityResult under SELECT_PHOTO.
                            Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(getImageFromGalleryIntent,
                                    SELECT_PHOTO);
                        } else {
                            // Проверка разрешения на чтение данных
                            requestPermissions();
                        }
                        break;
                    case R.id.addUsersBtnOk:
                        // Starts from the path the activity was opened with, so saving without
                        // picking a new image keeps the old one.
                        String temp = bitmap_path;

                        if (mSelectedImagePath != null) {
                            temp = mSelectedImagePath;
                        }
                        if (mEditTextAddUser.getText().toString().trim().length() != 0) {
                            boolean user = false;

                            for (int i = 0; i < mAllUsers.length; i++) {
                                // A match is a conflict only if it differs from this profile's own
                                // name, e.g. saving "Ann" unchanged is allowed, but renaming to
                                // "Bob" when Bob exists is refused; the typed text is trimmed,
                                // user_name is not.
                                if (mEditTextAddUser.getText().toString().trim().equals(mAllUsers[i]) && !user_name.equals(mAllUsers[i])) {
                                    user = true;
                                    break;
                                }
                            }
                            if (user) {
                                Toast.makeText(getApplicationContext(), "Профиль с таким логином уже существует! Введите другой логин.", Toast.LENGTH_LONG).show();
                            } else {
                                // getId resolves the row whose db_name equals mDbName before the
                                // update runs.
                                onUpdateBd(getId(), temp);
                            }
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Введите Ваш логин!", Toast.LENGTH_LONG);
                            toast.show();
                        }
                        break;
                }
            }
        };

        mImageViewUser.setOnClickListener(onClickListener);
        mAddUsersBtnOk.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        Bitmap yourSelectedImage;

        switch (requestCode) {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Runs only for RESULT_OK, so a cancelled picker leaves mSelectedImagePath and
                    // the preview as they were.
                    Uri selectedImage = imageReturnedIntent.getData();
                    // Stored before decoding, so the OK button uses this path even if decoding or
                    // preview throws.
                    mSelectedImagePath = getPath(selectedImage);

                    try {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 8;
                            yourSelectedImage = BitmapFactory.decodeFile(mSelectedImagePath,
                                    options);

                        onSaveImage(yourSelectedImage, 1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //The code for generate the selected image real path from Uri object:

    public String getPath(Uri uri) {
        String res = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the media provider for the DATA column, which holds the file path of the picked
        // image.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        assert cursor != null;
        // An empty result leaves res null, and the caller then passes null to decodeFile.
        if(cursor.moveToFirst()){;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    public void onSaveImage(Bitmap bitmap, int select) {
        // Only select value 1 shows the bitmap in mImageViewUser; any other value does nothing.
        switch (select) {
            case 1:
                mImageViewUser.setImageBitmap(bitmap);
                break;
        }
    }

    public void onUpdateBd(String id, String path) {
        ContentValues cv = new ContentValues();
            // The name is trimmed, matching the text that passed the duplicate check.
            cv.put("user_name", mEditTextAddUser.getText().toString().trim());
            cv.put("image_path", path);
        // The id string is appended straight into the where clause, so exactly the row that getId
        // picked is updated.
        db.update("all_db_table", cv, "id=" + id, null);
        cv.clear();

        Intent intent = new Intent();
        // The empty intent only signals success to the caller; the changed data is read back from
        // the database.
        setResult(RESULT_OK, intent);
        // Закрываем активность
        finish();
    }

    public String getId() {
        String id = "";

        // Scans every row because the match is on db_name, not on the key column.
        Cursor c = db.query("all_db_table", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            int mIdColIndex = c.getColumnIndex("id");
            int textColIndex = c.getColumnIndex("db_name");
            do {
                if (c.getString(textColIndex).equals(mDbName)) {
                    // No break, so when several rows share a db_name the last one in cursor order
                    // wins; with no match the method returns "".
                    id = c.getString(mIdColIndex);
                }
            } while (c.moveToNext());
        }
        c.close();
        return id;
    }

    protected void onFillingUsersArray() {
        mAllUsers = new String[mLengthTable];

        Cursor c = db.query("all_db_table", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            int idColIndex = c.getColumnIndex("id");
            int userNameColIndex = c.getColumnIndex("user_name");

            do {
                int q = c.getInt(idColIndex);
                // Each id must lie in 1..mLengthTable, since the slot is id minus one; e.g. three
                // rows with ids 1, 2, 3 fill slots 0, 1, 2.
                mAllUsers[q-1] = c.getString(userNameColIndex);
            } while (c.moveToNext());
        }
        c.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes the db obtained from it in onCreate.
        dbHelper.close();
    }

    public void requestPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same request with the same code; they differ only in what
            // they log.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d(TAG, "Show an explanation to the user");
                Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);

            } else {
                Log.d(TAG, "No explanation needed");
                Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                Log.d(TAG, "MY_PERMISSIONS_REQUEST_READ_CONTACTS");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "permission was granted, yay! Do the");
                    Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else {
                    boolean permis = false;
                    // Read before the flag may be changed below, so the toast check uses the value
                    // from before this denial.
                    String storage_str = Storage.getString("storage", "");
                    Log.d(TAG, "permission denied, boo! Disable the");
                    Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE));

                    Log.d(TAG, "main storage_str = " + storage_str);

                    // Moves the flag from "0" to "1" when the system will no longer show a
                    // rationale, which happens after the user chooses not to be asked again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) & storage_str.equals("0")) {
                        Log.d(TAG, "storage_str = " + storage_str);
                        SharedPreferences.Editor ed = Storage.edit();
                        ed.putString("storage", "1");
                        ed.apply();
                    }

                    permis = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? true : false;

                    // Because storage_str was read earlier, the first denial that sets "1" shows
                    // no toast; the next such denial reads "1" and tells the user to enable the
                    // permission in the app settings.
                    if (storage_str.equals("1") & permis) {
                        Log.d(TAG, "storage_str = " + storage_str);
                        Toast.makeText(getApplicationContext(), "Для того чтобы выбрать изображение, требуется установить разрешение на чтение файлов в настройках приложения!", Toast.LENGTH_LONG).show();

                    }
                }
                return;
            }
        }
    }
}
