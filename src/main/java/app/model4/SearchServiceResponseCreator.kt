/*
 * Reconstructs a SearchServiceResponse from a Parcel by reading the three optional lists in the
 * order services, friends, providers.
 */
package app.model4

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.qrscan.MerchantResponse

class SearchServiceResponseCreator : Parcelable.Creator<SearchServiceResponse> {
    override fun createFromParcel(parcel: Parcel) = SearchServiceResponse(
        if (parcel.readInt() == 0) null else ArrayList<MenuResponse>().apply {
            repeat(parcel.readInt()) {
                add(MenuResponse.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<UserInfo>().apply {
            repeat(parcel.readInt()) {
                // parcelableCreator from kotlinx.parcelize looks up the Creator declared on
                // UserInfo, whereas the menu items use MenuResponse.CREATOR directly.
                add(parcelableCreator<UserInfo>().createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else ArrayList<MerchantResponse>().apply {
            repeat(parcel.readInt()) {
                add(parcelableCreator<MerchantResponse>().createFromParcel(parcel))
            }
        }
    )

    override fun newArray(size: Int): Array<SearchServiceResponse?> = arrayOfNulls(size)
}
