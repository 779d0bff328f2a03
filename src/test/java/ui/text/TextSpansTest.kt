package ui.text

import android.graphics.Paint
import android.text.SpannableString
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import app.icons.InfoIcon
import app.locale.toLocale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextSpansTest {

    @Test
    fun spansAppliedToTextStyleThePaint() {
        val text = SpannableString("Info")
        text.setSpan(StrokeSpan(Stroke(width = 4f, cap = StrokeCap.Round, join = StrokeJoin.Bevel,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 2f)))), 0, 4, 0)
        val shader = ShaderSpan(Brush.linearGradient(listOf(Color.Red, Color.Blue)) as ShaderBrush, 0.5f)
        text.setSpan(shader, 0, 2, 0)

        val paint = TextPaint()
        text.getSpans(0, 1, android.text.style.CharacterStyle::class.java).forEach { it.updateDrawState(paint) }
        assertEquals(Paint.Style.STROKE, paint.style)
        assertEquals(4f, paint.strokeWidth, 0f)
        assertEquals(Paint.Cap.ROUND, paint.strokeCap)
        assertEquals(Paint.Join.BEVEL, paint.strokeJoin)
        assertNotNull(paint.pathEffect)
        assertEquals(128, paint.alpha)
        assertNull(paint.shader)

        shader.color = Size(100f, 20f)
        shader.updateDrawState(paint)
        assertNotNull(paint.shader)
    }

    @Test
    fun infoIconAndLocale() {
        assertEquals("Outlined.Info", InfoIcon.InfoIcon.name)
        assertSame(InfoIcon.InfoIcon, InfoIcon.InfoIcon)
        assertEquals(java.util.Locale.CANADA_FRENCH, androidx.compose.ui.text.intl.Locale("fr-CA").toLocale())
    }
}
