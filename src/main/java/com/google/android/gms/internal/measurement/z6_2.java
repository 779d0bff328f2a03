/*
 * Reads one boolean measurement flag, registered with true under the measurement namespace,
 * through an S2_2 built once at class load.
 */
package com.google.android.gms.internal.measurement;

public final class z6_2 implements w6_2 {
  private static final S2_2 a;

  static {
    a = new b3_2(T2_2.a("com.google.android.gms.measurement")).f().e()
        .d("measurement.fix_engagement_on_reset_analytics_data", true);
  }

  @Override
  public final boolean zza() {
    return (Boolean)a.f();
  }
}
