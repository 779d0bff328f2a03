/*
 * Lists recurring donations, filling each row with its due date, amount, order number, location,
 * restaurant name, item progress, image and gifting-period label. A click on the row or on its
 * image goes to the GiftingListener with that row's item. parseDate turns the due-date string into
 * a Date before it is formatted, and a null due date shows "No Date Found" instead.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.model.RecurringDonation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.GiftingListener;

public class GiftingAdapter extends RecyclerView.Adapter<GiftingAdapter.GiftingViewHolder> {

    private List items;
    private Context context;

    private GiftingListener listener;


    public GiftingAdapter(List items, Context context,GiftingListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public GiftingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gifting, parent, false);
        return new GiftingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GiftingViewHolder holder, int position) {
        RecurringDonation item = (RecurringDonation) items.get(position);
        // parseDate returns null for a null string. format is only called after the null check
        // below, so a null Date never reaches it.
        Date convertedDate = parseDate(item.getRecurringDueDate());
        DateFormat targetFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
        if (item.getRecurringDueDate() != null) {
            String formattedDate = targetFormat.format(convertedDate);
            holder.dateText.setText("Date: " + formattedDate);
        } else {
            holder.dateText.setText("No Date Found");
        }
        Log.d("getOrderTracking",new Gson().toJson(item));
        holder.amount.setText(String.format("$%s", item.getTotalAmount()));
        holder.orderNumber.setText(String.format("Order#%s", item.getId()));
        holder.title.setText(item.getCharityLocation());
        holder.descriptionText.setText(item.getRestaurantName());
        // Counts are compared as strings. "0" shows the required total, equal text means the goal
        // is met, and anything else shows a line such as "3 of 10 Received".
        if (item.getItemCount().equals("0")) {
            holder.progressText.setText(item.getRequiredItems() + " items Required");
        } else if (item.getItemCount().equals(item.getRequiredItems())) {
            holder.progressText.setText("Goal achieved.");
        } else {
            holder.progressText.setText(item.getItemCount() + " of " + item.getRequiredItems() + " Received");
        }
        Picasso.get().load(item.getImageUrl()).into(holder.image);
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGiftingClick(item);
            }
        });
        SpannableString styledHeader;
        // Periods "1", "2" and "3" map to Daily, Weekly and Monthly, and any other value shows
        // Weekly. The trailing spaces pad each label to 21 characters, the length of the Monthly
        // label.
        switch (item.getRecurringPeriod()) {
            case "1":
                styledHeader = new SpannableString("Gifting Type: Daily  ");
                // The span covers indexes 0 to 13, exactly "Gifting Type:", so only that prefix is
                // black and the period name keeps the view's own text color.
                styledHeader.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.typeText.setText(styledHeader);
                break;
            case "2":
                styledHeader = new SpannableString("Gifting Type: Weekly ");
                styledHeader.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.typeText.setText(styledHeader);
                break;
            case "3":
                styledHeader = new SpannableString("Gifting Type: Monthly");
                styledHeader.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.typeText.setText(styledHeader);
                break;
            default:
                styledHeader = new SpannableString("Gifting Type: Weekly ");
                styledHeader.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.typeText.setText(styledHeader);
                break;
        }
    }

    private void onItemClick(RecurringDonation item, View v) {
        listener.onGiftingClick(item);
    }

    /**
     * Takes the part before the first space, splits it on '-' and reads year, month and day in
     * that order. The month is reduced by one because Calendar months start at 0, so "03" becomes
     * March. Time-of-day fields keep the current time, which the date-only display ignores. A
     * missing field or a non-number throws.
     */
    private Date parseDate(String date) {
        if (date != null) {
            String[] dateArray = date.split(" ")[0].split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2]));
            return calendar.getTime();
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GiftingViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, orderNumber, amount, subtitle, detail, typeText, progressText, descriptionText, dateText;

        public GiftingViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item);
            title = itemView.findViewById(R.id.tv_item_name);
            orderNumber = itemView.findViewById(R.id.tv_order_number);
            amount = itemView.findViewById(R.id.tvPrice);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            detail = itemView.findViewById(R.id.tv_txtStatus);
            typeText = itemView.findViewById(R.id.tv_type);
            progressText = itemView.findViewById(R.id.tv_progress);
            descriptionText = itemView.findViewById(R.id.tv_description);
            dateText = itemView.findViewById(R.id.tv_due_date);
        }
    }
}
