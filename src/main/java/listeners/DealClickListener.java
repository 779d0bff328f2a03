package listeners;

import com.valvador.objects.DeliveryAddress;

/** A tap on a deal card. */
public interface DealClickListener {
    void onDealClick(DeliveryAddress deal);
}
