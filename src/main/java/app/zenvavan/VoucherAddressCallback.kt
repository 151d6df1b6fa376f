/*
 * Passes an address list to the voucher fragment's handleAddressResult; every type value, 0 or
 * other, leads to that same call.
 */
package app.zenvavan

import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment

class VoucherAddressCallback(
    private val type: Int,
    private val fragment: VoucherFragment
) : Function1<List<String?>, Unit> {

    override fun invoke(addressList: List<String?>) {
        when (type) {
            0 -> fragment.handleAddressResult(addressList)
            else -> fragment.handleAddressResult(addressList)
        }
    }
}
