/*
 * Rebuilds a CreateSsoLinkResponse by reading the one string that its writeToParcel wrote.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable

class CreateSsoLinkResponseCreator : Parcelable.Creator<CreateSsoLinkResponse> {
    override fun newArray(size: Int): Array<CreateSsoLinkResponse?> {
        // Unlike ConfigResponseCreator, this builds the null-filled array itself.
        return arrayOfNulls(size = size)
    }

    override fun createFromParcel(parcel: Parcel): CreateSsoLinkResponse {
        return with(parcel) {
            CreateSsoLinkResponse(
                url = parcel.readString(),
            )
        }
    }
}
