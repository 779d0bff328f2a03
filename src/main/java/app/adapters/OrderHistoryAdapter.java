/*
 * Binds wallet transactions into rows that show a reformatted date, a status and a dollar amount.
 * Rows are read from the end of the list backwards, so the last transaction appears first. Status
 * "0" and status "1" each set their own text, colour and amount prefix. formatDateTime turns the
 * stored timestamp into a day, month and year string.
 */
package app.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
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

/**
 * Shows wallet transactions in reverse list order. Each adapter keeps its own list.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter {
    private List items;
    private Activity activity;
    String preferenceName="userSaveData";

    public OrderHistoryAdapter(Activity activity, List items){
        this.activity = activity;
        this.items = items;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and prints dd MMM, yyyy, dropping the time. On a parse failure it
     * returns null, which setText shows as empty. Both formats use the default locale, so the
     * month abbreviation follows that locale.
     */
    public String formatDateTime(String inputDate) {
        // Define the format of the input date
        DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Define the format of the output date
        DateFormat outputDateFormat = new SimpleDateFormat("dd MMM, yyyy");
        String formattedDate=null;
        try {
            // Parse the input date
            Date date = inputDateFormat.parse(inputDate);
            // Format the date in the desired format
            formattedDate = outputDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    class OrderHistoryViewHolder extends RecyclerView.ViewHolder{
        TextView dateText,amountText,statusText;
        /**
         * Captured once from the freshly inflated layout, before any bind recolours the view, so
         * Pending can restore it on a recycled row.
         */
        ColorStateList defaultStatusColors;

        OrderHistoryViewHolder(View itemView){
            super(itemView);
            dateText=itemView.findViewById(R.id.date_txtview);
            amountText=itemView.findViewById(R.id.amount_txtview);
            statusText=itemView.findViewById(R.id.status_txtview);
            defaultStatusColors=statusText.getTextColors();
        }
    }

    public void bindItem(OrderHistoryViewHolder holder, int position) {
        // Maps position to the mirrored index: with 5 items, position 0 reads index 4 and position
        // 4 reads index 0.
        WalletResponse.WalletData.WalletTransaction item = (WalletResponse.WalletData.WalletTransaction) items.get(getItemCount()-position-1);
        holder.dateText.setText(formatDateTime(item.getDate()));
        // Status "0" is shown as Completed in green with a "-$" prefix. A status other than "0" or
        // "1" leaves the status text, colour and amount as the recycled view last had them.
        if (item.getStatus().equals("0")) {
            holder.statusText.setText("Completed");
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.green_color));
            holder.amountText.setText("-$"+item.getAmount());
        } else if (item.getStatus().equals("1")){
            // Pending restores the status text's original layout color.
            holder.statusText.setText("Pending");
            holder.statusText.setTextColor(holder.defaultStatusColors);
            holder.amountText.setText("$"+item.getAmount());
        }

    }
    @NonNull
    @Override
    public OrderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_item,parent, false);
        return new OrderHistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderHistoryViewHolder) holder,position);
    }

}
