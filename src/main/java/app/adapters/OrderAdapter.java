/*
 * Binds Restaurant objects into order rows that show name, delivery charges, delivery time,
 * address and an open or closed status, with the status text coloured by its value, plus an image
 * loaded with Picasso. Whether the address is present decides if any of that text is filled at
 * all. Each tap hands the Restaurant captured at bind time straight to the
 * RestaurantClickListener, and the adapter keeps no selection or other per-row state.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.Restaurant;
import com.squareup.picasso.Picasso;

import java.util.List;

import listeners.CouponListener;

import com.valvador.listeners.RestaurantClickListener;

/**
 * Lists orders, which are Restaurant objects, and reports clicks to the RestaurantClickListener together
 * with the from tag.
 */
public class OrderAdapter extends RecyclerView.Adapter  implements CouponListener {

    /**
     * Elements are cast to Restaurant; the list is kept by reference, so callers must notify the
     * adapter after changing it.
     */
    private List items;
    private RestaurantClickListener listener;
    /**
     * Tag handed back unchanged with every click.
     */
    String from;
    /**
     * Used only to resolve the status colours.
     */
    Context context;

    public OrderAdapter(List items, String from, Context context, RestaurantClickListener listener) {
        this.items = items;
        this.from = from;
        this.listener=listener;
        this.context=context;

    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        TextView titleText,dateText,amountText,statusText,addressText,orderIdText;

        public OrderViewHolder(View v) {
            super(v);
            image=v.findViewById(R.id.menu_image);
            titleText = v.findViewById(R.id.title);
            dateText =  v.findViewById(R.id.date);
            amountText = v.findViewById(R.id.amount);
            statusText =  v.findViewById(R.id.status);
            addressText = v.findViewById(R.id.address);
            orderIdText = v.findViewById(R.id.orderNumber);
        }
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        Restaurant currentMenu = (Restaurant) items.get(position);
        // An order without an address shows empty title, amount, date, address and status text on
        // this bind, so a recycled holder does not keep the previous row's text. The image and
        // click handler are always updated.
        if (currentMenu.getAddress()!=null){
        holder.titleText.setText(currentMenu.getName());
        holder.amountText.setText(currentMenu.getDeliveryCharges());
        holder.dateText.setText(currentMenu.getDeliveryTime());
        holder.addressText.setText(currentMenu.getAddress());
        holder.statusText.setText(currentMenu.getOpenCloseType());
            // Case is ignored, so "Open" and "OPEN" both take the status colour, while any other
            // value takes the red_button colour. The type must be non-null whenever the address
            // is, because equalsIgnoreCase is called on it.
            if (currentMenu.getOpenCloseType().equalsIgnoreCase("open")){
                holder.statusText.setTextColor(context.getResources().getColor(R.color.status));
            }
            else
                holder.statusText.setTextColor(context.getResources().getColor(R.color.red_button));
        } else {
            holder.titleText.setText("");
            holder.amountText.setText("");
            holder.dateText.setText("");
            holder.addressText.setText("");
            holder.statusText.setText("");
        }
        // fit() waits until the ImageView is measured and then resizes the image to its bounds;
        // this runs for every order, with or without an address.
        Picasso.get().load(currentMenu.getImage1()).fit().into(holder.image);
        holder.itemView.setOnClickListener((view) -> onOrderClick(currentMenu,view));

    }

    private void onOrderClick(Restaurant order, View view) {
        // Passes the order captured at bind time together with the adapter's from tag.
        listener.onRestaurantClick(order,from);

    }


    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_order, parent, false);
        return new OrderViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindOrder((OrderViewHolder) holder, position);
    }

}
