/*
 * Runs the first step of an account-verification screen, which has three panels: one shows the
 * verification record loaded through KycViewModel, an empty one starts registration, and a form
 * holds email, residence, profession and position. initView wires the clicks and the debounced
 * text streams, then either asks the view model for the record or, when restarting, shows the
 * empty panel. initData observes four view-model results and turns each into a call to
 * bindKycData, an error dialog, a LOGOUT event or a screen change on the hosting
 * AuthentAccountActivity. bindKycData picks the visible panels from the record's status and fills
 * them, and bindInfoFields stores the loaded form values in savedInfo. Each debounced edit
 * rebuilds editedInfo and compares it with savedInfo to enable or disable the save button, and a
 * successful update merges the non-empty edits back into savedInfo.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiProfileAuthentStep1Binding
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity as KycActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity.Companion.SCREEN_1
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity.Companion.SCREEN_4
import com.google.android.material.tabs.TabLayout
import app.util.textChanges
import app.image.ImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.dialog.AddInfoListener
import app.bank.KycResponse
import app.bank.UserRequest
import app.item.ItemAddInfo
import app.util2.AppEvent
import com.renlaria.foxpay.common.dialog.BsAddInfoFragment
import event.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils
import ekyc.KycViewModel

/**
 * When isRestartKyc is true, bindKycData shows only the empty panel, whatever record it is given,
 * and initView skips fetching the record.
 */
class Step1AuthentFragment(val isRestartKyc: Boolean = false) : BaseFragment(), AddInfoListener {

    /**
     * Provided through Koin's viewModel delegate; its four result streams are observed in
     * initData, and initView and the click handlers trigger the requests.
     */
    val viewModel: KycViewModel by viewModel()
    /**
     * Set in createContentView; every view access in the class goes through it, so it must be
     * assigned before initView or any observer touches views.
     */
    lateinit var binding: UiProfileAuthentStep1Binding
    /**
     * Read from the fragment arguments in initView; only the value "TYPE_ACTION_SHOW_ADDITIONAL"
     * changes behaviour, in bindKycData.
     */
    var action: String? = null

