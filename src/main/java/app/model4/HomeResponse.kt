/*
 * Holds the home screen payload that Gson fills from the JSON keys in each annotation, and
 * flattens it into an Android Parcel so it can pass between components. writeToParcel emits the
 * nine fields in declaration order, each led by an int presence flag, and HomeResponseCreator
 * reads them back in that same order to rebuild the object. Nested objects and list elements are
 * written inline through their own writeToParcel, with no class name before them, so the reader
 * must know each type in advance. equals, hashCode and toString cover all nine fields, private
 * ones included.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import api.response.SettingHomeResponse
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class HomeResponse(
    @SerializedName("payment_services")
    private val paymentServices: List<MerCategory>? = null,
    @SerializedName("notify")
    val notification: NotifyHome? = null,
    @SerializedName("profile")
    val profile: UserInfo? = null,
    @SerializedName("wallet")
    val wallet: WalletResponse? = null,
    @SerializedName("setting")
    private val setting: SettingHomeResponse? = null,
    @SerializedName("slides")
    private val slides: List<ServiceItem>? = null,
    @SerializedName("menu")
    val menu: ArrayList<MenuResponse>? = null,
    @SerializedName("services")
    private val services: ArrayList<MenuResponse>? = null,
    @SerializedName("activity")
    private val activity: ArrayList<HomeActivityModel>? = null,
) : BaseResponse() {
    /**
     * A null field takes a single int 0 and nothing else, while a present one takes 1 followed by
     * its body. For example, an empty paymentServices list writes 1 then 0 and no elements, and
     * the reader turns that back into an empty list, not null, so the two cases stay distinct.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (paymentServices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader can presize the list and stop after
            // exactly that many items.
            parcel.writeInt(paymentServices.size)
            paymentServices.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (notification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because the nested object writes itself inline, its layout becomes part of this one,
            // and any change to it shifts every field written after it.
            notification.writeToParcel(parcel, flags)
        }
        if (profile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profile.writeToParcel(parcel, flags)
        }
        if (wallet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wallet.writeToParcel(parcel, flags)
        }
        if (setting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            setting.writeToParcel(parcel, flags)
        }
        if (slides == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slides.size)
            slides.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (menu == null) {
            parcel.writeInt(0)
        } else {
            // The flag, size, elements layout must stay the same for every list, because the creator
            // reads all lists alike.
            parcel.writeInt(1)
            parcel.writeInt(menu.size)
            val iterator = menu.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as MenuResponse).writeToParcel(parcel, flags)
            }
        }
        if (services == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(services.size)
            val iterator = services.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as MenuResponse).writeToParcel(parcel, flags)
            }
        }
        if (activity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activity.size)
            val iterator = activity.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as HomeActivityModel).writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Equal only when all nine fields match. Lists compare element by element through the
     * elements' own equals, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeResponse) return false

        if (paymentServices != other.paymentServices) return false
        if (notification != other.notification) return false
        if (profile != other.profile) return false
        if (wallet != other.wallet) return false
        if (setting != other.setting) return false
        if (slides != other.slides) return false
        if (menu != other.menu) return false
        if (services != other.services) return false
        if (activity != other.activity) return false

        return true
    }

    /**
     * Folds the nine field hashes together by multiplying by 31, with a null field adding 0, and
     * uses the same fields as equals so equal objects hash alike. If only notification is set,
     * with hash h, the result is h times 31 to the seventh power, wrapped to Int.
     */
    override fun hashCode(): Int {
        var result = paymentServices?.hashCode() ?: 0
        result = 31 * result + (notification?.hashCode() ?: 0)
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (wallet?.hashCode() ?: 0)
        result = 31 * result + (setting?.hashCode() ?: 0)
        result = 31 * result + (slides?.hashCode() ?: 0)
        result = 31 * result + (menu?.hashCode() ?: 0)
        result = 31 * result + (services?.hashCode() ?: 0)
        result = 31 * result + (activity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The labels for profile, wallet, setting and menu are profileHome, walletResponse,
        // settingResponse and menuFooter, so log output does not match the property names.
        return "HomeResponse(paymentServices=$paymentServices, notification=$notification, profileHome=$profile, walletResponse=$wallet, settingResponse=$setting, slides=$slides, menuFooter=$menu, services=$services, activity=$activity)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeResponse> = HomeResponseCreator()
    }
}
