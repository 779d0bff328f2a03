package model.resource

/**
 * The model resource supplied by some framework.
 *
 * @param storedModelClass the unique model functional class used by this model
 * @param storedModelFrameworkVersion the version of the model that's compatible with this framework
 * @param storedModelVersion the version of this model
 * @param storedModelHash the hash code of the model
 * @param storedModelHashAlgorithm the algorithm for computing hash code of the model
 */
sealed class ModelResource(
    private val storedModelClass: String,
    private val storedModelFrameworkVersion: Int,
    private val storedModelVersion: String,
    private val storedModelHash: String?,
    private val storedModelHashAlgorithm: String?
) {

    /**
     * Subclasses expose class and version publicly, while the constructor copies stay private.
     */
    abstract val modelClass: String

    abstract val modelVersion: String

    abstract fun hasAssetFile(): Boolean

    /**
     * The empty companion lets extension functions be declared on ModelResource.Companion.
     */
    companion object
}
