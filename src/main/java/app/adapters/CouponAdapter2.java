/*
 * Shows DeliveryLocation entries as coupon rows with an id, a region, two images, a detail text, a
 * discount and an expiry, and passes the chosen entry to a CouponClickListener. The city and
 * street values both name drawable resources, which are looked up on every bind. Only the row's
 * action button reports a selection.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.DeliveryLocation;

import java.util.List;

import app.listeners.CouponClickListener;
import listeners.CouponListener;

public class CouponAdapter2 extends RecyclerView.Adapter implements  CouponListener {
    private List coupons;
    private Context context;
    private CouponClickListener clickListener;

    public CouponAdapter2(List coupons, Context context, CouponClickListener couponClickListener) {

        this.coupons = coupons;
        this.context = context;
        this.clickListener = couponClickListener;

    }

    /**
     * Both images resolve a drawable by name through getIdentifier, which yields 0 when the name
     * matches no drawable. The latitude value fills the view with id text_details.
     */
    public void bindItem(CouponViewHolder holder, final int position) {
        final DeliveryLocation coupon = (DeliveryLocation) this.coupons.get(position);

        holder.idText.setText(coupon.getId());
        holder.regionText.setText(coupon.getRegion());

        String image = coupon.getCity();
        int id = this.context.getResources().getIdentifier(image, "drawable", this.context.getPackageName());
        holder.cityImage.setImageResource(id);

        String image2 = coupon.getStreet();
        int id2 = this.context.getResources().getIdentifier(image2, "drawable", this.context.getPackageName());
        holder.streetImage.setImageResource(id2);

        holder.latitudeText.setText(coupon.getLatitude());
        // Discount and expiry get fixed labels, so a discount of "10" reads "Discount : 10".
        holder.discountText.setText("Discount : " + coupon.getDiscount());
        holder.expiryText.setText("Expiry : " + coupon.getExpiry());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        // The listener receives the coupon captured at bind time, not a fresh lookup by position.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CouponAdapter2.this.clickListener.onCouponClick(coupon);


            }
        });
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.coupon_item, parent, false);

        return new CouponViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((CouponViewHolder) holder, position);

    }

    /**
     * Holds the eight views of coupon_item; the coupon id goes into the view with id text_address.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ImageView cityImage;
        public ImageView streetImage;
        public TextView regionText;
        public TextView idText;
        public TextView discountText;
        public TextView latitudeText;
        public TextView expiryText;
        public Button actionButton;

        public CouponViewHolder(View itemView) {
            super(itemView);

            this.cityImage = itemView.findViewById(R.id.image);
            this.streetImage = itemView.findViewById(R.id.image2);
            this.regionText = itemView.findViewById(R.id.text_region);
            this.idText = itemView.findViewById(R.id.text_address);
            this.discountText = itemView.findViewById(R.id.text_discount);
            this.latitudeText = itemView.findViewById(R.id.text_details);
            this.expiryText = itemView.findViewById(R.id.text_expiry);
            this.actionButton = itemView.findViewById(R.id.btn_action);



        }
    }


}
