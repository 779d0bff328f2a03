/*
 * Shows DeliveryAddress entries as cards with a label, an address, coordinates, a ZIP code and an
 * image, and hands the tapped address to a DealClickListener. Rows are inflated from card_item,
 * and each holder finds its views once. bindItem then fills those views on every bind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.DeliveryAddress;

import java.util.List;

import listeners.DealClickListener;

public class CardAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    private DealClickListener listener;

    public CardAdapter(List items, Context context, DealClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The address's id string is looked up as a drawable resource name; getIdentifier returns 0
     * when no drawable has that name. Latitude, longitude and ZIP code are shown as the getters
     * return them.
     */
    public void bindItem(CardViewHolder holder, final int position) {
        final DeliveryAddress card = (DeliveryAddress) items.get(position);
        holder.labelView.setText(card.getLabel());

        holder.addressView.setText(card.getAddress());

        String image = card.getId();
        int id = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        holder.imageView.setImageResource(id);

        holder.latitudeView.setText(card.getLatitude());
        holder.longitudeView.setText(card.getLongitude());
        holder.zipCodeView.setText(card.getZipCode());

        // The same DeliveryAddress object bound to this row is passed to onDealClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDealClick(card);
            }
        });
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);

        return new CardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CardViewHolder) holder, position);
    }

    /**
     * Looks up the six views once per inflated row, so rebinding only sets their values.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView addressView;
        public TextView labelView;
        public TextView latitudeView;
        public TextView longitudeView;
        public TextView zipCodeView;

        public CardViewHolder(View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.image);
            this.addressView = itemView.findViewById(R.id.text_address);
            this.labelView = itemView.findViewById(R.id.text_type);
            this.latitudeView = itemView.findViewById(R.id.text_latitude);
            this.longitudeView = itemView.findViewById(R.id.text_longitude);
            this.zipCodeView = itemView.findViewById(R.id.text_zipcode);
        }
    }
}
