/*
 * Binds a W2_2 scope to one key; a stores the given value under that key via e and returns the
 * same scope so calls can be chained.
 */
package com.google.android.gms.internal.measurement;

final class T_2 implements P_2 {
   private final W2_2 a;
   private final String b;

   public T_2(W2_2 scope, String key) {
      this.a = scope;
      this.b = key;
   }

   public final W2_2 a(s_2 value) {
      this.a.e(this.b, value);
      return this.a;
   }
}
