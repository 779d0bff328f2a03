/*
 * Shows time slot strings as radio rows with at most one of them checked. The checked index starts
 * as CartFragment.lastPosition when that is not -1. Otherwise it starts at -1 and no row is
 * checked. Tapping a row's container reports the slot and position to the TimeSlotListener, moves
 * the check to that row and redraws all rows.
 */
package app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.fragments.CartFragment;

import java.util.List;

import listeners.TimeSlotListener;

public class TimeSlotAdapter extends RecyclerView.Adapter {
    private List items;
    private TimeSlotListener listener;
    /**
     * -1 means no slot is selected. Otherwise the row whose bound position equals this index gets
     * the checked radio.
     */
    private int selectedIndex=-1;

    public TimeSlotAdapter(List items, TimeSlotListener listener) {
        this.items = items;
        this.listener = listener;
        if (CartFragment.lastPosition!=-1)
            selectedIndex=CartFragment.lastPosition;
    }

    static class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        RadioButton radio;
        TextView label;
        RelativeLayout container;
        TimeSlotViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.slot_txtview);
            radio = itemView.findViewById(R.id.radio);
            container = itemView.findViewById(R.id.slot_container);
        }
    }

    public void bindItem(TimeSlotViewHolder holder, int position) {
        String item = (String) items.get(position);
        holder.label.setText(item);
        holder.radio.setTag(position);
        // Both branches set the state, because recycled rows would otherwise keep the checked
        // state of their previous binding.
        if (selectedIndex == position){
            holder.radio.setChecked(true);
        }else {
            holder.radio.setChecked(false);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("timeSlotClicked","TimeSlot Clicked : "+items.get(position));
                // With no listener the tap is ignored completely, so the selection moves only when
                // a listener has been told.
                if (listener!=null){
                    listener.onTimeSlotSelected((String) items.get(position),position);
                    selectedIndex=position;
                    // Rebinds every row, which unchecks the previous selection without having to
                    // track its position.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public TimeSlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_date,parent,false);
        return new TimeSlotViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((TimeSlotViewHolder)holder,position);
    }

}
