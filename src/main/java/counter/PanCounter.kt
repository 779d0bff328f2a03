package counter

/**
 * Counts how often each card number (PAN) has been read, starting with [pan] read once.
 */
class PanCounter(pan: String) {
    private val counts = linkedMapOf(pan to 1)

    /** Counts one more reading of [pan]. */
    fun process(pan: String) {
        counts[pan] = (counts[pan] ?: 0) + 1
    }

    /** The number read most often, with its count; on a tie, the one read first. */
    fun result(): Pair<Int, String> {
        val best = counts.entries.maxByOrNull { it.value }!!
        return best.value to best.key
    }
}
