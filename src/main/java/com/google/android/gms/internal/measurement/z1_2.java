/*
 * A protocol-buffer-lite message that holds a string, a repeated list of A1_2 values, an optional
 * B1_2, an int and four booleans, with the bitmask zze recording which fields were set. Reads go
 * straight to the fields. Writes go through the nested builder a_2, which calls copyOnWrite()
 * before it reaches the private setters. dynamicMethod serves the library's generic operations,
 * which look up the operation's ordinal in R1_2.a. The shared default instance zzc also backs
 * builders and the parser.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class z1_2 extends GeneratedMessageLite<z1_2, z1_2.a_2> implements MessageLiteOrBuilder {
    private B1_2 zzj;
    private int zze;

    private boolean zzi;
    private boolean zzl;

    private boolean zzk;
    private boolean zzm;
    private int zzf;

    /**
     * Starts as the library's shared empty list, which may be unmodifiable, so writers must copy
     * it first.
     */
    private Internal.ProtobufList zzh;
    private String zzg;


    /**
     * Throws NullPointerException on a null element through getClass(). It swaps in a mutable copy
     * when the current list is frozen, then replaces an existing position, so the index must
     * already be within size().
     */
    private void F(int index, A1_2 o) {
        o.getClass();
        if (!this.zzh.isModifiable()) {
            Internal.ProtobufList t = this.zzh;
            this.zzh = GeneratedMessageLite.mutableCopy(t);
        }
        this.zzh.set(index, o);
    }


    /**
     * Rejects null, then sets presence bit 2 together with the value.
     */
    private void I(String str) {
        str.getClass();
        this.zze |= 2;
        this.zzg = str;
    }


    public final A1_2 E(int index) {
        return (A1_2) this.zzh.get(index);
    }


    public final int l() {
        return this.zzh.size();
    }

    public static final class a_2 extends GeneratedMessageLite.Builder<z1_2, z1_2.a_2> implements MessageLiteOrBuilder {

        private a_2() {
            super(z1_2.zzc);
        }

        public final int t() {
            return ((z1_2) this.instance).l();
        }

        /**
         * copyOnWrite() runs first so the edit lands on a private copy and leaves any message
         * already built from this builder unchanged.
         */
        public final z1_2.a_2 u(int index, A1_2 value) {
            copyOnWrite();

            ((z1_2) this.instance).F(index, value);
            return this;
        }

        public final z1_2.a_2 v(String name) {
            copyOnWrite();

            ((z1_2) this.instance).I(name);
            return this;
        }


        public final A1_2 w(int index) {
            return ((z1_2) this.instance).E(index);
        }

        public final String x() {
            return ((z1_2) this.instance).N();
        }


    }

    /**
     * Declared before the static block, so it already exists when registerDefaultInstance runs.
     */
    private static final z1_2 zzc = new z1_2();


    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke what, Object arg1, Object arg2) {
        switch (R1_2.a[what.ordinal()]) {
            case 1:
                return new z1_2();
            case 2:
                return new z1_2.a_2();
            case 3:
                return GeneratedMessageLite.newMessageInfo(zzc, "", new Object[]{"", "", "", "", A1_2.class, "", "", "", "", ""});
            case 4:
                return zzc;
            case 5:
                // Double-checked locking: the volatile read skips the lock once the parser exists,
                // and the second read inside the lock keeps two threads from each building one.
                Parser<z1_2> p = zzd;
                if (p == null) {
                    synchronized (z1_2.class) {
                        p = zzd;
                        if (p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser<>(zzc);
                            zzd = p;
                        }
                    }
                }
                return p;

            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;

        }

        throw new UnsupportedOperationException();
    }

    private static volatile Parser<z1_2> zzd;

    public final String N() {
        return this.zzg;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(z1_2.class, zzc);
    }

    private z1_2() {
        super();


        this.zzg = "";

        this.zzh = GeneratedMessageLite.emptyProtobufList();

    }

    /**
     * An unset field yields B1_2.G() rather than null.
     */
    public final B1_2 M() {
        B1_2 settings = this.zzj;
        return settings == null ? B1_2.G() : settings;
    }

    public final int J() {
        return this.zzf;
    }

    /**
     * Returns the field itself, so the caller sees this message's current list object.
     */
    public final List O() {
        return this.zzh;
    }

    public final boolean P() {
        return this.zzk;
    }

    public final boolean Q() {
        return this.zzl;
    }

    public final boolean R() {
        return this.zzm;
    }


    public final boolean S() {
        return ((this.zze & 8) != 0);
    }

    public final boolean U() {
        return ((this.zze & 64) != 0);
    }

    public final boolean T() {
        return ((this.zze & 1) != 0);
    }


    public static z1_2.a_2 K() {
        return zzc.createBuilder();
    }
}
