/*
 * Maps a tapped ticket to the next screen: builds a Bundle with one value under KEY_BUNDLE_DATA
 * and passes it with a new fragment to the list's addFragment.
 */
package coachaction

import android.os.Bundle
import app.adapter2.CardType
import app.adapter2.TypeTicket
import app.ticket.model.MyTicketResponse
import com.renlaria.foxpay.feature.torvodor.ui.CancelTicketFragment
import com.renlaria.foxpay.feature.torvodor.ui.DetailCoachFragment
import com.renlaria.foxpay.feature.torvodor.ui.MyCoachTicket

/**
 * Taps on the list of bought coach tickets: the status label opens the cancel screen for the
 * ticket's booking code, the row opens its details by invoice id.
 */
class CoachTicketListener(val fragment: MyCoachTicket) : CardType {
    override fun prepare(type: TypeTicket, ticket: MyTicketResponse) {
        val bundle = Bundle()
        when (type) {
            TypeTicket.INFO_CANCEL -> {
                // The cancel screen gets the booking code, while the detail screen below gets the
                // invoice id.
                bundle.putString("KEY_BUNDLE_DATA", ticket.bookingCode)
                fragment.addFragment(CancelTicketFragment(), bundle)
            }
            TypeTicket.DETAIL -> {
                bundle.putString("KEY_BUNDLE_DATA", ticket.invoiceId)
                fragment.addFragment(DetailCoachFragment(), bundle)
            }
        }
    }
}
