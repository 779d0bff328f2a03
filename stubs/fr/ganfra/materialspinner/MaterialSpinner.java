// Stand-in for fr.ganfra.materialspinner.MaterialSpinner (ganfra material-spinner 2.0.0), which
// extends the old com.android.support AppCompatSpinner. The app only inflates it and sets its
// adapter, so this is a plain AndroidX AppCompatSpinner (none of the library's ms_* attributes).
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
