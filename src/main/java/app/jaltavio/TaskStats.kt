/*
 * Holds one recorded task completion: start mark, measured duration, result.
 */
package app.jaltavio

import kotlin.time.ComparableTimeMark
import kotlin.time.Duration

data class TaskStats(
    val started: ComparableTimeMark,
    val duration: Duration,
    val result: String?
)
