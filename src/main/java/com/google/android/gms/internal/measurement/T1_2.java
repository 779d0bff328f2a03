/*
 * A protobuf-lite message holding seven boolean fields, each paired with a bit in the presence
 * mask zze. Only the nested builder a_2 can set values: each builder method calls copyOnWrite and
 * then a private setter that records the field's bit and stores the flag. The public getters read
 * the stored booleans. A single default instance, created and registered in the static block, is
 * what K() returns, and E() and every new builder start from it.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class T1_2 extends GeneratedMessageLite<T1_2, T1_2.a_2> implements MessageLiteOrBuilder {
   private static final T1_2 zzc;
   private static volatile Parser<T1_2> zzd;
   /**
    * The presence bits are 1 zzf, 2 zzg, 4 zzh, 8 zzi, 16 zzj, 32 zzk and 64 zzl; for example,
    * setting zzi and zzk leaves 8 | 32 = 40.
    */
   private int zze;
   private boolean zzf;
   private boolean zzg;
   private boolean zzh;
   private boolean zzi;
   private boolean zzj;
   private boolean zzk;
   private boolean zzl;

   static {
      T1_2 defaultInstance = new T1_2();
      zzc = defaultInstance;
      // Registering maps this class to its default instance inside the protobuf runtime.
      GeneratedMessageLite.registerDefaultInstance(T1_2.class, defaultInstance);
   }

   private T1_2() {
   }

   public static T1_2.a_2 E() {
      return zzc.createBuilder();
   }

   private final void G(boolean value) {
      // The bit is only ever ORed in, so once a field has been set its presence stays recorded,
      // even if it is later set to false.
      this.zze |= 32;
      this.zzk = value;
   }

   private final void J(boolean value) {
      this.zze |= 16;
      this.zzj = value;
   }

   public static T1_2 K() {
      return zzc;
   }

   private final void M(boolean value) {
      this.zze |= 1;
      this.zzf = value;
   }

   private final void O(boolean value) {
      this.zze |= 64;
      this.zzl = value;
   }

   private final void R(boolean value) {
      this.zze |= 2;
      this.zzg = value;
   }

   private final void U(boolean value) {
      this.zze |= 4;
      this.zzh = value;
   }

   private final void X(boolean value) {
      this.zze |= 8;
      this.zzi = value;
   }

   /**
    * A field that was never set reads as false, the same as one explicitly set to false, because
    * no accessor here exposes zze.
    */
   public final boolean P() {
      return this.zzk;
   }

   public final boolean S() {
      return this.zzj;
   }

   public final boolean V() {
      return this.zzf;
   }

   public final boolean Y() {
      return this.zzl;
   }

   public final boolean Z() {
      return this.zzg;
   }

   public final boolean a0() {
      return this.zzh;
   }

   public final boolean b0() {
      return this.zzi;
   }

   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object arg2) {
      // R1_2.a maps the runtime's method ordinal onto these case numbers, so the cases follow that
      // table rather than the enum order.
      switch (R1_2.a[method.ordinal()]) {
         case 1:
            return new T1_2();
         case 2:
            return new T1_2.a_2();
         case 3:
            return GeneratedMessageLite.newMessageInfo(zzc, "", new Object[]{"", "", "", "", "", "", "", ""});
         case 4:
            return zzc;
         case 5:
            // lazily created parser, double-checked under the class lock
            Parser<T1_2> parser = zzd;
            if (parser == null) {
               synchronized (T1_2.class) {
                  parser = zzd;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(zzc);
                     zzd = parser;
                  }
               }
            }

            return parser;
         case 6:
            return (byte)1;
         case 7:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }


   public static final class a_2 extends GeneratedMessageLite.Builder<T1_2, T1_2.a_2> implements MessageLiteOrBuilder {
      private a_2() {
         super(T1_2.zzc);
      }

      public final T1_2.a_2 A(boolean value) {
         // copyOnWrite runs before each setter so that a shared or already built instance is not
         // changed in place.
         this.copyOnWrite();
         ((T1_2)this.instance).X(value);
         return this;
      }

      public final T1_2.a_2 t(boolean value) {
         this.copyOnWrite();
         ((T1_2)this.instance).G(value);
         return this;
      }

      public final T1_2.a_2 u(boolean value) {
         this.copyOnWrite();
         ((T1_2)this.instance).J(value);
         return this;
      }

      public final T1_2.a_2 v(boolean value) {
         this.copyOnWrite();
         ((T1_2)this.instance).M(value);
         return this;
      }

      public final T1_2.a_2 w(boolean value) {
         this.copyOnWrite();
         ((T1_2)this.instance).O(value);
         return this;
      }

      public final T1_2.a_2 x(boolean value) {
         this.copyOnWrite();
         ((T1_2)this.instance).R(value);
         return this;
      }

      public final T1_2.a_2 z(boolean value) {
         this.copyOnWrite();
         ((T1_2)this.instance).U(value);
         return this;
      }
   }
}
