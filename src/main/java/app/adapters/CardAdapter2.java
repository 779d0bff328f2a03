/*
 * Shows a list of payment cards, lets the user mark one as selected, and removes cards after a
 * confirmation dialog. Binding decides each row's checked state from either the card's status or
 * the card last clicked. The selected row's radio and background are kept in fields so the next
 * click can clear them. Clicking a row sends that card to the active-card endpoint through
 * ApiClient2, and onSuccess stores the card types and user details from the reply. Removing a card
 * goes from the dialog to a network check, a POST through VolleyController, and then
 * handleRemoveResponse, which drops the card from the list and refreshes the stored user data.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import app.core.PreferenceStore;
import app.core.VolleyController;
import app.api.ApiClient2;

import com.valvador.R;
import com.valvador.objects.PaymentCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.NetworkUtils;
import app.callback.ApiCallback;

public class CardAdapter2 extends RecyclerView.Adapter<CardAdapter2.CardViewHolder> implements ApiCallback {

    /**
     * Raw list whose entries are cast to PaymentCard on each read. The adapter removes entries
     * from this same list object, so the caller's list shrinks too.
     */
    private List cards;
    private Context context;

    /**
     * A new dialog is created on every bind, so showProgress and handleRemoveResponse both use the
     * one created by the most recent bind.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned only in onBindViewHolder. buildRemoveParams and handleRemoveResponse read it, so at
     * least one row must have been bound before a removal.
     */
    private PreferenceStore session;

    /**
     * Views of the row currently drawn as selected, kept so that selecting another row can uncheck
     * it and reset its background. They are null when no bound row is tracked as selected.
     */
    private RadioButton selectedRadio;
    private RelativeLayout selectedLayout;
    /**
     * The card the user last clicked, compared by reference. While it is null, rows with status
     * "1" decide which row is checked.
     */
    private PaymentCard selectedCard;


    public CardAdapter2(List cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        session = new PreferenceStore(context);
        progressDialog = new ProgressDialog(context);
        PaymentCard card = (PaymentCard) cards.get(position);

        holder.cardType.setText(card.getCreditCardType());
        holder.cardNumber.setText("****" + card.getLast4());

        // Every row gets the same icon, whatever its card type.
        holder.cardIcon.setImageDrawable(context.getDrawable(R.drawable.ic_card_visa));

        // Rows with status "1" start checked and become the tracked selection until a card is
        // selected. Other rows reset the holder's radio and background.
        if (selectedCard == null ? card.getStatus().equals("1") : card == selectedCard) {
            holder.selectRadio.setChecked(true);
            holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.button_card_selection_set));

            selectedRadio = holder.selectRadio;
            selectedLayout = holder.cardLayout;
        } else {
            holder.selectRadio.setChecked(false);
            holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.button_card_selection_unset));
            // A recycled holder that was tracked as selected now shows an unselected card, so the
            // tracking is dropped. Otherwise a later click would uncheck a row that no longer
            // shows the selected card.
            if (selectedRadio == holder.selectRadio) {
                selectedRadio = null;
                selectedLayout = null;
            }
        }

        holder.itemView.setOnClickListener(v -> selectCard(holder, card, v)
        );

        // The position is captured at bind time. It passes through the dialog to removeCard and
        // handleRemoveResponse as the list index to remove.
        holder.removeButton.setOnClickListener(v -> onRemoveClicked(position, v)
        );
    }

    private void showRemoveDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.templete_logout_dialogue, null);
        Button btnYes = (Button) dialogView.findViewById(R.id.btnYes);
        Button btnNo = (Button) dialogView.findViewById(R.id.btnNo);
        btnYes.setText("Yes");
        btnNo.setText("No");
        TextView msgText = (TextView) dialogView.findViewById(R.id.tvDialogMessage);
        msgText.setText(String.format("Are you sure you want to remove card ****%s", ((PaymentCard) cards.get(position)).getLast4()));
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // Clears the window background so only the inflated layout's own shape shows. The window
        // is reachable here because the dialog has already been created.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        btnNo.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        btnYes.setOnClickListener(v -> {
            // VolleyController is initialised with this context before removeCard uses
            // getInstance().
            VolleyController.getInstance(context);
            removeCard(AppConstants.apiUrl, position);
            alertDialog.dismiss();
        });
    }

    private void onRemoveClicked(int position, View v) {
        showRemoveDialog(position);
    }

    /**
     * Only a body that is non-empty and not the text "null" is parsed; any other body is just
     * logged. The progress dialog is dismissed at the end on every path, including a
     * JSONException.
     */
    private void handleRemoveResponse(int position, String result) {
        if (!result.isEmpty() && !result.equals("null")) {
            ArrayList keys = new ArrayList();
            try {
                JSONObject mainObj = new JSONObject(result);
                Log.e("Obj Remove Card", mainObj + "");
                if (mainObj.getInt("success") == 1) {
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    // Removes the card by index and clears selectedCard when the removed object is
                    // the selected one, so the next bind falls back to status "1".
                    if (cards.remove(position) == selectedCard) selectedCard = null;
                    notifyDataSetChanged();
                    JSONObject user = dataObj.getJSONObject("userdetail");
                    // Save card types
                    JSONArray arrayofCards = user.getJSONArray("credit_cards");
                    // An empty card array saves an empty type list, because the loop below would
                    // not run and the old types would stay stored.
                    if (arrayofCards.length() == 0) {
                        session.saveCardTypes(new ArrayList<>());
                        session.saveRegistration(user.getString("firstName"), user.getString("lastName"),
                                user.getString("id"), user.getString("firstName") + " " + user.getString("lastName"),
                                session.getStoredValue("mobile"), user.getString("photo"), user.getString("email"),
                                user.getString("credit_cards"), user.getString("username"), user.getString("total_referral"));
                    }
                    // keys grows by one type per card and is saved after each one, so the last
                    // pass stores every type. For example, two cards store one type, then both
                    // types.
                    for (int i = 0; i < arrayofCards.length(); i++) {
                        keys.add(arrayofCards.getJSONObject(i).getString("creditcardtype"));
                        session.saveCardTypes(keys);
                        session.saveRegistration(user.getString("firstName"), user.getString("lastName"),
                                user.getString("id"), user.getString("firstName") + " " + user.getString("lastName"),
                                session.getStoredValue("mobile"), user.getString("photo"), user.getString("email"),
                                user.getString("credit_cards"), user.getString("username"), user.getString("total_referral"));
                    }

                    Toast.makeText(context, "Card Removed Successfully", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Awwwwww", "No Result");
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks the clicked row and sends its card id to the active-card endpoint. It then unchecks
     * the previously tracked row only if that is a different view, and finally records this row
     * and card as the selection.
     */
    private void selectCard(CardViewHolder holder, PaymentCard card, View v) {
        holder.selectRadio.setChecked(true);
        requestRemoveCard(card.getId());
        holder.cardLayout.setBackground(context.getResources().getDrawable(R.drawable.button_card_selection_set));
        if (selectedRadio != null && selectedRadio != holder.selectRadio) {
            selectedRadio.setChecked(false);
            selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.button_card_selection_unset));
        }

        selectedRadio = holder.selectRadio;
        selectedLayout = holder.cardLayout;
        selectedCard = card;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView cardIcon;
        public TextView cardType, cardNumber, removeButton;
        RadioButton selectRadio;
        RelativeLayout cardLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardIcon = itemView.findViewById(R.id.cardIcon);
            cardType = itemView.findViewById(R.id.cardType);
            cardNumber = itemView.findViewById(R.id.cardNumber);
            removeButton = itemView.findViewById(R.id.removeButton);
            selectRadio = itemView.findViewById(R.id.selectRadio);
            cardLayout = itemView.findViewById(R.id.card_layout);
        }
    }


    // Card remove API
    public void removeCard(String url, final int position) {
        // When offline, no request is sent and no progress is shown. The alert offers Retry, which
        // only closes the alert, and Settings, which opens the Wi-Fi settings screen.
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress();

            Map<String, String> params = buildRemoveParams(position);

            VolleyController.getInstance().postRequest(params, url,
                    result -> handleRemoveResponse(position, result));
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * command names the delete endpoint, user_id comes from the stored "id", and card_id comes
     * from the card at the given position.
     */
    private Map<String, String> buildRemoveParams(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("command", AppConstants.creditCardDeleteEndpoint);
        params.put("user_id", session.getStoredValue("id"));
        params.put("card_id", ((PaymentCard) cards.get(position)).getId());
        Log.e("params", params + "");
        return params;
    }

    private void showProgress() {
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showNoInternetDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage("You are not connected to the internet.")
                .setPositiveButton("Retry", (dialog, which) -> noOp(dialog, which)
                )
                .setNegativeButton("Settings", (dialog, which) -> openWifiSettings(dialog, which)
                )
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private static void noOp(DialogInterface dialog, int which) {
        // No action needed
    }

    private void openWifiSettings(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Both ids are sent twice: in the map given to ApiClient2 and in the query-style suffix. This
     * adapter is passed as the callback, so the reply comes back to onSuccess or onError.
     */
    private void requestRemoveCard(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("card_id", id);

        PreferenceStore session = new PreferenceStore(context);
        hashMap.put("user_id", session.getStoredValue("id"));
        ApiClient2 apiClient2 = new ApiClient2(context, hashMap, this);
        apiClient2.sendCommand(AppConstants.creditCardActiveEndpoint, "", "&user_id=" + session.getStoredValue("id") + "&card_id=" + id);
    }

    @Override
    public void onSuccess(JSONObject result, String result1, String message) {
        PreferenceStore session = new PreferenceStore(context);
        try {
            ArrayList keys = new ArrayList();
            JSONObject userObj = result.getJSONObject("data").getJSONObject("userdetail");
            JSONArray arrayofCards = userObj.getJSONArray("credit_cards");
            for (int i = 0; i < arrayofCards.length(); i++) {
                keys.add(arrayofCards.getJSONObject(i).getString("creditcardtype"));
                session.saveCardTypes(keys);
                session.saveRegistration(userObj.getString("firstName"), userObj.getString("lastName"),
                        userObj.getString("id"), userObj.getString("firstName") + " " + userObj.getString("lastName"),
                        session.getStoredValue("mobile"), userObj.getString("photo"), userObj.getString("email"),
                        userObj.getString("credit_cards"), userObj.getString("username"), userObj.getString("total_referral"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }
}
