/*
 * Evaluates operations by name against one shared scope and compares the results as text. It
 * covers arithmetic, concatenation, nested calls and variables bound in the scope, lookups through
 * getValue with a fallback, and the rejection of unknown operations, wrong argument counts and
 * undefined variables. Every call goes through eval, so each result is read back with zzf.
 */
package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EvaluatorTest {
    /**
     * JUnit makes one instance per test, so the variable bound in one test is not seen by the
     * others.
     */
    private final W2_2 scope = new W2_2();

    /**
     * Wraps the operation name and its arguments in a Call, passes it to scope.b and returns zzf()
     * of the result, so every assertion compares strings.
     */
    private String eval(String op, s_2... args) {
        return scope.b(new W2_2.Call(op, args)).zzf();
    }

    /**
     * Shortens the numeric arguments in the assertions below.
     */
    private static k_2 n(double v) {
        return new k_2(v);
    }

    @Test
    public void computesArithmeticAndConcatenation() {
        // Whole results come back without a decimal part, "5", while fractional ones keep it, as
        // in "4.5" below.
        assertEquals("5", eval("ADD", n(2), n(3)));
        // With a text operand, ADD joins the operands as text instead of adding them.
        assertEquals("a1", eval("ADD", new u_2("a"), n(1)));
        assertEquals("4.5", eval("SUBTRACT", n(7), n(2.5)));
        assertEquals("12", eval("MULTIPLY", n(3), n(4)));
        // In DIVIDE the text "2" is read as a number: 7 / 2 = 3.5.
        assertEquals("3.5", eval("DIVIDE", n(7), new u_2("2")));
        assertEquals("3", eval("MODULUS", n(7), n(4)));
        assertEquals("-5", eval("NEGATE", n(5)));
        // Division by zero gives "Infinity" rather than an exception.
        assertEquals("Infinity", eval("DIVIDE", n(1), n(0)));
        // nested calls and variables bound through T_2 are evaluated first
        new T_2(scope, "x").a(n(6));
        // With x bound to 6 above, this is 6 × (1 + 5) = 36.
        assertEquals("36", eval("MULTIPLY", new W2_2.Variable("x"), new W2_2.Call("ADD", n(1), n(5))));
        assertEquals("6", eval("PRE_INCREMENT", new W2_2.Variable("x")));
        assertEquals("6", eval("POST_DECREMENT", new W2_2.Variable("x"), n(5)));
    }

    @Test
    public void getValueReadsTheSourceOrTheDefault() {
        // The lookup answers "CAD" only for the key "currency" and null for every other key.
        T6_2 getValue = new T6_2(new q5_2(), "getValue", key -> key.equals("currency") ? "CAD" : null);
        assertEquals("CAD", getValue.a(scope, java.util.Arrays.asList(new u_2("currency"), new u_2("USD"))).zzf());
        // The first argument is the key and the second the fallback. An unknown key gives the
        // fallback, "USD".
        assertEquals("USD", getValue.a(scope, java.util.Arrays.asList(new u_2("other"), new u_2("USD"))).zzf());
    }

    @Test
    public void rejectsUnknownOperationsAndWrongArgumentCounts() {
        // Each of these must fail with IllegalArgumentException: an unknown name, ADD with one
        // argument, POST_INCREMENT on a plain number, and a variable that was never bound.
        assertThrows(IllegalArgumentException.class, () -> eval("POWER", n(2), n(3)));
        assertThrows(IllegalArgumentException.class, () -> eval("ADD", n(2)));
        assertThrows(IllegalArgumentException.class, () -> eval("POST_INCREMENT", n(2)));
        assertThrows(IllegalArgumentException.class, () -> eval("NEGATE", new W2_2.Variable("undefined")));
    }
}
