/*
 * Tests changing Home's browsing address through the picker fragment tagged "HomeAddressFragment",
 * and adding, editing and deleting saved addresses through "DeliveryAddressFrag", which the drawer
 * opens. The helpers find each fragment by its tag in HomeActivity's support fragment manager,
 * read row texts from the view holders the RecyclerView has laid out, and fill the add/edit form.
 * Results are checked in the "selectedlocation" and "donation" SharedPreferences and in the user
 * record that Host.backend() returns.
 */
package com.valvador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.Host;
import com.valvador.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Changing the browsing address from Home, and managing saved addresses from the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, so the drawer's rows get their room
public class AddressesTest {

    @Test
    public void choosingASavedAddressReloadsTheListFromThere() throws Exception {
        // HomeTest.home returns Home with its list already loaded, so before holds the distances
        // for the first location; the later wait needs them to change.
        Activity home = HomeTest.home(Host.EMAIL, Host.PASSWORD);
        List<String> before = HomeTest.column(home, R.id.distance_txtview);
        home.findViewById(R.id.linear_address).performClick();
        RecyclerView list = list(home, "HomeAddressFragment", R.id.rv_address);
        // The picker's rows arrive asynchronously; row() returns -1 until a laid-out holder shows
        // "Work". Position 0 is the "Current" entry.
        assertTrue(Host.until(() -> row(list, "Work") >= 0, 10000));
        assertEquals("Current", text(list, 0, R.id.txt_name));
        list.findViewHolderForAdapterPosition(row(list, "Work")).itemView.performClick();
        // Both conditions must hold together: the picker has closed and the distance column
        // differs from before, which shows the list was reloaded.
        assertTrue(Host.until(() -> fragment(home, "HomeAddressFragment") == null
                && !HomeTest.column(home, R.id.distance_txtview).equals(before), 10000));
        // This same SharedPreferences object is read again after the second save, where it must
        // show the new values.
        SharedPreferences chosen = home.getSharedPreferences("selectedlocation", Context.MODE_PRIVATE);
        assertEquals("43.6426", chosen.getString("lat", ""));
        assertEquals("-79.3871", chosen.getString("lng", ""));
        assertEquals("290 Bremner Blvd Toronto", chosen.getString("address", ""));
        assertEquals("Work", home.getSharedPreferences("donation", Context.MODE_PRIVATE).getString("name", ""));

        // list() idles and asserts that the picker fragment is there before its add button is
        // looked up.
        home.findViewById(R.id.linear_address).performClick(); // again, to add a new address
        list(home, "HomeAddressFragment", R.id.rv_address);
        fragment(home, "HomeAddressFragment").getView().findViewById(R.id.add_address).performClick();
        // null leaves the apartment and note fields as the form has them.
        save(home, "AddDeliveryLocationFrag", "Market", "93 Front St E, Toronto", null, null);
        assertTrue(Host.until(() -> fragment(home, "HomeAddressFragment") == null, 10000));
        // The point now differs from Work's, so it comes from the typed address and not from the
        // earlier choice.
        assertEquals("43.6487", chosen.getString("lat", "")); // the typed address's own point
        assertEquals("-79.3716", chosen.getString("lng", ""));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's height: the drawer's rows come below its header and buttons
    public void addEditAndDeleteASavedAddressFromTheDrawer() throws Exception {
        // nanoTime makes the email new on each run, so the user starts with no saved addresses and
        // the empty view is expected.
        String email = "addresses" + System.nanoTime() + "@example.com";
        HomeTest.post("index.php", "command=userRegister&email=" + email + "&password=secret123&firstname=Al&lastname=Dress");
        Activity home = HomeTest.home(email, "secret123");
        home.findViewById(R.id.btn_menu).performClick();
        RecyclerView drawer = home.findViewById(R.id.rec_drawer);
        // Advances the main looper one second so the drawer finishes opening and its rows are laid
        // out before position 3 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the drawer slides open
        assertEquals("My addresses", text(drawer, 3, R.id.tv_txt_drawer_item));
        // The click goes to R.id.rel_row inside the row, not to the row's root view.
        drawer.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rel_row).performClick();
        RecyclerView list = list(home, "DeliveryAddressFrag", R.id.rec_address);
        View empty = fragment(home, "DeliveryAddressFrag").getView().findViewById(R.id.txt_no_address_found);
        assertTrue(Host.until(() -> empty.getVisibility() == View.VISIBLE, 10000));

        fragment(home, "DeliveryAddressFrag").getView().findViewById(R.id.add_address).performClick();
        save(home, "AddDeliveryLocationFrag", "Gym", "1 Yonge St, Toronto", "5", "Front desk");
        // "Gym" at position 0 of a list that was empty means it is the first and only row.
        assertTrue(Host.until(() -> row(list, "Gym") == 0, 10000));
        // The row adds "Aprt " in front of the apartment and "Note: " in front of the note.
        assertEquals("Aprt 5", text(list, 0, R.id.txt_apartment));
        assertEquals("Note: Front desk", text(list, 0, R.id.txt_notes));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit).performClick();
        // Only the name changes; the other fields keep what the edit form loaded.
        save(home, "EditDeliveryLocationFrag", "Gym and pool", null, null, null);
        // An item count of 1 shows that the edit replaced the address rather than adding a second
        // one.
        assertTrue(Host.until(() -> row(list, "Gym and pool") == 0 && list.getAdapter().getItemCount() == 1, 10000));
        // On the backend the one address keeps its text, so only the name was changed.
        JSONArray saved = Host.backend().findUserByEmail(email).getJSONArray("addresses");
        assertEquals(1, saved.length());
        assertEquals("1 Yonge St, Toronto", saved.getJSONObject(0).getString("address"));

        // Delete asks for confirmation first; the latest dialog is that AlertDialog, and its
        // positive button confirms it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Host.texts(home) must also contain the "Address deleted" message, besides the empty view
        // showing again.
        assertTrue(Host.until(() -> empty.getVisibility() == View.VISIBLE && Host.texts(home).contains("Address deleted"), 10000));
        assertEquals(0, Host.backend().findUserByEmail(email).getJSONArray("addresses").length());
    }

    /** Fills the add/edit screen (null leaves a field as it is) and saves. */
    private static void save(Activity home, String tag, String name, String address, String apt, String note) {
        // Idles 300 ms first, so the screen opened by the click just before is in place when it is
        // looked up.
        Host.idle(300);
        View form = fragment(home, tag).getView();
        // ids and values pair by index: name, address, apartment number, note.
        int[] ids = {R.id.edt_address_name, R.id.edt_address, R.id.edt_apt_no, R.id.edt_address_note};
        String[] values = {name, address, apt, note};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.btn_save_address).performClick();
    }

    private static Fragment fragment(Activity home, String tag) {
        // The cast needs home to be a HomeActivity; the result is null when no fragment has that
        // tag.
        return ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Idles, asserts that the fragment exists, then returns the list with the given id from the
     * fragment's view.
     */
    private static RecyclerView list(Activity home, String tag, int id) {
        Host.idle(300);
        assertNotEquals(null, fragment(home, tag));
        return fragment(home, tag).getView().findViewById(id);
    }

    /**
     * Returns the first position whose txt_name equals name, or -1. A position without a laid-out
     * holder gives null and never matches, and a null adapter gives -1.
     */
    private static int row(RecyclerView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(list, i, R.id.txt_name))) return i;
        }
        return -1;
    }

    /**
     * null when the RecyclerView has no holder at that position (not laid out yet), so a polling
     * caller keeps waiting.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
