/*
 * Turns a Compose DrawStyle into Android TextPaint settings so that spanned text is drawn filled
 * or stroked. Fill only sets the paint style; Stroke also copies its width, miter, join, cap and
 * path effect, using local mappings from Compose to Android enums.
 */
package ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Creates a [CharacterStyle] that applies the specified draw [style].
 *
 * @param [style] The draw style.
 */
internal class StrokeSpan(private val style: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * Maps Compose stroke caps to Android caps; any unmatched value falls back to BUTT.
     */
    private fun StrokeCap.toCap(): Paint.Cap = when {
        this == StrokeCap.Butt -> Paint.Cap.BUTT
        this == StrokeCap.Round -> Paint.Cap.ROUND
        this == StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Maps Compose joins to Android joins; any unmatched value falls back to MITER.
     */
    private fun StrokeJoin.toJoin(): Paint.Join = when {
        this == StrokeJoin.Miter -> Paint.Join.MITER
        this == StrokeJoin.Round -> Paint.Join.ROUND
        this == StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    /**
     * Applies [style] to @param [paint].
     * @param [paint] The target [TextPaint].
     */
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is skipped, and a DrawStyle that is neither Fill nor Stroke leaves the
        // paint unchanged.
        paint?.also {
            when (style) {
                Fill -> paint.style = Paint.Style.FILL
                is Stroke -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.width
                    paint.strokeMiter = style.miter
                    paint.strokeJoin = style.join.toJoin()
                    paint.strokeCap = style.cap.toCap()
                    // The path effect of the stroke, if any, is applied to the paint.
                    if (style.pathEffect == null) {
                        // Setting null removes any path effect the paint already holds.
                        paint.pathEffect = null
                    } else {
                        paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
                    }
                }
            }
        }
    }
}
