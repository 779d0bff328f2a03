/*
 * Static access to three feature flags: a, b and c each go through the shared instance y, whose
 * get returns the V5_2 held in flags, and each reads one W5_2 boolean.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class T5_2 implements Supplier<Object> {
   private static T5_2 y = new T5_2();
   private final W5_2 flags = new V5_2();
   private final Supplier<Object> x = () -> flags;

   public static boolean a() {
      return ((W5_2)y.get()).zza();
   }

   public static boolean b() {
      return ((W5_2)y.get()).zzb();
   }

   public static boolean c() {
      return ((W5_2)y.get()).zzc();
   }

   public final Object get() {
      return this.x.get();
   }
}
