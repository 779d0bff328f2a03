/*
 * Shows SelectableOption entries as a multi-select list in which each row has a name, an icon
 * whose drawable name is the option's value, and a check image that reflects isSelected. A tap
 * flips the option's selected flag in the backing list and rebinds every row. The selection
 * therefore lives in the model objects rather than in the views.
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
import com.valvador.objects.SelectableOption;

import java.util.List;

import listeners.CouponListener;

public class FavoriteAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    private CouponListener couponListener;

    public FavoriteAdapter(List items, Context context, CouponListener couponListener) {
        this.items = items;
        this.context = context;
        this.couponListener = couponListener;
    }

    public void bindItem(FavoriteViewHolder holder, final int position) {
        final SelectableOption option = (SelectableOption) this.items.get(position);

        holder.nameView.setText(option.getName());

        // The option's value is used as a drawable resource name; getIdentifier returns 0 for a
        // name it does not know.
        String image = option.getValue();
        int id = this.context.getResources().getIdentifier(image, "drawable", this.context.getPackageName());
        holder.iconView.setImageResource(id);

        if (option.isSelected()) {
            holder.checkView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.rd_filled_check));
        } else {
            holder.checkView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.rd_filled));
        }

        // The flag is read from the option bound here and written through the list at the bound
        // position; both are the same object as long as the list has not changed since binding.
        // notifyDataSetChanged then rebinds all rows so that the check image updates.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((SelectableOption) option).isSelected()) {
                    ((SelectableOption) FavoriteAdapter.this.items.get(position)).setSelected(false);
                } else {
                    ((SelectableOption) FavoriteAdapter.this.items.get(position)).setSelected(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.option_item, parent, false);

        return new FavoriteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FavoriteViewHolder) holder, position);

    }

    /**
     * Caches the icon, name and check views; the name sits in the view with id text_address.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView checkView;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            this.iconView = itemView.findViewById(R.id.image);
            this.nameView = itemView.findViewById(R.id.text_address);
            this.checkView = itemView.findViewById(R.id.image_check);
        }
    }
}
