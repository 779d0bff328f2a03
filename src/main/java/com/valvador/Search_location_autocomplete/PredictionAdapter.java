/*
 * Shows Places autocomplete predictions in a RecyclerView and passes a tapped prediction to one
 * optional listener. setPredictions replaces the whole list and redraws every row. Each bind fills
 * a PredictionViewHolder's two text views and attaches a click handler for that row's prediction.
 * With no listener set, a tap is only logged.
 */
package com.valvador.Search_location_autocomplete;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

public class PredictionAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setPredictions copies the caller's elements in, so later changes to
     * the caller's list do not change what is shown.
     */
    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    /**
     * Stays null until setOnPredictionClickListener is called; onItemClick checks for null before
     * forwarding.
     */
    private OnPredictionClickListener listener = null;

    @Override
    public PredictionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View holder = inflater.inflate(R.layout.prediction_item_view, parent, false);
        return new PredictionViewHolder(holder);
    }

    private void onItemClick(AutocompletePrediction prediction, View v) {
        Log.i("predictionINfo","clicked");
        if (listener != null){
            Log.i("predictionINfo",""+prediction.getPlaceId());
            listener.onPredictionClick(prediction);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PredictionViewHolder instances.
        bindPrediction((PredictionViewHolder) holder, position);
    }

    public void bindPrediction(PredictionViewHolder holder, int position) {
        AutocompletePrediction prediction = predictions.get(position);
        holder.bind(prediction);
        // Recycled holders keep their old listener, so the handler is replaced on every bind to
        // capture the prediction now at this position.
        holder.itemView.setOnClickListener(v -> onItemClick(prediction, v));
    }

    public void setOnPredictionClickListener(OnPredictionClickListener listener1){
        listener = listener1;
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    public void setPredictions(List<AutocompletePrediction> predictions) {
        this.predictions.clear();
        this.predictions.addAll(predictions);
        // A full refresh rebinds every visible row, since the whole contents may have changed.
        notifyDataSetChanged();
    }

    public interface OnPredictionClickListener {
        void onPredictionClick(AutocompletePrediction prediction);
    }

    public static class PredictionViewHolder extends RecyclerView.ViewHolder {
        private final TextView primaryTextView;
        private final TextView secondaryTextView;

        public PredictionViewHolder(View itemView) {
            super(itemView);
            primaryTextView = itemView.findViewById(R.id.primary_text);
            secondaryTextView = itemView.findViewById(R.id.secondary_text);
        }

        public void bind(AutocompletePrediction prediction) {
            primaryTextView.setText(prediction.getPrimaryText(null));
            // Commas are stripped from the secondary text, so "Toronto, ON, Canada" shows as
            // "Toronto ON Canada".
            secondaryTextView.setText(prediction.getSecondaryText(null).toString().replace(",",""));
        }
    }
}
