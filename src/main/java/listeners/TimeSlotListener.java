package listeners;

/** A delivery time slot picked in TimeSlotAdapter. */
public interface TimeSlotListener {
    void onTimeSlotSelected(String timeSlot, int position);
}
