/*
 * Shows past orders with their status, seat or parking details, items, total, address and date,
 * and offers a receipt and a reorder action. Binding reads everything from the order's details
 * object, and the restaurant's delivery-info value chooses which pair of detail options fills the
 * seat and notes lines. The row and the receipt button both open a ReceiptFragment, which needs
 * the context to be an AppCompatActivity. Reorder copies each ordered item into AppPreferences as
 * a cart entry, sets shared-preference flags, posts an OrderPlacedEvent for each stored entry, and
 * opens CartActivity.
 */
package app.adapters;

import cart.CartItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;

import com.valvador.R;
import com.valvador.activity.cart.CartActivity;
import com.valvador.fragments.ReceiptFragment;
import com.valvador.objects.DriverOrderAssignment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import events.OrderPlacedEvent;
import storage.AppPreferences;
import listeners.OrderListener;

public class OrderTrackingAdapter2 extends RecyclerView.Adapter<OrderTrackingAdapter2.OrderViewHolder> {

    private List orders;
    private Context context;

    private OrderListener listener;


    public OrderTrackingAdapter2(List orders, Context context,OrderListener listener) {
        this.orders = orders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_tracking, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        DriverOrderAssignment order = (DriverOrderAssignment) orders.get(position);
        Log.d("getOrderTracking",new Gson().toJson(order.getDetails().getOrderTracking()));
        // The canceled flag is checked before the delivered flag, so a row with both set to "1"
        // shows as cancelled. If neither flag is "1", statusText shows the order's status name.
        if (order.getDetails().getOrderTracking().getCanceled().equalsIgnoreCase("1")){
            if (order.getDetails().getStatusName().equals("Canceled")){
                holder.statusText.setText("Cancelled");
            }else {
                holder.statusText.setText(order.getDetails().getStatusName());
            }

            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }else if (order.getDetails().getOrderTracking().getCompleted().equalsIgnoreCase("1")){
            holder.statusText.setText("Delivered");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.bgOrderStatusText));
        }else {
            holder.statusText.setText(order.getDetails().getStatusName());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.bgOrderStatusText));
        }

        // In the parking case, the first detail option must be the parking spot and the second the
        // vehicle info, so the list needs at least two options. An empty value hides its line.
        if (order.getDetails().getRestaurant().getLocationDeliveryInfo() != null
                && order.getDetails().getRestaurant().getLocationDeliveryInfo().equals(AppConstants.parkingVehicleInfoEndpoint)){
            if (order.getDetails().getDetailOptions().get(0).getMetaKey().equals("_spot_parking") && !order.getDetails().getDetailOptions().get(0).getMetaValue().equals("")){
                holder.seatText.setText(String.format("Parking Spot: %s", order.getDetails().getDetailOptions().get(0).getMetaValue()));
                holder.seatText.setVisibility(View.VISIBLE);
            }else {
                holder.seatText.setVisibility(View.GONE);
            }


            if (order.getDetails().getDetailOptions().get(1).getMetaKey().equals("_vehicle_info") && !order.getDetails().getDetailOptions().get(1).getMetaValue().equals("")){
                holder.notesText.setText(String.format("Vehicle #: %s", order.getDetails().getDetailOptions().get(1).getMetaValue()));
                holder.notesText.setVisibility(View.VISIBLE);
            }else {
                holder.notesText.setVisibility(View.GONE);
            }

        }else if (order.getDetails().getRestaurant().getLocationDeliveryInfo() != null
                && order.getDetails().getRestaurant().getLocationDeliveryInfo().equals(AppConstants.seatingsAndNotesEndpoint)){
            if (order.getDetails().getDetailOptions().get(0).getMetaKey().equals("seat")){
                holder.seatText.setText(String.format("Seat: %s", order.getDetails().getDetailOptions().get(0).getMetaValue()));
                holder.seatText.setVisibility(View.VISIBLE);
            }else {
                holder.seatText.setVisibility(View.GONE);
            }


            if (order.getDetails().getDetailOptions().get(1).getMetaKey().equals("notes")){
                holder.notesText.setText(String.format("Notes: %s", order.getDetails().getDetailOptions().get(1).getMetaValue()));
                holder.notesText.setVisibility(View.VISIBLE);
            }else {
                holder.notesText.setVisibility(View.GONE);
            }
        }else {
            holder.seatText.setVisibility(View.GONE);
            holder.notesText.setVisibility(View.GONE);
        }

        // The symbol and amount are joined with no space, so "$" and "12.50" give "$12.50".
        holder.total.setText(String.format("%s%s", order.getDetails().getCurrencySymbol(), order.getDetails().getTotalAmount()));
        holder.itemsText.setText(formatItems(order));

        holder.addressText.setText(order.getDetails().getRestaurant().getAddress());
        holder.orderNumber.setText(String.format("Order # %s", order.getOrderId()));
        holder.title.setText(order.getDetails().getRestaurantName());
        Picasso.get().load(order.getDetails().getImage1()).fit().into(holder.image);
        holder.dateText.setText(formatDate(order.getDetails().getDateOrdered()));


        holder.layout.setOnClickListener(v -> showBillDialog(order, v));
        holder.primaryButton.setOnClickListener(v -> showInfoDialog(order, v)
        );
        holder.reorderButton.setOnClickListener(v -> reorder(order, v)
        );

    }

    /**
     * Puts each item name on its own line, followed by each of its sub-items indented with a
     * bullet. For example, item A with sub-items B and C gives "A\n    • B\n    • C\n", and an
     * order with no items gives "".
     */
    private String formatItems(DriverOrderAssignment orderData) {
        String result = "";
        for (int i = 0; i < orderData.getDetails().getItems().size(); i++) {
            result = result + orderData.getDetails().getItems().get(i).getName() + "\n";

            for (int j = 0; j < orderData.getDetails().getItems().get(i).getSubitems().size(); j++) {
                result = result + "    • " + orderData.getDetails().getItems().get(i).getSubitems().get(j).getName() + "\n";
            }
        }

        return result;
    }

    private void showBillDialog(DriverOrderAssignment orderData, View v) {
        // The cast fails unless the adapter was built with an AppCompatActivity context.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        ReceiptFragment newFrag = ReceiptFragment.newInstance(orderData);
        newFrag.show(fm, "dialog");
    }

    /**
     * Opens the same receipt fragment as showBillDialog, under the same tag.
     */
    private void showInfoDialog(DriverOrderAssignment orderData, View v) {
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        ReceiptFragment newFrag = ReceiptFragment.newInstance(orderData);
        newFrag.show(fm, "dialog");
    }

    /**
     * Each ordered item becomes one cart entry in AppPreferences, built from its ids, name, unit
     * price and sub-item lists, with an empty note. The database is opened once before the loop.
     * After all items are handled, CartActivity is started.
     */
    private void reorder(DriverOrderAssignment orderData, View v) {
        AppPreferences appPreferences = new AppPreferences(context);
        appPreferences.open();
        for (int i = 0; i < orderData.getDetails().getItems().size(); i++) {
                CartItem item = new CartItem();
                item.setMenuId(orderData.getDetails().getItems().get(i).getMenuId());
                item.setCategory(orderData.getDetails().getItems().get(i).getCategory());
                item.setItemId(orderData.getDetails().getItems().get(i).getItemId());
                // The item code is filled with the item id as well.
                item.setItemCode(orderData.getDetails().getItems().get(i).getItemId());
                item.setName(orderData.getDetails().getItems().get(i).getName());
                item.setNote("");
                item.setPrice(orderData.getDetails().getItems().get(i).getUnitPrice());
                item.setHasSubItem(Integer.parseInt(orderData.getDetails().getItems().get(i).getHasSubitem()));

                String subItemId = "";
                String subItemName = "";
                String subItemPrice = "";
                // Sub-item ids, names and prices are joined into three parallel comma lists, and
                // the trailing comma is then removed, so ids 4 and 7 give "4,7". Items without
                // sub-items pass empty strings.
                if (orderData.getDetails().getItems().get(i).getHasSubitem().equals("1")){
                    for (int j = 0; j < orderData.getDetails().getItems().get(i).getSubitems().size(); j++) {
                        subItemId = subItemId + orderData.getDetails().getItems().get(i).getSubitems().get(j).getItemId() + ",";
                        subItemName = subItemName + orderData.getDetails().getItems().get(i).getSubitems().get(j).getName() + ",";
                        subItemPrice = subItemPrice + orderData.getDetails().getItems().get(i).getSubitems().get(j).getPrice() + ",";
                    }

                    // Drop the trailing commas
                    if (!subItemId.isEmpty()){
                        subItemId = subItemId.substring(0,subItemId.length()-1);
                        subItemName = subItemName.substring(0,subItemName.length()-1);
                        subItemPrice = subItemPrice.substring(0,subItemPrice.length()-1);
                    }
                }


            Log.i("restaurantModelInfo", "calledData : " + orderData.getDetails().getCharityLocationId());
            // A charity location of "0" marks the cart as coming from "Home", and any other value
            // marks it "Donation". The value is written once per item, so the last item's value
            // stays.
            if (orderData.getDetails().getCharityLocationId().equals("0")) {
                SharedPreferences giftings = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = giftings.edit();
                editor.putString("from", "Home");
                editor.apply();
            } else {
                SharedPreferences giftings = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = giftings.edit();
                editor.putString("from", "Donation");
                editor.apply();
            }

            String orderType = orderData.getDetails().getPickedOrDelivered();
            String swicthOrderType;
            // swicthOrderType is the opposite flag of pickedOrDelivered: "0" becomes "1" and any
            // other value becomes "0".
            if (orderData.getDetails().getPickedOrDelivered().equals("0")) {
                swicthOrderType = "1";
            } else {
                swicthOrderType = "0";
            }
            String orderTypeString = orderType;
            String locationData = new Gson().toJson(orderData.getDetails().getRestaurant());

            int quantity = Integer.parseInt(orderData.getDetails().getItems().get(i).getQty());
            // The line total is unit price times quantity, plus the sub-item total when the item
            // has sub-items. For example, 2.50 × 3 + 1.00 gives 8.50. A non-numeric price or
            // quantity throws NumberFormatException.
            double totalPrice = Double.parseDouble(orderData.getDetails().getItems().get(i).getUnitPrice()) * Integer.parseInt(orderData.getDetails().getItems().get(i).getQty())
                    + (orderData.getDetails().getItems().get(i).getHasSubitem().equals("1") ?
                    orderData.getDetails().getItems().get(i).getSubitemTotal() : 0);

            String restaurantId = orderData.getDetails().getRestaurant().getId();

            // The restaurant id fills two consecutive arguments. A status above zero is treated as
            // a stored entry, and one event is posted for each stored item.
            long status = appPreferences.addItem(orderTypeString, swicthOrderType, locationData, item, quantity, totalPrice,
                    restaurantId, restaurantId, subItemId, subItemName, subItemPrice, orderData.getDetails().getItems().get(i).getExtraNote(),
                    Integer.parseInt(orderData.getDetails().getPickedOrDelivered()), null, "new", "");

            if (status > 0) {
                EventBus.getDefault().post(new OrderPlacedEvent());
            }

        }

        // After all items are added, the reOrder flag is set before CartActivity starts, and the
        // buyer note goes along as the "request" extra.
        SharedPreferences giftings = context.getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = giftings.edit();
        editor.putBoolean("reOrder", true);
        editor.apply();
        context.startActivity(new Intent(context, CartActivity.class)
                .putExtra("request", orderData.getDetails().getBuyerNote())
        );
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, orderNumber, total, dateText, addressText, itemsText, seatText, notesText;
        public Button reorderButton, primaryButton;
        public TextView statusText;
        RelativeLayout layout;

        public OrderViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.lyBg);
            image = itemView.findViewById(R.id.iv_item);
            title = itemView.findViewById(R.id.tv_item_name);
            orderNumber = itemView.findViewById(R.id.tv_order_number);
            total = itemView.findViewById(R.id.tvPrice);
            dateText = itemView.findViewById(R.id.tv_date);
            addressText = itemView.findViewById(R.id.tv_item_address);
            itemsText = itemView.findViewById(R.id.tv_item_orderDetail);
            reorderButton = itemView.findViewById(R.id.btnReorder);
            primaryButton = itemView.findViewById(R.id.btnViewReceipt);
            statusText = itemView.findViewById(R.id.tv_txtStatus);
            seatText = itemView.findViewById(R.id.tvSeat);
            notesText = itemView.findViewById(R.id.tvSeatNote);
        }
    }

    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss" text in English and shows it as "dd MMM yyyy", for
     * example day 05 of month 03 becomes "05 Mar" followed by the year. A string that does not
     * parse gives "".
     */
    public String formatDate(String serverTime) {
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        String formattedDate = "";
        try {
            Date date = serverFormat.parse(serverTime);
            if (date != null) {
                formattedDate = displayFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
    @Override
    public int getItemCount() {
        return orders.size();
    }
}
