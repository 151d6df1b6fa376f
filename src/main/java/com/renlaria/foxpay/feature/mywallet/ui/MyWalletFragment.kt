/*
 * Builds the wallet tab and wires it to WalletViewModel and AuthViewModel. initView sets up the
 * menu list, shows the cached user and arms the avatar tap. initData attaches one observer per
 * live result, listens for app-wide AppEvents and starts the first requests. Result handling is
 * handed to WalletObserver, WalletLambda, WalletRefreshTask and CallbackRunnable objects, each
 * built with this fragment and a number.
 */
package com.renlaria.foxpay.feature.mywallet.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.callbacks.PicturePermissionListener
import app.auth.viewmodel.AuthViewModel
import app.dispatch2.CallbackRunnable
import app.fragment.viewmodel.WalletLambda
import app.fragment.viewmodel.WalletObserver
import app.fragment.viewmodel.WalletRefreshTask
import app.menu.dialog.DialogItemAdapter
import app.model4.MenuResponse
import app.model4.UserInfo
import app.ui.binding.MyWalletBinding
import app.util2.AppEvent
import app.util2.AppUtils
import app.util2.PreferenceStore
import app.viewmodel.tpbank.TpBankViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.CropImageActivity
import com.karumi.dexter.Dexter
import ekyc.model2.RegistrationInfo
import event.EventBus
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import wallet.WalletViewModel

/**
 * The my-wallet tab: the user's profile (avatar, name, phone, verified badge), the linked money
 * sources and the profile menu (settings, language, support, sign out, ...), whose entries open
 * their links. Tapping the avatar chooses a picture (1000), crops it (1010) and uploads it as the
 * new avatar. The wallet requests all go through one WalletViewModel, which the result handlers
 * reach under the names they use.
 */
class MyWalletFragment : BaseFragment() {
    lateinit var binding: MyWalletBinding
    /**
     * Every view-model accessor below returns this one lazily created instance, so a value set
     * through one name is seen through all the others.
     */
    val viewModelLazy: Lazy<WalletViewModel> = viewModel()
    val tpBankViewModel: Lazy<TpBankViewModel> = viewModel()
    /**
     * Renames the property's JVM getter so that it does not clash with the explicit
     * getAuthViewModel() function below.
     */
    @get:JvmName("authViewModelInstance")
    val authViewModel: AuthViewModel by viewModel()
    var menuAdapter: DialogItemAdapter? = null
    var inputPinDialog: DlInputPin? = null
    var registrationInfo: RegistrationInfo? = null
    /**
     * Running list behind the linked-sources count; it is cleared on each bank-links answer and
     * grown by showBanks.
     */
    private val linkedSources = ArrayList<Any?>()
    private var eventDisposable: Disposable? = null

    val requestViewModel: WalletViewModel
        get() = viewModelLazy.value
    val servicePartnerViewModel: WalletViewModel
        get() = viewModelLazy.value
    val kycViewModel: WalletViewModel
        get() = viewModelLazy.value
    val preferenceStore: PreferenceStore
        get() = sharedPreferences
    val adapter: DialogItemAdapter?
        get() = menuAdapter
    val dialog: DlInputPin?
        get() = inputPinDialog

    fun userViewModel(): WalletViewModel = viewModelLazy.value

    fun pinViewModel(): WalletViewModel = viewModelLazy.value

