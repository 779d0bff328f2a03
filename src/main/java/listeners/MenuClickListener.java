package listeners;

import menu.Menu;

/** A tap on a menu section in MenuAdapter; size is the number of sections in the list. */
public interface MenuClickListener {
    void onMenuItemClick(Menu item, int position, String from, int size);
}
