package scan.state

/**
 * A state of a scan; once a terminal state is reached the scan's state no longer changes.
 *
 * @param [isFinal] Whether this state is terminal.
 */
abstract class ScanState(private val isFinal: Boolean) {

    fun isTerminal(): Boolean = isFinal
}
