/*
 * Lists NeedDetail entries in a RecyclerView and filters them by a case-insensitive substring
 * match on tag, name or address. The adapter holds two lists: items is the full set, and
 * filteredItems is what getItemCount and bindItem read. filteredItems starts as the same list
 * object as items and is again that object whenever the filter query is empty. setItems refills
 * items in place under the adapter's lock and then reruns the filter with the last typed text, so
 * the visible rows follow both the new data and the current search. Row taps go to the
 * CouponClickListener with the filtered position and item.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NeedDetail;

import com.valvador.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter implements Filterable {
    private List items;
    private List filteredItems;
    /**
     * Last constraint published by the filter; setItems reuses it so a refresh keeps the current
     * search. It starts empty, so the first refilter shows all items.
     */
    private CharSequence typed = "";
    Context context;
    private CouponClickListener listener;
    /**
     * A value of 0 shows the address line in each row; any other value hides it.
     */
    int displayMode;
    /**
     * The given list is stored as both items and filteredItems without copying, so setItems later
     * clears and refills the caller's own list object.
     */
    public CouponAdapter(List items, Context context, int displayMode,int limit, CouponClickListener listener) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
        this.displayMode = displayMode;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();

                List result;
                // An empty query returns items itself, not a copy, so filteredItems becomes the
                // live full list again.
                if (query.isEmpty()) {
                    result = items;
                } else {
                    List snapshot;
                    synchronized (CouponAdapter.this) {
                        snapshot = new ArrayList<>(items);
                    }
                    List filteredList = new ArrayList<>();
                    for (NeedDetail item : (List<NeedDetail>) snapshot) {
                        // The query and each field are lowercased before contains, so a query of
                        // "Main" matches an address of "12 main st". Tag, name and address must
                        // all be non-null here.
                        if (item.getTag().toLowerCase().contains(query.toLowerCase()) ||
                                item.getName().toLowerCase().contains(query.toLowerCase()) ||
                                item.getAddress().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the new visible list and records the constraint so that setItems can
                // reapply the same search.
                filteredItems = (List) results.values;
                typed = constraint;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The position passed is the row's index in the filtered list, not its index in items.
     */
    public interface CouponClickListener
    {
        void onItemClick(int position, NeedDetail item);
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;
        public TextView titleText;
        TextView nameText,descriptionText,timeText,amountText,statusText,detailText,codeText;
        public CouponViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.tile_image);
            nameText = itemView.findViewById(R.id.tile_name_txtview);
            timeText = itemView.findViewById(R.id.opening_txtview);
            codeText = itemView.findViewById(R.id.code);
            descriptionText = itemView.findViewById(R.id.tile_address_txtview);
            statusText = itemView.findViewById(R.id.open_status_txtview);
            amountText = itemView.findViewById(R.id.distance_txtview);
            detailText = itemView.findViewById(R.id.detail_txtview);
            titleText = itemView.findViewById(R.id.title_txtview);
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    private void onItemClicked(int position, NeedDetail item, View view) {
        if (listener != null)
            listener.onItemClick(position, item);
    }

    public void bindItem(CouponViewHolder viewHolder, int position) {
        // Position indexes filteredItems, so during a search it can differ from the item's index
        // in items.
        NeedDetail item = (NeedDetail) filteredItems.get(position);
        Log.e("Coupon test",""+item.getCoupon());
        Log.e("schedule",""+item.getSchedule());
        // Text fields are only filled when a distance is present, and cleared otherwise. The image
        // and click handler are bound either way.
        if (item.getDistance()!=null) {
            viewHolder.nameText.setText(item.getName());
            viewHolder.descriptionText.setText(item.getAddress());

            if (displayMode==0)
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
            else {
                viewHolder.descriptionText.setVisibility(View.GONE);
            }
            viewHolder.amountText.setText(item.getDistance());
            viewHolder.titleText.setText(item.getTag());
            // This match is case-sensitive, while the colour check below ignores case. A status of
            // "open" is therefore coloured green but shows its status text instead of the
            // schedule.
            if (item.getOpenCloseType().equals("Open")) {
                viewHolder.timeText.setText(item.getSchedule());
            } else {
                viewHolder.timeText.setText(item.getOpenCloseType());
            }
            viewHolder.statusText.setText(item.getOpenCloseType());
            if(item.getOpenCloseType().equalsIgnoreCase("open"))
            {
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.greber_color));
            }else{
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.redfeddedlogo));
            }
        } else {
            viewHolder.nameText.setText("");
            viewHolder.descriptionText.setText("");
            viewHolder.amountText.setText("");
            viewHolder.titleText.setText("");
            viewHolder.timeText.setText("");
            viewHolder.statusText.setText("");
        }
        // The image loads for every row, including rows without a distance. fit() sizes it to the
        // ImageView and centerCrop() fills the view.
        Picasso
                .get()
                .load(item.getImage1())
                .fit()
                .centerCrop()
                .into(viewHolder.image);

        // The lambda captures position at bind time, so it reports the filtered position from the
        // row's last bind.
        viewHolder.itemView.setOnClickListener((view) -> {
            onItemClicked(position,item,view);
        });
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_tile,parent,false);
        return new CouponViewHolder(view);
    }

    /**
     * The argument must not be this adapter's own items list, or clear() empties it before the
     * copy. The new items replace items, and show filtered by the last search text.
     */
    public void setItems(List items) {
        // Locks on the adapter so the copy made in performFiltering never sees the list halfway
        // through a refill.
        synchronized (this) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
        // While a search is active, filteredItems keeps the older filtered list until this
        // asynchronous filter publishes its result.
        getFilter().filter(typed);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CouponViewHolder)holder,position);
    }
}
