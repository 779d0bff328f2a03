package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * A function value: called with a scope and its unevaluated arguments.
 */
public abstract class n_2 extends m_2 {
    protected final String b;

    public n_2(String name) {
        this.b = name;
    }

    public abstract s_2 a(W2_2 scope, List<s_2> args);

    @Override
    public final String zzf() {
        return "function " + b + "() { [native code] }";
    }
}
