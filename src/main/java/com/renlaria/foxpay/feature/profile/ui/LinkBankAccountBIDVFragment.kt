/*
 * Collects a bank account number and holder name to link a bank as a money source, then sends them
 * through a view model shared with the host activity. initView reads the arguments, fills the bank
 * header, masks the number field and enables Continue from the two fields' contents. initData
 * wires the clicks and observes the link response. On success it pushes a web view fragment with
 * the returned HTML. listEditTextInfo is created in initView and read by the Continue handler, so
 * initView must run before any tap.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.databinding.UiLinkedBankInfoBinding
import app.image.ImageLoader
import mask.CardNumberFormatWatcher
import app.transaction.BankResponse
import app.transaction.CreateLinkStbResponse
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.model.request.CreateLinkStbRequest
import app.util.hideKeyboard
import app.util.setGone
import app.util.setOnClickListeners as setOnClickViews
import app.util.visible as setVisible
import app.viewmodel.ServiceViewModel

class LinkBankAccountBIDVFragment : BaseFragment(), View.OnClickListener {

    /**
     * Bank chosen earlier, read from the arguments. When it is null the logo and name stay unset
     * and the request is sent with a null idPiType.
     */
    private var bankData: BankResponse? = null
    private lateinit var binding: UiLinkedBankInfoBinding
    
    /**
     * Koin scopes this to the activity, so every fragment in the same activity that asks for
     * ServiceViewModel shares createLinkStbResponse.
     */
    private val viewModel by activityViewModel<ServiceViewModel>()

    private var screen = ""
    /**
     * True when the KEY_BUNDLE_DATA_ID flag was passed. It hides this fragment's own toolbar.
     */
    private var hasDataId = false

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiLinkedBankInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Missing arguments fall back to an empty screen, a null bank and a false flag.
        screen = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        bankData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        hasDataId = arguments?.getBoolean("KEY_BUNDLE_DATA_ID") ?: false
        binding.toolbar.tvTitle.text = getString(R.string.txt_money_source_link)

        bankData?.let { bank ->
            binding.vlBankName.text = bank.accountName ?: bank.name
            ImageLoader.loadImage(
                bank.logo,
                binding.imvLogoBanks, false
            )
        }

        binding.ttCardNumber.text = getString(R.string.txt_account_number)
        binding.tvNameCard.text = getString(R.string.txt_account_name)
        binding.cardView2.setGone()
        if (hasDataId) {
            binding.toolbar.root.setGone()
        } else {
            binding.toolbar.root.setVisible()
        }
        // The mask allows five groups of four digits. The value sent later is the field text with
        // the mask's spaces removed.
        binding.edtCardNumber.addTextChangedListener(
            CardNumberFormatWatcher(
                "[0000] [0000] [0000] [0000] [0000]",
                autocomplete = false,
                editText = binding.edtCardNumber,
                valueListener = { _, _, _ -> }
            )
        )

        // Continue depends on exactly these two fields, the number first and the name second.
        listEditTextInfo = arrayListOf()
        listEditTextInfo.add(binding.edtCardNumber)
        listEditTextInfo.add(binding.edtFullName)

        // The flag passed to this callback becomes the Continue button's enabled state on each
        // text change.
        watchTextForNotEmpty(listEditTextInfo) { isCheck ->
            binding.btnContinue.isEnabled = isCheck
        }

        binding.edtCardNumber.requestFocus()
        // If there is no base activity, imm is null and no keyboard is requested.
        val imm = requireBaseActivity()?.let {
            it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        imm?.showSoftInput(binding.edtCardNumber, InputMethodManager.SHOW_IMPLICIT)

        // Prefills the holder name from the stored user info, or leaves it empty when there is
        // none.
        binding.edtFullName.setText(sharedPreferences.getUserInfo()?.userFullname ?: "")

        if (bankData?.idPiType == 8) {
            binding.ttValidDates.text = getString(R.string.txt_valid_dates)
        }

        // The caps filter is appended, so filters already on the field, such as those from the
        // layout, are kept.
        binding.edtFullName.filters = binding.edtFullName.filters + InputFilter.AllCaps()
    }

    private lateinit var listEditTextInfo: ArrayList<EditText>

    override fun initData() {
        setOnClickViews(
            this,
            binding.toolbar.imvToolbarLeft,
            binding.btnContinue,
            binding.btnTutorial,
            binding.vlPolicyFoxpay
        )
        // The observer is bound to the fragment's lifecycle, not the view's. The bank's own page
        // (data_html) then takes the OTP the bank sent; a refusal shows its message.
        viewModel.createLinkStbResponse.observe(this) {
            // Values of any other type are dropped without a message.
            val response = it as? CreateLinkStbResponse ?: return@observe
            // A null or empty errorCode counts as success; any other code shows errorMessage
            // instead.
            if (response.errorCode.isNullOrEmpty()) {
                addFragment(LinkBankWebviewFragment(), Bundle().apply { putString("KEY_URL", response.dataHtml) })
            } else requireBaseActivity().showSnackBar(response.errorMessage, null)
        }
    }

    override fun onClick(view: View?) {
        // Briefly disable the view to ignore repeated taps
        if (view != null) {
            if (view.isClickable) {
                view.isClickable = false
                // The view is clickable again after 1000 ms.
                view.postDelayed({ view.isClickable = true }, 1000)
            }
        }

        when (view?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }

            R.id.btnContinue -> {
                binding.btnContinue.isEnabled = areAllEmpty(listEditTextInfo)
                getBaseActivity()?.let {
                    hideKeyboard(it)
                }
                hideNumberKeyboard(binding.myNumberKeyboardPIN, null)
                trackEvent("linkbank_add_info")
                // For example, "1234 5678 9012" is sent as "123456789012", and a null field text
                // is sent as "".
                val request = CreateLinkStbRequest(
                    idPiType = bankData?.idPiType,
                    accountNumber = binding.edtCardNumber.text?.toString()?.replace(" ", "") ?: "",
                    accountName = getFullName()
                )
                // No result is returned here; it arrives through the createLinkStbResponse
                // observer set up in initData.
                viewModel.createLinkStb(request)
            }

            R.id.btnTutorial -> {
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_SCREEN", getString(R.string.txt_money_source_link))
                val iconUrl = bankData?.icon
                // The icon path is the part of the URL after "image"
                val strings = iconUrl?.split("image")
                // Index 1 is the text after the first "image". This gives null when the icon URL
                // lacks that word or when the URL is null.
                bundle.putString("KEY_BUNDLE_ICON", strings?.getOrNull(1))
                // The tutorial page gets the bank's shortName, which is null when there is no
                // bank.
                bundle.putString(
                    "KEY_BUNDLE_GUIDE_LINKED", bankData?.shortName
                )
                getBaseActivity()?.openActivity(
                    WebViewActivity::class.java,
                    bundle,
                    false
                )
            }

            R.id.vlPolicyFoxpay -> {
                val bottomSheet = DlShowPolicy(false)
                bottomSheet.show(childFragmentManager, "POLICY")
            }
        }
    }

    /**
     * Leading and trailing spaces are dropped; a null text gives "".
     */
    private fun getFullName(): String {
        return binding.edtFullName.text?.toString()?.trim() ?: ""
    }

    companion object {
        /**
         * A null bundle leaves arguments unset, so initView uses its defaults: no bank and the
         * toolbar shown.
         */
        fun newInstance(bundle: Bundle?): LinkBankAccountBIDVFragment {
            val fragment = LinkBankAccountBIDVFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
