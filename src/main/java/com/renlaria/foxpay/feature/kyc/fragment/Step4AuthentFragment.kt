/*
 * Shows an identity-confirmation form pre-filled from an UpdateKycRequest passed as JSON in the
 * fragment arguments, then validates the edited fields and sends them through
 * KycViewModel.requestKyc. createContentView inflates the lateinit binding, so it has to run
 * before initView, initData, onViewCreated and the field getters, which all read the bound views.
 * initView fills the form and picks the passport or national-ID layout from the screen type.
 * initData wires clicks and observers. onViewCreated starts a rotation animation and a countdown
 * that keeps the submit button disabled until it ends. The getter functions turn view text into
 * request values for both validation and submission.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.gson.Gson
import databinding.KycVerifiFragmentBinding
import app.kyc.listeners.Step4AuthentObserver
import app.util.ViewUtils
import app.util2.AppState
import app.util2.BackPressHandler
import app.auth.viewmodel.AuthViewModel
import helper.DatePickerListener
import ekyc.KycViewModel
import app.bank.UpdateKycRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the click listener for the date fields, the clear icon and the submit button, and as the
 * back-press handler for this screen.
 */
class Step4AuthentFragment : BaseFragment(), BackPressHandler, View.OnClickListener {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Assigned only in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: KycVerifiFragmentBinding

    private val kycViewModel: KycViewModel by viewModel()
    val uploadViewModel: AuthViewModel by viewModel()