    companion object {
        /**
         * Tab position that shows the record panel; selecting any other tab opens the edit form.
         */
        const val DEFAULT_INDEX = 0

        /** Pause in typing after which an edited field is compared with the saved record. */
        const val DEBOUNCE_TIMEOUT = 500L

        /** The server's code for a session token it no longer knows. */
        const val TOKEN_NOT_FOUND_CODE = 401

        /**
         * Shows a field in bold when its content differs from the saved record and in normal
         * weight otherwise; checkDataChange and bindInfoFields are the callers.
         */
        fun setTextBold(editText: AppCompatEditText, isMark: Boolean) {
            if (isMark) editText.setTypeface(null, Typeface.BOLD)
            else {
                editText.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Kept so that onDestroy can dispose the email and residence watchers.
     */
    lateinit var mEmailDisposable: Disposable
    lateinit var mAddressDisposable: Disposable
    /**
     * Sent with every tracking call, and set as typeArgument on the activity whenever this screen
     * moves to SCREEN_1.
     */
    val typeCode = 1
    /**
     * successCode, waitingCode, pendingCode and failCode are matched against KycResponse.status;
     * the 200 here is a status value, separate from the response-code checks written as a literal
     * 200.
     */
    val successCode = 200
    val waitingCode = 3
    val pendingCode = 2
    val failCode = 4

    /**
     * Snapshot of the form values from the last loaded record or the last successful update, which
     * checkDataChange compares edits against; it stays null until bindInfoFields runs.
     */
    var savedInfo: UserRequest? = null
    /**
     * Rebuilt from the current form text by collectEditedInfo; it is both the request body for
     * updateInfo and the source merged into savedInfo after success.
     */
    var editedInfo: UserRequest? = null
    /**
     * Filled from profileJobPositionList in bindInfoFields and offered by the position bottom
     * sheet.
     */
    var documentTypes: List<ItemAddInfo>? = null
    /**
     * Filled from profileCareerList in bindInfoFields and offered by the profession bottom sheet.
     */
    var addressOptions: List<ItemAddInfo>? = null

    /**
     * Wires every listener, subscribes the four debounced text streams, and starts loading the
     * record unless this is a restart.
     */
    override fun initView() {
        action = arguments?.getString("KEY_BUNDLE_ACTION")
        binding.toolbar.tvTitle.text = getString(R.string.title_authen_account)
        binding.toolbar.ivBack.setOnClickListener {
            // Tracks the exit before finishing the activity.
            KycTracking.trackAuthentAccount(activity, "Exit", typeCode)
            activity?.finish()
        }
        ImageLoader.loadImage(R.drawable.img_kyc_empty, binding.llKycEmpty.ivInfo)
        // Only selection matters: position 0 shows the record panel through
        // setLoadingState(false), and any other position shows the edit form. Reselecting a tab
        // does nothing.
        binding.tabProfile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                KycTracking.trackAuthentAccount(activity, KycTracking.InfomationAuth, typeCode)
                if (tab?.position == DEFAULT_INDEX) {
                    setLoadingState(false)
                } else {
                    setLoadingState(true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        binding.toolbar.ivMore.setImageResource(R.drawable.ic_more)
        // A restart goes straight to the empty panel; otherwise the record arrives later through
        // kycInfoResult.
        if (isRestartKyc) {
            bindKycData(true, null)
        } else {
            viewModel.getKycInfo()
        }
        // Sends the stored access token to viewModel.check; the answer is handled by the
        // checkStatusResult observer.
        binding.llKycData.btnResendAuthent.setOnClickListener {
            KycTracking.trackAuthentAccount(activity, "Resend", typeCode)
            viewModel.check(sharedPreferences.getAccessToken())
        }
        // Moves the activity to SCREEN_1 to redo the capture, the same route as the empty panel's
        // start button.
        binding.llKycData.btUpdate.setOnClickListener {
            KycTracking.trackAuthentAccount(activity, KycTracking.Continue, typeCode)
            (requireActivity() as KycActivity).setCurrentScreen(SCREEN_1)
            (requireActivity() as KycActivity).typeArgument = typeCode
        }
        // Builds a fresh popup on each tap. Only the redo item acts, but the listener returns true
        // for any item, so every click is consumed.
        binding.toolbar.ivMore.setOnClickListener {
            val popupMenu = PopupMenu(requireActivity(), binding.toolbar.ivMore)
            popupMenu.menuInflater.inflate(R.menu.menu_more_kyc, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.miRedo) {
                    KycTracking.trackAuthentAccount(activity, KycTracking.Again, typeCode)
                    (requireActivity() as KycActivity).resetKyc()
                }
                return@setOnMenuItemClickListener true
            }
            popupMenu.show()
        }
        binding.llAddInfo.etProfession.setOnClickListener {
            // A null list becomes empty, so the sheet opens with nothing to pick when no record was
            // loaded.
            val bottomSheet = BsAddInfoFragment(requireContext(), addressOptions ?: listOf(), false, this)
            bottomSheet.show(parentFragmentManager, bottomSheet.tag)
            KycTracking.trackAuthentAccount(activity, "Profession", typeCode)
        }
        // The keyboard is hidden before the position sheet opens; the profession sheet does not do
        // this.
        binding.llAddInfo.etPosition.setOnClickListener {
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
            val bottomSheet = BsAddInfoFragment(requireContext(), documentTypes ?: listOf(), true, this)
            bottomSheet.show(parentFragmentManager, bottomSheet.tag)
            KycTracking.trackAuthentAccount(activity, "Position", typeCode)
        }
        // collectEditedInfo has to run first so that updateInfo receives the current trimmed field
        // values, and the same editedInfo is what updateInfoResult merges into savedInfo.
        binding.llAddInfo.btAddInfo.setOnClickListener {
            KycTracking.trackAuthentAccount(activity, KycTracking.Save, typeCode)
            collectEditedInfo()
            viewModel.updateInfo(editedInfo)
        }
        // Registration from the empty panel also sets typeArgument and moves to SCREEN_1.
        binding.llKycEmpty.btStart.setOnClickListener {
            KycTracking.trackAuthentAccount(activity, "Register", typeCode)
            (requireActivity() as KycActivity).setCurrentScreen(SCREEN_1)
            (requireActivity() as KycActivity).typeArgument = typeCode
        }
        // debounce lets a value through only after 500 ms without further typing, so a burst of
        // keystrokes leads to one comparison. observeOn(mainThread) is needed because
        // checkDataChange changes views.
        mEmailDisposable =
            binding.llAddInfo.etEmail.textChanges().debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    ::filterEmailChange
                )
        mAddressDisposable =
            binding.llAddInfo.etCurrentResidence.textChanges().debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    ::filterAddressChange
                )
        // Profession and position, which onCompleted fills from the bottom sheets, are watched the
        // same way and run the same comparison.
        binding.llAddInfo.etProfession.textChanges().debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                checkDataChange()
            }
        binding.llAddInfo.etPosition.textChanges().debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                checkDataChange()
            }
    }

