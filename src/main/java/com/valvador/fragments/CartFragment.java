/*
 * Shows the stored cart, asks the server to price it, and lets the user choose pickup or delivery,
 * a tip, a payment method, a coupon and a schedule before sending the order. onCreateView calls
 * setupTipOptions, then setupCart; setupCart loads the items, rebuilds the location model from the
 * first item's title JSON and calls calculateOrder. The pricing response fills orderSummary, and
 * recalculateTotals writes it, plus the tip, into the price TextViews. placeOrder later reads
 * those TextViews back, strips the currency symbol and sends them with the cart JSON. Quantity
 * changes are saved to the cart store and post an OrderPlacedEvent, which onMessageEvent handles
 * between onStart and onStop by reloading and repricing. State is also shared through static
 * fields and the "ScheduleOrder" and "selectedlocation" preference files.
 */
package com.valvador.fragments;

import events.OrderPlacedEvent;
import menu.Menu;
import app.model.NeedDetail;
import app.core.AppConstants;
import app.core.AppPreferences;
import app.core.PreferenceStore;
import app.core.ValidationUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvador.R;
import com.valvador.activity.HomeActivity;
import com.valvador.activity.LoginActivity;
import com.valvador.activity.OrderStatusActivity;
import com.valvador.activity.PaymentMethodActivity;
import com.valvador.activity.ScheduleOrderDeliveryCustomActivity;
import com.valvador.activity.StripeActivty;
import com.valvador.activity.WebViewActivity;
import com.valvador.model.CartItem;
import com.valvador.model.FoodBankResponse;
import com.valvador.model.OrderSummary;
import com.valvador.model.OrderSummaryResponse;
import com.valvador.objects.DriverOrderAssignment;
import com.valvador.objects.PaymentCard;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class CartFragment extends BaseFragment {
    /**
     * Static, so it outlives any one fragment instance; onCreateView resets it to 0 each time the
     * view is built, and lastPosition to -1.
     */
    public static int selectedPosition;
    public static int lastPosition;
    /**
     * Read by onResume: a value of 1 finishes the host activity once and is reset to 0 first, so
     * the finish happens a single time. setupCart sets it to 0 for direct (size "0") orders.
     */
    public static int backScreenState;
    /**
     * Static view references assigned in onCreateView from the freshly inflated layout, so they
     * always point at the views of the most recently created cart screen.
     */
    public static TextView scheduleTimeText;
    public static Button nowButton;
    public static Button scheduleButton;
    public static TextView addressText;
    /**
     * Reset to false in onCreateView on every view creation.
     */
    public static boolean isNewOrder;
    /**
     * Last price string written by updateItemPrice, in String.valueOf form (for example "7.5", not
     * "7.50").
     */
    public static String lastItemPrice = "";
    /**
     * Set to false by onNowClick when the user picks an immediate order.
     */
    public static boolean isScheduledNow;
    /**
     * Date part of the schedule in yyyy-MM-dd form, written by loadScheduledDate and cleared in
     * onCreateView; onResume parses it back for the long date label.
     */
    public static String scheduledDate = "";
    /**
     * Time part of the schedule in "hh:mm a" form from loadScheduledDate; placeOrder splits it on
     * " - " and keeps only the first part.
     */
    public static String scheduledTime = "";
    /**
     * Result of formatScheduleDate in setupCart; null when the saved schedule string does not
     * parse.
     */
    String scheduledDateForApi = "";
    /**
     * Location model rebuilt from the first cart item's title JSON in setupCart. Many methods
     * dereference it without a null check, so setupCart must have run with a non-empty cart before
     * they are called.
     */
    NeedDetail restaurantInfo;
    /**
     * Optional input cards. setupCart shows parking/vehicle or seat/notes cards by the location's
     * delivery-info mode, hides the coupon card unless the coupon flag is 1, and wires the address
     * card for direct orders.
     */
    @BindView(R.id.linear_coupon)
    CardView linear_parkingsport, linear_vehicleinfo, linear_seatnumber, linear_notes, linear_address, linear_coupon;
    /**
     * Tip option labels; recalculateTotals fills each with its percentage and amount, and the tip
     * handlers switch the chosen one to white text and the rest to gray.
     */
    @BindView(R.id.txt_zero_perc_price)
    TextView txt_ten_perc_price, txt_ftwenty_perc_price, txt_twenty_five_perc_price, txt_fifteen_perc_price, editCard, txt_zero_perc_price;
    /**
     * Tip option boxes; the chosen box gets colorPrimary and the others primary_500, which is how
     * the current selection is shown.
     */
    @BindView(R.id.ll_special_req)
    LinearLayout ten_perc_layout, fifteen_perc_layout, twenty_five_perc_layout, twenty_perc_layout, other_box_layout, zero_perc_layout, tip_fee, llSpecialReq;

    /**
     * Card payment container; selectPaymentMethod gives the chosen container the bordered
     * background.
     */
    @BindView(R.id.layout_promo_container)
    ConstraintLayout layout_promo_container;
    @BindView(R.id.layout_promo)
    CardView layout_promo;

    /**
     * Cash payment container, highlighted the same way when cash is chosen.
     */
    @BindView(R.id.layout_cod_container)
    ConstraintLayout layout_cod_container;
    @BindView(R.id.layout_cod)
    CardView layout_cod;

    /**
     * Label above the tips; its text switches between merchant and delivery person with pickup or
     * delivery.
     */
    @BindView(R.id.tip_txt)
    TextView tip_txt;
    /**
     * Both radio buttons forward their clicks to the matching card (layout_cod or layout_promo),
     * so all selection logic lives in those cards' listeners.
     */
    @BindView(R.id.rd_cash_pay)
    RadioButton rdCashPay;
    @BindView(R.id.rd_card_payment)
    RadioButton rdCardPayment;
    /**
     * Recreated after every successful pricing response and bound to rv_cart, which redraws all
     * rows.
     */
    CartAdapter cartAdapter;
    /**
     * Location id saved when a direct order opens the schedule picker.
     */
    String scheduledLocationId = "";
    /**
     * The field is set by the pickup, delivery and quantity handlers, but calculateOrder takes a
     * parameter of the same name that decides whether the coupon request is used; inside
     * calculateOrder the field is only logged.
     */
    boolean isScheduledOrder = false, couponApplied = false;
    /**
     * True for direct (size "0") orders and false otherwise; set in setupCart and only logged
     * there.
     */
    boolean isDonationOrder = false;
    /**
     * Date and time sent with the order: scheduledDate, a space, and the first part of
     * scheduledTime, built in placeOrder.
     */
    String orderDateTime = "";
    /**
     * Rows of the local cart. Item 0 carries the order-wide values read throughout: forPickup (0
     * pickup, 1 delivery), size, title (location JSON), subtitle and imageUrl.
     */
    ArrayList<CartItem> cartItems;
    /**
     * Cart store opened in setupCart; it loads, saves, counts, deletes and clears cart rows.
     */
    storage.AppPreferences cartDatabase;

    @BindView(R.id.rv_cart)
    RecyclerView rv_cart;
    /**
     * Coupon code from the latest pricing response that carried coupon data; sent to placeOrder's
     * request.
     */
    String restaurantCode = "";
    /**
     * Service and delivery fee labels, filled and shown only for delivery orders with a service
     * fee.
     */
    @BindView(R.id.txt_delivery_fee)
    TextView txt_roomservice, txt_delivery_fee;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_cart_total)
    TextView txt_cart_total;
    /**
     * Coupon discount, delivery discount and tax labels; which discount row is visible depends on
     * the coupon's target.
     */
    @BindView(R.id.txt_tax)
    TextView txt_discount, txt_delivery_discount, txt_tax;
    @BindView(R.id.tip_fee_price)
    TextView tip_fee_price;
    @BindView(R.id.discount)
    LinearLayout discount;
    @BindView(R.id.discount_delivery)
    LinearLayout discountDelivery;
    @BindView(R.id.discount_categories_layout)
    LinearLayout discount_categories_layout;
    @BindView(R.id.credit_card_txt)
    TextView credit_card_txt;
    @BindView(R.id.terms_and_conditions)
    CheckBox termsAndConditions;
    @BindView(R.id.pickup)
    CheckBox pickup;
    @BindView(R.id.img_delivery)
    ImageView img_delivery;
    @BindView(R.id.delivery)
    CheckBox delivery;
    @BindView(R.id.delivery_fee)
    LinearLayout delivery_fee;
    @BindView(R.id.service_fee)
    LinearLayout service_fee;
    @BindView(R.id.ed_apartment_num)
    EditText edApartmentNum;
    @BindView(R.id.et_coupon)
    EditText et_coupon;
    @BindView(R.id.et_sheet_room)
    EditText et_sheet_room;
    @BindView(R.id.et_parking_spot)
    EditText et_parking_spot;
    @BindView(R.id.et_vehicle_info)
    EditText et_vehicle_info;
    @BindView(R.id.et_seatnumber)
    EditText et_seatnumber;
    @BindView(R.id.et_notes)
    EditText et_notes;
    /**
     * Panel that, for location type "3", sends the user back to the home screen to choose a food
     * bank ID.
     */
    @BindView(R.id.ll_foodbank_panel)
    LinearLayout llFoodBankPanel;
    @BindView(R.id.et_food_bank_id)
    EditText et_food_bank_id;
    @BindView(R.id.et_family_member_id)
    EditText et_family_member_id;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.tv_foodbank_name)
    TextView tvFoodBankName;
    @BindView(R.id.tv_family_members_name)
    TextView tvFamilyMembersName;
    @BindView(R.id.tv_cod)
    TextView tvCod;
    @BindView(R.id.other_tip_price)
    TextView other_tip_price;
    @BindView(R.id.terms_and_conditions_text)
    TextView termsAndConditionsText;
    @BindView(R.id.ln_family_member_info)
    CardView lnFamilyMemberInfo;
    @BindView(R.id.ln_foodbank_info)
    CardView lnFoodBankInfo;
    /**
     * Set by updateItemPrice; bindItem shows the stored sku price whether it is true or false.
     */
    public Boolean isItemPriceChanged = false;
    /**
     * Set from the checkout options response; placeOrder refuses to send while a required ID field
     * is empty.
     */
    public Boolean isFoodBankIdRequired = false;
    public Boolean isFamilyIdRequired = false;
    String foodBankId;
    /**
     * Recurrence code sent with the order: "1" per day, "2" weekly, "3" monthly; the default "2"
     * matches recurrenceType's default "weekly".
     */
    public String orderFrequency = "2";
    String apartmentNumber = "";
    /**
     * Subtotal copied from orderSummary by recalculateTotals.
     */
    double cartTotal = 0.0;
    double deliveryFee = 0.0;
    /**
     * Tip added on top of the server total when it is above zero.
     */
    double tipAmount = 0.0;
    /**
     * Chosen tip: 0 none, 1 to 4 the 10, 15, 20 and 25 percent amounts from the server, 5 a custom
     * amount. recalculateTotals re-reads the amount for 0 to 4 from the latest summary and keeps
     * tipAmount as is for 5.
     */
    int tipOptionIndex = 0;
    String familyMemberId = "";
    /**
     * parkingOrSeatInfo and vehicleOrNotes are filled by onButtonClick from the fields of the
     * active delivery-info mode; orderTypeLabel is read from a string resource in onCreateView.
     */
    String parkingOrSeatInfo = "", vehicleOrNotes = "", unusedText = "", orderTypeLabel = "";
    TextView scheduleDateText;
    /**
     * Recurrence word shown in the terms sentence and used to preselect the recurrence dialog's
     * radio button.
     */
    String recurrenceType = "weekly";
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    boolean isCashOrder = false, isPickupOrder = false;

    OrderSummary orderSummary;
    AppPreferences appPreferences;
    /**
     * placeOrder only proceeds when paymentSelected is true; isCodSelected then chooses payment
     * type "2" (cash) or "1" (card).
     */
    boolean isCodSelected = false, paymentSelected = false;
    /**
     * Created in onCreateView before setupCart and created again at the end of setupCart.
     */
    private PreferenceStore sessionManager;
    /**
     * Saved cards parsed from the stored "creditcardtype" JSON; it stays null when the user is not
     * registered or nothing is stored, and the card container's click reads its size.
     */
    private List<PaymentCard> creditCards;
    /**
     * Starts empty and is replaced by the "stripe_token" extra of a successful request-200 result,
     * which can be null; onButtonClick only continues while it is non-null, and cash payment
     * clears it to "".
     */
    private String stripeToken = "";
    /**
     * "1" for card and "2" for cash, chosen in placeOrder.
     */
    private String paymentType = "0";
    /**
     * The "issave" extra from the card entry result, sent with the order.
     */
    private String savedCardInfo = "0";
    /**
     * Set when the user declines recurrence in the gift dialog; together with termsAccepted it
     * keeps onButtonClick from asking about cancelling recurrence again.
     */
    private boolean termsDeclined = false;
    private boolean termsAccepted = false;

    public CartFragment() {
    }

    /**
     * Needs a view that is still attached; a detached view has no window token, so nothing is
     * hidden.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * In reorder mode the cart holds a copied order, so leaving clears it and resets the flag. The
     * flag is only reset when cartDatabase exists, so a back press before setupCart leaves it set.
     */
    @OnClick(R.id.back)
    public void onBackPress() {
        if (getContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).getBoolean("reOrder", false)) {
            if (cartDatabase != null) {
                cartDatabase.clearCart();
                SharedPreferences.Editor editor = getContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
                editor.putBoolean("reOrder", false);
                editor.apply();
            }
        }
        Log.i("cartActivityInfo", "backpressCalled fragment");
        requireActivity().finish();
    }

    /**
     * Opens the terms page from the app's base URL in the in-app web view.
     */
    public void openTermsPage() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", AppConstants.baseUrl + "/terms.html");
        intent.putExtra("title", "Terms & Conditions");
        startActivity(intent);
    }

    /**
     * Strips the currency symbol before checking and parsing, because the dialog's watcher keeps
     * the symbol at the front. For symbol "$" and text "$5.5": tipAmount 5.5, option 5, label
     * "Other\n$5.50". Empty text (just "$") shows a toast and opens a new dialog.
     */
    private void onTipDialogConfirm(EditText input, DialogInterface dialog, int which) {
        if (input.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), "").isEmpty()) {
            Toast.makeText(getContext(), "Enter Tip", Toast.LENGTH_SHORT).show();
            showCustomTipDialog();
        } else {

            tipAmount = Double.parseDouble(input.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""));
            // Index 5 tells recalculateTotals to keep this custom amount instead of reading a
            // percentage from the summary.
            tipOptionIndex = 5;
            twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
            ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
            fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
            twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
            other_box_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            txt_ten_perc_price.setTextColor(getResources().getColor(R.color.gray));
            txt_fifteen_perc_price.setTextColor(getResources().getColor(R.color.gray));
            txt_ftwenty_perc_price.setTextColor(getResources().getColor(R.color.gray));
            txt_twenty_five_perc_price.setTextColor(getResources().getColor(R.color.gray));
            other_tip_price.setTextColor(getResources().getColor(R.color.white));
            // The amount is formatted with the English locale so the decimal mark is always a
            // point, whatever the device locale.
            other_tip_price.setText(
                    String.format("Other\n" + restaurantInfo.getCurrency().getSymbol() + "%s", String.format(Locale.ENGLISH, "%.02f", tipAmount)));
            // Rewrites the tip label and the total with the new tip.
            recalculateTotals();
            // The keyboard is hidden with the input's window token before the dialog closes, while
            // the token is still valid.
            IBinder token = input.getWindowToken();
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
            hideKeyboard(getActivity().getApplicationContext(), input);
            dialog.dismiss();
        }

    }

    /**
     * Leaves tipAmount and the selected option unchanged.
     */
    private void onTipDialogCancel(EditText input, DialogInterface dialog, int which) {
        dialog.dismiss();
        IBinder token = input.getWindowToken();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Adds rather than replaces, so the cart view stays underneath in rl_container and Back pops
     * the added screen.
     */
    private void showFragmentOnBackStack(Fragment fragment, String tag) {
        FragmentTransaction manager = getFragmentManager().beginTransaction();
        manager.add(R.id.rl_container, fragment, tag);
        manager.addToBackStack(tag);
        manager.commit();
    }

    /**
     * Local broadcast with action "scheduleReceiver" and no extras, sent after an order succeeds;
     * receivers registered for that action are notified.
     */
    private void sendScheduleBroadcast() {
        Intent intent = new Intent("scheduleReceiver");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 1 selects card; any other value selects cash. The chosen container gets the bordered
     * background and its radio button is checked; the other is cleared.
     */
    private void selectPaymentMethod(int method) {
        if (method == 1) {
            isCodSelected = false;
            layout_cod_container.setBackgroundResource(R.drawable.white_background);
            rdCashPay.setChecked(false);
            layout_promo_container.setBackgroundResource(R.drawable.box_border_background);
            rdCardPayment.setChecked(true);
        } else {
            isCodSelected = true;
            layout_cod_container.setBackgroundResource(R.drawable.box_border_background);
            rdCashPay.setChecked(true);
            layout_promo_container.setBackgroundResource(R.drawable.white_background);
            rdCardPayment.setChecked(false);
        }
    }

    private void setupTermsText() {
        ClickableSpan openTerms = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                openTermsPage();
            }
        };

        ClickableSpan recurringGiftClick = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Tapping the total and recurrence reopens the recurrence dialog, except for
                // location type "3".
                if (!restaurantInfo.getLocationType().equals("3")) {
                    showRecurringGiftDialog();
                }
            }
        };
        String socialMediaText = "I agree to gift this order of " + txt_total.getText().toString() + " " + recurrenceType + ". I have read the terms of the Customer Agreement";
        SpannableString social_media_spannable = new SpannableString(socialMediaText);
        // Terms link: clickable, blue and underlined.
        social_media_spannable.setSpan(openTerms, social_media_spannable.length() - 18, social_media_spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Total and recurrence: clickable, bold and black.
        social_media_spannable.setSpan(recurringGiftClick, 30, socialMediaText.indexOf(". I"), 0);
        social_media_spannable.setSpan(new StyleSpan(Typeface.BOLD), 30, socialMediaText.indexOf(". I"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        social_media_spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 30, socialMediaText.indexOf(". I"), 0);
        social_media_spannable.setSpan(new ForegroundColorSpan(Color.BLUE), social_media_spannable.length() - 18, social_media_spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        social_media_spannable.setSpan(new UnderlineSpan(), social_media_spannable.length() - 18, social_media_spannable.length(), 0);
        termsAndConditionsText.setText(social_media_spannable);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        termsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the coupon's image, name and HTML description. Picasso shows the placeholder when the
     * image fails, and the dialog can only be closed with its button.
     */
    private void showDiscountDialog(String imageurl, String heading, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customLayout = getLayoutInflater().inflate(R.layout.custom_discount_alert, null);
        Button okButton = (Button) customLayout.findViewById(R.id.ok_button);
        ImageView imageView = (ImageView) customLayout.findViewById(R.id.discountImage);
        Log.e("ImageUrlDiscount", "" + imageurl);
        Picasso.get().load(imageurl).fit().error(R.drawable.placeholder).into(imageView);
        TextView tvheeding = (TextView) customLayout.findViewById(R.id.heading);
        tvheeding.setText(heading);
        TextView discription = (TextView) customLayout.findViewById(R.id.discription);
        // The flagged fromHtml overload exists from Android N; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            discription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            discription.setText(Html.fromHtml(description));
        }
        builder.setView(customLayout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        dialog.show();
        okButton.setOnClickListener(v -> dismissDiscountDialog(dialog, v));
    }

    /**
     * Grey alert with a heading and plain message that can only be closed with its button; used
     * for validation and coupon messages.
     */
    private void showAlertDialog(String heading, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View customLayout = getLayoutInflater().inflate(R.layout.custom_grey_alert, null);
        Button okButton = (Button) customLayout.findViewById(R.id.ok_button);

        TextView tvheeding = (TextView) customLayout.findViewById(R.id.heading);
        tvheeding.setText(heading);
        TextView discription = (TextView) customLayout.findViewById(R.id.discription);
        discription.setText(message);
        builder.setView(customLayout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        okButton.setOnClickListener(v -> dismissAlertDialog(dialog, v));
    }

    /**
     * Offers automatic gifting of this order. It returns without showing anything in reorder mode
     * or when "isRecurring" is 0; otherwise it shows the terms checkbox and sentence and opens the
     * recurrence dialog. Any exception is swallowed.
     */
    private void showRecurringGiftDialog() {

        try {
            SharedPreferences scheduleOrderPrefs = requireActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
            int isRecurring = scheduleOrderPrefs.getInt("isRecurring", 0);
            scheduleOrderPrefs.getInt("dummy", 0);

            if (scheduleOrderPrefs.getBoolean("reOrder", false)) {
                return;
            }
            if (isRecurring == 0) {
                return;
            }
            termsAndConditions.setVisibility(View.VISIBLE);
            termsAndConditionsText.setVisibility(View.VISIBLE);
            // Full-window dialog in the app's alert style, with a transparent background so the
            // layout's own card shape shows.
            Dialog builder = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View customLayout = getActivity().getLayoutInflater().inflate(R.layout.recurrence_layout, null);
            TextView heading = (TextView) customLayout.findViewById(R.id.tv_heading);
            CardView okButton = (CardView) customLayout.findViewById(R.id.maybe_later);
            CardView cancelButton = (CardView) customLayout.findViewById(R.id.try_now);
            RadioButton perDay = (RadioButton) customLayout.findViewById(R.id.rd_dayly);
            RadioButton weekly = (RadioButton) customLayout.findViewById(R.id.rd_weekly);
            RadioButton monthly = (RadioButton) customLayout.findViewById(R.id.rd_monthly);
            // The heading repeats the current total text, so it matches the total label when the
            // dialog opens.
            heading.setText(Html.fromHtml("Consider automatic gifting " + "<br>" + "<b>" + "GIFT THIS ORDER " + txt_total.getText().toString() + " " + "</b>"));
            RadioGroup radioGroup = (RadioGroup) customLayout.findViewById(R.id.rg_gift);
            // A recurrenceType other than the three known words leaves no radio button checked.
            switch (recurrenceType) {
                case "per day": {
                    perDay.setChecked(true);
                    break;
                }
                case "weekly": {
                    weekly.setChecked(true);
                    break;
                }
                case "monthly": {
                    monthly.setChecked(true);
                    break;
                }
            }
            // Each choice updates the recurrence word and code together, then rebuilds the terms
            // sentence so it names the new recurrence.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rd_dayly: {
                            recurrenceType = "per day";
                            orderFrequency = "1";
                            break;
                        }
                        case R.id.rd_weekly: {
                            recurrenceType = "weekly";
                            orderFrequency = "2";
                            break;
                        }
                        case R.id.rd_monthly: {
                            recurrenceType = "monthly";
                            orderFrequency = "3";
                            break;
                        }
                    }
                    setupTermsText();
                }
            });
            // The "maybe_later" card runs onAcceptTermsClick (checks the terms box) and the
            // "try_now" card runs onDeclineTermsClick (unchecks it and records the decline).
            okButton.setOnClickListener(v -> onAcceptTermsClick(builder, v));
            cancelButton.setOnClickListener(v -> onDeclineTermsClick(builder, v));
            builder.setContentView(customLayout);
            // Not cancelable, so the dialog closes only through one of its two cards.
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            Log.d("", "");
        }


    }

    /**
     * Shows the new row total and stores it in the item's sku field, which bindItem displays as
     * the price, then redraws that one row. For example, 12.0 becomes "12.0".
     */
    private void updateItemPrice(double totalPrice, CartAdapter.ItemViewHolder holder, CartItem cartModelLocal, ArrayList cartItems1, int position) {
        String updatedPrice = String.valueOf(totalPrice);
        holder.txt_item_price.setText(updatedPrice);
        ((CartItem) cartItems1.get(position)).sku = updatedPrice;
        isItemPriceChanged = true;
        lastItemPrice = updatedPrice;
        Log.e("//////Position", "" + position);
        cartAdapter.notifyItemChanged(position);

    }

    /**
     * Writes orderSummary and the tip into the price labels, and does nothing when the cart is
     * empty or no summary has arrived. Tip options 0 to 4 are re-read from the summary so they
     * follow repricing. The total label is the server total plus a positive tip, for example 20.0
     * + 3.0 gives "$23.00 USD". Only NumberFormatException is caught, and it is shown as a toast.
     */
    private void recalculateTotals() {
        if (!cartItems.isEmpty() && orderSummary != null) {

            if (tipOptionIndex == 0) {
                tipAmount = 0.0;
            } else if (tipOptionIndex == 1) {
                tipAmount = Double.parseDouble(orderSummary.getTips().getTenPercent());
            } else if (tipOptionIndex == 2) {
                tipAmount = Double.parseDouble(orderSummary.getTips().getFifteenPercent());
            } else if (tipOptionIndex == 3) {
                tipAmount = Double.parseDouble(orderSummary.getTips().getTwentyPercent());
            } else if (tipOptionIndex == 4) {
                tipAmount = Double.parseDouble(orderSummary.getTips().getTwentyFivePercent());
            }

            cartTotal = orderSummary.getSubTotal();
            if (orderSummary != null) {
                try {
                    // A missing symbol is set to "$" on the model itself, so every later read,
                    // including placeOrder's stripping, sees "$".
                    if (restaurantInfo.getCurrency().getSymbol() == null) {
                        restaurantInfo.getCurrency().setSymbol("$");
                    }
                    // A symbol equal to "z?" is replaced by a fixed string for display; everywhere
                    // else the symbol is shown as stored.
                    txt_cart_total.setText(String.format(
                            "%s%s",
                            restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                            ValidationUtils.formatPrice(orderSummary.getSubTotal())));
                    Log.e("getCoupon calTotal", "" + orderSummary.getCouponAmount());
                    // A null coupon amount hides the discount row; a non-null amount updates its
                    // text but leaves its visibility as last set.
                    if (orderSummary.getCouponAmount() == null) {
                        discount.setVisibility(View.GONE);
                    } else {
                        txt_discount.setText(String.format("-%s%s", restaurantInfo.getCurrency().getSymbol(), ValidationUtils.formatPrice(orderSummary.getCouponAmount())));
                    }
                    tip_fee_price.setText(
                            String.format(
                                    "%s%s",
                                    restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                    ValidationUtils.formatPrice(tipAmount)));
                    Log.i("totalAmount", "tipPrice : " + ValidationUtils.formatPrice(tipAmount));

                    // forPickup 1 is delivery (see onDeliverySelected), so service and delivery
                    // fees appear only for delivery orders that have a service fee.
                    if (cartItems.get(0).forPickup == 1 && orderSummary.getServiceFee() != null) {
                        txt_roomservice.setText(String.format(
                                "%s%s",
                                restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                ValidationUtils.formatPrice(Double.parseDouble(orderSummary.getServiceFee()))));
                        txt_delivery_fee.setText(
                                String.format(
                                        "%s%s",
                                        restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                        String.format(Locale.ENGLISH, "%.2f",
                                                orderSummary.getDeliveryFee())));
                        service_fee.setVisibility(View.VISIBLE);
                        delivery_fee.setVisibility(View.VISIBLE);
                    } else {
                        service_fee.setVisibility(View.GONE);
                        delivery_fee.setVisibility(View.GONE);
                    }
                    // Tip labels are refreshed from each new summary, so percentages follow the
                    // repriced subtotal.
                    if (orderSummary.getTips() != null) {
                        txt_ten_perc_price.setText(String.format(
                                "10%%\n%s%s",
                                restaurantInfo.getCurrency().getSymbol(),
                                ValidationUtils.formatPrice(Double.parseDouble(orderSummary.getTips().getTenPercent()))));
                        txt_fifteen_perc_price.setText(String.format("15%%\n%s%s",
                                restaurantInfo.getCurrency().getSymbol(),
                                ValidationUtils.formatPrice(Double.parseDouble(orderSummary.getTips().getFifteenPercent()))));
                        txt_ftwenty_perc_price.setText(String.format("20%%\n%s%s",
                                restaurantInfo.getCurrency().getSymbol(),
                                ValidationUtils.formatPrice(Double.parseDouble(orderSummary.getTips().getTwentyPercent()))));
                        txt_twenty_five_perc_price.setText(String.format("25%%\n%s%s",
                                restaurantInfo.getCurrency().getSymbol(),
                                ValidationUtils.formatPrice(Double.parseDouble(orderSummary.getTips().getTwentyFivePercent()))));
                    }

                    // Tax is formatted with the English locale so placeOrder reads back a point
                    // decimal.
                    txt_tax.setText(String.format(
                            "%s%s",
                            restaurantInfo.getCurrency().getSymbol(),
                            String.format(Locale.ENGLISH,
                                    "%.2f",
                                    orderSummary.getTax())));

                    // Both branches build the same text; forPickup only changes the log line.
                    // DecimalFormat with English symbols keeps a point decimal, for example 18.5
                    // gives "18.50".
                    if (cartItems.get(0).forPickup == 0) {

                        double totalAmount = orderSummary.getTotal();
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        String formattedTotal;
                        if (tipAmount > 0) {
                            formattedTotal = decimalFormat.format(Double.valueOf(totalAmount + tipAmount));
                        } else {
                            formattedTotal = decimalFormat.format(Double.valueOf(totalAmount));
                        }
                        Log.i("totalAmount", "Other If portion total : " + totalAmount + " : formattedTotal : " + formattedTotal);
                        // The label is the symbol, the amount, a space and the currency code;
                        // placeOrder reads this text back with only the symbol removed.
                        txt_total.setText(String.format("%s%s",
                                restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                formattedTotal + " " + restaurantInfo.getCurrency().getCode()));
                    } else {

                        double totalAmount = orderSummary.getTotal();
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        String formattedTotal;
                        if (tipAmount > 0) {
                            formattedTotal = decimalFormat.format(tipAmount + totalAmount);
                        } else {
                            formattedTotal = decimalFormat.format(totalAmount);
                        }
                        Log.i("totalAmount", "Other else portion total : " + totalAmount + " : formattedTotal : " + formattedTotal);
                        txt_total.setText(String.format("%s%s",
                                restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                formattedTotal + " " + restaurantInfo.getCurrency().getCode()));
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moves digits typed around the currency symbol to after it, for the tip dialog's watcher.
     * Each symbol character is matched against the input, unmatched characters are collected, and
     * the text after the last matched symbol character is returned before the collected
     * characters. For "$" and "5$" the result is "5"; for "12" (symbol deleted) it is "12"; input
     * shorter than the symbol gives "".
     */
    public static String trimCurrencyInput(String symbol, String input) {
        if (input.length() < symbol.length()) {
            return "";
        }
        StringBuilder removed = new StringBuilder();
        StringBuilder trimmed = new StringBuilder();
        char c;
        int it = 0;
        for (int i = 0; i < input.length(); i++) {
            // Once every symbol character has been matched, the rest of the input after the
            // matched position is kept as is.
            if (i >= symbol.length()) {
                for (; it < input.length(); it++) {
                    trimmed.append(input.charAt(it));
                }
                break;
            }

            // Input used up before the symbol is fully matched: stop and return what was
            // collected.
            if (it >= input.length()) {
                break;
            }
            c = input.charAt(it);
            char sc = symbol.charAt(i);
            // if input character does not match with symbol
            while (c != sc) {
                // Stop skipping if this character matches the next symbol character, so a partly
                // deleted multi-character symbol still lines up.
                if (i + 1 < symbol.length() && symbol.charAt(i + 1) == c) {
                    break;
                }
                removed.append(c);
                it++;
                if (it >= input.length()) {
                    break;
                }
                c = input.charAt(it);
            }
            it++;
        }
        return trimmed.toString() + removed.toString();
    }

    /**
     * Prices the row at the new quantity and saves it. For price "4.00", quantity 2 and sub prices
     * "1.5,0.5": 4×2 + 1.5×2 + 0.5×2 = 12.0. Only rows with sub items show the new price at once;
     * every saved change posts an event that reprices the whole cart.
     */
    private void addCartItemQuantity(int quantity, CartItem model, CartAdapter.ItemViewHolder holder, ArrayList items, int position) {
        double unitPrice = Double.parseDouble(model.price);
        double qty = quantity;
        double totalPrice = unitPrice * qty;
        Log.e("967 Model Qty", "" + model.quantity);
        Log.e("///model.has_item", "" + model.hasSubItem);
        if (model.hasSubItem.equals("1")) {
            String[] subPrices = model.subItemPrices.split(",");
            Log.d("prc_ar", model.subItemPrices);
            double subItemsTotal = 0.0;
            // Splitting an empty string gives one empty entry, so this check keeps parseDouble
            // from getting "".
            if (!model.subItemPrices.isEmpty()) {
                for (String subPrice : subPrices) {
                    subItemsTotal += Double.parseDouble(subPrice) * qty;
                }
            }
            totalPrice = subItemsTotal + totalPrice;
            updateItemPrice(totalPrice, holder, model, items, position);
        }
        // Row data for the cart store; the name is taken from the item's currency field, which
        // bindItem also shows as the name.
        cart.CartItem menuItem = new cart.CartItem();
        menuItem.setItemId(model.itemId);
        menuItem.setImageUrl(model.imageUrl);
        menuItem.setUnit(model.unit);
        menuItem.setCategory(model.category);
        menuItem.setPrice(model.price);
        menuItem.setName(model.currency);
        menuItem.setDescription(model.description);
        // A positive result means the row was saved. The cart event (which prices the cart again)
        // follows only then.
        if (cartDatabase.addItem(model.brand, model.code, new Gson().toJson(restaurantInfo), menuItem, quantity, totalPrice,
                model.size, model.subtitle, model.subItemIds, model.subItemNames, model.subItemPrices, model.optionsJson,
                model.forPickup, model.subItemNames, "old", model.notes) > 0L) {
            EventBus.getDefault().post(new OrderPlacedEvent());
        }
    }

    /**
     * true gives "yyyy-MM-dd HH:mm:ss"; false gives "dd MMM yyyy hh:mm aa". Both use English month
     * and AM/PM names whatever the device locale.
     */
    private String currentDateString(boolean fullFormat) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = fullFormat
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                : new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.ENGLISH);
        return format.format(calendar.getTime());
    }

    /**
     * Switches the order to pickup: the first item's forPickup becomes 0 and the cart is repriced
     * without the coupon request. Both branches do the same.
     */
    private void onPickupSelected(View v) {
        couponApplied = true;
        tip_txt.setText("Tip your merchant");
        linear_address.setVisibility(View.GONE);
        if (cartItems.get(0).forPickup == 0) {
            cartItems.get(0).forPickup = 0;
            delivery.setChecked(false);
            pickup.setChecked(true);
            calculateOrder(false);
        } else {
            cartItems.get(0).forPickup = 0;
            delivery.setChecked(false);
            pickup.setChecked(true);
            calculateOrder(false);
        }

    }

    /**
     * Switches to delivery: forPickup 1, address card shown, repricing requested. The delivery box
     * is checked after the request starts; the response arrives later, so this order does not
     * change the result.
     */
    private void onDeliverySelected(View v) {
        couponApplied = true;
        tip_txt.setText("Tip your delivery person");
        linear_address.setVisibility(View.VISIBLE);
        if (cartItems.get(0).forPickup == 1) {
            cartItems.get(0).forPickup = 1;
            pickup.setChecked(false);
            calculateOrder(false);
            delivery.setChecked(true);
        } else {
            cartItems.get(0).forPickup = 1;
            pickup.setChecked(false);
            calculateOrder(false);
            delivery.setChecked(true);

        }
    }

    /**
     * Opens the address picker on top of the cart.
     */
    private void onAddressClick(View v) {
        showFragmentOnBackStack(new HomeAddressFragment("5", "0", false), "HomeAddressFragment");
    }

    /**
     * Sends the user to login and closes the cart.
     */
    private void onLoginDialogClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        requireActivity().finish();
        requireActivity().finish();
    }

    /**
     * Records that the user accepted cancelling recurrence; the order is not placed here, so the
     * next place-order press skips this prompt and continues.
     */
    private void onCancelRecurringConfirm(AlertDialog dialog, View v) {
        dialog.dismiss();
        termsAccepted = true;
    }

    /**
     * Checking the terms box keeps recurrence on and also makes the next place-order press skip
     * the prompt.
     */
    private void onKeepRecurringClick(AlertDialog dialog, View v) {
        termsAccepted = false;
        dialog.dismiss();
        termsAndConditions.setChecked(true);
    }

    /**
     * Highlights the zero option and selects index 0. recalculateTotals sets tipAmount to 0.0 for
     * index 0, so the ten-percent value read here is replaced before anything is shown. Needs
     * orderSummary with tips already loaded.
     */
    private void onZeroTipSelected(View v) {
        zero_perc_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        other_box_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        tipAmount = Double.parseDouble(orderSummary.getTips().getTenPercent());
        tipOptionIndex = 0;
        txt_zero_perc_price.setTextColor(getResources().getColor(R.color.white));
        txt_ten_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_fifteen_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ftwenty_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_twenty_five_perc_price.setTextColor(getResources().getColor(R.color.gray));
        other_tip_price.setTextColor(getResources().getColor(R.color.gray));
        recalculateTotals();
    }

    /**
     * Selects the 10% tip; recalculateTotals re-reads the same amount from the summary and updates
     * the total. Needs orderSummary with tips.
     */
    private void onTenTipSelected(View v) {
        zero_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        other_box_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        tipAmount = Double.parseDouble(orderSummary.getTips().getTenPercent());
        tipOptionIndex = 1;
        txt_zero_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ten_perc_price.setTextColor(getResources().getColor(R.color.white));
        txt_fifteen_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ftwenty_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_twenty_five_perc_price.setTextColor(getResources().getColor(R.color.gray));
        other_tip_price.setTextColor(getResources().getColor(R.color.gray));
        recalculateTotals();
    }

    /**
     * Selects the 15% tip (index 2) with the same highlighting pattern.
     */
    private void onFifteenTipSelected(View v) {
        zero_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        other_box_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        tipAmount = Double.parseDouble(orderSummary.getTips().getFifteenPercent());
        tipOptionIndex = 2;
        txt_zero_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ten_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_fifteen_perc_price.setTextColor(getResources().getColor(R.color.white));
        txt_ftwenty_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_twenty_five_perc_price.setTextColor(getResources().getColor(R.color.gray));
        other_tip_price.setTextColor(getResources().getColor(R.color.gray));
        recalculateTotals();
    }

    /**
     * Selects the 20% tip (index 3) with the same highlighting pattern.
     */
    private void onTwentyTipSelected(View v) {
        zero_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        other_box_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        tipAmount = Double.parseDouble(orderSummary.getTips().getTwentyPercent());
        tipOptionIndex = 3;
        txt_zero_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ten_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_fifteen_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ftwenty_perc_price.setTextColor(getResources().getColor(R.color.white));
        txt_twenty_five_perc_price.setTextColor(getResources().getColor(R.color.gray));
        other_tip_price.setTextColor(getResources().getColor(R.color.gray));
        recalculateTotals();
    }

    /**
     * Selects the 25% tip (index 4) with the same highlighting pattern.
     */
    private void onTwentyFiveTipSelected(View v) {
        zero_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        other_box_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        tipAmount = Double.parseDouble(orderSummary.getTips().getTwentyFivePercent());
        tipOptionIndex = 4;
        txt_zero_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ten_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_fifteen_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_ftwenty_perc_price.setTextColor(getResources().getColor(R.color.gray));
        txt_twenty_five_perc_price.setTextColor(getResources().getColor(R.color.white));
        other_tip_price.setTextColor(getResources().getColor(R.color.gray));
        recalculateTotals();
    }

    /**
     * The custom amount and the highlighting of the "Other" box are set only when the dialog is
     * confirmed.
     */
    private void onOtherTipSelected(View v) {
        showCustomTipDialog();
    }

    private static void dismissDiscountDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissAlertDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * A checked box makes placeOrder send isPlace "1".
     */
    private void onAcceptTermsClick(Dialog dialog, View v) {
        termsAndConditions.setChecked(true);
        dialog.dismiss();
    }

    /**
     * Unchecks the terms and records the decline, so onButtonClick does not ask about cancelling
     * recurrence.
     */
    private void onDeclineTermsClick(Dialog dialog, View v) {
        termsAndConditions.setChecked(false);
        dialog.dismiss();
        termsDeclined = true;
    }

    /**
     * Login prompt shown when an unregistered user tries to pay or order; its button opens login
     * and closes the cart.
     */
    void showLoginRequiredDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View customLayout = getLayoutInflater().inflate(R.layout.custom_login_alert, null);

        Button okButton = (Button) customLayout.findViewById(R.id.ok_button);
        TextView tvheeding = (TextView) customLayout.findViewById(R.id.alert_heading);
        tvheeding.setText("To order your food you need to login first");
        alert.setView(customLayout);
        AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        okButton.setText("Continue");
        okButton.setOnClickListener(v -> onLoginDialogClick(dialog, v));
    }

    /**
     * Sends the order once a payment method is chosen. It validates the required food bank and
     * family IDs, builds the delivery address and date, and posts the amounts as shown on screen.
     * On success it clears the cart and schedule flags and opens the order status screen.
     */
    void placeOrder() {
        if (paymentSelected) {

            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Please Wait...");

            progressDialog.show();
            String clientId = sessionManager.getStoredValue("id");
            String restaurantId = restaurantInfo.getId();
            // The brand id is taken from the first item's imageUrl field, and the pickup/delivery
            // flag from its forPickup.
            String brandId = cartItems.get(0).imageUrl;
            String mFlag = "" + cartItems.get(0).forPickup;
            addressText.getText().toString();
            JSONArray cartArray = new JSONArray();

            try {
                int totalQty = 0;
                // Every row goes into the JSON array and its quantity into the total count, both
                // sent with the order.
                for (int i = 0; i < cartItems.size(); i++) {
                    cartArray.put(cartItems.get(i).toJsonObject());
                    totalQty = totalQty + cartItems.get(i).quantity;
                }
                String cartJsonArray = cartArray.toString();
                loading.LoadingDrawable drawable = new loading.LoadingDrawable();
                spinKitView.setIndeterminateDrawable(drawable);
                spinKitView.setVisibility(View.VISIBLE);
                Log.d("fgwhgfhasd", cartArray.toString());
                String dateTime = currentDateString(false);
                String isPlace = "0";
                // The checked terms box sends "1" to place the recurring gift; otherwise "0".
                if (termsAndConditions.isChecked()) {
                    isPlace = "1";

                }


                SharedPreferences scheduleOrderPrefs = requireContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
                if (termsAndConditions.getVisibility() == View.VISIBLE) {
                    if (scheduleOrderPrefs != null) {
                        dateTime = scheduleOrderPrefs.getString("dateTime", "");
                        dateTime = scheduleOrderPrefs.getString("dateForAPIRequest", "");
                        if (dateTime == null || dateTime.equals("")) {
                            dateTime = currentDateString(false);
                        }
                    }
                } else {
                    if (!scheduleOrderPrefs.getString("dateTime", "").equals("")) {
                        dateTime = scheduleOrderPrefs.getString("dateTime", "");
                    } else {
                        dateTime = currentDateString(false);
                    }
                }
                Log.i("dateAndTimeInfo", "DateAndTime : " + dateTime);
                // Cash clears the card token and sends type "2"; card sends type "1" with whatever
                // token was saved.
                if (isCodSelected) {
                    stripeToken = "";
                    paymentType = "2";
                } else {
                    paymentType = "1";
                }


                // A saved apartment number wins over the typed one. Apartment "12" with address
                // "Main St" gives "Aprt_12,Main St"; with neither, the address text is sent alone.
                SharedPreferences selectedLocationPrefs = getActivity().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
                apartmentNumber = selectedLocationPrefs.getString("apartmentNumber", "");

                String deliveryAddress = "";

                if (apartmentNumber.equals("")) {
                    if (!edApartmentNum.getText().toString().equals("")) {
                        deliveryAddress = "Aprt_" + edApartmentNum.getText().toString() + "," + addressText.getText().toString();
                    } else {
                        deliveryAddress = addressText.getText().toString();
                    }

                } else {
                    deliveryAddress = "Aprt_" + apartmentNumber + "," + addressText.getText().toString();
                }
                // A required ID that is empty stops the order: the progress dialog and spinner
                // close and an alert explains; nothing is sent.
                if (isFoodBankIdRequired) {
                    if (et_food_bank_id.getText().toString().isEmpty()) {
                        progressDialog.dismiss();
                        spinKitView.setVisibility(View.GONE);
                        showAlertDialog("Alert", "Please enter Food Bank ID");
                        return;
                    } else {
                        foodBankId = et_food_bank_id.getText().toString();
                    }
                } else {
                    foodBankId = "";
                }
                if (isFamilyIdRequired) {
                    if (et_family_member_id.getText().toString().isEmpty()) {
                        progressDialog.dismiss();
                        spinKitView.setVisibility(View.GONE);
                        showAlertDialog("Alert", "Please enter Family Member ID");
                        return;
                    } else {
                        familyMemberId = et_family_member_id.getText().toString();
                    }
                } else {
                    familyMemberId = "";
                }
                Log.i("placeOrderInfo", "Place Order Api Called foodBank id : " + foodBankId + " : familyMember : " + familyMemberId);
                // A scheduled (drive's day) order takes its date, with the year, from the saved
                // request date.
                if (isScheduledOrder)
                    loadScheduledDate();
                // A slot such as "10:00 AM - 11:00 AM" keeps "10:00 AM"; without the separator the
                // whole string is kept. scheduledTime is overwritten with that first part.
                String[] time = scheduledTime.split(" - ");
                scheduledTime = time[0];
                orderDateTime = scheduledDate + " " + time[0];

                Log.i("placeOrder", "totalAmount : " + txt_total.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""));
                Log.i("placeOrder", "dateTime : " + orderDateTime);
                Log.i("checkCartInfo", "ProceedCheckOut : " + restaurantInfo.getId() + " : locationType : "
                        + restaurantInfo.getLocationType() + "foodBankId : " + appPreferences.getFoodBankId());

                // Amounts are read from the labels with the symbol removed, so the server gets
                // exactly what the user saw, including the chosen tip.
                api.placeOrder(orderDateTime,
                        clientId,
                        orderTypeLabel,
                        restaurantCode,
                        foodBankId,
                        familyMemberId,
                        sessionManager.getUserToken(),
                        txt_total.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""),
                        restaurantId,
                        cartItems.get(0).size,
                        brandId,
                        mFlag,
                        deliveryAddress,
                        "" + AppConstants.latitude,
                        "" + AppConstants.longitude,
                        txt_cart_total.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""),
                        tip_fee_price.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""),
                        savedCardInfo,
                        stripeToken,
                        txt_tax.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""),
                        txt_roomservice.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""),
                        txt_delivery_fee.getText().toString().replace(restaurantInfo.getCurrency().getSymbol(), ""),
                        et_sheet_room.getText().toString(),
                        vehicleOrNotes,
                        parkingOrSeatInfo, paymentType, cartJsonArray, isPlace, orderFrequency, "" + totalQty).enqueue(

                        new Callback() {
                            // Network failure: spinner and progress close and a generic toast is
                            // shown; the cart is kept.
                            @Override
                            public void onFailure(retrofit2.Call call, Throwable error) {
                                spinKitView.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                Log.d("Response", call.toString());
                                Log.d("Response", error.getLocalizedMessage());
                                showToast("Error With Apis", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                                progressDialog.dismiss();
                                spinKitView.setVisibility(View.GONE);
                                try {
                                    String strResponse = ((ResponseBody) (response.body())).string();
                                    Log.e("response", strResponse);
                                    JSONObject object = new JSONObject(strResponse);
                                    if (object.optInt("success") == 1) {
                                        cartDatabase.clearCart();
                                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
                                        editor.putString("dateTime", "");
                                        editor.putBoolean("reOrder", false);
                                        editor.apply();
                                        sendScheduleBroadcast();
                                        SharedPreferences.Editor editor2 = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
                                        scheduleOrderPrefs.getInt("cat", 0);
                                        // read back with getInt elsewhere, so it has to stay an int
                                        editor2.putInt("isRecurring", 0);
                                        editor2.apply();
                                        startActivity(new Intent(getActivity(), OrderStatusActivity.class).putExtra("order",
                                                (Serializable) new Gson().fromJson(object.getJSONArray("data").get(0).toString(), DriverOrderAssignment.class)));
                                        getActivity().finish();
                                    } else {
                                        showToast(object.optString("msg"), Toast.LENGTH_LONG);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("An error has occurred.", Toast.LENGTH_LONG);
                                }
                            }
                        });
            } catch (Exception e) {
                spinKitView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            // No card or cash chosen yet.
            showAlertDialog("Alert", "Please select payment method first");
        }
    }

    /**
     * Starts with the zero tip highlighted. The watcher on the total label rebuilds the terms
     * sentence on every change and, the first time the total changes, offers the recurring gift
     * dialog unless the location type is "3". The one-element array lets the anonymous watcher
     * change its flag.
     */
    public void setupTipOptions() {
        final boolean[] first = {false};
        zero_perc_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ten_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        fifteen_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        twenty_five_perc_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));
        other_box_layout.setBackgroundColor(getResources().getColor(R.color.primary_500));

        txt_total.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setupTermsText();
                // first[0] becomes true even when showRecurringGiftDialog returns early, so the
                // offer is only tried once per view.
                if (!first[0]) {
                    if (!restaurantInfo.getLocationType().equals("3")) {
                        showRecurringGiftDialog();
                        first[0] = true;
                    }
                }

            }
        });

        zero_perc_layout.setOnClickListener(v -> onZeroTipSelected(v));
        ten_perc_layout.setOnClickListener(v -> onTenTipSelected(v));
        fifteen_perc_layout.setOnClickListener(v -> onFifteenTipSelected(v));
        twenty_perc_layout.setOnClickListener(v ->
                onTwentyTipSelected(v)
        );
        twenty_five_perc_layout.setOnClickListener(v -> onTwentyFiveTipSelected(v));
        other_box_layout.setOnClickListener(v -> onOtherTipSelected(v));
    }

    /**
     * Number input that always starts with the currency symbol. When an edit leaves the text
     * without the symbol at the front, trimCurrencyInput moves the typed characters after it and
     * the cursor goes to the end. Setting the text runs the watcher again, but the new text starts
     * with the symbol, so it stops there.
     */
    void showCustomTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        final EditText input = new EditText(getContext());
        builder.setTitle("Tip your delivery person");
        input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edString) {
                String str = edString.toString();
                if (!str.startsWith(restaurantInfo.getCurrency().getSymbol())) {
                    String original;
                    original = trimCurrencyInput(restaurantInfo.getCurrency().getSymbol(), str);
                    String changed = restaurantInfo.getCurrency().getSymbol() + original;
                    input.setText(changed);
                    input.setSelection(changed.length());
                }

            }
        });
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(input);

        builder.setCancelable(false);
        builder.setPositiveButton("Add Tip", (dialog, which) -> onTipDialogConfirm(input, dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> onTipDialogCancel(input, dialog, which));
        builder.show();
    }

    /**
     * One listener handles both buttons and tells them apart by the button constant.
     */
    void confirmClearCart() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> ClearCartNew(dialog, which);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure Clear Cart?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Yes clears the cart and closes the screen, but only when the store reports rows removed;
     * with nothing removed the dialog just closes. No dismisses.
     */
    private void ClearCartNew(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (cartDatabase.clearCart() > 0) {
                    onResume();
                    requireActivity().finish();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Turns "EEE dd MMM hh:mm a" into "yyyy-MM-dd hh:mm a". The input has no year, so
     * SimpleDateFormat parses year 1970 and that year appears in the output. It returns null when
     * parsing fails.
     */
    public String formatScheduleDate(String currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM hh:mm a", Locale.ENGLISH);
        SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        try {
            Date dateFormated = sdf.parse(currentDate);
            return outputSdf.format(dateFormated);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns a stored "yyyy-MM-dd HH:mm:ss" string into "dd MMM yyyy hh:mm aa"; any failure,
     * including an empty string, returns "".
     */
    String formatSavedDateTime(String val) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat outputSdf = new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.ENGLISH);
            Date dateFormated = sdf.parse(val);
            return outputSdf.format(dateFormated);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Fills scheduledDate ("yyyy-MM-dd") and scheduledTime ("hh:mm a") from the saved schedule,
     * which is expected in "dd MMM yyyy hh:mm:ss a". When the terms box is visible,
     * "dateForAPIRequest" is used; otherwise "dateTime". An empty value falls back to the current
     * time in the same pattern, so it always parses. A value that fails to parse leaves both
     * statics unchanged.
     */
    public void loadScheduledDate() {
        SharedPreferences scheduleOrderPrefs = requireContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
        String givenDateString = "";
        if (termsAndConditions.getVisibility() == View.VISIBLE) {
            if (scheduleOrderPrefs != null) {
                givenDateString = scheduleOrderPrefs.getString("dateTime", "");
                givenDateString = scheduleOrderPrefs.getString("dateForAPIRequest", "");
                if (givenDateString == null || givenDateString.equals("")) {
                    givenDateString = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.ENGLISH).format(new Date());
                }
            }
        } else {
            if (!scheduleOrderPrefs.getString("dateTime", "").equals("")) {
                givenDateString = scheduleOrderPrefs.getString("dateTime", "");
            } else
                givenDateString = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.ENGLISH).format(new Date());
        }
        SimpleDateFormat fromFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a", Locale.ENGLISH);
        SimpleDateFormat toFormat = null;
        try {
            Date date = fromFormat.parse(givenDateString);
            toFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            String outputDate = toFormat.format(date);
            String outputTime = formatTime.format(date);
            scheduledDate = outputDate;
            scheduledTime = outputTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i("dateAndTimeInfo", "Date : " + scheduledDate + " : time : " + scheduledTime);
    }

    /**
     * Prices the cart on the server and loads the checkout options. Both requests are asynchronous
     * and can finish in either order. The parameter, not the field of the same name, chooses the
     * plain or the coupon pricing call. An empty cart closes the screen instead.
     */
    public void calculateOrder(boolean couponApplied) {
        ArrayList<CartItem> cartListLocal = cartItems;
        JSONArray cartArray = new JSONArray();
        for (int i = 0; i < cartListLocal.size(); i++) {
            cartArray.put(cartListLocal.get(i).toJsonObject());
            cartArray.toString();
        }
        et_coupon.getText().toString();
        Log.d("calculateOrder", cartArray.toString());

        SharedPreferences selectedLocationPrefs = getActivity().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
        String selectedAddress = selectedLocationPrefs.getString("address", "");
        apartmentNumber = selectedLocationPrefs.getString("apartmentNumber", "");
        String flatNumber = selectedLocationPrefs.getString("flatNumber", "");
        // A saved apartment number hides the input and is used directly by placeOrder; otherwise
        // the user can type one.
        if (apartmentNumber.equals("")) {
            edApartmentNum.setVisibility(View.VISIBLE);
        } else {
            edApartmentNum.setVisibility(View.GONE);
            edApartmentNum.setText("Apartment No : " + apartmentNumber);
        }
        Log.i("myPrefData", "Selected Address: " + selectedAddress);
        Log.i("myPrefData", "Apartment Number: " + apartmentNumber);
        Log.i("myPrefData", "Flat Number: " + flatNumber);
        if (cartItems.size() > 0) {
            loading.LoadingDrawable drawable = new loading.LoadingDrawable();
            spinKitView.setIndeterminateDrawable(drawable);
            spinKitView.setVisibility(View.VISIBLE);
            Log.i("reponsePayment", "restaurant id : " + restaurantInfo.getId());
            Log.i("locationTypeUtil", " : Food Bank Id : " + appPreferences.getFoodBankId() + " : restaurantId : "
                    + restaurantInfo.getId());
            // Location type "3" asks for options with the saved food bank ID; other types use the
            // two-argument call.
            if (restaurantInfo.getLocationType().equals("3")) {
                api.getAllOptionsForCheckout(restaurantInfo.getId(), sessionManager.getStoredValue("id"), appPreferences.getFoodBankId()).enqueue(new Callback() {
                    @Override
                    public void onFailure(retrofit2.Call call, Throwable error) {
                    }

                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        if (response.isSuccessful()) {
                            // For type "3" both ID fields are filled by the app and cannot be
                            // edited.
                            et_food_bank_id.setEnabled(false);
                            et_family_member_id.setEnabled(false);
                            FoodBankResponse foodBankResponse = (FoodBankResponse) response.body();
                            if (foodBankResponse != null) {
                                if (foodBankResponse.getData() != null) {

                                    // Each method updates the payment section in list order, so
                                    // the last method decides the label. With [card, other], card
                                    // shows the label and other then hides it along with the card
                                    // container.
                                    for (FoodBankResponse.PaymentMethod method : (List<FoodBankResponse.PaymentMethod>) foodBankResponse.getData().getPaymentMethods()) {
                                        if ("credit_debit_card".equals(method.getSlug())) {
                                            Log.i("myApiResponse", "method Card : " + method.getSlug());
                                            layout_promo.setVisibility(View.VISIBLE);
                                            tvPaymentLabel.setVisibility(View.VISIBLE);
                                        } else if ("cod".equals(method.getSlug())) {
                                            Log.i("myApiResponse", "method cod : " + method.getSlug());
                                            tvCod.setText(method.getName());
                                            layout_cod.setVisibility(View.VISIBLE);
                                            tvPaymentLabel.setVisibility(View.VISIBLE);
                                        } else {
                                            tvPaymentLabel.setVisibility(View.GONE);
                                            layout_promo.setVisibility(View.GONE);
                                            tvPaymentLabel.setVisibility(View.GONE);
                                        }

                                    }
                                    // For type "3", any food bank or family detail present makes
                                    // its ID required, with no check of the active or required
                                    // flags.
                                    if (restaurantInfo.getLocationType().equals("3")) {
                                        FoodBankResponse.FoodBankDetail foodBankDetail = foodBankResponse.getData().getFoodBankDetail();
                                        if (foodBankDetail != null) {
                                            Log.i("myApiResponse", "" + foodBankDetail.getActive());
                                            Log.i("myApiResponse", "idIsActive : " + foodBankDetail.getActive());
                                            Log.i("myApiResponse", "field name : " + foodBankDetail.getFieldName());
                                            Log.i("myApiResponse", "food bank id  : " + foodBankDetail.getId());
                                            Log.i("myApiResponse", "food Id Required  : " + foodBankDetail.getRequired());
                                            lnFoodBankInfo.setVisibility(View.VISIBLE);
                                            tvFoodBankName.setText("" + foodBankDetail.getFieldName());
                                            et_food_bank_id.setText("" + appPreferences.getFoodBankId());
                                            isFoodBankIdRequired = true;
                                        }
                                        FoodBankResponse.FamilyMembersDetail familyDetail = foodBankResponse.getData().getFamilyMembersDetail();
                                        if (familyDetail != null) {
                                            familyDetail.getRequired();
                                            familyDetail.getActive();
                                            familyDetail.getFieldName();
                                            familyDetail.getNumber();
                                            lnFamilyMemberInfo.setVisibility(View.VISIBLE);
                                            tvFamilyMembersName.setText("" + familyDetail.getFieldName());
                                            et_family_member_id.setText("" + familyDetail.getNumber());
                                            Log.i("familyDetail", "if : " + familyDetail.getNumber());
                                            isFamilyIdRequired = true;
                                        }

                                    }
                                }
                            }
                        }
                    }
                });
            } else {

                api.getAllOptionsForCheckout(restaurantInfo.getId(), sessionManager.getStoredValue("id")).enqueue(new Callback() {
                    @Override
                    public void onFailure(retrofit2.Call call, Throwable error) {
                    }

                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        if (response.isSuccessful()) {
                            FoodBankResponse foodBankResponse = (FoodBankResponse) response.body();
                            if (foodBankResponse != null) {
                                if (foodBankResponse.getData() != null) {

                                    for (FoodBankResponse.PaymentMethod method : (List<FoodBankResponse.PaymentMethod>) foodBankResponse.getData().getPaymentMethods()) {
                                        if ("credit_debit_card".equals(method.getSlug())) {
                                            Log.i("myApiResponse", "method Card : " + method.getSlug());
                                            layout_promo.setVisibility(View.VISIBLE);
                                            tvPaymentLabel.setVisibility(View.VISIBLE);
                                        } else if ("cod".equals(method.getSlug())) {
                                            Log.i("myApiResponse", "method cod : " + method.getSlug());
                                            tvCod.setText(method.getName());
                                            layout_cod.setVisibility(View.VISIBLE);
                                            tvPaymentLabel.setVisibility(View.VISIBLE);
                                        } else {
                                            tvPaymentLabel.setVisibility(View.GONE);
                                            layout_promo.setVisibility(View.GONE);
                                            tvPaymentLabel.setVisibility(View.GONE);
                                        }

                                    }
                                    // For other types, the food bank field appears only when
                                    // active is "1" and is required only when required is "1";
                                    // otherwise it is hidden.
                                    FoodBankResponse.FoodBankDetail foodBankDetail = foodBankResponse.getData().getFoodBankDetail();
                                    if (foodBankDetail != null) {
                                        Log.i("myApiResponse", "" + foodBankDetail.getActive());
                                        if (foodBankDetail.getActive().equals("1")) {
                                            Log.i("myApiResponse", "idIsActive : " + foodBankDetail.getActive());
                                            Log.i("myApiResponse", "field name : " + foodBankDetail.getFieldName());
                                            Log.i("myApiResponse", "food bank id  : " + foodBankDetail.getId());
                                            Log.i("myApiResponse", "food Id Required  : " + foodBankDetail.getRequired());
                                            lnFoodBankInfo.setVisibility(View.VISIBLE);
                                            tvFoodBankName.setText("" + foodBankDetail.getFieldName());
                                            et_food_bank_id.setText("" + foodBankDetail.getId());
                                            if (foodBankDetail.getRequired().toString().equals("1")) {
                                                isFoodBankIdRequired = true;
                                                Log.i("myApiResponse", "food Id Required  : " + foodBankDetail.getRequired() + " condition : " + isFoodBankIdRequired);
                                            } else
                                                isFoodBankIdRequired = false;


                                        } else
                                            lnFoodBankInfo.setVisibility(View.GONE);
                                    }


                                    // The family member field follows the same active and required
                                    // rules as the food bank field.
                                    FoodBankResponse.FamilyMembersDetail familyDetail = foodBankResponse.getData().getFamilyMembersDetail();
                                    if (familyDetail != null) {

                                        if (familyDetail.getActive().equals("1")) {
                                            String required = familyDetail.getRequired();
                                            familyDetail.getActive();
                                            familyDetail.getFieldName();
                                            familyDetail.getNumber();
                                            lnFamilyMemberInfo.setVisibility(View.VISIBLE);
                                            tvFamilyMembersName.setText("" + familyDetail.getFieldName());
                                            et_family_member_id.setText("" + familyDetail.getNumber());
                                            Log.i("familyDetail", "if : " + familyDetail.getNumber());
                                            if (required.toString().equals("1")) {
                                                isFamilyIdRequired = true;
                                            } else
                                                isFamilyIdRequired = false;

                                        } else {
                                            Log.i("familyDetail", "else : " + familyDetail.getNumber());
                                            lnFamilyMemberInfo.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

            }
            // Plain pricing by location id, coordinates, cart JSON and pickup flag.
            if (!couponApplied) {
                api.getSingleRestaurantDetail(
                        restaurantInfo.getId(),
                        "" + AppConstants.latitude,
                        "" + AppConstants.longitude,
                        cartArray, cartItems.get(0).forPickup).enqueue(new Callback() {
                    @Override
                    public void onFailure(retrofit2.Call call, Throwable error) {
                        spinKitView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        spinKitView.setVisibility(View.GONE);
                        OrderSummaryResponse orderSummaryResponse1 = (OrderSummaryResponse) response.body();
                        Log.e("calculateOrder", new Gson().toJson(response.body()));
                        Log.e("calculateOrder Cart", response.toString());
                        if (orderSummaryResponse1 != null) {
                            if (orderSummaryResponse1.getSuccess() == 1) {
                                Log.e("OrderCalculation Suc", "1");
                                // Keeps the new summary, rebinds the list and redraws all prices
                                // and tips from it.
                                orderSummary = orderSummaryResponse1.getData();
                                cartAdapter = new CartAdapter();
                                rv_cart.setAdapter(cartAdapter);
                                recalculateTotals();
                                if (orderSummaryResponse1.getData().getCouponData() != null) {
                                    restaurantCode = orderSummaryResponse1.getData().getCouponData().getCode();
                                }
                            } else {
                                showToast(orderSummaryResponse1.getMsg(), Toast.LENGTH_LONG);
                            }
                        } else
                            showToast("An error has occurred.", Toast.LENGTH_LONG);
                    }
                });
            } else {
                // Coupon pricing by the first item's subtitle and the trimmed coupon text.
                api.getSingleRestaurantDetailWithCoupon(cartItems.get(0).subtitle,
                        et_coupon.getText().toString().trim(),
                        "" + AppConstants.latitude,
                        "" + AppConstants.longitude,
                        cartArray,
                        cartItems.get(0).forPickup).enqueue(new Callback() {
                    @Override
                    public void onFailure(retrofit2.Call call, Throwable error) {
                        spinKitView.setVisibility(View.GONE);
                        showToast(error.getLocalizedMessage(), Toast.LENGTH_LONG);
                        Log.e("calc Order Failure", "" + error.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                        spinKitView.setVisibility(View.GONE);
                        OrderSummaryResponse orderSummaryResponse1 = (OrderSummaryResponse) response.body();
                        if (orderSummaryResponse1 == null) {
                            showToast("An error has occurred.", Toast.LENGTH_LONG);
                            return;
                        }

                        // This branch does not store the response in orderSummary; it writes the
                        // discount and total straight into the labels, and the total here has no
                        // tip added.
                        if (orderSummaryResponse1.getSuccess() == 1) {
                            if (orderSummaryResponse1.getData().getCouponMessage() != null) {
                                // Only a message exactly equal to "Invalid coupon" raises the
                                // alert.
                                if (orderSummaryResponse1.getData().getCouponMessage().equals("Invalid coupon"))
                                    showAlertDialog("Alert", orderSummaryResponse1.getData().getCouponMessage());
                            }

                            if (orderSummaryResponse1.getData().getCouponData() != null) {
                                showDiscountDialog(orderSummaryResponse1.getData().getCouponData().getImage(),
                                        orderSummaryResponse1.getData().getCouponData().getCouponName(),
                                        orderSummaryResponse1.getData().getCouponData().getDescription());
                                Log.e("orderGetCoupon getRes", "" + orderSummaryResponse1.getData().getCouponAmount());
                                if (orderSummaryResponse1.getData().getCouponAmount() != null) {
                                    Log.i("couponINfo", "" + orderSummaryResponse1.getData().getCouponData().getCouponFor());
                                    // couponFor 0 discounts the subtotal row; any other value
                                    // shows the delivery discount row instead.
                                    if (orderSummaryResponse1.getData().getCouponData().getCouponFor() == 0) {
                                        txt_discount.setText(String.format(
                                                "-%s%s",
                                                restaurantInfo.getCurrency().getSymbol(),
                                                ValidationUtils.formatPrice(orderSummaryResponse1.getData().getCouponAmount())));
                                        discount.setVisibility(View.VISIBLE);
                                        discountDelivery.setVisibility(View.GONE);
                                    } else {
                                        txt_delivery_discount.setText(String.format(
                                                "-%s%s",
                                                restaurantInfo.getCurrency().getSymbol(),
                                                ValidationUtils.formatPrice(orderSummaryResponse1.getData().getCouponAmount())));
                                        discount.setVisibility(View.GONE);
                                        discountDelivery.setVisibility(View.VISIBLE);
                                    }

                                    double totalAmount = orderSummaryResponse1.getData().getTotal();
                                    DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                                    String formattedTotal = decimalFormat.format(Double.valueOf(totalAmount));
                                    Log.i("totalAmount", "if portion total : " + totalAmount + " : formattedTotal : " + formattedTotal);
                                    // The total is followed directly by the coupon's amount
                                    // currency, with no space.
                                    txt_total.setText(String.format("%s%s",
                                            restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                            formattedTotal + orderSummaryResponse1.getData().getCouponData().getAmountCurrency()));
                                } else {
                                    discount.setVisibility(View.GONE);

                                    double totalAmount = orderSummaryResponse1.getData().getTotal();
                                    DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                                    String formattedTotal = decimalFormat.format(Double.valueOf(totalAmount));
                                    Log.i("totalAmount", "else portion total : " + totalAmount + " : formattedTotal : " + formattedTotal);
                                    txt_total.setText(String.format("%s%s",
                                            restaurantInfo.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurantInfo.getCurrency().getSymbol(),
                                            formattedTotal + orderSummaryResponse1.getData().getCouponData().getAmountCurrency()));
                                }
                            }
                            if (orderSummaryResponse1.getData().getCouponData() != null) {
                                restaurantCode = orderSummaryResponse1.getData().getCouponData().getCode();
                            }
                        } else
                            showToast(orderSummaryResponse1.getMsg(), Toast.LENGTH_LONG);
                    }
                });
            }
        } else {
            // Empty cart: the screen closes.
            requireActivity().finish();
            onResume();
        }
        Log.i("couponInfo", "" + this.couponApplied);
    }

    /**
     * Loads the cart and sets up the whole screen: pickup/delivery choice, delivery-info fields,
     * coupon card, payment listeners, first pricing request, schedule state and saved card. It
     * must run before anything that reads restaurantInfo, cartItems or cartDatabase.
     */
    public void setupCart() {

        cartDatabase = new storage.AppPreferences(getActivity());
        cartItems = cartDatabase.getCartItems();
        Log.i("cartINfo", "cartListSize : " + cartItems.size());
        if (cartItems.size() > 0) {
            cartAdapter = new CartAdapter();
            restaurantInfo = new Gson().fromJson(cartItems.get(0).title, NeedDetail.class);
            rv_cart.setAdapter(cartAdapter);
            // Equal delivery and pickup counts allow both choices, preselected from the first
            // item's forPickup; a larger delivery count forces delivery and a larger pickup count
            // forces pickup.
            if (cartDatabase.countItems("menu_for_delivery") == cartDatabase.countItems("menu_for_pickup")) {
                pickup.setEnabled(true);
                delivery.setEnabled(true);
                delivery.setVisibility(View.VISIBLE);
                pickup.setVisibility(View.VISIBLE);
                if (cartItems.get(0).forPickup == 0) {
                    pickup.setChecked(true);
                    delivery.setChecked(false);
                    tip_txt.setText("Tip your merchant");
                    linear_address.setVisibility(View.GONE);
                } else {
                    delivery.setChecked(true);
                    pickup.setChecked(false);
                    tip_txt.setText("Tip your delivery person");
                    linear_address.setVisibility(View.VISIBLE);
                }
            } else if (cartDatabase.countItems("menu_for_delivery") > cartDatabase.countItems("menu_for_pickup")) {
                delivery.setEnabled(true);
                pickup.setEnabled(false);
                pickup.setVisibility(View.GONE);
                cartItems.get(0).forPickup = 1;
                tip_txt.setText("Tip your delivery person");
                linear_address.setVisibility(View.VISIBLE);
                delivery.setChecked(true);
                pickup.setChecked(false);
            } else if (cartDatabase.countItems("menu_for_delivery") < cartDatabase.countItems("menu_for_pickup")) {
                delivery.setEnabled(false);
                delivery.setVisibility(View.GONE);
                pickup.setEnabled(true);
                cartItems.get(0).forPickup = 0;
                delivery.setChecked(false);
                pickup.setChecked(true);
                tip_txt.setText("Tip your merchant");
                linear_address.setVisibility(View.GONE);
            }
            Log.e("cart coupon", "" + restaurantInfo.getCoupon());

            // No delivery info, or the "none" value, hides all four extra fields; the parking mode
            // shows parking and vehicle only for direct (size "0") orders; any other value shows
            // seat and notes.
            if (restaurantInfo.getLocationDeliveryInfo() == null || restaurantInfo.getLocationDeliveryInfo().equals(AppConstants.noneValue)) {
                linear_parkingsport.setVisibility(View.GONE);
                linear_vehicleinfo.setVisibility(View.GONE);
                linear_seatnumber.setVisibility(View.GONE);
                linear_notes.setVisibility(View.GONE);
            } else if (restaurantInfo.getLocationDeliveryInfo().equals(AppConstants.parkingVehicleInfoEndpoint)) {
                linear_seatnumber.setVisibility(View.GONE);
                linear_notes.setVisibility(View.GONE);
                if (cartItems.get(0).size.equals("0")) {
                    linear_parkingsport.setVisibility(View.VISIBLE);
                    linear_vehicleinfo.setVisibility(View.VISIBLE);
                }
            } else {
                linear_seatnumber.setVisibility(View.VISIBLE);
                linear_notes.setVisibility(View.VISIBLE);
                linear_parkingsport.setVisibility(View.GONE);
                linear_vehicleinfo.setVisibility(View.GONE);

            }
            Log.e("resModel.getCoupon()", "" + restaurantInfo.getCoupon());
            // Any coupon flag other than 1 hides the coupon input.
            if (restaurantInfo.getCoupon() != 1) {
                linear_coupon.setVisibility(View.GONE);

            }
            pickup.setOnClickListener(v ->
                    onPickupSelected(v)
            );
            rdCashPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_cod.performClick();
                }
            });
            rdCardPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout_promo.performClick();
                }
            });
            editCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), PaymentMethodActivity.class));
                }
            });
            // Registered users with no saved card go to card entry and the card radio is
            // unchecked; with a saved card the card method is selected. Unregistered users get the
            // login prompt.
            layout_promo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessionManager.isRegistered()) {
                        if (creditCards.size() == 0) {
                            startActivity(new Intent(getContext(), StripeActivty.class));
                            rdCardPayment.setChecked(false);
                        } else {
                            selectPaymentMethod(1);
                            paymentSelected = true;
                        }

                    } else {
                        showLoginRequiredDialog();
                    }
                }
            });
            layout_cod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPaymentMethod(2);
                    paymentSelected = true;
                }
            });
            delivery.setOnClickListener(v -> onDeliverySelected(v));
            // First pricing request; its response fills orderSummary and the price labels.
            calculateOrder(false);
            Log.i("restaurantModelInfo", "" + cartItems.get(0).size);
            // A size other than "0" is a donation to that charity location, on the drive's day: no
            // schedule buttons, no pickup, no recurrence terms here. Size "0" (a direct order) opens
            // the schedule picker straight away and reads back the saved schedule.
            if (!cartItems.get(0).size.equals("0")) {
                isScheduledOrder = true;
                nowButton.setVisibility(View.GONE);
                scheduleButton.setVisibility(View.GONE);
                pickup.setVisibility(View.GONE);
                img_delivery.setVisibility(View.GONE);
                termsAndConditions.setVisibility(View.GONE);
                termsAndConditionsText.setVisibility(View.GONE);
                isDonationOrder = false;
                appPreferences.setType3(false);
                Log.i("donateOption", "oncreateview if : " + isDonationOrder);
            } else {
                backScreenState = 0;
                scheduledLocationId = restaurantInfo.getId();
                Log.i("myLocationIdSchedule", "other : " + restaurantInfo.getId() + " : userId : "
                        + sessionManager.getUserId());
                Intent intent = new Intent(getContext(), ScheduleOrderDeliveryCustomActivity.class);
                intent.putExtra("user_id", sessionManager.getUserId());
                intent.putExtra("location_id", restaurantInfo.getId());
                intent.putExtra("location_type", restaurantInfo.getLocationType());
                startActivity(intent);
                loadScheduledDate();
                isDonationOrder = true;
                Log.i("donateOption", "oncreateview else : " + isDonationOrder);
                linear_address.setOnClickListener(v -> onAddressClick(v));
            }
        } else {
            // An empty cart closes the screen, as calculateOrder does.
            requireActivity().finish();
            return;
        }
        if (restaurantInfo.getTimeZone() == null)
            restaurantInfo.setTimeZone("");
        // Needs arguments on the fragment; a "note" argument prefills the room field.
        if (getArguments().getString("note") != null) {
            et_sheet_room.setText(getArguments().getString("note"));
        }
        // Shows the saved schedule for drive's-day orders. A non-empty value keeps characters 0 to
        // 15, drops 16 to 19 and appends a space and the rest, so it needs at least 20 characters.
        if (isScheduledOrder) {
            SharedPreferences scheduleOrderPrefs = getActivity().getSharedPreferences("ScheduleOrder",
                    Context.MODE_PRIVATE);
            Log.i("myDateTime", "DateTimeINfo : " + scheduleOrderPrefs.getString("dateTime", ""));
            String dateTime = scheduleOrderPrefs.getString("dateTime", "");
            if (dateTime == null || dateTime.equals("")) {
            } else {
                String dateTimeFormatted = dateTime.substring(0, 16);
                String time = dateTime.substring(20);
                dateTime = dateTimeFormatted + " " + time;
            }
            Log.i("myDateTime", "If condition DateTimeINfo : " + dateTime);
            scheduleTimeText.setText("" + dateTime);
            // Returns null if the string does not parse.
            scheduledDateForApi = formatScheduleDate(dateTime);
        }

        // Shows the first saved card with status "1" as "****" plus its last four digits; an empty
        // list shows "Add Payment Method", and an empty stored string shows an error toast.
        if (sessionManager.isRegistered()) {
            if (sessionManager.getStoredValue("creditcardtype") != null) {
                Gson gson = new Gson();

                String result = sessionManager.getStoredValue("creditcardtype");
                if (!result.isEmpty()) {

                    creditCards = gson.fromJson(result, new TypeToken<List<PaymentCard>>() {
                    }.getType());
                    for (int i = 0; i < creditCards.size(); i++) {
                        if (creditCards.get(i).getStatus().equals("1")) {
                            editCard.setVisibility(View.VISIBLE);
                            credit_card_txt.setText(String.format("****%s", creditCards.get(i).getLast4()));
                            break;
                        }
                    }

                    if (creditCards.size() == 0) {
                        editCard.setVisibility(View.GONE);
                        credit_card_txt.setText("Add Payment Method");
                    }
                } else {
                    Toast.makeText(getContext(), "There is something error", Toast.LENGTH_LONG).show();
                }

            }
        }
        sessionManager = new PreferenceStore(getActivity());
        rv_cart.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_cart.setNestedScrollingEnabled(false);

    }

    /**
     * Binds the views, resets the static schedule and position fields, then runs setupTipOptions
     * before setupCart, so the total label's watcher is in place before the first pricing result
     * writes the total. sessionManager is created before setupCart because setupCart reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cart_fragment, container, false);
        ButterKnife.bind(this, view);
        Log.i("cartINfo", "oncreateViewCalled");
        scheduledDate = "";
        scheduledTime = "";
        isNewOrder = false;
        selectedPosition = 0;
        lastPosition = -1;
        appPreferences = new AppPreferences(getActivity());
        orderTypeLabel = getResources().getString(R.string.direct_pj);
        scheduleTimeText = (TextView) view.findViewById(R.id.schedule_time_text);
        scheduleDateText = (TextView) view.findViewById(R.id.schedule_date_text);
        nowButton = (Button) view.findViewById(R.id.button_now);
        scheduleButton = (Button) view.findViewById(R.id.button_schedule);
        addressText = (TextView) view.findViewById(R.id.address_text);
        setupTipOptions();
        sessionManager = new PreferenceStore(getContext());
        setupCart();
        llFoodBankPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For type "3" the panel saves the location model and restarts the home screen in
                // a new task to choose a food bank ID.
                if (restaurantInfo.getLocationType().equals("3")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("toLoadListFoodBankId", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    appPreferences.saveRestaurantModel(restaurantInfo);
                    getActivity().startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * In reorder mode the copied cart is cleared when the fragment is destroyed; the host activity
     * is finished in every case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).getBoolean("reOrder", false)) {
            if (cartDatabase != null) {
                cartDatabase.clearCart();
            }
        }
        requireActivity().finish();
    }

    /**
     * Request 200 returning OK stores the card-saving choice and the card token from the card
     * entry screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 200 && data != null) {
                Toast.makeText(getContext(), data.getStringExtra("issave"), Toast.LENGTH_SHORT).show();
                savedCardInfo = data.getStringExtra("issave");
                stripeToken = data.getStringExtra("stripe_token");
            }
        }
    }

    /**
     * Checks in order: a location is loaded, the user is registered, recurrence cancellation is
     * confirmed, and a card token value exists. Each delivery-info mode then copies its fields
     * before placeOrder.
     */
    @OnClick(R.id.btn_place_order)
    public void onButtonClick() {
        if (restaurantInfo != null) {
            if (sessionManager.isRegistered()) {
                SharedPreferences scheduleOrderPrefs = getContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
                int isRecurring = scheduleOrderPrefs.getInt("isRecurring", 0);
                // The prompt appears only when recurrence is on and the user has neither declined,
                // checked the terms, nor accepted cancelling; it returns without ordering either
                // way.
                if (isRecurring == 1 && !termsDeclined && !termsAndConditions.isChecked() && !termsAccepted) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    View customLayout = getLayoutInflater().inflate(R.layout.custom_cancel_recurring_alert, null);
                    Button ok = (Button) customLayout.findViewById(R.id.ok);
                    Button cancel = (Button) customLayout.findViewById(R.id.cancel);
                    TextView heading = (TextView) customLayout.findViewById(R.id.alert_heading);
                    heading.setText("Are you sure you want to cancel recurring order");
                    alert.setView(customLayout);
                    AlertDialog dialog = alert.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    ok.setOnClickListener(v -> onCancelRecurringConfirm(dialog, v));
                    cancel.setOnClickListener(v -> onKeepRecurringClick(dialog, v));
                    return;
                }

                // stripeToken is only null after a card result without a token extra.
                if (stripeToken != null) {
                    if (restaurantInfo.getLocationDeliveryInfo() != null
                            && restaurantInfo.getLocationDeliveryInfo().equals(AppConstants.parkingVehicleInfoEndpoint)) {
                        // In parking mode the vehicle info is required and the parking spot is
                        // optional.
                        if (TextUtils.isEmpty(et_vehicle_info.getText())) {
                            showToast("Vehicle Info are required", Toast.LENGTH_LONG);
                        } else {
                            parkingOrSeatInfo = et_parking_spot.getText().toString();
                            vehicleOrNotes = et_vehicle_info.getText().toString();
                            Log.e("773", "Here");
                            placeOrder();
                        }
                    } else if (restaurantInfo.getLocationDeliveryInfo() != null
                            && restaurantInfo.getLocationDeliveryInfo().equals(AppConstants.seatingsAndNotesEndpoint)) {
                        parkingOrSeatInfo = et_seatnumber.getText().toString();
                        vehicleOrNotes = et_notes.getText().toString();
                        Log.e("780", "Here");
                        placeOrder();
                    } else {
                        parkingOrSeatInfo = "";
                        vehicleOrNotes = "";
                        Log.e("785", "Here");
                        placeOrder();
                    }
                } else {
                    showToast("Please Add Payment Details", Toast.LENGTH_LONG);
                }
            } else {
                showLoginRequiredDialog();
            }
        } else {
            showToast("Restaurant not available at your current address", Toast.LENGTH_LONG);

        }
    }

    @OnClick(R.id.clear_cart)
    void onClearCart() {
        confirmClearCart();
    }

    /**
     * Asks for coupon pricing when the summary total plus tip is above 1; otherwise it shows a
     * fixed minimum-purchase alert. Needs orderSummary loaded.
     */
    @OnClick(R.id.btn_coupon)
    public void onCouponClick() {
        Log.i("couponInfo", "Coupon Clicked");
        couponApplied = true;
        if (orderSummary.getTotal() + tipAmount > 1) {
            calculateOrder(true);
        } else
            showAlertDialog("Alert", "The minimum purchase amount to use this coupon is $15.00.");
    }

    /**
     * Runs on the main thread for each saved cart change. The reload brings back stored pickup
     * flags, so the checked box is copied onto the first item again; with neither checked, brand
     * "1" means delivery and code "1" means pickup. An empty cart only redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderPlacedEvent event) {
        cartItems = cartDatabase.getCartItems();
        if (cartItems.isEmpty()) {
            cartAdapter.notifyDataSetChanged();
            return;
        }

        if (pickup.isChecked()) {
            cartItems.get(0).forPickup = 0;
        } else if (delivery.isChecked()) {
            cartItems.get(0).forPickup = 1;
        } else {
            if (cartItems.get(0).brand.equals("1")) {
                cartItems.get(0).forPickup = 1;
            } else if (cartItems.get(0).code.equals("1")) {
                cartItems.get(0).forPickup = 0;
            }
        }

        cartAdapter.notifyDataSetChanged();
        calculateOrder(false);

    }

    /**
     * Events are received only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches to an immediate order: the saved "dateTime" is cleared, so placeOrder uses the
     * current time, and the label shows "15-30 mins" with the time zone.
     */
    @OnClick(R.id.btn_now)
    public void onNowClick() {
        isScheduledNow = false;
        nowButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.schedule_button_background));
        scheduleButton.setTextColor(Color.WHITE);
        nowButton.setTextColor(Color.WHITE);
        currentDateString(false);
        scheduleTimeText.setText("15-30 mins " + restaurantInfo.getTimeZone());
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE).edit();
        editor.putString("dateTime", "");
        editor.apply();
    }

    /**
     * Runs after onCreateView, so the visibility set here overrides setupCart's. Non-direct or
     * empty carts hide the ID fields, show the terms and use the current address. Direct (size
     * "0") orders use the saved selected address, falling back to the receiver address, and show
     * the schedule.
     */
    @Override
    public void onResume() {
        Log.i("resumeINfo", "Resume Called" + scheduledDate + " : : " + scheduledTime);
        if (!(cartItems.size() > 0 && cartItems.get(0).size.equals("0"))) {
            lnFamilyMemberInfo.setVisibility(View.GONE);
            lnFoodBankInfo.setVisibility(View.GONE);
            termsAndConditions.setVisibility(View.VISIBLE);
            termsAndConditionsText.setVisibility(View.VISIBLE);
            SharedPreferences donationPrefs = requireContext().getSharedPreferences("donation", Context.MODE_PRIVATE);
            String name = donationPrefs.getString("name", restaurantInfo == null ? "" : restaurantInfo.getAddress());
            addressText.setText(AppConstants.currentAddress);
            scheduleDateText.setVisibility(View.GONE);
            Log.i("deliveryAddress", "DeliveryName else : " + name);
        } else {

            addressText.setText(restaurantInfo.getReceiverAddress());
            termsAndConditions.setVisibility(View.GONE);
            termsAndConditionsText.setVisibility(View.GONE);
            SharedPreferences selectedLocationPrefs = getActivity().getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
            String selectedAddress = selectedLocationPrefs.getString("selectedAddress", "");
            String apartmentNumber = selectedLocationPrefs.getString("apartmentNumber", "");
            String flatNumber = selectedLocationPrefs.getString("flatNumber", "");
            Log.i("myPrefData", "Selected Address: " + selectedAddress);
            Log.i("myPrefData", "Apartment Number: " + apartmentNumber);
            Log.i("myPrefData", "Flat Number: " + flatNumber);
            if (selectedAddress.equals("")) {
                addressText.setText(restaurantInfo.getReceiverAddress());
            } else {
                addressText.setText("" + selectedAddress);
            }
            scheduleTimeText.setText(scheduledTime);
            // scheduledDate is parsed as yyyy-MM-dd and shown as "EEEE d MMMM, yyyy" in the device
            // locale; a parse failure leaves the old date text.
            if (!scheduledTime.equals("")) {
                scheduleTimeText.setVisibility(View.VISIBLE);
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE d MMMM, yyyy", Locale.getDefault());
                Date date = null;
                try {
                    date = inputFormat.parse(scheduledDate);
                    String formattedDate = outputFormat.format(date);
                    scheduleDateText.setText(formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.i("formattedDateTime", "formattedData : " + scheduledDate + " " + scheduledTime);
            } else
                scheduleTimeText.setVisibility(View.GONE);
            Log.i("deliveryAddress", "DeliveryName if : " + restaurantInfo.getReceiverAddress());
        }

        if (sessionManager.isRegistered()) {
            if (sessionManager.getStoredValue("creditcardtype") != null) {
                Gson gson = new Gson();
                String result = sessionManager.getStoredValue("creditcardtype");
                if (!result.isEmpty()) {
                    creditCards = gson.fromJson(result, new TypeToken<List<PaymentCard>>() {
                    }.getType());
                    for (int i = 0; i < creditCards.size(); i++) {
                        if (creditCards.get(i).getStatus().equals("1")) {
                            editCard.setVisibility(View.VISIBLE);
                            credit_card_txt.setText("****" + creditCards.get(i).getLast4());
                            break;
                        }
                    }

                    if (creditCards.size() == 0) {
                        editCard.setVisibility(View.GONE);
                        credit_card_txt.setText("Add Payment Method");
                    }
                } else
                    Toast.makeText(getContext(), "There is something error", Toast.LENGTH_LONG).show();
            }
        }
        Log.i("backScreenInfo", "" + backScreenState);

        // Checked before super.onResume, so a pending value of 1 closes the screen as soon as it
        // returns.
        if (backScreenState == 1) {
            backScreenState = 0;
            requireActivity().finish();
        }
        super.onResume();
    }

    /**
     * Opens the schedule picker for this user and location; the picker's choice is read from the
     * "ScheduleOrder" preferences later.
     */
    @OnClick(R.id.btn_schedule)
    public void onScheduleClick() {
        SharedPreferences scheduleOrderPrefs = getContext().getSharedPreferences("ScheduleOrder", Context.MODE_PRIVATE);
        if (scheduleOrderPrefs != null) {
            String val = scheduleOrderPrefs.getString("dateTime", "");
            String formattedValue = formatSavedDateTime(val);
            if (formattedValue == null || formattedValue.equals("")) {
                formattedValue = currentDateString(false);
            }
        }
        Intent intent = new Intent(getContext(), ScheduleOrderDeliveryCustomActivity.class);
        intent.putExtra("user_id", sessionManager.getUserId());
        intent.putExtra("location_id", restaurantInfo.getId());
        intent.putExtra("location_type", restaurantInfo.getLocationType());
        startActivity(intent);
    }


    /**
     * Rows over the fragment's cartItems field, so replacing that list changes what the adapter
     * shows after the next notify.
     */
    public class CartAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return cartItems.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_items, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * The name comes from the item's currency field and the price from its sku field. Sub item
         * names have commas replaced by "+", so "Cheese,Bacon" shows as "Cheese+Bacon".
         */
        public void bindItem(ItemViewHolder holder, int position) {
            CartItem model = (CartItem) cartItems.get(position);
            holder.txt_qty_cart.setText(String.valueOf(model.quantity));
            holder.txt_item_name.setText(model.currency);
            if (CartFragment.this.isItemPriceChanged) {
                holder.txt_item_price.setText(cartItems.get(position).sku);
            } else {
                holder.txt_item_price.setText(cartItems.get(position).sku);
            }

            if (model.hasSubItem.equals("1")) {
                holder.txt_hash_item.setVisibility(View.VISIBLE);
                String items = model.subItemNames.replace(",", "+");
                holder.txt_hash_item.setText(items);
            } else {
                holder.txt_hash_item.setVisibility(View.GONE);
            }

            // The listeners capture this position and model at bind time; the next full rebind
            // replaces them.
            holder.btn_plus.setOnClickListener(v -> increaseQuantity(model, holder, position, v));
            holder.btn_remove.setOnClickListener(v -> decreaseQuantity(model, holder, position, v));
            holder.img_delete.setOnClickListener(v -> deleteItem(model, v));
            holder.relative_cart.setOnClickListener(v -> onItemClicked(model, v));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        /**
         * Saves one more of the item; the posted event then reprices the cart.
         */
        private void increaseQuantity(CartItem model, ItemViewHolder holder, int position, View v) {
            couponApplied = true;
            addCartItemQuantity(model.quantity + 1, model, holder, cartItems, position);
        }

        /**
         * Quantity never drops below 1 here; removing the row is done with the delete button.
         */
        private void decreaseQuantity(CartItem model, ItemViewHolder holder, int position, View v) {
            couponApplied = true;
            if (model.quantity > 1) {
                addCartItemQuantity(model.quantity - 1, model, holder, cartItems, position);
            }
        }

        /**
         * Deletes by the item's minQuantity field. On success the event handler reprices, and
         * calculateOrder is also called here, so two pricing requests go out.
         */
        private void deleteItem(CartItem model, View v) {
            couponApplied = true;
            if (cartDatabase.deleteItem(model.minQuantity) > 0) {
                EventBus.getDefault().post(new OrderPlacedEvent());
                calculateOrder(false);
            }
        }

        /**
         * Only rows with sub items open the options screen, preloaded with their current
         * selections and notes so the user can edit them.
         */
        private void onItemClicked(CartItem model, View v) {
            // iteration for clicking over items from cart
            Log.i("cartItem", "CartClicked");
            if (model.hasSubItem.equals("1")) {
                cart.CartItem cartItemLocal = new cart.CartItem();
                cartItemLocal.setItemId(model.itemId);
                cartItemLocal.setImageUrl(model.imageUrl);
                cartItemLocal.setUnit(model.unit);
                cartItemLocal.setCategory(model.category);
                cartItemLocal.setPrice(model.price);
                cartItemLocal.setName(model.currency);
                cartItemLocal.setDescription(model.description);
                cartItemLocal.setHasSubItem(Integer.parseInt(model.hasSubItem));
                Log.i("cartItem", "CartClicked : " + cartItemLocal.getId());
                if (restaurantInfo != null) {
                    Log.i("cartItem", "CartClicked retaurant : " + cartItemLocal.getId());
                    Fragment optionsFragment = new OptionsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", cartItemLocal);
                    bundle.putString("comma_ids", model.subItemIds);
                    bundle.putString("comma_name", model.subItemNames);
                    bundle.putString("comma_price", model.subItemPrices);
                    bundle.putString("options_list", model.getNotes());
                    bundle.putSerializable("for_pickup", cartItems.get(0).forPickup);
                    bundle.putBoolean("type", true);
                    // The menu is built from the item's code and brand, the same pair
                    // onMessageEvent reads for the pickup fallback.
                    bundle.putSerializable("menu", new Menu(model.code, model.brand));
                    bundle.putSerializable("data_restaurent", restaurantInfo);
                    optionsFragment.setArguments(bundle);
                    addFragment(optionsFragment, "OptionsFragment");
                } else {
                    showToast("Restaurent Detail not Available at your selected location", Toast.LENGTH_LONG);
                }
            }
        }

        /**
         * Row views bound with ButterKnife from the cart item layout.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.btn_remove)
            TextView txt_qty_cart, btn_plus, btn_remove;
            @BindView(R.id.txt_desc)
            TextView txt_hash_item, txt_item_name, txt_item_price, txt_desc;
            @BindView(R.id.img_delete)
            ImageView img_delete;
            @BindView(R.id.relative_cart)
            RelativeLayout relative_cart;

            public ItemViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

    }
}
