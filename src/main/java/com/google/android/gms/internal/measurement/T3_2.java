package com.google.android.gms.internal.measurement;

import java.util.Map;

final class T3_2 extends U3_2 {
   final int a(Map.Entry entry) {
      androidx.appcompat.app.E_2.a(entry.getKey());
      throw new NoSuchMethodError();
   }

   final W3_2 b(Object message) {
      androidx.appcompat.app.E_2.a(message);
      throw null;
   }

   final void c(O5_2 output, Map.Entry entry) {
      androidx.appcompat.app.E_2.a(entry.getKey());
      throw new NoSuchMethodError();
   }

   final boolean d(J4_2 message) {
      return false;
   }

   final W3_2 e(Object message) {
      androidx.appcompat.app.E_2.a(message);
      throw null;
   }

   final void f(Object message) {
      this.b(message).m();
   }
}
