/*
 * Shows DriverOrderAssignment entries as order rows with a status line, the total price, the order
 * number, the item names, an image and the order time. Taps on orders that are not cancelled go to
 * an OrderListener. The status text comes from the order-tracking flags, checked in a fixed
 * priority, with a shorter chain when the pickup-or-delivery flag is not "1". addItems and
 * replaceItems change the backing list in place and refresh every row.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.OrderItem;
import com.valvador.objects.DriverOrderAssignment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.OrderListener;

public class OrderTrackingAdapter extends RecyclerView.Adapter {
    private List orders;
    private Context context;
    private OrderListener orderListener;

    public OrderTrackingAdapter(List orders, Context context, OrderListener orderListener) {
        this.orders = orders;
        this.context = context;
        this.orderListener = orderListener;
    }

    /**
     * Appends to the list the adapter displays, which is the list passed to the constructor, so
     * that list grows as well.
     */
    public void addItems(List items){
       orders.addAll(items);
       notifyDataSetChanged();
    }

    /**
     * Clears and refills the backing list in place, then rebinds all rows.
     */
    public void replaceItems(List items){
        orders.clear();
        orders.addAll(items);
        notifyDataSetChanged();
    }

    public void bindItem(final OrderViewHolder holder, final int position) {
        final DriverOrderAssignment order = (DriverOrderAssignment) this.orders.get(position);
        // Logs the tracking object as JSON on each bind.
        Log.d("getOrderTracking", new Gson().toJson(order.getDetails().getOrderTracking()));

        // Flags are checked from the most advanced stage to the least, so the first flag equal to
        // "1" (ignoring case) wins: with both on-way and prepare at "1", the row reads "Food on
        // the way". Only this branch checks the on-way and assign flags.
        if (order.getDetails().getPickedOrDelivered().equals("1")) {
            if (order.getDetails().getOrderTracking().getCanceled().equalsIgnoreCase("1")) {
               holder.statusView.setText("Cancelled");
            } else if (order.getDetails().getOrderTracking().getCompleted().equalsIgnoreCase("1")) {
                holder.statusView.setText("Delivered to you");
            } else if (order.getDetails().getOrderTracking().getOnWay().equalsIgnoreCase("1")) {
                holder.statusView.setText("Food on the way");
            } else if (order.getDetails().getOrderTracking().getAssign().equalsIgnoreCase("1")) {
                holder.statusView.setText("Assigned to driver");
            } else if (order.getDetails().getOrderTracking().getPrepare().equalsIgnoreCase("1")) {
                holder.statusView.setText("Preparing food");
            } else if (order.getDetails().getOrderTracking().getConfirmed().equalsIgnoreCase("1")) {
                holder.statusView.setText("Order confirmed");
            } else {
                holder.statusView.setText("Waiting for confirmation");
            }
        } else {
            // When the pickup-or-delivery flag is anything but "1", on-way and assign are skipped,
            // so an order with only assign at "1" falls through to "Waiting for confirmation".
            if (order.getDetails().getOrderTracking().getCanceled().equalsIgnoreCase("1")) {
                holder.statusView.setText("Cancelled");
            } else if (order.getDetails().getOrderTracking().getCompleted().equalsIgnoreCase("1")) {
                holder.statusView.setText("Delivered to you");
            } else if (order.getDetails().getOrderTracking().getPrepare().equalsIgnoreCase("1")) {
                holder.statusView.setText("Preparing food");
            } else if (order.getDetails().getOrderTracking().getConfirmed().equalsIgnoreCase("1")) {
                holder.statusView.setText("Order confirmed");
            } else {
                holder.statusView.setText("Waiting for confirmation");
            }
        }

        // The currency symbol is prefixed with no space, so "$" and "12.50" give "$12.50".
        holder.priceView.setText(String.format("%s%s", order.getDetails().getCurrencySymbol(), order.getDetails().getTotalAmount()));
        holder.orderIdView.setText(String.format("Order # %s", order.getOrderId()));
        // The row lists the items' names, e.g. "Burger, Fries".
        String items = "";
        // An order with no items leaves the text empty.
        for (OrderItem item : order.getDetails().getItems()) {
            items = items.isEmpty() ? item.getName() : items + ", " + item.getName();
        }
        holder.itemsView.setText(items);
        // fit() resizes the image to the ImageView's measured size and waits for layout if the
        // view has not been measured yet.
        Picasso.get().load(order.getDetails().getImage1()).fit().into(holder.imageView);

        String formatteDTime = formatTime(order.getDetails().getDateOrdered());

        holder.timeView.setText(formatteDTime);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OrderTrackingAdapter.this.onOrderClick(order, v);
            }
        });
    }

    @NonNull
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.order_item, parent, false);
        return new OrderViewHolder(view);
    }

    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderViewHolder) holder, position);
    }

    // Cancelled orders are not opened
    private void onOrderClick(DriverOrderAssignment order, View view) {
        if (!order.getDetails().getOrderTracking().getCanceled().equalsIgnoreCase("1"))
            orderListener.onOrderSelected(order);
    }

    /**
     * Caches the six row views of order_item; the item names go into the view with id text_region.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView itemsView;
        public TextView orderIdView;
        public TextView priceView;
        public TextView timeView;
        public TextView statusView;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            itemsView = itemView.findViewById(R.id.text_region);
            orderIdView = itemView.findViewById(R.id.text_order_id);
            priceView = itemView.findViewById(R.id.text_price);
            timeView = itemView.findViewById(R.id.text_order_time);
            statusView = itemView.findViewById(R.id.text_status);
        }
    }

    /**
     * Parses a server timestamp in the form yyyy-MM-dd HH:mm:ss and keeps only the 12-hour clock
     * time, so a time part of 14:05:00 becomes "2:05 PM". A string that cannot be parsed prints
     * its stack trace and yields an empty string. The English locale keeps the AM/PM marker in
     * English on any device.
     */
    public String formatTime(String oTime) {
        String result;
        DateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        DateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);

        try {
            Date times = serverFormat.parse(oTime);
            if (times != null) {
                result = timeFormat.format(times);
            } else {
                result = "";
            }


        } catch (ParseException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
