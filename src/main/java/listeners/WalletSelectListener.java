package listeners;

import com.valvador.objects.WalletResponse;

/** WalletAdapter's row taps: the row itself, or its action (make default) with the row position. */
public interface WalletSelectListener {
    void onWalletClick(WalletResponse.WalletData.UserWallet wallet);

    void onWalletAction(WalletResponse.WalletData.UserWallet wallet, int position);
}