    /**
     * Filled by initView from the arguments and edited in place on submit; while it is null the
     * form stays empty and submit sends nothing.
     */
    var kycData: UpdateKycRequest? = null
    /**
     * Gender code for the male radio button; getGender returns 0 for female and null when neither
     * is checked.
     */
    private val MALE = 1
    /**
     * Either "passport", "UPLOAD_IMAGE_IDENTITY_NEW" or anything else; only "passport" changes
     * which fields are filled, validated and copied back.
     */
    private var screenType: String = ""
    private var countdownSeconds = 8
    private var countdownFinished = false
    private val countdownHandler = Handler(Looper.getMainLooper())
    /**
     * Ticks once a second on the main looper and reposts itself until the counter reaches zero.
     * Trace from 8: ticks at 1s through 8s show 7 down to 0, and the tick at 9s finds 0, sets the
     * flag and enables the button. The button therefore unlocks about 9 seconds after
     * onViewCreated.
     */
    private val countdownRunnable: Runnable = Runnable {
        if (countdownSeconds > 0) {
            countdownSeconds--
            binding.tvCountDown.text = countdownSeconds.toString()
            countdownHandler.postDelayed(countdownRunnable, 1000) // countdown mỗi 1 giây
        } else {
            // Khi countdown kết thúc
            countdownFinished = true
            setButtonEnabled(true, binding.btnSendAuthent)
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = KycVerifiFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The value is JSON, not base64, as it goes straight to Gson; a missing argument makes
        // fromJson return null, so kycData stays null.
        val base64EmployeeInfo = arguments?.getString("KEY_BUNDLE_DATA_KYC")
        val gson = Gson()
        kycData = gson.fromJson(base64EmployeeInfo, UpdateKycRequest::class.java)

        //screen type
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""

        // The new-ID screen only relabels the identity field; the passport screen also shows the
        // passport number and place inputs and hides the identity place block.
        if (screenType == "UPLOAD_IMAGE_IDENTITY_NEW") {
            binding.ttIdentityNumber.text = getString(R.string.txt_identify_card_new)
        } else if (screenType == "passport") {
            binding.ttIdentityNumber.text = getString(R.string.txt_identify_card_and_card_new)
            ViewUtils.visible(binding.ttPassportNumber)
            ViewUtils.visible(binding.edtPassportNumber)
            ViewUtils.visible(binding.llPassportPlace)
            ViewUtils.gone(binding.llIdentityPlace)
        }
        kycData?.apply {
            binding.edtFullName.setText(fullname)
            binding.edtIdentityCard.setText(nationalIdNumber)
            // A stored gender other than 0 or 1 leaves both radio buttons unchecked, so validation
            // will later ask for a gender.
            if (gender == 0) binding.rbFeMale.isChecked = true
            else if (gender == MALE) binding.rbMale.isChecked = true
            binding.edtDateOfBirth.setText(birthday)

            // The passport branch fills passport issue data, birthplace and nationality; any other
            // screen fills national-ID issue data, home origin and home address into the shared
            // date and place fields.
            if (screenType == "passport") {
                binding.edtPassportNumber.setText(passportNumber)
                binding.edtPlaceReleased.setText(passportIssueLoc)
                binding.edtDateReleased.setText(passportIssueDate)
                binding.edtOutOfDate.setText(passportExpireDate)
                binding.edtPlaceOfBirth.setText(birthplace)
                binding.edtNational.setText(nationality)
            } else {
                binding.edtOutOfDate.setText(nationalExpireDate)
                binding.edtPlaceReleased.setText(nationalIssueLoc)
                binding.edtDateReleased.setText(nationalIssueDate)
                binding.edtDomicile.setText(homeOrigin)
                binding.edtPlaceResidence.setText(homeAddress)
            }

            // getOutOfDate returns null for an empty field or the placeholder date, so the clear
            // icon shows only when a real expiry date is set.
            if (!getOutOfDate().isNullOrEmpty())
                ViewUtils.visible(binding.imvClearOutOfDate)
            else ViewUtils.gone(binding.imvClearOutOfDate)
        }

        binding.toolbar.tvTitle.text = getString(R.string.title_authent_account_kyc)
        binding.toolbar.imvBack.setOnClickListener {
            onBackPressed()
        }

        // Requests the profile status early; its result arrives through the profileStatusResult
        // observer registered in initData.
        uploadViewModel.loadProfileStatus()
    }

    override fun initData() {
        // Routes taps on these five views to onClick below.
        ViewUtils.listenerOnClick(
            this,
            binding.edtDateOfBirth, binding.edtDateReleased,
            binding.edtOutOfDate, binding.btnSendAuthent, binding.imvClearOutOfDate
        )

        // Each LiveData gets its own Step4AuthentObserver holding this fragment and a distinct int
        // (0, 1 or 2), with the fragment as lifecycle owner.
        kycViewModel.response.observe(this, Step4AuthentObserver(this@Step4AuthentFragment, 0))
        uploadViewModel.walletTosResult.observe(this, Step4AuthentObserver(this@Step4AuthentFragment, 1))
        uploadViewModel.profileStatusResult.observe(this, Step4AuthentObserver(this@Step4AuthentFragment, 2))
    }

    override fun onBackPressed(): Boolean {
        // Leaves the screen and returns true for every back press.
        popBackOrFinish()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets images, background colors and a bold typeface on the step indicator views inside
        // stepSwitch.
        binding.stepSwitch.contentView.setImageResource(R.drawable.ic_step_success)
        binding.stepSwitch.quinaryView.setBackgroundResource(R.color.bg_16B14B)
        binding.stepSwitch.secondaryView.setImageResource(R.drawable.ic_step_success)
        binding.stepSwitch.cachedSettingsRef.setBackgroundResource(R.color.bg_16B14B)
        binding.stepSwitch.primaryView.setImageResource(R.drawable.ic_step_third_active)
        binding.stepSwitch.quaternaryView.setTypeface(
            binding.stepSwitch.quaternaryView.typeface,
            Typeface.BOLD
        )
        // Rotates imgCircle from 360 to 0 degrees; a repeat count of 8 plays it 9 times at 1500 ms
        // each, about 13.5 seconds in all.
        val scanningAnimator = ObjectAnimator.ofFloat(
            binding.imgCircle, "rotation",
            360f, 0f
        )
        scanningAnimator.setRepeatCount(8)
        scanningAnimator.duration = 1500
        scanningAnimator.start()

        binding.btnSendAuthent.text = getString(R.string.check_info)
        // Starts disabled and resets the counter and flag before posting the first tick, so each
        // time the view is created the 8-second wait starts over.
        setButtonEnabled(false, binding.btnSendAuthent)
        countdownSeconds = 8
        binding.tvCountDown.text = countdownSeconds.toString()
        countdownFinished = false
        countdownHandler.postDelayed(countdownRunnable, 1000)
    }

    override fun onClick(v: View?) {
        // Marks the tapped view unclickable for one second so a quick second tap does not reach
        // this handler again.
        if (v == null || v.isClickable) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000)
        }
        // Hides the soft keyboard before any picker or validation runs; without a focused view it
        // uses the token of a new, unattached View.
        activity?.let {
            val inputMethodManager =
                it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                (it.currentFocus ?: View(it)).windowToken,
                0
            )
        }
        when (v?.id) {
            R.id.edtDateOfBirth -> {
                val calendar = java.util.Calendar.getInstance()
                // Birth dates are capped at 14 years before today, and the picker opens on that
                // limit date.
                calendar.add(java.util.Calendar.YEAR, -14)

                val mYear = calendar.get(java.util.Calendar.YEAR)
                val mMonth = calendar.get(java.util.Calendar.MONTH) // Các tháng được đánh số từ 0 đến 11
                val mDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                val maxDate: Long? = calendar.timeInMillis

                // maxDate is passed on so the base activity's picker can block dates after it.
                requireBaseActivity.showDatePicker(
                    binding.edtDateOfBirth,
                    mYear,
                    mMonth,
                    mDay,
                    maxDate
                )
            }

            // The release date picker opens on today and is capped at today.
            R.id.edtDateReleased -> {
                val calendar = java.util.Calendar.getInstance()
                val mYear = calendar.get(java.util.Calendar.YEAR)
                val mMonth = calendar.get(java.util.Calendar.MONTH) // Các tháng được đánh số từ 0 đến 11
                val mDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                val maxDate: Long? = calendar.timeInMillis

                requireBaseActivity.showDatePicker(binding.edtDateReleased, mYear, mMonth, mDay, maxDate)
            }

            // The expiry picker opens on today and allows no earlier date; DatePickerListener
            // receives the clear icon along with the field.
            R.id.edtOutOfDate -> {
                val calendar = java.util.Calendar.getInstance()
                val mYear = calendar.get(java.util.Calendar.YEAR)
                val mMonth = calendar.get(java.util.Calendar.MONTH) // Các tháng được đánh số từ 0 đến 11
                val mDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                val minDate: Long? = calendar.timeInMillis

                requireBaseActivity.let { activity ->
                    val dialog = DatePickerDialog(
                        activity,
                        DatePickerListener(binding.edtOutOfDate, activity, binding.imvClearOutOfDate),
                        mYear,
                        mMonth,
                        mDay
                    )
                    if (minDate != null) {
                        dialog.datePicker.minDate = minDate
                    }
                    // Shows the dialog only while the hosting activity is alive.
                    if (activity.isActivityAlive())
                        dialog.show()
                }
            }

            // Checks run in a fixed order and stop at the first failure, so only one error message
            // shows at a time; passing all of them hides the message.
            R.id.btnSendAuthent -> {
                var isValid = true

                // Validate giới tính
                if (getGender() == null) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_gender_empty)
                    isValid = false
                } else if (getFullName().isEmpty()) {
                    // Validate họ tên
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_identity_fullname_empty)
                    isValid = false
                } else if (getDateOfBirth().isEmpty()) {
                    // Validate ngày sinh
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_date_of_birth_empty)
                    isValid = false
                } else if (getIdentityNumber().isEmpty()) {
                    // Validate số CCCD
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_identity_number_empty)
                    isValid = false
                } else if (getIdentityNumber().length != 9 && getIdentityNumber().length != 12) {
                    // Validate số CCCD (số ký tự)
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_identity_number_invalid_)
                    isValid = false
                } else if (getDateReleased().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_date_release_empty)
                    isValid = false
                } else if (getPlaceReleased().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_place_release_empty)
                    isValid = false
                } else if (screenType == "passport" && getPassportNumber().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_passport_number_empty)
                    isValid = false
                } else if (screenType == "passport" && getPlaceOfBirth().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_place_of_birth_empty)
                    isValid = false
                } else if (screenType == "passport" && getNationality().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_national_empty)
                    isValid = false
                } else if (screenType != "passport" && getDomicile().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_domicile_empty)
                    isValid = false
                } else if (screenType != "passport" && getPlaceResidence().isEmpty()) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_place_residence_empty)
                    isValid = false
                } else if (screenType != "passport" && getGender() == null) {
                    ViewUtils.visible(binding.vlErrorMessage)
                    binding.vlErrorMessage.text = getString(R.string.msg_choose_gender)
                    isValid = false
                } else {
                    ViewUtils.gone(binding.vlErrorMessage)
                }

                // On success the form values are written back into the existing kycData, marked
                // with AppState.CONFIRM_INFO and sent; its response reaches the observer
                // registered in initData.
                if (isValid) {
                    trackEvent("kyc_confirm_info")
                    kycData?.apply {
                        fullname = getFullName()
                        gender = getGender()
                        nationalIdNumber = getIdentityNumber()
                        birthday = getDateOfBirth()
                        if (screenType == "passport") {
                            this.passportNumber = getPassportNumber()
                            this.passportIssueLoc = getPlaceReleased()
                            this.passportIssueDate = getDateReleased()
                            // Expiry can be null here, since getOutOfDate returns null for a blank
                            // or placeholder field and no validation step requires it.
                            this.passportExpireDate = getOutOfDate()
                            this.birthplace = getPlaceOfBirth()
                            this.nationality = getNationality()
                        } else {
                            this.nationalExpireDate = getOutOfDate()
                            this.nationalIssueLoc = getPlaceReleased()
                            this.nationalIssueDate = getDateReleased()
                            this.domicile = getDomicile()
                            this.homeAddress = getPlaceResidence()
                        }
                        this.updateKyc = AppState.CONFIRM_INFO
                        kycViewModel.requestKyc(kycData)
                    }
                }
            }

            // Blanks the expiry field and hides its icon; getOutOfDate then returns null.
            R.id.imvClearOutOfDate -> {
                binding.edtOutOfDate.setText("")
                ViewUtils.gone(binding.imvClearOutOfDate)
            }
        }
    }

    /**
     * Returns trimmed text, or an empty string when the field has no text.
     */
    fun getFullName() = binding.edtFullName.text?.toString()?.trim() ?: ""

    fun getGender() = if (binding.rbMale.isChecked) MALE
    else if (binding.rbFeMale.isChecked) 0
    else null

    /**
     * The placeholder date text counts as empty, so an untouched date field fails validation.
     */
    fun getDateOfBirth() = if (binding.edtDateOfBirth.text?.toString()
            .equals(getString(R.string.txt_hint_default_date))
    ) ""
    else binding.edtDateOfBirth.text?.toString()?.trim() ?: ""

    fun getIdentityNumber() = binding.edtIdentityCard.text?.toString()?.trim() ?: ""

    fun getDateReleased() = if (binding.edtDateReleased.text?.toString()
            .equals(getString(R.string.txt_hint_default_date))
    ) ""
    else binding.edtDateReleased.text?.toString()?.trim() ?: ""

    /**
     * Unlike the other date getters this one returns null rather than an empty string when the
     * field is blank or shows the placeholder.
     */
    fun getOutOfDate() =
        if (binding.edtOutOfDate.text?.toString()
                .equals(getString(R.string.txt_hint_default_date))
            || binding.edtOutOfDate.text?.toString()
                .isNullOrEmpty()
        ) null
        else binding.edtOutOfDate.text?.toString()?.trim()

    fun getPlaceReleased() = binding.edtPlaceReleased.text?.toString()?.trim() ?: ""

    fun getPlaceOfBirth() = binding.edtPlaceOfBirth.text?.toString()?.trim() ?: ""

    fun getNationality() = binding.edtNational.text?.toString()?.trim() ?: ""

    fun getPassportNumber() = binding.edtPassportNumber.text?.toString()?.trim() ?: ""

    fun getDomicile() = binding.edtDomicile.text?.toString()?.trim() ?: ""

    fun getPlaceResidence() = binding.edtPlaceResidence.text?.toString()?.trim() ?: ""
}
