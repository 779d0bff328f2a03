/*
 * Wires CartFragment's layout into the fragment. The constructor finds each required view in the
 * inflated hierarchy, casts it and stores it in a fragment field. It then attaches debounced click
 * listeners that forward six buttons to the fragment's handler methods. unbind undoes both steps:
 * it nulls every field the constructor assigned and detaches the six listeners. The constructor
 * runs once and unbind once after it; a second unbind throws, and the view references held here
 * exist only so unbind can reach the clickable views again.
 */
package com.valvador.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valvador.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * ButterKnife.bind hands this object back to CartFragment as an Unbinder. Until unbind runs, the
 * fragment fields set below keep the whole inflated hierarchy reachable from the fragment.
 */
public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the "already cleared" flag that unbind checks.
   */
  private CartFragment target;

  /**
   * The six button views are never assigned to the fragment; they are kept here only so unbind can
   * remove their listeners.
   */
  private View clearCartView;

  private View backView;

  private View nowView;

  private View scheduleView;

  private View couponView;

  private View buttonView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    // One local is reused for each button lookup and then copied into the matching field.
    View view;
    // The quoted description is used only in the exception message, to name the field whose view
    // was not found.
    target.rv_cart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rv_cart'", RecyclerView.class);
    target.delivery_fee = Utils.findRequiredViewAsType(source, R.id.delivery_fee, "field 'delivery_fee'", LinearLayout.class);
    target.service_fee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'service_fee'", LinearLayout.class);
    target.tip_fee = Utils.findRequiredViewAsType(source, R.id.tip_fee, "field 'tip_fee'", LinearLayout.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", LinearLayout.class);
    // The declared class is checked by a cast, so this element of the layout must be a CardView or
    // a subclass, or binding fails.
    target.lnFoodBankInfo = Utils.findRequiredViewAsType(source, R.id.ln_foodbank_info, "field 'lnFoodBankInfo'", CardView.class);
    target.tvFoodBankName = Utils.findRequiredViewAsType(source, R.id.tv_foodbank_name, "field 'tvFoodBankName'", TextView.class);
    target.et_food_bank_id = Utils.findRequiredViewAsType(source, R.id.et_food_bank_id, "field 'et_food_bank_id'", EditText.class);
    target.llFoodBankPanel = Utils.findRequiredViewAsType(source, R.id.ll_foodbank_panel, "field 'llFoodBankPanel'", LinearLayout.class);
    target.lnFamilyMemberInfo = Utils.findRequiredViewAsType(source, R.id.ln_family_member_info, "field 'lnFamilyMemberInfo'", CardView.class);
    target.tvFamilyMembersName = Utils.findRequiredViewAsType(source, R.id.tv_family_members_name, "field 'tvFamilyMembersName'", TextView.class);
    target.et_family_member_id = Utils.findRequiredViewAsType(source, R.id.et_family_member_id, "field 'et_family_member_id'", EditText.class);
    target.edApartmentNum = Utils.findRequiredViewAsType(source, R.id.ed_apartment_num, "field 'edApartmentNum'", EditText.class);
    // The two radio buttons are bound as independent fields; nothing here links their checked
    // states.
    target.rdCardPayment = Utils.findRequiredViewAsType(source, R.id.rd_card_payment, "field 'rdCardPayment'", RadioButton.class);
    target.rdCashPay = Utils.findRequiredViewAsType(source, R.id.rd_cash_pay, "field 'rdCashPay'", RadioButton.class);
    target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tv_payment_label, "field 'tvPaymentLabel'", TextView.class);
    target.discountDelivery = Utils.findRequiredViewAsType(source, R.id.discount_delivery, "field 'discountDelivery'", LinearLayout.class);
    target.txt_cart_total = Utils.findRequiredViewAsType(source, R.id.txt_cart_total, "field 'txt_cart_total'", TextView.class);
    target.txt_discount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txt_discount'", TextView.class);
    target.txt_delivery_discount = Utils.findRequiredViewAsType(source, R.id.txt_delivery_discount, "field 'txt_delivery_discount'", TextView.class);
    target.txt_roomservice = Utils.findRequiredViewAsType(source, R.id.txt_roomservice, "field 'txt_roomservice'", TextView.class);
    target.editCard = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'editCard'", TextView.class);
    target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'termsAndConditions'", CheckBox.class);
    target.termsAndConditionsText = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_text, "field 'termsAndConditionsText'", TextView.class);
    // Each tip price text is looked up on its own, as are the tip layouts bound further down.
    // Lookup order therefore has no effect on the result.
    target.txt_zero_perc_price = Utils.findRequiredViewAsType(source, R.id.txt_zero_perc_price, "field 'txt_zero_perc_price'", TextView.class);
    target.txt_ten_perc_price = Utils.findRequiredViewAsType(source, R.id.txt_ten_perc_price, "field 'txt_ten_perc_price'", TextView.class);
    target.txt_fifteen_perc_price = Utils.findRequiredViewAsType(source, R.id.txt_fifteen_perc_price, "field 'txt_fifteen_perc_price'", TextView.class);
    target.txt_ftwenty_perc_price = Utils.findRequiredViewAsType(source, R.id.txt_ftwenty_perc_price, "field 'txt_ftwenty_perc_price'", TextView.class);
    target.txt_twenty_five_perc_price = Utils.findRequiredViewAsType(source, R.id.txt_twenty_five_perc_price, "field 'txt_twenty_five_perc_price'", TextView.class);
    target.other_tip_price = Utils.findRequiredViewAsType(source, R.id.other_tip_price, "field 'other_tip_price'", TextView.class);
    target.txt_delivery_fee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txt_delivery_fee'", TextView.class);
    target.txt_tax = Utils.findRequiredViewAsType(source, R.id.txt_tax, "field 'txt_tax'", TextView.class);
    target.tip_fee_price = Utils.findRequiredViewAsType(source, R.id.tip_fee_price, "field 'tip_fee_price'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    target.tip_txt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tip_txt'", TextView.class);
    target.linear_address = Utils.findRequiredViewAsType(source, R.id.linear_address, "field 'linear_address'", CardView.class);
    target.linear_coupon = Utils.findRequiredViewAsType(source, R.id.linear_coupon, "field 'linear_coupon'", CardView.class);
    target.linear_parkingsport = Utils.findRequiredViewAsType(source, R.id.linear_parkingsport, "field 'linear_parkingsport'", CardView.class);
    target.linear_vehicleinfo = Utils.findRequiredViewAsType(source, R.id.linear_vehicleinfo, "field 'linear_vehicleinfo'", CardView.class);
    target.linear_seatnumber = Utils.findRequiredViewAsType(source, R.id.linear_seatnumber, "field 'linear_seatnumber'", CardView.class);
    target.layout_promo = Utils.findRequiredViewAsType(source, R.id.layout_promo, "field 'layout_promo'", CardView.class);
    target.tvCod = Utils.findRequiredViewAsType(source, R.id.tv_cod, "field 'tvCod'", TextView.class);
    target.credit_card_txt = Utils.findRequiredViewAsType(source, R.id.credit_card_txt, "field 'credit_card_txt'", TextView.class);
    target.layout_cod_container = Utils.findRequiredViewAsType(source, R.id.layout_cod_container, "field 'layout_cod_container'", ConstraintLayout.class);
    target.layout_promo_container = Utils.findRequiredViewAsType(source, R.id.layout_promo_container, "field 'layout_promo_container'", ConstraintLayout.class);
    target.layout_cod = Utils.findRequiredViewAsType(source, R.id.layout_cod, "field 'layout_cod'", CardView.class);
    target.linear_notes = Utils.findRequiredViewAsType(source, R.id.linear_notes, "field 'linear_notes'", CardView.class);
    // Lookups are made only inside source, so reusing the spin_kit id in other layouts does not
    // clash.
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    target.et_sheet_room = Utils.findRequiredViewAsType(source, R.id.et_sheet_room, "field 'et_sheet_room'", EditText.class);
    target.et_coupon = Utils.findRequiredViewAsType(source, R.id.et_coupon, "field 'et_coupon'", EditText.class);
    target.et_parking_spot = Utils.findRequiredViewAsType(source, R.id.et_parking_spot, "field 'et_parking_spot'", EditText.class);
    target.et_vehicle_info = Utils.findRequiredViewAsType(source, R.id.et_vehicle_info, "field 'et_vehicle_info'", EditText.class);
    target.et_seatnumber = Utils.findRequiredViewAsType(source, R.id.et_seatnumber, "field 'et_seatnumber'", EditText.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    target.img_delivery = Utils.findRequiredViewAsType(source, R.id.img_delivery, "field 'img_delivery'", ImageView.class);
    target.zero_perc_layout = Utils.findRequiredViewAsType(source, R.id.zero_perc_layout, "field 'zero_perc_layout'", LinearLayout.class);
    target.ten_perc_layout = Utils.findRequiredViewAsType(source, R.id.ten_perc_layout, "field 'ten_perc_layout'", LinearLayout.class);
    target.fifteen_perc_layout = Utils.findRequiredViewAsType(source, R.id.fifteen_perc_layout, "field 'fifteen_perc_layout'", LinearLayout.class);
    target.twenty_five_perc_layout = Utils.findRequiredViewAsType(source, R.id.twenty_five_perc_layout, "field 'twenty_five_perc_layout'", LinearLayout.class);
    target.twenty_perc_layout = Utils.findRequiredViewAsType(source, R.id.twenty_perc_layout, "field 'twenty_perc_layout'", LinearLayout.class);
    target.other_box_layout = Utils.findRequiredViewAsType(source, R.id.other_box_layout, "field 'other_box_layout'", LinearLayout.class);
    target.llSpecialReq = Utils.findRequiredViewAsType(source, R.id.ll_special_req, "field 'llSpecialReq'", LinearLayout.class);
    target.discount_categories_layout = Utils.findRequiredViewAsType(source, R.id.discount_categories_layout, "field 'discount_categories_layout'", LinearLayout.class);
    // The pickup and delivery check boxes are bound separately; nothing here makes them exclusive.
    target.pickup = Utils.findRequiredViewAsType(source, R.id.pickup, "field 'pickup'", CheckBox.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'delivery'", CheckBox.class);
    // From here, views are bound to methods rather than fields; the description names the handler
    // that the exception reports if the id is missing.
    view = Utils.findRequiredView(source, R.id.clear_cart, "method 'onClearCart'");
    clearCartView = view;
    // DebouncingOnClickListener shares one enabled flag across all instances. After a click,
    // further clicks on any debounced view are dropped until a reset posted to the main thread
    // runs, so a double tap calls the handler once. The listener captures the constructor's final
    // target parameter, not this.target, so it still reaches the fragment after unbind nulls that
    // field unless the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_now, "method 'onNowClick'");
    nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_schedule, "method 'onScheduleClick'");
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScheduleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onCouponClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCouponClick();
      }
    });
    // The place-order button forwards to onButtonClick.
    view = Utils.findRequiredView(source, R.id.btn_place_order, "method 'onButtonClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
  }

  /**
   * Call only after a successful constructor and at most once; afterwards the fragment's bound
   * fields are null.
   */
  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second call throws rather than doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the check above fails on any later call even if a step
    // below throws.
    this.target = null;

    // Fragment code that reads these fields after this point sees null.
    target.rv_cart = null;
    target.delivery_fee = null;
    target.service_fee = null;
    target.tip_fee = null;
    target.discount = null;
    target.lnFoodBankInfo = null;
    target.tvFoodBankName = null;
    target.et_food_bank_id = null;
    target.llFoodBankPanel = null;
    target.lnFamilyMemberInfo = null;
    target.tvFamilyMembersName = null;
    target.et_family_member_id = null;
    target.edApartmentNum = null;
    target.rdCardPayment = null;
    target.rdCashPay = null;
    target.tvPaymentLabel = null;
    target.discountDelivery = null;
    target.txt_cart_total = null;
    target.txt_discount = null;
    target.txt_delivery_discount = null;
    target.txt_roomservice = null;
    target.editCard = null;
    target.termsAndConditions = null;
    target.termsAndConditionsText = null;
    target.txt_zero_perc_price = null;
    target.txt_ten_perc_price = null;
    target.txt_fifteen_perc_price = null;
    target.txt_ftwenty_perc_price = null;
    target.txt_twenty_five_perc_price = null;
    target.other_tip_price = null;
    target.txt_delivery_fee = null;
    target.txt_tax = null;
    target.tip_fee_price = null;
    target.txt_total = null;
    target.tip_txt = null;
    target.linear_address = null;
    target.linear_coupon = null;
    target.linear_parkingsport = null;
    target.linear_vehicleinfo = null;
    target.linear_seatnumber = null;
    target.layout_promo = null;
    target.tvCod = null;
    target.credit_card_txt = null;
    target.layout_cod_container = null;
    target.layout_promo_container = null;
    target.layout_cod = null;
    target.linear_notes = null;
    target.spinKitView = null;
    target.et_sheet_room = null;
    target.et_coupon = null;
    target.et_parking_spot = null;
    target.et_vehicle_info = null;
    target.et_seatnumber = null;
    target.et_notes = null;
    target.img_delivery = null;
    target.zero_perc_layout = null;
    target.ten_perc_layout = null;
    target.fifteen_perc_layout = null;
    target.twenty_five_perc_layout = null;
    target.twenty_perc_layout = null;
    target.other_box_layout = null;
    target.llSpecialReq = null;
    target.discount_categories_layout = null;
    target.pickup = null;
    target.delivery = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment; the stored view is then released as well.
    clearCartView.setOnClickListener(null);
    clearCartView = null;
    backView.setOnClickListener(null);
    backView = null;
    nowView.setOnClickListener(null);
    nowView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
