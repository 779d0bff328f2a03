/*
 * Tracks entry of a card number (PAN) as a chain of states. Each Payload.Pan goes to the current
 * state's handleInput, which returns the state to use next. The empty state waits for a non-empty
 * number. The typing state feeds numbers into a PanCounter and checks an attempt limit and two
 * timeouts. The complete state holds the chosen number. Callers must keep the returned state and
 * send the next payload to it.
 */
package app.alraro

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration
import model.resource.TimedSource
import counter.PanCounter
import payload.Payload

sealed class PanInputState(protected val source: TimeSource) : TimedSource(source) {
    abstract suspend fun handleInput(pan: Payload.Pan): PanInputState

    companion object {
        /**
         * The idle limit, counted from the last non-empty input; LONG_TIMEOUT is counted from
         * startMark.
         */
        val SHORT_TIMEOUT: Duration = 5.toDuration(DurationUnit.SECONDS)
        val LONG_TIMEOUT: Duration = 10.toDuration(DurationUnit.SECONDS)
    }

    class EmptyPanState(source: TimeSource) : PanInputState(source) {
        override suspend fun handleInput(pan: Payload.Pan): PanInputState {
            if (pan.number.isNullOrEmpty()) {
                return this
            }
            // The secondary constructor seeds a new PanCounter with this first number.
            return TypingPanState(source, pan.number)
        }
    }

    class TypingPanState private constructor(
        source: TimeSource,
        private val counter: PanCounter
    ) : PanInputState(source) {

        constructor(source: TimeSource, pan: String) : this(source, PanCounter(pan))

        /**
         * Set at construction and moved only when a non-empty number arrives, so empty payloads do
         * not extend the idle window.
         */
        private var lastInputMark = source.markNow()

        private fun getMostReadPan(): String = counter.result().second

        private fun getAttemptCount(): Int = counter.result().first

        private fun isShortTimeoutExceeded(): Boolean = lastInputMark.elapsedNow() > SHORT_TIMEOUT

        /**
         * Completes once the count in the first slot of counter.result() reaches 3.
         */
        private fun isRetryLimitReached(): Boolean = getAttemptCount() >= 3

        private fun isLongTimeoutExceeded(): Boolean = startMark.elapsedNow() > LONG_TIMEOUT

        // Feeds new input to the counter, then completes, resets on idle, or keeps typing.
        override suspend fun handleInput(pan: Payload.Pan): PanInputState {
            val number = pan.number
            if (!number.isNullOrEmpty()) {
                counter.process(number)
                lastInputMark = source.markNow()
            }

            // Read before deciding because a completing state carries the number.
            val mostReadPan = getMostReadPan()

            return when {
                // Completion is checked before the idle reset. For example, at 11 s since start
                // with 6 s idle, this returns CompletePanState, not EmptyPanState.
                isRetryLimitReached() || isLongTimeoutExceeded() -> CompletePanState(source, mostReadPan)
                // Returns a fresh empty state, so the counter's readings are discarded.
                isShortTimeoutExceeded() -> EmptyPanState(source)
                else -> this
            }
        }
    }

    class CompletePanState(source: TimeSource, val pan: String) : PanInputState(source) {
        /**
         * Once complete, further input has no effect.
         */
        override suspend fun handleInput(pan: Payload.Pan): PanInputState = this
    }
}
