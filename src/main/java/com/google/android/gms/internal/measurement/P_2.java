package com.google.android.gms.internal.measurement;

/**
 * Binds a value into a scope and returns the scope.
 */
public interface P_2 {
    W2_2 a(s_2 value);
}
