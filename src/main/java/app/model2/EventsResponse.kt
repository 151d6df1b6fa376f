/*
 * Describes an event's name, id, suggested content and default content as mapped from JSON, and
 * carries them across an Android Parcel. The constructor reads the fields in the order
 * writeToParcel writes them.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventsResponse(
    @SerializedName("is_on_content")
    val isOnContent: Boolean? = null,
    @SerializedName("event_name")
    val eventName: String? = null,
    @SerializedName("id_event")
    val idEvent: Int? = null,
    @SerializedName("suggest_content")
    val suggestContent: String? = null,
    @SerializedName("default_content")
    val defaultContent: String? = null
) : Parcelable {
    /**
     * A nullable Boolean arrives as a flag and then 1 or 0. A flag of 0 means null, and no second
     * int follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    // Each nullable value is written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isOnContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOnContent) 1 else 0)
        }
        // Strings take no flag because writeString encodes null by itself.
        parcel.writeString(eventName)
        if (idEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idEvent)
        }
        parcel.writeString(suggestContent)
        parcel.writeString(defaultContent)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventsResponse> {
        override fun createFromParcel(parcel: Parcel): EventsResponse {
            return EventsResponse(parcel)
        }

        override fun newArray(size: Int): Array<EventsResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Lists all five constructor properties in declaration order.
     */
    override fun toString(): String {
        return "EventsResponse(isOnContent=${isOnContent}, eventName=${eventName}, idEvent=${idEvent}, suggestContent=${suggestContent}, defaultContent=${defaultContent})"
    }
}
