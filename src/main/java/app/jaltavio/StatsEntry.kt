package app.jaltavio

import kotlin.time.ComparableTimeMark
import kotlin.time.Duration

/**
 * Stats of one name and result: how many runs, the first run's mark, the time since it, and the
 * total, shortest and longest run.
 */
data class StatsEntry(
    val count: Int,
    val mark: ComparableTimeMark,
    val sinceFirst: Duration,
    val total: Duration,
    val min: Duration,
    val max: Duration
)
