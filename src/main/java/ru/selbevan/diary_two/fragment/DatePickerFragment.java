/*
 * Shows a date dialog opened at today's date and writes the picked day into the host activity's
 * editTextBirthday field as dd.MM.yyyy.
 */
package ru.selbevan.diary_two.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import ru.selbevan.diary_two.R;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        String day_str = Integer.toString(view.getDayOfMonth());
        // DatePicker months run 0 to 11; for 5 March 2001 it gives 2, so after padding the text
        // becomes "05.03.2001".
        String month_str = Integer.toString(view.getMonth() + 1);//получаем месяц и докидываем 1

        // Pads one-digit values to two; the activity must contain editTextBirthday, or the lookup
        // yields null.
        if (day_str.length()==1){day_str="0"+day_str;}
        if (month_str.length()==1){month_str="0"+month_str;}

        ((TextView) getActivity().findViewById(R.id.editTextBirthday)).setText(day_str + "." + month_str + "." + view.getYear());
    }
}
