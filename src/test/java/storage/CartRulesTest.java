package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cart.CartItem;

/** The cart rules the menu, options and cart screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {
    private AppPreferences cart;

    @Before
    public void openCart() {
        cart = new AppPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeCart() {
        cart.close();
    }

    private static CartItem product(String id, String price) {
        CartItem item = new CartItem();
        item.setItemId(id);
        item.setCategory("c1");
        item.setMenuId("s1");
        item.setName("Soup " + id);
        item.setPrice(price);
        return item;
    }

    @Test
    public void addingAnItemAgainRaisesItsQuantity() {
        assertTrue(cart.addToCart("{\"id\":\"r1\"}", product("7", "2.50"), "r1", "", 1) > 0);
        assertTrue(cart.addToCart("{\"id\":\"r1\"}", product("7", "2.50"), "r1", "", 1) > 0);

        assertEquals(1, cart.getCartCount());
        assertEquals(2, cart.getCartQuantity("r1", "c1", "7", "s1", "7"));
        assertEquals(2, cart.getItemQuantity("r1", "c1", "s1"));
        com.valvador.model.CartItem line = cart.getCartItems().get(0);
        assertEquals("5.0", line.sku);
        assertEquals("Soup 7", line.currency);
        assertEquals("r1", line.subtitle);
    }

    @Test
    public void anItemOfAnotherLocationReplacesTheCart() {
        cart.addToCart("{\"id\":\"r1\"}", product("7", "2.50"), "r1", "", 1);
        assertTrue(cart.isSameRestaurant("r1"));
        assertFalse(cart.isSameRestaurant("r2"));

        cart.addToCart("{\"id\":\"r2\"}", product("8", "1.00"), "r2", "", 1);

        assertEquals(1, cart.getCartCount());
        assertEquals("r2", cart.getCartItems().get(0).subtitle);
        assertEquals(0, cart.getCartQuantity("r1", "c1", "7", "s1", "7"));
    }

    @Test
    public void optionsKeepSeparateLinesAndEditingRewritesOne() {
        CartItem pizza = product("9", "10");
        cart.addItem("1", "0", "{}", pizza, 1, 11.0, "r1", "r1", "3", "Olives", "1", "", 1, null, "new", "3");
        cart.addItem("1", "0", "{}", pizza, 2, 22.0, "r1", "r1", "3", "Olives", "1", "", 1, null, "new", "3");
        cart.addItem("1", "0", "{}", pizza, 1, 10.0, "r1", "r1", "", "", "", "no onions", 1, null, "new", "");

        assertEquals(2, cart.getCartCount());
        assertEquals(3, cart.getQuantityWithOptions("r1", "c1", "9", "s1", "9", "Olives"));
        assertEquals(4, cart.getCartQuantity("r1", "c1", "9", "s1", "9"));
        assertEquals(2, cart.countItems("menu_for_delivery"));
        assertEquals(0, cart.countItems("menu_for_pickup"));
        assertEquals(2, cart.countItemsForPickup(1));
        assertTrue(cart.isSameMenuType("0", "1"));

        cart.addItem("1", "0", "{}", pizza, 1, 12.0, "r1", "r1", "4", "Ham", "2", "", 1, "Olives", "old", "4");

        assertEquals(2, cart.getCartCount());
        assertEquals(0, cart.getQuantityWithOptions("r1", "c1", "9", "s1", "9", "Olives"));
        assertEquals(12.0, cart.getTotalPrice(pizza, "Ham"), 0.001);
    }

    @Test
    public void clearingEmptiesTheCartOnce() {
        cart.addToCart("{}", product("7", "2.50"), "r1", "", 0);
        cart.addToCart("{}", product("8", "1.00"), "r1", "", 0);
        assertTrue(cart.isCartNotEmpty());

        assertEquals(2, cart.clearCart());
        assertFalse(cart.isCartNotEmpty());
        assertEquals(0, cart.clearCart());
    }
}
