/*
 * Tests DelayedWorkTracker with a fake Scheduler and a fake RunnableScheduler. The fakes record
 * delayed runnables in pending and scheduled ids in scheduled, and the clock is fixed at 1000 ms.
 * Scheduling the same id twice has to leave only the later runnable. Cancelling has to remove that
 * id's pending runnable, and an id that was never scheduled has no effect. Running the surviving
 * runnable has to pass its WorkSpec to the Scheduler.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;

import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// WorkSpec reads Build.VERSION
@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    /**
     * A LinkedHashMap keeps insertion order, so the iterators below see the surviving runnable
     * when it is the only one.
     */
    private final Map<Runnable, Long> pending = new LinkedHashMap<>();
    private final List<String> scheduled = new ArrayList<>();

    @Test
    public void runsTheLatestScheduleOfAnIdAfterItsDelay() {
        Scheduler scheduler = new Scheduler() {
            public void schedule(WorkSpec... specs) {
                scheduled.add(specs[0].id);
            }

            public void cancel(String id) {
            }

            public boolean hasLimitedSchedulingSlots() {
                return false;
            }
        };
        RunnableScheduler delays = new RunnableScheduler() {
            public void scheduleWithDelay(long delay, Runnable r) {
                pending.put(r, delay);
            }

            public void cancel(Runnable r) {
                // Removal by identity is what lets the test observe the tracker cancelling a
                // replaced or cancelled runnable.
                pending.remove(r);
            }
        };
        // The clock always answers 1000, so each delay is the given time minus 1000. For example
        // 4000 gives 3000.
        DelayedWorkTracker tracker = new DelayedWorkTracker(scheduler, delays, () -> 1000L);
        WorkSpec a = new WorkSpec("a", "Worker");
        tracker.schedule(a, 1500L);
        // Rescheduling "a" has to cancel the runnable for 1500, whose delay would have been 500,
        // and queue one for 4000.
        tracker.schedule(a, 4000L);
        tracker.schedule(new WorkSpec("b", "Worker"), 2000L);
        tracker.cancel("b");
        // An id that was never scheduled must not throw and must not change the pending runnables.
        tracker.cancel("unknown");

        assertEquals(1, pending.size());
        // Only a's second runnable is left, with a delay of 4000 − 1000 = 3000.
        assertEquals(Long.valueOf(3000L), pending.values().iterator().next());
        pending.keySet().iterator().next().run();
        // Running it hands spec "a" to the Scheduler, and only once.
        assertEquals(List.of("a"), scheduled);
    }
}
