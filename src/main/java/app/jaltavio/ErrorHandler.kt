package app.jaltavio

/**
 * Handles errors of a scan's analyzers and results.
 */
interface ErrorHandler {

    /** An analyzer failed; returns whether scanning should stop. */
    fun onAnalyzerError(t: Throwable): Boolean

    /** Handling a result failed; returns whether scanning should stop. */
    fun onResultError(t: Throwable): Boolean
}
