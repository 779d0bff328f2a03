package model.resource

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import model.metrics.LoadMetrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceLoaderTest {
    private val loader = ResourceLoader(ApplicationProvider.getApplicationContext())

    private fun resource(asset: String?) = FetchedResource("info", 2, "1.0", null, null, asset)

    @Test
    fun loadsTheAssetAndRecordsSuccess() = runBlocking {
        val buffer = loader.load(resource("info_model.bin"))!!
        val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
        assertEquals("VALVADOR-MODEL-1", String(bytes))
        assertEquals(LoadMetrics.Entry("info", "1.0", 2, true), LoadMetrics.entries().last())
    }

    @Test
    fun missingOrUnnamedAssetGivesNullAndRecordsFailure() = runBlocking {
        assertNull(loader.load(resource("no_such_model.bin")))
        assertEquals(false, LoadMetrics.entries().last().success)
        assertNull(loader.load(resource(null)))
        assertEquals(false, LoadMetrics.entries().last().success)
    }
}
