package app.transfer

import com.renlaria.foxpay.feature.transfer.ui.ReceiverTransferFragment

/**
 * The receivers' list's link back to its screen: a row's remove and amount taps reach the
 * screen's total, its list and its views through it.
 */
class ReceiverTransferListener(val fragment: ReceiverTransferFragment)
