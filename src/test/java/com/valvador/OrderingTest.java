package com.valvador;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderingTest {
    static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        assertTrue(Host.until(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0, 10000));
        return r;
    }

    static void click(RecyclerView r, int i) {
        r.scrollToPosition(i);
        Host.idle(100);
        r.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static void clickText(RecyclerView r, String text) {
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            r.scrollToPosition(i);
            Host.idle(50);
            android.view.View v = r.findViewHolderForAdapterPosition(i).itemView;
            java.util.List<android.view.View> found = new java.util.ArrayList<>();
            v.findViewsWithText((java.util.ArrayList<android.view.View>) found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) { v.performClick(); return; }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void explore() throws Exception {
        Host.backend();
        Host.device();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Host.signIn(Host.EMAIL, Host.PASSWORD);
        Host.launch();
        Host.idle(3000);
        Activity home = Host.follow();
        System.out.println("HOME " + home);
        RecyclerView rows = list(home, R.id.rv_restaurants);
        System.out.println("HOME TEXTS " + Host.texts(home));
        System.out.println("HOME COUNT " + rows.getAdapter().getItemCount());
        clickText(rows, "Maple Grill");
        Activity menu = Host.follow();
        System.out.println("MENU " + menu);
        RecyclerView sections = list(menu, R.id.itemList);
        System.out.println("MENU TEXTS " + Host.texts(menu));
        Host.screenshot(menu, "j14_menu");
        click(sections, 0);
        Activity sub = Host.follow();
        System.out.println("SUB " + sub + " " + Host.texts(sub));
        Host.screenshot(sub, "j15_sub");
        RecyclerView items = list(sub, R.id.subItemList);
        clickText(items, "Classic Burger");
        Activity opt = Host.follow();
        Host.idle(2000);
        System.out.println("OPT " + opt + " " + Host.texts(opt));
        Host.screenshot(opt, "j16_opt");
        RecyclerView groups = list(opt, R.id.rec_variation);
        RecyclerView size = (RecyclerView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rec_var_option);
        opt.findViewById(R.id.btn_add).performClick();
        Host.idle(500);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) size.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio_img_check)).getChildAt(2).performClick();
        Host.idle(500);
        groups.scrollToPosition(1);
        Host.idle(200);
        RecyclerView extras = (RecyclerView) groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rec_var_option);
        extras.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_row).performClick();
        Host.idle(500);
        System.out.println("OPT2 " + Host.texts(opt));
        opt.findViewById(R.id.btn_add).performClick();
        Host.idle(500);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing " + opt.isFinishing());
        System.out.println("CART " + new storage.AppPreferences(opt).getCartItems().size());
        clickText(items, "Veggie Burger");
        Activity opt2 = Host.follow();
        Host.idle(1500);
        System.out.println("OPTV " + Host.texts(opt2));
        opt2.findViewById(R.id.btn_add).performClick();
        Host.idle(500);
        System.out.println("CART " + new storage.AppPreferences(opt).getCartItems().size());
        sub.findViewById(R.id.relative_cart_view).performClick();
        Activity cart = Host.follow();
        Host.idle(4000);
        System.out.println("CARTSCREEN " + cart + Host.texts(cart));
        Host.screenshot(cart, "j17_cart");
        cart.findViewById(R.id.ten_perc_layout).performClick();
        Host.idle(1500);
        System.out.println("TIP " + Host.texts(cart));
        cart.findViewById(R.id.edit_card).performClick();
        Activity pay = Host.follow();
        RecyclerView cards = list(pay, R.id.cardsRecyclerView);
        System.out.println("PAY " + Host.texts(pay));
        click(cards, 0);
        Host.idle(1500);
        System.out.println("PAY2 " + Host.texts(pay));
        pay.finish();
        cart.findViewById(R.id.layout_promo).performClick();
        ((android.widget.TextView) cart.findViewById(R.id.et_vehicle_info)).setText("Red car");
        cart.findViewById(R.id.btn_place_order).performClick();
        Host.idle(3000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("ORDERS " + Host.backend().ordersOf("1"));
        Activity status = Host.follow();
        Host.idle(2000);
        System.out.println("STATUS " + status + Host.texts(status));
    }
}
