package com.google.android.gms.internal.measurement;

/**
 * Owner of the evaluator's built-in functions (T6_2's "getValue").
 */
public final class q5_2 {
}
