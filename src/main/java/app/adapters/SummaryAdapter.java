/*
 * Shows a price breakdown as rows of PriceDetail key and value text, one row per list entry, each
 * inflated from summary_item. The adapter offers no method to change the list after construction.
 * Rows are plain text and have no click handling.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.PreferenceStore;

import com.valvador.R;
import com.valvador.objects.PriceDetail;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    PreferenceStore preferenceStore;

    public SummaryAdapter(List items, Context context) {
        this.items = items;
        this.context = context;



        preferenceStore = new PreferenceStore(context);
    }

    /**
     * Each entry's meta key and meta value are shown as returned, with no formatting.
     */
    public void bindItem(SummaryViewHolder holder, final int position) {
        final PriceDetail priceDetail = (PriceDetail) items.get(position);

        holder.metaKeyView.setText(priceDetail.getMetaKey());
        holder.metaValueView.setText(priceDetail.getMetaValue());
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.summary_item, parent, false);

        return new SummaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SummaryViewHolder) holder, position);
    }

    /**
     * Holds the key and value text views of one summary row.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView metaKeyView;
        public TextView metaValueView;

        public SummaryViewHolder(View itemView) {
            super(itemView);


            metaKeyView = itemView.findViewById(R.id.key);
            metaValueView = itemView.findViewById(R.id.value);
        }
    }
}
