package com.google.android.gms.internal.measurement;

import android.net.Uri;

/**
 * Content URIs of the Phenotype flag provider.
 */
public final class T2_2 {
    private T2_2() {
    }

    /** The flag URI of {@code packageName}. */
    public static Uri a(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
