package app.history

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as b_2

/**
 * isChecked is the only mutable field and defaults to false, so a new filter starts unselected.
 */
@Parcelize
data class TypeFilter(
    @b_2("id") val id: Int? = null,
    @b_2("id_status") val idStatus: String? = null,
    @b_2("name") val name: String? = null,
    @b_2("is_checked") var isChecked: Boolean = false
): Parcelable
