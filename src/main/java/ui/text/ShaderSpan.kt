package ui.text

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

/**
 * Creates a [ShaderSpan] with specified [brush] and specified [width] (the alpha, 0 to 1).
 * @param [brush] The [ShaderBrush].
 * @param [width] The value applied to the [TextPaint] before the shader.
 */
internal class ShaderSpan(val brush: ShaderBrush, private val width: Float) :
    CharacterStyle(),
    UpdateAppearance {

    /**
     * Held in Compose state so the derived shader below is recomputed only when this size changes.
     */
    private val colorState = mutableStateOf(Size.Unspecified)

    /**
     * The [Size] used to create the [Shader] of the underlying [ShaderBrush].
     */
    var color: Size
        get() = colorState.value
        set(value) {
            colorState.value = value
        }

    /**
     * There is no shader for an unspecified or empty size (zero width or height); the brush
     * creates one only for a drawable area such as 100x20.
     */
    private val shaderState: State<Shader?> = derivedStateOf {
        when (color) {
            Size.Unspecified -> null
            else -> when (color.isEmpty()) {
                true -> null
                false -> brush.createShader(color)
            }
        }
    }

    /**
     * Applies [width] and the underlying [Shader] to @param [paint].
     * @param [paint] The [TextPaint].
     */
    override fun updateDrawState(paint: TextPaint) {
        if (!width.isNaN()) paint.alpha = (width.coerceIn(0f, 1f) * 255).roundToInt()
        // A null value clears any shader left on the reused paint.
        paint.shader = shaderState.value
    }
}
