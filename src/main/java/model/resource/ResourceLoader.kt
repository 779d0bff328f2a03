package model.resource

import android.content.Context
import android.util.Log
import java.nio.ByteBuffer
import model.metrics.LoadMetrics

private val tag = LoaderLogger::class.java.simpleName

/**
 * A class to load a [FetchedResource].
 *
 * @param context The Android [Context].
 */
internal class ResourceLoader(private val context: Context) {

    /**
     * Returns a resource.
     */
    suspend fun load(resource: ModelResource): ByteBuffer? = when (resource) {
        is FetchedResource -> loadBuffer(resource)
    }

    /**
     * Returns the resource buffer supporting [Asset] resources.
     *
     * @param [resource] The [FetchedResource].
     * @return The [ByteBuffer].
     */
    private suspend fun loadBuffer(resource: FetchedResource): ByteBuffer? {
        // Check for an asset file
        val assetFileName = resource.assetFileName()
        // Every path records exactly one metric: false when there is no asset name or loading
        // fails, and true only after the asset is mapped.
        return when (assetFileName) {
            null -> {
                LoadMetrics.record(
                    resource.modelClass, resource.modelVersion,
                    resource.modelFrameworkVersion, false
                )
                null
            }

            else -> try {
                // Any Throwable raised while opening or mapping is logged and turned into a null
                // result instead of being propagated.
                val buffer = AssetLoader.loadAsset(context, assetFileName)
                LoadMetrics.record(
                    resource.modelClass, resource.modelVersion,
                    resource.modelFrameworkVersion, true
                )
                buffer
            } catch (e: Throwable) {
                Log.e(tag, "Failed to load resource", e)
                // The failure metric is recorded while null is still the value returned.
                null.also {
                    LoadMetrics.record(
                        resource.modelClass, resource.modelVersion,
                        resource.modelFrameworkVersion, false
                    )
                }
            }
        }
    }
}
