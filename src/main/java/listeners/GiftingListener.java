package listeners;

import com.valvador.model.RecurringDonation;

/** A tap on a recurring donation (gifting) row. */
public interface GiftingListener {
    void onGiftingClick(RecurringDonation donation);
}
