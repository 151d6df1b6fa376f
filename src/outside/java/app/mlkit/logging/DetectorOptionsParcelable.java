/*
 * Immutable holder of four ints, a flag and a float that it writes into a Parcel as numbered
 * fields 1 to 6. Its CREATOR, a DetectorOptionsCreator, is the object that rebuilds instances from
 * a Parcel.
 */
package app.mlkit.logging;

import android.os.Parcel;
import android.os.Parcelable;

import common.CalendarUtils;
import parcels.ParcelableBase;

public final class DetectorOptionsParcelable extends ParcelableBase {
    public static final Parcelable.Creator<DetectorOptionsParcelable> CREATOR = new DetectorOptionsCreator();
    public final boolean enabled;
    public final int first;
    public final int fourth;
    public final int second;
    public final float threshold;
    public final int third;

    /**
     * Arguments map in order to first, second, third, fourth, enabled and threshold.
     */
    public DetectorOptionsParcelable(int i, int i2, int i3, int i4, boolean z, float f) {
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.fourth = i4;
        this.enabled = z;
        this.threshold = f;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a value that must be handed to finishHeader once all fields are
        // written, so the two calls must bracket every write.
        int header = CalendarUtils.beginHeader(parcel, 20293);
        // The ids 1 to 6 identify the fields in the parcel, so changing or reusing one alters what
        // a reader matching on those ids would see.
        CalendarUtils.writeInt(parcel, 1, this.first);
        CalendarUtils.writeInt(parcel, 2, this.second);
        CalendarUtils.writeInt(parcel, 3, this.third);
        CalendarUtils.writeInt(parcel, 4, this.fourth);
        CalendarUtils.writeBoolean(parcel, 5, this.enabled);
        CalendarUtils.writeFloat(parcel, 6, this.threshold);
        CalendarUtils.finishHeader(parcel, header);
    }
}
