/*
 * A form screen collects two reference contacts, an income amount, several spinner choices and a
 * security answer, then submits them as a loan application. createContentView inflates the layout,
 * checks that every required view id exists and builds LendingStep3Binding by hand, so binding
 * must exist before initView, initData or onClick touch it. initView styles the step indicator,
 * picks one of two card layouts from AppState.billViewModel?.paymentMethod, attaches spinner
 * adapters, income masks and spinner listeners, and prefills the references from
 * AppState.walletViewModel. initData routes clicks to onClick and registers four LiveData
 * observers. onClick validates the form for the active layout and calls submitLending, which
 * merges the typed values, the address fields of the fragment argument and the wallet identity
 * fields into a new LoanApplication for LendingViewModel.submitLendingCall.
 */
package com.renlaria.foxpay.feature.lending.ui

import app.adapter.SpinnerAdapter2
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LendingStep3Binding
import app.ui.binding.LendingStepsBinding
import app.ui.binding.ToolbarBinding
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import app.zenvavan.PhoneNumberValidator
import app.dialog.CompanySearchDialog
import app.dispatch2.CallbackRunnable
import app.lending.LendingStep3Holder
import app.lending.LendingStep3Observer
import app.lending.LendingStep3SpinnerListener
import app.loan.EducationStatusResponse
import app.loan.LoanApplication
import app.loan.ProviderResponse
import mask.CardNumberFormatWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.AppState
import app.util.ViewUtils
import app.lending2.LendingViewModel
import views.ViewFinder

class LendingStep3 : BaseFragment(), View.OnClickListener {

    /**
     * Assigned only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException, so initView, initData, onClick and submitLending all
     * depend on createContentView having run first.
     */
    lateinit var binding: LendingStep3Binding
    /**
     * Set in initView to one of two success strings, matching the same payment-method split that
     * chooses cardView3 or cardView4; public, and no method of this class reads it.
     */
    var successMsg: String? = null

    /**
     * Koin's viewModel() delegate resolves LendingViewModel lazily on first access and scopes it
     * to this fragment, so every getViewModel() call in this class returns the same instance and
     * its LiveData.
     */
    private val viewModel: LendingViewModel by viewModel()
    /**
     * Filled in initView from the KEY_BUNDLE_DATA_LENDING argument; submitLending copies only its
     * address and working-address fields into the new application. It stays null when there are no
     * arguments, and the copy is then skipped.
     */
    private var loanApplication: LoanApplication? = null
    /**
     * Created on the first showSelectionDialog call and reused on later calls, so the list passed
     * to its constructor is the one from that first call.
     */
    private var companySearchDialog: CompanySearchDialog? = null
    /**
     * URL handed to the policy dialog when txtConfirmLending is tapped; no method of this class
     * assigns it, so the dialog receives null unless other code sets it first.
     */
    var source: String? = null

    /**
     * Adapters over the item lists below, all created in initView; mAdapterRelationship serves
     * both relationship spinners, so those two offer the same choices.
     */
    lateinit var mAdapterRelationship: SpinnerAdapter2
    lateinit var mAdapterRef: SpinnerAdapter2
    lateinit var mAdapterPurpose: SpinnerAdapter2
    lateinit var mAdapterJobPosition: SpinnerAdapter2
    lateinit var mAdapterReceiveAddress: SpinnerAdapter2
    lateinit var mAdapterFatca: SpinnerAdapter2


    /**
     * Selected spinner positions, read by onClick's validation and by submitLending. No method of
     * this class assigns them, and they are public so other code can. Validation compares each
     * with -1 as the "nothing chosen" value; usPosition starts at -1, so it fails validation until
     * set, while the others start as null.
     */
    var relationshipPosition: Int? = null
    var channelPosition: Int? = null
    var jobLevelPosition: Int? = null
    var purposePosition: Int? = null
    var jobPositionPosition: Int? = null
    var receiveAddressPosition: Int? = null
    var policyPosition: Int? = null
    var usPosition: Int? = -1
    var isCheckPolicy: Boolean? = false

    /**
     * Backing lists for the spinner adapters. They are val, so the references handed to the
     * adapters in initView are never replaced; no method of this class adds items to them.
     */
    val relationshipItems = arrayListOf<EducationStatusResponse>()
    val channelItems = arrayListOf<EducationStatusResponse>()
    val purposeItems = arrayListOf<EducationStatusResponse>()
    val jobPositionItems = arrayListOf<EducationStatusResponse>()

