package app.payment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A bill to look up again: the customer code (contract) at a bill service, with the customer's
 * name and the reminder's id. Handed to the bill search screen under "KEY_BUNDLE_REMIND_DATA",
 * from a reminder link or an automatic payment just set up.
 */
@Parcelize
data class CustomerInfo(
    val contract: String? = null,
    val serviceId: String? = null,
    val name: String? = null,
    val id: String? = null
) : Parcelable
