package model.metrics

import android.util.Log

/**
 * Records the outcome of each model load.
 */
object LoadMetrics {

    /** One load: which model, and whether it loaded. */
    data class Entry(
        val modelClass: String,
        val modelVersion: String,
        val frameworkVersion: Int,
        val success: Boolean
    )

    private val entries = mutableListOf<Entry>()

    @Synchronized
    fun record(modelClass: String, modelVersion: String, frameworkVersion: Int, success: Boolean) {
        entries += Entry(modelClass, modelVersion, frameworkVersion, success)
        Log.d("LoadMetrics", "load $modelClass $modelVersion ($frameworkVersion): $success")
    }

    /** The loads recorded so far, oldest first. */
    @Synchronized
    fun entries(): List<Entry> = entries.toList()
}
