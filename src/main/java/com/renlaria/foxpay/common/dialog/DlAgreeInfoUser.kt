/*
 * Shows the user's identity details read-only in a bottom sheet and collects a profession and a
 * position, which it hands to an AgreeInfoListener. createContentView must run before initViews,
 * because it assigns the binding that initViews reads. initViews fills the fields from
 * kycResponse, falling back to updateKYCRequest, and wires the listeners. Continue is enabled only
 * when both text fields are non-empty and the policy box is ticked; checkEnableButton recomputes
 * this from the checkbox listener and from debounced text streams. Those streams live in a
 * CompositeDisposable that onDestroy disposes.
 */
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
import app.dialog.AgreeInfoListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.keystore.SecretDecryptor
import app.util2.AppUtils
import app.util2.PreferenceStore
import app.ui.binding.DialogAgreeInfoUserBinding

import com.renlaria.foxpay.R

import java.util.concurrent.TimeUnit

/**
 * Both data sources are optional, and for each field kycResponse wins when it has a value. onClick
 * receives the typed profession and position.
 */
class DlAgreeInfoUser(
    private val mContext: Context,
    private val kycResponse: KycResponse? = null,
    private val onClick: AgreeInfoListener,
    private val updateKYCRequest: UpdateKycRequest? = null
) : BaseBottomSheetFragment() {

    /**
     * Assigned only in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogAgreeInfoUserBinding
    /**
     * Mirrors the policy checkbox, since checkEnableButton reads this flag rather than the box
     * itself.
     */
    var policyChecked = false
    lateinit var deCryptorData: SecretDecryptor
    /**
     * Holds the two text-change subscriptions so onDestroy can end them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Each included row exposes a label and an input, and the casts below assume a TextView and an
     * AppCompatEditText; a different widget type throws ClassCastException.
     */
    override fun initViews() {
        var tabName = binding.icName.label as TextView
        var tab1 = binding.icBirthday.label as TextView
        var tabNationality = binding.icNational.label as TextView
        var tabPhone = binding.icPhone.label as TextView
        var titleName = binding.icName.input as AppCompatEditText
        var titleBirthDay = binding.icBirthday.input as AppCompatEditText
        var tabNational = binding.icNational.input as AppCompatEditText
        var titlePhone = binding.icPhone.input as AppCompatEditText
        var titleOccupation = binding.icProfession.label as TextView
        var description = binding.icPosition.label as TextView
        var professionInput = binding.icProfession.input as AppCompatEditText
        var positionInput = binding.icPosition.input as AppCompatEditText
        tabName.text = mContext.getString(R.string.txt_name_user)
        tab1.text = mContext.getString(R.string.txt_birthday_user)
        tabNationality.text = mContext.getString(R.string.txt_national_user)
        // Name, birthday, nationality and phone are display-only, which leaves profession and
        // position as the only editable inputs.
        titleName.isEnabled = false
        titleBirthDay.isEnabled = false
        tabNational.isEnabled = false
        titlePhone.isEnabled = false
        // fromHtml is used so that markup inside these string resources is rendered instead of
        // shown literally.
        titleOccupation.text = AppUtils.fromHtml(getString(R.string.txt_profession_user_retype_on))
        description.text = AppUtils.fromHtml(getString(R.string.txt_position_user_retype_on))
        tabPhone.text = mContext.getString(R.string.txt_phone_number)
        professionInput.hint = mContext.getString(R.string.edt_profession_user)
        positionInput.hint = mContext.getString(R.string.edt_position_user)
        binding.txtAgree.text = AppUtils.fromHtml(getString(R.string.msg_confirm_agree_info))
        var spUtils = PreferenceStore(context)
        // Falls back per field. For example, with kycResponse null and updateKYCRequest.fullname
        // set, that name is shown; with both null, setText(null) leaves the field empty.
        titleName.setText(kycResponse?.fullLegalName ?: updateKYCRequest?.fullname)
        titleBirthDay.setText(kycResponse?.birthday ?: updateKYCRequest?.birthday)
        // Nationality alone has a third fallback, a string resource, so it is never left blank.
        tabNational.setText(kycResponse?.nationality ?: updateKYCRequest?.nationality ?: mContext.getString(R.string.txt_nationality))
        deCryptorData = SecretDecryptor()
        // The phone field shows the stored user name; only when the preference store has none is
        // the value SecretDecryptor returns for that key used instead.
        var userName: String? = spUtils.getUserInfo()?.userName
        if (userName == null) {
            titlePhone.setText(deCryptorData.decrypt(mContext, "KEY_USER_NAME"))
        } else {
            titlePhone.setText(userName)
        }
        // Ticking or unticking the policy box updates the flag first, so checkEnableButton sees
        // the new state.
        binding.cbPolicy.setOnCheckedChangeListener { _, isChecked ->
            policyChecked = isChecked
            checkEnableButton()
        }
        // Every text change of either field reruns checkEnableButton on the main thread, so typing
        // keeps the button state current.
        disposables.add(professionInput.textChanges().debounce(300, TimeUnit.MILLISECONDS).map {
            it.toString()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            checkEnableButton()
        })
        disposables.add(positionInput.textChanges().debounce(300, TimeUnit.MILLISECONDS).map {
            it.toString()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            checkEnableButton()
        })
        // The text is read at click time rather than from the streams, so the listener gets
        // exactly what is shown: profession first, then position. The sheet closes afterwards.
        binding.btContinue.setOnClickListener {
            onClick?.let {
                it.navigate(
                    (binding.icProfession.input as AppCompatEditText).text.toString(),
                    (binding.icPosition.input as AppCompatEditText).text.toString()
                )
                dismiss()
            }
        }
        // Tapping the agreement text closes the sheet without calling the listener.
        binding.txtAgree.setOnClickListener {
            dismiss()
        }
        // Together with isCancelable, this means neither an outside tap nor cancel closes the
        // sheet; only the two click handlers call dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        // Registers a back callback bound to the view lifecycle and leaves it disabled
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        }.isEnabled = false
    }

    /**
     * Each include is wrapped with AddInfoBinding.bind as soon as it is found, before the next
     * lookup. The root must be a ConstraintLayout for the binding constructor cast.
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
                                                        // Argument order must match the binding's
                                                        // constructor: root, button, checkbox, then the six
                                                        // row bindings, then the scroll view and the three
                                                        // texts.
                                                        binding = DialogAgreeInfoUserBinding(
                                                            viewRoot as ConstraintLayout, btContinue, cbPolicy,
                                                            birthdayBinding, nameBinding, nationalBinding, phoneBinding,
                                                            positionBinding, professionBinding, nestedScrollView,
                                                            tvAddInfo, tvPolicy, txtAgree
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
        // Reached only when a lookup returned null, and missingId then holds that lookup's id. For
        // example, if icPhone is absent the message names icPhone, and the later views are never
        // searched.
        throw NullPointerException("Missing required view with ID: " + viewRoot.resources.getResourceName(missingId))
    }

    /**
     * For example, profession "Engineer", position empty and the box ticked gives false; filling
     * the position then makes it true on the next debounced check.
     */
    fun checkEnableButton() {
        binding.btContinue.isEnabled = (binding.icProfession.input as AppCompatEditText).text.toString().isNotEmpty() && (binding.icPosition.input as AppCompatEditText).text.toString().isNotEmpty() && policyChecked
    }

    /**
     * Both text subscriptions are released.
     */
    override fun onDestroy() {
        // After dispose the composite no longer holds subscriptions, and anything added to it
        // later is disposed at once.
        super.onDestroy()
        disposables.dispose()
    }
}
