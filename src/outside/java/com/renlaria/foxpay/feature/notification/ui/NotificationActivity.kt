package com.renlaria.foxpay.feature.notification.ui

import android.os.Bundle
import android.support.v4.media.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.e4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.auth.viewmodel.AuthViewModel
import app.bankauth.BankAuthViewModel
import app.biometric.AuthCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import dialog.ActionDialog
import app.model4.NotifyHome
import app.keystore.SecretDecryptor
import app.keystore.SecretEncryptor
import app.kyc.listeners.TabSelectionHandler
import app.auth.request.LoginRequest
import callbacks.NotificationClickListener
import callbacks.NotificationResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.request.RequestViewModel
import app.util2.AppState
import app.friend.TabFragmentAdapter
import app.util.hide
import app.util.show
import views.ViewFinder as ViewLookup

class NotificationActivity : BaseActivity(), AuthCallback {
    private val requestViewModel: RequestViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    private val bankAuthViewModel: BankAuthViewModel by viewModel()
    private var errorDialog: ActionDialog? = null
    private var pagerAdapter: TabFragmentAdapter? = null
    private var screenType: String? = null
    private var phoneNumber: String? = null
    lateinit var deCryptorData: SecretDecryptor
    lateinit var enCryptorData: SecretEncryptor
    private var isPendingLogin = false
    private var isFirstLoad = true

    private lateinit var binding: e4_2

    override fun inflateLayout(): View {
        // Views are bound by hand, checking each one in turn so the first missing view is the one
        // reported.
        val view = layoutInflater.inflate(R.layout.ui_notification_activity, null, false)
        // Tracks the view being looked up so a missing one can be reported by its resource name
        var missingId = R.id.ctrNotification
        val ctrNotification = ViewLookup.findChildViewById(view, R.id.ctrNotification) as ConstraintLayout?
        if (ctrNotification != null) {
            missingId = R.id.shimmerViewContainer
            val shimmerViewContainer = ViewLookup.findChildViewById(view, R.id.shimmerViewContainer) as ShimmerFrameLayout?
            if (shimmerViewContainer != null) {
                missingId = R.id.tabNotification
                val tabNotification = ViewLookup.findChildViewById(view, R.id.tabNotification) as TabLayout?
                if (tabNotification != null) {
                    missingId = R.id.toolbar
                    val toolbarView = ViewLookup.findChildViewById(view, R.id.toolbar)
                    if (toolbarView != null) {
                        val toolbar = e4_2.a(toolbarView)
                        missingId = R.id.view1
                        val view1 = ViewLookup.findChildViewById(view, R.id.view1)
                        if (view1 != null) {
                            missingId = R.id.viewPagerNotification
                            val viewPagerNotification = ViewLookup.findChildViewById(view, R.id.viewPagerNotification) as ViewPager?
                            if (viewPagerNotification != null) {
                                binding = e4_2(
                                    view as ConstraintLayout,
                                    ctrNotification,
                                    shimmerViewContainer,
                                    tabNotification,
                                    toolbar,
                                    view1,
                                    viewPagerNotification
                                )
                                return binding.e()
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // A layout missing any required view fails fast at inflation rather than later on first
        // use.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun hideShimmerLoading() {
        (binding.e as ShimmerFrameLayout).d()
        (binding.e as ShimmerFrameLayout).hide()
        (binding.d as ConstraintLayout).show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        ((binding.g as e4_2).g as AppCompatTextView).text = getString(R.string.txt_notification)
        // The NotifyHome extra is read but its value is not kept.
        if (intent != null) {
            intent.getParcelableExtra<NotifyHome>("KEY_BUNDLE_DATA")
        }
        screenType = intent?.getStringExtra("KEY_BUNDLE_SCREEN")
        phoneNumber = intent?.getStringExtra("KEY_BUNDLE_PHONE")

        ((binding.g as e4_2).e as AppCompatImageView).show()
        ((binding.g as e4_2).e as AppCompatImageView).setImageResource(R.drawable.ic_read_all)

        (binding.h as ViewPager).apply {
            val tabAdapter = TabFragmentAdapter(this@NotificationActivity, supportFragmentManager)
            pagerAdapter = tabAdapter
            // Tab order matters: index 0 is personal and index 1 is all, which the screenType
            // selection below relies on.
            tabAdapter.addFragment(NotificationPersonal(), getString(R.string.tab_personal))
            pagerAdapter?.addFragment(NotificationNews(), getString(R.string.txt_all))
            adapter = pagerAdapter
            // A limit of 2 keeps both tabs alive, so switching tabs does not reload them.
            offscreenPageLimit = 2
        }
        (binding.e as ShimmerFrameLayout).c()

        (binding.f as TabLayout).apply {
            setupWithViewPager(binding.h as ViewPager)
            // Custom tab views must be set after setupWithViewPager, which recreates the tabs.
            for (i in 0 until tabCount) {
                getTabAt(i)?.apply {
                    customView = pagerAdapter?.createTabView(i, binding.f as TabLayout)
                    // The TabLayout's first child is the strip holding the tab views, so the
                    // margin adds 25px to the right of each tab.
                    val tabs = (binding.f as TabLayout).getChildAt(0) as ViewGroup
                    val itemTabView = tabs.getChildAt(i)
                    val lp = itemTabView.layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(0, 0, 25, 0)
                    itemTabView.requestLayout()
                }
            }
            tabRippleColor = null
        }

        // TYPE_SCREEN_NOTI_ALL opens directly on the "all" tab and hides the tab bar, so the user
        // cannot switch tabs.
        if (screenType == "TYPE_SCREEN_NOTI_ALL") {
            (binding.f as TabLayout).getTabAt(1)?.select()
            (binding.f as TabLayout).hide()
        } else {
            (binding.f as TabLayout).getTabAt(0)?.select()
            (binding.f as TabLayout).show()
        }
        // Created here so they exist before performLogin can run.
        deCryptorData = SecretDecryptor()
        enCryptorData = SecretEncryptor()
    }

    override fun initViews() {
        ((binding.g as e4_2).d as AppCompatImageView).setOnClickListener(NotificationClickListener(this, 0))
        ((binding.g as e4_2).e as AppCompatImageView).setOnClickListener(NotificationClickListener(this, 1))
        (binding.f as TabLayout).a(TabSelectionHandler(1, this))

        // The observer index selects which response the shared observer class handles.
        requestViewModel.response.e(this, NotificationResultObserver(this, 0))
        authViewModel.balanceResult.e(this, NotificationResultObserver(this, 1))
        bankAuthViewModel.settingsLiveData.e(this, NotificationResultObserver(this, 2))
    }

    /**
     * Re-logs in with the password stored under KEY_BIO_AUTHEN and the phone number from the
     * intent; a null phone number is passed through as it is.
     */
    override fun performLogin() {
        val perform = {
            val password = deCryptorData.decrypt(this, "KEY_BIO_AUTHEN")
            val request = LoginRequest(phoneNumber, password, "password")
            AppState.action = true
            authViewModel.loginWith(this, request)
        }
        perform()
    }

    /**
     * Only code 7 is handled: it cancels the pending biometric prompt, shows the message and opens
     * the error dialog. Other codes are ignored.
     */
    override fun handleError(code: Int, message: String?) {
        when (code) {
            7 -> {
                biometricHelper?.apply {
                    cancelSignal?.cancel()
                    cancelSignal = null
                    dismissDialog(this@NotificationActivity)
                }
                Toast.makeText(this, message ?: "", Toast.LENGTH_LONG).show()
                errorDialog = ActionDialog(this, b_2(3, this))
                errorDialog?.show()
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