    /**
     * Inflates the layout without attaching it to the container, and stores the binding used by
     * every other method.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiProfileAuthentStep1Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Disposes the two stored watcher subscriptions, checking isDisposed first.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!mEmailDisposable.isDisposed) mEmailDisposable.dispose()
        if (!mAddressDisposable.isDisposed) mAddressDisposable.dispose()
    }

    /**
     * true shows only the edit form, hiding the empty and record panels. false hides the form and
     * shows the record panel but leaves the empty panel's visibility unchanged.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            ViewUtils.show(binding.llAddInfo.root)
            ViewUtils.hide(binding.llKycEmpty.root)
            ViewUtils.hide(binding.llKycData.root)
        } else {
            ViewUtils.hide(binding.llAddInfo.root)
            ViewUtils.show(binding.llKycData.root)
        }
    }

    /**
     * isError, or a restart, leads to showEmptyState, and the action argument is then ignored.
     * Otherwise the record's status chooses the branch, and afterwards the action can switch to
     * the form tab.
     */
    fun bindKycData(isError: Boolean, kycResponse: KycResponse?) {
        if (isError || isRestartKyc) {
            showEmptyState()
        } else {
            // Reached only with a non-null record, so the smart-cast kycResponse below needs no
            // null check.
            if (kycResponse?.status == pendingCode || kycResponse?.status == failCode) {
                ViewUtils.hide(binding.llKycEmpty.root)
                ViewUtils.show(binding.llKycData.root)
                ViewUtils.show(binding.llAddInfo.root)
                ViewUtils.show(binding.tabProfile)
                ViewUtils.show(binding.vBottomTab)
                // A status equal to pendingCode takes this branch: it gets the fail text and icon,
                // the reason list and the update button. A status equal to failCode shows the
                // empty panel in place of the record panel.
                if (kycResponse.status != failCode) {
                    ViewUtils.hide(binding.llKycData.imvKycAvatar)
                    ViewUtils.show(binding.llKycData.llReason)
                    ViewUtils.show(binding.llKycData.btUpdate)
                    binding.llKycData.vlKycStatus.text = getString(R.string.txt_kyc_fail)
                    binding.llKycData.imvKycStatusWaiting.setImageResource(R.drawable.ic_kyc_fail)
                    // Each message is followed by a newline; for example, msgs ["a","b"] give
                    // "a\nb\n". A null or empty list leaves the reason blank.
                    var reason = ""
                    if (kycResponse.msgs?.isNotEmpty() == true) {
                        for (msg in kycResponse.msgs!!) {
                            reason += msg + "\n"
                        }
                    }
                    binding.llKycData.tvReason.text = reason
                } else {
                    ViewUtils.show(binding.llKycEmpty.root)
                    ViewUtils.hide(binding.llKycData.root)
                }
                bindInfoFields(kycResponse)
            } else {
                // Covers every other status and also a null record. With a null record, the panels
                // are shown but no field is filled.
                ViewUtils.hide(binding.llKycEmpty.root)
                ViewUtils.show(binding.llKycData.root)
                ViewUtils.show(binding.llAddInfo.root)
                ViewUtils.show(binding.tabProfile)
                ViewUtils.show(binding.vBottomTab)
                if (kycResponse != null) {
                    // Statuses other than waitingCode and successCode leave the status text and
                    // icon as they were.
                    when (kycResponse.status) {
                        waitingCode -> {
                            binding.llKycData.vlKycStatus.text = getString(R.string.txt_kyc_waiting)
                            binding.llKycData.imvKycStatusWaiting.setImageResource(R.drawable.ic_kyc_wait)
                            val createdAt = kycResponse.createdAt
                            if (createdAt != null) {
                                // Resending is offered once a day has passed since the request
                                val now = System.currentTimeMillis() / 1000
                                // createdAt is compared in seconds, because the current time is
                                // divided by 1000. For example, a request made 90000 seconds ago
                                // passes 86400 and shows the resend button. With a null createdAt,
                                // the button keeps its current visibility.
                                if (now - createdAt.toLong() > 86400) {
                                    ViewUtils.show(binding.llKycData.btnResendAuthent)
                                } else {
                                    ViewUtils.hide(binding.llKycData.btnResendAuthent)
                                }
                            }
                        }
                        successCode -> {
                            ViewUtils.show(binding.toolbar.ivMore)
                            binding.llKycData.vlKycStatus.text = getString(R.string.txt_kyc_success)
                            binding.toolbar.ivMore.setImageResource(R.drawable.ic_more)
                            binding.llKycData.imvKycStatusWaiting.setImageResource(R.drawable.ic_check_acc)
                        }
                    }
                    binding.llKycData.edtFullName.setText(kycResponse.fullLegalName)
                    binding.llKycData.edtDateOfBirth.setText(kycResponse.birthday)
                    // A null gender hides the row. A gender of 1 shows the male string, and every
                    // other non-null value shows the female one.
                    if (kycResponse.gender == null) {
                        ViewUtils.hide(binding.llKycData.llGender)
                    } else {
                        ViewUtils.show(binding.llKycData.llGender)
                        when (kycResponse.gender) {
                            1 -> {
                                binding.llKycData.edtGender.setText(getString(R.string.txt_male))
                            }
                            else -> {
                                binding.llKycData.edtGender.setText(getString(R.string.txt_female))
                            }
                        }
                    }
                    // The expiry row's visibility depends on nationalExpireDate alone, even when
                    // the passport fields below are filled.
                    if (kycResponse.nationalExpireDate.isNullOrEmpty()) {
                        ViewUtils.hide(binding.llKycData.llOutOfDate)
                    } else {
                        ViewUtils.show(binding.llKycData.llOutOfDate)
                    }
                    binding.llKycData.edtIdentityCode.setText(kycResponse.nationalIdNumber)
                    // A docType of 3 fills the passport number, issue place, issue date, expiry,
                    // birthplace and nationality, and swaps the identity-place row for the
                    // passport-place row. Any other docType fills the national-ID fields.
                    if (kycResponse.docType == 3) {
                        ViewUtils.show(binding.llKycData.cvInformation)
                        ViewUtils.show(binding.llKycData.edtPassportNumber)
                        binding.llKycData.edtPassportNumber.setText(kycResponse.passportNumber)
                        binding.llKycData.edtPlaceReleased.setText(kycResponse.passportIssueLoc)
                        binding.llKycData.edtDateReleased.setText(kycResponse.passportIssueDate)
                        binding.llKycData.edtOutOfDate.setText(kycResponse.passportExpireDate)
                        binding.llKycData.ttIdentityNumber.text = getString(R.string.kyc_cmnd_cccd)
                        ViewUtils.hide(binding.llKycData.llIdentityPlace)
                        ViewUtils.show(binding.llKycData.llPassportPlace)
                        binding.llKycData.edtPlaceOfBirth.setText(kycResponse.birthplace)
                        binding.llKycData.edtNational.setText(kycResponse.nationality)
                    } else {
                        binding.llKycData.edtPlaceReleased.setText(kycResponse.nationalIssueLoc)
                        binding.llKycData.edtDateReleased.setText(kycResponse.nationalIssueDate)
                        binding.llKycData.edtOutOfDate.setText(kycResponse.nationalExpireDate)
                        binding.llKycData.edtDomicile.setText(kycResponse.homeOrigin)
                        binding.llKycData.edtPlaceResidence.setText(kycResponse.homeAddress)
                        // The ID number length picks the title. For example, 12 characters exceed
                        // 9 and give txt_identify_card_new, while 9 characters, or a null number
                        // counted as 0, give txt_identify_card.
                        if ((kycResponse.nationalIdNumber?.length
                                ?: 0) > 9
                        ) binding.llKycData.ttIdentityNumber.text =
                            getString(R.string.txt_identify_card_new)
                        else binding.llKycData.ttIdentityNumber.text = getString(R.string.txt_identify_card)
                    }
                    // A null code is written as an empty string, so the field is cleared and not
                    // left holding stale text.
                    binding.llKycData.edtIdentityCard.setText(kycResponse.customerIdCode ?: "")
                    bindInfoFields(kycResponse)
                    // The code is persisted only when present; a null code leaves any earlier
                    // stored value in place.
                    kycResponse.customerIdCode?.let {
                        sharedPreferences.saveString("KEY_IDENTITY_CODE", it)
                    }
                }
            }
            // Opening with this action switches straight to the edit form and selects tab 1. The
            // selection also fires the tab listener, which calls setLoadingState(true) again.
            when (action) {
                "TYPE_ACTION_SHOW_ADDITIONAL" -> {
                    setLoadingState(true)
                    binding.tabProfile.getTabAt(1)?.select()
                }
            }
        }
    }

