/*
 * RecyclerView adapter that shows LocationItem rows as a single-choice list, each row with primary
 * text, secondary text and a radio button. setLocations replaces the adapter's own list with the
 * given entries and rebinds every row. The adapter keeps the radio button that was last checked,
 * so that binding the last row or clicking any row can uncheck it. The chosen item is then
 * reported to a LocationSelectionListener.
 */
package com.valvador.Search_location_autocomplete;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;

import model.LocationItem;
import app.core.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter. Entries are copied in by setLocations, so later changes to the
     * caller's list only show after another setLocations call.
     */
    private final List locations = new ArrayList<>();
    private LocationSelectionListener listener;
    /**
     * Radio button of the row last checked. It is compared by identity so that re-checking the
     * same button never unchecks it.
     */
    private RadioButton selectedButton;

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public void setListener(LocationSelectionListener listener) {
        this.listener = listener;
    }

    public void setLocations(List predictionList) {
        locations.clear();
        locations.addAll(predictionList);
        // Rebinds every visible row, so the last row's bind checks that row again and reports it
        // to the listener.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LocationViewHolder) holder, position);
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new LocationViewHolder(inflater.inflate(R.layout.location_item, parent, false));
    }

    /**
     * Row 0 is checked by bind. Binding the last row, the newest searched place, moves the check
     * there and reports it, as the screen selects it. The listener must be set before that row is
     * bound.
     */
    public void bindItem(LocationViewHolder holder, int position) {

        LocationItem location = (LocationItem) locations.get(position);

        holder.bind(location, position);
        // With a single entry, position 0 is also the last row, so both branches run and that one
        // row is checked and reported.
        if (position == 0) {
            selectedButton = holder.radioButton;
        }
        if (position == locations.size() - 1) {
            // Unchecks row 0's button, or the one clicked before, unless it is the button of this
            // same row.
            if (selectedButton != null && selectedButton != holder.radioButton) {
                selectedButton.setChecked(false);
            }
            listener.onLocationSelected(location);
            selectedButton = holder.radioButton;
            selectedButton.setChecked(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click checks this row, unchecks the previous button, makes this button the
                // current one and then reports the row.
                holder.radioButton.setChecked(true);
                if (selectedButton != null && selectedButton != holder.radioButton) {
                    selectedButton.setChecked(false);
                }
                // Each click stores the row's secondary text in AppConstants.selectedPlaceText.
                AppConstants.selectedPlaceText = location.getSecondaryText();
                Log.i("myLocationData", location.getPrimaryText() + " : secondaryAdd :" + location.getSecondaryText());
                selectedButton = holder.radioButton;
                listener.onLocationSelected(location);
            }
        });

    }

    /**
     * Implemented by the screen that owns the list, which keeps the reported item as its
     * selection.
     */
    public interface LocationSelectionListener {

        public void onLocationSelected(LocationItem location);
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        private final TextView primaryText;
        private final TextView secondaryText;
        public RadioButton radioButton;

        public LocationViewHolder(View view) {
            super(view);

            primaryText = view.findViewById(R.id.primary_text);
            secondaryText = view.findViewById(R.id.secondary_text);
            radioButton = view.findViewById(R.id.radioButton);
        }

        /**
         * Checks only row 0 and clears the check on every other row, so a reused holder does not
         * keep a check from an earlier row.
         */
        public void bind(LocationItem location, int position) {
            primaryText.setText(location.getPrimaryText());
            secondaryText.setText(location.getSecondaryText());
            if (position == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

    }

}
