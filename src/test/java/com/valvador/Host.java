package com.valvador;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import app.core.PreferenceStore;
import backend.BackendServer;
import com.android.volley.toolbox.HurlStack;

/**
 * Does the host's part under Robolectric: the device (a location fix, its geocoder, granted
 * permissions), the backend stand-in the app is pointed at, launching the launcher activity from
 * the manifest, following the activities the app starts, and looking at what a screen shows.
 */
public final class Host {
    public static final double LATITUDE = 43.6532, LONGITUDE = -79.3832;
    /** The user the backend stand-in's seed holds (stubs/backend/seed.json). */
    public static final String EMAIL = "test@example.com", PASSWORD = "password123";
    private static BackendServer server;

    private Host() {
    }

    /** The backend stand-in, started once per test JVM; the app is pointed at it by setting. */
    public static BackendServer backend() {
        if (server == null) {
            server = BackendServer.start();
        }
        server.pointApp();
        return server;
    }

    /** A form POST to the backend stand-in (path under /api/), as another session of the app would send it. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + "/api/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** An apiUrl on this machine where nothing listens: the app's requests to it fail as with no connection. */
    public static String nowhere() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/api/index.php?";
        }
    }

    /** The device: location permission granted, a location fix and its address (the geocoder's answer for it). */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
        Address address = new Address(Locale.CANADA);
        address.setCountryName("Canada");
        address.setCountryCode("CA");
        address.setLocality("Toronto");
        address.setThoroughfare("King St W");
        address.setSubThoroughfare("100");
        address.setAddressLine(0, "100 King St W, Toronto");
        address.setLatitude(LATITUDE);
        address.setLongitude(LONGITUDE);
        HostGeocoder.own = address;
        // Android creates the manifest's content providers as the process starts; Robolectric only
        // when asked
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                app.getPackageName() + ".com.squareup.picasso");
    }

    /** Starts the activity the manifest names as MAIN/LAUNCHER, as a launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(300);
        return activity;
    }

    /** Signs in through the login screen, as a user does; returns once the session is stored. */
    public static Activity signIn(String email, String password) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity login = start(new Intent().setClassName(app, "com.valvador.activity.LoginActivity"));
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        until(() -> new PreferenceStore(app).isRegistered(), 10000);
        return login;
    }

    /** The next activity the app asked for (from any activity), started; null when there is none. */
    public static Activity follow() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** Runs the main looper (network answers arrive on it) for a while. */
    public static void idle(long millis) {
        until(() -> false, millis);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // the device's clock moves on with the host's, so delayed work (Picasso's batched images) runs
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return condition.getAsBoolean();
    }

    /** The map a screen's map fragment (of that id) hands out, once the screen's onMapReady has had it. */
    public static GoogleMap map(Activity activity, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id))
                .getMapAsync(m -> map[0] = m);
        until(() -> map[0] != null, 5000);
        return map[0];
    }

    /** Whether a screen's map (of that id) shows each of its markers inside it, as dots apart from one another. */
    public static boolean showsMarkersApart(Activity activity, int id) {
        GoogleMap map = map(activity, id);
        View area = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id).getView();
        float dot = 12 * activity.getResources().getDisplayMetrics().density;
        List<android.graphics.PointF> dots = new ArrayList<>();
        for (com.google.android.gms.maps.model.Marker marker : map.getMarkers()) {
            android.graphics.PointF at = map.onArea(marker.getPosition());
            for (android.graphics.PointF other : dots) {
                if (Math.hypot(at.x - other.x, at.y - other.y) < dot) {
                    return false;
                }
            }
            if (at.x < 0 || at.y < 0 || at.x > area.getWidth() || at.y > area.getHeight()) {
                return false;
            }
            dots.add(at);
        }
        return dots.size() > 1;
    }

    /** The texts a screen shows: its visible text views, then those of a dialog on top of it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/NAME.png (needs Robolectric's native graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The device's HttpURLConnection under Volley (robolectric.properties): Android's (OkHttp's HttpUrl)
     * percent-encodes control characters, non-ASCII ones (as UTF-8) and, in the path, space " < > ^ ` { } | \
     * or, in the query, space " ' < >; the JVM's would send them as they are.
     */
    @Implements(HurlStack.class)
    public static class DeviceHttp {
        @Implementation
        protected HttpURLConnection createConnection(URL url) throws IOException {
            StringBuilder sent = new StringBuilder();
            String escaped = " \"<>^`{}|\\";
            for (byte b : url.toString().getBytes(StandardCharsets.UTF_8)) {
                if (b == '?') escaped = " \"'<>";
                sent.append(b < 0x20 || b == 0x7f || escaped.indexOf(b) >= 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
            }
            return (HttpURLConnection) new URL(sent.toString()).openConnection();
        }
    }
}
