/*
 * Lets the user pick a delivery day and time for an order from a location's weekly delivery hours.
 * onCreate binds the views and click handlers, then asks ApiClient2 for the schedule with this
 * activity as the callback. onSuccess maps the reply with Gson, picks today (for "same_day") or
 * tomorrow as the first allowed day, and fills the status, selected-time and range views from that
 * weekday's slot. The date and time rows open pickers whose callbacks, onDateSet and onTimeSet,
 * repeat the weekday lookup or check a chosen time against the open range. The choice reaches the
 * cart through static fields on CartFragment (isNewOrder, scheduledDate, scheduledTime,
 * backScreenState), which the close icon and confirm button write before finishing.
 */
package com.valvador.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvador.R;
import com.valvador.fragments.CartFragment;
import com.valvador.model.DeliveryTimesResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import storage.AppPreferences;
import app.api.ApiClient2;
import app.core.AppConstants;
import app.core.PreferenceStore;
import app.callback.ApiCallback;

/**
 * Implements ApiCallback so the ApiClient2 request made at the end of onCreate reports back
 * through onSuccess or onError.
 */
public class ScheduleDeliverOrdersActivity extends AppCompatActivity implements ApiCallback {
    ImageView searchIcon;
    TextView dayText;
    TextView selectedTimeText;
    TextView statusText;
    TextView startTimeText;
    TextView closeTimeText;
    TextView cancelText;
    LinearLayout dateLayout, timeLayout;
    Button confirmButton;
    String dayName, locationId;
    /**
     * Read only by the cancel handler, for the cart item count.
     */
    AppPreferences cartManager;
    /**
     * firstAllowedDay and schedulResponse stay null until onSuccess runs, so the date row does nothing
     * before the delivery times arrive.
     */
    Calendar firstAllowedDay;
    /**
     * Assigned in onSuccess just before firstAllowedDay, so once the date row's null check on
     * firstAllowedDay passes, onDateSet can read this safely.
     */
    DeliveryTimesResponse.DeliveryTimes schedulResponse;
    /**
     * Both hold "hh:mm a" display strings for an open day, or "" for a closed one; an empty
     * startTime makes the time row ignore taps and makes confirm store the "15-30 mins" fallback.
     */
    String startTime = "";
    String closeTime = "";

    /**
     * Locale.ENGLISH keeps the month name in English whatever the device locale; the pattern gives
     * a two-digit day, the full month name, a comma and a four-digit year.
     */
    private static String formatDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    /**
     * Only hour and minute are set on today's calendar before formatting, so hour 14 with minute 5
     * gives "02:05 PM".
     */
    private String formatTime(int hour, int minute) {
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.set(Calendar.HOUR_OF_DAY, hour);
        timeCalendar.set(Calendar.MINUTE, minute);
        DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        return timeFormat.format(timeCalendar.getTime());
    }

    // Convert 24-hour format to 12-hour format
    private static String toDisplayTime(String time) {
        if (time == null || time.isEmpty()) {
            return ".."; // Handle null or empty time strings
        }
        // The input must carry seconds: "17:30:00" becomes "05:30 PM", while "17:30" throws
        // ParseException and yields the placeholder.
        DateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        try {
            return outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return ".."; // Placeholder when the time cannot be parsed
        }
    }

