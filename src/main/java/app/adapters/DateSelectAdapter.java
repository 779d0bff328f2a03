/*
 * Shows one row per NameLabelPair whose label holds a yyyy-MM-dd date. One position is marked as
 * selected with an orange background and the others are purple. The starting selection is read
 * once from CartFragment.selectedPosition at construction. A tap reports the pair and position to
 * the DaySelectionListener, then rebinds the old and new selected rows so only one looks selected.
 * Each view holder parses the label and shows "Today", "Tomorrow" or the pair's name, plus a
 * month-and-day line.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.fragments.CartFragment;
import com.valvador.model.NameLabelPair;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.DaySelectionListener;

public class DateSelectAdapter extends RecyclerView.Adapter {
    public List items;
    /**
     * Adapter position of the highlighted row. It is not range-checked, so a value outside the
     * list highlights no row.
     */
    private int selectedPosition=0;
    private DaySelectionListener listener;

    public DateSelectAdapter(List items, DaySelectionListener listener) {
        this.items = items;
        this.listener = listener;
        // Copied once, so later changes to CartFragment.selectedPosition do not move the
        // highlight.
        selectedPosition= CartFragment.selectedPosition;
    }

    public void bindItem(DateViewHolder holder, int position) {
        holder.bind((NameLabelPair) items.get(position));
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.stroke_round_orange_solid);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.stroke_round_purple);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the highlight moves. With a null listener the
                // selection still changes.
                if (listener!=null)
                    listener.onDaySelected((NameLabelPair) items.get(position),position);
                // Notifying the old position first rebinds that row with the purple background,
                // then the new position gets orange. For example, moving from 0 to 3 rebinds only
                // rows 0 and 3.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_date_select,parent,false);
        return new DateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dayText, dateText;
        private LinearLayout container;

        DateViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.day_txtview);
            dateText = itemView.findViewById(R.id.month_day_txtview);
            container= itemView.findViewById(R.id.date_container);
        }

        /**
         * Adds one day to currentDate through Calendar, so the last day of a month correctly rolls
         * over to the first of the next.
         */
        private boolean isTomorrow(Date date, Date currentDate) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(currentDate);
            cal2.add(Calendar.DAY_OF_MONTH, 1); // Add 1 day to the current date

            // Compare dates without time
            return cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                    cal.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Both calendars use the default time zone. Only year, month and day-of-month are
         * compared, so any two times on the same calendar day match.
         */
        private boolean isSameDay(Date date, Date currentDate) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(currentDate);

            // Compare dates without time
            return cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                    cal.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        }

        void bind(NameLabelPair item) {
            // Define the format of the date
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Stays null when the label does not parse, and both text views then show "Invalid
            // Date".
            Date date = null;

            try {
                // Parse the date string
                date = dateFormat.parse(item.getLabel());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Get the current date
            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();

            String displayDate = "Invalid Date";
            if (date != null) {
                if (isSameDay(date, currentDate)) {
                    displayDate = "Today";
                } else if (isTomorrow(date, currentDate)) {
                    displayDate = "Tomorrow";
                } else {
                    // Dates other than today or tomorrow show the pair's name, not text derived
                    // from the parsed date.
                    displayDate = item.getName();
                }
            }

            // Set the formatted date
            dayText.setText(displayDate);

            // Format for displaying the month and day
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
            // MMMM gives the full month name in the default locale and dd pads the day, so the
            // fifth of March shows as "March 05" in an English locale.
            if (date != null) {
                String formattedDate = monthDayFormat.format(date);
                dateText.setText(formattedDate);
            } else {
                dateText.setText("Invalid Date");
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((DateViewHolder)holder,position);
    }

}
