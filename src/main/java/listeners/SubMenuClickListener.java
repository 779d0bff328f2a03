package listeners;

import app.model.NeedDetail;

import java.util.List;

/** A sub-menu (shipping option) picked in OptionAdapter2 or SubMenuAdapter. */
public interface SubMenuClickListener {
    void onSubMenuSelected(String id, int position, List items, NeedDetail store);
}
