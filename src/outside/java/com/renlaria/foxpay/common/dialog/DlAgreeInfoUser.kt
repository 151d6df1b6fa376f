package com.renlaria.foxpay.common.dialog

import views.ViewFinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.util.textChanges
import app.receivers.AddInfoBinding
import app.bank.KycResponse
import app.bank.UpdateKycRequest
import app.dialog.AgreeInfoClickListener
import app.keystore.SecretDecryptor
import app.util2.AppUtils
import app.util2.PreferenceStore
import app.ui.binding.MultiLayoutBinding

import com.renlaria.foxpay.R

import java.util.concurrent.TimeUnit

/**
 * Bottom sheet that shows the user's identity fields read-only and asks for profession and
 * position plus policy consent before continuing.
 */
class DlAgreeInfoUser(
    private val mContext: Context,
    private val kycResponse: KycResponse? = null,
    private val onClick: AgreeInfoClickListener,
    private val updateKYCRequest: UpdateKycRequest? = null
) : BaseBottomSheetFragment(false) {

    private lateinit var binding: MultiLayoutBinding
    private var policyChecked = false
    lateinit var deCryptorData: SecretDecryptor
    private var disposable: fn.d_2? = null

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun initViews() {
        var tabName = (binding.fourthView as AddInfoBinding).label as TextView
        var tab1 = (binding.thirdView as AddInfoBinding).label as TextView
        var tabNationality = (binding.fifthView as AddInfoBinding).label as TextView
        var tabPhone = (binding.sixthView as AddInfoBinding).label as TextView
        var titleName = (binding.fourthView as AddInfoBinding).input as AppCompatEditText
        var titleBirthDay = (binding.thirdView as AddInfoBinding).input as AppCompatEditText
        var tabNational = (binding.fifthView as AddInfoBinding).input as AppCompatEditText
        var titlePhone = (binding.sixthView as AddInfoBinding).input as AppCompatEditText
        var titleOccupation = (binding.eighthView as AddInfoBinding).label as TextView
        var description = (binding.seventhView as AddInfoBinding).label as TextView
        var professionInput = (binding.eighthView as AddInfoBinding).input as AppCompatEditText
        var positionInput = (binding.seventhView as AddInfoBinding).input as AppCompatEditText
        tabName.text = mContext.getString(R.string.txt_name_user)
        tab1.text = mContext.getString(R.string.txt_birthday_user)
        tabNationality.text = mContext.getString(R.string.txt_national_user)
        titleName.isEnabled = false
        titleBirthDay.isEnabled = false
        tabNational.isEnabled = false
        titlePhone.isEnabled = false
        titleOccupation.text = AppUtils.fromHtml(getString(R.string.txt_profession_user_retype_on))
        description.text = AppUtils.fromHtml(getString(R.string.txt_position_user_retype_on))
        tabPhone.text = mContext.getString(R.string.txt_phone_number)
        professionInput.hint = mContext.getString(R.string.edt_profession_user)
        positionInput.hint = mContext.getString(R.string.edt_position_user)
        binding.titleView.text = AppUtils.fromHtml(getString(R.string.msg_confirm_agree_info))
        var spUtils = PreferenceStore(context)
        // Values from kycResponse take priority; updateKYCRequest is used only for fields
        // kycResponse leaves null.
        titleName.setText(kycResponse?.fullLegalName ?: updateKYCRequest?.fullname)
        titleBirthDay.setText(kycResponse?.birthday ?: updateKYCRequest?.birthday)
        // Nationality falls back to the txt_nationality string when neither source provides one,
        // so the field is never left empty.
        tabNational.setText(kycResponse?.nationality ?: updateKYCRequest?.nationality ?: mContext.getString(R.string.txt_nationality))
        deCryptorData = SecretDecryptor()
        var userName: String? = spUtils.getUserInfo()?.userName
        // The phone field prefers the stored user name and reads the encrypted "KEY_USER_NAME"
        // entry only when no user name is stored.
        if (userName == null) {
            titlePhone.setText(deCryptorData.decrypt(mContext, "KEY_USER_NAME"))
        } else {
            titlePhone.setText(userName)
        }
        (binding.secondView as AppCompatCheckBox).setOnCheckedChangeListener { _, isChecked ->
            policyChecked = isChecked
            checkEnableButton()
        }
        // Every text change maps to a string and reruns checkEnableButton on the scheduler from
        // ym.b_2.a(), so typing keeps the button state current.
        disposable = gn.k_2(professionInput.textChanges().f(TimeUnit.MILLISECONDS)) {
            it.toString()
        }.l(mn.e_2.b).g(ym.b_2.a()).i {
            checkEnableButton()
        }
        // This overwrites the profession subscription, so onDestroy disposes only the position
        // one; the profession subscription is not disposed there.
        disposable = gn.k_2(positionInput.textChanges().f(TimeUnit.MILLISECONDS)) {
            it.toString()
        }.l(mn.e_2.b).g(ym.b_2.a()).i {
            checkEnableButton()
        }
        (binding.firstView as AppCompatButton).setOnClickListener {
            onClick?.let {
                it.navigate(
                    ((binding.eighthView as AddInfoBinding).input as AppCompatEditText).text.toString(),
                    ((binding.seventhView as AddInfoBinding).input as AppCompatEditText).text.toString()
                )
                dismiss()
            }
        }
        binding.titleView.setOnClickListener {
            dismiss()
        }
        // Outside taps and cancel are both turned off, so the sheet closes only through Continue
        // or the title view.
        bottomSheetDialog?.setCanceledOnTouchOutside(false)
        bottomSheetDialog?.setCancelable(false)
        // Registers a back callback bound to the view lifecycle and leaves it disabled
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        }.isEnabled = false
    }

    /**
     * Builds the binding by hand; every child view listed below must exist in
     * dialog_agree_info_user or inflation fails.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val viewRoot = inflater.inflate(R.layout.dialog_agree_info_user, container, false)
        // Looks up every required child view; the first missing one is reported by its resource name
        var missingId = R.id.btContinue
        val btContinue = ViewFinder.findChildViewById<View>(viewRoot, R.id.btContinue) as AppCompatButton?
        if (btContinue != null) {
            missingId = R.id.cbPolicy
            val cbPolicy = ViewFinder.findChildViewById<View>(viewRoot, R.id.cbPolicy) as AppCompatCheckBox?
            if (cbPolicy != null) {
                missingId = R.id.icBirthday
                val icBirthday = ViewFinder.findChildViewById<View>(viewRoot, R.id.icBirthday) as View?
                if (icBirthday != null) {
                    val birthdayBinding = AddInfoBinding.bind(icBirthday)
                    missingId = R.id.icName
                    val icName = ViewFinder.findChildViewById<View>(viewRoot, R.id.icName) as View?
                    if (icName != null) {
                        val nameBinding = AddInfoBinding.bind(icName)
                        missingId = R.id.icNational
                        val icNational = ViewFinder.findChildViewById<View>(viewRoot, R.id.icNational) as View?
                        if (icNational != null) {
                            val nationalBinding = AddInfoBinding.bind(icNational)
                            missingId = R.id.icPhone
                            val icPhone = ViewFinder.findChildViewById<View>(viewRoot, R.id.icPhone) as View?
                            if (icPhone != null) {
                                val phoneBinding = AddInfoBinding.bind(icPhone)
                                missingId = R.id.icPosition
                                val icPosition = ViewFinder.findChildViewById<View>(viewRoot, R.id.icPosition) as View?
                                if (icPosition != null) {
                                    val positionBinding = AddInfoBinding.bind(icPosition)
                                    missingId = R.id.icProfession
                                    val icProfession = ViewFinder.findChildViewById<View>(viewRoot, R.id.icProfession) as View?
                                    if (icProfession != null) {
                                        val professionBinding = AddInfoBinding.bind(icProfession)
                                        missingId = R.id.nestedScrollView
                                        val nestedScrollView = ViewFinder.findChildViewById<View>(viewRoot, R.id.nestedScrollView) as NestedScrollView?
                                        if (nestedScrollView != null) {
                                            missingId = R.id.tvAddInfo
                                            val tvAddInfo = ViewFinder.findChildViewById<View>(viewRoot, R.id.tvAddInfo) as TextView?
                                            if (tvAddInfo != null) {
                                                missingId = R.id.tvPolicy
                                                val tvPolicy = ViewFinder.findChildViewById<View>(viewRoot, R.id.tvPolicy) as AppCompatTextView?
                                                if (tvPolicy != null) {
                                                    missingId = R.id.txtAgree
                                                    val txtAgree = ViewFinder.findChildViewById<View>(viewRoot, R.id.txtAgree) as TextView?
                                                    if (txtAgree != null) {
                                                        // The views go into MultiLayoutBinding in a fixed
                                                        // order, which sets the slot initViews reaches each
                                                        // one through, for example birthday as thirdView and
                                                        // name as fourthView.
                                                        binding = MultiLayoutBinding(
                                                            viewRoot as ConstraintLayout, btContinue, cbPolicy,
                                                            birthdayBinding, nameBinding, nationalBinding, phoneBinding,
                                                            positionBinding, professionBinding, nestedScrollView,
                                                            tvAddInfo, tvPolicy, txtAgree, 0
                                                        )
                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message holds that view's resource name.
        throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(missingId))
    }

    /**
     * Continue is enabled only when profession and position are both non-empty and the policy box
     * is ticked; any of the three going false disables it again.
     */
    private fun checkEnableButton() {
        (binding.firstView as AppCompatButton).isEnabled = ((binding.eighthView as AddInfoBinding).input as AppCompatEditText).text.toString().isNotEmpty() && ((binding.seventhView as AddInfoBinding).input as AppCompatEditText).text.toString().isNotEmpty() && policyChecked
    }

    /**
     * Only the subscription held in disposable at this point is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }
}
