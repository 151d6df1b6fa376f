package app.model

import app.base.BaseResponse
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

/**
 * Parcelize generates the parcel code, so no hand-written creator is needed.
 */
@Parcelize
data class SeatList(
  @b_2("seat_count")
  var seatCount: Int? = 0,
  @b_2("car_type_code")
  var carTypeValue: Int? = 0
) : BaseResponse()