    fun getAuthViewModel(): AuthViewModel = authViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MyWalletBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initView() {
        val cachedMenu = ArrayList<MenuResponse>()
        val adapter = DialogItemAdapter(requireBaseActivity(), cachedMenu) { WalletLambda(this, 0).invoke(it) }
        menuAdapter = adapter
        binding.rcvMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.rcvMenu.adapter = adapter
        showProfile(sharedPreferences.getUserInfo())
        binding.imvAvatar.setOnClickListener {
            // Before Android 11 (API 30) the avatar tap also asks for WRITE_EXTERNAL_STORAGE; from
            // 11 on it asks only for CAMERA.
            val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else arrayOf(Manifest.permission.CAMERA)
            Dexter.withContext(requireBaseActivity()).withPermissions(*permissions).withListener(PicturePermissionListener(1, this)).check()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or crop ends here, so nothing is uploaded.
        if (resultCode != Activity.RESULT_OK) return
        // The crop result is posted to the main looper rather than handled inline, so it runs
        // after onActivityResult has returned.
        when (requestCode) {
            // The picked picture's URI goes to the cropper as a string; with no data the extra is
            // null.
            1000 -> startActivityForResult(Intent(requireContext(), CropImageActivity::class.java)
                .putExtra("KEY_BUNDLE_DATA", data?.data?.toString()), 1010)
            // The cropped file's path comes back under KEY_BUNDLE_DATA and is uploaded as the avatar.
            1010 -> Handler(Looper.getMainLooper()).post(CallbackRunnable(2, data, this))
        }
    }

    override fun initData() {
        val wallet = viewModelLazy.value
        // Every observer uses viewLifecycleOwner, so it ends with the view and is attached again
        // for a new view, where each LiveData delivers its latest value once more.
        wallet.contentMenuLiveData.observe(viewLifecycleOwner, WalletObserver(this, 0))
        wallet.uploadLiveData.observe(viewLifecycleOwner, WalletObserver(this, 2))
        wallet.updateUserLiveData.observe(viewLifecycleOwner, WalletObserver(this, 3))
        wallet.profileLiveData.observe(viewLifecycleOwner, WalletObserver(this, 3))
        wallet.contentLiveData.observe(viewLifecycleOwner, WalletObserver(this, 4))
        // Each answer (also the last one, given again to a new view) counts the sources afresh.
        val bankLinks = WalletObserver(this, 5)
        wallet.bankLinksLiveData.observe(viewLifecycleOwner) { linkedSources.clear(); bankLinks.onChanged(it) }
        wallet.accountStatusLiveData.observe(viewLifecycleOwner, WalletObserver(this, 6))
        wallet.pinStatusLiveData.observe(viewLifecycleOwner, WalletObserver(this, 9))
        // The answers to the PIN check before a change (1) and to forgot-PIN (any other kind),
        // both sent through authViewModel from the PIN sheets.
        authViewModel.settingsResult.observe(viewLifecycleOwner, WalletObserver(this, 1))
        authViewModel.pinResult.observe(viewLifecycleOwner, WalletObserver(this, 10))
        // Subscribed once per view, and onDestroyView disposes it, so a recreated view never keeps
        // two listeners.
        eventDisposable = EventBus.listen(AppEvent::class.java).subscribe { WalletLambda(this, 1).invoke(it) }

        // Both refresh tasks run at once on this thread through run(); they are not posted.
        WalletRefreshTask(this, 0).run()
        WalletRefreshTask(this, 2).run()
        wallet.loadBankLinks()
        wallet.loadAccountStatus()
    }

    /** Shows the name, phone and avatar of the profile block; null keeps what is shown. */
    fun showProfile(profile: UserInfo?) {
        profile ?: return
        // A null name or phone shows as empty text; the phone line is filled from userName.
        binding.txtName.text = profile.userFullname.orEmpty()
        binding.txtPhone.text = profile.userName.orEmpty()
        AppUtils.loadAvatar(requireBaseActivity(), binding.imvAvatar, profile.userAvatar)
    }

    /** Adds one kind of linked sources (banks, cards or accounts) to the count shown. */
    fun showBanks(sources: List<*>) {
        // For example, a list of 2 and then a list of 1 show a count of 3. Only a new bank-links
        // answer, which clears the list first, starts the count again from 0.
        linkedSources.addAll(sources)
        binding.txtBanks.text = getString(R.string.txt_linked_sources_count, linkedSources.size)
    }

    override fun onDestroyView() {
        // Disposed here rather than in onDestroy, to match the subscription made for each view in
        // initData.
        eventDisposable?.dispose()
        super.onDestroyView()
    }
}
