/*
 * Shows a help screen that describes the diary app and how to use it. onCreate sets the layout,
 * adds a toolbar with a back arrow, and applies the background picked in settings, which it reads
 * from the "fon_pref" preferences file under the key "fon". It then fills a text view with a fixed
 * help text. Tapping the back arrow reaches onOptionsItemSelected, which closes the screen.
 */
package ru.selbevan.diary_two.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import ru.selbevan.diary_two.R;

//активити с описанием приложения
public class AppInfoActivity extends AppCompatActivity {

    /**
     * Builds the whole screen in one pass. The order matters: the layout is inflated first, and
     * only then are the views looked up by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, because until the layout is inflated
        // those lookups return null.
        setContentView(R.layout.app_info_activity);

        //настраиваем toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.help_for_all);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a wrapper around the toolbar that was just registered; it is
        // null only when no action bar is set.
        ActionBar actionBar = getSupportActionBar();

        // The up arrow enabled here sends the android.R.id.home item to onOptionsItemSelected when
        // tapped.
        if(actionBar!=null)
            actionBar.setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //устанавливаем фон экрана, выбранный в настройках
        SharedPreferences sharedPref = getSharedPreferences("fon_pref",
                MODE_PRIVATE);
        // When no background has been chosen yet, the empty default matches no case, so the layout
        // keeps the background from its XML.
        String fon = sharedPref.getString("fon", "");

        // The root layout of this screen; the chosen background image is drawn behind all of its
        // content.
        RelativeLayout rel= findViewById(R.id.relLayoutAppInfo);

        // A switch on a String compares with equals, so the stored value must be the exact digit
        // text with no padding or spaces. Each key "N" from "1" to "32" selects the drawable
        // fon_repeat_N, so "7" gives fon_repeat_7. Any other string, such as "33", "07" or "",
        // falls to default.
        switch (fon) {
            case "1":
                //установили изображение фона
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_1));
                break;

            case "2":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_2));
                break;
            case "3":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_3));
                break;
            case "4":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_4));
                break;
            case "5":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_5));
                break;
            case "6":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_6));
                break;
            case "7":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_7));
                break;
            case "8":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_8));
                break;
            case "9":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_9));
                break;
            case "10":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_10));
                break;

            case "11":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_11));
                break;
            case "12":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_12));
                break;
            case "13":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_13));
                break;
            case "14":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_14));
                break;
            case "15":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_15));
                break;
            case "16":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_16));
                break;
            case "17":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_17));
                break;
            case "18":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_18));
                break;
            case "19":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_19));
                break;

            case "20":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_20));
                break;
            case "21":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_21));
                break;
            case "22":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_22));
                break;
            case "23":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_23));
                break;
            case "24":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_24));
                break;
            case "25":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_25));
                break;
            case "26":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_26));
                break;
            case "27":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_27));
                break;
            case "28":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_28));
                break;
            case "29":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_29));
                break;

            case "30":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_30));
                break;
            case "31":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_31));
                break;
            case "32":
                rel.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fon_repeat_32));
                break;
            // An unknown value leaves the background untouched instead of throwing, so a bad
            // preference does not stop the screen from opening.
            default:
                break;

        }

        // The help text is built in code rather than read from string resources. Editing it
        // therefore means changing this string, and the text stays the same whatever the device
        // language.
        TextView textView = findViewById(R.id.textViewAppInfo);
        // The \r\n pairs split the text into paragraphs and list lines. A doubled pair leaves an
        // empty line between sections. The leading spaces in some pieces indent the start of a
        // paragraph.
        textView.setText(" Приложение представляет" +
                " собой классический школьный дневник.\r\n\r\nОсновные" +
                " особенности:\r\n\r\nРасписание звонков;\r\nНастройка списка" +
                " предметов;\r\nВозможность отмечать выполненные домашние задания;\r\nДобавление информации о преподавателях (ФИО, день рождения, номер телефона, предмет и номер кабинета);\r\nВыставление оценок;\r\nСоздание заметок;\r\nВозможность менять фоны;\r\nНеограниченное количество учётных записей;\r\nВиджет на главный экран.\r\n\r\n" +
                " Для того чтобы заполнить расписание, нужно нажать на соответствующее окно и выбрать предмет из списка. Добавлять и удалять названия предметов, можно в пункте меню \"Список предметов\". При заполнении расписания на текущую неделю, автоматически заполняется расписание и на все следующие недели. Добавить домашнее задание, можно нажав на окно напротив названия урока. Там же можно добавить изображения из \"Галереи\". После выполнения задания его можно отметить серым цветом. Для этого нужно нажать на него и удерживать. Для выставления оценок, нужно кликнуть на соответствующее окно и ввести Вашу оценку." +
                "\r\n\r\n Для переключения дней недели в виджете используйте стрелки. Чтобы перейти из виджета в приложение, нажмите на любое текстовое окно.");
    }

    /**
     * Handles toolbar item taps. Only the up arrow is recognised here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // android.R.id.home is the id the framework gives the up arrow enabled in onCreate.
        if (menuItem.getItemId() == android.R.id.home)
        {
            // Closes this activity, so the user returns to whichever activity opened it on the
            // back stack.
            finish();
            // Returning true marks the tap as handled.
            return true;
        }
        // Any other item is reported as unhandled, and the superclass handler is not called.
        return false;
    }
}
