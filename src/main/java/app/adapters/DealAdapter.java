/*
 * Shows deals in a RecyclerView, with one extra row at adapter position 3 that holds a horizontal
 * list of AppLink items through ImageListAdapter. Deal rows pass their NeedDetail through
 * filterUpcomingSlots, which narrows its slots to the next upcoming ones. The row then shows name,
 * distance, the first slot's date and time, and a status worked out from the filled and required
 * item counts. A row tap writes to two SharedPreferences files and opens DonateDetailsActivity,
 * while a container tap opens VideoPlayerActivity when a video URL exists. The fields slotDate and
 * currentDateTime are written during binding and read on click, so a click sees the values left by
 * the most recently bound row.
 */
package app.adapters;

import app.core.PageDotsDecoration;
import app.model.NeedDetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.DonateDetailsActivity;
import com.valvador.activity.videoPlayer.VideoPlayerActivity;
import com.valvador.model.AppLink;
import com.valvador.model.DonationDrive;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DealAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * AppLink entries for the horizontal row; openLink casts the entry at the position reported by
     * ImageListAdapter.
     */
    List menuItems;
    Context context;
    private ImageListAdapter horizontalAdapter;
    /**
     * Ensures PageDotsDecoration is added only on the first bind, because each addItemDecoration
     * call adds one more decoration to the RecyclerView.
     */
    boolean firstBind = true;
    /**
     * Shared between binding and click handling; onBindViewHolder sets slotDate and
     * currentDateTime, and onDealClicked reads them.
     */
    String selectedTime= "", slotDate = "", lastSelection = "", currentDateTime="", selectedDate="";
    /**
     * Full unfiltered list that the filter searches.
     */
    private List allDeals;
    int viewMode;
    /**
     * List actually displayed; it starts as the same object as allDeals and is replaced by filter
     * results or updateData.
     */
    private List visibleDeals;

    /**
     * Both list fields refer to the same list object until a filter publishes a new one.
     */
    public DealAdapter(List allItems, List menuItems, Context context, int mode) {
        this.allDeals = allItems;
        this.visibleDeals = allItems;
        this.menuItems = menuItems;
        this.context = context;
        viewMode = mode;

    }


    /**
     * Caches the views of the item_deal layout; dateText and timeText receive the first slot's
     * date and opening time.
     */
    public class DealHolder extends RecyclerView.ViewHolder {

        RelativeLayout dealContainer;

        public ImageView thumbnail, videoIcon, statusIcon;
        CardView dealCard;
        TextView nameText, detailText, statusLabel, quantityText, dateText, timeText;
        public DealHolder(View view) {

            super(view);

            dealContainer = view.findViewById(R.id.deal_container);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            videoIcon = (ImageView)view.findViewById(R.id.video_icon);
            statusIcon = (ImageView)view.findViewById(R.id.status_icon);
            dealCard = (CardView)view.findViewById(R.id.deal_card);
            nameText = (TextView)view.findViewById(R.id.name);
            detailText = (TextView)view.findViewById(R.id.detail);
            statusLabel = (TextView)view.findViewById(R.id.status_label);
            quantityText = (TextView)view.findViewById(R.id.quantity_text);
            dateText = (TextView)view.findViewById(R.id.nextTimeText);
            timeText = (TextView)view.findViewById(R.id.nextAtTimeText);
        }


    }


    /**
     * Sets the horizontal layout manager once when the holder is created, so later binds only
     * replace the adapter.
     */
    public class HorizontalHolder extends RecyclerView.ViewHolder {

        public RecyclerView horizontalList;

        public HorizontalHolder(View view) {

            super(view);
            horizontalList = (RecyclerView) view.findViewById(R.id.horizontalList);
            horizontalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }
    // Maps each weekday name of the coming seven days to its "EEE dd MMM" date.
    private String toDayDate(String day) {
        // Keys are three-letter English weekday names ("Sat"), as the slots give them; any other
        // string returns null. Today is i = 0, so each name maps to exactly one date.
        Map<String, String> map = new HashMap();
        DateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        // This format has no locale, so the weekday and month names in the result follow the
        // device default locale, unlike the English keys.
        DateFormat dateFormat = new SimpleDateFormat("EEE dd MMM");
        // A fresh Calendar on each pass makes i an offset from today rather than a running total.
        for(int i =0; i < 7 ; i++){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            String info = dayFormat.format(calendar.getTime());
            String date = dateFormat.format(calendar.getTime());
            map.put(info, date);
            calendar.clear();
        }
        String dates=  map.get(day);
        return dates;
        }


        /**
         * Position indexes menuItems directly, not adapter positions.
         */
        private void openLink(int position) {
        AppLink link = (AppLink) menuItems.get(position);
        openUrl(link.getLinkUrl());
    }

    /**
     * The item is looked up again by the bind-time position, using the same one-row shift as
     * binding. filterUpcomingSlots sets the slots on the object it is given and returns that
     * object, so upcoming is normally the same NeedDetail as deal. Assumes the deal has at least
     * one slot.
     */
    private void onDealClicked(int position, NeedDetail deal, View view) {
        NeedDetail upcoming;

        // rows after the horizontal list (position 3) are shifted by one
        if(position >= 4) {
            upcoming = filterUpcomingSlots((NeedDetail) visibleDeals.get(position-1));
        }else{
            upcoming = filterUpcomingSlots((NeedDetail) visibleDeals.get(position));
        }

        Log.i("pageInfo", "restaurant temp Info : "+upcoming.getAddress());
        String firstSlotDate = deal.getNextNeed().get(0).getDate();
        if (firstSlotDate == null || firstSlotDate.isEmpty()) {
            return;
        }

        // Weekday name mapped to its coming date by toDayDate, followed by the raw opening time. A
        // day name that is not in toDayDate's map gives the text "null".
        selectedDate = toDayDate(upcoming.getNextNeed().get(0).getDay())+" "+upcoming.getNextNeed().get(0).getOpen();
        // The stored yyyy-MM-dd date becomes dd MMM yyyy, followed by the opening time.
        String dateOfAPIRequest = formatDate(deal.getNextNeed().get(0).getDate())+" "+deal.getNextNeed().get(0).getOpen();
        Intent intent = new Intent(context, DonateDetailsActivity.class);
        // Coupon is saved before the activity starts; RestaurantAdapter writes the same key in the
        // same file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("couponPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("coupon",upcoming.getCoupon());
        editor.apply();
        Log.e("dateTimeeesua", "" + slotDate);
        // currentDateTime holds "yyyy-MM-dd HH:mm:ss" from binding. Its first 10 characters keep
        // the date, and the time part is replaced. With slotDate "07:30 PM", the result ends in
        // "19:30:00".
        currentDateTime = currentDateTime.substring(0,10)+" "+convertTo24Hour(slotDate);

        String date = formatDate(upcoming.getNextNeed().get(0).getDate());
        // formatDate gives "dd MMM yyyy", so comps[0] is the day of month and comps[1] is the
        // month abbreviation. selectedTime becomes weekday, day and month, without the year.
        String[] comps = date.split(" ");
        selectedTime = deal.getNextNeed().get(0).getDay()+" "+comps[0]+" "+comps[1];


        // putExtra takes the NeedDetail as a Serializable or Parcelable, so the model must be one
        // of these.
        intent.putExtra("data",  upcoming);
        intent.putExtra("time", selectedTime);
        // "time" and "formattedTime" carry the same string; "formattedDate" adds the opening time
        // to it.
        intent.putExtra("formattedTime", selectedTime);

        intent.putExtra("formattedDate", selectedTime+" "+upcoming.getNextNeed().get(0).getOpen());
        intent.putExtra("dateForAPIRequest", dateOfAPIRequest);
        // The deal name goes into the separate "donation" preferences file.
        SharedPreferences donationPrefs = context.getSharedPreferences("donation", Context.MODE_PRIVATE);
        SharedPreferences.Editor donationEditor = donationPrefs.edit();
        donationEditor.putString("name", upcoming.getName());
        donationEditor.apply();

        context.startActivity(intent);



    }

    private void openUrl(String url) {
        if(url.startsWith("https://")||url.startsWith("http://")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }else{
            Toast.makeText(context,"Invalid Url",Toast.LENGTH_SHORT).show();
        }
    }

    @Override

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List result;
                if (charString.isEmpty()) {
                    result = allDeals;
                } else {
                    List filteredList = new ArrayList();
                    for (NeedDetail row : (List<NeedDetail>) allDeals) {
                        if (row.getTag().toLowerCase().contains(charString.toLowerCase()) || row.getName().toLowerCase().contains(charString.toLowerCase())
                         || row.getAddress().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list; the extra link row and the position-3 layout still
                // apply to the new list.
                visibleDeals = (List) results.values;
                notifyDataSetChanged();
            }
        };
    }




    @Override
    public int getItemCount() {
        // The extra row is for the horizontal link list. With 5 deals the count is 6: positions
        // 0–2 show deals 0–2, position 3 shows links, and positions 4–5 show deals 3–4.
        return visibleDeals.size()+ 1;
    }

    // position 3 holds the horizontal link list
    @Override
    public int getItemViewType(int position) {

            // Type 0 must match the checks in onCreateViewHolder and onBindViewHolder.
            return position == 3 ? 0 : 1;

    }
    /**
     * Parses 12-hour text such as "07:30 PM" and returns "19:30:00". Text that does not parse
     * returns "". The AM/PM markers are read in the device default locale.
     */
    public String convertTo24Hour(String timeStamp)
    {
        DateFormat inputFormat = new SimpleDateFormat("hh:mm aa");
        DateFormat outputFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        String output ="";
        try {
            date = inputFormat.parse(timeStamp);
            if(date!=null){
                output = outputFormat.format(date);
            }
        } catch(ParseException pe) {
            pe.printStackTrace();
            output ="";
        }
        return output;
    }
    /**
     * Turns "yyyy-MM-dd" into "dd MMM yyyy". A parse failure is only logged and leaves inputDate
     * null for the format call.
     */
    public String formatDate(String date){
        Date inputDate = null;
        DateFormat input = new SimpleDateFormat("yyyy-MM-dd" );
        try {
            inputDate = input.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        return outputFormat.format(inputDate);
    }
   /**
    * Replaces the item's slot list with upcoming slots and returns the same object, or null if any
    * step throws. Opening times are read as "hh:mm:ss aa". Example: on Wednesday at 14:00, with
    * slots Mon 08:00:00 AM, Wed 10:00:00 AM, Wed 06:00:00 PM and Fri 09:00:00 AM, only Fri is
    * kept. The first Wed slot opens at hour 10, which is not after 14, and the break stops the
    * later Wed slot from being checked. Mon comes before today and is skipped.
    */
   public NeedDetail filterUpcomingSlots(NeedDetail restaurantInfo){
       List<DonationDrive> sortedSlots = new ArrayList<>();
       try {
       boolean validateActiveDate = false;
       DateFormat sdf = new SimpleDateFormat("EEE", Locale.ENGLISH);
       DateFormat sdf1 = new SimpleDateFormat("HH");
       Date date = new Date();
       String currentDay = sdf.format(date);
       // Only the hour is compared, so a slot opening at 14:30 does not count as upcoming at
       // 14:10.
       int currentHour = Integer.parseInt(sdf1.format(date));
       Calendar calendar = Calendar.getInstance();
       List<DonationDrive>upComingSlots = new ArrayList<>();
       List<String> days = new ArrayList<>();
       days.add("Mon");
       days.add("Tue");
       days.add("Wed");
       days.add("Thu");
       days.add("Fri");
       days.add("Sat");
       days.add("Sun");
       // currentDay is formatted in English, so it always matches one of these seven names.
       int today = days.indexOf(currentDay);
       // Orders slots Monday to Sunday, keeping their original order within a day. A slot whose
       // day is not one of these exact names is dropped.
       for(int i =0; i < days.size(); i++){
           for(int j =0; j < restaurantInfo.getNextNeed().size(); j++){
               if(days.get(i).equals(restaurantInfo.getNextNeed().get(j).getDay())){
                   sortedSlots.add(restaurantInfo.getNextNeed().get(j));
               }
           }
       }

       // for each day from today on, take that day's first slot; today's only if it has not opened yet
       for(int i =0; i < days.size(); i++){
           for(int j =0; j < sortedSlots.size(); j++){
               if(i >= today) {
                   DonationDrive donationDrive = sortedSlots.get(j);
                   // "07:30:00 PM" splits into "07", "30" and "00 PM". Hour 7 with PM becomes 19,
                   // while "12:00:00 AM" stays at hour 12.
                   String[] timeSlot = donationDrive.getOpen().split(":");
                   int fromOpeningHour = Integer.parseInt(timeSlot[0]);
                   if (timeSlot[2].contains("PM")) {
                       if (fromOpeningHour < 12) {
                           fromOpeningHour = fromOpeningHour + 12;
                       }
                   }
                   if (days.get(i).equals(donationDrive.getDay())) {
                       if (today == i) {
                           if (currentHour < fromOpeningHour) {
                               upComingSlots.add(donationDrive);
                               validateActiveDate = true;
                           }
                           break;
                       } else {
                           upComingSlots.add(donationDrive);
                           validateActiveDate = true;
                           break;
                       }
                   }
               }
           }
       }
          // When no slot from today to Sunday qualifies, all sorted slots are kept, so the list is
          // never emptied here unless it had no recognised days.
          if(!validateActiveDate){
              restaurantInfo.setNextNeed(sortedSlots);
              return restaurantInfo;
          }else {
              restaurantInfo.setNextNeed(upComingSlots);
              return restaurantInfo;
          }
          }catch (Exception e){
              return null;
          }
   }

    /**
     * Link rows get a fresh ImageListAdapter. Deal rows are filled from the filtered item, and any
     * exception during binding hides the card.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        if (holder.getItemViewType() == 0) {
            final HorizontalHolder horizontalHolder = (HorizontalHolder) holder;
            // Each bind builds a new adapter over the current menuItems, so updateData's new links
            // show on the next bind of this row.
            horizontalAdapter = new ImageListAdapter(menuItems, context, position -> openLink(position));
            if (firstBind) {
                horizontalHolder.horizontalList.setAdapter(horizontalAdapter);
                horizontalHolder.horizontalList.addItemDecoration(new PageDotsDecoration());
                firstBind = false;
            } else {
                horizontalHolder.horizontalList.setAdapter(horizontalAdapter);
            }

        } else {
            final DealHolder dealHolder = (DealHolder) holder;
            try {
                // A one-element array lets the click lambdas capture the item chosen in the
                // branches below.
                final NeedDetail[] restaurantInfo = new NeedDetail[1];

                if(listPosition >= 4) {
                    restaurantInfo[0] = filterUpcomingSlots((NeedDetail) visibleDeals.get(listPosition-1));
                }else{
                    restaurantInfo[0] = filterUpcomingSlots((NeedDetail) visibleDeals.get(listPosition));
                }
                // Rows whose item has no distance are hidden rather than shown partly filled.
                if(restaurantInfo[0].getDistance()!= null) {
                    dealHolder.dealCard.setVisibility(View.VISIBLE);
                    DateFormat dayFormat = new SimpleDateFormat("EEEE");
                    DateFormat dateFormat = new SimpleDateFormat("dd MMM");
                    DateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    DateFormat currentDateTimeFormat = new SimpleDateFormat("EEE MMM d yyyy hh:mm aa");
                    Date date = new Date();
                    String day = dayFormat.format(date);
                    String currentDate = dateFormat.format(date);

                    // Stored in currentDateTime for onDealClicked, which keeps only its first 10
                    // characters.
                    String formattedNow = currentDateFormat.format(date);
                    String currentTimeDay = currentDateTimeFormat.format(date);
                    Calendar calendar = Calendar.getInstance();

                    calendar.setTime(date);

                    if (restaurantInfo[0].getNextNeed().size() > 0) {
                        String currentTime = "";
                        if(restaurantInfo[0].getNextNeed().get(0).getOpen()!= null && !restaurantInfo[0].getNextNeed().get(0).getOpen().equals("")) {
                            currentTime = restaurantInfo[0].getNextNeed().get(0).getOpen();

                            // Removes the seconds: "07:30:00 PM" becomes "07:30" plus " PM". When
                            // the opening time is empty, slotDate keeps the value from the
                            // previous bind.
                            slotDate = currentTime.substring(0, 5) + currentTime.substring(8);
                        }
                        currentDateTime = formattedNow;

                        if(restaurantInfo[0].getNextNeed().get(0).getDate()!= null && !restaurantInfo[0].getNextNeed().get(0).getDate().equals("")) {
                            String date1 = formatDate(restaurantInfo[0].getNextNeed().get(0).getDate());
                            String[] comps = date1.split(" ");
                            // Shows weekday, day and month, e.g. the day name followed by comps
                            // "dd" and "MMM".
                            date1 = restaurantInfo[0].getNextNeed().get(0).getDay()+" "+comps[0]+" "+comps[1] ;
                            dealHolder.dateText.setText(date1);
                        }
                        // Set to "" so the concatenation below does not print "null".
                        if(restaurantInfo[0].getTimeZone() == null){
                            restaurantInfo[0].setTimeZone("");
                        }
                        dealHolder.timeText.setText(slotDate + " "+ restaurantInfo[0].getTimeZone());
                        calendar.add(Calendar.DATE, 1);

                        if (restaurantInfo[0].getName()!= null && !restaurantInfo[0].getName().equals("")) {
                            dealHolder.nameText.setText(restaurantInfo[0].getName());
                        }
                        dealHolder.detailText.setText(restaurantInfo[0].getDistance());

                        int currentPoint = restaurantInfo[0].getNextNeed().get(0).getTotalItemsFilled();



                        // goal stays 0 when getRequiredItems is null. A filled count of 0 then
                        // matches the first branch and shows "Achieved".
                        int goal = 0;
                        if (restaurantInfo[0].getRequiredItems() != null) {
                            goal = restaurantInfo[0].getNextNeed().get(0).getTotalItemsRequired();
                        }
                        // Equality is checked before zero, so a zero goal with zero filled reads
                        // "Achieved", not "Needed".
                        if (currentPoint == goal) {


                            dealHolder.quantityText.setText("Quota");
                            dealHolder.quantityText.setTextColor(context.getResources().getColor(R.color.green300));


                            Drawable img = context.getResources().getDrawable( R.drawable.coupon_icon );
                            img.setBounds( 0, 0, 45, 35 );
                            dealHolder.quantityText.setCompoundDrawables( img,null,null,null);

                            dealHolder.statusLabel.setText("Achieved");
                            dealHolder.statusLabel.setTextColor(context.getResources().getColor(R.color.green300));

                        } else if (currentPoint == 0) {

                            // For a goal of 1200 this gives "1,200 Items". indexOf("I") is 6, so
                            // the size and bold spans cover "1,200 ".
                            String goalText = String.format(Locale.ENGLISH,"%,d Items",goal);

                            SpannableString  pointqtext = new SpannableString(goalText);
                            pointqtext.setSpan(new RelativeSizeSpan(1.2f), 0, goalText.indexOf("I"), 0); // set size
                            pointqtext.setSpan(new StyleSpan(Typeface.BOLD), 0, goalText.indexOf("I"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pointqtext.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red100)), pointqtext.length(), pointqtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            dealHolder.quantityText.setText(pointqtext);

                            dealHolder.quantityText.setTextColor(context.getResources().getColor(R.color.red100));

                            dealHolder.statusLabel.setText("Needed");
                            dealHolder.statusLabel.setTextColor(context.getResources().getColor(R.color.red100));


                            Drawable img = context.getResources().getDrawable( R.drawable.ic_filled_small_circle );
                            img.setBounds( 0, 0, 45, 35 );
                            dealHolder.quantityText.setCompoundDrawables( img,null,null,null);


                        } else {
                            // Covers any non-zero count other than the goal, including one above
                            // it; 3 and 10 give "3 of 10" in bold.
                            String goalText = String.format(Locale.ENGLISH,"%d of %d",currentPoint,goal);

                            SpannableString  pointqtext = new SpannableString(goalText);
                            pointqtext.setSpan(new StyleSpan(Typeface.BOLD), 0, goalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pointqtext.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red100)), pointqtext.length(), pointqtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            dealHolder.quantityText.setText(pointqtext);

                            dealHolder.quantityText.setTextColor(context.getResources().getColor(R.color.red100));


                            dealHolder.statusLabel.setText("Ordered");
                            dealHolder.statusLabel.setTextColor(context.getResources().getColor(R.color.red100));

                            Drawable img = context.getResources().getDrawable( R.drawable.coupon_icon );
                            img.setBounds( 0, 0, 45, 35 );
                            dealHolder.quantityText.setCompoundDrawables( img,null,null,null);
                        }

                        // fit() scales the image to the measured ImageView, and centerCrop fills
                        // it without distortion.
                        Picasso.get().load(restaurantInfo[0].getImage1()).fit().centerCrop().into(dealHolder.thumbnail);
                    } else {
                        dealHolder.dealCard.setVisibility(View.GONE);
                    }
                } else {
                    dealHolder.dealCard.setVisibility(View.GONE);
                }
                // Uses the position captured at bind time; onDealClicked looks the item up again
                // from it.
                dealHolder.itemView.setOnClickListener(view -> onDealClicked(listPosition, restaurantInfo[0], view));
                if(restaurantInfo[0].getVideoUrl()!=null && !restaurantInfo[0].getVideoUrl().isEmpty()){
                    dealHolder.videoIcon.setVisibility(View.VISIBLE);
                }else{
                    dealHolder.videoIcon.setVisibility(View.GONE);
                }
                dealHolder.dealContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so the position follows any row moves since binding.
                        int position = dealHolder.getBindingAdapterPosition();
                        // rows after the horizontal list (position 3) are shifted by one
                        if (position >= 4) {
                            position = position - 1;
                        }
                        final NeedDetail restaurantInfo = filterUpcomingSlots((NeedDetail) visibleDeals.get(position));
                        if(restaurantInfo.getVideoUrl()!=null && !restaurantInfo.getVideoUrl().isEmpty()) {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);

                            intent.putExtra("link", restaurantInfo.getVideoUrl() );
                            context.startActivity(intent);
                        }

                    }
                });

            }catch (Exception e){
                // Any listeners set before the failure stay attached to the hidden card.
                dealHolder.dealCard.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the horizontal link list; every other type inflates a deal card.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_list, parent, false);
            holder = new HorizontalHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal, parent, false);
            holder = new DealHolder(itemView);
        }


        return holder;
    }

    /**
     * Both fields point to the new list, so any active filter is dropped and the whole list
     * redraws.
     */
    public void updateData(List allItems, List menu_items) {
        this.allDeals = allItems;
        this.visibleDeals = allItems;
        this.menuItems = menu_items;
        notifyDataSetChanged();

    }




}
