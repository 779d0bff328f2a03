package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.ParcelReader;

public final class U0_2 implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectEnd(parcel);
      long firstLong = 0L;
      long secondLong = 0L;
      String firstString = null;
      String secondString = null;
      String thirdString = null;
      Bundle bundle = null;
      String fourthString = null;
      boolean flag = false;

      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         switch (ParcelReader.getFieldId(header)) {
         case 1:
            firstLong = ParcelReader.readLong(parcel, header);
            break;
         case 2:
            secondLong = ParcelReader.readLong(parcel, header);
            break;
         case 3:
            flag = ParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            firstString = ParcelReader.readString(parcel, header);
            break;
         case 5:
            secondString = ParcelReader.readString(parcel, header);
            break;
         case 6:
            thirdString = ParcelReader.readString(parcel, header);
            break;
         case 7:
            bundle = ParcelReader.readBundle(parcel, header);
            break;
         case 8:
            fourthString = ParcelReader.readString(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new R0_2(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle, fourthString);
   }

   public final Object[] newArray(int size) {
      return new R0_2[size];
   }
}
