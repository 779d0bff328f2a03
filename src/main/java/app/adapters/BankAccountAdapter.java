/*
 * Lists the user's payout bank accounts and lets a tap make one of them the chosen account. Each
 * bound row shows the bank name, a masked account number and the account type, and the row is
 * highlighted when its status is "1". The adapter remembers the highlighted row's radio button and
 * container so that a later tap can clear them. A tap sends a status change through ApiClient2
 * with this adapter as callback; when that reply reaches onSuccess, the profile is requested, and
 * the profile reply is saved to PreferenceStore, reported to the BankUpdateListener and confirmed
 * in a dialog.
 */
package app.adapters;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import app.core.PreferenceStore;
import app.api.ApiClient2;

import com.valvador.R;
import com.valvador.activity.ShowBankInfo;
import com.valvador.objects.PayoutAccount;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.callback.ApiCallback;

public class BankAccountAdapter extends RecyclerView.Adapter implements ApiCallback {

    /**
     * Holds PayoutAccount objects; each position is cast to that type when it is bound.
     */
    private List bankAccounts;
    private ShowBankInfo activity;

    private PreferenceStore sessionManager;
    /**
     * Must be set through setUpdateListener before a profile reply arrives, because onSuccess
     * calls it directly.
     */
    BankUpdateListener updateListener;
    PreferenceStore appSession;


    /**
     * Radio button and container of the row currently shown as chosen; set while binding a row
     * with status "1" and replaced on each tap.
     */
    private RadioButton selectedButton = null;
    private LinearLayout selectedLayout = null;



    public BankAccountAdapter(List bankAccounts, ShowBankInfo activity) {
        this.bankAccounts = bankAccounts;
        this.activity = activity;
        sessionManager = new PreferenceStore(activity);
        appSession = new PreferenceStore(activity);

    }

    public void bindBankAccount(BankAccountViewHolder holder, final int position) {
        final PayoutAccount bankAccount = (PayoutAccount) bankAccounts.get(position);
        holder.bankNameView.setText(bankAccount.getBankName());
        String num = bankAccount.getAccountNumber();

        // Mask every character except the last four
        String maskedNumber = num.replaceAll("\\w(?=\\w{4})", "*");

        // The pattern masks a letter, digit or underscore only when four more such characters
        // follow it, so "1234567890" shows as "******7890", while in "12-34567" only the 3 is
        // masked, giving "12-*4567".
        holder.accountNumberView.setText(maskedNumber);

        holder.accountTypeView.setText(bankAccount.getAccountType());

        // Only status "1" marks the row as chosen; other values clear the checked state and
        // background.
        if(bankAccount.getStatus().equals("1")) {
            holder.radioButton.setChecked(true);
            holder.container.setBackground(activity.getResources().getDrawable(R.drawable.rd_border_yellow));

            // When several rows have status "1", the one bound last is the one remembered.
            this.selectedButton = holder.radioButton;
            this.selectedLayout = holder.container;
        } else {
            holder.radioButton.setChecked(false);
            holder.container.setBackground(activity.getResources().getDrawable(R.drawable.in_background));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is checked and highlighted at once, before the server answers, and the
                // request always asks for status "1" for this account.
                holder.radioButton.setChecked(true);

                updateBankAccount("1", bankAccount.getId());
                holder.container.setBackground(activity.getResources().getDrawable(R.drawable.rd_border_yellow));



                // The previous row is cleared only when it is a different radio button, so tapping
                // the chosen row again just resends the request and keeps its highlight.
                if (null != selectedButton && selectedButton != holder.radioButton) {
                    selectedButton.setChecked(false);
                    selectedLayout.setBackground(activity.getResources().getDrawable(R.drawable.in_background));
                }
                selectedButton = holder.radioButton;
                selectedLayout = holder.container;



            }
        });

    }

    @Override
    public int getItemCount() {
        return bankAccounts.size();
    }

    @NonNull
    @Override
    public BankAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.bank_item, parent, false);

        return new BankAccountViewHolder(view);
    }

    public void setUpdateListener(BankUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindBankAccount((BankAccountViewHolder) holder, position);
    }

    public class BankAccountViewHolder extends RecyclerView.ViewHolder {
        public TextView accountTypeView;
        public TextView accountNumberView;
        RadioButton radioButton;
        private LinearLayout container;
        public TextView bankNameView;

        public BankAccountViewHolder(View itemView) {
            super(itemView);

            accountTypeView = itemView.findViewById(R.id.text_type);
            accountNumberView = itemView.findViewById(R.id.text_number);
            radioButton = itemView.findViewById(R.id.radio_button);
            container = itemView.findViewById(R.id.container);
            bankNameView = itemView.findViewById(R.id.text_name);
        }
    }



    /**
     * Called from the dialog's OK button; the view argument is the clicked button.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Receives a call with an empty string after the refreshed profile has been stored.
     */
    public  interface BankUpdateListener{
        void onUpdate(String status);
    }

    /**
     * Dispatches on tag: a status-change reply triggers loadProfile, and a profile reply stores
     * the JSON as user info, notifies updateListener and shows a confirmation dialog that cannot
     * be cancelled; any other tag is ignored.
     */
    @Override
    public void onSuccess(JSONObject response, String tag, String key) {

        if (tag.equals(AppConstants.changeStatusBankAccountEndpoint)) {
            loadProfile();
        }else  if (tag.equals(AppConstants.getProfileEndpoint)) {
            appSession.saveUserInfo(response.toString());

            updateListener.onUpdate("");

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_bank_updated, null);
            Button okButton = (Button) inflate.findViewById(R.id.ok_button);
            TextView text = inflate.findViewById(R.id.alertMessage);
            text.setText("Bank Account Updated");
            dialogBuilder.setView(inflate);
            final AlertDialog dialog1 = dialogBuilder.create();
            // A color drawable of 0 is fully transparent, so only the inflated layout's own
            // background shows around the dialog content.
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog1.setCancelable(false);
            dialog1.show();

            okButton.setOnClickListener(v -> dismissDialog(dialog1, v));

        }


    }

    /**
     * Sends the account id, the stored user id and the requested status to the change-status
     * endpoint; the reply comes back to onSuccess on this adapter.
     */
    private void updateBankAccount(String status, String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("user_id", sessionManager.getStoredValue("id"));
        params.put("status", status);


        ApiClient2 apiClient = new ApiClient2(activity, params, this);

        apiClient.fetchData(AppConstants.changeStatusBankAccountEndpoint, "update");
    }

    /**
     * Requests the current user's profile with the stored user id and the fixed role id from
     * AppConstants; onSuccess handles the reply.
     */
    private void loadProfile() {
        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", appSession.getStoredValue("id"));
        params.put("role_id", AppConstants.roleId);

        ApiClient2 apiClient = new ApiClient2(activity, params, this);

        apiClient.fetchData(AppConstants.getProfileEndpoint, "getProfile");
    }

    /**
     * Reached when either request fails; the message is shown as a short toast, and the row
     * highlight set by the tap stays as it is.
     */
    @Override
    public void onError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
