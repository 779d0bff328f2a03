package model.resource

import android.content.Context
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Object that loads assets from disk.
 */
internal object AssetLoader {

    /**
     * Loads an asset from its [name].
     *
     * @param [context] The [Context].
     * @param [name] The asset file name from [FetchedResource.assetFileName].
     * @return A [ByteBuffer] containing the asset.
     */
    suspend fun loadAsset(context: Context, name: String): ByteBuffer =
        readAsset(context, name)

    /**
     * Maps the descriptor [stream] into a read only [ByteBuffer].
     *
     * @param [stream] The [FileInputStream].
     * @param [startOffset] The start offset of the stream.
     * @param [declaredLength] The declared length of the stream.
     * @return The [ByteBuffer].
     */
    fun mapStream(
        stream: FileInputStream,
        startOffset: Long,
        declaredLength: Long
    ): ByteBuffer = mapFile(stream, startOffset, declaredLength)

    /**
     * Opens an [Asset] file and returns a [ByteBuffer].
     *
     * @param [context] The [Context].
     * @param [name] The asset file name from [FetchedResource.assetFileName].
     * @return A [ByteBuffer] containing the asset.
     */
    private suspend fun readAsset(context: Context, name: String): ByteBuffer {
        // Opening and mapping run on the IO dispatcher, so a caller on the main thread is not
        // blocked.
        return withContext(Dispatchers.IO) {
            // openFd throws for compressed assets, and that exception reaches the caller. Both the
            // descriptor and the stream are closed after mapping, and the mapped buffer stays
            // valid after its channel closes.
            context.assets.openFd(name).use { fileDescriptor ->
                FileInputStream(fileDescriptor.fileDescriptor).use { stream ->
                    mapStream(stream, fileDescriptor.startOffset, fileDescriptor.declaredLength)
                }
            }
        }
    }

    /**
     * Maps [stream] into a read only [ByteBuffer].
     *
     * @param [stream] The [FileInputStream].
     * @param [offset] The start offset of the file.
     * @param [length] The declared length of the file.
     * @return The [ByteBuffer].
     */
    private fun mapFile(stream: FileInputStream, offset: Long, length: Long): ByteBuffer {
        val channel = stream.channel
        // The asset lies at startOffset inside a larger file, so only declaredLength bytes are
        // mapped from there. For example, offset 4096 with length 1000 maps bytes 4096 to 5095 as
        // a read-only buffer.
        return channel.map(FileChannel.MapMode.READ_ONLY, offset, length)
    }
}
