/*
 * Shows the sorted names stored in lessons_list_table of the database whose name is read from the
 * current_db preferences, and lets the user pick, add or delete them. The "table" extra chooses
 * the mode: with navigation_drawer the list only manages names; otherwise a tap writes the chosen
 * name into a row of that table, returns RESULT_OK and closes. onCreateListView rebuilds
 * mLessonsArray, which the click, long-click and add-dialog handlers then index or search, so it
 * runs again after every insert, delete or refresh. Each database operation opens the helper's
 * writable database and closes the helper when done.
 */
package ru.selbevan.diary_two.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

public class LessonsListActivity extends AppCompatActivity {
    private Intent mIntent;
    private String mTable;
    private SQLiteDatabase mDatabase;
    private DatabaseHelper mDatabaseHelper;
    private ListView mListView;
    /**
     * Week offset read from the "true_week" extra on each tap and added to the lesson number to
     * form the target row id.
     */
    private int trueWeek;
    /**
     * Rows currently shown, in list order; in picker mode its last entry is the extra clear item,
     * not a stored lesson.
     */
    private String[] mLessonsArray;
    private EditText mTextForCustom;
    /**
     * Duplicate flag for the add dialog: set to 1 when the typed name already appears in
     * mLessonsArray, and reset to 0 after the warning is shown.
     */
    private int anchor;
    /**
     * Text of the long-pressed row, read by onDeleteLesson to choose which rows to delete.
     */
    public String lessonName;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    private final int ADD_LESSON = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_list_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.lessons_lessons);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mIntent = getIntent();
        mTable = mIntent.getStringExtra("table");

        // The database file name comes from shared preferences, with an empty string when no key
        // is stored; the helper is built once and reused by every method below.
        SharedPreferences preferences = getSharedPreferences("current_db", MODE_PRIVATE);
        String nameOfDb = preferences.getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, nameOfDb);

        // Must run before the listener setup, since it assigns mListView and fills mLessonsArray.
        onCreateListView();

        RelativeLayout relativeLayout = findViewById(R.id.relLayoutMainLessonsList);

        // Any stored value "1" through "32" picks the matching repeating drawable; any other
        // value, including the default when nothing was saved, keeps the layout's own background.
        SharedPreferences sharedPreferences = getSharedPreferences("fon_pref", MODE_PRIVATE);

        String userFonLess = sharedPreferences.getString("fon", "");
        switch (userFonLess) {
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

        // The "table" extra is required here, because equals is called on it directly. In
        // navigation_drawer mode no tap handler is attached, so only long presses act.
        if (mTable.equals("navigation_drawer")) {
            mListView.setClickable(false);
            mListView.setLongClickable(true);

        } else {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String singleLesson;
                    // The lesson number arrives as a string and must parse as an int, otherwise
                    // parseInt throws before any update.
                    String lessonNumberString = mIntent.getStringExtra("lesson_number");
                    trueWeek = mIntent.getIntExtra("true_week", 0);
                    int lessonNumber = Integer.parseInt(lessonNumberString);

                    // The last item clears the lesson slot
                    if (position != mLessonsArray.length - 1) {
                        singleLesson = mLessonsArray[position];
                        // For example, lesson_number "3" with true_week 10 updates the row with id
                        // 13 in the table named by the extra.
                        onUpdateBd(lessonNumber, singleLesson, mTable, trueWeek);
                    } else {
                        // Writing an empty name blanks the slot rather than deleting the row.
                        singleLesson = "";
                        onUpdateBd(lessonNumber, singleLesson, mTable, trueWeek);
                    }
                    // onReturn sends RESULT_OK with an empty Intent, so the caller learns only
                    // that something changed, not which lesson was chosen.
                    onReturn(mTable);
                }
            });
        }

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In picker mode the final clear item cannot be deleted; in navigation_drawer mode
                // there is no such item, so every row qualifies.
                if (position != mLessonsArray.length - 1 || mTable.equals("navigation_drawer")) {
                    TextView textView = (TextView) view;
                    // The row view is cast to TextView, which holds for the simple_list_item_1
                    // layout used by the adapter.
                    lessonName = textView.getText().toString();
                    onDeleteLesson();
                    // The sound player is created on a separate thread and released in its
                    // completion listener, so each long press builds and frees its own player.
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
                    // Reload after deleting so the list and mLessonsArray no longer show the
                    // removed name; returning true consumes the press so no tap follows.
                    onCreateListView();
                }
                return true;
            }
        });
    }

    /**
     * Reads every lesson column value from lessons_list_table, sorts them and binds them to the
     * list view; it also resets mListView and mLessonsArray, which the other handlers depend on.
     */
    public void onCreateListView() {
        ArrayList arrayList = new ArrayList();
        mListView = findViewById(R.id.listViewLL);

        mDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = mDatabase.query("lessons_list_table", null, null, null, null, null, null);
        // On an empty table the cursor has no first row, so only the close runs and the list
        // starts empty.
        if (cursor.moveToFirst()) {
            int i = cursor.getColumnIndex("lesson");
            do {
                arrayList.add(cursor.getString(i));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }

        // Natural String order compares char codes, so it is case-sensitive: "Zoo" sorts before
        // "apple".
        Collections.sort(arrayList);

        if (!mTable.equals("navigation_drawer")) {
            // This trailing item exists only in picker mode and is not a database row; the tap and
            // long-press handlers recognise it by its last position.
            arrayList.add("Очистить");
        }

        mLessonsArray = (String[]) arrayList.toArray(new String[0]);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, mLessonsArray);

        mListView.setAdapter(arrayAdapter);

        mDatabaseHelper.close();
    }

    /**
     * Sets the lesson column for the row whose id is lessonNumber plus weekNumber2, and in one
     * case a second row ten ids further on. The length_table extra, defaulting to 0, decides the
     * second write.
     */
    public void onUpdateBd(int lessonNumber, String nameOfLesson, String table, int weekNumber2) {
        int tableLength = mIntent.getIntExtra("length_table", 0);
        ContentValues contentValues;
        mDatabase = mDatabaseHelper.getWritableDatabase();

        int id = lessonNumber + weekNumber2;
        String lesson = Integer.toString(id);
        contentValues = new ContentValues();
        contentValues.put("lesson", nameOfLesson);
        // An update with no matching id changes nothing and raises no error.
        mDatabase.update(table, contentValues, "id = ?", new String[]{lesson});

        // Example: length_table 30 and weekNumber2 10 meet the test, so after id 13 the row with
        // id 23 receives the same name too; with any other length only one row changes.
        if (tableLength == weekNumber2 + 20) {
            id = id + 10;
            lesson = Integer.toString(id);
            contentValues = new ContentValues();
            contentValues.put("lesson", nameOfLesson);
            mDatabase.update(table, contentValues, "id = ?", new String[]{lesson});
        }
        mDatabaseHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lessons_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch still falls through to the superclass call, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.lessonAddNew:
                // showDialog builds the dialog through onCreateDialog once and reuses it
                // afterwards, with onPrepareDialog running before each showing.
                showDialog(ADD_LESSON);
                break;
            case R.id.informationLesoon:
                Intent intent = new Intent(LessonsListActivity.this, InfoActivity.class);
                String infoAboutLess = "Для добавления предмета, нажмите " + "на значок <font color=\"#0000CC\"><b>+</b></font>" + " в верхней панели."
                        + "<p>Для удаления предмета, нажмите " + "на него" + " и удерживайте.</p>";
                // The text carries inline HTML tags and travels to InfoActivity as the text_info
                // extra.
                intent.putExtra("text_info", infoAboutLess);
                startActivity(intent);
                break;
            case R.id.refreshAllLesson:
                Intent intent2 = new Intent(this, RefreshLessonsActivity.class);
                // Request code 1 is not checked on return; onActivityResult reloads the list on
                // any RESULT_OK.
                startActivityForResult(intent2, 1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case ADD_LESSON:
                LayoutInflater layoutInflater = getLayoutInflater();
                // The inflated view becomes the dialog content through setView; mTextForCustom is
                // kept in a field so the OK handler and onPrepareDialog can reach it.
                View view = layoutInflater.inflate(R.layout.custom_dialog_add_lesson, (ViewGroup) findViewById(R.id.relLayoutForCustom));
                mTextForCustom = view.findViewById(R.id.editForLesson);
                TextView textView = view.findViewById(R.id.tvForAddLesson);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setTitle("Введите название предмета");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Matching is exact on the trimmed text and case-sensitive; in picker mode
                        // the clear item is in the array too, so typing that word counts as a
                        // duplicate.
                        for (String lessListItem : mLessonsArray) {
                            if (mTextForCustom.getText().toString().trim().equals(lessListItem)) {
                                anchor = 1;
                            }
                        }
                        // Blank or space-only input just closes the dialog with no insert.
                        if (mTextForCustom.getText().toString().trim().length() == 0) {
                            dialogInterface.dismiss();
                        } else if (anchor == 1) {
                            Toast.makeText(getApplicationContext(), "Такой предмет уже есть в списке!", Toast.LENGTH_LONG).show();
                            anchor = 0;
                        } else {
                            mDatabase = mDatabaseHelper.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            // The trimmed text is stored, so names typed with leading or trailing
                            // spaces are saved without them, keeping later duplicate checks
                            // consistent.
                            contentValues.put("lesson", mTextForCustom.getText().toString().trim());
                            mDatabase.insert("lessons_list_table", null, contentValues);
                            mDatabaseHelper.close();
                            // Reload so the new name appears in its sorted place and is included
                            // in the next duplicate check.
                            onCreateListView();
                        }
                    }
                });
                // Tapping this label empties the input field without closing the dialog.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTextForCustom.setText("");
                    }
                });
                builder.setCancelable(true);
                return builder.create();
        }
        return null;
    }

    /**
     * Walks every row and deletes each whose lesson equals lessonName, so duplicate names are all
     * removed; a null lessonName matches nothing.
     */
    public void onDeleteLesson() {
        mDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = mDatabase.query("lessons_list_table", null, null, null, null, null, null);
        String dell;
        int id;
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("id");
            int lessonIndex = cursor.getColumnIndex("lesson");
            do {
                id = cursor.getInt(idIndex);
                String str = cursor.getString(lessonIndex);
                if (str.equals(lessonName)) {
                    // The id is an int read from the cursor, so it is concatenated straight into
                    // the where clause.
                    dell = "id = " + id;
                    mDatabase.delete("lessons_list_table", dell, null);
                }

            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        mDatabaseHelper.close();
    }

    public void onReturn(String table) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case ADD_LESSON:
                // Because the managed dialog is reused, this clears leftover input each time it is
                // shown again.
                mTextForCustom.setText("");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return, whatever the request code, triggers a reload; cancelled returns
        // leave the list as it is.
        if (resultCode == RESULT_OK) {
            onCreateListView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes without setResult, so the caller gets the default RESULT_CANCELED.
        finish();
    }
}
