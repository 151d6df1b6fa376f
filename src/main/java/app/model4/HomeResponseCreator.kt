/*
 * Rebuilds a HomeResponse from a Parcel by reading the nine fields in the order
 * HomeResponse.writeToParcel wrote them. Each field starts with an int flag, where 0 means null.
 * Any other value means the body follows: either one nested object read by its type's creator, or
 * a size followed by that many elements. Every read advances the parcel, so skipping or reordering
 * a step misaligns all later fields.
 */
package app.model4

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import api.response.SettingHomeResponse

class HomeResponseCreator : Parcelable.Creator<HomeResponse> {
    override fun createFromParcel(parcel: Parcel): HomeResponse? {
        val paymentServices: ArrayList<MerCategory>?
        if (parcel.readInt() === 0) {
            paymentServices = null
        } else {
            val paymentServicesSize = parcel.readInt()
            // The size read from the parcel presizes the list. A negative value would make the
            // ArrayList constructor throw IllegalArgumentException.
            paymentServices = ArrayList(paymentServicesSize)
            var index = 0

            // One element is read per pass, so the loop ends after exactly the size read.
            while (true) {
                if (index == paymentServicesSize) {
                    break
                }
                paymentServices.add(MerCategory.CREATOR.createFromParcel(parcel))
                index = index + 1
            }
        }

        // These locals are declared ahead of their reads but are still filled in write order:
        // notification, profile, wallet, setting, then slides.
        var profile: UserInfo?
        var wallet: WalletResponse?
        var slides: List<ServiceItem>?
        val notification: NotifyHome?
        if (parcel.readInt() === 0) {
            notification = null
        } else {
            notification = NotifyHome.CREATOR.createFromParcel(parcel)
        }

        if (parcel.readInt() === 0) {
            profile = null
        } else {
            // UserInfo and HomeActivityModel use the parcelize-generated creator instead of a
            // CREATOR field. Either way, the object is read straight from the stream with no class
            // name before it.
            profile = parcelableCreator<UserInfo>().createFromParcel(parcel)
        }

        if (parcel.readInt() === 0) {
            wallet = null
        } else {
            wallet = WalletResponse.CREATOR.createFromParcel(parcel)
        }

        val setting: SettingHomeResponse?
        if (parcel.readInt() === 0) {
            setting = null
        } else {
            setting = SettingHomeResponse.CREATOR.createFromParcel(parcel)
        }

        if (parcel.readInt() === 0) {
            slides = null
        } else {
            val slidesSize = parcel.readInt()
            slides = ArrayList(slidesSize)

            var slideIndex = 0
            // For a size of 0 the loop body never runs and an empty list is kept. For a size of 3,
            // three ServiceItems are read.
            while (slideIndex != slidesSize) {
                slides.add(ServiceItem.CREATOR.createFromParcel(parcel))
                slideIndex = slideIndex + 1
            }
        }
        val menu: ArrayList<MenuResponse>?
        if (parcel.readInt() === 0) {
            menu = null
        } else {
            val menuSize = parcel.readInt()
            menu = ArrayList(menuSize)

            var menuIndex = 0
            while (menuIndex != menuSize) {
                menu.add(MenuResponse.CREATOR.createFromParcel(parcel))
                menuIndex = menuIndex + 1
            }
        }

        val services: ArrayList<MenuResponse>?
        if (parcel.readInt() === 0) {
            services = null
        } else {
            val servicesSize = parcel.readInt()
            services = ArrayList(servicesSize)

            var serviceIndex = 0
            while (serviceIndex != servicesSize) {
                services.add(MenuResponse.CREATOR.createFromParcel(parcel))
                serviceIndex = serviceIndex + 1
            }
        }

        val activity: ArrayList<HomeActivityModel>?
        if (parcel.readInt() === 0) {
            activity = null
        } else {
            val activitySize = parcel.readInt()
            activity = ArrayList(activitySize)

            var activityIndex = 0
            while (activityIndex != activitySize) {
                activity.add(parcelableCreator<HomeActivityModel>().createFromParcel(parcel))
                activityIndex = activityIndex + 1
            }
        }
        // The arguments follow HomeResponse's parameter order. A new instance is returned on every
        // path, never null.
        return HomeResponse(paymentServices, notification, profile, wallet, setting, slides, menu, services, activity)
    }

    /**
     * Used when unparceling arrays, it returns an array of the requested length filled with nulls.
     */
    override fun newArray(size: Int): Array<HomeResponse?> {
        return arrayOfNulls(size)
    }
}
