/*
 * Tests the recording and clearing of TaskTracker. recordStats groups runs by name and then by
 * result, with count, first mark and min, max and total times. recordTask keeps every record in
 * order. renewRunId clears both snapshots.
 */
package app.jaltavio

import kotlin.time.TimeSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskTrackerTest {

    @Test
    fun snapshotHoldsTheRecordedRuns() = runBlocking {
        // Clears whatever earlier tests recorded, so the counts below start from zero.
        TaskTracker.renewRunId()
        val first = TimeSource.Monotonic.markNow()
        TaskTracker.recordStats("load").record(first, "ok")
        TaskTracker.recordStats("load").record(TimeSource.Monotonic.markNow(), "ok")
        TaskTracker.recordStats("load").record(TimeSource.Monotonic.markNow(), null)
        TaskTracker.recordTask("scan").record(first, "4242")
        TaskTracker.recordTask("scan").record(first, null)

        // The two "ok" runs share one entry. Its count is 2 and its mark stays the first run's
        // mark, even though the second run recorded a later one.
        val ok = TaskTracker.snapshot().getValue("load").getValue("ok")
        assertEquals(2, ok.count)
        assertEquals(first, ok.mark)
        assertTrue(ok.min <= ok.max && ok.max <= ok.total)
        // A null result is grouped under the key "null".
        assertEquals(1, TaskTracker.snapshot().getValue("load").getValue("null").count)
        // Task records are not grouped: both results come back in recording order, null included.
        assertEquals(listOf("4242", null), TaskTracker.snapshotTasks().getValue("scan").map { it.result })

        TaskTracker.renewRunId()
        assertTrue(TaskTracker.snapshot().isEmpty() && TaskTracker.snapshotTasks().isEmpty())
    }
}
