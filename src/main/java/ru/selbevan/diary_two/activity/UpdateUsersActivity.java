/*
 * Lets the user edit an existing profile's name and picture, stored as one row of all_db_table
 * matched by its db_name. onCreate takes the db_name, the current name and the image path from the
 * launching Intent, opens the shared database, loads every stored name into mAllUsers and shows
 * the current values. Tapping the picture opens the gallery picker once WRITE_EXTERNAL_STORAGE is
 * granted, and asks for that permission otherwise. onActivityResult turns the chosen Uri into a
 * file path and shows a downscaled preview. Tapping OK checks that the name is not blank and not
 * used by another profile, then onUpdateBd writes the row, returns RESULT_OK and finishes.
 */
package ru.selbevan.diary_two.activity;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.HelperForAllDb;

public class UpdateUsersActivity extends Activity {

    /**
     * bitmap_path and user_name keep the values passed in. The name check exempts the profile's
     * own name through user_name, and OK falls back to bitmap_path when no new picture was chosen.
     * mDbName selects the row to update.
     */
    String bitmap_path, user_name, mDbName;
    EditText mEditTextAddUser;
    ImageView mImageViewUser;
    private static final int SELECT_PHOTO = 1;
    private static final String TAG = "myLogs";
    HelperForAllDb dbHelper;
    SQLiteDatabase db;
    /**
     * Row count of all_db_table taken in onCreate; it sets the size of mAllUsers.
     */
    int mLengthTable;
    String[] mAllUsers;
    /**
     * The "storage" key holds "0" or "1" and records whether a denial without rationale has
     * already been seen once, so the settings hint toast only appears on a later denial.
     */
    SharedPreferences Storage;
    /**
     * Has the same value as SELECT_PHOTO, but it reaches a different callback
     * (onRequestPermissionsResult rather than onActivityResult), so the two do not collide.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    /**
     * Stays null until a picture is picked; once it is set, OK saves this path instead of
     * bitmap_path.
     */
    String mSelectedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_users);

        // Получаем значения выбранных пользователей из прошлой активити
        Intent intent = getIntent();
        mDbName = intent.getStringExtra("db_name");
        user_name = intent.getStringExtra("user_name");
        bitmap_path = intent.getStringExtra("bitmap_path");

        // Подключаемся к бд, в которой хранятся все бд наших пользователей
        dbHelper = new HelperForAllDb(this);

        // Подключаем бд к соединению
        db = dbHelper.getWritableDatabase();

        // Настройки, в которых хранится состояние запроса разрешения на доступ к хранилищу
        Storage = getSharedPreferences("storage_value", Context.MODE_PRIVATE);
        // Проверяем, пустая ли строка, и если да, то тогда заполняем значением "0"
        String storage = Storage.getString("storage","");
        // On the first run this stores "0", so the denial logic in onRequestPermissionsResult
        // always compares against a known value.
        if (storage.equals("")) {

            SharedPreferences.Editor editor = Storage.edit();
            editor.putString("storage", "0");
            editor.apply();

        }

        //  Проверяем в бд длину таблицы, что бы метод для заполнения массивов отличных пользователей от текущего был универсальный
        Cursor cursor_length=db.rawQuery("select * from " + "all_db_table", null);
        // The count must be read before onFillingUsersArray, which sizes mAllUsers from it.
        mLengthTable = cursor_length.getCount();
        // Закрываем курсор
        cursor_length.close();
        onFillingUsersArray();

        // Находим элементы Editext и ImageView
        mEditTextAddUser = (EditText) findViewById(R.id.editTextAddUser);
        mImageViewUser = (ImageView) findViewById(R.id.imageViewUser);

        // Находим кнопку
        TextView addUsersBtnOk = (TextView) findViewById(R.id.addUsersBtnOk);

        // Устанавливаем значения пользователя в ImageView и Editext
        mEditTextAddUser.setText(user_name);

        // An empty path means the profile has no stored picture, so the layout's default image
        // stays. Decode errors are caught and only printed.
        if (!bitmap_path.equals("")) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height, which is 1/64 of the pixels. For
                // example, a 4000x3000 photo becomes a 500x375 preview, which keeps memory use
                // small.
                options.inSampleSize = 8;
                Bitmap bitmap =  BitmapFactory.decodeFile(bitmap_path, options);

                onSaveImage(bitmap, SELECT_PHOTO);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Обработка нажатий на изображение пользователя и на кнопку подтверждения
        View.OnClickListener OKClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imageViewUser:

                        int permissionCheckWrite = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        boolean write_storage_allowed = false;

                        // Below API 23 the permission is granted at install time, so the picker
                        // opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Здесь указываем то разрешение, которое хоим получить, в данном случае запись файлов в память
                            if (permissionCheckWrite == PackageManager.PERMISSION_DENIED) {
                                Log.d(TAG, "PERMISSION_DENIED = No!");
                            } else if (permissionCheckWrite == PackageManager.PERMISSION_GRANTED) {

                                // Сохранение в SharedPreferences переменную 0
                                SharedPreferences.Editor editor = Storage.edit();
                                // A grant resets the flag to "0", so the hint cycle starts over if
                                // the permission is later revoked.
                                editor.putString("storage","0");
                                editor.apply();

                                Log.d(TAG, "PERMISSION_GRANTED = Yes!");
                                write_storage_allowed = true;

                            }
                        } else {
                            write_storage_allowed = true;
                        }

                        if (write_storage_allowed) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        }
                        else {
                            // The picker is not opened on this tap; the user has to tap again
                            // after granting the permission.
                            requestPermissions();
                        }

                        break;
                    case R.id.addUsersBtnOk:

                        // Falls back to the path passed in, so renaming alone keeps the old
                        // picture.
                        String for_update_bitmap = bitmap_path;

                        if(mSelectedImagePath != null) {
                            for_update_bitmap = mSelectedImagePath;
                        }

                        // Проверяем, не пустое ли поле имя
                        if (mEditTextAddUser.getText().toString().trim().length() != 0) {

                            // Проверяем, на наличие таких же пользователей
                            boolean added_name = false;
                            // Example with mAllUsers {"Anna","Boris"} and user_name "Anna": typing
                            // "Boris" matches another profile and shows the toast; typing "Anna"
                            // matches but is the profile's own name, so the update goes ahead. The
                            // comparison uses the trimmed text and is case-sensitive.
                            for (int i=0; i<mAllUsers.length; i++) {
                                // Проверяем имя на наличие уже такого в базе данных пользователя, что бы было невозможно допустить появление двух одинаковых имен
                                if (mEditTextAddUser.getText().toString().trim().equals(mAllUsers[i]) &&
                                        (!user_name.equals(mAllUsers[i]))) {
                                    // Если найдено одинаковое имя пользователя выходим из цикла
                                    added_name = true;
                                    break;
                                }
                            }
                            if (added_name) {
                                Toast.makeText(getApplicationContext(), "Профиль с таким логином уже существует! " +
                                        "Введите другой логин.", Toast.LENGTH_LONG).show();
                            }
                            else {
                                // getId looks up the row id from mDbName at the moment of the
                                // click.
                                onUpdateBd(getId(), for_update_bitmap);
                            }
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Введите Ваш логин!", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };
        mImageViewUser.setOnClickListener(OKClick);
        addUsersBtnOk.setOnClickListener(OKClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Cancelled picks are ignored, so mSelectedImagePath keeps any earlier choice.
        if((requestCode == SELECT_PHOTO) && (resultCode == Activity.RESULT_OK)) {

            Uri selectedImage = imageReturnedIntent.getData();
            // getPath returns null when the query returns no row.
            mSelectedImagePath = getPath(selectedImage);

            try{
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                Bitmap bitmap =  BitmapFactory.decodeFile(mSelectedImagePath, options);

                onSaveImage(bitmap, SELECT_PHOTO);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the Uri and returns the file
     * path from the first row, or null when there is no row.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    /**
     * Only the SELECT_PHOTO code sets the preview; any other code leaves the ImageView unchanged.
     */
    public  void  onSaveImage(Bitmap bitmap, int result) {

        switch(result) {
            case SELECT_PHOTO:
                mImageViewUser.setImageBitmap(bitmap);
                break;
        }

    }

    /**
     * Stores the trimmed name and the image path in the row whose id equals string_id. It then
     * sets RESULT_OK with an empty Intent and finishes, so the caller can reload its list.
     */
    public void onUpdateBd(String string_id, String for_update_bitmap){

        ContentValues cv_n = new ContentValues();
        cv_n.put("user_name", mEditTextAddUser.getText().toString().trim());
        cv_n.put("image_path", for_update_bitmap);
        db.update("all_db_table", cv_n, "id=" + string_id , null);
        cv_n.clear();

        // Возвращаем результат
        Intent intent_back = new Intent();
        setResult(RESULT_OK, intent_back);
        finish();
    }

    /**
     * Scans every row and returns the id of the row whose db_name equals mDbName. If several rows
     * match, the last one wins; if none match, it returns an empty string.
     */
    public String getId() {
        String string_id = "";
        Cursor cursor_select = db.query("all_db_table", null, null, null, null, null, null);
        if (cursor_select.moveToFirst()) {
            int select_id = cursor_select.getColumnIndex("id");
            int select_db_name = cursor_select.getColumnIndex("db_name");

            do {

                if(cursor_select.getString(select_db_name).equals(mDbName)) {

                    string_id = cursor_select.getString(select_id);
                }

            } while (cursor_select.moveToNext());
        }
        cursor_select.close();
        return string_id;
    }

    /**
     * Puts each user_name at position id-1, so it assumes ids run from 1 to mLengthTable. For
     * example, rows with ids 1, 2 and 3 fill indexes 0, 1 and 2.
     */
    protected void onFillingUsersArray(){

        mAllUsers = new String[mLengthTable];

        // делаем запрос всех данных из таблицы, получаем Cursor
        Cursor cursor_select = db.query("all_db_table", null, null, null, null, null, null);

        // ставим позицию курсора на первую строку выборки
        // если в выборке нет строк, вернется false
        if (cursor_select.moveToFirst()) {

            // определяем номера столбцов по имени в выборке
            int select_id = cursor_select.getColumnIndex("id");
            int select_user_name = cursor_select.getColumnIndex("user_name");

            do {

                int index = cursor_select.getInt(select_id);
                mAllUsers[index-1] = cursor_select.getString(select_user_name);

            } while (cursor_select.moveToNext());
        }
        cursor_select.close();
    }

    @Override
    public void onDestroy() {
        // Closing the helper here also closes db, which the click handler uses until then.
        super.onDestroy();
        // закрываем подключение к бд
        dbHelper.close();
    }

    /**
     * Asks for the permission only when it is not yet granted. Both branches make the same request
     * and differ only in their log output.
     */
    public void requestPermissions() {

        if (ContextCompat.checkSelfPermission(UpdateUsersActivity.this
                , android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d(TAG, "Show an explanation to the user");
                Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                ActivityCompat.requestPermissions(UpdateUsersActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {

                Log.d(TAG, "No explanation needed");
                Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(UpdateUsersActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                Log.d(TAG, "MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE");

            }
        }

        // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE is an
        // app-defined int constant. The callback method gets the
        // result of the request.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d(TAG, "permission was granted, yay! Do the");
                    Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else {

                    // Проверка хранения
                    String storage_str = Storage.getString("storage","");

                    Log.d(TAG, "permission denied, boo! Disable the");
                    Log.d(TAG, "shouldShowRequestPermissionRationale = " + ActivityCompat.shouldShowRequestPermissionRationale(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    Log.d(TAG, "main storage_str = " + storage_str);

                    // Записываем в преф значение "1", для того, что бы появлялось сообщение
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) &
                            storage_str.equals("0")) {

                        Log.d(TAG, "storage_str = " + storage_str);

                        // Сохранение в SharedPreferences переменную 1
                        SharedPreferences.Editor editor = Storage.edit();
                        editor.putString("storage","1");
                        editor.apply();
                    }

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) &
                            storage_str.equals("1")) {

                        Log.d(TAG, "storage_str = " + storage_str);

                        Toast.makeText(getApplicationContext(),
                                "Для того чтобы выбрать изображение, требуется установить разрешение на чтение файлов в настройках приложения!",
                                Toast.LENGTH_LONG).show();
                    }


                }
                return;
            }

            // other 'case' lines to check for other
            // permissions this app might request.
        }
    }
}
