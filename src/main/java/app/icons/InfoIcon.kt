/*
 * Defines a 24 by 24 outlined info icon as a Compose ImageVector, exposed as an extension property
 * on the InfoIcon object. The first read builds the vector from a single black-filled path and
 * stores it in infoOutlined. Later reads return that stored instance instead of rebuilding.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * The icon set [InfoIcon] (the property below) belongs to.
 */
object InfoIcon

// Built once on first access, then reused.
private var infoOutlined: ImageVector? = null

val app.icons.InfoIcon.InfoIcon: ImageVector
    get() {
        // Once infoOutlined has been assigned by the also block at the end of the build, this
        // returns the stored instance.
        if (infoOutlined != null) {
            return infoOutlined!!
        }
        // The arguments left out (tint colour, blend mode, mirroring) take their defaults.
        return ImageVector.Builder(
            "Outlined.Info",
            Dp(24.0f),
            Dp(24.0f),
            24.0f,
            24.0f
        ).apply {
            // Adds one path with a black fill at full alpha. The stroke is null, so no outline is
            // drawn, and the cap, join and miter arguments have no visible effect.
            addPath(
                PathBuilder().apply {
                    // Makes a 2 by 2 square from (11,7) to (13,9), which is the dot of the "i".
                    moveTo(11.0f, 7.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(2.0f)
                    horizontalLineToRelative(-2.0f)
                    close()
                    // Makes a bar from (11,11) to (13,17), 2 wide and 6 tall, which is the stem of
                    // the "i".
                    moveTo(11.0f, 11.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(6.0f)
                    horizontalLineToRelative(-2.0f)
                    close()
                    // Draws an outer circle of radius 10 centred at (12,12) as four quarter arcs;
                    // each reflective curve mirrors the previous control point.
                    moveTo(12.0f, 2.0f)
                    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    close()
                    // Draws an inner circle of radius 8 starting from its bottom point at (12,20),
                    // which sets the ring's inner edge.
                    moveTo(12.0f, 20.0f)
                    curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                    reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                    reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                    close()
                }.getNodes(),
                DefaultFillType,
                "",
                SolidColor(Color.Black),
                1.0f,
                null,
                1.0f,
                1.0f,
                StrokeCap.Butt,
                StrokeJoin.Bevel,
                1.0f
            )
        }.build().also { infoOutlined = it }
    }
