/*
 * Builds a wallet home screen: it starts loads through several Koin view models, fills two service
 * grids, shows a masked or formatted balance, and opens other screens from taps. Each LiveData
 * result goes to a HomeObserver or HomeNewResultHandler picked by an integer index, so those
 * classes hold most of the reaction logic. Because binding is lateinit, createContentView must run
 * before initView, initData, onClick, onResume or toggleBalanceVisibility touch it. initView also
 * posts delayed HomeNewTask jobs and opens two EventBus subscriptions, which onDestroy disposes.
 * The balance lives in shared preferences and is redrawn from bus events, in onResume and on the
 * eye toggle, always grouped in thousands with dots.
 */
package com.renlaria.foxpay.feature.home.ui

import app.home.service.HomeServiceGridAdapter
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.denzcoskun.imageslider.constants.AnimationTypes
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlPopupLuckyMoney
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.karumi.dexter.Dexter
import io.reactivex.internal.disposables.DisposableHelper
import event.EventBus
import app.home.BannerClickListener
import app.home.DraggableTouchListener
import app.home.ActionListener
import app.home.HomeNewResultHandler
import app.home.HomeNewTask
import app.home.HomeObserver
import app.home.ServiceMenuTarget
import app.ui.binding.HomeNewBinding
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import homedata.HomeViewModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.home.ProfileViewModel
import app.model4.BalanceResponse
import app.model4.HomeResponse
import app.model4.LinkedResponse
import app.model4.MenuResponse
import app.model4.ServiceItem
import app.model4.UserInfo
import app.base.AnalyticsTracker
import payment.viewmodel.PaymentViewModel
import io.reactivex.disposables.Disposable
import ekyc.model2.RegistrationInfo
import app.viewmodel.ServiceViewModel
import startup.ActivityChecker
import app.ticket.TicketViewModel
import app.viewmodel.tpbank.TpBankViewModel
import app.util.ViewUtils
import app.util2.AppEvent
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import wallet.WalletViewModel

/**
 * Serves as the click listener for every view registered in initData and as the back handler of
 * its host.
 */
class HomeNew : BaseFragment(), View.OnClickListener, BackPressHandler {
    var pendingRequest: RegistrationInfo? = null
    /**
     * Starts false, so the first eye tap reveals the balance; toggleBalanceVisibility reads it to
     * choose between the stored amount and a masked text.
     */
    var balanceVisible = false
    lateinit var binding: HomeNewBinding
    /**
     * Only read in this class: onResume compares its wallet balance with the stored one, and the
     * notify tap reads its notification.
     */
    var session: HomeResponse? = null
    /**
     * The view models come from Koin on first use, which the lifecycle callbacks here make on the
     * main thread.
     */
    val homeViewModel: HomeViewModel by viewModel()
    val walletViewModel: WalletViewModel by viewModel()
    val settingViewModel: TicketViewModel by viewModel()
    val profileViewModel: ProfileViewModel by viewModel()
    /**
     * setupBannerSlider hands this list to the image slider, so it needs its slides before that
     * call.
     */
    val bannerUrls = ArrayList<SlideModel>()
    var serviceList = ArrayList<ServiceItem>()
    val notificationViewModel: PaymentViewModel by viewModel()
    var retryCount = 0
    val screenOrder = "profile,wallet,notify,setting"
    val notifyScreen = "notify"
    /**
     * When true, initView keeps the lucky-money container but hides its image and close button.
     */
    var luckyMoneyShown = false
    val bannerViewModel: TpBankViewModel by viewModel()
    val popupWalletViewModel: WalletViewModel by viewModel()
    var authState: LinkedResponse? = null
    val suggestViewModel: ServiceViewModel by viewModel()
    /**
     * While false, a back press finishes the host activity.
     */
    var isVisibleToUser = false

    val suggestList = ArrayList<MenuResponse>()

    /**
     * Both adapters are nullable because initView creates them; they start with empty lists.
     */
    var serviceAdapter: HomeServiceGridAdapter? = null
    var suggestAdapter: HomeServiceGridAdapter? = null

    /**
     * Holds the subscription that receives balance events; onDestroy disposes it.
     */
    var disposable3: Disposable? = null
    private var appEventDisposable: Disposable? = null

