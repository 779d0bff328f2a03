/*
 * Binds wallet payments into rows with an availability date, an order number, a dollar amount and
 * an Available or Pending status. The item list is kept as given and changed in place by two
 * methods. replaceItems refills the list and redraws every row. addItems appends to it and
 * notifies only the inserted range. formatDate reformats the availability date for display.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.WalletResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;

    public PurchaseAdapter(List items,Context context) {
        this.items = items;
        this.context = context;
    }

    public class PurchaseViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, orderText, amountText, statusText;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_txtview);
            orderText = itemView.findViewById(R.id.order_txtview);
            amountText = itemView.findViewById(R.id.amount_txtview);
            statusText = itemView.findViewById(R.id.status_txtview);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Parses yyyy-MM-dd and prints dd MMM, yyyy in the default locale. Input that does not parse
     * is returned unchanged, so the row still shows the raw date.
     */
    public String formatDate(String inputDate) {
        // Define the format of the input date
        DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Define the format of the output date
        DateFormat outputDateFormat = new SimpleDateFormat("dd MMM, yyyy");
        try {
            // Parse the input date
            Date date = inputDateFormat.parse(inputDate);
            // Format the date in the desired format
            String formattedDate = outputDateFormat.format(date);
            return formattedDate;
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate; // Return original date in case of error
        }
    }
    public void bindItem(PurchaseViewHolder viewHolder, int position) {
        WalletResponse.WalletData.WalletPayment item = (WalletResponse.WalletData.WalletPayment) items.get(position);
        viewHolder.dateText.setText(formatDate(item.getAvailableAt()));
        viewHolder.orderText.setText("Order# "+item.getOrderId());
        viewHolder.amountText.setText("$"+item.getAmount());
        // Only the exact string "1" counts as available. Any other value, "0" included, shows
        // Pending in the grill colour.
        if(item.getAvailable().equals("1")){
            viewHolder.statusText.setText("Available");
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.green_color));

        }else {
            viewHolder.statusText.setText("Pending");
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.grill_color));

        }

    }

    @NonNull
    @Override
    public PurchaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_order_item,parent,false);
        return new PurchaseViewHolder(view);
    }
    /**
     * The argument must not be this adapter's own list, or clear() empties it before addAll copies
     * from it.
     */
    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void addItems(List items) {
        int initialSize=this.items.size();
        this.items.addAll(items);
        // initialSize is read before appending, so with 20 existing items and 10 new ones the
        // notified range is positions 20 to 29.
        notifyItemRangeInserted(initialSize, items.size());
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PurchaseViewHolder)holder,position);
    }
}
