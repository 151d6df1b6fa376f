/*
 * Drives a salary advance registration screen in one of two states chosen from the fragment
 * arguments: a read-only summary of an existing registration when a StaffProfile is passed, or a
 * form where the user picks a company, enters an email or a staff code and accepts the policy.
 * initView fills the views and starts requests, while initData sets up the LiveData observers
 * through which SalaryViewModel returns company data, registration status and lookup results. The
 * shared isEmailMode flag decides which input is read, shown and checked, and it is read or
 * changed by updateCompanyFields, updateInputMode and updateContinueButton. Debounced text
 * subscriptions created in initView are disposed in onDestroy.
 */
package com.renlaria.foxpay.feature.miroro.ui

import app.adapter.SpinnerAdapter2
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import app.util2.AppUtils
import app.dialog.NotifyDialog
import app.salary.lambdas.RegisterSalaryDialogListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.binding.RegisterSalaryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.textChanges
import salary.Company
import salary.StaffLookupRequest
import salary.StaffProfile
import app.salary.setupBottomListLoadingHelper
import app.salary.updateLoadedData
import miroro.viewmodel.ApiResult
import miroro.viewmodel.SalaryViewModel
import app.util.ViewUtils
import java.util.concurrent.TimeUnit

class RegisterSalaryFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in createContentView, so every other method expects the view to have been inflated
     * first.
     */
    lateinit var binding: RegisterSalaryBinding
    /**
     * Created in initView and released in onDestroy; being lateinit, they require initView to have
     * run before onDestroy.
     */
    private lateinit var mTextViewDisposableEmail: Disposable
    private lateinit var mTextViewDisposableStaff: Disposable
    private val viewModel: SalaryViewModel by viewModel()
    /**
     * Non-null only when the arguments carry an existing registration, which selects the summary
     * branch in initView.
     */
    private var salaryData: StaffProfile? = null
    /**
     * True when the email field is the active input and false for the staff code; it drives
     * validation, the lookup request and which input group is visible.
     */
    private var isEmailMode = false
    /**
     * Backs the company spinner, so a spinner position indexes straight into this list; it is
     * refilled on each successful company response.
     */
    private val mListCompany = ArrayList<Company>()
    private var loadingHelper: SpinnerAdapter2? = null

    override fun initView() {
        ViewUtils.setOnClickListeners(
            this,
            binding.btContinue,
            binding.toolbar.leftIcon,
            binding.tvSwitchField,
            binding.tvPolicy,
            binding.cbPolicy
        )
        binding.toolbar.titleText.text = getString(R.string.txt_register_advance_salary)

        salaryData = arguments?.getParcelable("KEY_BUNDLE_DATA_SALARY")
        isFlagEnabled
        val policy = getString(R.string.txt_policy_salary_light)
        // Android N and above takes the compact-mode flag; older versions only have the
        // single-argument overload.
        binding.tvPolicy.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(policy, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(policy)
        }
        // Each edit waits for 300 ms without typing before re-checking the continue button on the
        // main thread, so fast typing triggers one check instead of one per character.
        mTextViewDisposableEmail = binding.etEmail.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateContinueButton() }

        mTextViewDisposableStaff = binding.etStaffCode.textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateContinueButton() }

        // An existing registration shows its stored values; if both idStaff and email are present,
        // the email block runs last and leaves isEmailMode true.
        if (salaryData != null) {
            ViewUtils.hide(binding.cvInformation)
            ViewUtils.show(binding.cvRegister)
            salaryData?.company?.let { binding.tvCompany.text = it.companyFullName }
            salaryData?.idStaff?.let {
                ViewUtils.show(binding.llStaffCode)
                binding.tvStaffCode.text = it
                isEmailMode = false
            }
            salaryData?.email?.let {
                ViewUtils.show(binding.llEmail)
                binding.tvEmail.text = it
                isEmailMode = true
            }
            salaryData?.status?.let {
                // Status 1 marks a registration awaiting confirmation: the warning icon goes in
                // the end slot, and getExistStatus requests the current status, which the
                // responseStatus observer handles.
                if (it == 1) {
                    binding.tvStatus.text = getString(R.string.txt_wait_confirm)
                    binding.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_warning,
                        0
                    )
                    viewModel.getExistStatus()
                }
            }
        } else {
            // Without a stored registration the form is shown and companies are fetched; the
            // spinner is filled once responseCompany succeeds.
            ViewUtils.show(binding.cvInformation)
            ViewUtils.hide(binding.cvRegister)
            viewModel.getCompany(requireBaseActivity())
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = RegisterSalaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onClick(view: View?) {
        // Block repeated taps: the view becomes clickable again after one second
        if (view?.isClickable == true || view == null) {
            view?.isClickable = false
            view?.postDelayed({
                view.isClickable = true
            }, 1000)
        }
        when (view?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }

            R.id.btContinue -> {
                // Sends a lookup for the selected company; validation and request building happen
                // in getStaffByEmail.
                getStaffByEmail()

            }

            R.id.tvPolicy -> {
                DlShowPolicy(
                    isShowLimit = false,
                    isShowPVI = false,
                    url = AppUtils.getTermsUrl(requireContext()),
                    type = "TYPE_SALARY_ADVANCE"
                ).show(childFragmentManager, "POLICY")
            }

            R.id.cbPolicy -> {
                // Checking or unchecking the box re-evaluates the button, because policy
                // acceptance is part of its enable rule.
                updateContinueButton()
            }

            R.id.tvSwitchField -> {
                // Flips between email and staff code input, then swaps the visible group and both
                // helper texts.
                isEmailMode = !isEmailMode
                updateInputMode()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!mTextViewDisposableEmail.isDisposed) {
            mTextViewDisposableEmail.dispose()
        }
        if (!mTextViewDisposableStaff.isDisposed) {
            mTextViewDisposableStaff.dispose()
        }
    }

    /**
     * Enables continue only when the field for the current mode is non-empty and the policy box is
     * checked; for example, in staff code mode with text "A1" and the box unchecked, the button
     * stays disabled. Whitespace-only text counts as non-empty here, whereas getStaffByEmail trims
     * it first.
     */
    private fun updateContinueButton() {
        if (isEmailMode) {
            binding.btContinue.isEnabled =
                binding.etEmail.text.toString().isNotEmpty() && binding.cbPolicy.isChecked
        } else {
            binding.btContinue.isEnabled =
                binding.etStaffCode.text.toString().isNotEmpty() && binding.cbPolicy.isChecked
        }
    }

    /**
     * Builds a StaffLookupRequest from the selected company plus either the trimmed email or the
     * trimmed staff code, depending on isEmailMode. A negative spinner position yields null. An
     * empty trimmed value shows the matching error in tvError and also yields null. In both cases
     * no request is sent.
     */
    private fun getStaffByEmail() {
        val staffLookupRequest: StaffLookupRequest? = if (binding.spCompany.selectedItemPosition >= 0) {
            // Relies on mListCompany holding the same items, in the same order, as the spinner.
            val company = mListCompany[binding.spCompany.selectedItemPosition]
            StaffLookupRequest().let { subRequest ->
                subRequest.companyCode = company.companyCode
                if (isEmailMode) {
                    val email = binding.etEmail.text.toString().trim()
                    if (email.isNotEmpty()) {
                        subRequest.email = email
                        subRequest
                    } else {
                        ViewUtils.show(binding.tvError)
                        binding.tvError.text = getText(R.string.msg_input_email)
                        null
                    }
                } else {
                    val staffId = binding.etStaffCode.text.toString().trim()
                    if (staffId.isNotEmpty()) {
                        subRequest.idStaff = staffId
                        subRequest
                    } else {
                        ViewUtils.show(binding.tvError)
                        binding.tvError.text = getText(R.string.msg_input_staff_code)
                        null
                    }
                }
            }
        } else {
            null
        }
        staffLookupRequest?.let {
            viewModel.staffLookup(it)
        }
    }

    /**
     * Shows only the input groups that the selected company accepts, according to its employeeKey
     * flags.
     */
    private fun updateCompanyFields() {
        if (binding.spCompany.selectedItemPosition >= 0) {
            val company = mListCompany[binding.spCompany.selectedItemPosition]

            // With no employeeKey all three groups are hidden and isEmailMode keeps its previous
            // value.
            if (company.employeeKey == null) {
                ViewUtils.hide(binding.grEmail)
                ViewUtils.hide(binding.grStaffCode)
                ViewUtils.hide(binding.grSwitchField)
            } else {
                company.employeeKey?.let {
                    // When both keys are accepted the user may switch; a keyDefault equal to
                    // "email" starts in email mode, and any other value starts in staff code mode.
                    if (it.idEmployee == true && it.email == true) {
                        ViewUtils.show(binding.grSwitchField)
                        isEmailMode = it.keyDefault == "email"
                        if (isEmailMode) {
                            ViewUtils.show(binding.grEmail)
                            ViewUtils.hide(binding.grStaffCode)
                        } else {
                            ViewUtils.hide(binding.grEmail)
                            ViewUtils.show(binding.grStaffCode)
                        }
                        updateInputMode()
                    } else {
                        // With a single accepted key the switch is hidden and the mode follows
                        // that key; for example, idEmployee true and email false shows only the
                        // staff code and sets isEmailMode false. If both flags are false or null,
                        // both groups are hidden and isEmailMode is left unchanged.
                        ViewUtils.hide(binding.grSwitchField)
                        if (it.idEmployee == true) {
                            isEmailMode = false
                            ViewUtils.show(binding.grStaffCode)
                        } else {
                            ViewUtils.hide(binding.grStaffCode)
                        }
                        if (it.email == true) {
                            isEmailMode = true
                            ViewUtils.show(binding.grEmail)
                        } else {
                            ViewUtils.hide(binding.grEmail)
                        }
                    }
                }
            }

        }
    }

    /**
     * Syncs group visibility and both helper texts to isEmailMode; tvSwitchField always names the
     * other mode, so tapping it offers the switch.
     */
    private fun updateInputMode() {
        if (isEmailMode) {
            ViewUtils.hide(binding.grStaffCode)
            ViewUtils.show(binding.grEmail)
            binding.tvEmailInfo.text = getString(R.string.txt_not_email)
            binding.tvSwitchField.text = getString(R.string.txt_input_staff_code)
        } else {
            binding.tvEmailInfo.text = getString(R.string.txt_not_staff_code)
            binding.tvSwitchField.text = getString(R.string.txt_input_email)
            ViewUtils.show(binding.grStaffCode)
            ViewUtils.hide(binding.grEmail)
        }
    }

    /**
     * Wires the spinner listener and the three LiveData observers, all using the fragment as
     * lifecycle owner.
     */
    override fun initData() {
        binding.spCompany.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateCompanyFields()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        viewModel.responseCompany.observe(this, Observer {
            when (it) {
                is ApiResult.Error -> {
                    it.onError(requireBaseActivity())
                }

                is ApiResult.Success -> {
                    // Clearing before refilling keeps a repeated success from duplicating
                    // companies; a missing companies list leaves the list empty.
                    mListCompany.clear()
                    it.data?.companies?.let {
                        mListCompany.addAll(it)
                    }
                    loadingHelper =
                        binding.spCompany.setupBottomListLoadingHelper(mListCompany)
                    loadingHelper?.updateLoadedData(mListCompany)
                    // Selects the first company only when nothing is selected yet, so an existing
                    // choice is kept across reloads.
                    if (binding.spCompany.selectedItemPosition < 0) {
                        binding.spCompany.setSelection(DEFAULT_INDEX)

                    }
                }

                ApiResult.Loading -> {
                    // While loading, an already filled list is left as it is; only an empty list
                    // gets a fresh loading helper.
                    if (!mListCompany.isNullOrEmpty()) return@Observer
                    loadingHelper = binding.spCompany.setupBottomListLoadingHelper(mListCompany)
                }

                else -> {

                }
            }
        })

        viewModel.responseStatus.observe(this, Observer {
            when (it) {
                is ApiResult.Error -> {
                    it.onError(requireBaseActivity())
                }

                is ApiResult.Success -> {
                    // Only status 1 changes the view; any other value leaves tvStatus as initView
                    // set it.
                    val status = it.data?.status
                    if (status == 1) {
                        binding.tvStatus.text = getString(R.string.txt_wait_confirm)
                        binding.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_warning,
                            0
                        )
                    }

                }

                else -> {

                }
            }
        })

        viewModel.responseStaffLookup.observe(this, Observer {
            when (it) {
                is ApiResult.Error -> {
                    it.onError(requireBaseActivity())
                }

                is ApiResult.Success -> {
                    // Builds the dialog text from two flags: registed true gives the first message
                    // and linkedLastest true appends the second, so when both are true the two
                    // messages are joined. When neither is true, the lambda in ifEmpty replaces
                    // msg with the success text.
                    var msg = ""
                    if (it.data?.registed == true) {
                        msg = getString(R.string.msg_register_account_voucher_exist_advance)
                    }
                    if (it.data?.linkedLastest == true) {
                        msg += getString(R.string.msg_account_voucher_exist_advance)
                    }
                    msg.ifEmpty {
                        msg = getString(R.string.msg_account_register_success)
                    }

                    NotifyDialog(requireContext(), msg, getString(R.string.discover_now), RegisterSalaryDialogListener(this@RegisterSalaryFragment, 1)).show()
                }

                else -> {

                }
            }
        })
    }

    companion object {
        /**
         * Spinner position selected after a successful load when nothing is selected yet.
         */
        private const val DEFAULT_INDEX = 0
    }
}
