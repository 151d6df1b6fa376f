/*
 * Shows the outcome of cancelling a ticket: the screen sends a cancel request for the ticket
 * string it was opened with, then fills a list of refund rules and a policy page from the
 * response. The adapter is created empty in initView, and the cancelResult observer in initData
 * later swaps in its rows, so mAdapter must be assigned before any result arrives. Tapping the
 * dropdown arrow toggles the policy page's visibility and rotates the arrow, tracked by
 * isPolicyExpanded.
 */
package com.renlaria.foxpay.feature.torvodor.ui

import app.adapter2.RefundTicketAdapter
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CancelTicketBinding
import androidx.lifecycle.Observer
import app.ticket.model.TicketCancel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.ticket.TicketViewModel
import views.ViewFinder
import app.util.ViewUtils

class CancelTicketFragment : BaseFragment(), View.OnClickListener {

    /**
     * Koin's viewModel() delegate resolves the TicketViewModel lazily, on first access, scoped to
     * this fragment.
     */
    private val viewModel: TicketViewModel by viewModel()

    private var ticketData: String? = null
    private lateinit var binding: CancelTicketBinding

    /**
     * Starts true, so the first dropdown tap takes the branch that shows wvInfo; after that, each
     * tap flips the flag and the branch.
     */
    private var isPolicyExpanded = true
    private lateinit var animation: RotateAnimation

    private lateinit var mAdapter: RefundTicketAdapter
    private var title = ""

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // A layout without one of the screen's views throws, naming the missing id.
        val binding = CancelTicketBinding.inflate(inflater, parent, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Clicks reach this method only from the three views registered in initData.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The toolbar's left icon is registered for clicks, so it is expected to carry this
            // id.
            R.id.imvToolbarLeft -> popBackOrFinish()
            // The continue button is relabelled "go home" in initView and closes the whole host
            // activity rather than popping the fragment.
            R.id.btnContinue -> baseActivity?.finish()
            R.id.ivDropDown -> {
                if (isPolicyExpanded) {
                    // On the first tap, the arrow's rotation is set to 180 and the page is shown;
                    // the next tap sets the rotation back to 0 and hides it.
                    animation = RotateAnimation(
                        180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    binding.ivDropDown.rotation = 180f
                    ViewUtils.show(binding.wvInfo)
                } else {
                    animation = RotateAnimation(
                        -180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    binding.ivDropDown.rotation = 0f
                    ViewUtils.hide(binding.wvInfo)
                }
                animation.duration = 200
                // fillAfter keeps the animation's final transform on the arrow after the 200 ms
                // run ends.
                animation.fillAfter = true
                binding.ivDropDown.startAnimation(animation)
                isPolicyExpanded = !isPolicyExpanded
            }
        }
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.detail_ticket)
        binding.btnContinue.text = getString(R.string.txt_go_home)
        // If the argument is absent, null is passed on to requestCancel unchanged.
        ticketData = arguments?.getString("KEY_BUNDLE_DATA")
        viewModel.requestCancel(ticketData)
        // An empty list lets the RecyclerView attach immediately; rows are filled only when a
        // successful result arrives.
        mAdapter = RefundTicketAdapter(ArrayList())
        binding.rvRefundPolicy.apply {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = mAdapter
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon,
            binding.btnContinue,
            binding.ivDropDown
        )
        viewModel.cancelResult.observe(this, Observer { value ->
            val result = value as TicketCancel? ?: return@Observer
            // A null or empty errorCode counts as success; any other code shows the message and
            // leaves the list and page as they were.
            if (result.errorCode.isNullOrEmpty()) {
                // A null rule list becomes an empty one, so any rows from an earlier result are
                // cleared.
                mAdapter.lstData = result.refundRules ?: arrayListOf()
                mAdapter.notifyDataSetChanged()
                // With no policy URL, wvInfo keeps whatever it loaded before.
                result.refundPolicyUrl?.let { binding.wvInfo.loadUrl(it) }
            } else {
                baseActivity?.showSnackBar(result.message, result.errorCode)
            }
        })
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
