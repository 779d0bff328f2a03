/*
 * Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit, not served by the
 * registries here). Only what the app uses: a ProgressBar that shows an indeterminate indicator;
 * callers hand it their Sprite through ProgressBar.setIndeterminateDrawable. The SpinKit XML style
 * attributes in the layouts are ignored.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
