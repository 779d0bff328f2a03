/*
 * Collects timing results per name for the whole process. recordStats folds each completion into a
 * summary per name and result, and recordTask keeps every completion in order. renewRunId clears
 * both stores and issues a new run ID. Each map has its own coroutine Mutex. Public reads block
 * the caller through runBlocking, while the recording lambdas suspend inside their lock.
 */
package app.jaltavio

import java.util.UUID
import kotlin.time.ComparableTimeMark
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TaskTracker {
    /**
     * Fixed for the process lifetime, unlike runId, which renewRunId replaces.
     */
    val sessionId = UUID.randomUUID().toString()

    /**
     * Stays null until renewRunId is first called.
     */
    var runId: String? = null
        private set

    private val className = TaskTracker::class.java.simpleName

    private val pages = mutableMapOf<String, MutableMap<String, StatsEntry>>()
    private val tasks = mutableMapOf<String, List<TaskStats>>()
    private val stats = mutableMapOf<String, MutableMap<String, StatsEntry>>()
    private val pagesLock = Mutex()
    private val statsLock = Mutex()
    private val sessionLock = Mutex()
    private val taskLock = Mutex()

    /**
     * Clears tasks and stats in parallel, each under its own lock, and returns only after both
     * joins; pages is not touched.
     */
    private suspend fun clearAllAsync() = coroutineScope {
        val clearTasks = launch { taskLock.withLock { tasks.clear() } }
        val clearStats = launch { statsLock.withLock { stats.clear() } }
        clearTasks.join(); clearStats.join()
    }

    @JvmStatic
    fun snapshot(): Map<String, Map<String, StatsEntry>> = runBlocking {
        // Locks are taken stats first, then pages. For a name in both maps, the pages entry wins,
        // since Map.plus keeps the right operand.
        statsLock.withLock {
            pagesLock.withLock {
                (stats + pages).mapValues { (_, v) -> v.toMap() }
            }
        }
    }

    @JvmStatic
    fun snapshotTasks(): Map<String, List<TaskStats>> = runBlocking {
        taskLock.withLock {
            // Lists are replaced, never mutated, in recordTask, so this shallow copy stays stable.
            tasks.toMap()
        }
    }

    fun renewRunId() = runBlocking {
        sessionLock.withLock {
            // The clear finishes before the new ID is set, and sessionLock keeps two renewals from
            // interleaving.
            clearAllAsync()

            runId = UUID.randomUUID().toString()
        }
    }

    fun recordStats(name: String) = RecordingFlow {
        m: ComparableTimeMark, result: String? ->
        statsLock.withLock {
            // A null result shares the "null" bucket with a literal "null" string.
            val r = result ?: "null"
            val byName = stats.getOrPut(name) { mutableMapOf() }
            val elapsed = m.elapsedNow()
            // Example: elapsed times of 2ms then 5ms give count 2, total 7ms, min 2ms, max 5ms.
            // The first mark is kept, and the third field becomes the time since it.
            byName[r]?.let { e ->
                byName[r] = StatsEntry(
                    e.count + 1,
                    e.mark,
                    e.mark.elapsedNow(),
                    e.total + elapsed,
                    minOf(e.min, elapsed),
                    maxOf(e.max, elapsed)
                )
            } ?: run {
                byName[r] = StatsEntry(
                    1, m, elapsed, elapsed, elapsed, elapsed
                )
            }
        }
    }

    fun recordTask(name: String) = RecordingFlow {
        m: ComparableTimeMark, result: String? ->
        taskLock.withLock {
            // Appends by building a new list.
            tasks[name]?.takeIf { it.isNotEmpty() }?.let { e ->
                tasks[name] = e + TaskStats(m, m.elapsedNow(), result)
            } ?: run {
                tasks[name] = listOf(TaskStats(m, m.elapsedNow(), result))
            }
        }
    }


}
