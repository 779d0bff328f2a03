/*
 * Shows a list of CityItem entries, each with its name and, for every entry but the add-new one,
 * an icon that Picasso loads from an upload path built from the item's image. Tapping the add-new
 * entry calls back the AddressListener. Tapping any other entry opens a HomeAddressFragment for
 * that item's id on top of the current screen. The context passed in must be a HomeActivity,
 * because opening the fragment goes through its support fragment manager.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.HomeActivity;
import com.valvador.fragments.HomeAddressFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

import cities.CityItem;

public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to CityItem on bind and on click; it is kept by reference,
     * so callers must notify the adapter after changing it.
     */
    private List items;
    Context context;
    AddressListener listener;

    public AddressAdapter(List items,
                         Context context,
                            AddressListener listener) {
        this.items = items;
        this.context=context;
        this.listener=listener;

    }

    public interface AddressListener{
        void onAddClick();
    }
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        LinearLayout container;
        public ImageView icon;

        public AddressViewHolder(View v) {
            super(v);
           container = v.findViewById(R.id.address_container);
           icon = v.findViewById(R.id.icon);
           labelText = v.findViewById(R.id.label);
        }
    }

    public void bindItem(AddressViewHolder holder, int position) {
        CityItem currentAddress = (CityItem) items.get(position);
        holder.labelText.setText(currentAddress.getName());
        // an id of "-1" marks the entry for adding a new address
        if (!((CityItem) items.get(holder.getBindingAdapterPosition()))
                .getId().equals("-1")) {
            // If the load fails, the ic_edit drawable is shown instead.
            Picasso.get().load("https://www.backend.example/uploads/"+currentAddress.getImage()).error(R.drawable.ic_edit).into(holder.icon);
            holder.icon.setVisibility(View.VISIBLE);
        }else{
            // Holders are recycled, so the icon must be hidden here as well as shown above;
            // otherwise a holder that last showed an address icon would keep it on the add entry.
            holder.icon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener((view) -> onAddressClick(holder,currentAddress,view));
    }

    private void onAddressClick(AddressViewHolder holder, CityItem currentAddress, View view) {
        // The id is read from the item at the holder's position at tap time, while the fragment
        // below uses the item captured at bind time.
        if (((CityItem) items.get(holder.getBindingAdapterPosition()))
                .getId().equals("-1")) {
            listener.onAddClick();


        }else{
            HomeAddressFragment fragment = new HomeAddressFragment("5",currentAddress.getId(),false);
            showFragment(fragment,"HomeAddressFragment");
        }
    }
    private void showFragment(Fragment fragment, String tag) {
        // The stored context is cast here, so an adapter built with any other Context throws
        // ClassCastException on the first tap of a real address.
        FragmentTransaction ft = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
        // add keeps the current fragment underneath, and the back stack entry lets Back remove the
        // new one again.
        ft.add(R.id.fragment_container, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }


    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_address, parent, false);
        return new AddressViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((AddressViewHolder) holder, position);
    }

}
