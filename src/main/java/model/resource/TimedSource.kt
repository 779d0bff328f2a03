package model.resource

import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * An object that marks the time of its creation using [timeSource].
 *
 * @param [timeSource] The [TimeSource].
 */
abstract class TimedSource(val timeSource: TimeSource) {

    /**
     * Marked once during construction, so elapsed time counts from object creation.
     */
    protected open val startMark: TimeMark = timeSource.markNow()
}
