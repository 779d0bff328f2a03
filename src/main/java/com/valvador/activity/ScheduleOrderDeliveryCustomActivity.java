/*
 * Lets the user pick a delivery day and time slot for an order, then confirm a delivery address
 * before the choice is written into static fields on CartFragment. onCreate reads user_id,
 * location_id and location_type from the intent and starts the slot request. onSuccess parses the
 * reply into a DeliveryScheduleResponse, builds dayList from the schedule map, restores any day
 * and time already stored on CartFragment, and binds the day and time adapters. The adapters
 * report taps through onDaySelected and onTimeSlotSelected, which keep selectedDate, selectedTime
 * and their positions. Next adds a HomeAddressFragment. onAddressSelected then either copies the
 * choice to CartFragment and finishes, or shows the location dialog.
 */
package com.valvador.activity;

import app.core.AppConstants;
import app.core.AppPreferences;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient2;

import com.valvador.R;
import com.valvador.fragments.CartFragment;
import com.valvador.fragments.HomeAddressFragment;
import com.valvador.model.DeliveryScheduleResponse;
import com.valvador.model.NameLabelPair;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.DateSelectAdapter;
import app.adapters.TimeSlotAdapter;

import org.json.JSONObject;

import listeners.AddressSelectionListener;
import app.callback.ApiCallback;
import listeners.DaySelectionListener;
import listeners.TimeSlotListener;


