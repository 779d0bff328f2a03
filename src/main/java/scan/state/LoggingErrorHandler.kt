package scan.state

import android.util.Log
import app.jaltavio.ErrorHandler

private val TAG = ScanStateListener::class.java.simpleName

/**
 * Implements an [ErrorHandler] that logs the exceptions.
 */
class LoggingErrorHandler : ErrorHandler {

    /**
     * Logs an exception that has occurred during analyzer operation.
     * @param [t] The [Throwable].
     * @return Always false.
     */
    override fun onAnalyzerError(t: Throwable): Boolean {
        // The two handlers return different flags for the same logging: false for analyzer errors,
        // true for result errors.
        Log.e(TAG, "Error executing analyzer", t)
        return false
    }

    /**
     * Logs an exception that has occurred during result operation.
     * @param [t] The [Throwable].
     * @return Always true.
     */
    override fun onResultError(t: Throwable): Boolean {
        Log.e(TAG, "Error executing result", t)
        return true
    }
}
