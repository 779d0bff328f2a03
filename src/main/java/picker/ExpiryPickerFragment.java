/*
 * newInstance puts the starting month and year and the minimum and maximum instants into the
 * fragment's arguments, and onCreateDialog reads them back to build the two wheels. A change on
 * the year wheel recomputes the month wheel's range, so the months offered always fit the chosen
 * year. The listener is a plain field kept outside the arguments: after the fragment is recreated
 * it is null, and OK reports nothing until setListener is called again.
 */
package picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A dialog with a month and a year wheel for a card's expiry. The year runs from the minimum
 * date's year to the maximum date's; in those two years the months outside the range are left out.
 * OK hands the choice to the listener (month zero-based).
 */
public class ExpiryPickerFragment extends DialogFragment {
    /**
     * The label for each zero-based month index: index 0 shows "01".
     */
    private static final String[] MONTHS = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    private ExpiryPicker.Listener listener;

    /**
     * month is zero-based, as in Calendar.MONTH, and minDate and maxDate are epoch milliseconds.
     */
    public static ExpiryPickerFragment newInstance(int month, int year, long minDate, long maxDate) {
        Bundle args = new Bundle();
        args.putInt("month", month);
        args.putInt("year", year);
        args.putLong("minDate", minDate);
        args.putLong("maxDate", maxDate);
        ExpiryPickerFragment fragment = new ExpiryPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ExpiryPicker.Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Both bounds come from Calendar.getInstance, so their year and month are taken in the
        // device's default time zone.
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(args.getLong("minDate"));
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(args.getLong("maxDate"));

        NumberPicker monthPicker = new NumberPicker(requireContext());
        NumberPicker yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        // With wrapping off, scrolling past the last year stops there instead of jumping back to
        // the first year.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(args.getInt("year"));
        // The month range for the starting year is set before the month value, so the clamp on the
        // next line uses that year's bounds.
        updateMonthRange(monthPicker, yearPicker.getValue(), min, max);
        // The month is clamped into the range. For example, in the minimum date's year with a
        // minimum month index of 2, a starting month of 0 becomes 2.
        monthPicker.setValue(Math.max(monthPicker.getMinValue(), Math.min(monthPicker.getMaxValue(), args.getInt("month"))));
        yearPicker.setOnValueChangedListener((picker, oldYear, newYear) -> updateMonthRange(monthPicker, newYear, min, max));

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(requireContext())
                .setTitle("Expiry date")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        // The picker's value is the zero-based month index, not the label, so
                        // picking "03" reports 2.
                        listener.onExpirySelected(yearPicker.getValue(), monthPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static void updateMonthRange(NumberPicker monthPicker, int year, Calendar min, Calendar max) {
        // If the minimum date's month index is 4 and the maximum's is 7, the first year offers
        // 4..11, a middle year 0..11, the last year 0..7, and 4..7 when both dates fall in the
        // same year.
        int from = year == min.get(Calendar.YEAR) ? min.get(Calendar.MONTH) : 0;
        int to = year == max.get(Calendar.YEAR) ? max.get(Calendar.MONTH) : 11;
        // The old labels are cleared first, so no older, shorter labels array is indexed while the
        // new min and max are set.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(from);
        monthPicker.setMaxValue(to);
        String[] labels = new String[to - from + 1];
        // This copies the labels for from..to, so from 4 to 7 shows "05" through "08".
        System.arraycopy(MONTHS, from, labels, 0, labels.length);
        monthPicker.setDisplayedValues(labels);
    }
}
