package S4;

import android.location.Location;

import java.util.Locale;

/**
 * Writes a {@link Location} in short form, e.g. {@code {fused 45.500000,-73.600000 hAcc=5.0 et=1000}}.
 */
public final class s_2 {
    /** About the length of one location written by {@link #a}. */
    public static int d = 100;

    private s_2() {
    }

    public static StringBuilder a(Location location, StringBuilder sb) {
        sb.append('{').append(location.getProvider()).append(' ')
                .append(String.format(Locale.ROOT, "%.6f,%.6f", location.getLatitude(), location.getLongitude()));
        if (location.hasAccuracy()) {
            sb.append(" hAcc=").append(location.getAccuracy());
        }
        sb.append(" et=").append(location.getElapsedRealtimeNanos() / 1000000L);
        if (location.hasAltitude()) {
            sb.append(" alt=").append(location.getAltitude());
        }
        if (location.hasSpeed()) {
            sb.append(" spd=").append(location.getSpeed());
        }
        if (location.hasBearing()) {
            sb.append(" brg=").append(location.getBearing());
        }
        return sb.append('}');
    }
}