    /**
     * Turns the JSON back into a string so Gson can map it onto DeliveryTimesResponse, then keeps
     * only its data object. The method argument is not checked, so any success reply is read as
     * the schedule.
     */
    @Override
    public void onSuccess(JSONObject result, String response, String method) {
        Log.i("schedulResponse", "SuccessJsonObject" + result);
        String str = result.toString();
        Gson gson = new GsonBuilder().create();
        DeliveryTimesResponse deliveryTimesResponse = gson.fromJson(str, DeliveryTimesResponse.class);
        schedulResponse = deliveryTimesResponse.getData();
        String deliveryType = schedulResponse.getDeliverType();
        // Starts at the current moment; the else branch moves it one day ahead, and it becomes the
        // date picker's minimum date.
        firstAllowedDay = Calendar.getInstance();

        // Only the exact value "same_day" allows today; null or any other delivery type pushes the
        // first allowed day to tomorrow.
        if (deliveryType != null && deliveryType.equals("same_day")) {
            // "EEEE" in English gives the full weekday name, such as "Monday", which is the key
            // used in getDaysAndTimes().
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            dayName = dateFormat.format(firstAllowedDay.getTime());
            dayText.setText(dayName + " " + formatDate(firstAllowedDay.getTime()));
            Log.i("schedulResponse", dayName + ", " + formatDate(firstAllowedDay.getTime()));
            // A weekday missing from the map, or one whose special value is not "open", is handled
            // as closed.
            DeliveryTimesResponse.DayTimeSlot daySchedule = schedulResponse.getDaysAndTimes().get(dayName);

            if (daySchedule != null && daySchedule.getSpecial().equals("open")) {
                startTime = toDisplayTime(daySchedule.getStart());
                closeTime = toDisplayTime(daySchedule.getClose());
                statusText.setText("Drivers Available");
                selectedTimeText.setText(startTime + "");
                selectedTimeText.setTextColor(Color.parseColor("#000000"));
                startTimeText.setText(startTime + "");
                closeTimeText.setText(closeTime + "");
                // isNewOrder is what the confirm button checks, and the button and border colours
                // are switched to match it.
                CartFragment.isNewOrder = true;
                confirmButton.setBackgroundColor(getResources().getColor(R.color.theme_color_button));
                dateLayout.setBackgroundResource(R.drawable.schedule_text_border);
                timeLayout.setBackgroundResource(R.drawable.schedule_text_border);
                Log.i("schedulResponse", "Day: " + dayName);
                Log.i("schedulResponse", "Start Time: " + startTime);
                Log.i("schedulResponse", "Close Time: " + closeTime);
            } else {
                Log.i("schedulResponse", "Day: " + dayName + " is closed or has special hours");
                CartFragment.isNewOrder = false;
                confirmButton.setBackgroundColor(getResources().getColor(R.color.dark_theme_color));
                dateLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
                timeLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
                statusText.setText("Drivers Not Available");
                // The dimmed colour and "--" placeholders mark the time views as unavailable for
                // this day.
                selectedTimeText.setTextColor(Color.parseColor("#B45C5C5C"));
                selectedTimeText.setText("--");
                startTimeText.setText("--");
                closeTimeText.setText("--");
                // Clearing both times is what disables the time row for a closed day.
                startTime = "";
                closeTime = "";
            }
        } else {
            // Calendar.add rolls over month and year ends, so the last day of a month moves to the
            // first of the next.
            firstAllowedDay.add(Calendar.DATE, 1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            dayName = dateFormat.format(firstAllowedDay.getTime());
            Log.i("schedulResponse", dayName + ", " + formatDate(firstAllowedDay.getTime()));
            dayText.setText(dayName + " " + formatDate(firstAllowedDay.getTime()));
            DeliveryTimesResponse.DayTimeSlot daySchedule = schedulResponse.getDaysAndTimes().get(dayName);

            if (daySchedule != null && daySchedule.getSpecial().equals("open")) {
                startTime = toDisplayTime(daySchedule.getStart());
                closeTime = toDisplayTime(daySchedule.getClose());
                selectedTimeText.setTextColor(Color.parseColor("#000000"));
                statusText.setText("Drivers Available");
                selectedTimeText.setText(startTime + "");
                startTimeText.setText(startTime + "");
                closeTimeText.setText(closeTime + "");
                CartFragment.isNewOrder = true;
                confirmButton.setBackgroundColor(getResources().getColor(R.color.theme_color_button));
                dateLayout.setBackgroundResource(R.drawable.schedule_text_border);
                timeLayout.setBackgroundResource(R.drawable.schedule_text_border);
                Log.i("schedulResponse", "Day: " + dayName);
                Log.i("schedulResponse", "Start Time: " + startTime);
                Log.i("schedulResponse", "Close Time: " + closeTime);
            } else {
                CartFragment.isNewOrder = false;
                confirmButton.setBackgroundColor(getResources().getColor(R.color.dark_theme_color));
                dateLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
                timeLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
                statusText.setText("Drivers Not Available");
                selectedTimeText.setTextColor(Color.parseColor("#B45C5C5C"));
                selectedTimeText.setText("--");
                startTimeText.setText("--");
                closeTimeText.setText("--");
                startTime = "";
                closeTime = "";
                Log.i("schedulResponse", "Day: " + dayName + " is closed or has special hours");
            }
        }
    }

    /**
     * Only logs, so the views keep their onCreate styling and firstAllowedDay stays null, leaving
     * the date row inert.
     */
    @Override
    public void onError(String string) {
        Log.i("schedulResponse", "errorResponse : " + string);
    }

    /**
     * Static forwarders that take the activity explicitly and just call its private dialog
     * methods.
     */
    static void launchDatePicker(ScheduleDeliverOrdersActivity context, Calendar calendar) {
        context.showDatePickerDialog(calendar);
    }

    static void launchTimePicker(ScheduleDeliverOrdersActivity context, String fromDate, String startTime, String closeTime) {
        context.showTimePickerDialog(fromDate, startTime, closeTime);
    }

    /**
     * Views are bound and listeners set before the schedule request goes out, because onSuccess
     * writes straight into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_deliver_orders_fragment_);
        searchIcon = findViewById(R.id.close_icon);
        dayText = findViewById(R.id.day_txt);
        dateLayout = findViewById(R.id.date);
        confirmButton = findViewById(R.id.confirm_btn);
        timeLayout = findViewById(R.id.time);
        selectedTimeText = findViewById(R.id.time_text);
        statusText = findViewById(R.id.framal_txt);
        startTimeText = findViewById(R.id.time_start_txt);
        closeTimeText = findViewById(R.id.time_end_txt);
        cancelText = findViewById(R.id.cancel_txt);

        cartManager = new AppPreferences(this);
        // Passed unchanged to the request below, even if the intent carries no "location_id"
        // extra.
        locationId = getIntent().getStringExtra("location_id");

        // Until onSuccess arrives, the styling reflects whatever isNewOrder was left at by an
        // earlier screen.
        if (CartFragment.isNewOrder) {
            dateLayout.setBackgroundResource(R.drawable.schedule_text_border);
            timeLayout.setBackgroundResource(R.drawable.schedule_text_border);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.theme_color_button));
        } else {
            dateLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
            timeLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
            confirmButton.setBackgroundColor(getResources().getColor(R.color.dark_theme_color));
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only closes the screen when the cart holds at least one item; with a
                // count of 0 nothing happens.
                if (cartManager.getCartCount() > 0L) {
                    CartFragment.backScreenState = 1;
                    finish();
                }
            }
        });

        // Bound to R.id.close_icon. When the day is open it saves the shown day and time only if a
        // start time is set, then finishes; otherwise it sets backScreenState to 1 before
        // finishing.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("confirmationInfo", "insideActivity : " + CartFragment.isNewOrder);
                Log.i("resumeINfo", "startTIme : " + startTime + " : schedule date : " + CartFragment.scheduledDate + " : time : " + CartFragment.scheduledTime);
                if (CartFragment.isNewOrder) {
                    if (!startTime.equals("")) {
                        CartFragment.scheduledDate = dayText.getText().toString();
                        CartFragment.scheduledTime = selectedTimeText.getText().toString();

                    }
                    finish();
                } else {
                    CartFragment.backScreenState = 1;
                    finish();
                }
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps made before onSuccess has set firstAllowedDay.
                if (firstAllowedDay != null) {
                    launchDatePicker(ScheduleDeliverOrdersActivity.this, firstAllowedDay);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("resumeINfo", "startTIme : " + startTime + " : schedule date : " + CartFragment.scheduledDate + " : time : " + CartFragment.scheduledTime);
                // With an open day it copies the displayed day and time; if isNewOrder is true but
                // startTime is empty, such as when confirming before the schedule arrives, it
                // stores "15-30 mins" with an empty time.
                if (CartFragment.isNewOrder) {
                    if (!startTime.equals("")) {
                        CartFragment.scheduledDate = dayText.getText().toString();
                        CartFragment.scheduledTime = selectedTimeText.getText().toString();
                    } else {
                        CartFragment.scheduledDate = "15-30 mins";
                        CartFragment.scheduledTime = "";
                    }
                    finish();
                } else {
                    Toast.makeText(ScheduleDeliverOrdersActivity.this, "Drivers Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startTime is passed both as the picker's initial time and as the lower bound of
                // the range.
                if (!startTime.equals("")) {
                    launchTimePicker(ScheduleDeliverOrdersActivity.this, startTime, startTime, closeTime);
                }
            }
        });

        Log.i("locationInfo", "locationId : " + locationId);
        // The location's delivery hours; they arrive in onSuccess.
        new ApiClient2(this, new HashMap<>(), this).setDeliveryLocation(AppConstants.getLocationDeliveryScheduleEndpoint,
                "getLocationDeliverySchedule", locationId, new PreferenceStore(this).getStoredValue("id"));
    }

    /**
     * DatePicker months are zero-based like Calendar's, so monthOfYear goes straight into set();
     * the time of day stays at the current moment, which formatDate ignores.
     */
    private void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, monthOfYear, dayOfMonth);
        String dateString = formatDate(picked.getTime());
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // Schedules are keyed by weekday name, so every date on the same weekday gets the same
        // hours. firstAllowedDay is not moved, so the next date picker still opens at the first allowed day.
        dayName = dayFormat.format(picked.getTime());
        dayText.setText(dayName + " " + dateString);

