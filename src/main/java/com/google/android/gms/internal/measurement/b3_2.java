package com.google.android.gms.internal.measurement;

import android.net.Uri;

/**
 * Makes the flags of one Phenotype URI.
 */
public final class b3_2 {
    public b3_2(Uri uri) {
    }

    /** Flags don't read Gservices overrides. */
    public final b3_2 f() {
        return this;
    }

    /** Flags read no Phenotype-bypass setting. */
    public final b3_2 e() {
        return this;
    }

    /** A boolean flag named {@code name}. */
    public final S2_2 d(String name, boolean defaultValue) {
        return new S2_2(defaultValue);
    }
}
