package com.google.android.gms.internal.measurement;

import supplier.SupplierFactory;
import supplier.ValueSupplier;

public final class T5_2 implements ValueSupplier {
   private static T5_2 y = new T5_2();
   private final ValueSupplier x = SupplierFactory.of(new V5_2());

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
      return (W5_2)this.x.get();
   }
}
