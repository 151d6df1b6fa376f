package autopay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The bill that was just paid, handed to the automatic payment setup so it starts from the same
 * service, customer and provider.
 */
@Parcelize
class AutoPayData(
    var serviceCode: String? = null,
    var userFullName: String? = null,
    var providerName: String? = null,
    var billerName: String? = null
) : Parcelable
