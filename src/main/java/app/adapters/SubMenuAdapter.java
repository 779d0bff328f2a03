/*
 * Binds CartItem products for one restaurant into rows that show name, description, thumbnail,
 * unit, regular and sale prices, and a badge with the quantity already stored in the cart through
 * AppPreferences. Tapping a row starts OptionsActivity carrying the menu, item, restaurant, from
 * tag, pickup flag and need id given to the constructor. Tapping a thumbnail that has an image
 * starts ViewImageActivity with the item's large image URL. Every price string uses the
 * restaurant's currency code and symbol.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.OptionsActivity;
import com.valvador.activity.ViewImageActivity;
import com.valvador.activity.cart.CartActivity;
import com.valvador.objects.Restaurant;
import com.squareup.picasso.Picasso;

import java.util.List;

import imageviewer.FullScreenImage;

import app.model.NeedDetail;

import cart.CartItem;

import storage.AppPreferences;

import listeners.SubMenuClickListener;

import menu.Menu;

public class SubMenuAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    private SubMenuClickListener listener;
    private Restaurant menuItem;
    String from;
    /**
     * Supplies the id for cart lookups and the currency for every price string; it must be
     * non-null before any row binds, since getId is called outside the try block.
     */
    private NeedDetail restaurant;
    int forPickup;
    int myNeedId;

    /**
     * Reassigned in onCreateViewHolder, which always runs before the first bind, so lookups go
     * through an instance built from the application context.
     */
    AppPreferences cartDatabase;
    private final Menu menu;


    public SubMenuAdapter(Menu menu, Restaurant menuItem, String from, List items, Context context, SubMenuClickListener listener, NeedDetail restaurant, int forPickup, AppPreferences cartDatabase, int myNeedId) {
        this.items = items;
        this.menuItem = menuItem;
        this.from = from;
        this.context = context;
        this.listener = listener;
        this.restaurant = restaurant;
        this.forPickup = forPickup;
        this.cartDatabase = cartDatabase;
        this.menu = menu;
        this.myNeedId = myNeedId;
    }

    public class SubMenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleText, descriptionText, priceText, typeText, taxText, detailText, badge;

        public SubMenuViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.menu_image);
            titleText = v.findViewById(R.id.title);
            descriptionText = v.findViewById(R.id.description_texts);
            priceText = v.findViewById(R.id.price);
            typeText = v.findViewById(R.id.menu_type);
            taxText = v.findViewById(R.id.tax);
            detailText = v.findViewById(R.id.detail);
            badge = v.findViewById(R.id.badge);
        }
    }

    public void bindItem(SubMenuViewHolder holder, int position) {
        CartItem currentItem = (CartItem) items.get(position);
        // The item id is passed as both the third and the fifth argument; a quantity of zero or
        // less hides the badge.
        int qty = cartDatabase.getCartQuantity(restaurant.getId(), currentItem.getCategoryId()
                , currentItem.getId(), currentItem.getSubcategoryId(), currentItem.getId());
        if (qty > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text, whereas setText with a
            // bare int would be taken as a string resource id.
            holder.badge.setText("" + qty);
        } else {
            holder.badge.setVisibility(View.GONE);
        }


        holder.titleText.setText(currentItem.getName());
        holder.descriptionText.setText(currentItem.getDescription());
        // Any exception from here to the end of the price block is logged and the remaining
        // display steps are skipped, but the row still gets its click handler below.
        try {
            if (currentItem.getImage() == null || currentItem.getImage().equals("")) {
                holder.thumbnail.setVisibility(View.INVISIBLE);
                // Clearing the listener stops a recycled holder from opening the previous item's
                // large image.
                holder.thumbnail.setOnClickListener(null);
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                Picasso.get().load(currentItem.getImage())
                        .fit().into(holder.thumbnail);
                showImage(currentItem.getLargeImage(), holder);
            }
            // The symbol goes through the same substitution in every price string in this method;
            // with symbol "$" and price "10" this shows "$10".
            holder.typeText.setText((restaurant.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurant.getCurrency().getSymbol()) + currentItem.getPrice());
            holder.detailText.setText(currentItem.getUnitValue() + " " + currentItem.getUnitName());

            // with a sale price both prices are shown, otherwise only the regular one
            if (currentItem.getDiscountPrice() != null) {
                if (currentItem.getDiscountPrice().equals("")) {
                    holder.taxText.setText(restaurant.getCurrency().getCode() + " " + (restaurant.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurant.getCurrency().getSymbol()) + currentItem.getPrice());
                    holder.typeText.setVisibility(View.GONE);
                } else {
                    holder.taxText.setText(restaurant.getCurrency().getCode() + " " + (restaurant.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurant.getCurrency().getSymbol()) + currentItem.getDiscountPrice());
                    holder.typeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.taxText.setText(restaurant.getCurrency().getCode() + " " + (restaurant.getCurrency().getSymbol().equals("z?") ? "z\u0197" : restaurant.getCurrency().getSymbol()) + currentItem.getPrice());
                holder.typeText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.d("jhsadja", ex.getMessage());
            ex.printStackTrace();
        }
        // Set outside the try so that a row whose binding failed still opens the options screen.
        holder.itemView.setOnClickListener((view) -> openOptions(currentItem, view));
    }


    private void openOptions(CartItem currentItem, View view) {
        Log.e("From ResSubMenu Adapter", "" + from);
        Intent intent = new Intent(context, OptionsActivity.class);
        // A boolean extra that is true only when the adapter's context is a CartActivity.
        intent.putExtra("type", context instanceof CartActivity);
        // Menu, CartItem and NeedDetail go in as extras, so each must be Parcelable or
        // Serializable.
        intent.putExtra("menu", menu);
        intent.putExtra("from", from);
        intent.putExtra("data", currentItem);
        intent.putExtra("data_restaurent", restaurant);
        intent.putExtra("for_pickup", forPickup);
        intent.putExtra("myneed_id", myNeedId);
        context.startActivity(intent);
    }

    private void showImage(String imageUrl, SubMenuViewHolder holder) {
        Log.e("Width", "" + Resources.getSystem().getDisplayMetrics().widthPixels);

        FullScreenImage fullImage = new FullScreenImage(context);
        fullImage.setBackgroundColor(Color.WHITE);
        fullImage.setFullScreen(true);
        fullImage.setHideCloseIcon(false);
        fullImage.setImageOnClickClose(false);
        fullImage.setImageUrl(imageUrl);
        // Each bind with an image installs a fresh listener that captures that item's large image
        // URL.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewImageActivity.class);
                intent.putExtra("image_url", imageUrl);
                context.startActivity(intent);

            }
        });
    }


    @Override
    public SubMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_sub_menu, parent, false);
        cartDatabase = new AppPreferences(context.getApplicationContext());

        return new SubMenuViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((SubMenuViewHolder) holder, position);
    }

}
