/*
 * Creates a new diary user: the user types a login, may tap the picture to choose a photo from the
 * gallery, then confirms. On confirm, the login is checked against all names already in
 * all_db_table. A new row is then inserted with the login, a database name, the current week and
 * the photo path, and the database name is saved as "my_db" in the "current_db" preferences before
 * the screen finishes with RESULT_OK. On Android 6 and later, choosing a photo first needs storage
 * permission, and a "storage" preference flag, "0" or "1", tracks whether the request has been
 * blocked so a hint toast can be shown. The database opened in onCreate is closed in onDestroy.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.HelperForAllDb;

public class CreateUsersActivity extends Activity {
    /**
     * Request code for the gallery pick; onActivityResult and onSaveImage both test for it.
     */
    private static final int SELECT_PHOTO = 1;
    private static final String TAG = "myLogs";
    /**
     * SELECT_PHOTO also equals 1, but activity results and permission results arrive through
     * separate callbacks, so the two never clash.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_users);

        // The writable handle is kept for the activity's lifetime and serves both the row count
        // here and the insert in onSaveUser.
        mDatabaseHelper = new HelperForAllDb(this);
        mDatabase = mDatabaseHelper.getWritableDatabase();// Создаем БД
        //Задаём настройки в ShardPreference
        mSharedPreferences = getSharedPreferences("storage_value", Context.MODE_PRIVATE);
        String storageValue = "storage";
        // Seeds the "storage" flag with "0" only when it is missing or empty, so a "1" saved after
        // an earlier blocked request survives a restart of this screen.
        if (mSharedPreferences.getString(storageValue, "").equals("")) {
            String storageNull = "0";
            mSharedPreferences.edit().putString(storageValue, storageNull).apply();
        }
        String selectAll = "select * from all_db_table";
        Cursor cursor = mDatabase.rawQuery(selectAll, null);
        // The count must be read before onFillingUsersArray, which sizes its array by it; a count
        // of 0 also marks the first user, who gets the database name "db_1".
        mLengthTable = cursor.getCount(); //Колличесво строк(пользователей) в всей БД;
        cursor.close();
        onFillingUsersArray();

        mEditTextAddUser = (EditText) findViewById(R.id.editTextAddUser); // Получаем логин
        mImageViewUser = (ImageView) findViewById(R.id.imageViewUser); // Вставляем фото

        findViewById(R.id.imageViewUser).setOnClickListener(onClickListener);
        findViewById(R.id.addUsersBtnOk).setOnClickListener(onClickListener);
    }

    private HelperForAllDb mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private EditText mEditTextAddUser;
    private String mSelectedImagePath;
    private ImageView mImageViewUser;
    private int mLengthTable;
    private SharedPreferences mSharedPreferences;
    private String[] mAllUsers;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewUser:
                    int currentAPIVersion = Build.VERSION.SDK_INT;
                    //Функция которая проверит получали ли мы ранее разрешение
                    int permissionCheck;
                    permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean hasPermission = false;
                    // Before API 23 (M) permissions are granted at install time, so the else
                    // branch sets hasPermission without checking.
                    if (currentAPIVersion >= Build.VERSION_CODES.M) {
                        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                            //Разрешение не получено
                            String stringPermResult =
                                    "PERMISSION_DENIED = No!";
                            Log.d(TAG, stringPermResult);
                        } else if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            // A granted check resets the "storage" flag to "0", so the hint toast
                            // logic starts over if the permission is later revoked.
                            String storageValue = "storage";
                            String storageNumber = "0";
                            mSharedPreferences
                                    .edit()
                                    .putString(storageValue, storageNumber)
                                    .apply();
                            //Разрешение получено
                            String stringPermResult =
                                    "PERMISSION_GRANTED = Yes!";
                            Log.d(TAG, stringPermResult);
                            hasPermission = true;
                        }
                    } else {
                        hasPermission = true;
                    }
                    // With the permission the gallery opens at once; otherwise the system dialog
                    // is requested, and since the grant branch of onRequestPermissionsResult only
                    // logs, the user taps the picture again after granting.
                    if (hasPermission) {
                        //действие если разрешение дано
                        Intent intentAddImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intentAddImage, SELECT_PHOTO);
                    } else {
                        //действие если разрешение не дано
                        requestPermissions();
                    }
                    break;
                case R.id.addUsersBtnOk:
                    // The database name joins the hash of the untrimmed login with the hex form of
                    // a random double's bits; for login "ann" the hash is 96737, and a random
                    // value of 0.5 (bits 0x3fe0000000000000) gives "967373fe0000000000000". A
                    // negative hash keeps its minus sign.
                    Integer numberDbName = mEditTextAddUser.getText().toString().hashCode();
                    String randomDbName = Long.toHexString(Double.doubleToLongBits(Math.random()));
                    String temporaryStringDbName = numberDbName + randomDbName;
                    String dbNameZero = "db_1"; //Для новой таблицы, при создании первого пользователя
                    // While the table is empty the new user gets "db_1"; every later user gets the
                    // generated name.
                    final String dbName = mLengthTable == 0 ? dbNameZero : temporaryStringDbName;
                    // Without a chosen photo an empty path is stored rather than null.
                    final String pathToImage = mSelectedImagePath != null ? mSelectedImagePath : "";
                    // A login that is empty after trimming, such as "   ", is rejected with a
                    // toast and nothing is saved.
                    if (mEditTextAddUser.getText().toString().trim().length() != 0) {
                        if (mLengthTable != 0) {
                            boolean contains = false;
                            // The trimmed login is compared with each stored name by exact equals,
                            // so "Ann" and "ann" count as different logins.
                            for (String allUser : mAllUsers) {
                                if (mEditTextAddUser.getText().toString().trim().equals(allUser)) {
                                    contains = true;
                                    break;
                                }
                            }
                            if (contains) {
                                Toast.makeText(getApplicationContext(),
                                        "Профиль с таким логином уже существует! Введите другой логин.", Toast.LENGTH_LONG).show();
                            } else {
                                onSaveUser(dbName, pathToImage);
                            }
                        } else {
                            onSaveUser(dbName, pathToImage);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Введите Ваш логин!", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent selectedImage) {
        super.onActivityResult(requestCode, resultCode, selectedImage);
        // Only a successful gallery pick is handled; a cancelled pick leaves any earlier photo
        // path and preview in place.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            Uri imageUri = selectedImage.getData();
            // The kept value is the file path from the media store, not the content URI, and it is
            // null when the query finds no row.
            mSelectedImagePath = getPath(imageUri);
            try {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // An inSampleSize of 8 keeps every eighth pixel in each direction, so a 4000 by
                // 3000 photo decodes to a 500 by 375 preview; only the path, not this bitmap, is
                // saved with the user.
                bmOptions.inSampleSize = 8; // Resize bitmap
                Bitmap bitmap = BitmapFactory.decodeFile(mSelectedImagePath, bmOptions);
                // Exceptions here are printed and otherwise ignored; mSelectedImagePath was
                // already set before the try, so it is still stored on confirm.
                onSaveImage(bitmap, SELECT_PHOTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Отдаём путь к картинке на SD-карте
    public String getPath(Uri uri) {
        // Asks the content resolver for the DATA column of the picked image, which holds its file
        // path; the first row's value is returned, or null when there is no row.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String pathImage = null;
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            pathImage = cursor.getString(columnIndex);
        }
        cursor.close();
        return pathImage;
    }

    //Показываем выбранную картинку
    public void onSaveImage(Bitmap bitmap, int chooseImage) {
        // Only SELECT_PHOTO shows the bitmap; any other code leaves the picture as it is.
        switch (chooseImage) {
            case SELECT_PHOTO:
                mImageViewUser.setImageBitmap(bitmap);
                break;
        }
    }
    //Кнопка "ОК", создаём профиль юзера
    void onSaveUser(String dbName, String imagePath) {
        GregorianCalendar calendarClass = new GregorianCalendar();
        // Week of year counted from Monday, as the diary's weeks run, stored as text, for example "7".
        calendarClass.setFirstDayOfWeek(Calendar.MONDAY);
        String currentWeek = Integer.toString(calendarClass.get(Calendar.WEEK_OF_YEAR));
        //Записываем логин и имя БД в таблицу all_db_table(Список всех БД и Логинов)
        ContentValues cv = new ContentValues();
        cv.put("user_name", mEditTextAddUser.getText().toString().trim());
        cv.put("db_name", dbName);
        cv.put("current_week", currentWeek);
        cv.put("image_path", imagePath);
        // The stored name is the trimmed login, the same form the duplicate check compared.
        mDatabase.insert("all_db_table", null, cv);
        cv.clear();

        // The new database name becomes the current one in "current_db", so a caller reading
        // "my_db" after RESULT_OK sees this user's database.
        SharedPreferences settingsDb = getSharedPreferences("current_db", Context.MODE_PRIVATE);
        String myDataBase = "my_db";
        settingsDb.edit().putString(myDataBase, dbName).apply();

        this.setResult(RESULT_OK, new Intent());
        this.finish();
    }

    /**
     * Each row's id n is written at index n - 1 of an array sized by the row count, so this relies
     * on ids running from 1 to mLengthTable without gaps.
     */
    protected void onFillingUsersArray() {
        //Заполняем массив логинами всех пользователей
        mAllUsers = new String[mLengthTable];
        Cursor c = mDatabase.query("all_db_table", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            int idColIndex = c.getColumnIndex("id");
            int userNameColIndex = c.getColumnIndex("user_name");
            do {
                int n = c.getInt(idColIndex);
                mAllUsers[n - 1] = c.getString(userNameColIndex);
            } while (c.moveToNext());
        }
        c.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Закрываем подключения при выходе
        mDatabaseHelper.close();
    }

    //    Запрашиваем явно разрешение на получение картинки из хранилища
    public void requestPermissions() {
        // Asks only while the permission is still missing; both branches below send the same
        // request with the same code and differ only in what they log, so the answer always
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String stringPermResult =
                        "Show an explanation to the user";
                Log.d(TAG, stringPermResult);
                String stringPermDisable =
                        "shouldShowRequestPermissionRationale = " +
                                ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Log.d(TAG, stringPermDisable);
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {

                // No explanation needed, we can request the permission.
                String stringPermResult =
                        "No explanation needed";
                Log.d(TAG, stringPermResult);
                String stringPermDisable =
                        "shouldShowRequestPermissionRationale = " +
                                ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Log.d(TAG, stringPermDisable);
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

                String stringPermResultConst =
                        "MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE";
                Log.d(TAG, stringPermResultConst);
            }
        }
    }

    /**
     * Answers from requestPermissions arrive here under the same request code; a grant only logs,
     * and the denial branch maintains the "storage" flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String stringPermResult =
                            "permission was granted, yay! Do the";
                    Log.d(TAG, stringPermResult);
                    String stringPermDisable =
                            "shouldShowRequestPermissionRationale = " +
                                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Log.d(TAG, stringPermDisable);

                } else {
                    String storageValue = "storage";
                    // storage_str is read once here and used by both checks below, so a change the
                    // first check writes is not seen by the second in the same call.
                    String storage_str = mSharedPreferences.getString(storageValue, "");
                    String stringPermResult =
                            "permission denied, boo! Disable the";
                    Log.d(TAG, stringPermResult);
                    String stringPermDisable =
                            "shouldShowRequestPermissionRationale = " +
                                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Log.d(TAG, stringPermDisable);
                    String storageMain =
                            "main storage_str = " + storage_str;
                    Log.d(TAG,storageMain);
                    //Если выбрали Больше не спрашивать, то дальше показываем тост-сообщение
                    String storageZero = "0";
                    // When the system no longer offers an explanation, as after the user picks
                    // "don't ask again", a flag of "0" turns into "1". For example, the first such
                    // denial reads "0" and stores "1" with no toast; the next one reads "1" and
                    // shows the toast.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) & storage_str.equals(storageZero)) {
                        String storageStr =
                                "storage_str = " + storage_str;
                        Log.d(TAG, storageStr);
                        String storageEdit = "storage";
                        String storageOne = "1";
                        mSharedPreferences
                                .edit()
                                .putString(storageEdit, storageOne)
                                .apply();
                    }
                    String storageOne = "1";
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) & storage_str.equals(storageOne)) {
                        String storageStr =
                                "storage_str = " + storage_str;
                        Log.d(TAG, storageStr);
                        // The message sends the user to the app's settings to allow file access,
                        // because the system dialog is no longer offered.
                        Toast.makeText(getApplicationContext(), "Для того чтобы выбрать изображение, требуется установить разрешение на чтение файлов в настройках приложения!", Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }
}
