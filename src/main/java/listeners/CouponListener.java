package listeners;

/** Marker handed to the coupon and favourite adapters; it declares no callbacks. */
public interface CouponListener {
}
