/*
 * Rebuilds an R0_2 from a SafeParcel: it reads field headers up to the object's end, fills locals
 * by field id, then passes them to the R0_2 constructor.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class U0_2 implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Fields missing from the parcel keep these defaults of 0, null or false.
      long firstLong = 0L;
      long secondLong = 0L;
      String firstString = null;
      String secondString = null;
      String thirdString = null;
      Bundle bundle = null;
      String fourthString = null;
      boolean flag = false;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
         case 1:
            firstLong = SafeParcelReader.readLong(parcel, header);
            break;
         case 2:
            secondLong = SafeParcelReader.readLong(parcel, header);
            break;
         case 3:
            flag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            firstString = SafeParcelReader.createString(parcel, header);
            break;
         case 5:
            secondString = SafeParcelReader.createString(parcel, header);
            break;
         case 6:
            thirdString = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            bundle = SafeParcelReader.createBundle(parcel, header);
            break;
         case 8:
            fourthString = SafeParcelReader.createString(parcel, header);
            break;
         default:
            // Unknown ids are skipped, so parcels that carry extra fields still parse.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that the read position ended exactly at the end offset taken from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The argument order differs from the field ids: the field 3 flag comes third, right after
      // the two longs and before the strings from fields 4 to 6.
      return new R0_2(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, fourthString);
   }

   public final Object[] newArray(int size) {
      return new R0_2[size];
   }
}
