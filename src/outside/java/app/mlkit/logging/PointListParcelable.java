/*
 * Parcelable pair of an int kind and a list of points, written as field 1 and field 2.
 * PointListCreator reads the same ids back.
 */
package app.mlkit.logging;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import common.CalendarUtils;
import parcels.ParcelableBase;

public final class PointListParcelable extends ParcelableBase {
    public static final Parcelable.Creator<PointListParcelable> CREATOR = new PointListCreator();
    public final int kind;
    public final List points;

    public PointListParcelable(int i, List list) {
        this.kind = i;
        this.points = list;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned by beginHeader must reach finishHeader after both fields are written.
        int header = CalendarUtils.beginHeader(parcel, 20293);
        // Ids 1 and 2 must match the cases PointListCreator switches on, or values would be
        // skipped on read.
        CalendarUtils.writeInt(parcel, 1, this.kind);
        CalendarUtils.writeList(parcel, 2, this.points);
        CalendarUtils.finishHeader(parcel, header);
    }
}
