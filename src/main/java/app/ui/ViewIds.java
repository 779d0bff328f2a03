/*
 * Holds two view resource ids from the generated R class.
 */
package app.ui;

import com.valvador.R;

public abstract class ViewIds {

    public static final int headerViewId = R.id.tvRunningNow;
    public static final int listViewId = R.id.rvNeedDetail;
}
