/*
 * Returns an empty message of the given message's type, built partially from a fresh builder.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.GeneratedMessageLite;


final class T4_2 implements Q4_2 {
   public final Object zza(Object message) {
      return ((GeneratedMessageLite) message).newBuilderForType().buildPartial();
   }
}
