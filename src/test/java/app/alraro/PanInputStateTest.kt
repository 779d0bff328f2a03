/*
 * Unit tests for PanInputState and ScanStateListener. The PAN tests drive PanInputState with a
 * TestTimeSource, so idle gaps and timeouts are simulated by advancing the clock rather than by
 * waiting. Each test moves a state machine forward and checks the class of the state returned:
 * EmptyPanState, TypingPanState or CompletePanState. The scan test records every displayState
 * call, to check which updates updateScanState accepts and which it refuses.
 */
package app.alraro

import kotlin.time.Duration.Companion.seconds
import kotlin.time.TestTimeSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import payload.Payload
import scan.state.ScanState
import scan.state.ScanStateListener

class PanInputStateTest {
    /**
     * JUnit builds a new test instance for each test, so every test starts with its own clock at
     * zero.
     */
    private val time = TestTimeSource()

    @Test
    fun typedCardNumberCompletesOnTheThirdReading() = runBlocking {
        val empty = PanInputState.EmptyPanState(time)
        // A reading with no number leaves the empty state as it is: the very same object comes
        // back.
        assertSame(empty, empty.handleInput(Payload.Pan(null)))
        var state: PanInputState = empty.handleInput(Payload.Pan("4242424242424242"))
        assertTrue(state is PanInputState.TypingPanState)
        // A different number in between does not restart the count. The count for "4242…" reaches
        // two on the next line, and the third reading completes.
        state = state.handleInput(Payload.Pan("4000056655665556"))
        state = state.handleInput(Payload.Pan("4242424242424242"))
        assertTrue(state is PanInputState.TypingPanState)
        state = state.handleInput(Payload.Pan("4242424242424242"))
        assertEquals("4242424242424242", (state as PanInputState.CompletePanState).pan)
        // A completed state ignores further readings and returns itself.
        assertSame(state, state.handleInput(Payload.Pan("5555555555554444")))
    }

    @Test
    fun idleGapResetsAndLongTimeoutCompletesWithTheMostReadNumber() = runBlocking {
        val idle = PanInputState.EmptyPanState(time).handleInput(Payload.Pan("4242424242424242"))
        // Six seconds without input pass before the next, empty, reading. The state then falls
        // back to empty instead of keeping the one reading it had.
        time += 6.seconds
        assertTrue(idle.handleInput(Payload.Pan("")) is PanInputState.EmptyPanState)
        val typing = PanInputState.EmptyPanState(time).handleInput(Payload.Pan("4242424242424242"))
        // Eleven seconds after a single reading, an empty reading completes the input with the
        // number read most often, even though it was read only once.
        time += 11.seconds
        val done = typing.handleInput(Payload.Pan(""))
        assertEquals("4242424242424242", (done as PanInputState.CompletePanState).pan)
    }

    @Test
    fun scanStateStopsChangingAfterATerminalState() {
        val scanning = object : ScanState(false) {}
        // Built with true, the state the test name calls terminal. Scanning is built with false.
        val found = object : ScanState(true) {}
        val shown = mutableListOf<Pair<ScanState, ScanState?>>()
        val listener = object : ScanStateListener {
            override var scanStatePrevious: ScanState? = null
            override fun setScanState(newState: ScanState) = Unit
            override fun displayState(newState: ScanState, previous: ScanState?) {
                shown += newState to previous
            }
        }
        assertTrue(listener.updateScanState(scanning))
        // Repeating the current state is refused and is not displayed.
        assertEquals(false, listener.updateScanState(scanning))
        assertTrue(listener.updateScanState(found))
        // Once found is reached, a later state is refused too.
        assertEquals(false, listener.updateScanState(scanning))
        // Only the two accepted updates are displayed, each with the state that came before it;
        // the first has no previous state.
        assertEquals(listOf(scanning to null, found to scanning), shown)
    }
}
