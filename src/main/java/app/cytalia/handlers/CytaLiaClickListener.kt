/*
 * Handles clicks on the partner-linking screen, with the type given at construction choosing the
 * action: type 0 reports a user cancellation back through openLinkedApp, and any other type
 * confirms the link on the server, with the result delivered into the view model's linkResult.
 */
package app.cytalia.handlers

import android.view.View
import app.base.AnalyticsTracker
import app.partner.PartnerLinkedResponse
import app.partner.PartnerRequest
import app.util2.AppState
import com.renlaria.foxpay.feature.cytalia.ui.CytaLiaFragment

class CytaLiaClickListener(
    private val type: Int,
    private val fragment: CytaLiaFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> fragment.baseActivity?.openLinkedApp(PartnerLinkedResponse().apply {
                errorCode = "token_link_user_cancel"
            })
            else -> {
                // With no stored request or no tokenVerify, the click does nothing, so no
                // analytics start is logged.
                AppState.cytaliaRequest?.tokenVerify?.let { token ->
                    fragment.viewModel.run {
                        AnalyticsTracker.onRequestStart()
                        val request = PartnerRequest(tokenVerify = token)
                        repository.execute(repository.api.confirmPartnerLink(request), linkResult)
                    }
                }
            }
        }
    }
}
