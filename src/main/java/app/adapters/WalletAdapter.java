/*
 * Binds UserWallet entries into rows that show the country name and the active amount with its
 * currency symbol and code. The default wallet hides its action layout, and the others show it.
 * Taps on a row go to onWalletClick, and taps on the action layout go to onWalletAction along with
 * the position. Both happen only after setListener has supplied a listener; before that, taps do
 * nothing.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.objects.WalletResponse;

import java.util.List;

import listeners.WalletSelectListener;

public class WalletAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;
    /**
     * Not set by the constructor; it stays null until setListener is called, and both click
     * handlers check for that.
     */
    private WalletSelectListener listener;

    public WalletAdapter(List items,
                         Context context) {
        this.items = items;
        this.context=context;

    }

    public class WalletViewHolder extends RecyclerView.ViewHolder {
        TextView dateText,amountText , statusText;
        RelativeLayout container,actionLayout;

        public WalletViewHolder(View v) {
            super(v);
        container = v.findViewById(R.id.container);
        // amountText shows the country name, and dateText, bound to the balance view, shows the
        // amount.
        amountText = v.findViewById(R.id.country_name);
        dateText = v.findViewById(R.id.balance);
        statusText = v.findViewById(R.id.default_status);
        actionLayout = v.findViewById(R.id.actionLayout);
        }
    }

    public void bindWallet(WalletViewHolder holder, int position) {

        final WalletResponse.WalletData.UserWallet wallet = (WalletResponse.WalletData.UserWallet) items.get(position);

        Log.i("WalletResponse", "myResponse Obj: " +items.size());

        holder.amountText.setText(""+wallet.getCountryName());
        // Symbol, amount and code are joined, so "$", "50" and "USD" read "$50 USD".
        holder.dateText.setText(wallet.getCurrencySymbol()+wallet.getActiveAmount() +" "+ wallet.getCurrencyCode());


        // the default wallet shows its status label instead of the action layout
        if (wallet.getIsDefault().equals("1")){
            holder.actionLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
        }else{
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener !=null){
                    Log.i("WalletResponse", "adapterrrclicked : " +wallet.getCurrencySymbol()+ " : amount : " +wallet.getActiveBalance());

                    // Reads the item at the position captured when this row was bound, not the
                    // holder's current position.
                    WalletResponse.WalletData.UserWallet selectedWallet = (WalletResponse.WalletData.UserWallet) items.get(position);
                    listener.onWalletClick(selectedWallet);
                }

            }
        });
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener !=null){

                    WalletResponse.WalletData.UserWallet selectedWallet = (WalletResponse.WalletData.UserWallet) items.get(position);
                    // The same bound position is also passed to the listener.
                    listener.onWalletAction(selectedWallet,position);
                }

            }
        });



    }


    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_wallet, parent, false);

        Log.i("adapterView", "Adpater Oncreate Called");
        return new WalletViewHolder(itemView);
    }

    /**
     * Can be called before or after binding, because the handlers read the field when tapped; a
     * listener set later still receives taps on rows already shown.
     */
    public void setListener(WalletSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindWallet((WalletViewHolder) holder, position);
    }

}
