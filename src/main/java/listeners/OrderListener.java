package listeners;

import com.valvador.objects.DriverOrderAssignment;

/** A tap on an order in the order tracking lists. */
public interface OrderListener {
    void onOrderSelected(DriverOrderAssignment order);
}