    companion object {
        // Writes the value into every constraint set of the parent MotionLayout so transitions keep it.
        @JvmStatic
        fun setConstraintVisibility(view: View, visibility: Int) {
            // The cast throws if the parent is not a MotionLayout, so only pass direct children of
            // one.
            val motionLayout = view.parent as MotionLayout
            for (id in motionLayout.constraintSetIds) {
                // An id with no stored set is skipped instead of failing.
                val constraintSet = motionLayout.getConstraintSet(id) ?: continue
                constraintSet.setVisibility(view.id, visibility)
                // Each set is applied after its own change, so the layout ends up in the state of
                // the last id in the list.
                constraintSet.applyTo(motionLayout)
            }
        }
    }

    override fun initView() {
        // These global flags mark the home screen as built and in the foreground; onResume clears
        // backgroundFlag again.
        AppState.homeInitialized = true
        AppState.backgroundFlag = false
        AppUtils.loadAvatar(requireBaseActivity(), binding.imvAvatar, sharedPreferences.getUserInfo()?.userAvatar)
        binding.vlBalanceHome.setMoneyTextUpdating(getString(R.string.txt_updating))

        popupWalletViewModel.loadPopup(requireBaseActivity())
        val accountResponse = profileViewModel.accountLiveData
        val kycRepository = profileViewModel.repository
        // The tracker is told before the KYC document status request; its result lands in
        // accountLiveData, which initData sends to HomeNewResultHandler(this, 1).
        AnalyticsTracker.onRequestStart()
        kycRepository.execute(kycRepository.api.getKycDocumentStatus(), accountResponse)

        // Jobs run on the main looper by delay: indexes 1, 2, 3 and 4 at 150, 250 and 350 ms, then
        // 0 and 7 at 1000 ms, then 5 at 5000 ms. Jobs with the same delay run in the order they
        // were posted, so 3 runs before 4 and 0 before 7.
        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 0), 1000L)
        ActivityChecker.check(requireBaseActivity())
        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 1), 150L)
        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 2), 250L)
        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 3), 350L)
        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 4), 350L)
        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 5), 5000L)

        // The shimmer placeholder starts here; this class never stops it.
        binding.shimmerViewContainer.startShimmer()

        val servicesResponse = homeViewModel.services
        val homeRepository = homeViewModel.repository
        // The MQTT config result is posted into homeViewModel.services, which initData sends to
        // HomeObserver(this, 14).
        homeRepository.execute(homeRepository.api.getConfigMqtt(), servicesResponse)
        homeViewModel.loadHome(null)

        // The suggestion list result arrives in typeListResponse and is handled by
        // HomeObserver(this, 2).
        suggestViewModel.fetchByType("all", true)
        // The two grids differ by their ServiceMenuTarget index, 0 for suggestions and 1 for
        // services, and only the suggestion grid gets a screen-type string.
        suggestAdapter =
            HomeServiceGridAdapter(
                requireBaseActivity(),
                ArrayList<MenuResponse>(),
                ServiceMenuTarget(this, 0),
                "TYPE_SCREEN_SUGGEST"
            )
        binding.rcvSuggest.apply {
            // Both grids use four columns.
            layoutManager = GridLayoutManager(requireBaseActivity(), 4)
            this.adapter = suggestAdapter
            setHasFixedSize(true)
        }
        serviceAdapter =
            HomeServiceGridAdapter(
                requireBaseActivity(),
                ArrayList(),
                ServiceMenuTarget(this, 1)
            )

        binding.rcvService.apply {
            layoutManager = GridLayoutManager(requireBaseActivity(), 4)
            this.adapter = serviceAdapter
        }

        Handler(Looper.getMainLooper()).postDelayed(HomeNewTask(this, 7), 1000L)

        // Writes a KYC status from the cached user, if there is one, before any fresh profile data
        // arrives.
        sharedPreferences.getUserInfo()?.let {
            saveKycStatus(it)
        }

        // The pending screen is cleared before the activity starts, so it opens at most once per
        // value set.
        if (AppState.pendingScreen?.isNotEmpty() == true) {
            AppState.pendingScreen = null
            var i = Intent(activity, ManageAccountActivity::class.java)
            startActivity(i)
        }

        // The AppEvent subscription is kept apart; disposable3 holds the balance subscription.
        appEventDisposable = EventBus.listen(AppEvent::class.java)
            .subscribe { HomeNewResultHandler(this, 2).invoke(it) }

        // The bus is read for every type, and anything other than a BalanceResponse is ignored.
        disposable3 = EventBus.listen(Any::class.java)
            .subscribe { event ->
                // A balance published by another screen is stored and shown here.
                if (event is BalanceResponse) {
                    val balance = event.getBalance()
                    if (balance != null) {
                        sharedPreferences.saveBalance(balance)
                        // For example 1234567 formats as 1,234,567 and becomes 1.234.567. The
                        // grouping symbol comes from the default locale, so the comma swap only
                        // changes text where that symbol is a comma.
                        val moneyText = DecimalFormat("#,###").format(balance).replace(",", ".")
                        // post runs the text change on the view's UI thread, whatever thread the
                        // bus delivers on.
                        binding.vlBalanceHome.post { binding.vlBalanceHome.setMoneyText(moneyText) }
                    }
                }
            }

        // Any stored LanteTix data makes both icons visible here; onResume then also requires the
        // stored phone to match the user name.
        val eventData = sharedPreferences.getLanteTix()
        if (eventData != null) {
            setConstraintVisibility(binding.ivLanteTix, 1)
            setConstraintVisibility(binding.ivLanteTixEnd, 1)
        } else {
            setConstraintVisibility(binding.ivLanteTix, -1)
            setConstraintVisibility(binding.ivLanteTixEnd, -1)
        }
        // The flag decides whether the draggable lucky-money button exists at all; luckyMoneyShown
        // only changes what is inside it.
        val isLunarNewYear = sharedPreferences.getBoolean("KEY_IS_LUCKY_MONEY")
        if (isLunarNewYear) {
            setConstraintVisibility(binding.cstLuckyMoney, 1)
            if (!luckyMoneyShown) {
                ViewUtils.visible(binding.imvLuckyMoney)
                ViewUtils.visible(binding.llLuckyMoneyClose)
            } else {
                ViewUtils.gone(binding.llLuckyMoneyClose)
                ViewUtils.gone(binding.imvLuckyMoney)
            }
            binding.cstLuckyMoney.setOnTouchListener(DraggableTouchListener())
            // The popup shows at most once per day: the stored date text is compared with today's
            // date in dd-MM-yyyy form, and a missing value counts as not yet shown.
            val isCheckDate = sharedPreferences.getTrimmedString("KEY_TIME_POPUP_LUCKY_MONEY")
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val formattedDate = dateFormat.format(Date())
            if (isCheckDate.isNullOrEmpty() || isCheckDate != formattedDate) {
                val isShowGuide = sharedPreferences.getBoolean("KEY_SHOW_GUIDE_HOME")
                // The date is saved before the visibility check, so a day also counts as used when
                // the fragment is not visible and no popup appears.
                if (isShowGuide) {
                    sharedPreferences.saveString("KEY_TIME_POPUP_LUCKY_MONEY", formattedDate)
                    if (isVisible) DlPopupLuckyMoney(ActionListener(this, 1))
                        .show(childFragmentManager, "LUCKY_MONEY")
                }
            }
        }
        // With the lucky-draw flag off, the shake-the-tree button is set to -1 in every constraint
        // set and gets no drag listener.
        val isSpringRecharge = sharedPreferences.getBoolean("KEY_IS_LUCKY_DRAW")
        if (isSpringRecharge) {
            setConstraintVisibility(binding.cstShakeTheTree, 1)
            binding.cstShakeTheTree.setOnTouchListener(DraggableTouchListener())
        } else {
            setConstraintVisibility(binding.cstShakeTheTree, -1)
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(requireBaseActivity())
                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    }

                    // Without the permission the notifications still arrive in the list.
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        // Continuing the request shows the system dialog without a custom
                        // rationale screen.
                        token?.continuePermissionRequest()
                    }
                })
                .check()
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, group: ViewGroup?): View {
        // The view is not attached here; the returned root is attached by whoever calls this
        // method.
        binding = HomeNewBinding.inflate(layoutInflater, group, false)
        return binding.root
    }

    fun setupBannerSlider() {

        // Initialize ImageSlider with bannerUrls list
        binding.imvSlide.setImageList(bannerUrls, ScaleTypes.FIT)

        // Set animation
        binding.imvSlide.setSlideAnimation(AnimationTypes.DEPTH_SLIDE)

        // Banner taps go to BannerClickListener, which gets this fragment.
        binding.imvSlide.setItemClickListener(BannerClickListener(this))
    }

    fun saveKycStatus(userInfo: UserInfo) {
        // Uses the home status first, then the general status, and 1 when both are null.
        val status = userInfo.userStatusHome ?: userInfo.userStatus ?: 1
        sharedPreferences.saveInt(status, "KEY_STATUS_KYC")
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so the back press counts as handled even when the activity stays
        // open.
        if (!isVisibleToUser) baseActivity?.finish()
        return true
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for one second.
        if (!(v != null && !v.isClickable)) {
            // A clickable view is turned off and turned back on 1000 ms later by a message posted
            // to the view itself.
            v?.isClickable = false
            v?.let { view -> view.postDelayed({ view.isClickable = true }, 1000L) }
        }
        when (v?.id) {
            R.id.txtCashIn -> baseActivity?.navigateByCode(1, null, false)
            R.id.txtCashOut -> baseActivity?.navigateByCode(2, null, false)
            R.id.txtTransfer -> baseActivity?.navigateByCode(3, null, false)

            // Search and all-services both open HomeActivity and differ only in the
            // KEY_BUNDLE_SCREEN value.
            R.id.imvSearch, R.id.imvSearchEnd -> {
                var bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SEARCH_SERVICE")
                }
                baseActivity?.openActivity(HomeActivity::class.java, bundle, false)
            }

            R.id.imvNotify, R.id.imvNotifyEnd -> {
                // Both the start and end notification dots are hidden, as the layout has both icon
                // variants.
                ViewUtils.gone(binding.imvHasNotification)
                ViewUtils.gone(binding.imvHasNotificationEnd)
                val bundle = Bundle().apply {
                    putParcelable("KEY_BUNDLE_DATA", session?.notification)
                }
                baseActivity?.openActivity(NotificationActivity::class.java, null, false)
            }

            R.id.imvEyeBalance -> {
                // Revealing also asks loadDetail for a fresh balance, while the toggle shows the
                // stored one right away; hiding makes no request.
                balanceVisible = !balanceVisible
                if (balanceVisible) {
                    homeViewModel.loadDetail()
                }
                toggleBalanceVisibility()
            }

            R.id.cstLuckyMoney -> {
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY")
                }
                // requireBaseActivity throws when the fragment is detached, unlike the safe calls
                // in the other branches.
                requireBaseActivity().navigateByCode(12, bundle, false)
            }

            R.id.ivLanteTix, R.id.ivLanteTixEnd -> {
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SOFT_OTP")
                }
                baseActivity?.openActivity(LanteTixActivity::class.java, bundle, false)
            }

            R.id.vlAction -> {
                // Only an explicit false goes to verification; a null authState or kyc opens
                // account management.
                if (authState?.kyc == false) {
                    requireBaseActivity().openActivity(AuthentAccountActivity::class.java, null, false)
                } else {
                    requireBaseActivity().openActivity(ManageAccountActivity::class.java, null, false)
                }
            }

            R.id.llManager -> {
                requireBaseActivity().openActivity(ManageAccountActivity::class.java, null, false)
            }

            R.id.txtAllService, R.id.imvAllService -> {
                var bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ALL_SERVICE")
                }
                baseActivity?.openActivity(HomeActivity::class.java, bundle, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The balance subscription is disposed only if still live; the AppEvent one is disposed
        // directly.
        if (disposable3?.isDisposed() == false) {
            disposable3?.dispose()
        }
        appEventDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppState.backgroundFlag = false
        // Each return to the screen reloads the account status.
        homeViewModel.loadAccountStatus(null)
        val balance = sharedPreferences.getBalance()
        val currentSession = session
        // When the stored balance differs from the session wallet balance, it is shown and
        // published again; this fragment's own balance subscriber then saves and draws it once
        // more.
        if (currentSession != null && currentSession.wallet?.balance != balance) {
            val moneyText = balance.toString()
            val moneyFormat = DecimalFormat("#,###")
            binding.vlBalanceHome.setMoneyText(
                if (moneyText.isNotEmpty()) {
                    // For a stored balance of 50000 the text 50000 has no dots to strip, parses to
                    // 50000.0 and is shown as 50.000.
                    moneyFormat.format(moneyText.replace("\\.".toRegex(), "").toDouble()).replace(",", ".")
                } else {
                    moneyText
                }
            )
            EventBus.publish(BalanceResponse(balance))
        } else if (balance > 0L) {
            val moneyText = balance.toString()
            val moneyFormat = DecimalFormat("#,###")
            binding.vlBalanceHome.setMoneyText(
                if (moneyText.isNotEmpty()) {
                    moneyFormat.format(moneyText.replace("\\.".toRegex(), "").toDouble()).replace(",", ".")
                } else {
                    moneyText
                }
            )
        }

        val lanteTix = sharedPreferences.getLanteTix()
        val userName = sharedPreferences.getUserInfo()?.userName
        // Both icons show only when the stored LanteTix phone equals the logged-in user name.
        if (lanteTix != null && lanteTix.phone == userName) {
            setConstraintVisibility(binding.ivLanteTix, 1)
            setConstraintVisibility(binding.ivLanteTixEnd, 1)
        } else {
            setConstraintVisibility(binding.ivLanteTix, -1)
            setConstraintVisibility(binding.ivLanteTixEnd, -1)
        }
    }

    fun toggleBalanceVisibility() {
        // The eye icon is kept visible in every constraint set before its image changes.
        setConstraintVisibility(binding.imvEyeBalance, 1)

        if (balanceVisible) {
            binding.imvEyeBalance.setImageResource(R.drawable.ic_eye_hide_password)

            val money = sharedPreferences.getBalance()
            val moneyFormat = DecimalFormat("#,###")

            var moneyFormatted = money.toString()

            if (moneyFormatted.isNotEmpty()) moneyFormatted =
                moneyFormat.format(moneyFormatted.replace("\\.".toRegex(), "").toDouble()).replace(",", ".")

            binding.vlBalanceHome.setMoneyText(moneyFormatted)
        } else {
            binding.imvEyeBalance.setImageResource(R.drawable.ic_eye_show_password)
            // The masked text goes through the updating setter instead of setMoneyText.
            binding.vlBalanceHome.setMoneyTextUpdating("********")
        }
    }

    override fun initData() {
        // Every view here sends taps to onClick, so each one gets the one-second disable.
        ViewUtils.setOnClickListeners(
            this,
            binding.imvSearch,
            binding.imvSearchEnd,
            binding.imvNotify,
            binding.imvNotifyEnd,
            binding.cstLuckyMoney,
            binding.llLuckyMoneyClose,
            binding.cstShakeTheTree,
            binding.imvEyeBalance,
            binding.ivLanteTix,
            binding.ivLanteTixEnd,
            binding.txtCashIn,
            binding.txtCashOut,
            binding.txtTransfer,
            binding.vlAction,
            binding.llManager,
            binding.imvSlide,
            binding.txtAllService,
            binding.imvAllService
        )

        // Each observer is a HomeObserver with its own index, tied to this fragment's lifecycle.
        homeViewModel.searchLiveData.observe(this, HomeObserver(this, 0))
        homeViewModel.homeLiveData.observe(this, HomeObserver(this, 8))
        profileViewModel.profileLiveData.observe(this, HomeObserver(this, 9))
        walletViewModel.walletLiveData.observe(this, HomeObserver(this, 10))
        homeViewModel.detailLiveData.observe(this, HomeObserver(this, 11))
        homeViewModel.openCode.observe(this, HomeObserver(this, 12))
        homeViewModel.checkLiveData.observe(this, HomeObserver(this, 13))
        homeViewModel.services.observe(this, HomeObserver(this, 14))
        // Account and KYC-cancel results go to HomeNewResultHandler with indexes 1 and 0.
        profileViewModel.accountLiveData.observe(this, { HomeNewResultHandler(this, 1).invoke(it) })
        // The bill found for a pending partner payment (TransactionInfo) opens its result; the
        // checked scanned code (ScanQrResponse) opens the soft-OTP or QR payment screen.
        notificationViewModel.createPaymentResponse.observe(this, HomeObserver(this, 16))
        settingViewModel.ticketsResult.observe(this, HomeObserver(this, 15))
        bannerViewModel.submitResponse.observe(this, HomeObserver(this, 1))
        profileViewModel.cancelKycLiveData.observe(this, { HomeNewResultHandler(this, 0).invoke(it) })
        // This observer is tied to the activity lifecycle, so it keeps receiving suggestion lists
        // as long as the activity lives, even after this fragment's lifecycle has ended.
        suggestViewModel.typeListResponse.observe(requireBaseActivity(), HomeObserver(this, 2))
        homeViewModel.announceLiveData.observe(this, HomeObserver(this, 3))
        profileViewModel.userDataKycResponse.observe(this, HomeObserver(this, 4))
        walletViewModel.walletJson.observe(this, HomeObserver(this, 5))
        profileViewModel.kycInfoLiveData.observe(this, HomeObserver(this, 6))
        walletViewModel.messagesLiveData.observe(this, HomeObserver(this, 7))
    }
}
