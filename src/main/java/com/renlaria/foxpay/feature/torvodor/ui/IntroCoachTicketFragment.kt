/*
 * Entry screen for coach tickets. initView takes any pending link from AppState and may stack the
 * ticket detail on top. initData wires the back icon and the two buttons, and onClick sends them
 * to back navigation, the in-app web page or MyTicketActivity.
 */
package com.renlaria.foxpay.feature.torvodor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.IntroCoachTicketBinding
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment

/**
 * The coach ticket partner's first screen: buying a ticket opens the partner's pages, and "my
 * tickets" the tickets bought. Opened with a link that names a ticket (AppState.torvodorId, the
 * link the activity was given, as app://torvodor/<invoice id>), it goes straight to that ticket's
 * detail; the partner's own link (app://torvodor) shows the intro.
 */
class IntroCoachTicketFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: IntroCoachTicketBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = IntroCoachTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.title_web_in_app_coach)
        // The link is taken once, so coming back here shows the intro itself.
        AppState.torvodorId?.let { link ->
            AppState.torvodorId = null
            val id = link.substringAfter("app://torvodor/", "")
            if (id.isNotEmpty()) baseActivity?.addFragment(DetailCoachFragment(), bundleOf("KEY_BUNDLE_DATA" to id))
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.toolbar.leftIcon, binding.btnBuyTicket, binding.btnMyTicket)
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed below falls through the when and does nothing.
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            // The web page fragment is added with no arguments.
            R.id.btnBuyTicket -> addFragment(WebInAppFragment(), null)
            R.id.btnMyTicket -> baseActivity?.openActivity(MyTicketActivity::class.java, null, false)
        }
    }
}
