/*
 * Runs the screen that links the wallet to a partner app, using the request held in
 * AppState.cytaliaRequest. When the view is set up, it sends the link request with that request's
 * token, ticks vlInfo and vlDetail, shows the policy text with two tappable spans, spins an image
 * and starts a 60-second countdown driven by a main-thread Handler. Confirming opens a PIN dialog
 * that sends the PIN with the same token. The three view-model streams all feed
 * SenDoResultObserver, told apart by index. Leaving through the toolbar builds a deep link back to
 * the partner and clears the stored request.
 */
package com.renlaria.foxpay.feature.cytalia.ui

import app.util4.StringUtils

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.auth.viewmodel.AuthViewModel
import app.cytalia.handlers.LinkedPartnerFragmentOwner
import app.cytalia.handlers.LinkedPartnerViewModelLazy
import app.cytalia.handlers.SenDoFragmentOwner
import app.cytalia.handlers.SenDoPolicySpan
import app.cytalia.handlers.SenDoResultObserver
import app.cytalia.handlers.SenDoViewModelLazy
import app.partner.PartnerLinkedResponse
import app.ui.binding.SenDoBinding
import app.util2.AppState
import app.util2.BackPressHandler

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.base.BaseFragment

import app.util.ColorUtils

import extensions.addOnClickListener

import passwordinput.DlInputPasswordListener
import app.dialog.ActionHolder
import app.auth.request.RequestParams
import app.partner.PartnerRequest
import app.base.AnalyticsTracker
import viewmodel.BankLinkViewModel

class SenDoFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    var  pinDialog: DlInputPin? = null

    /**
     * Both view models are created lazily without synchronisation, so they must first be read on
     * the main thread, as the lifecycle callbacks here do.
     */
    private val viewModel: BankLinkViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SenDoViewModelLazy(this, null, SenDoFragmentOwner(this), null, null)
    )
    private val mainViewModel: AuthViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        LinkedPartnerViewModelLazy(this, null, LinkedPartnerFragmentOwner(this), null, null)
    )

    /**
     * Seconds left: set to 60 in initView and lowered by one on each run of countDownTask.
     */
    var countDown = 60
    private var isCountingDown = false

    lateinit var binding: SenDoBinding

    var token : String ? = null
    var message : String ? = null
    private var pendingLink: String = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run lowers countDown, shows it and posts itself again a second later. From 60 the label
     * reads 59 after one second and 0 after sixty, when no further post is made and isCountingDown
     * is cleared.
     */
    private val countDownTask: Runnable = Runnable {
        if (countDown > 0) {
            countDown--
            binding.tvCountDown.text = "${countDown}"
            handler.postDelayed(countDownTask, 1000)
        } else {
            isCountingDown = false

        }
    }
    private val result = PartnerLinkedResponse()

    /**
     * The view is inflated without attaching to container; binding is set here and must exist
     * before initData or initView touch it.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.ui_link_sendo, container, false)
        binding = SenDoBinding.bind(view)
        return binding.root
    }


    override fun initData() {
        addOnClickListener(binding.btnConfirm, binding.toolbar.leftIcon)

        // One observer class serves all three streams, and the index 0, 1 or 2 tells it which
        // result arrived; using the fragment as owner ties delivery to its lifecycle.
        viewModel.supportData.observe(this, SenDoResultObserver(0, this))
        viewModel.sourceData.observe(this, SenDoResultObserver(1, this))
        mainViewModel.forgotPinResult.observe(this, SenDoResultObserver(2, this))
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_link_foxpay)
        // A missing request yields an empty token, which is still sent.
        val token = AppState.cytaliaRequest?.tokenVerify.orEmpty()

        viewModel.sendRequestLink(token)

        val mSpannableString = SpannableString(getString(R.string.msg_policy_partner))
        val model1 = SenDoPolicySpan(0, this)
        val model2 = SenDoPolicySpan(1, this)
        // Spans use fixed character offsets into msg_policy_partner, so the string and these
        // numbers must change together; setSpan throws if an end passes the string's length.
        mSpannableString.setSpan(model1, 51, 81, 0)
        mSpannableString.setSpan(model2, 84, 103, 0)

        isFlagEnabled
        binding.vlInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tick_on, 0, 0, 0)
        binding.vlDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tick_on, 0, 0, 0)

        binding.tvCountDown.setTextColor(resources.getColor(R.color.bg_19D6FF))

        mSpannableString.setSpan(ForegroundColorSpan( ColorUtils.getColor(requireBaseActivity(), R.color.bg_015A80)), 51, 80, 0)
        mSpannableString.setSpan(ForegroundColorSpan( ColorUtils.getColor(requireBaseActivity(), R.color.bg_015A80)), 84, 116, 0)
        binding.vlPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.vlPolicy.setText(mSpannableString, TextView.BufferType.SPANNABLE)

        // Rotates from 360 to 0 degrees; one run plus 60 repeats at 1500 ms gives about 91.5
        // seconds of spinning.
        val animator = ObjectAnimator.ofFloat(binding.imgCircle, "rotation", 360f, 0f)
        animator.repeatCount = 60
        animator.duration = 1500
        animator.start()

        binding.btnConfirm.text = getString(R.string.btn_confirm)
        setButtonEnabled(true,  binding.btnConfirm)

        countDown = 60
        binding.tvCountDown.text = "${countDown}"

        isCountingDown = false
        // Starts the tick chain directly while isCountingDown stays false, so a later
        // startCountDown call still passes its guard and restarts the chain.
        handler.postDelayed(countDownTask, 1000)


    }
    companion object{
        private const val DEFAULT_CODE = 0
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnConfirm -> {
                // The PIN confirms the link with the partner's token; "forgot PIN" starts the
                // forgot-PIN flow, whose answer opens the OTP entry.
                pinDialog = DlInputPin(requireBaseActivity(), false, DlInputPasswordListener { pin ->
                    viewModel.run {
                        AnalyticsTracker.onRequestStart()
                        val request = PartnerRequest(tokenVerify = AppState.cytaliaRequest?.tokenVerify, password = pin)
                        // The answer lands in sourceData, which initData routes to observer index
                        // 1.
                        repository.execute(repository.api.confirmPartnerLink(request), sourceData)
                    }
                }, ActionHolder {
                    // Its result reaches forgotPinResult, observed as index 2.
                    mainViewModel.forgotPin(RequestParams())
                }, false)
                pinDialog?.let {
                    it.show(childFragmentManager, "TAG_PASS")
                }

            }
            R.id.imvToolbarLeft ->{
                // Back from the toolbar reports resultCode -100 with error user_back_button, an
                // empty signature and token, and responseTime 0.
                val result = -100
                val message =  getString(R.string.msg_user_not_linked)
                val error = "user_back_button"
                val signature = ""
                val token = ""
                returnToPartner(result,message,error,signature,token,0L)

            }
        }
    }
    /** Shows the seconds left to accept the link, counting down from countDown. */
    fun startCountDown() {
        if (isCountingDown) return
        isCountingDown = true
        binding.tvCountDown.text = "$countDown"
        // Removing pending ticks first keeps a single chain running, so the count never drops
        // twice a second.
        handler.removeCallbacks(countDownTask)
        handler.postDelayed(countDownTask, 1000)
    }

    fun returnToPartner(result: Int,message:String,errorCode: String,signature :String,callbackToken:String,responseTime:Long) {
        // Values are joined into the query as they are, so for the toolbar case the string holds
        // resultCode=-100 and responseTime=0.
        val params = "orderType=foxpay_wallet&resultCode=$result&message=$message&errorCode=$errorCode&signature=$signature&callbackToken=$callbackToken&responseTime=$responseTime"
        getBaseActivity()?.let {
            // Fall back to the default partner scheme when no return scheme was supplied
            val returnGateway = AppState.cytaliaRequest?.returnUrl.orEmpty().ifEmpty { "partner-pay-app" }
            val returnUrl = StringUtils.buildUrl(returnGateway, "://mlinkedwallet?", params)
            val whiteScreenIntent = Intent(Intent.ACTION_VIEW)
            whiteScreenIntent.data = Uri.parse(returnUrl)

            try {
                it.startActivity(whiteScreenIntent)
                // The activity closes only when the partner app could be started; otherwise it
                // stays open and shows app_not_found.
                it.finish()
            } catch (e: ActivityNotFoundException) {
                it.showSnackBar(it.getString(R.string.app_not_found), null)
            }
        }
        // Cleared even when no activity is attached or the launch failed, so a later call finds no
        // request and falls back to partner-pay-app.
        AppState.cytaliaRequest = null
    }


    override fun onBackPressed(): Boolean {
        // Back presses pass the response object created with the fragment to openLinkedApp rather
        // than going through returnToPartner; returning true reports the press as handled.
        getBaseActivity()?.openLinkedApp(result)
        return true
    }
}
