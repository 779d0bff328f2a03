/*
 * Binds Menu objects into rows that show the name, a total item count summed from the menu's
 * shipping options, a short list of option names and a Glide-loaded image. A tap on the row
 * forwards the menu, its bound position, the from tag and the list size to the MenuClickListener.
 * The info icon instead starts MenuDescriptionActivity with the menu and the from tag as extras.
 * The from string is passed through unchanged to both destinations.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvador.R;
import com.valvador.activity.MenuDescriptionActivity;

import java.util.List;
import java.util.Locale;

import listeners.MenuClickListener;

import menu.Menu;
import menu.ShippingOption;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to Menu on bind; the list size is also reported to the listener on each
     * tap.
     */
    private List items;
    private MenuClickListener listener;
    String from;
    Context context;

    public MenuAdapter(List items, String from, Context context, MenuClickListener listener) {
        this.items = items;
        this.from = from;
        this.listener=listener;
        this.context=context;

    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, infoButton;
        TextView nameText,itemCountText,itemsText;

        public MenuViewHolder(View v) {
            super(v);
            infoButton=v.findViewById(R.id.icon_info);
            thumbnail = v.findViewById(R.id.menu_image);
            nameText = v.findViewById(R.id.title);
            itemCountText = v.findViewById(R.id.itemCount);
            itemsText = v.findViewById(R.id.description_texts);
        }
    }

    /**
     * A menu with no shipping options shows no names.
     */
    public void bindItem(MenuViewHolder holder, int position) {
        Menu currentMenu = (Menu) items.get(position);
        int itemCount=0;
        // Sums getCount over every option: counts 3 and 4 give "7 items", and a menu with no
        // options reads "0 items".
        for (int i=0;i<currentMenu.getShippingOptions().size();i++){
            ShippingOption shippingOption = currentMenu.getShippingOptions().get(i);
            itemCount=itemCount+shippingOption.getCount();
        }
        // Locale.ENGLISH keeps the digits in ASCII whatever the device locale.
        holder.itemCountText.setText(String.format(Locale.ENGLISH,"%d items",itemCount));
        holder.nameText.setText(currentMenu.getName());
        String itemsString;

        // Only the first three names are joined, so five options A to E give "A, B, C and more".
        if (currentMenu.getShippingOptions().size()>3){
            itemsString=currentMenu.getShippingOptions().get(0).getName()+", "+currentMenu.getShippingOptions().get(1).getName()+", "+currentMenu.getShippingOptions().get(2).getName()+" and more";
        }
        else if (currentMenu.getShippingOptions().size()==3){
            itemsString=currentMenu.getShippingOptions().get(0).getName()+", "+currentMenu.getShippingOptions().get(1).getName()+", "+currentMenu.getShippingOptions().get(2).getName();
        }
        else if  (currentMenu.getShippingOptions().size()==2){
            // With exactly two options, both names are listed in order.
            itemsString=currentMenu.getShippingOptions().get(0).getName()+", "+currentMenu.getShippingOptions().get(1).getName();
        }
        else {
            // One option gives its name alone; the emptiness check keeps get(0) from running on an
            // empty list.
            itemsString=currentMenu.getShippingOptions().isEmpty() ? "" : currentMenu.getShippingOptions().get(0).getName();
        }
        holder.itemsText.setText(itemsString);


        // The placeholder shows while the image loads, and centerCrop fills the thumbnail and
        // trims the overflow.
        Glide.with(context)
                .load(currentMenu.getImage())
                .placeholder(R.drawable.place_holder)
                .centerCrop()
                .into(holder.thumbnail);

        // The position is the one captured at bind time, not re-read when the tap happens.
        holder.itemView.setOnClickListener((view) -> handleItemClick(currentMenu, position, view));

        holder.infoButton.setOnClickListener((view) -> openDescription(currentMenu,view));
    }

    private void handleItemClick(Menu menu, int position, View view) {
        listener.onMenuItemClick(menu,position,from,items.size());

    }
    private void openDescription(Menu menu, View view){
        Intent intent=new Intent(context, MenuDescriptionActivity.class);
        // putExtra needs Menu to be Parcelable or Serializable for this call to compile.
        intent.putExtra("data",menu);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_menu, parent, false);
        return new MenuViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((MenuViewHolder) holder, position);
    }

}
