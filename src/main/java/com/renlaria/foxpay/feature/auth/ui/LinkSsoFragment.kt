/*
 * Hosts the SSO page and the follow-up link step. initView configures the web view and loads the
 * URL from the arguments. The SsoWebViewClient and four LinkSsoObserver instances receive the
 * fragment; the observers use kinds 0 to 3 for ssoResult, settingsLiveData, ssoLoginResult and
 * ssoLinkResult. The link step switches between the form and a loading view: askPassword hides the
 * form, and only cancelling the dialog brings it back.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.callbacks.LinkSsoObserver
import app.auth.callbacks.SsoWebViewClient
import app.auth.request.LoginRequest
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.dialog.PasswordInputDialog
import app.ui.binding.LinkSsoBinding
import app.util2.BackPressHandler
import api.response.ConfirmOtpResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import callback.DialogCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import passwordinput.DlInputPasswordListener

/**
 * Sign-in through the single sign-on page. The page runs in a web view; its redirect carries the
 * code that SsoWebViewClient exchanges for a session. An SSO account not linked to a wallet yet
 * gets the link form: the wallet password links it (with a new password when the server asks for
 * one). Results are handled by LinkSsoObserver.
 */
class LinkSsoFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: LinkSsoBinding
    val authViewModel: AuthViewModel by viewModel()
    /**
     * Kept as the Lazy itself; the view model is created on the first read of value in initData.
     */
    val bankAuthViewModelLazy = viewModel<BankAuthViewModel>()
    /**
     * This class only reads it, through confirmResponse and getPhone, and never assigns it.
     */
    var confirmOtpResponse: ConfirmOtpResponse? = null
    /**
     * Set from the dialog when the user confirms; null before that.
     */
    var password: String? = null
    var passwordDialog: PasswordInputDialog? = null

    /** The SSO answer read by the password dialog's callback. */
    val confirmResponse: ConfirmOtpResponse?
        get() = confirmOtpResponse

    fun authViewModel(): AuthViewModel = authViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LinkSsoBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_login_sso)
        // Script and DOM storage are turned on before any page loads, since loadUrl comes last.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = SsoWebViewClient(this)
        // With no URL argument nothing is loaded.
        arguments?.getString(KEY_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun initData() {
        binding.toolbar.leftIcon.setOnClickListener(this)
        binding.btnLink.setOnClickListener(this)
        authViewModel.ssoResult.observe(this, LinkSsoObserver(this, 0))
        // First read of the Lazy, which creates the BankAuthViewModel.
        bankAuthViewModelLazy.value.settingsLiveData.observe(this, LinkSsoObserver(this, 1))
        authViewModel.ssoLoginResult.observe(this, LinkSsoObserver(this, 2))
        authViewModel.ssoLinkResult.observe(this, LinkSsoObserver(this, 3))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> onBackPressed()
            R.id.btnLink -> askPassword()
        }
    }

    /** Shows the form that links the SSO account to the wallet of the same phone. */
    fun showLinkForm() {
        binding.loadingView.visibility = View.GONE
        binding.linkForm.visibility = View.VISIBLE
        // A null phone is formatted as an empty string.
        binding.vlLinkMessage.text = getString(R.string.msg_link_sso_account_phone, getPhone().orEmpty())
    }

    /** The wallet password is asked in a dialog; its confirm button sends the link request. */
    private fun askPassword() {
        // The loading view replaces the form while the dialog is up and while the request runs.
        binding.linkForm.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
        // The listener runs on confirm and reads the dialog through the field, which is assigned
        // before show, so it is not null then.
        passwordDialog = PasswordInputDialog(requireBaseActivity(), DlInputPasswordListener {
            val pwd = passwordDialog?.getPassword()
            password = pwd
            // A server asking for a new password links through loginSso, else through loginLink.
            if (confirmResponse?.requireNewPassword == true) {
                authViewModel.loginSso(LoginRequest(password = pwd))
            } else {
                authViewModel.loginLink(LoginRequest(password = pwd))
            }
            // dismiss does not fire the cancel listener, so the loading view stays until a result
            // arrives; only cancelling restores the form.
            passwordDialog?.dismiss()
        }, "TYPE_SCREEN_LINK_SSO")
        passwordDialog?.setOnCancelListener { showLinkForm() }
        passwordDialog?.show()
    }

    fun getPhone(): String? = confirmOtpResponse?.phone

    fun showError(message: String) {
        baseActivity?.showSnackBar(message, null)
    }

    fun showActionDialog(message: String, textButton: String, listener: DialogCallback) {
        baseActivity?.showNotifyDialog(message, textButton, listener)
    }

    override fun onBackPressed(): Boolean {
        // Back first walks the web view's page history and leaves the screen only when there is
        // none; the press is always reported as handled.
        if (binding.webView.canGoBack()) binding.webView.goBack()
        else popBackOrFinish()
        return true
    }

    companion object {
        const val KEY_URL = "KEY_BUNDLE_URL"

        /**
         * A null url is stored as it is, and initView then loads nothing.
         */
        fun newInstance(url: String?): LinkSsoFragment {
            val fragment = LinkSsoFragment()
            fragment.arguments = Bundle().apply { putString(KEY_URL, url) }
            return fragment
        }
    }
}
