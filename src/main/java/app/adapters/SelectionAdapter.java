/*
 * Shows Country names as a single-choice list in which only the row at selectedPosition displays a
 * check icon. A tap stores the tapped position, redraws every row so the old check disappears and
 * the new one appears, and then reports the country to the SelectionListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.model.Country;

import java.util.List;

public class SelectionAdapter extends RecyclerView.Adapter {

    private List items;
    private SelectionListener listener;
    // -1 while nothing is selected
    private int selectedPosition = -1;
    public SelectionAdapter(List items,
                         SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }
    public interface SelectionListener{
        void onSelected(Country country);
    }
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        ImageView checkIcon;
        public ItemViewHolder(View v) {
            super(v);
            labelText =v.findViewById(R.id.country_name);
            checkIcon =v.findViewById(R.id.check_icon);
        }
    }

    public void bindSelection(ItemViewHolder holder, int position) {
        Country currentItem = (Country) items.get(position);
        holder.labelText.setText(currentItem.getName());
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether a row
        // is checked or not.
        holder.checkIcon.setVisibility(position==selectedPosition?View.VISIBLE:View.INVISIBLE);
        holder.itemView.setOnClickListener((view) -> onItemSelected(holder,currentItem,view));
    }

    private void onItemSelected(ItemViewHolder holder, Country currentItem, View view) {
    // The position is read at tap time, so the stored index matches the row even after items move;
    // it is -1 if the holder is no longer bound.
    selectedPosition = holder.getAdapterPosition();
    // A full refresh is needed because the previously checked row must rebind too, not only this
    // one.
    notifyDataSetChanged();
    listener.onSelected(currentItem);

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_selection, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindSelection((ItemViewHolder) holder, position);
    }

}
