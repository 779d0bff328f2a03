/*
 * Describes a model resource that may name an asset file; a null name makes hasAssetFile false,
 * and ResourceLoader then returns no buffer.
 */
package model.resource

/**
 * Creates a [ModelResource] using the specified [assetFileName].
 */
data class FetchedResource(
    override val modelClass: String,
    val modelFrameworkVersion: Int,
    override val modelVersion: String,
    private val modelHash: String?,
    private val modelHashAlgorithm: String?,
    private val assetFileName: String?
) : ModelResource(modelClass, modelFrameworkVersion, modelVersion, modelHash, modelHashAlgorithm) {

    /**
     * Computed once at construction, since assetFileName never changes.
     */
    private val hasAssetFile: Boolean = assetFileName != null

    override fun hasAssetFile(): Boolean = hasAssetFile

    fun assetFileName(): String? = assetFileName
}
