/*
 * Delays handing a WorkSpec to a Scheduler until a given time and keeps at most one pending
 * runnable per work id in a map. schedule first cancels any runnable already waiting for that id,
 * then posts a new one through the RunnableScheduler, while cancel removes and cancels it. The
 * delay is measured against the supplied TimeSource rather than the system clock.
 */
package app.scheduling;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

import workruntime.TimeSource;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final Scheduler scheduler;

    private final RunnableScheduler runnableScheduler;

    private final TimeSource clock;
    /**
     * Keyed by WorkSpec id. An entry stays after its runnable has run, until the same id is
     * scheduled again or cancelled.
     */
    private final Map<String, Runnable> runnables = new HashMap<>();

    public DelayedWorkTracker(Scheduler scheduler, RunnableScheduler runnableScheduler, TimeSource clock) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
    }

    public void schedule(final WorkSpec workSpec, long runAt) {
        Runnable runnable = this.runnables.remove(workSpec.id);
        if (runnable != null) {
            this.runnableScheduler.cancel(runnable);
        }
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + workSpec.id);
                DelayedWorkTracker.this.scheduler.schedule(workSpec);
            }
        };
        this.runnables.put(workSpec.id, runnable2);
        // The delay is the requested run time minus the clock's current time.
        this.runnableScheduler.scheduleWithDelay(runAt - this.clock.currentTimeMillis(), runnable2);
    }

    public void cancel(String workId) {
        Runnable runnable = this.runnables.remove(workId);
        if (runnable != null) {
            this.runnableScheduler.cancel(runnable);
        }
    }
}
