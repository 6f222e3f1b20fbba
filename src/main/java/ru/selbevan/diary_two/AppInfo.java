/*
 * Shows a read-only help screen for the diary app: a toolbar whose up arrow closes the screen, a
 * banner ad, a background picked from the saved preferences, and a fixed Russian help text.
 * onCreate does all the setup once, in this order: it inflates the layout, configures the toolbar,
 * starts the ad request, applies the stored background and fills the text view.
 * onOptionsItemSelected handles only the toolbar's home button, which finishes the activity and
 * returns to whatever screen opened it.
 */
package ru.selbevan.diary_two;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AppInfo extends AppCompatActivity {

    /**
     * Banner view from the layout. It is looked up only after setContentView, because before that
     * findViewById has no view tree to search.
     */
    private AdView mAdView;

    /**
     * Root layout of the screen. Its background is replaced when a stored background choice
     * matches one of the supported numbers.
     */
    RelativeLayout mRelativeLayoutMain;

    // Объявляем объект класса TextView
    TextView mTextView;

    /**
     * Every findViewById below depends on setContentView running first. If the calls are
     * reordered, they return null and the later setText, setBackground and loadAd calls throw.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Вызываем разметку app_info_activity
        setContentView(R.layout.app_info_activity);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.help_for_all);
        // Installs the toolbar as the activity's action bar, so getSupportActionBar below returns
        // it and its home button reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(mToolbar);

        ActionBar mActionBar;

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // The up arrow is what produces the android.R.id.home menu event handled in
            // onOptionsItemSelected.
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mAdView = findViewById(R.id.adView);

        // Builds one ad request and registers three device identifiers as test devices with the
        // Mobile Ads SDK. On those devices the SDK serves test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("865091A35E9814F7E3299D4E5AFDFBE2")
                .addTestDevice("23B9D7505885A7250B6E572296668783")
                .addTestDevice("191D8735D5F9161A407843372B4B6458")
                .build();


        // Starts the ad request on the banner. The call returns before the ad arrives, and the
        // rest of onCreate does not wait for it.
        mAdView.loadAd(adRequest);

        SharedPreferences mSharedPreferences;

        // The preferences file name and the key "fon" must match the names used wherever the
        // background choice is saved. Otherwise the lookup falls back to the default and no
        // background is applied here.
        mSharedPreferences = getSharedPreferences("fon_pref", MODE_PRIVATE);
        // The default is an empty string, so when nothing has been saved, the if-chain below
        // matches no branch. The layout then keeps the background defined in its XML.
        String mStringFon = mSharedPreferences.getString("fon", "");
        mRelativeLayoutMain = findViewById(R.id.relLayoutAppInfo);

        // Maps the stored text to a drawable by exact string equality. "1" through "32" select
        // fon_repeat_1 through fon_repeat_32. For example, a stored "7" fails the first six tests
        // and sets fon_repeat_7. Any other value, such as "", "0", "33" or "07", matches nothing
        // and leaves the background unchanged. A new background needs both a new drawable and a
        // new branch here.
        if (mStringFon.equals("1")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_1));
        } else if (mStringFon.equals("2")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_2));
        } else if (mStringFon.equals("3")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_3));
        } else if (mStringFon.equals("4")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_4));
        } else if (mStringFon.equals("5")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_5));
        } else if (mStringFon.equals("6")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_6));
        } else if (mStringFon.equals("7")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_7));
        } else if (mStringFon.equals("8")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_8));
        } else if (mStringFon.equals("9")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_9));
        } else if (mStringFon.equals("10")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_10));
        } else if (mStringFon.equals("11")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_11));
        } else if (mStringFon.equals("12")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_12));
        } else if (mStringFon.equals("13")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_13));
        } else if (mStringFon.equals("14")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_14));
        } else if (mStringFon.equals("15")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_15));
        } else if (mStringFon.equals("16")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_16));
        } else if (mStringFon.equals("17")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_17));
        } else if (mStringFon.equals("18")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_18));
        } else if (mStringFon.equals("19")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_19));
        } else if (mStringFon.equals("20")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_20));
        } else if (mStringFon.equals("21")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_21));
        } else if (mStringFon.equals("22")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_22));
        } else if (mStringFon.equals("23")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_23));
        } else if (mStringFon.equals("24")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_24));
        } else if (mStringFon.equals("25")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_25));
        } else if (mStringFon.equals("26")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_26));
        } else if (mStringFon.equals("27")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_27));
        } else if (mStringFon.equals("28")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_28));
        } else if (mStringFon.equals("29")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_29));
        } else if (mStringFon.equals("30")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_30));
        } else if (mStringFon.equals("31")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_31));
        } else if (mStringFon.equals("32")) {
            mRelativeLayoutMain.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_32));
        }

        // Находим визуальные элементы управления по ID
        mTextView = findViewById(R.id.textViewAppInfo);

        // Текст справки о приложении
        String mText = " Приложение представляет собой классический школьный дневник.\r\n" +
                "\r\n" + "Основные особенности:\r\n" + "\r\n" +
                "Расписание звонков;\r\n" +
                "Настройка списка предметов;\r\n" +
                "Возможность отмечать выполненные домашние задания;\r\n" +
                "Добавление информации о преподавателях (ФИО, день рождения, номер телефона, предмет и номер кабинета);\r\n" +
                "Выставление оценок;\r\n" +
                "Создание заметок;\r\n" +
                "Возможность менять фоны;\r\n" +
                "Неограниченное количество учётных записей;\r\n" +
                "Виджет на главный экран.\r\n" +
                "\r\n" +
                " Для того чтобы заполнить расписание, нужно нажать на соответствующее окно и выбрать предмет из списка. Добавлять и удалять названия предметов, можно в пункте меню \"Список предметов\". При заполнении расписания на текущую неделю, автоматически заполняется расписание и на все следующие недели. Добавить домашнее задание, можно нажав на окно напротив названия урока. Там же можно добавить изображения из \"Галереи\". После выполнения задания его можно отметить серым цветом. Для этого нужно нажать на него и удерживать. Для выставления оценок, нужно кликнуть на соответствующее окно и ввести Вашу оценку.\r\n" +
                "\r\n" +
                " Для переключения дней недели в виджете используйте стрелки. Чтобы перейти из виджета в приложение, нажмите на любое текстовое окно.";

        // Выводим в TextView
        mTextView.setText(mText);
    }

    /**
     * Returns true only when it consumes the item. For any other id it returns false, which tells
     * the framework the item was not handled here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Кнопка "назад" на панели закрывает активити
        boolean mReturn = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish closes only this screen. The activity underneath it in the back stack
                // becomes visible again, with no result sent back to it.
                finish();
                break;
            default:
                // Menu items other than home fall through to here, so this method reports them as
                // not handled.
                mReturn = false;
        }
        return mReturn;
    }
}
