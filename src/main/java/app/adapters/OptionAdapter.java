/*
 * Lists ScheduleTab labels, one TextView per option. A tap on a label passes its bind-time
 * position and tab to the listener set through setClickListener.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.ScheduleResponse;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {
    private List options;
    private Context context;
    /**
     * Must be set before any label is tapped; the click handler calls it without a null check.
     */
    OptionClickListener clickListener;


    public OptionAdapter(List options, Context c) {
        this.options = options;
        context = c;
    }

    public interface OptionClickListener {
        void onOptionClicked(int position, ScheduleResponse.ScheduleTab scheduleTab);
    }

    public class OptionHolder extends RecyclerView.ViewHolder {
        public TextView labelText;

        public OptionHolder(View v) {
            super(v);
            labelText = v.findViewById(R.id.label);
        }
    }

    /**
     * The listener is attached to the label only, not the whole row, and captures this bind's
     * position and tab.
     */
    public void bindOption(OptionHolder holder, int position) {
        ScheduleResponse.ScheduleTab temp = (ScheduleResponse.ScheduleTab)options.get(position);
        holder.labelText.setText(temp.getLabel());
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onOptionClicked(position,temp);
            }
        });
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        OptionHolder vh = new OptionHolder(v);
        return vh;
    }

    public void setClickListener(OptionAdapter.OptionClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        OptionHolder optionHolder = (OptionHolder) holder;
        bindOption(optionHolder, listPosition);
    }
}
