/*
 * Stand-in for com.github.ybq.android.spinkit.sprite.Sprite (Android-SpinKit, not served by the
 * registries here): the base of SpinKit's animated drawables. It keeps an animation clock running
 * while started (ProgressBar starts an Animatable indeterminate drawable when it is shown);
 * subclasses draw the current frame from getProgress().
 */
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class Sprite extends Drawable implements Animatable {

    private static final long FRAME_MS = 16;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                invalidateSelf();
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            }
        }
    };

    private boolean running;
    private long startTime;
    private int alpha = 255;
    private int color = Color.WHITE;
    private ColorFilter colorFilter;

    /** Length of one animation cycle in milliseconds. */
    protected long getDuration() {
        return 1400;
    }

    /** Where the animation is in its cycle, from 0 (inclusive) to 1 (exclusive). */
    protected float getProgress() {
        if (!running) return 0f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        return (elapsed % getDuration()) / (float) getDuration();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        nextFrame.run();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart || changed) {
            stop();
            start();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
