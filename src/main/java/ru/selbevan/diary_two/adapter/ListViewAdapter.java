/*
 * Turns seven parallel string arrays into list rows, one row per index of the title array, each
 * built from the listitem_row layout. getView inflates a row only when the list offers no recycled
 * view. It caches the row's five text views in a ViewHolder stored as the row's tag, then fills
 * them from the arrays at the same position. The three description entries are folded into one
 * text view, joined by line breaks, depending on which of them are empty.
 */
package ru.selbevan.diary_two.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.selbevan.diary_two.R;

public class ListViewAdapter extends BaseAdapter {

    /**
     * Activity whose layout inflater builds new rows in getView.
     */
    private Activity context;

    /**
     * Parallel arrays read at the same index for one row; getCount uses the length of title, so
     * every other array needs at least that many entries or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] title;
    private String[] description_1;
    private String[] description_2;
    private String[] description_3;
    private String[] birthday;
    private String[] phone;
    private String[] classroom;

    public ListViewAdapter(Activity context, String[] title,
                           String[] description_1,
                           String[] description_2,
                           String[] description_3,
                           String[] birthday,
                           String[] phone,
                           String[] classroom) {

        this.context = context;

        this.title = title;
        this.description_1 = description_1;
        this.description_2 = description_2;
        this.description_3 = description_3;
        this.birthday = birthday;
        this.phone = phone;
        this.classroom = classroom;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder = null;

        LayoutInflater inflater = context.getLayoutInflater();

        // A null convertView means no row is available for reuse; otherwise the holder saved by
        // setTag on an earlier call is fetched, which skips the findViewById lookups.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.listitem_row, null);
            viewHolder = new ViewHolder();

            viewHolder.nameTextView = rowView.findViewById(R.id.nameTextView);
            viewHolder.jobTextView = (TextView) rowView.findViewById(R.id.jobTextView);
            viewHolder.birthdayTextView = (TextView) rowView.findViewById(R.id.birthdayTextView);
            viewHolder.phoneTextView = (TextView) rowView.findViewById(R.id.phoneTextView);
            viewHolder.classroomTextView = (TextView) rowView.findViewById(R.id.classroomTextView);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // The single & evaluates all three equals calls, so no description entry may be null. Only
        // a filled leading run is shown: for description_1 "Math", description_2 "Physics" and
        // description_3 "", the third branch gives "Math\r\nPhysics".
        if (description_1[position].equals("") & description_2[position].equals("") & description_3[position].equals("")) {

            viewHolder.nameTextView.setText(title[position]);
            viewHolder.jobTextView.setText("");
            viewHolder.birthdayTextView.setText(birthday[position]);
            viewHolder.phoneTextView.setText(phone[position]);
            viewHolder.classroomTextView.setText(classroom[position]);
        } else if (!description_1[position].equals("") & description_2[position].equals("") & description_3[position].equals("")) {

            viewHolder.nameTextView.setText(title[position]);
            viewHolder.jobTextView.setText(description_1[position]);
            viewHolder.birthdayTextView.setText(birthday[position]);
            viewHolder.phoneTextView.setText(phone[position]);
            viewHolder.classroomTextView.setText(classroom[position]);
        } else if (!description_1[position].equals("") & !description_2[position].equals("") & description_3[position].equals("")) {

            viewHolder.nameTextView.setText(title[position]);
            viewHolder.jobTextView.setText(description_1[position] + "\r\n" + description_2[position]);
            viewHolder.birthdayTextView.setText(birthday[position]);
            viewHolder.phoneTextView.setText(phone[position]);
            viewHolder.classroomTextView.setText(classroom[position]);
        } else if (!description_1[position].equals("") & !description_2[position].equals("") & !description_3[position].equals("")) {

            viewHolder.nameTextView.setText(title[position]);
            viewHolder.jobTextView.setText(description_1[position] + "\r\n" + description_2[position] + "\r\n" + description_3[position]);
            viewHolder.birthdayTextView.setText(birthday[position]);
            viewHolder.phoneTextView.setText(phone[position]);
            viewHolder.classroomTextView.setText(classroom[position]);
        } else {
            // Reached when a later description is filled after an empty one, for example
            // description_1 "" and description_2 "Art"; the job text is then blank, as in the
            // all-empty case.
            viewHolder.nameTextView.setText(title[position]);
            viewHolder.jobTextView.setText("");
            viewHolder.birthdayTextView.setText(birthday[position]);
            viewHolder.phoneTextView.setText(phone[position]);
            viewHolder.classroomTextView.setText(classroom[position]);
        }
        return rowView;
    }

    /**
     * Holds the row's text views, attached to the row with setTag so a recycled row reuses them
     * without new lookups.
     */
    private class ViewHolder {

        public TextView nameTextView;
        public TextView jobTextView;
        public TextView birthdayTextView;
        public TextView phoneTextView;
        public TextView classroomTextView;
    }
}
