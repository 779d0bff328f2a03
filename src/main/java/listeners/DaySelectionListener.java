package listeners;

import com.valvador.model.NameLabelPair;

/** A delivery day picked in DateSelectAdapter. */
public interface DaySelectionListener {
    void onDaySelected(NameLabelPair day, int position);
}
