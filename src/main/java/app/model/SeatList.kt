/*
 * Gson-mapped seat count and car type code, with Parcelable code generated by Parcelize from the
 * constructor properties.
 */
package app.model

import app.base.BaseResponse
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class SeatList(
  @SerializedName("seat_count")
  var seatCount: Int? = 0,
  @SerializedName("car_type_code")
  var carTypeValue: Int? = 0
) : BaseResponse()
