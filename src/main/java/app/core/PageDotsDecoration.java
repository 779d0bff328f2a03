/*
 * Draws a row of page dots centred along the bottom of a horizontal RecyclerView and marks the dot
 * of the first visible item in red. getItemOffsets gives every item a bottom offset, and
 * onDrawOver paints in that strip after the children: first a grey dot per adapter item, then the
 * highlight. The layout manager must be a LinearLayoutManager, since onDrawOver casts to it.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageDotsDecoration extends RecyclerView.ItemDecoration {

    private static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;

    private final Paint paint;
    private final Interpolator interpolator;
    private final float dotSize;
    private final float dotGap;
    private final float dotStrokeWidth;
    private final int bottomOffset;
    private int activeColor = 0x727272;
    private int inactiveColor = 0xF44336;
    public PageDotsDecoration() {
        // Sizes are dp multiplied by the system display density; at density 2 this gives a 16px
        // offset, a 32px dot slot, a 4px gap and a 4px stroke.
        bottomOffset = (int) (8 * displayDensity);
        dotStrokeWidth = 2 * displayDensity;
        dotSize = 16 * displayDensity;
        dotGap = 2 * displayDensity;
        interpolator = new AccelerateDecelerateInterpolator();
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dotStrokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int count = parent.getAdapter().getItemCount();

        float width = dotSize * count;
        // Row width is count slots plus count-1 gaps, and max keeps an empty adapter at zero
        // width. At density 2 with 3 items: 3*32 + 2*4 = 104, so on a 400px-wide list xStart is
        // 148.
        width += Math.max(0, count - 1) * dotGap;

        float xStart = (parent.getWidth() - width) / 2f;
        float dotPosition = parent.getHeight() - bottomOffset / 1f;


        // draw all dots
        drawDots(c, xStart, dotPosition, count);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Returns -1 when no item is visible, and then only the grey dots are drawn.
        int activePosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (activePosition == -1) {
            return;
        }

        // find offset of active position
        View activeChild = linearLayoutManager.findViewByPosition(activePosition);
        // Example: left -150 on a 300px child gives 0.5 before the accelerate-decelerate curve is
        // applied.
        int left = activeChild.getLeft();
        int width1 = activeChild.getWidth();

        // swipe offset of the active item as a fraction of its width
        float progress = interpolator.getInterpolation(left * -1 / (float) width1);

        drawSelectedDot(c, xStart, dotPosition, activePosition, progress, count);
    }

    private void drawSelectedDot(Canvas canvas, float xStart, float yPosition, int position, float progress,
                                 int itemCount) {
        paint.setColor(0xFFFF0000);
        float itemPosition = dotSize + dotGap;

        // at rest and while scrolling, the highlighted dot covers the current page's dot
        if (progress == 0) {
            canvas.drawCircle(xStart + dotSize + position * itemPosition, yPosition, itemPosition / 6, paint);
        } else {
            canvas.drawCircle(xStart + position * itemPosition + dotSize, yPosition, itemPosition / 6, paint);
        }
    }

    private void drawDots(Canvas canvas, float xStart, float yPosition, int itemCount) {
        paint.setColor(0xFF888888);
        float itemPosition = dotSize + dotGap;
        // draw all dots
        for (int i = 0; i < itemCount; i++) {
            // Each centre sits dotSize past its slot start with radius (dotSize+dotGap)/6;
            // continuing the example, centres are 180, 216 and 252 with radius 6.
            canvas.drawCircle(xStart + dotSize, yPosition, itemPosition / 6, paint);
            xStart += itemPosition;
        }
    }

}
