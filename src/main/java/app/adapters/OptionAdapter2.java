/*
 * Shows ShippingOption names as a single-choice list in which the chosen row gets white text and a
 * visible check view. selectedPosition starts at the constructor's defaultSelection. A tap on a
 * row's name moves it, rebinds only the old and the new row, and reports the option's id, its
 * position, the whole list and the stored NeedDetail to the SubMenuClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NeedDetail;

import com.valvador.R;

import java.util.List;

import listeners.SubMenuClickListener;
import menu.ShippingOption;

public class OptionAdapter2 extends RecyclerView.Adapter {

    private List items;
    public Context context;
    private SubMenuClickListener listener;
    private NeedDetail needDetail;
    Boolean initialized;
    /**
     * Starts at defaultSelection, so that row appears selected until a tap.
     */
    int selectedPosition;
    int lastSelection;

    public int defaultSelection;


    public OptionAdapter2(List items, Context context, SubMenuClickListener listener, NeedDetail needDetail, int defaultSelection) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.needDetail = needDetail;

        this.defaultSelection = defaultSelection;
        // A defaultSelection outside 0 to size minus one, such as -1, leaves every row unselected
        // until the first tap.
        this.selectedPosition = defaultSelection;
    }

    public void bindItem(OptionViewHolder holder, final int position) {

        final ShippingOption option = (ShippingOption) items.get(position);
        lastSelection = defaultSelection;

        holder.nameView.setText(((ShippingOption) items.get(position)).getName());


        // Unselected rows use INVISIBLE rather than GONE, so the check view keeps its space and
        // the row layout does not shift.
        if (position == selectedPosition) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.checkView.setVisibility(View.INVISIBLE);

        }

        // Only the name view reacts to taps. With selectedPosition 2 and a tap on row 5, rows 2
        // and 5 are rebound, turning row 2 black with a hidden check and row 5 white with a
        // visible one. Tapping the selected row rebinds it twice and reports it again.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int previousItem = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(previousItem);
                notifyItemChanged(selectedPosition);

                listener.onSubMenuSelected(((ShippingOption) items.get(position)).getId(), position, items, needDetail);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.shipping_option_item, parent, false);

        initialized = false;

        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((OptionViewHolder) holder, position);
    }

    /**
     * Holds the name text and the check marker view of shipping_option_item.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View checkView;

        public OptionViewHolder(View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.text);
            this.checkView = itemView.findViewById(R.id.viewCheck);

        }
    }
}
