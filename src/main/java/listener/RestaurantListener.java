package listener;

import menu.Menu;

/** A menu picked from a restaurant's description screen. */
public interface RestaurantListener {
    void onMenuSelected(Menu restaurant, int fromWhere, String action, int position);
}
