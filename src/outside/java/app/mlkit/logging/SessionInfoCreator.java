/*
 * Rebuilds a SessionInfo from a parcel by reading tagged fields until the end offset taken from
 * the block header, then passes the values found to the constructor. Any field that is not present
 * keeps its zero default.
 */
package app.mlkit.logging;

import android.os.Parcel;
import android.os.Parcelable;
import com.bumptech.glide.g_2;

public final class SessionInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // This is the end position of the object's block, and the loop below stops when it is
      // reached.
      int end = g_2.H(parcel);
      int fieldTwo = 0;
      long fieldFive = 0L;
      int fieldThree = 0;
      int fieldFour = 0;
      int fieldSix = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header as the field id; ids 2 to 6 are read,
         // and any other id is passed to E.
         char fieldId = (char)header;
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  if (fieldId != 5) {
                     if (fieldId != 6) {
                        g_2.E(parcel, header);
                     } else {
                        fieldSix = g_2.A(parcel, header);
                     }
                  } else {
                     // Field 5 is the only long, so it is read with B instead of A.
                     fieldFive = g_2.B(parcel, header);
                  }
               } else {
                  fieldFour = g_2.A(parcel, header);
               }
            } else {
               fieldThree = g_2.A(parcel, header);
            }
         } else {
            fieldTwo = g_2.A(parcel, header);
         }
      }

      g_2.n(parcel, end);
      // The arguments follow field ids 2, 3, 4, 5 and 6; for example, a parcel holding only field
      // 3 with value 7 gives SessionInfo(0, 7, 0, 0L, 0).
      return new SessionInfo(fieldTwo, fieldThree, fieldFour, fieldFive, fieldSix);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SessionInfo[size];
   }
}