public class ScheduleOrderDeliveryCustomActivity extends AppCompatActivity implements
        ApiCallback, TimeSlotListener, AddressSelectionListener, DaySelectionListener {

    /**
     * Set by each successful onSuccess. onDaySelected reads its schedule map without a null check,
     * so day taps depend on a reply having been parsed first.
     */
    DeliveryScheduleResponse scheduleResponse;
    SpinKitView progressView;

    ImageView closeIcon;
    Button nextButton, backButton;
    TextView continueText;
    /**
     * Used only by the Continue handler, which reads the cart count from it.
     */
    storage.AppPreferences cartDatabase;
    /**
     * Supplies getFoodBankId, which is sent only when the location is a food bank.
     */
    AppPreferences foodBankHelper;
    String userId, locationId;
    private RecyclerView dayRecycler;
    /**
     * -1 means no day has been tapped yet. onDaySelected copies CartFragment.lastPosition here
     * before clearing it. Back, close and the hardware back key copy it back when isNewOrder is
     * set.
     */
    int savedTimePosition = -1;
    /**
     * True only when the intent's location_type extra equals "3".
     */
    boolean isFoodBankLocation = false;

    /**
     * An empty string means not chosen. Next, the dialog's add button and onAddressSelected all
     * need both to be non-empty. selectedDate holds a schedule map key, which is the pair's label,
     * not the day name.
     */
    String selectedDate = "", selectedTime = "";
    /**
     * Indices into dayList and the current time slot list. onAddressSelected copies them to
     * CartFragment.selectedPosition and lastPosition.
     */
    int dayPosition = 0, timePosition = 0;
    private RecyclerView timeSlotsRecycler;
    private DateSelectAdapter dayAdapter;
    /**
     * Created empty in onCreate and handed to the first DateSelectAdapter. onSuccess appends to
     * this same list instead of making a new one.
     */
    private List<NameLabelPair> dayList;

    /**
     * Static entry point used by the anonymous Next listener. It only forwards to replaceFragment.
     */
    static void openFragment(ScheduleOrderDeliveryCustomActivity activity, Fragment fragment) {
        activity.replaceFragment(fragment);
    }

    /**
     * Dismisses the dialog first, then repeats Next's check. With both a date and a time it opens
     * HomeAddressFragment; otherwise a toast asks for them.
     */
    private void onAddLocationClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        if (!selectedDate.equals("") && !selectedTime.equals("")) {
            replaceFragment(new HomeAddressFragment("5", "0", true));
        } else {
            Toast.makeText(this, "Select The Day And Time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the whole activity, not just the dialog, and leaves CartFragment's fields as they
     * were.
     */
    private void onDialogCancelClicked(AlertDialog dialog, View v) {
        finish();
        dialog.dismiss();
    }

    /**
     * Adds the fragment over R.id.frame rather than replacing what is there, tagged
     * HomeAddressFragment, and records the transaction on the back stack under that same name.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame, fragment, "HomeAddressFragment");
        transaction.addToBackStack("HomeAddressFragment");
        transaction.commit();
    }

    /**
     * The spinner shown here is hidden again by onSuccess or onError. Both
     * branches send location_id and user_id. foodBankId is used only for food bank locations,
     * which call a different ApiClient2 setter.
     */
    public void fetchDeliverySlots(String locationId, String userId, boolean isFoodBankLocation, String foodBankId) {
        progressView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("location_id", locationId);
        params.put("user_id", userId);

        Log.i("scheduleInfo", "isType3 : " + isFoodBankLocation);
        if (isFoodBankLocation) {
            params.put("food_bank_id", foodBankId); // food bank locations also send the food bank id
            ApiClient2 apiClient = new ApiClient2(this, params, this);
            // The ids are passed twice: once in params, and again as explicit arguments to the
            // setter.
            apiClient.setDeliveryFoodBankLocation(AppConstants.getLocationDeliveryScheduleSlotsEndpoint, "getLocationDeliveryScheduleSlots", locationId, userId, foodBankId);
            Log.i("scheduleInfo", "isType3called  : userId : " + userId + " : locationId : " + locationId + " : foodBankId : " + foodBankId);


        } else {
            ApiClient2 apiClient = new ApiClient2(this, params, this);
            apiClient.setDeliveryLocation(AppConstants.getLocationDeliveryScheduleSlotsEndpoint, "getLocationDeliveryScheduleSlots", locationId, userId);
            Log.i("scheduleInfo", "otherTypecalled  : userId : " + userId + " : locationId : " + locationId);

        }

    }

    @Override
    public void onTimeSlotSelected(String timeSlot, int position) {

        // Only records the choice. Nothing reaches CartFragment until onAddressSelected succeeds.
        selectedTime = timeSlot;
        timePosition = position;

        Log.i("timeSlotClicked", "time : " + timeSlot + " : position : " + timePosition + " : timeDelivery : " + CartFragment.scheduledTime);
    }

    /**
     * dayList follows the key order of the parsed schedule map. CartFragment.selectedPosition
     * is later read back as an index into this list.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, String tag, String jsonObjRequest) {
        Log.i("schedulResponseCustom", "JsonObject" + jsonObject);
        progressView.setVisibility(View.GONE);

        // Gson re-parses the JSONObject's string form into the typed response.
        String jsonString = jsonObject.toString();
        Gson gson = new GsonBuilder().create();
        scheduleResponse = gson.fromJson(jsonString, DeliveryScheduleResponse.class);

        // Each of the three levels may be null. Any null falls through to the "Data Not Available"
        // toast.
        if (scheduleResponse != null && scheduleResponse.getData() != null && scheduleResponse.getData().getSchedules() != null) {
            if (scheduleResponse.getData().getSchedules().isEmpty()) {
                Toast.makeText(this, "No Schdule Time Available", Toast.LENGTH_LONG).show();
                return;
            }
            boolean isSameDay = scheduleResponse.getData().getDeliveryType().equals("same_day");

            // Follows the parsed map's key order. Each entry becomes a pair: the name is its
            // DaySchedule's day and the label is the map key. Later code looks days up again by
            // that label.
            for (String day : scheduleResponse.getData().getSchedules().keySet()) {
                NameLabelPair nameLabelPair = new NameLabelPair();
                nameLabelPair.setName(scheduleResponse.getData().getSchedules().get(day).getDay());
                nameLabelPair.setLabel(day);
                dayList.add(nameLabelPair);
            }


            Map<String, DeliveryScheduleResponse.DaySchedule> scheduleMap = scheduleResponse.getData().getSchedules();
            // restore the day and time chosen earlier in the cart, if any
            if (!CartFragment.scheduledDate.equals("")) {
                // Scans every entry, so the last matching label wins. The value -1 means the
                // stored date is no longer offered.
                int storedIndex = -1;
                for (int i = 0; i < dayList.size(); i++) {
                    if (CartFragment.scheduledDate.equals(dayList.get(i).getLabel())) {
                        storedIndex = i;
                    }
                }
                // Example: if the stored date matches the label at index 2, dayPosition becomes 2
                // and the stored time is restored. If nothing matches, the first day is chosen and
                // selectedTime keeps its current value.
                if (storedIndex != -1) {
                    dayPosition = storedIndex;
                    selectedDate = dayList.get(storedIndex).getLabel();
                    selectedTime = CartFragment.scheduledTime;
                } else {
                    dayPosition = 0;
                    selectedDate = dayList.get(0).getLabel();
                }
                // the stored day's index in the list just loaded, which the day list highlights
                CartFragment.selectedPosition = dayPosition;
            } else {
                // No stored date, so the first day is chosen and dayPosition keeps its value.
                selectedDate = dayList.get(0).getLabel();
            }


            // selectedDate was taken from a dayList label, which came from this map's keys, so
            // this lookup normally finds the day's slots.
            if (scheduleMap.containsKey(selectedDate)) {
                DeliveryScheduleResponse.DaySchedule scheduleResponse1 = scheduleMap.get(selectedDate);
                String daySchedule = scheduleResponse1.getDay();
                List<String> times = scheduleResponse1.getTimeSlots();

                for (int i = 0; i < times.size(); i++) {
                    Log.i("myTimeSlot", "timeSlot : " + times.get(i));
                }

                // Passes this activity as listener, so a slot tap lands in onTimeSlotSelected.
                TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(times, this);
                timeSlotsRecycler.setAdapter(timeSlotAdapter);
            }


            // The adapter built in onCreate highlights the old stored index, so a new one is set.
            dayAdapter = new DateSelectAdapter(dayList, this);
            dayRecycler.setAdapter(dayAdapter);
            dayRecycler.scrollToPosition(dayPosition);
            // Scrolls to the stored time index from CartFragment, not to timePosition.
            timeSlotsRecycler.scrollToPosition(CartFragment.lastPosition);

        } else {
            // Handle error or empty data case
            Toast.makeText(this, "Data Not Available For Schedule", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reuses the delete-account layout. Its btnDelete acts as the add-location button, and the
     * message is replaced with a delivery location prompt.
     */
    public void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_delete_account, null);
        Button addLocationButton = dialogView.findViewById(R.id.btnDelete);
        Button cancelButton = dialogView.findViewById(R.id.btnCancel);
        TextView confirmationMessage = dialogView.findViewById(R.id.message);

        confirmationMessage.setText("Please add the Delivery Location");


        builder.setView(dialogView);


        AlertDialog dialog = builder.create();
        // The window must exist, which it does after create(), before its background is made
        // transparent so only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Set up the click listeners for buttons
        addLocationButton.setOnClickListener(v -> onAddLocationClicked(dialog, v));
        cancelButton.setOnClickListener(v -> onDialogCancelClicked(dialog, v));
    }

    @Override
    public void onError(String s) {
        // Only hides the spinner. No message is shown, and the day and time lists stay as they
        // were.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so an added HomeAddressFragment is not popped by this key. The
        // activity finishes in both branches.
        if (CartFragment.isNewOrder) {
            // restore the time position saved when another day was picked
            if (savedTimePosition != -1) {
                CartFragment.lastPosition = savedTimePosition;
            }

            finish();
        } else {
            CartFragment.backScreenState = 1;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_schedule_order);

        // Initialize views
        dayRecycler = findViewById(R.id.daysList);
        timeSlotsRecycler = findViewById(R.id.timeList);
        nextButton = findViewById(R.id.button_confirm);
        continueText = findViewById(R.id.continueText);
        closeIcon = findViewById(R.id.c_close_icon);
        backButton = findViewById(R.id.back);
        progressView = findViewById(R.id.spin_kit);
        foodBankHelper = new AppPreferences(this);
        cartDatabase = new storage.AppPreferences(this);
        userId = getIntent().getStringExtra("user_id");
        locationId = getIntent().getStringExtra("location_id");
        // The "3" comparison is the only test that decides which endpoint setter
        // fetchDeliverySlots uses.
        if (getIntent().getStringExtra("location_type").equals("3")) {
            isFoodBankLocation = true;

        } else {
            isFoodBankLocation = false;
        }
        Log.i("checkCartInfo", "scheduleScreen locationId : " + locationId + " : locationType : " + isFoodBankLocation + " : FoodBankId : " + foodBankHelper.getFoodBankId());


        if (isFoodBankLocation) {
            fetchDeliverySlots(locationId, userId, isFoodBankLocation, foodBankHelper.getFoodBankId());

        } else {
            // Non food bank locations pass "", which fetchDeliverySlots leaves unused in that
            // branch.
            fetchDeliverySlots(locationId, userId, isFoodBankLocation, "");

        }
        Log.i("myLocationIdSchedule", "NextScreen locId : " + locationId + " : userId : " + userId);

        // The days scroll horizontally; the time slots below use a vertical list.
        dayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dayList = new ArrayList<>();
        dayAdapter = new DateSelectAdapter(dayList, this);
        dayRecycler.setAdapter(dayAdapter);
        Log.i("schedulingInfo", "Schedule Date : " + CartFragment.scheduledDate + " : Time :" + CartFragment.scheduledTime + " : position date : " + CartFragment.selectedPosition + " : positionTime : " + CartFragment.lastPosition);
        // Pre-loads the positions from CartFragment before the reply arrives. onSuccess then sets
        // dayPosition again from the stored date's place in the new list.
        if (!CartFragment.scheduledDate.equals("")) {
            dayPosition = CartFragment.selectedPosition;
            timePosition = CartFragment.lastPosition;
        }
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(this);
        timeSlotsRecycler.setLayoutManager(timeLayoutManager);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedDate.equals("") && !selectedTime.equals("")) {
                    ScheduleOrderDeliveryCustomActivity.openFragment(ScheduleOrderDeliveryCustomActivity.this, new HomeAddressFragment("5", "0", true));
                } else {
                    Toast.makeText(ScheduleOrderDeliveryCustomActivity.this, "Select The Day And Time", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same branches as onBackPressed, with logging added.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CartFragment.isNewOrder) {
                    Log.i("backScreenInfo", "backScreen : isconfirmed called");
                    if (savedTimePosition != -1) {
                        CartFragment.lastPosition = savedTimePosition;
                    }

                    finish();
                } else {
                    Log.i("backScreenInfo", "backScreen : else Schedulecalled");

                    CartFragment.backScreenState = 1;
                    finish();
                }
            }
        });

        // The close icon restores savedTimePosition, like back.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CartFragment.isNewOrder) {
                    if (savedTimePosition != -1) {
                        CartFragment.lastPosition = savedTimePosition;
                    }
                    finish();
                } else {
                    CartFragment.backScreenState = 1;
                    finish();
                }
            }
        });


        // A tap when the cart count is zero is silently ignored.
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue closes the screen only when the cart holds at least one line.
                // Otherwise the tap does nothing.
                if (cartDatabase.getCartCount() > 0L) {
                    CartFragment.backScreenState = 1;
                    finish();

                }
            }
        });


    }

    @Override
    public void onAddressSelected(boolean isSuccessful) {
        // A true result means an address was chosen. Both a date and a time must still be set
        // before anything is saved.
        if (isSuccessful) {
            Log.i("addressSelection", "isSuccess : " + isSuccessful);
            if (!selectedDate.equals("") && !selectedTime.equals("")) {
                CartFragment.isNewOrder = true;
                // finish() does not end this method. The four writes below still run in the same
                // call.
                finish();
                CartFragment.scheduledDate = selectedDate;
                CartFragment.scheduledTime = selectedTime;
                CartFragment.selectedPosition = dayPosition;
                CartFragment.lastPosition = timePosition;
            } else {
                Toast.makeText(this, "Select The Day And Time", Toast.LENGTH_SHORT).show();
            }


        } else {
            // A false result asks the user to add a delivery location through the dialog.
            showLocationDialog();
        }
    }

    @Override
    public void onDaySelected(NameLabelPair item, int position) {

        scheduleResponse.getData().getSchedules();

        Map<String, DeliveryScheduleResponse.DaySchedule> scheduleMap = scheduleResponse.getData().getSchedules();

        selectedDate = item.getLabel();
        dayPosition = position;
        // The time is cleared so a slot must be picked again for the new day. Example:
        // lastPosition 3, tap a day, savedTimePosition becomes 3 and lastPosition becomes -1. Back
        // with isNewOrder set puts lastPosition back to 3.
        selectedTime = "";
        savedTimePosition = CartFragment.lastPosition;
        CartFragment.lastPosition = -1;

        // Only a day whose label is a key in the map gets a new time list. Otherwise the previous
        // slot list stays on screen.
        if (scheduleMap.containsKey(selectedDate)) {
            DeliveryScheduleResponse.DaySchedule scheduleResponse = scheduleMap.get(selectedDate);
            String daySchedule = scheduleResponse.getDay();
            List<String> times = scheduleResponse.getTimeSlots();

            for (int i = 0; i < times.size(); i++) {
                Log.i("myTimeSlot", "timeSlot : " + times.get(i));
            }

            TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(times, this);
            timeSlotsRecycler.setAdapter(timeSlotAdapter);
        }

    }


}
