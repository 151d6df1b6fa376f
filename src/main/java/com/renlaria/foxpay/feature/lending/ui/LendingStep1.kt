/*
 * Collects the applicant's profile for a loan and passes it on to step 2. initView reads the
 * provider and any application already started from the arguments, binds three spinners to the
 * choice lists, and asks for the KYC record and the config. The observers in initData then fill
 * the identity fields and the lists. Item listeners store the chosen values in the selected
 * fields. Continue checks the email and those values in turn, then copies the form into the
 * application's profile.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import app.adapter.SpinnerAdapter2
import app.lending.LendingStep1ItemSelectedListener
import app.lending.LendingStep1Observer
import app.lending2.LendingViewModel
import app.loan.EducationStatusResponse
import app.loan.LoanApplication
import app.loan.ProviderResponse
import app.ui.binding.LendingStep1Binding
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Step 1 of a loan application: the user's verified identity (filled by LendingStep1Observer
 * from the KYC record) and the marriage, education and work choices. Continue checks the email
 * and the three choices, keeps them in the application's profile and opens step 2.
 */
class LendingStep1 : BaseFragment(), View.OnClickListener {
    lateinit var binding: LendingStep1Binding
    val viewModel: LendingViewModel by viewModel()

    var bundleData: ProviderResponse? = null
    var lendingData: LoanApplication? = null
    var birthYear: Int? = null

    // Each list starts with the "choose" header (value -1) that LendingStep1Observer adds.
    var marriageList: ArrayList<EducationStatusResponse>? = ArrayList()
    var educationList: ArrayList<EducationStatusResponse>? = ArrayList()
    var workList: ArrayList<EducationStatusResponse>? = ArrayList()
    /**
     * Equal to the header's value -1, so a stored header value fails the check on Continue just
     * like no choice; null fails it too.
     */
    var selectedMarriage: Int? = NOT_CHOSEN
    var selectedEducation: Int? = NOT_CHOSEN
    var selectedWork: Int? = NOT_CHOSEN

    lateinit var mAdapterMarriage: SpinnerAdapter2
    lateinit var mAdapterEducation: SpinnerAdapter2
    lateinit var mAdapterWork: SpinnerAdapter2

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingStep1Binding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        bundleData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        lendingData = arguments?.getParcelable("KEY_BUNDLE_DATA_LENDING")
        binding.tvToolbarTitle.text = getString(R.string.txt_information_lending)
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.btnContinue)

        // The adapters hold the same lists the item listeners read by position.
        mAdapterMarriage = SpinnerAdapter2(requireBaseActivity(), marriageList as ArrayList<Any>)
        mAdapterEducation = SpinnerAdapter2(requireBaseActivity(), educationList as ArrayList<Any>)
        mAdapterWork = SpinnerAdapter2(requireBaseActivity(), workList as ArrayList<Any>)
        binding.spMarriage.adapter = mAdapterMarriage
        binding.spEducation.adapter = mAdapterEducation
        binding.spWork.adapter = mAdapterWork
        // 0, 1 and 2 tag the marriage, education and work spinners for the one listener class.
        binding.spMarriage.onItemSelectedListener = LendingStep1ItemSelectedListener(this, 0)
        binding.spEducation.onItemSelectedListener = LendingStep1ItemSelectedListener(this, 1)
        binding.spWork.onItemSelectedListener = LendingStep1ItemSelectedListener(this, 2)

        // Both answers come back through the LiveData observed in initData; these calls only start
        // the requests.
        viewModel.getKycInfo()
        viewModel.fetchLendingSummary()
    }

    override fun initData() {
        viewModel.kycInfoResponse.observe(this, LendingStep1Observer(this, 0))
        // One config answer holds the marriage and education lists and the work list.
        viewModel.kycResponse.observe(this, LendingStep1Observer(this, 1))
        viewModel.kycResponse.observe(this, LendingStep1Observer(this, 2))
    }

    /**
     * With no email on the KYC record the user types one: the field takes the focus and its
     * error clears as soon as it is edited.
     */
    fun setupIdFields() {
        val emailInput = binding.imvIconSeven as AppCompatEditText
        emailInput.requestFocus()
        // The listener ignores which way the focus moved, so both entering and leaving the field
        // hide the error.
        emailInput.setOnFocusChangeListener { _, _ -> ViewUtils.hide(binding.vlErrorMessage) }
    }

    private fun showError(message: String) {
        binding.vlErrorMessage.text = message
        ViewUtils.show(binding.vlErrorMessage)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnContinue -> {
                // A null text becomes an empty string, and surrounding spaces are trimmed before
                // both the empty test and the pattern match; the trimmed value is what gets saved.
                val email = (binding.imvIconSeven as AppCompatEditText).text?.toString()?.trim().orEmpty()
                // The branches run in order and only the first failing one shows its message: with
                // an empty email and no marriage choice, only the email message appears.
                when {
                    email.isEmpty() -> showError(getString(R.string.msg_email_empty))
                    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> showError(getString(R.string.msg_email_invalid))
                    selectedMarriage == null || selectedMarriage == NOT_CHOSEN -> showError(getString(R.string.msg_marriage_status))
                    selectedEducation == null || selectedEducation == NOT_CHOSEN -> showError(getString(R.string.msg_education_status))
                    selectedWork == null || selectedWork == NOT_CHOSEN -> showError(getString(R.string.msg_employment_status))
                    else -> {
                        ViewUtils.hide(binding.vlErrorMessage)
                        // A passed-in application and its profile are reused, so fields this step
                        // does not set keep the values they came with.
                        val application = lendingData ?: LoanApplication()
                        val profile = application.profile ?: LoanApplication()
                        profile.fullname = textOf(binding.imvIconTen)
                        profile.birthday = textOf(binding.imvIconFive)
                        profile.phone = textOf(binding.imvIconEleven)
                        profile.nationalIdNumber = textOf(binding.imvIconTwo)
                        profile.oldNationalIdNumber = textOf(binding.tvTitle)
                        profile.nationalIssueLoc = textOf(binding.imvPromoOne)
                        profile.nationalIssueDate = textOf(binding.guideline)
                        // Any text other than the exact male label gives GENDER_FEMALE, and so
                        // does an empty field, which textOf turns into null.
                        profile.gender = if (textOf(binding.imvIconEight) == getString(R.string.txt_male)) GENDER_MALE else GENDER_FEMALE
                        profile.email = email
                        profile.marryStatus = selectedMarriage
                        profile.educationStatus = selectedEducation
                        profile.employmentStatus = selectedWork
                        // The profile also takes the application's idLoanRequest.
                        profile.idLoanRequest = application.idLoanRequest
                        application.profile = profile
                        // Kept on the fragment, so a later Continue edits this same application
                        // and profile.
                        lendingData = application
                        // Step 3 sends the applicant's profile from here with the whole application.
                        AppState.walletViewModel = profile
                        val bundle = Bundle()
                        // The provider goes on unchanged, alongside the updated application.
                        bundle.putParcelable("KEY_BUNDLE_DATA", bundleData)
                        bundle.putParcelable("KEY_BUNDLE_DATA_LENDING", application)
                        addFragment(LendingStep2(), bundle)
                    }
                }
            }
        }
    }

    /** A form field's text, null when it is empty. */
    private fun textOf(view: View): String? =
        (view as? android.widget.TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }

    companion object {
        /**
         * The header's value in each choice list, and the starting value of the three selected
         * fields.
         */
        const val NOT_CHOSEN = -1
        /**
         * Codes stored in profile.gender, chosen from the gender field's text.
         */
        const val GENDER_MALE = 1
        const val GENDER_FEMALE = 2
    }
}
