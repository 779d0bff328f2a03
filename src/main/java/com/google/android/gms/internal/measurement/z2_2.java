package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;

import java.util.Map;

/**
 * Lookups of one key, or of several keys, through a ContentResolver, either of which can fail with
 * D2_2.
 */
public interface z2_2 {
    String b(ContentResolver cr, String key) throws D2_2;
    Map a(ContentResolver cr, String[] keys, A2_2 cl) throws D2_2;
}
