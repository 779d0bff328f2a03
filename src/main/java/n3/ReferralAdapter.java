package n3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.viewRefferedUsers.ReferralModel;

import java.util.ArrayList;

/**
 * One row per referred user: the username, or the first initial and last name when the user has
 * no username (the same text ViewRefferadUsersActivity's search matches).
 */
public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ReferralViewHolder> {

    private ArrayList<ReferralModel> referrals;
    private final Context context;

    public ReferralAdapter(ArrayList<ReferralModel> referrals, Context context) {
        this.referrals = referrals;
        this.context = context;
    }

    /**
     * The activity passes the same list it gave the constructor, so the list is kept, not copied.
     */
    public void updateList(ArrayList<ReferralModel> referrals) {
        this.referrals = referrals;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReferralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_referral_user, parent, false);
        return new ReferralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReferralViewHolder holder, int position) {
        ReferralModel model = referrals.get(position);
        if (model.getUsername() != null && !model.getUsername().isEmpty()) {
            holder.nameText.setText(model.getUsername());
        } else {
            String firstName = model.getFirstName();
            String initial = firstName != null && !firstName.isEmpty() ? firstName.substring(0, 1) : "";
            holder.nameText.setText(initial + " " + model.getLastName());
        }
    }

    @Override
    public int getItemCount() {
        return referrals.size();
    }

    public static class ReferralViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ReferralViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_referral_name);
        }
    }
}
