/*
 * A named callable that reads string values from an s6_2 source.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

final class T6_2 extends n_2 {
   private final s6_2 z;

   T6_2(q5_2 owner, String name, s6_2 source) {
      super(name);
      this.z = source;
   }

   public final s_2 a(W2_2 evaluator, List args) {
      v2_2.g("getValue", 2, args);
      s_2 keyValue = evaluator.b((s_2)args.get(0));
      s_2 defaultValue = evaluator.b((s_2)args.get(1));
      // The key is the string form of the evaluated first argument; a non-null lookup result is
      // returned as a u_2, otherwise the evaluated default is returned unchanged.
      String key = keyValue.zzf();
      String result = this.z.zza(key);
      if (result != null) {
         defaultValue = new u_2(result);
      }

      return defaultValue;
   }
}
