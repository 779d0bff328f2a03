package loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * The app's loading indicator for SpinKitView: three dots in a row that grow and shrink one
 * after the other.
 */
public class LoadingDrawable extends Sprite {

    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) return;
        float cell = bounds.width() / (float) DOTS;
        float maxRadius = Math.min(cell, bounds.height()) / 2f;
        float cy = bounds.exactCenterY();
        paint.setColor(getColor());
        paint.setAlpha(getAlpha());
        paint.setColorFilter(getColorFilter());
        float progress = getProgress();
        for (int i = 0; i < DOTS; i++) {
            // each dot runs 1/6 of a cycle behind the one before it
            float phase = (progress - i / 6f + 1f) % 1f;
            float scale = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
            float cx = bounds.left + cell * i + cell / 2f;
            canvas.drawCircle(cx, cy, maxRadius * (0.2f + 0.8f * scale), paint);
        }
    }
}
