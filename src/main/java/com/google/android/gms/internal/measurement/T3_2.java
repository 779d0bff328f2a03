/*
 * Map-entry extension hooks for U3_2 that support nothing: d reports false for every message, and
 * each other method ends in an exception, including f, because it goes through b.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.MessageLite;

import java.util.Map;
import java.util.Objects;

final class T3_2 extends U3_2 {
   final int a(Map.Entry entry) {
      Objects.requireNonNull(entry.getKey());
      throw new NoSuchMethodError();
   }

   final W3_2 b(Object message) {
      Objects.requireNonNull(message);
      throw null;
   }

   final void c(O5_2 output, Map.Entry entry) {
      Objects.requireNonNull(entry.getKey());
      throw new NoSuchMethodError();
   }

   final boolean d(MessageLite message) {
      return false;
   }

   final W3_2 e(Object message) {
      Objects.requireNonNull(message);
      throw null;
   }

   final void f(Object message) {
      this.b(message).m();
   }
}
