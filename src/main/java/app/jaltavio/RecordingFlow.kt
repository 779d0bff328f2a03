package app.jaltavio

import kotlin.time.ComparableTimeMark

/**
 * Records one run that started at a mark and ended with a result, into [TaskTracker].
 */
class RecordingFlow(private val recorder: suspend (ComparableTimeMark, String?) -> Unit) {

    /** Records a run started at [started] that ended now with [result]. */
    suspend fun record(started: ComparableTimeMark, result: String?) = recorder(started, result)
}
