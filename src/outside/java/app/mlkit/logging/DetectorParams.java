/*
 * Parcelable holder of six detector settings, written as tagged fields 2 through 7 inside one
 * header block; CREATOR holds the DetectorParamsCreator used to read them back.
 */
package app.mlkit.logging;

import android.os.Parcel;
import android.os.Parcelable;
import calendar.CalendarUtils;
import parcel.ParcelableModel;

public final class DetectorParams extends ParcelableModel {
   public static final Parcelable.Creator<DetectorParams> CREATOR = new DetectorParamsCreator();
   public int landmarkType;
   public boolean accurateMode;
   public boolean trackingEnabled;
   public int classificationType;
   public float scale;
   public int performanceLevel;

   /**
    * Leaves every field at its Java default: 0 for the ints, false for the booleans and 0.0 for
    * scale.
    */
   public DetectorParams() {
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The position returned here must go to finishHeader after the last field, so every field
      // write has to sit between these two calls.
      int headerPosition = CalendarUtils.beginHeader(parcel, 20293);
      // Field numbers follow the constructor's argument order, not the declaration order:
      // performanceLevel is declared last but written as field 2, and scale is field 7.
      CalendarUtils.writeInt(parcel, 2, this.performanceLevel);
      CalendarUtils.writeInt(parcel, 3, this.landmarkType);
      CalendarUtils.writeInt(parcel, 4, this.classificationType);
      CalendarUtils.writeBoolean(parcel, 5, this.trackingEnabled);
      CalendarUtils.writeBoolean(parcel, 6, this.accurateMode);
      CalendarUtils.writeFloat(parcel, 7, this.scale);
      CalendarUtils.finishHeader(parcel, headerPosition);
   }

   /**
    * Each argument is stored in its field as given; there are no range checks, so any int or float
    * value is accepted.
    */
   public DetectorParams(int performanceLevel, int landmarkType, int classificationType, boolean trackingEnabled, boolean accurateMode, float scale) {
      this.performanceLevel = performanceLevel;
      this.landmarkType = landmarkType;
      this.classificationType = classificationType;
      this.trackingEnabled = trackingEnabled;
      this.accurateMode = accurateMode;
      this.scale = scale;
   }
}
