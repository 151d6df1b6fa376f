package app.mlkit.logging;

import android.os.Parcel;
import android.os.Parcelable;
import com.bumptech.glide.g_2;

public final class DetectionResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = g_2.H(parcel);
      int fieldOne = 0;
      int fieldTwo = 0;
      float fieldThree = 0.0F;
      float fieldFour = 0.0F;
      float fieldFive = 0.0F;
      float fieldSix = 0.0F;
      float fieldSeven = Float.MAX_VALUE;
      float fieldEight = Float.MAX_VALUE;
      float fieldFourteen = Float.MAX_VALUE;
      float fieldTen = 0.0F;
      float fieldEleven = 0.0F;
      float fieldTwelve = 0.0F;
      float fieldFifteen = -1.0F;
      DetectionPart[] parts = null;
      QrFragmentCompanion[] companions = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch ((char)header) {
            case '\u0001':
               fieldOne = g_2.A(parcel, header);
               break;
            case '\u0002':
               fieldTwo = g_2.A(parcel, header);
               break;
            case '\u0003':
               fieldThree = g_2.y(parcel, header);
               break;
            case '\u0004':
               fieldFour = g_2.y(parcel, header);
               break;
            case '\u0005':
               fieldFive = g_2.y(parcel, header);
               break;
            case '\u0006':
               fieldSix = g_2.y(parcel, header);
               break;
            case '\u0007':
               fieldSeven = g_2.y(parcel, header);
               break;
            case '\b':
               fieldEight = g_2.y(parcel, header);
               break;
            case '\t':
               parts = (DetectionPart[])g_2.l(parcel, header, DetectionPart.CREATOR);
               break;
            case '\n':
               fieldTen = g_2.y(parcel, header);
               break;
            case '\u000b':
               fieldEleven = g_2.y(parcel, header);
               break;
            case '\f':
               fieldTwelve = g_2.y(parcel, header);
               break;
            case '\r':
               companions = (QrFragmentCompanion[])g_2.l(parcel, header, QrFragmentCompanion.CREATOR);
               break;
            case '\u000e':
               fieldFourteen = g_2.y(parcel, header);
               break;
            case '\u000f':
               fieldFifteen = g_2.y(parcel, header);
               break;
            default:
               g_2.E(parcel, header);
         }
      }

      g_2.n(parcel, end);
      return new DetectionResult(fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive, fieldSix, fieldSeven, fieldEight, fieldFourteen, parts, fieldTen, fieldEleven, fieldTwelve, companions, fieldFifteen);
   }

   @Override
   public final Object[] newArray(int size) {
      return new DetectionResult[size];
   }
}