    /**
     * Shows only the registration panel and hides the record panel, the form, the tabs and the
     * bottom tab bar.
     */
    fun showEmptyState() {
        ViewUtils.show(binding.llKycEmpty.root)
        ViewUtils.hide(binding.llKycData.root)
        ViewUtils.hide(binding.llAddInfo.root)
        ViewUtils.hide(binding.tabProfile)
        ViewUtils.hide(binding.vBottomTab)
    }

    /**
     * Stores the option lists for the bottom sheets, snapshots the four form values into
     * savedInfo, and writes each non-null value into its field.
     */
    fun bindInfoFields(kycResponse: KycResponse?) {
        this.addressOptions = kycResponse?.profileCareerList
        this.documentTypes = kycResponse?.profileJobPositionList
        // With a null record every field of the snapshot is null, so any text later typed into the
        // form counts as a change.
        savedInfo = UserRequest(
            email = kycResponse?.email,
            career = kycResponse?.career,
            address = kycResponse?.currentAddress,
            jobPosition = kycResponse?.jobPosition,
        )
        // Null values leave the field's existing text untouched.
        kycResponse?.email?.let {
            binding.llAddInfo.etEmail.setText(it)
            setTextBold(binding.llAddInfo.etEmail, false)
        }
        kycResponse?.career?.let {
            binding.llAddInfo.etProfession.setText(it)
            setTextBold(binding.llAddInfo.etEmail, false)
        }
        kycResponse?.jobPosition?.let {
            binding.llAddInfo.etPosition.setText(it)
            setTextBold(binding.llAddInfo.etEmail, false)
        }
        kycResponse?.currentAddress?.let {
            binding.llAddInfo.etCurrentResidence.setText(it)
            setTextBold(binding.llAddInfo.etCurrentResidence, false)
        }
        // The label is "save" only when email and address are empty and both careerId and
        // jobPositionId are null. The check uses those ids, not the career and jobPosition text.
        if (kycResponse?.email.isNullOrEmpty() && kycResponse?.careerId == null && kycResponse?.jobPositionId == null && kycResponse?.currentAddress.isNullOrEmpty()) {
            binding.llAddInfo.btAddInfo.text = getString(R.string.btn_save)
        } else {
            binding.llAddInfo.btAddInfo.text = getString(R.string.btn_update)
        }
    }

