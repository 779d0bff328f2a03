package listeners;

import menu.MenuSection;

/** A tap on a menu section in MenuAdapter; size is the number of sections in the list. */
public interface MenuClickListener {
    void onMenuItemClick(MenuSection item, int position, String from, int size);
}
