/*
 * Holds three optional menu lists from the JSON keys profile, footer and services, and flattens
 * them into a Parcel for ContentMenuResponseCreator. Each list uses the same flag, size and items
 * layout, and each item is written by MenuResponse.writeToParcel. The reader must therefore read
 * profile, footer and services in exactly this order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ContentMenuResponse(
    @SerializedName("profile")
    private val profileMenu: ArrayList<MenuResponse>? = null,
    @SerializedName("footer")
    private val menuFooter: ArrayList<MenuResponse>? = null,
    @SerializedName("services")
    private val services: ArrayList<MenuResponse>? = null
) : BaseResponse(), Parcelable {
    fun getProfileMenu(): ArrayList<MenuResponse>? {
        return profileMenu
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // each list: presence flag, then size and items
        if (profileMenu == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size must come before the items so the reader knows how many MenuResponse
            // entries to consume before the next flag.
            out.writeInt(profileMenu.size)
            for (item in profileMenu) {
                item.writeToParcel(out, flags)
            }
        }
        // Example: a profile of two items, a null footer and empty services write 1, 2, item,
        // item, then 0, then 1, 0.
        if (menuFooter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(menuFooter.size)
            for (item in menuFooter) {
                item.writeToParcel(out, flags)
            }
        }
        if (services == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(services.size)
            for (item in services) {
                item.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ContentMenuResponseCreator()
    }
}
