package scan.state

/**
 * Defines a listener object interface for implementations
 * to display the current [ScanState].
 */
interface ScanStateListener {

    /**
     * Displays the new state. Invoked when the state updates.
     *
     * @param [newState] The new scan state.
     * @param [previous] The previous scan state.
     */
    fun displayState(newState: ScanState, previous: ScanState?)

    /**
     * A variable set to the previous scan state.
     */
    var scanStatePrevious: ScanState?

    /**
     * Sets the new [ScanState].
     * @param [newState] The new [ScanState].
     */
    fun setScanState(newState: ScanState)

    /**
     * Updates the state to the specified new [newState] if and only if
     * [newState] is different than the previous state, and the previous state is not
     * terminal.
     *
     * @param [newState] The new [ScanState].
     * @return Whether the state has been updated or not.
     *
     * @see [ScanState]
     * @see [scanStatePrevious]
     */
    fun updateScanState(newState: ScanState): Boolean {
        // A null previous state counts as not terminal, so the first state is always accepted.
        // Once a terminal state is stored, every later update is refused.
        if (newState != scanStatePrevious &&
            scanStatePrevious?.isTerminal() != true
        ) {
            setScanState(newState)
            // This runs before scanStatePrevious is overwritten so it receives the old state;
            // reordering would pass the new state twice.
            displayState(newState, scanStatePrevious)
            scanStatePrevious = newState
            return true
        }
        return false
    }
}