        // Check if a delivery schedule is open for the selected day
        DeliveryTimesResponse.DayTimeSlot daySchedule = schedulResponse.getDaysAndTimes().get(dayName);
        // Same open/closed rule and styling as in onSuccess, now applied to the picked weekday.
        if (daySchedule != null && daySchedule.getSpecial().equals("open")) {
            startTime = toDisplayTime(daySchedule.getStart());
            closeTime = toDisplayTime(daySchedule.getClose());
            statusText.setText("Drivers Available");
            selectedTimeText.setTextColor(Color.parseColor("#000000"));
            selectedTimeText.setText("" + startTime);
            startTimeText.setText("" + startTime);
            closeTimeText.setText("" + closeTime);
            CartFragment.isNewOrder = true;
            confirmButton.setBackgroundColor(getResources().getColor(R.color.theme_color_button));
            dateLayout.setBackgroundResource(R.drawable.schedule_text_border);
            timeLayout.setBackgroundResource(R.drawable.schedule_text_border);
            Log.i("schedulResponse", "Day: " + dayName);
            Log.i("schedulResponse", "Start Time: " + startTime);
            Log.i("schedulResponse", "Close Time: " + closeTime);
        } else {
            Log.i("schedulResponse", "Day: " + dayName + " is closed or has special hours");
            statusText.setText("Drivers Not Available");
            CartFragment.isNewOrder = false;
            confirmButton.setBackgroundColor(getResources().getColor(R.color.dark_theme_color));
            dateLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
            timeLayout.setBackgroundResource(R.drawable.schedule_preorder_text_border);
            selectedTimeText.setTextColor(Color.parseColor("#B45C5C5C"));
            selectedTimeText.setText("--");
            startTimeText.setText("--");
            closeTimeText.setText("--");
            startTime = "";
            closeTime = "";
        }
    }

    /**
     * initialTime is the time the picker was first opened with.
     */
    private void onTimeSet(Calendar startTimeCalendar, Calendar closeTimeCalendar, String startTime, String closeTime, String initialTime, TimePicker timePicker, int hourOfDay, int minute) {
        // Only HOUR_OF_DAY and MINUTE are compared, so the date parts of the three calendars do
        // not matter.
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        // Both ends are inclusive: with a range from 09:00 to 17:30, 17:30 and 09:00 are accepted
        // while 17:31 and 08:59 are rejected.
        if ((selectedTime.get(Calendar.HOUR_OF_DAY) > startTimeCalendar.get(Calendar.HOUR_OF_DAY) ||
                (selectedTime.get(Calendar.HOUR_OF_DAY) == startTimeCalendar.get(Calendar.HOUR_OF_DAY)
                        && selectedTime.get(Calendar.MINUTE) >= startTimeCalendar.get(Calendar.MINUTE)))
                && (selectedTime.get(Calendar.HOUR_OF_DAY) < closeTimeCalendar.get(Calendar.HOUR_OF_DAY) ||
                (selectedTime.get(Calendar.HOUR_OF_DAY) == closeTimeCalendar.get(Calendar.HOUR_OF_DAY)
                        && selectedTime.get(Calendar.MINUTE) <= closeTimeCalendar.get(Calendar.MINUTE)))) {
            String formattedTime = formatTime(hourOfDay, minute);
            selectedTimeText.setText(formattedTime + "");
        } else {
            // A rejected time shows the allowed range and reopens the picker, repeating until a
            // valid time is chosen or the dialog is dismissed.
            Toast.makeText(this, "Please select a time between " + startTime + " and " + closeTime, Toast.LENGTH_LONG).show();
            showTimePickerDialog(initialTime, startTime, closeTime);
        }
    }

    /**
     * The dialog opens on firstDay's year, month and day.
     */
    private void showDatePickerDialog(Calendar firstDay) {
        int year = firstDay.get(Calendar.YEAR);
        int month = firstDay.get(Calendar.MONTH);
        int day = firstDay.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, y, m, d) -> onDateSet(view, y, m, d), year, month, day);

        // The earliest selectable date is the day held in firstAllowedDay, which is today or tomorrow depending
        // on the delivery type.
        datePickerDialog.getDatePicker().setMinDate(firstDay.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * All three strings use the "hh:mm a" display format produced by toDisplayTime or formatTime.
     */
    private void showTimePickerDialog(String selectedTime, String startTime, String closeTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Calendar selectedTimeCalendar = Calendar.getInstance();

        try {
            // If parsing fails, the calendar keeps the current time, and that hour and minute seed
            // the dialog.
            selectedTimeCalendar.setTime(sdf.parse(selectedTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // HOUR_OF_DAY gives the 24-hour value of the parsed 12-hour text, so "05:30 PM" yields 17.
        int hour = selectedTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = selectedTimeCalendar.get(Calendar.MINUTE);

        Calendar startTimeCalendar = Calendar.getInstance();
        Calendar closeTimeCalendar = Calendar.getInstance();

        try {
            startTimeCalendar.setTime(sdf.parse(startTime));
            closeTimeCalendar.setTime(sdf.parse(closeTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The lambda captures the parsed bound calendars and the original strings, so onTimeSet
        // can check the range and rebuild this dialog after a rejection.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                (view, hourOfDay, min) -> onTimeSet(startTimeCalendar, closeTimeCalendar, startTime, closeTime, selectedTime, view, hourOfDay, min),
                hour, minute, false);

        // This replaces the initial hour and minute from selectedTime, so the dialog opens at the
        // start time; with "09:00 AM" it shows 9:00.
        timePickerDialog.updateTime(startTimeCalendar.get(Calendar.HOUR_OF_DAY), startTimeCalendar.get(Calendar.MINUTE));
        timePickerDialog.show();
    }
}