    /**
     * Items behind edtUSA through mAdapterFatca; the position chosen there travels as usPosition
     * into the fatca field of the application.
     */
    val usItems = arrayListOf<EducationStatusResponse>()

    /**
     * Items behind edtReceiveAddress; the chosen position is sent as receivedAddress.
     */
    val receiveAddressItems = arrayListOf<EducationStatusResponse>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Configures the screen once binding exists: step-indicator styling and texts, the layout
     * branch for the payment method, spinner adapters, income masks, one listener per spinner and
     * the reference prefill. It also fires the summary and payment-status requests on the view
     * model without waiting for their results.
     */
    override fun initView() {
        if (arguments != null) {
            val bundle = requireArguments().getParcelable<ProviderResponse>("KEY_BUNDLE_DATA")
        }
        // Null-safe read: with no arguments loanApplication stays null, and submitLending then
        // leaves the address fields unset.
        loanApplication =
            arguments?.getParcelable("KEY_BUNDLE_DATA_LENDING")
        // Steps 3 and 2 of the step indicator get identical treatment: the badge gets the rounded
        // text style and the dark-blue round background, and header and subheader get the step
        // text style. The step views are cast to TextView, so a layout change to another type
        // throws ClassCastException here.
        setTextAppearanceCompat(
            binding.vStep.imgStep3 as TextView,
            R.style.text_rounded_style
        )
        (binding.vStep.imgStep3 as TextView).setBackgroundResource(R.drawable.round_blue_dark_blue_bg)
        setTextAppearanceCompat(
            binding.vStep.tvHeader3 as TextView,
            R.style.text_kyc_step_style
        )
        setTextAppearanceCompat(
            binding.vStep.tvSubHeader3 as TextView,
            R.style.text_kyc_step_style
        )
        setTextAppearanceCompat(
            binding.vStep.imgStep2 as TextView,
            R.style.text_rounded_style
        )
        (binding.vStep.imgStep2 as TextView).setBackgroundResource(R.drawable.round_blue_dark_blue_bg)
        setTextAppearanceCompat(
            binding.vStep.tvHeader2 as TextView,
            R.style.text_kyc_step_style
        )
        setTextAppearanceCompat(
            binding.vStep.tvSubHeader2 as TextView,
            R.style.text_kyc_step_style
        )
        (binding.vStep.chairText as TextView).text = getString(R.string.txt_information)
        (binding.vStep.statusText as TextView).text = getString(R.string.txt_shared)
        (binding.vStep.tvHeader2 as TextView).text = getString(R.string.btn_update)
        (binding.vStep.tvSubHeader2 as TextView).text = getString(R.string.txt_update_address)
        (binding.vStep.tvHeader3 as TextView).text = getString(R.string.txt_person)
        (binding.vStep.tvSubHeader3 as TextView).text = getString(R.string.txt_reference_person)

        // Both requests start on every initView call; initView neither waits for nor reads their
        // results.
        getViewModel().fetchLendingSummary()
        getViewModel().getPaymentStatusCall()
        // The null-safe comparisons send a null billViewModel or null paymentMethod to the else
        // branch. Only methods 18 and 17 show cardView4 and hide cardView3; every other value does
        // the reverse. onClick and submitLending repeat the same 18/17 test, so the three places
        // must change together or validation and parsing will use the wrong income field.
        if (AppState.billViewModel?.paymentMethod == 18 || AppState.billViewModel?.paymentMethod == 17) {
            ViewUtils.showView(binding.cardView4)
            ViewUtils.hideView(binding.cardView3)
            successMsg = getString(R.string.msg_lending_success_vpb)
            isFlagEnabled
            val html = getString(R.string.msg_confirm_lending_vpb_light)
            // Html.fromHtml(String, Int) exists from API 24 (N); older devices use the deprecated
            // one-argument form, so the confirmation text renders its HTML markup on both.
            binding.txtConfirmLending.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            // Warning icon at the start edge, which is left in left-to-right layouts and right in
            // right-to-left ones; the three zeros mean no drawable for top, end and bottom.
            binding.txtConfirmLending.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_warning_light,
                0,
                0,
                0
            )
            binding.toolbar.titleText.text = getString(R.string.txt_document_customer)
        } else {
            // Default layout: same confirmation text handling as above with the non-VPB strings,
            // then cardView3 is shown and cardView4 hidden.
            binding.toolbar.titleText.text = getString(R.string.txt_document_lending)
            isFlagEnabled
            val html = getString(R.string.msg_confirm_lending_light)
            binding.txtConfirmLending.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            binding.txtConfirmLending.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.mipmap.ic_warning_light,
                0,
                0,
                0
            )
            successMsg = getString(R.string.msg_lending_success)
            ViewUtils.showView(binding.cardView3)
            ViewUtils.hideView(binding.cardView4)
        }

        // Both relationship spinners share this adapter and relationshipItems; each still gets its
        // own listener below, with index 0 and 1.
        mAdapterRelationship = SpinnerAdapter2(requireBaseActivity(), relationshipItems)
        binding.edtRelationship.adapter = mAdapterRelationship
        binding.edtRelationship2.adapter = mAdapterRelationship

        // The channel spinner reads channelItems through mAdapterRef; its position is sent as the
        // second reference person's relationship type.
        mAdapterRef = SpinnerAdapter2(requireBaseActivity(), channelItems)
        binding.edtChannel.adapter = mAdapterRef

        // Purpose, job position, receive address and USA spinners each get their own adapter over
        // their own item list.
        mAdapterPurpose = SpinnerAdapter2(requireBaseActivity(), purposeItems)
        binding.edtPurpose.adapter = mAdapterPurpose

        mAdapterJobPosition = SpinnerAdapter2(requireBaseActivity(), jobPositionItems)
        binding.edtJobPosition.adapter = mAdapterJobPosition

        mAdapterReceiveAddress = SpinnerAdapter2(requireBaseActivity(), receiveAddressItems)
        binding.edtReceiveAddress.adapter = mAdapterReceiveAddress

        mAdapterFatca = SpinnerAdapter2(requireBaseActivity(), usItems)
        binding.edtUSA.adapter = mAdapterFatca

        // Each income field gets its own watcher.
        // The mask groups digits by three with dots, for example 15000000 becomes 15.000.000.
        // submitLending strips the dots again before parsing.
        val watcher = CardNumberFormatWatcher(
            "[000].[000].[000].[000].[000]",
            autocomplete = false,
            editText = binding.edtIncome,
        )
        // The VPB income field gets a separate watcher instance with the same mask; only one of
        // the two income fields is parsed in submitLending, chosen by the payment method.
        val watcher2 = CardNumberFormatWatcher(
            "[000].[000].[000].[000].[000]",
            autocomplete = false,
            editText = binding.edtIncomeVPB,
        )
        // Watchers are attached only after creation, so they act on every later edit of these
        // fields, including user typing.
        binding.edtIncome.addTextChangedListener(watcher)
        binding.edtIncomeVPB.addTextChangedListener(watcher2)

        // Each spinner gets its own LendingStep3SpinnerListener holding this fragment and a
        // distinct index: relationship 0, relationship2 1, channel 2, purpose 3, job position 4,
        // receive address 5, USA 6. The index is the only argument that differs between them.
        binding.edtRelationship.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 0))
        binding.edtRelationship2.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 1))
        binding.edtChannel.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 2))
        binding.edtPurpose.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 3))
        binding.edtJobPosition.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 4))
        binding.edtReceiveAddress.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 5))
        binding.edtUSA.setOnItemSelectedListener(LendingStep3SpinnerListener(this, 6))

        // Default data
        binding.edtName.setText(AppState.walletViewModel?.refPerson1FullName)
        // With a null walletViewModel these calls pass null to setText, which leaves the field
        // empty; onClick's empty checks then block submission until the user types a value.
        binding.edtPhone.setText(AppState.walletViewModel?.refPerson1Phone)

        // Each reference slot is prefilled from its own saved reference person's name and phone.
        binding.edtName2.setText(AppState.walletViewModel?.refPerson2FullName)
        binding.edtPhone2.setText(AppState.walletViewModel?.refPerson2Phone)
    }

    /**
     * Hand-built view binding: inflates ui_lending_step3 without attaching it to container, then
     * looks up each required id in turn. The local id always holds the id being checked, so a
     * missing view throws NullPointerException naming it, for example "Missing required view with
     * ID: <package>:id/edtPhone". Each "return ... let { throw }" never returns a value, because
     * the throw inside let escapes first.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view: View = layoutInflater.inflate(R.layout.ui_lending_step3, container, false)
        // From here to scrollView, views are checked for presence only and their references are
        // dropped; views the binding keeps are stored in locals.
        var id = R.id.a1
        ViewFinder.findView<View>(view, R.id.a1) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a10
        ViewFinder.findView<View>(view, R.id.a10) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a11
        ViewFinder.findView<View>(view, R.id.a11) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a12
        ViewFinder.findView<View>(view, R.id.a12) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a2
        ViewFinder.findView<View>(view, R.id.a2) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a3
        ViewFinder.findView<View>(view, R.id.a3) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a4
        ViewFinder.findView<View>(view, R.id.a4) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a5
        ViewFinder.findView<View>(view, R.id.a5) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.a9
        ViewFinder.findView<View>(view, R.id.a9) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.btnContinue
        // The nullable casts turn a missing view into null, which reaches the id-named exception,
        // while a present view of a different type fails the cast with ClassCastException instead.
        val btnContinue = ViewFinder.findView(view, R.id.btnContinue) as AppCompatButton?
        if (btnContinue == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.cardView1
        ViewFinder.findView<View>(view, R.id.cardView1) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.cardView2
        ViewFinder.findView<View>(view, R.id.cardView2) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.cardView3
        // Both cards are kept because initView shows one and hides the other depending on the
        // payment method.
        val cardView3 = ViewFinder.findView(view, R.id.cardView3) as CardView?
        if (cardView3 == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.cardView4
        val cardView4 = ViewFinder.findView(view, R.id.cardView4) as CardView?
        if (cardView4 == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtChannel
        // Spinners are kept as AppCompatSpinner because initView sets their adapters and
        // item-selected listeners.
        val edtChannel = ViewFinder.findView(view, R.id.edtChannel) as AppCompatSpinner?
        if (edtChannel == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtCompany
        val edtCompany = ViewFinder.findView(view, R.id.edtCompany) as AppCompatEditText?
        if (edtCompany == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtIncome
        // Both income fields are kept: initView attaches the masks and onClick reads and focuses
        // them.
        val edtIncome = ViewFinder.findView(view, R.id.edtIncome) as AppCompatEditText?
        if (edtIncome == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtIncomeVPB
        val edtIncomeVPB = ViewFinder.findView(view, R.id.edtIncomeVPB) as AppCompatEditText?
        if (edtIncomeVPB == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtJobPosition
        val edtJobPosition = ViewFinder.findView(view, R.id.edtJobPosition) as AppCompatSpinner?
        if (edtJobPosition == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtName
        val edtName = ViewFinder.findView(view, R.id.edtName) as AppCompatEditText?
        if (edtName == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtName2
        val edtName2 = ViewFinder.findView(view, R.id.edtName2) as AppCompatEditText?
        if (edtName2 == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtPhone
        val edtPhone = ViewFinder.findView(view, R.id.edtPhone) as AppCompatEditText?
        if (edtPhone == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtPhone2
        val edtPhone2 = ViewFinder.findView(view, R.id.edtPhone2) as AppCompatEditText?
        if (edtPhone2 == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtPurpose
        val edtPurpose = ViewFinder.findView(view, R.id.edtPurpose) as AppCompatSpinner?
        if (edtPurpose == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtQuestionStudent
        val edtQuestionStudent =
            ViewFinder.findView(view, R.id.edtQuestionStudent) as AppCompatEditText?
        if (edtQuestionStudent == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtReceiveAddress
        val edtReceiveAddress = ViewFinder.findView(view, R.id.edtReceiveAddress) as AppCompatSpinner?
        if (edtReceiveAddress == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtReferral
        val edtReferral = ViewFinder.findView(view, R.id.edtReferral) as AppCompatEditText?
        if (edtReferral == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtRelationship
        val edtRelationship = ViewFinder.findView(view, R.id.edtRelationship) as AppCompatSpinner?
        if (edtRelationship == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtRelationship2
        val edtRelationship2 = ViewFinder.findView(view, R.id.edtRelationship2) as AppCompatSpinner?
        if (edtRelationship2 == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.edtUSA
        val edtUS = ViewFinder.findView(view, R.id.edtUSA) as AppCompatSpinner?
        if (edtUS == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.imvCompany
        // imvCompany and edtCompany are both kept because initData registers them as click targets
        // that start the company search.
        val imvCompany = ViewFinder.findView(view, R.id.imvCompany) as AppCompatImageView?
        if (imvCompany == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.llIncom
        // The income rows are kept as click targets that move focus to their income field.
        val llIncom = ViewFinder.findView(view, R.id.llIncom) as LinearLayout?
        if (llIncom == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.llIncomVPB
        val llIncomVPB = ViewFinder.findView(view, R.id.llIncomVPB) as LinearLayout?
        if (llIncomVPB == null) {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
        id = R.id.llToolbar
        // Checked only; its reference is not passed to the binding.
        ViewFinder.findView(view, R.id.llToolbar) as LinearLayout? ?: return view.resources.getResourceName(
            id
        ).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.scrollView
        ViewFinder.findView<View>(view, R.id.scrollView) ?: return view.resources.getResourceName(id).let {
            throw NullPointerException(
                "Missing required view with ID: $it"
            )
        }
        id = R.id.toolbar
        // The toolbar and vStep are included layouts, so they are wrapped in their own binding
        // classes before being passed to LendingStep3Binding.
        val toolbar = ViewFinder.findView<View>(view, R.id.toolbar)
        if (toolbar != null) {
            val toolbar = ToolbarBinding.bind(toolbar)
            // Labels from txtAddress to txtUSA are presence checks only; txtConfirmLending is the
            // one text view kept, since initView writes its HTML and onClick opens the policy
            // dialog from it.
            id = R.id.txtAddress
            ViewFinder.findView<View>(view, R.id.txtAddress) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtAddress2
            ViewFinder.findView<View>(view, R.id.txtAddress2)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtChannel
            ViewFinder.findView<View>(view, R.id.txtChannel) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtChannelVPB
            ViewFinder.findView<View>(view, R.id.txtChannelVPB)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtCompany
            ViewFinder.findView<View>(view, R.id.txtCompany) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtConfirmLending
            val txtConfirmLending = ViewFinder.findView(view, R.id.txtConfirmLending) as AppCompatTextView?
            if (txtConfirmLending == null) {
                return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            }
            id = R.id.txtCurrentAddress
            ViewFinder.findView<View>(view, R.id.txtCurrentAddress)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtIncome
            ViewFinder.findView<View>(view, R.id.txtIncome) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtIncomeVPB
            ViewFinder.findView<View>(view, R.id.txtIncomeVPB)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtInfo
            ViewFinder.findView<View>(view, R.id.txtInfo) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtInfoOther
            ViewFinder.findView<View>(view, R.id.txtInfoOther)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtJobPosition
            ViewFinder.findView<View>(view, R.id.txtJobPosition)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtName
            ViewFinder.findView<View>(view, R.id.txtName) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtName2
            ViewFinder.findView<View>(view, R.id.txtName2) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtPurpose
            ViewFinder.findView<View>(view, R.id.txtPurpose)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtQuestionStudent
            ViewFinder.findView<View>(view, R.id.txtQuestionStudent)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtReference
            ViewFinder.findView<View>(view, R.id.txtReference)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtReferral
            ViewFinder.findView<View>(view, R.id.txtReferral) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
            id = R.id.txtRelationship
            ViewFinder.findView<View>(view, R.id.txtRelationship)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtRelationship2
            ViewFinder.findView<View>(view, R.id.txtRelationship2)
                ?: return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            id = R.id.txtUSA
            ViewFinder.findView<View>(view, R.id.txtUSA) ?: return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }

            // Same nesting as the toolbar: if vStep is missing, id is still R.id.vStep when the
            // outer else runs, so the exception names vStep.
            id = R.id.vStep
            val vStep = ViewFinder.findView<View>(view, R.id.vStep)
            if (vStep != null) {
                val vStep = LendingStepsBinding.bind(vStep)
                // vlErrorMessage is the last view checked; only when it exists is the binding
                // built and the view returned, so every other path out of this method throws.
                id = R.id.vlErrorMessage
                val vlErrorMessage = ViewFinder.findView(view, R.id.vlErrorMessage) as AppCompatTextView?
                if (vlErrorMessage == null) {
                    return view.resources.getResourceName(id).let {
                        throw NullPointerException(
                            "Missing required view with ID: $it"
                        )
                    }
                } else {
                    // The root must be a ConstraintLayout or this cast throws ClassCastException.
                    // Arguments are positional and several share a type, for example edtName,
                    // edtName2, edtPhone and edtPhone2 are all AppCompatEditText, so swapping two
                    // would still compile but bind the wrong field.
                    binding = LendingStep3Binding(
                        view as ConstraintLayout,
                        btnContinue,
                        cardView3,
                        cardView4,
                        edtChannel,
                        edtCompany,
                        edtIncome,
                        edtIncomeVPB,
                        edtJobPosition,
                        edtName,
                        edtName2,
                        edtPhone,
                        edtPhone2,
                        edtPurpose,
                        edtQuestionStudent,
                        edtReceiveAddress,
                        edtReferral,
                        edtRelationship,
                        edtRelationship2,
                        edtUS,
                        imvCompany,
                        llIncom,
                        llIncomVPB,
                        toolbar,
                        txtConfirmLending,
                        vStep,
                        vlErrorMessage
                    )
                    return view
                }
            } else {
                return view.resources.getResourceName(id).let {
                    throw NullPointerException(
                        "Missing required view with ID: $it"
                    )
                }
            }
        } else {
            return view.resources.getResourceName(id).let {
                throw NullPointerException(
                    "Missing required view with ID: $it"
                )
            }
        }
    }

    /**
     * Shared click handler for every view registered in initData; applies the tap guard, then
     * dispatches on the view id.
     */
    override fun onClick(v: View?) {
        // Guard against double taps
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            if (v != null) {
                CommonUtils.scheduleAction(28, v, 1000L)
            }
        }
        when (v?.id) {
            R.id.imvCompany, R.id.edtCompany -> {
                // Starts a company search with an empty query; this handler does not open any
                // dialog itself.
                getViewModel().searchLendingList(requireBaseActivity(), "")
            }

            R.id.btnContinue -> {
                when {
                    // Validation splits on the same payment methods as initView. In each chain the
                    // first failing check wins and writes its message into vlErrorMessage; for
                    // example, with both name and phone empty only the empty-name message appears,
                    // and the phone message shows on the next tap after the name is filled.
                    AppState.billViewModel?.paymentMethod == 18 || AppState.billViewModel?.paymentMethod == 17 -> {
                        when {
                            // -1 marks "no selection" for every spinner position checked in these
                            // chains.
                            relationshipPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_relationship)
                            }

                            // The first reference's name and phone must be non-empty before the
                            // second reference's relationship is checked.
                            getFullNameText().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text =
                                    getString(R.string.msg_identity_fullname_empty)
                            }


                            getPhoneText().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_phone_is_required)
                            }


                            channelPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_relationship)
                            }

                            // Second reference: name and phone must be non-empty, mirroring the
                            // first reference.
                            getFullNameText2().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text =
                                    getString(R.string.msg_identity_fullname_empty)
                            }

                            getPhoneText2().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_phone_is_required)
                            }

                            // From here this branch checks usPosition, jobPositionPosition, VPB
                            // income, receiveAddressPosition, the question answer and
                            // policyPosition, none of which the default branch requires.
                            usPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.txt_company_empty)
                            }

                            jobPositionPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.txt_job_position_empty)
                            }

                            // Only the VPB income field is required here, because submitLending
                            // parses incomeVPB for methods 18 and 17; edtIncome may stay empty.
                            getIncomeVpbText().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_income_empty)
                            }

                            receiveAddressPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text =
                                    getString(R.string.txt_receive_address_status)
                            }

                            (binding.edtQuestionStudent.text?.toString() ?: "").isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_policy_empty)
                            }

                            // policyPosition is sent as agreementStatus, so a -1 here stops
                            // submission.
                            policyPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_choose)
                            }

                            else -> {
                                ViewUtils.hideView(binding.vlErrorMessage)
                                // Phone format is checked only after every field is present, and
                                // only in this branch: both reference phones must pass
                                // PhoneNumberValidator, otherwise msg_phone_is_invalid is shown
                                // and nothing is sent.
                                if (PhoneNumberValidator.isValidPhoneNumber(getPhoneText()) && PhoneNumberValidator.isValidPhoneNumber(
                                        getPhoneText2()
                                    )
                                ) {
                                    submitLending()
                                } else {
                                    ViewUtils.showView(binding.vlErrorMessage)
                                    binding.vlErrorMessage.text = getString(R.string.msg_phone_is_invalid)
                                }
                            }
                        }
                    }

                    else -> {
                        // Default branch: after the two references it checks purposePosition, the
                        // plain income field and jobLevelPosition, and it submits without a
                        // phone-format check.
                        when {
                            relationshipPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_relationship)
                            }

                            getFullNameText().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text =
                                    getString(R.string.msg_identity_fullname_empty)
                            }


                            getPhoneText().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_phone_is_required)
                            }


                            channelPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_relationship)
                            }

                            getFullNameText2().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text =
                                    getString(R.string.msg_identity_fullname_empty)
                            }

                            getPhoneText2().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_phone_is_required)
                            }

                            purposePosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_purpose)
                            }

                            // submitLending parses this field for every method other than 18 and
                            // 17, so an empty value would make toLong() throw
                            // NumberFormatException; this check stops that before the call.
                            getIncomeText().isEmpty() -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_income_empty)
                            }

                            // jobLevelPosition is sent as loanRefType.
                            jobLevelPosition == -1 -> {
                                ViewUtils.showView(binding.vlErrorMessage)
                                binding.vlErrorMessage.text = getString(R.string.msg_ref)
                            }

                            else -> {
                                ViewUtils.hideView(binding.vlErrorMessage)
                                // Error text is hidden before submitting, so a message left over
                                // from an earlier failed attempt does not stay on screen.
                                submitLending()
                            }
                        }
                    }
                }
            }

            R.id.txtConfirmLending -> {
                // The policy dialog gets isShowPVI true, the TYPE_LENDING tag and the current
                // source URL, which may be null.
                val policy = DlShowPolicy(
                    isShowLimit = false,
                    isShowPVI = true,
                    url = source,
                    type = "TYPE_LENDING"
                )
                // Shown through childFragmentManager under the tag POLICY, so it is managed by
                // this fragment rather than the activity.
                policy.show(childFragmentManager, "POLICY")
            }

            R.id.llIncom -> {
                // Tapping the income row moves focus to the income field and asks the input method
                // to open the keyboard; SHOW_IMPLICIT is only a hint, so the system may leave the
                // keyboard closed.
                binding.edtIncome.requestFocus()
                binding.edtIncome.isFocusable
                val imm: InputMethodManager =
                    binding.edtIncome.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.edtIncome, InputMethodManager.SHOW_IMPLICIT)
            }

            R.id.imvToolbarLeft -> {
                // Leaves this screen through the base fragment's popBackOrFinish.
                popBackOrFinish()
            }

            R.id.llIncomVPB -> {
                // Same focus-and-keyboard handling for the VPB income field.
                binding.edtIncomeVPB.requestFocus()
                binding.edtIncomeVPB.isFocusable
                val imm: InputMethodManager =
                    binding.edtIncomeVPB.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.edtIncomeVPB, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Builds a LoanApplication from the form, the argument application and
     * AppState.walletViewModel, then hands it to submitLendingCall. Only onClick calls it, after
     * validation, which is what keeps the parsed income field non-empty.
     */
    private fun submitLending() {
        // The dots added by the mask are removed from both income strings, though only one of them
        // is parsed below.
        val income = getIncomeText().replace(".", "")
        val incomeVPB = getIncomeVpbText().replace(".", "")
        val fullname1 = getFullNameText()
        val phone1 = getPhoneText()
        val fullname2 = getFullNameText2()
        val phone2 = getPhoneText2()
        // These locals shadow the properties of the same name, so the values placed into the
        // application are fixed at this point.
        val relationshipPosition = relationshipPosition
        val channelPosition = channelPosition
        val purposePosition = purposePosition

        // This local shadows the loanApplication property: below, this.loanApplication is the
        // argument copy and a plain loanApplication is this new object.
        val loanApplication = LoanApplication(
            income = when {
                // Only the chosen branch calls toLong(), so the other field's text may be empty.
                // For example, "15.000.000" in the VPB field becomes "15000000" and then 15000000L
                // for methods 18 and 17; text with other non-digits would throw
                // NumberFormatException.
                AppState.billViewModel?.paymentMethod == 18 -> incomeVPB.toLong()
                AppState.billViewModel?.paymentMethod == 17 -> incomeVPB.toLong()
                else -> income.toLong()
            },
            loanRefType = jobLevelPosition,
            loanRefFrom = binding.edtReferral.text?.toString() ?: "",
            agreementStatus = policyPosition,
            reasonForLoan = purposePosition,
            refPerson1FullName = fullname1,
            refPerson2FullName = fullname2,
            refPerson2RelationshipType = channelPosition,
            refPerson1RelationshipType = relationshipPosition,
            refPerson2Phone = phone2,
            refPerson1Phone = phone1,
            fatca = usPosition,
            companyPosition = jobPositionPosition,
            receivedAddress = receiveAddressPosition,
            securityQuestion = binding.edtQuestionStudent.text?.toString() ?: ""
        )

        // Inside run the receiver is the argument application, so idProvinceCity and the other
        // unqualified names read from it, while loanApplication resolves to the new local object,
        // because a local variable takes precedence over members of the implicit receiver. When
        // the argument was absent the block is skipped and these fields are not set here.
        this.loanApplication?.run {
            loanApplication.idProvinceCity = idProvinceCity
            loanApplication.idDistrict = idDistrict
            loanApplication.idWard = idWard
            loanApplication.address = address
            loanApplication.idWorkingProvinceCity = idWorkingProvinceCity
            loanApplication.idWorkingDistrict = idWorkingDistrict
            loanApplication.workingAddress = workingAddress
            loanApplication.idWorkingWard = idWorkingWard
        }

        // Identity and status fields come from the wallet state in the same way: unqualified names
        // read from walletViewModel and are written into the new object; a null walletViewModel
        // skips the block.
        AppState.walletViewModel?.run {
            loanApplication.fullname = fullname
            loanApplication.birthday = birthday
            loanApplication.nationalIdNumber = nationalIdNumber
            loanApplication.gender = gender
            loanApplication.phone = phone
            loanApplication.email = email
            loanApplication.nationalIdType = nationalIdType
            loanApplication.nationalExpireDate = nationalExpireDate
            loanApplication.nationalIssueLoc = nationalIssueLoc
            loanApplication.educationStatus = educationStatus
            loanApplication.marryStatus = marryStatus
            loanApplication.idLoanRequest = idLoanRequest
            loanApplication.employmentStatus = employmentStatus
            loanApplication.oldNationalIdNumber = oldNationalIdNumber
        }

        // Only the new object is sent; the loanApplication property keeps the argument value.
        getViewModel().submitLendingCall(loanApplication)
    }

    /**
     * Each of these getters returns an empty string when the EditText has no Editable, so callers
     * can use isEmpty() and replace() without null checks.
     */
    private fun getFullNameText(): String {
        return binding.edtName.text?.toString() ?: ""
    }

    private fun getFullNameText2(): String {
        return binding.edtName2.text?.toString() ?: ""
    }

    private fun getPhoneText(): String {
        return binding.edtPhone.text?.toString() ?: ""
    }

    private fun getPhoneText2(): String {
        return binding.edtPhone2.text?.toString() ?: ""
    }

    private fun getIncomeText(): String {
        return binding.edtIncome.text?.toString() ?: ""
    }

    private fun getIncomeVpbText(): String {
        return binding.edtIncomeVPB.text?.toString() ?: ""
    }

    /**
     * Exposed to the JVM as getViewModelValue; Kotlin code in this class still calls
     * getViewModel().
     */
    @JvmName("getViewModelValue")
    private fun getViewModel(): LendingViewModel {
        return viewModel
    }

    /**
     * The dialog is built on the first call with that call's data and a LendingStep3Holder
     * wrapping this fragment. With isOpenDialog true, a CallbackRunnable carrying the new data and
     * the existing dialog is posted to the main looper, so it runs after the current message
     * finishes; false or null shows the dialog directly instead.
     */
    fun showSelectionDialog(data: ArrayList<EducationStatusResponse>, isOpenDialog: Boolean?) {
        if (companySearchDialog == null) {
            companySearchDialog =
                CompanySearchDialog(
                    requireBaseActivity(),
                    data,
                    LendingStep3Holder(this)
                )
        }
        if (isOpenDialog == true) {
            companySearchDialog?.let {
                Handler(Looper.getMainLooper()).post(
                    CallbackRunnable(
                        10,
                        data,
                        it
                    )
                )
            }
        } else {
            companySearchDialog?.show()
        }
    }

    /**
     * Every listed view routes to onClick. leftIcon is cast to AppCompatImageView, so the toolbar
     * layout must use that type there or this throws ClassCastException.
     */
    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.btnContinue,
            binding.toolbar.leftIcon as AppCompatImageView,
            binding.edtIncome,
            binding.edtIncomeVPB,
            binding.llIncom,
            binding.llIncomVPB,
            binding.edtCompany,
            binding.imvCompany,
            binding.txtConfirmLending
        )

        // Observers use this fragment as their LifecycleOwner, so LiveData removes them when the
        // fragment is destroyed. Each gets its own LendingStep3Observer with an index: kycResponse
        // 0, paymentResponse 1, summaryResponse 2, otpResponse 3.
        getViewModel().kycResponse.observe(this, LendingStep3Observer(this, 0))
        getViewModel().paymentResponse.observe(this, LendingStep3Observer(this, 1))
        getViewModel().summaryResponse.observe(this, LendingStep3Observer(this, 2))
        getViewModel().otpResponse.observe(this, LendingStep3Observer(this, 3))
    }
}
