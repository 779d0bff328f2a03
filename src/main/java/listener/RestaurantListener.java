package listener;

import data.Restaurant;

/** A menu picked from a restaurant's description screen. */
public interface RestaurantListener {
    void onMenuSelected(Restaurant restaurant, int fromWhere, String action, int position);
}
