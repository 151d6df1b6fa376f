/*
 * Describes the history filter options, two optional lists of TypeFilter under status and type, as
 * a parcelable BaseResponse. Reading is delegated to a separate HistoryFilterCreator exposed as
 * CREATOR, so this write layout and that reader must stay in step.
 */
package app.history

import android.os.Parcel
import java.util.ArrayList
import com.google.gson.annotations.SerializedName
import app.base.BaseResponse
import android.os.Parcelable

data class HistoryFilter(
    @SerializedName("status")
    val status: ArrayList<TypeFilter>? = null,
    @SerializedName("type")
    val type: ArrayList<TypeFilter>? = null
) : BaseResponse(), Parcelable {
    /**
     * Writes a presence flag, then size and elements for each list; HistoryFilterCreator reads
     * this layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and a size of 0, so the two stay
        // distinct after reading.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status.size)
            for (item in status) {
                out.writeParcelable(item, flags)
            }
        }
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type.size)
            for (item in type) {
                out.writeParcelable(item, flags)
            }
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field, which the Android framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryFilter> = HistoryFilterCreator()
    }
}
