/*
 * Shows a three-column grid of selectable options and closes when the done button is clicked.
 * onCreate inflates the layout, bindViews looks up the RecyclerView, and loadCuisines then builds
 * the options and wires the adapter, grid layout manager, spacing decoration and animator onto
 * that view. bindViews must run before loadCuisines, because loadCuisines dereferences the
 * recyclerView field that bindViews sets. The activity passes itself to the adapter twice, once as
 * a context and once as the CouponListener it implements. The inner GridSpacingItemDecoration
 * computes per-cell insets from the column index so that every gap in the grid comes out the same
 * width.
 */
package com.valvador.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.SelectableOption;

import java.util.ArrayList;
import java.util.List;

import app.adapters.FavoriteAdapter;

import listeners.CouponListener;

public class FilterActivity extends AppCompatActivity implements CouponListener {
    /**
     * Created in loadCuisines; stays null until onCreate has run.
     */
    private FavoriteAdapter adapter;

    /**
     * Set by bindViews and used by loadCuisines.
     */
    private RecyclerView recyclerView;


    /**
     * dp is scaled by screen density and rounded to the nearest pixel; for example, 10 dp at
     * density 3.0 gives 30 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }


    private void bindViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_cuisines);
    }

    private void loadCuisines() {
        // Builds sixteen entries in a raw List, all with the same arguments, and hands the list to
        // the adapter.
        List arrayList = new ArrayList();
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        arrayList.add(new SelectableOption("American", "ic_american", false, ""));
        this.adapter = new FavoriteAdapter(arrayList, this, this);
        // The span count of 3 must match the one given to the decoration below, or the column it
        // computes will not match the real column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is 10 dp converted to pixels, with includeEdge on so the outer border also gets
        // a gap.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    public void onClick(View view) {
        // Clicks from any other view are ignored.
        if (view.getId() == R.id.btn_done) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filter);
        bindViews();
        loadCuisines();
    }

    // Even spacing between grid cells; with includeEdge the outer edges get spacing as well.
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int position = recyclerView.getChildAdapterPosition(view);
            // Column is taken from the adapter position, which assumes every item spans one cell;
            // for example, position 7 with 3 spans is column 1.
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // With spacing 30 and 3 columns, the insets are left 30 and right 10 for column 0,
                // 20 and 20 for column 1, and 10 and 30 for column 2, so every inner gap sums to
                // 30 and both edges get 30.
                rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only the first row gets a top inset, and every item gets a bottom inset, so the
                // gap between rows is a single spacing.
                if (position < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            // Without edges, spacing 30 over 3 columns gives left 0 and right 20 for column 0, 10
            // and 10 for column 1, and 20 and 0 for column 2, so inner gaps are 30 and the outer
            // edges are 0.
            rect.left = (this.spacing * column) / this.spanCount;
            rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            // Rows after the first get a top inset and no row gets a bottom inset, so there is no
            // gap above the first row or below the last.
            if (position >= this.spanCount) {
                rect.top = this.spacing;
            }
        }
    }
}
