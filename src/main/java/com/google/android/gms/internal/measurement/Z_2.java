/*
 * Operations that v2_2.c resolves by exact, case-sensitive match on the constant's name.
 */
package com.google.android.gms.internal.measurement;

/**
 * The evaluator's operations.
 */
public enum Z_2 {
    ADD,
    DIVIDE,
    MODULUS,
    MULTIPLY,
    NEGATE,
    POST_DECREMENT,
    POST_INCREMENT,
    PRE_DECREMENT,
    PRE_INCREMENT,
    SUBTRACT
}
