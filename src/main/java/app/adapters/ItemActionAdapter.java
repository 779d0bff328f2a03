/*
 * Lists FoodBankResponse.UserFoodBank entries, with the obscured food bank id as the title and the
 * name beneath it. The edit and delete listeners are optional and are set after construction
 * through their setters. Each click looks up the item at the bound position when it fires, and
 * does nothing while the matching listener is null. A tap on the row goes to delete, while the
 * edit button goes to edit.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.FoodBankResponse;

import java.util.List;

public class ItemActionAdapter extends RecyclerView.Adapter {
    private List items;
    private Context context;
    private ItemEditListener editListener;
    private ItemDeleteListener deleteListener;

    /**
     * The list is kept as given. Rows index it both when they bind and again when they are
     * clicked.
     */
    public ItemActionAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public interface ItemEditListener
    {
        void onEdit(FoodBankResponse.UserFoodBank item);
    }

    public interface ItemDeleteListener
    {
        void onDelete(FoodBankResponse.UserFoodBank item);
    }

    public static class ActionViewHolder extends RecyclerView.ViewHolder
    {
        TextView title,subtitle,editButton;
        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name_txtview);
            subtitle = itemView.findViewById(R.id.address_txtview);
            editButton = itemView.findViewById(R.id.edit_button);
        }
    }

    public void bindItem(ActionViewHolder viewHolder, int position) {
        viewHolder.title.setText(((FoodBankResponse.UserFoodBank)items.get(position)).getObscuredFoodBankId());
        viewHolder.subtitle.setText(((FoodBankResponse.UserFoodBank)items.get(position)).getName());
        // A tap anywhere on the row except the edit button goes to the delete listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener!=null)
                    deleteListener.onDelete((FoodBankResponse.UserFoodBank) items.get(position));
            }
        });
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener!=null)
                    editListener.onEdit((FoodBankResponse.UserFoodBank) items.get(position));
            }
        });
    }
    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's Context rather than the parent's. attachToRoot is false so
        // that RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.web_app,parent,false);
        return new ActionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEditListener(ItemEditListener editListener) {
        this.editListener = editListener;
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ActionViewHolder)holder,position);
    }
}
