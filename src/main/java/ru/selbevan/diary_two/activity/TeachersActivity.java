/*
 * Shows the teachers stored in the current diary database as a sorted list, and lets the user
 * open, add, sort or delete entries. onCreate applies the saved background, builds the list once
 * with a header and a footer spacer, and wires the click and long-click handlers. onCreateListView
 * rereads every row of teachers_table, sorts whole rows by the saved sort column, and fills seven
 * parallel arrays that the adapter and both click handlers read by the same index. A long-click
 * delete, or any child activity that returns RESULT_OK, ends in another call to onCreateListView
 * so the list matches the table.
 */
package ru.selbevan.diary_two.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import ru.selbevan.diary_two.R;
import ru.selbevan.diary_two.adapter.ListViewAdapter;
import ru.selbevan.diary_two.database.DatabaseHelper;

/**
 * The interface is met only by the empty onItemClick near the end; the list view is given the
 * anonymous listener set in onCreate instead.
 */
public class TeachersActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView mListView;
    RelativeLayout mRelativeLayoutMain;
    SharedPreferences mFon, mTeachersSort;
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase db;
    String mStringTeachersSort;
    ListViewAdapter mListViewAdapter;
    /**
     * Per-column buffers filled in cursor order on each reload; index i in every list belongs to
     * the same table row.
     */
    ArrayList<String> mNameList;
    ArrayList<String> mJobList_1;
    ArrayList<String> mJobList_2;
    ArrayList<String> mJobList_3;
    ArrayList<String> mBirthdayList;
    ArrayList<String> mPhoneList;
    ArrayList<String> mClassroomList;
    /**
     * Sorted copies of the columns that the adapter displays; index i here is list position i + 1,
     * because the header takes position 0.
     */
    String[] mNameArray, mJobArray_1, mJobArray_2, mJobArray_3, mBirthdayArray, mPhoneArray, mClassroomArray;
    /**
     * One row per teacher with seven columns (name, three jobs, birthday, phone, classroom), so
     * sorting moves a teacher's fields together.
     */
    String[][] mMultiArray;

    /**
     * mAnchor is 1 only before the first build, so the header and footer are added once; mSort is
     * the column index the comparator uses.
     */
    int mAnchor, mSort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachers_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.teacher_header);
        setSupportActionBar(toolbar);
        ActionBar actionBarTeachers = getSupportActionBar();
        if (actionBarTeachers != null) {
            actionBarTeachers.setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // An empty default means no branch below matches on first launch, and the layout keeps its
        // own background.
        mFon = getSharedPreferences("fon_pref", Activity.MODE_PRIVATE);
        String fon = mFon.getString("fon", "");

        mRelativeLayoutMain = findViewById(R.id.relLayOfTeachers);

        // Each value "1" to "32" picks the fon_repeat drawable with the same number, e.g. "7"
        // gives fon_repeat_7; any other value leaves the background unchanged.
        if (fon.equals("1")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_1));
        } else if (fon.equals("2")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_2));
        } else if (fon.equals("3")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_3));
        } else if (fon.equals("4")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_4));
        } else if (fon.equals("5")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_5));
        } else if (fon.equals("6")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_6));
        } else if (fon.equals("7")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_7));
        } else if (fon.equals("8")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_8));
        } else if (fon.equals("9")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_9));
        } else if (fon.equals("10")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_10));
        } else if (fon.equals("11")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_11));
        } else if (fon.equals("12")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_12));
        } else if (fon.equals("13")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_13));
        } else if (fon.equals("14")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_14));
        } else if (fon.equals("15")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_15));
        } else if (fon.equals("16")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_16));
        } else if (fon.equals("17")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_17));
        } else if (fon.equals("18")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_18));
        } else if (fon.equals("19")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_19));
        } else if (fon.equals("20")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_20));
        } else if (fon.equals("21")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_21));
        } else if (fon.equals("22")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_22));
        } else if (fon.equals("23")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_23));
        } else if (fon.equals("24")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_24));
        } else if (fon.equals("25")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_25));
        } else if (fon.equals("26")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_26));
        } else if (fon.equals("27")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_27));
        } else if (fon.equals("28")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_28));
        } else if (fon.equals("29")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_29));
        } else if (fon.equals("30")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_30));
        } else if (fon.equals("31")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_31));
        } else if (fon.equals("32")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_32));
        }

        // Must be set before the first onCreateListView so that only this call adds the header and
        // footer views.
        mAnchor = 1;
        onCreateListView();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), EditTeachersActivity.class);
                intent.putExtra("position", Integer.toString(position));
                // Positions are shifted by one because the header view sits at position 0; tapping
                // the first teacher gives position 1 and reads index 0 of each array.
                intent.putExtra("name", mNameArray[position - 1]);
                intent.putExtra("lesson_1", mJobArray_1[position - 1]);
                intent.putExtra("lesson_2", mJobArray_2[position - 1]);
                intent.putExtra("lesson_3", mJobArray_3[position - 1]);
                intent.putExtra("birthday", mBirthdayArray[position - 1]);
                intent.putExtra("phone", mPhoneArray[position - 1]);
                intent.putExtra("classroom", mClassroomArray[position - 1]);
                // Request code 2 tags the edit screen; onActivityResult reloads on RESULT_OK
                // without checking the code.
                startActivityForResult(intent, 2);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Deletes by name, not by id, so the array lookup must use the same position - 1
                // shift as the click handler.
                onDelete(mNameArray[position - 1]);

                // The sound is played off the UI thread; each press creates a new MediaPlayer,
                // which releases itself in onCompletion.
                Thread sound = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaPlayer mediaPlay = MediaPlayer.create(getApplication(), R.raw.closer);
                        mediaPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlay.start();
                    }
                });
                sound.start();

                // Rebuilds the arrays and adapter from the table; mAnchor is already 0 here, so no
                // extra header or footer is added.
                onCreateListView();

                // Returning true consumes the long press, so it is not also handled as a normal
                // click.
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.teachers_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.teachersAddNew:
                // Add and sort both use request code 1; either one returning RESULT_OK triggers a
                // reload that picks up new rows or the new sort choice.
                startActivityForResult(new Intent(this, AddTeachersActivity.class), 1);
                return true;
            case R.id.informationForTeachers:
                intent = new Intent(this, InfoActivity.class);
                // The help text is HTML markup in Russian, passed to InfoActivity under the key
                // text_info.
                intent.putExtra("text_info", "<p>Для добавления информации, нажмите на значок <font color=\"#0000CC\"><b>+</b></font> в верхней панели.</p>" +
                        "<p>Чтобы отредактировать запись, кликните по ней.</p>" +
                        "<p>Для удаления записи, нажмите на неё и удерживайте.</p>" +
                        "Чтобы отсортировать записи, нажмите на соответствующий значок в верхней панели.");
                startActivity(intent);
                return true;
            case R.id.sortByTeachers:
                startActivityForResult(new Intent(this, SortTeachersActivity.class), 1);
                return true;
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    @SuppressLint("Recycle")
    public void onCreateListView() {
        // The database name is read on every rebuild, so switching the current database elsewhere
        // takes effect on the next reload.
        SharedPreferences currentDatabase = getSharedPreferences("current_db", Activity.MODE_PRIVATE);
        String nameDatabase = currentDatabase.getString("my_db", "");

        // A new helper is created on each call; onDelete later reuses this instance and reopens it
        // with getWritableDatabase.
        mDatabaseHelper = new DatabaseHelper(this, nameDatabase);
        db = mDatabaseHelper.getWritableDatabase();

        mTeachersSort = getSharedPreferences("teachers_sort_variant", Activity.MODE_PRIVATE);
        mStringTeachersSort = mTeachersSort.getString("sort", "");

        mNameList = new ArrayList<>();
        mJobList_1 = new ArrayList<>();
        mJobList_2 = new ArrayList<>();
        mJobList_3 = new ArrayList<>();
        mBirthdayList = new ArrayList<>();
        mPhoneList = new ArrayList<>();
        mClassroomList = new ArrayList<>();

        // Null arguments select every column and every row with no ordering, so the final order
        // comes only from the sort below.
        Cursor cursor = db.query("teachers_table", null, null, null, null, null, null);

        // On an empty table moveToFirst is false, the lists stay empty, and every array below has
        // length 0.
        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("teacher_name");
            int idColIndex1 = cursor.getColumnIndex("teacher_job_1");
            int idColIndex2 = cursor.getColumnIndex("teacher_job_2");
            int idColIndex3 = cursor.getColumnIndex("teacher_job_3");
            int idColIndex4 = cursor.getColumnIndex("teacher_birthday");
            int idColIndex5 = cursor.getColumnIndex("teacher_phone");
            int idColIndex6 = cursor.getColumnIndex("teacher_classroom");

            do {
                mNameList.add(cursor.getString(idColIndex));
                mJobList_1.add(cursor.getString(idColIndex1));
                mJobList_2.add(cursor.getString(idColIndex2));
                mJobList_3.add(cursor.getString(idColIndex3));
                mBirthdayList.add(cursor.getString(idColIndex4));
                mPhoneList.add(cursor.getString(idColIndex5));
                mClassroomList.add(cursor.getString(idColIndex6));

            } while (cursor.moveToNext());

        }
        cursor.close();

        // Packs the parallel lists into whole rows so the sort cannot split a teacher's name from
        // the teacher's other fields.
        mMultiArray = new String[mNameList.size()][7];
        for (int i = 0; i < mNameList.size(); i++) {
            mMultiArray[i][0] = mNameList.get(i);
            mMultiArray[i][1] = mJobList_1.get(i);
            mMultiArray[i][2] = mJobList_2.get(i);
            mMultiArray[i][3] = mJobList_3.get(i);
            mMultiArray[i][4] = mBirthdayList.get(i);
            mMultiArray[i][5] = mPhoneList.get(i);
            mMultiArray[i][6] = mClassroomList.get(i);
        }

        // "0" sorts by name (column 0) and "1" by the first job (column 1); any other stored
        // value, including the empty default, keeps the previous mSort, which starts at 0.
        if (mStringTeachersSort.equals("0")) {
            mSort = 0;
        } else if (mStringTeachersSort.equals("1")) {
            mSort = 1;
        }

        Arrays.sort(mMultiArray, new Comparator<String[]>() {
            @Override
            public int compare(String[] s, String[] r) {
                // String.compareTo orders by character codes, so it is case-sensitive; with mSort
                // 0, rows named Petrov, Abramov and Ivanov come out as Abramov, Ivanov, Petrov.
                return s[mSort].compareTo(r[mSort]);
            }
        });

        mNameArray = new String[mNameList.size()];
        mJobArray_1 = new String[mNameList.size()];
        mJobArray_2 = new String[mNameList.size()];
        mJobArray_3 = new String[mNameList.size()];
        mBirthdayArray = new String[mNameList.size()];
        mPhoneArray = new String[mNameList.size()];
        mClassroomArray = new String[mNameList.size()];

        // Unpacks the sorted rows back into columns, so the adapter and the click handlers see the
        // same order.
        for (int i = 0; i < mNameList.size(); i++) {
            mNameArray[i] = mMultiArray[i][0];
            mJobArray_1[i] = mMultiArray[i][1];
            mJobArray_2[i] = mMultiArray[i][2];
            mJobArray_3[i] = mMultiArray[i][3];
            mBirthdayArray[i] = mMultiArray[i][4];
            mPhoneArray[i] = mMultiArray[i][5];
            mClassroomArray[i] = mMultiArray[i][6];
        }

        mListView = findViewById(R.id.listViewTeachers);
        mListViewAdapter = new ListViewAdapter(this, mNameArray, mJobArray_1, mJobArray_2, mJobArray_3, mBirthdayArray, mPhoneArray, mClassroomArray);
        // The header and footer are inflated as two separate views, because one View cannot be
        // attached to the list twice.
        View footer = createFooter("footer");

        // Without this guard, each reload would add another header and footer to the same
        // ListView.
        if (mAnchor == 1) {
            mListView.addHeaderView(footer, null, false);
            mListView.addFooterView(createFooter("footer"), null, false);
        }

        mListView.setAdapter(mListViewAdapter);

        // Closing is safe for the adapter here because all values were already copied into the
        // arrays.
        mDatabaseHelper.close();

        // Cleared after the first build, so later reloads only replace the adapter.
        mAnchor = 0;
    }

    /**
     * Walks the table in cursor order and deletes only the first row whose name equals name, so
     * with duplicate names one row is removed per long press.
     */
    public void onDelete(String name) {
        // Reopens the helper that onCreateListView closed; it therefore needs onCreateListView to
        // have run at least once.
        db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.query("teachers_table", null, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            int idColIndex = cursor.getColumnIndex("id");
            int idColIndex1 = cursor.getColumnIndex("teacher_name");

            do {
                int teachersId = cursor.getInt(idColIndex);
                String done = cursor.getString(idColIndex1);
                if (done.equals(name)) {
                    // The id is an int read from the table, so building the where clause by
                    // concatenation gives, e.g., "id = 5".
                    db.delete("teachers_table", "id = " + teachersId, null);
                    break;
                }
            } while (cursor.moveToNext());

        }
        cursor.close();

        // Closing releases the connection that was reopened above; the caller then rebuilds the
        // list through a new helper.
        mDatabaseHelper.close();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Any child that returns RESULT_OK (add, edit or sort) causes a full reload; cancelled results
     * leave the list as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) onCreateListView();
    }

    // создает специальную строку-footer
    View createFooter(String text) {
        // Получаем LayoutInflater из контекста окна, в котором используется ListView
        LayoutInflater inflater = getLayoutInflater();
        // Заставляем inflater прочитать и преобразовать наш footer в обычный View
        View footer = inflater.inflate(R.layout.footer, null);

        // The same footer layout serves as the non-selectable header and footer of the list.
        return footer;
    }

}
