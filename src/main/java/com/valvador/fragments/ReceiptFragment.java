/*
 * Shows an order's receipt as a dialog. newInstance stores the order assignment in the arguments,
 * and onCreateView reads it back to fill the title, order number, item text, price list and total.
 * onStart then widens the dialog's window.
 */
package com.valvador.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.CartItem;
import com.valvador.objects.DriverOrderAssignment;
import com.valvador.objects.Order;
import com.valvador.objects.OrderItem;

import app.adapters.SummaryAdapter;

/**
 * The receipt of a past order, opened from the order history rows: the ordered items with their
 * options, the price lines and the total.
 */
public class ReceiptFragment extends DialogFragment {

    /**
     * Puts the order in the arguments Bundle, which the fragment manager keeps when it recreates
     * the fragment.
     */
    public static ReceiptFragment newInstance(DriverOrderAssignment orderData) {
        ReceiptFragment fragment = new ReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("order", orderData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receipt, container, false);
        // requireArguments throws if no arguments were set, so the fragment has to be made through
        // newInstance.
        DriverOrderAssignment orderData = (DriverOrderAssignment) requireArguments().getSerializable("order");
        // Used without a null check, so the assignment must carry its order details.
        Order order = orderData.getDetails();

        TextView titleText = view.findViewById(R.id.txt_receipt_title);
        TextView orderNumberText = view.findViewById(R.id.txt_receipt_order);
        TextView itemsText = view.findViewById(R.id.txt_receipt_items);
        RecyclerView pricesList = view.findViewById(R.id.rv_receipt_prices);
        TextView totalText = view.findViewById(R.id.txt_receipt_total);
        Button closeButton = view.findViewById(R.id.btn_receipt_close);

        titleText.setText(order.getRestaurantName());
        orderNumberText.setText(String.format("Order # %s", orderData.getOrderId()));
        itemsText.setText(formatItems(order));
        // With no price lines, the list gets no adapter and shows nothing.
        if (order.getPrices() != null) {
            pricesList.setLayoutManager(new LinearLayoutManager(getActivity()));
            pricesList.setAdapter(new SummaryAdapter(order.getPrices(), getActivity()));
        }
        // Symbol and amount are joined with no space: "$" and "12.50" give "$12.50".
        totalText.setText(String.format("%s%s", order.getCurrencySymbol(), order.getTotalAmount()));
        closeButton.setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * One line per item, "2 x Burger  $5.00", with its options indented under a bullet.
     */
    private String formatItems(Order order) {
        StringBuilder result = new StringBuilder();
        // A null item list gives empty text rather than failing.
        if (order.getItems() == null) {
            return "";
        }
        for (OrderItem item : order.getItems()) {
            // Shows the unit price, not quantity times price, after two spaces.
            result.append(item.getQty()).append(" x ").append(item.getName()).append("  ")
                    .append(order.getCurrencySymbol()).append(item.getUnitPrice()).append("\n");
            if (item.getSubitems() != null) {
                for (CartItem subitem : item.getSubitems()) {
                    // Option lines carry only the option's name, with no price.
                    result.append("    • ").append(subitem.getName()).append("\n");
                }
            }
        }
        return result.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart, once the dialog's window exists, so the receipt spans the full
            // width and keeps its content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
