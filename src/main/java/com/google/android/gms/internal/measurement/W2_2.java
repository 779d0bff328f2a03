package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluation scope: its variables, and the operation groups that evaluate a {@link W2_2.Call}.
 */
public final class W2_2 {
    private final List<A_2> a = new ArrayList<>();
    private final Map<String, s_2> c = new HashMap<>();

    public W2_2() {
        a.add(new S_2());
    }

    /** Evaluates {@code value}: a call runs its operation, a variable gives its value, any other value is itself. */
    public s_2 b(s_2 value) {
        if (value instanceof Call) {
            Call call = (Call) value;
            Z_2 op = v2_2.c(call.a);
            for (A_2 group : a) {
                if (group.a.contains(op)) {
                    return group.b(call.a, this, call.b);
                }
            }
            throw new IllegalArgumentException("Command not supported");
        }
        if (value instanceof Variable) {
            String name = ((Variable) value).a;
            if (!c.containsKey(name)) {
                throw new IllegalArgumentException(name + " is not defined");
            }
            return c.get(name);
        }
        return value;
    }

    /** Assigns {@code value} to the variable {@code name}. */
    public void e(String name, s_2 value) {
        c.put(name, value);
    }

    /** An operation not yet evaluated: its name and arguments. */
    public static final class Call implements s_2 {
        final String a;
        final List<s_2> b;

        public Call(String name, s_2... args) {
            this.a = name;
            this.b = Arrays.asList(args);
        }

        @Override
        public Double zze() {
            return Double.NaN;
        }

        @Override
        public String zzf() {
            return a + b;
        }
    }

    /** A reference to a variable of the scope. */
    public static final class Variable implements s_2 {
        final String a;

        public Variable(String name) {
            this.a = name;
        }

        @Override
        public Double zze() {
            return Double.NaN;
        }

        @Override
        public String zzf() {
            return a;
        }
    }
}
