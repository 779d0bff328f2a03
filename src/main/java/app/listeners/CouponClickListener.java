package app.listeners;

import com.valvador.objects.DeliveryLocation;

/** The action button of a coupon row in CouponAdapter2. */
public interface CouponClickListener {
    void onCouponClick(DeliveryLocation coupon);
}
