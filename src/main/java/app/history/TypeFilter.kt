package app.history

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * checked is the only mutable field and defaults to false, so a new filter starts unselected.
 */
@Parcelize
data class TypeFilter(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("id_status") val idStatus: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("is_checked") var checked: Boolean = false
): Parcelable
