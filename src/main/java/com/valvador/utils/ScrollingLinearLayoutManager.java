/*
 * Makes a RecyclerView smooth scroll last a set time instead of moving at the default speed.
 * smoothScrollToPosition estimates the pixel distance from the first visible child's height and
 * position, then starts a DurationSmoothScroller that gives each step of dx pixels its
 * proportional share of the duration.
 */
package com.valvador.utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingLinearLayoutManager extends LinearLayoutManager   {
    private int duration;

    /**
     * @param duration time in milliseconds that a smooth scroll takes over its whole distance
     */
    protected ScrollingLinearLayoutManager(int duration){
        // LinearLayoutManager does not use the context in this constructor, so null gives the
        // default vertical, non-reversed layout.
        super(null);
        this.duration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
       // Needs at least one attached child; the estimate assumes every row is as tall as this
       // first one.
       View firstVisibleItem = recyclerView.getChildAt(0);
            int itemHeight = firstVisibleItem.getHeight();
            int currentPosition = recyclerView.getChildLayoutPosition(firstVisibleItem);
            // For example, first visible position 2, target 7 and rows 100 px tall give |2-7|*100
            // = 500 px.
            int distanceInPixels = Math.abs((currentPosition - position) * itemHeight);
            // Already on the target row: scroll only by the first child's offset
            if (distanceInPixels == 0) {
                distanceInPixels = (int) Math.abs(firstVisibleItem.getY());
    }
            DurationSmoothScroller smoothScroller = new DurationSmoothScroller(
            recyclerView.getContext(), distanceInPixels, duration);
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);

}
    private class DurationSmoothScroller extends LinearSmoothScroller {

        private final float distance;
        private final float duration;

        public DurationSmoothScroller(Context context, int distance, int duration) {
            super(context);
            this.distance = distance;
            this.duration = duration;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Share of the whole duration matching the share of the whole distance
        @Override
        protected int calculateTimeForScrolling(int dx) {
            // With distance 500 and duration 1000, a step of dx 50 gives 0.1 and so 100 ms.
            float proportion = (float) dx / distance;
            return (int) (duration * proportion);
        }

    }

}
