/*
 * Holds a partner link check answer parsed by Gson and passes it between screens as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must list the same thirteen values in
 * the same order. CREATOR is the entry point Android calls, and it hands the parcel to that
 * constructor.
 */
package app.partner

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Response for a partner link check (an empty code means the link may go on); fields map to JSON keys via Gson, so renaming a property is
 * safe but changing a SerializedName key breaks parsing.
 */
data class CheckLinkResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("url_rule")
    val urlRule: String? = null,
    @SerializedName("id_staff")
    val idStaff: String? = null,
    @SerializedName("name")
    val staffName: String? = null,
    @SerializedName("parent_department")
    val unitStaff: String? = null,
    @SerializedName("url_policy")
    val urlPolicy: String? = null,
    @SerializedName("partner_name")
    val partnerName: String? = null,
    @SerializedName("partner_logo")
    val partnerLogo: String? = null,
    @SerializedName("paragraph_2")
    private val paragraph2: String? = null,
    @SerializedName("paragraph_1")
    private val paragraph1: String? = null,
    @SerializedName("content")
    val content: List<String>? = null,
    @SerializedName("countdown_time")
    val countdownTime: Int = 0
) : BaseResponse() {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readInt()
    ) {
    }

    /**
     * Both paragraph fields are written even though they are private, so they survive parcelling;
     * paragraph2 goes before paragraph1, matching the constructor order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The eleven strings go first, in constructor order; writeString accepts null, so keys
        // absent from the JSON come back as null.
        parcel.writeString(code)
        parcel.writeString(phone)
        parcel.writeString(urlRule)
        parcel.writeString(idStaff)
        parcel.writeString(staffName)
        // unitStaff holds the parent_department key and staffName the name key. The parcel follows
        // the Kotlin property order, not the JSON key names.
        parcel.writeString(unitStaff)
        parcel.writeString(urlPolicy)
        parcel.writeString(partnerName)
        parcel.writeString(partnerLogo)
        parcel.writeString(paragraph2)
        parcel.writeString(paragraph1)
        // Paired with createStringArrayList on read; a null list is written as a marker and reads
        // back as null.
        parcel.writeStringList(content)
        // countdownTime is a non-null Int defaulting to 0, so it is written as a bare int with no
        // presence flag and reads back as a number, never null.
        parcel.writeInt(countdownTime)
    }

    /**
     * Named CREATOR so Android finds it when unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<CheckLinkResponse> {
        override fun createFromParcel(parcel: Parcel): CheckLinkResponse {
            // Delegates to the secondary constructor, which consumes the parcel in the written
            // order.
            return CheckLinkResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheckLinkResponse?> {
            // Gives an array of nulls of the requested size for Android to fill.
            return arrayOfNulls(size)
        }
    }
}
