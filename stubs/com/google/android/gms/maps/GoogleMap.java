// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps; see SupportMapFragment):
// keeps the markers and lines the app adds and its camera's position, and draws them on the
// fragment's plain area, projected as the library projects (Web Mercator, 256 dp wide at zoom 0)
// around the camera's target: markers as dots, lines in their colour and width. Moves and animated
// moves of the camera both take effect at once, but a move that needs the map's size (a box with
// padding only), and every move after it, waits until the area has its size, as does the
// map-loaded callback. getMarkers, getPolylines and onArea are the stand-in's own: they show what
// the app has added and where it is drawn.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** The library's largest zoom for a road map. */
    private static final float MAX_ZOOM = 21;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    /** The fragment's area this map draws on, once the fragment has made it. */
    View area;
    /** Camera moves and callbacks, in order, that wait until the area has its size. */
    private final List<Runnable> untilLaidOut = new ArrayList<>();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        Runnable move = () -> {
            camera = update.move.apply(this);
            redraw();
        };
        if (update.needsSize || !untilLaidOut.isEmpty()) {
            whenLaidOut(move);
        } else {
            move.run();
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    /** Called once, on the main thread, after the map's area has its size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        whenLaidOut(() -> new Handler(Looper.getMainLooper()).post(callback::onMapLoaded));
    }

    /** Runs the work now if the area has its size and nothing waits, else once the area has its size. */
    private void whenLaidOut(Runnable work) {
        if (untilLaidOut.isEmpty() && width() > 0 && height() > 0) {
            work.run();
        } else {
            untilLaidOut.add(work);
        }
    }

    /** The area has its size: runs what waited, in order. */
    void laidOut() {
        List<Runnable> waiting = new ArrayList<>(untilLaidOut);
        untilLaidOut.clear();
        for (Runnable work : waiting) {
            work.run();
        }
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    int width() {
        return area == null ? 0 : area.getWidth();
    }

    int height() {
        return area == null ? 0 : area.getHeight();
    }

    private float density() {
        return area == null ? 1 : area.getResources().getDisplayMetrics().density;
    }

    private void redraw() {
        if (area != null) {
            area.invalidate();
        }
    }

    /** Longitude and latitude as Web Mercator x and y, 0 to 1 from the west and north edges. */
    private static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The camera on the box's centre at the largest zoom that shows the box in width x height less the padding. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double scale = Math.min((width - 2 * padding) / (x(bounds.northeast) - x(bounds.southwest)),
                (height - 2 * padding) / (y(bounds.southwest) - y(bounds.northeast))) / (256 * density());
        float zoom = scale > 1 ? (float) Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)) : 0;
        return new CameraPosition(bounds.getCenter(), zoom, 0, 0);
    }

    /** Where the point is drawn on the map's area, in pixels from its top left corner. */
    public PointF onArea(LatLng point) {
        double world = 256 * density() * Math.pow(2, camera.zoom);
        return new PointF((float) (width() / 2.0 + (x(point) - x(camera.target)) * world),
                (float) (height() / 2.0 + (y(point) - y(camera.target)) * world));
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xffe8e4da);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            PointF from = null;
            for (LatLng point : polyline.getPoints()) {
                PointF to = onArea(point);
                if (from != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
                from = to;
            }
        }
        paint.setColor(Color.RED);
        for (Marker marker : markers) {
            PointF at = onArea(marker.getPosition());
            canvas.drawCircle(at.x, at.y, 6 * density(), paint);
        }
    }
}