    /**
     * Every value is trimmed and never null: an empty field gives "", and "  a@b  " gives "a@b".
     */
    fun collectEditedInfo() {
        val emailValue = binding.llAddInfo.etEmail.text.toString().trim()
        val addressValue = binding.llAddInfo.etCurrentResidence.text.toString().trim()
        val professionValue = binding.llAddInfo.etProfession.text.toString().trim()
        val documentValue = binding.llAddInfo.etPosition.text.toString().trim()
        editedInfo = UserRequest(
            email = emailValue,
            career = professionValue,
            address = addressValue,
            jobPosition = documentValue,
        )
    }

    /**
     * Registers the four observers with this fragment as lifecycle owner. Loading states do
     * nothing, and an Unauthorized result in any stream posts LOGOUT.
     */
    override fun initData() {
        // Answers the resend check started by btnResendAuthent.
        viewModel.checkStatusResult.observe(this) {
            when (it) {
                is ResultWrapper.Loading -> {

                }
                is ResultWrapper.Unauthorized -> {
                    EventBus.post(AppEvent.LOGOUT)
                }
                is ResultWrapper.ServiceError -> {
                    // Code 14000 switches to the empty panel with no dialog.
                    if (it.response?.code == 14000) {
                        bindKycData(true, null)
                    } else {
                        var errorText: String? =
                            it.response?.message
                        // For 401 the session is cleared and LOGOUT is posted, and the dialog then
                        // shows the expired-login text in place of the server message.
                        if (it.response?.code == TOKEN_NOT_FOUND_CODE) {
                            sharedPreferences.clearSession()
                            EventBus.post(AppEvent.LOGOUT)
                            errorText = getString(R.string.expire_login)
                        }
                        DialogUtils.showErrorDialog(
                            requireActivity(), errorText, false, null
                        )
                    }
                }
                is ResultWrapper.Error -> {
                    DialogUtils.showErrorDialog(
                        requireActivity(), it.exception.message, false, null
                    )
                }
                is ResultWrapper.Success -> {
                    // When a status comes back, pendingCode rebinds the screen with the new
                    // record, waitingCode, failCode and any other value show their own error text,
                    // and the fail dialog's dismissal sends the user back to SCREEN_1.
                    val status = it.data?.result?.status
                    if (status != null) {
                        when (status) {
                            pendingCode -> {
                                bindKycData(false, it.data.result)
                            }
                            waitingCode -> {
                                DialogUtils.showErrorDialog(
                                    requireActivity(),
                                    getString(R.string.txt_error_check_status2),
                                    false,
                                    null
                                )
                            }
                            failCode -> {
                                DialogUtils.showErrorDialog(
                                    requireActivity(),
                                    getString(R.string.txt_error_check_status3),
                                    false,
                                    dismissListener = {
                                        (requireActivity() as KycActivity).setCurrentScreen(SCREEN_1)
                                        (requireActivity() as KycActivity).typeArgument = typeCode
                                    }
                                )
                            }
                            else -> {
                                DialogUtils.showErrorDialog(
                                    requireActivity(),
                                    getString(R.string.txt_error_check_status1),
                                    false,
                                    null
                                )
                            }
                        }
                    } else {
                        // When no status is present, a body code of 200 moves to SCREEN_4, and any
                        // other code shows the server's message.
                        if (it.data?.code == 200) {
                            (requireActivity() as KycActivity).setCurrentScreen(SCREEN_4)
                        } else {
                            DialogUtils.showErrorDialog(
                                requireActivity(), it.data?.message, false, null
                            )
                        }
                    }
                }
            }
        }

        // Handles the confirm request: a body code of 200 moves to SCREEN_4, and errors are shown
        // in a dialog after a 401 clears the session.
        viewModel.confirmResult.observe(this) {
            when (it) {
                is ResultWrapper.Loading -> {

                }
                is ResultWrapper.Unauthorized -> {
                    EventBus.post(AppEvent.LOGOUT)
                }
                is ResultWrapper.ServiceError -> {
                    if (it.response?.code == TOKEN_NOT_FOUND_CODE) {
                        sharedPreferences.clearSession()
                        EventBus.post(AppEvent.LOGOUT)
                    }
                    DialogUtils.showErrorDialog(
                        requireActivity(), it.response?.message, false, null
                    )
                }
                is ResultWrapper.Error -> {
                    DialogUtils.showErrorDialog(
                        requireActivity(), it.exception.message, false, null
                    )
                }
                is ResultWrapper.Success -> {
                    if (it.data?.code == 200) {
                        (requireActivity() as KycActivity).setCurrentScreen(SCREEN_4)
                    } else {
                        DialogUtils.showErrorDialog(
                            requireActivity(), it.data?.message, false, null
                        )
                    }
                }
            }
        }

        // Handles the save from btAddInfo. Every ServiceError is shown in a dialog, and a 401 also
        // clears the session and posts LOGOUT.
        viewModel.updateInfoResult.observe(this) {
            when (it) {
                is ResultWrapper.Loading -> {

                }
                is ResultWrapper.Unauthorized -> {
                    EventBus.post(AppEvent.LOGOUT)
                }
                is ResultWrapper.ServiceError -> {
                    if (it.response?.code == TOKEN_NOT_FOUND_CODE) {
                        sharedPreferences.clearSession()
                        EventBus.post(AppEvent.LOGOUT)
                    }
                    DialogUtils.showErrorDialog(
                        requireActivity(), it.response?.message, false, null
                    )
                }
                is ResultWrapper.Error -> {
                    DialogUtils.showErrorDialog(
                        requireActivity(), it.exception.message, false, null
                    )
                }
                is ResultWrapper.Success -> {
                    when (it.data?.code) {
                        200 -> {
                            // Only non-empty edits replace saved values. For example, with a saved
                            // email of "a@b" and a cleared field, editedInfo.email is "" and
                            // savedInfo keeps "a@b". Nothing is merged when savedInfo is null.
                            if (savedInfo?.email != editedInfo?.email) {
                                if (!editedInfo?.email.isNullOrEmpty()) savedInfo?.email =
                                    editedInfo?.email
                            }
                            if (savedInfo?.address != editedInfo?.address) {
                                if (!editedInfo?.address.isNullOrEmpty()) savedInfo?.address =
                                    editedInfo?.address
                            }
                            if (savedInfo?.career != editedInfo?.career) {
                                if (!editedInfo?.career.isNullOrEmpty()) savedInfo?.career =
                                    editedInfo?.career
                            }
                            if (savedInfo?.jobPosition != editedInfo?.jobPosition) {
                                if (!editedInfo?.jobPosition.isNullOrEmpty()) savedInfo?.jobPosition =
                                    editedInfo?.jobPosition
                            }
                            // After any successful save, the button reads "update", matching the
                            // rule in bindInfoFields for a record that has data.
                            binding.llAddInfo.btAddInfo.text = getString(R.string.btn_update)
                            // Confirming the fixed success message hides the form and selects tab
                            // 0, back on the record panel.
                            DialogUtils.showSuccessDialog(requireActivity(),
                                "Bạn đã cập nhật thông tin thành công",
                                object : OnConfirmDialogListener {
                                    override fun onConfirm() {
                                        setLoadingState(false)
                                        val tab = binding.tabProfile.getTabAt(0)
                                        tab?.select()
                                    }
                                })
                        }
                        else -> {
                            DialogUtils.showErrorDialog(
                                requireActivity(), it.data?.message, false, null
                            )
                        }
                    }
                }
            }
        }

        // Handles the record fetch from initView. Every failure path ends in the empty panel
        // except a non-200 body code other than 14000 and 401, which shows an error dialog and
        // leaves the panels as they are.
        viewModel.kycInfoResult.observe(this) {
            when (it) {
                is ResultWrapper.Loading -> {

                }
                is ResultWrapper.Unauthorized -> {
                    EventBus.post(AppEvent.LOGOUT)
                }
                is ResultWrapper.ServiceError -> {
                    if (it.response?.code == TOKEN_NOT_FOUND_CODE) {
                        sharedPreferences.clearSession()
                        EventBus.post(AppEvent.LOGOUT)
                    }
                    // The empty panel is shown for every ServiceError, whether or not it was a
                    // 401.
                    bindKycData(true, null)
                }
                is ResultWrapper.Error -> {
                    bindKycData(true, null)
                }
                is ResultWrapper.Success -> {
                    if (it.data?.code == 200) {
                        bindKycData(false, it.data.result)
                    } else if (it.data?.code == 14000) {
                        bindKycData(true, null)
                    } else {
                        // A 401 inside a successful response also empties the screen, clears the
                        // session and posts LOGOUT.
                        if (it.data?.code == TOKEN_NOT_FOUND_CODE) {
                            bindKycData(true, null)
                            sharedPreferences.clearSession()
                            EventBus.post(AppEvent.LOGOUT)
                        } else {
                            DialogUtils.showErrorDialog(
                                requireActivity(), it.data?.message, false, null
                            )
                        }
                    }
                }
            }
        }
    }

