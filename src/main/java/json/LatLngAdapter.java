/*
 * Turns a LatLng into a two-key JSON object and back again, and writes JSON null for a null value.
 */
package json;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for LatLng as {"lat": ..., "lng": ...}, the shape the Geocoding web service
 * uses for a location.
 */
public class LatLngAdapter extends TypeAdapter<LatLng> {

    @Override
    public void write(JsonWriter out, LatLng value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("lat").value(value.latitude);
        out.name("lng").value(value.longitude);
        out.endObject();
    }

    @Override
    public LatLng read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A missing key keeps its value of 0, so {"lat": 5} reads as LatLng(5, 0).
        double lat = 0, lng = 0;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if ("lat".equals(name)) {
                lat = in.nextDouble();
            } else if ("lng".equals(name)) {
                lng = in.nextDouble();
            } else {
                // Unknown keys are skipped, so extra fields in the object do not stop parsing.
                in.skipValue();
            }
        }
        in.endObject();
        return new LatLng(lat, lng);
    }
}
