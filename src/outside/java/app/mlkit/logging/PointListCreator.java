/*
 * Rebuilds a PointListParcelable by scanning the parcel's numbered fields up to the end position
 * given by g_2.H. Id 1 supplies the int, id 2 a PointF list, and any other id is skipped.
 */
package app.mlkit.logging;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.g_2;

import java.util.ArrayList;

public final class PointListCreator implements Parcelable.Creator<PointListParcelable> {
    @Override // android.os.Parcelable.Creator
    public final PointListParcelable createFromParcel(Parcel parcel) {
        int end = g_2.H(parcel);
        // These defaults stand if a field is absent: kind 0 and a null list.
        int i = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            char c = (char) header;
            if (c == 1) {
                i = g_2.A(parcel, header);
            } else if (c != 2) {
                // Unknown field ids are skipped through g_2.E rather than failing, so fields added
                // later by a writer do not break reading.
                g_2.E(parcel, header);
            } else {
                arrayList = g_2.m(parcel, header, PointF.CREATOR);
            }
        }
        // g_2.n receives the end position after the loop, as its last check.
        g_2.n(parcel, end);
        return new PointListParcelable(i, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final PointListParcelable[] newArray(int i) {
        // The array's slots are all null until filled by the caller.
        return new PointListParcelable[i];
    }
}
