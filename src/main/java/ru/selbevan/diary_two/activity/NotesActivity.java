/*
 * Shows every note text stored in notes_table as a list, over a background chosen from saved
 * preferences. The database is the one named in the current_db preferences. onCreateListView
 * reloads the whole table into mNoteArray and a new adapter; it runs at start, after a long-press
 * delete, and whenever the add or edit screen returns RESULT_OK. A tap passes the note's text to
 * EditNotesActivity, and a long press deletes the first row with that text and plays a short
 * sound. The click handlers index mNoteArray by item id, so the array must always be rebuilt
 * together with the adapter.
 */
package ru.selbevan.diary_two.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.database.DatabaseHelper;

public class NotesActivity extends AppCompatActivity {

    /**
     * Preferences that hold the chosen background number as a string under the key fon.
     */
    SharedPreferences mFon;
    RelativeLayout mRelativeLayoutMain;
    /**
     * Helper for the database whose name is read from current_db; it is opened and closed again
     * around each read or delete.
     */
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;
    ArrayList<String> mArrayLst;
    ListView mListView;
    /**
     * Note texts in table order, the same array the adapter shows; list item ids index into it.
     */
    String[] mNoteArray;
    /**
     * Set to 1 before the first list build and to 0 after it, so the header and footer views are
     * added only once.
     */
    int mAnchor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.header_notes);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mFon = getSharedPreferences("fon_pref", MODE_PRIVATE);
        String fonChoice = mFon.getString("fon", "");

        mRelativeLayoutMain = findViewById(R.id.relLayOfNotes);
        // Values "1" to "32" pick the matching repeating background; any other value, including
        // the empty default when nothing was saved, keeps the layout's own background.
        switch (fonChoice) {
            case "1":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_1));
                break;
            case "2":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_2));
                break;
            case "3":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_3));
                break;
            case "4":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_4));
                break;
            case "5":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_5));
                break;
            case "6":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_6));
                break;
            case "7":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_7));
                break;
            case "8":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_8));
                break;
            case "9":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_9));
                break;
            case "10":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_10));
                break;
            case "11":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_11));
                break;
            case "12":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_12));
                break;
            case "13":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_13));
                break;
            case "14":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_14));
                break;
            case "15":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_15));
                break;
            case "16":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_16));
                break;
            case "17":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_17));
                break;
            case "18":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_18));
                break;
            case "19":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_19));
                break;
            case "20":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_20));
                break;
            case "21":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_21));
                break;
            case "22":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_22));
                break;
            case "23":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_23));
                break;
            case "24":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_24));
                break;
            case "25":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_25));
                break;
            case "26":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_26));
                break;
            case "27":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_27));
                break;
            case "28":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_28));
                break;
            case "29":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_29));
                break;
            case "30":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_30));
                break;
            case "31":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_31));
                break;
            case "32":
                mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.fon_repeat_32));
                break;
        }

        // The database name comes from shared preferences; if none was saved, the empty default
        // string is passed to the helper.
        SharedPreferences mCurrentDbPref = getSharedPreferences("current_db", MODE_PRIVATE);
        String current_db = mCurrentDbPref.getString("my_db", "");
        mDatabaseHelper = new DatabaseHelper(this, current_db);
        // Must be 1 before this first call so the list gets its header and footer.
        mAnchor = 1;
        onCreateListView();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), EditNotesActivity.class);
                // With a header view added, the id comes from the ArrayAdapter, whose item id
                // equals its own position, so id skips the header and indexes mNoteArray directly;
                // for example the first note sits at list position 1 but has id 0.
                intent.putExtra("text", mNoteArray[(int) id]);
                // Request code 3; onActivityResult reloads the list on RESULT_OK whatever the
                // request code.
                startActivityForResult(intent, 3);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Deletes by text, not by row id, so when two notes share the same text only the
                // first one found in the table is removed.
                onDelete(mNoteArray[(int) id]);
                // The sound plays on its own thread, and the player releases itself in the
                // completion callback once playback ends.
                Thread th = new Thread(new Runnable() {
                    public void run() {
                        MediaPlayer player = MediaPlayer.create(getApplication(), R.raw.closer);
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        player.start();
                    }
                });
                th.start();
                // Reloads so mNoteArray and the adapter no longer hold the deleted note; without
                // this the ids would point at stale entries.
                onCreateListView();
                // Returning true consumes the long press, so no normal tap is handled after it.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.note_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the three handled items and false for any other, so the framework can
        // keep handling unknown items.
        switch (item.getItemId()) {
            case R.id.noteAddNew:
                Intent intent = new Intent(this, AddNotesActivity.class);
                // Request code 1 for a new note; the list reloads only if the add screen returns
                // RESULT_OK.
                startActivityForResult(intent, 1);
                break;
            case R.id.informationForNote:
                Intent intent3 = new Intent(this, InfoActivity.class);
                // HTML help text handed to InfoActivity under the text_info extra.
                String text_info = "<p>Для добавления заметки, нажмите на значок <font color=\"#0000CC\"><b>+</b></font> в верхней панели.</p>" +
                        "<p>Чтобы отредактировать запись, кликните по ней.</p>" +
                        "Для удаления заметки, нажмите на неё и удерживайте.";
                intent3.putExtra("text_info", text_info);
                startActivity(intent3);
                break;
            case android.R.id.home:
                // The toolbar's up arrow just closes this screen.
                finish();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Rebuilds the list from scratch: reads every row of notes_table, keeps the note_txt column in
     * query order, and replaces both mNoteArray and the adapter. An empty table gives an empty
     * array, while the header and footer from the first build stay in place.
     */
    public void onCreateListView() {
        mArrayLst = new ArrayList<String>();
        mListView = findViewById(R.id.listViewNote);

        db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.query("notes_table", null, null, null,
                null, null, null);

        // moveToFirst is false for an empty table, so the loop is skipped instead of reading from
        // a missing row.
        if (cursor.moveToFirst()) {
            int note_tag_index = cursor.getColumnIndex("note_txt");
            do {
                mArrayLst.add(cursor.getString(note_tag_index));
            } while (cursor.moveToNext());
        }
        cursor.close();

        mNoteArray = mArrayLst.toArray(new String[0]);
        ArrayAdapter<String> nAdapter = new ArrayAdapter<String>
                (this, R.layout.notes_list_custom, mNoteArray);

        // The list keeps its header and footer between calls, so they are added only while mAnchor
        // is 1; otherwise every reload would add another pair.
        View footer = createFooter();
        if (mAnchor == 1) {
            // Passing false makes these views unselectable, so taps on them never reach the item
            // handlers.
            mListView.addHeaderView(footer, null, false);
            mListView.addFooterView(createFooter(), null, false);
        }

        mListView.setAdapter(nAdapter);
        // The helper is closed after each build; the adapter holds only the copied strings, not
        // the cursor.
        mDatabaseHelper.close();
        mAnchor = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add screen and the edit screen trigger a full reload when they report
        // RESULT_OK; a screen that ends any other way leaves the list as it is.
        if (resultCode == RESULT_OK) {
            onCreateListView();
        }
    }

    /**
     * Scans notes_table in query order and deletes the first row whose note_txt equals the given
     * text, addressing it by its id column. A text that is not in the table leaves the table
     * unchanged.
     */
    public void onDelete(String onDelete) {
        db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.query("notes_table", null, null, null, null, null, null);
        int id_index;
        if (cursor.moveToFirst()) {
            id_index = cursor.getColumnIndex("id");
            int note_tag_index = cursor.getColumnIndex("note_txt");
            do {
                int i = cursor.getInt(id_index);
                String onDeleteTxt = cursor.getString(note_tag_index);
                if (onDeleteTxt.equals(onDelete)) {
                    db.delete("notes_table", "id = " + i, null);
                    // Stops after one deletion, so duplicate texts keep their other rows.
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabaseHelper.close();
    }

    /**
     * Each call inflates a fresh view because the header and footer need separate instances.
     */
    View createFooter() {
        return getLayoutInflater().inflate(R.layout.footer_2, null);
    }
}