    /** A profession or position was picked in the bottom sheet. */
    override fun onCompleted(name: String?, isPosition: Boolean) {
        // The new text is then picked up by the debounced watcher on that field, which reruns
        // checkDataChange.
        if (isPosition) {
            binding.llAddInfo.etPosition.setText(name)
        } else {
            binding.llAddInfo.etProfession.setText(name)
        }
    }

    /**
     * Both filters ignore the text they receive and rerun checkDataChange, which reads every field
     * itself.
     */
    private fun filterEmailChange(char: CharSequence) {
        checkDataChange()
    }

    private fun filterAddressChange(char: CharSequence) {
        checkDataChange()
    }

    /**
     * Compares the current form with savedInfo: any difference enables and highlights the save
     * button, and no difference disables it.
     */
    private fun checkDataChange() {
        collectEditedInfo()
        // Trimmed strings are compared with possibly null saved values. For example, an empty
        // email field gives "", which differs from a null saved email, so it counts as a change.
        if (editedInfo?.email != savedInfo?.email || editedInfo?.address != savedInfo?.address || editedInfo?.jobPosition != savedInfo?.jobPosition || editedInfo?.career != savedInfo?.career) {
            // Only the email and residence fields are bolded on a change, even when only
            // profession or position differs.
            setTextBold(binding.llAddInfo.etEmail, true)
            setTextBold(binding.llAddInfo.etCurrentResidence, true)
            binding.llAddInfo.btAddInfo.setBackgroundResource(R.drawable.bg_button_default)
            binding.llAddInfo.btAddInfo.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            binding.llAddInfo.btAddInfo.isEnabled = true
        } else {
            // When nothing differs, the email and address fields whose text is not already the
            // saved value are rewritten with it. This replaces, for example, surrounding spaces
            // that trimming made equal.
            if (binding.llAddInfo.etEmail.text.toString() != savedInfo?.email) {
                binding.llAddInfo.etEmail.setText(savedInfo?.email)
            }
            if (binding.llAddInfo.etCurrentResidence.text.toString() != savedInfo?.address) {
                binding.llAddInfo.etCurrentResidence.setText(savedInfo?.address)
            }
            // The disabled look uses a plain colour, while the enabled state sets a drawable
            // background.
            binding.llAddInfo.btAddInfo.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.bg_btn_disable
                )
            )
            binding.llAddInfo.btAddInfo.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.text_btn_disable
                )
            )
            // Disabling the button stops an update from being sent when the form matches the saved
            // record.
            binding.llAddInfo.btAddInfo.isEnabled = false
        }
    }
}
