package workruntime;

/**
 * The current time for scheduling work (WorkManager 2.7 has no Clock of its own).
 */
public interface TimeSource {
    /** Milliseconds since the epoch. */
    long currentTimeMillis();
}
