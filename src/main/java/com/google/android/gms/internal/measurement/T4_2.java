package com.google.android.gms.internal.measurement;

final class T4_2 implements Q4_2 {
   public final Object zza(Object message) {
      return ((g4_2)message).x();
   }
}
