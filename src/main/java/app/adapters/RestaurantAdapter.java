/*
 * Shows restaurants as cards and opens RestaurantMenuActivity for the tapped one. It first saves
 * its coupon to "couponPrefs", the same file and key DealAdapter uses. getFilter narrows
 * visibleItems from allItems by tag, name or address, case-insensitively. Unlike DealAdapter,
 * there is no extra row, so adapter positions map straight onto visibleItems.
 */
package app.adapters;

import app.model.NeedDetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.RestaurantMenuActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    /**
     * Non-zero hides the address on each card and is passed on as the "for_pickup" extra.
     */
    int pickupMode;

    /**
     * Full list searched by the filter; visibleItems starts as the same object.
     */
    private List allItems;

    public RestaurantAdapter(List allItems, Context context, int pickupMode, int mode) {
        this.allItems = allItems;
        this.visibleItems = allItems;
        this.context = context;
        this.pickupMode = pickupMode;
    }

    private List visibleItems;



    public class RestaurantHolder extends RecyclerView.ViewHolder {

       public ImageView photo;
       TextView nameText, tagText, addressText, priceText, hoursText, infoText, openStatusText;
       public TextView categoryText;

        public RestaurantHolder(View view) {
            super(view);

            photo = view.findViewById(R.id.restaurant_img);
            categoryText = view.findViewById(R.id.category_text);
            nameText = view.findViewById(R.id.restaurant_name);
            tagText = view.findViewById(R.id.tag_text);
            hoursText = view.findViewById(R.id.hours);
            infoText = view.findViewById(R.id.info_text);
            addressText = view.findViewById(R.id.location);
            priceText = view.findViewById(R.id.price);
            openStatusText = view.findViewById(R.id.open);



        }

    }
    /**
     * The same item is sent under both "data" and "menus_name". putExtra needs it to be
     * Serializable or Parcelable.
     */
    private void onItemClicked(NeedDetail item, View view) {
        Intent intent = new Intent(context, RestaurantMenuActivity.class);
        SharedPreferences sharedPreferences = context.getSharedPreferences("couponPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("coupon",item.getCoupon());
        editor.apply();
        intent.putExtra("data", item);
        intent.putExtra("menus_name", item);
        intent.putExtra("for_pickup",pickupMode);
        context.startActivity(intent);

    }

    @Override

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List result;
                if (charString.isEmpty()) {
                    result = allItems;
                } else {
                    List filteredList = new ArrayList();
                    for (NeedDetail row : (List<NeedDetail>) allItems) {
                        if (row.getTag().toLowerCase().contains(charString.toLowerCase()) || row.getName().toLowerCase().contains(charString.toLowerCase())
                         || row.getAddress().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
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
                // Replaces the displayed list with the filter result and redraws every row.
                visibleItems = (List) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    /**
     * Reads the item straight from visibleItems by position; no slot filtering is done here.
     */
    public void bindItem(final RestaurantHolder holder, final int listPosition) {
        final NeedDetail restaurantInfo = (NeedDetail) visibleItems.get(listPosition);
        Log.e("Coupon test",  "" + restaurantInfo.getCoupon());
        Log.e("schedule",  "" + restaurantInfo.getSchedule());

        // Text fields are filled only when distance is non-null, and cleared otherwise. The image
        // and click listener are set regardless.
        if (restaurantInfo.getDistance()!= null) {
            holder.nameText.setText(restaurantInfo.getName());

            holder.addressText.setText(restaurantInfo.getAddress());
            // Only pickupMode 0 shows the address; any other value hides it.
            if(pickupMode == 0) {
                holder.addressText.setVisibility(View.VISIBLE);
            }else{
                holder.addressText.setVisibility(View.GONE);
            }
            holder.priceText.setText(restaurantInfo.getDistance());
            holder.categoryText.setText(restaurantInfo.getTag());
           // Exact "Open" shows the schedule, yet the colour test below ignores case, so "open"
           // gets green status but shows the type text as hours. A null type throws.
           if(restaurantInfo.getOpenCloseType().equals("Open")){
                holder.hoursText.setText(restaurantInfo.getSchedule());
           }else{
               holder.hoursText.setText(restaurantInfo.getOpenCloseType());
           }

            holder.openStatusText.setText(restaurantInfo.getOpenCloseType());
            if(restaurantInfo.getOpenCloseType().equalsIgnoreCase("open")){
                holder.openStatusText.setTextColor(context.getResources().getColor(R.color.green100));
            }else{
                holder.openStatusText.setTextColor(context.getResources().getColor(R.color.red300));
            }
        } else {
            holder.nameText.setText("");
            holder.addressText.setText("");
            holder.priceText.setText("");
            holder.categoryText.setText("");
            holder.hoursText.setText("");
            holder.openStatusText.setText("");
        }


        // Loaded for every row, including those whose text was cleared.
        Picasso.get().load(restaurantInfo.getImage1()).fit().centerCrop().into(holder.photo);

        // Captures the item object rather than the position, so the click opens the item shown
        // when the row was bound.
        holder.itemView.setOnClickListener(view -> onItemClicked(restaurantInfo, view));


    }

    @Override
    public RestaurantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant, parent, false);
        return new RestaurantHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
            RestaurantHolder myHolder = (RestaurantHolder) holder;
            bindItem(myHolder, listPosition);
    }
}
