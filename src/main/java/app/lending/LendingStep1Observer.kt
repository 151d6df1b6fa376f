/*
 * Fills the first lending step from observed responses, with the constructor's type fixing which
 * response each instance expects and which views or adapters it writes. A KYC response fills the
 * identity fields, sets step.birthYear and picks hint texts from the payment method and that year.
 * A config response loads spinner adapters, each with a placeholder entry. Every branch ignores a
 * null response, and a response with a non-empty errorCode only shows its message in a snackbar.
 */
package app.lending

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import app.bank.KycResponse
import app.loan.EducationStatusResponse
import app.loan.LendingConfigResponse
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lending.ui.LendingStep1

/**
 * Observer for LendingStep1 responses; the type selects what is handled.
 *
 * Type 0: KYC info
 * Type 1: marriage and education options
 * Other: work options
 */
class LendingStep1Observer(
    private val step: LendingStep1,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        when (type) {
            // KYC info
            0 -> {
                // A response of another class throws ClassCastException here; a null passes the
                // cast and is then ignored.
                val kyc = response as KycResponse?
                if (kyc != null) {
                    // A null or empty errorCode counts as success; otherwise only the message is
                    // shown.
                    if (kyc.errorCode.isNullOrEmpty()) {
                        // If no user is stored, the user name field is left unchanged.
                        val user = step.sharedPreferences.getUserInfo()
                        kyc.apply {
                            user?.let {
                                (step.binding.imvIconEleven as AppCompatEditText?)?.setText(it.userName)
                            }
                            (step.binding.imvIconTen as AppCompatEditText).setText(fullLegalName)
                            (step.binding.imvIconFive as AppCompatEditText).setText(birthday)
                            // Takes the third slash-separated part as the year, so "15/03/1990"
                            // gives 1990. A null birthday gives null, while fewer than three parts
                            // or a non-numeric year throws.
                            step.birthYear = birthday?.let { it.split("/")[2].toInt() }
                            // Only payment methods 17 and 18 use the hints that depend on birth
                            // year; a null profile takes the else branch.
                            if (AppState.profile?.paymentMethod == 18 || AppState.profile?.paymentMethod == 17) {
                                step.binding.tvAction.setText(step.getString(R.string.msg_identification))
                                // An unknown birth year selects the second hint pair; a year up to
                                // 1995 selects the first hint pair.
                                if (step.birthYear?.let { it <= 1995 } == true) {
                                    (step.binding.slider as TextView).setText(step.getString(R.string.txt_cmnd_9))
                                    (step.binding.imvIconThree as TextView).setText(step.getString(R.string.txt_requirement_1995))
                                } else {
                                    (step.binding.slider as TextView).setText(step.getString(R.string.txt_cmnd_9_not_requirement))
                                    (step.binding.imvIconThree as TextView).setText(step.getString(R.string.txt_other_documents))
                                }
                            } else {
                                // All other payment methods show the same hint pair, whatever the
                                // birth year.
                                step.binding.tvAction.setText(step.getString(R.string.cmnd_cccd))
                                (step.binding.slider as TextView).setText(step.getString(R.string.txt_number_cmnn_cccd_old))
                                (step.binding.imvIconThree as TextView).setText(step.getString(R.string.edt_number_cmnn_cccd_now))
                            }
                            (step.binding.imvIconSeven as AppCompatEditText).setText(email ?: "")
                            // Any docType other than 1, including null and 3, shows CCCD.
                            if (docType == 1) {
                                step.binding.tvSubtitle.setText("CMND")
                            } else {
                                step.binding.tvSubtitle.setText("CCCD")
                            }
                            // The field was just set to the email or to an empty string. A
                            // non-empty email locks it; otherwise it stays editable, setupIdFields
                            // runs and an edit icon is placed at its end.
                            if (!email.isNullOrEmpty()) {
                                (step.binding.imvIconSeven as AppCompatEditText).isEnabled = false
                            } else {
                                (step.binding.imvIconSeven as AppCompatEditText).isEnabled = true
                                step.setupIdFields()
                                (step.binding.imvIconSeven as AppCompatEditText).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_edit, 0)
                            }
                            // check exist section 3 info
                            if (gender == null) {
                                // Without a gender the whole third section is hidden, and its
                                // fields keep whatever they held before.
                                ViewUtils.hide(step.binding.sectionThree as LinearLayout)
                            } else {
                                ViewUtils.show(step.binding.sectionThree as LinearLayout)
                                // Only 1 shows male; any other non-null value shows female.
                                if (gender == 1) {
                                    (step.binding.imvIconEight as AppCompatEditText).setText(step.getString(R.string.txt_male))
                                } else {
                                    (step.binding.imvIconEight as AppCompatEditText).setText(step.getString(R.string.txt_female))
                                }
                                // A null docType also takes this branch. Both branches write the
                                // same number into imvIconTwo and tvTitle.
                                if (docType != 3) {
                                    // identity card
                                    (step.binding.imvPromoOne as AppCompatEditText).setText(nationalIssueLoc)
                                    step.binding.imvIconTwo.apply {
                                        setText(nationalIdNumber)
                                    }
                                    (step.binding.tvTitle as AppCompatEditText).setText(nationalIdNumber)
                                    (step.binding.guideline as AppCompatEditText).setText(nationalIssueDate)
                                } else {
                                    // passport
                                    (step.binding.tvTitle as AppCompatEditText).setText(passportNumber)
                                    step.binding.imvIconTwo.setText(passportNumber)
                                    (step.binding.imvPromoOne as AppCompatEditText).setText(passportIssueLoc)
                                    (step.binding.guideline as AppCompatEditText).setText(passportIssueDate)
                                }
                            }
                        }
                    } else {
                        // With no base activity the error message is dropped.
                        step.baseActivity?.apply {
                            showSnackBar(kyc.message, null)
                        }
                    }
                }
            }
            // marriage and education options
            1 -> {
                // Type 1 and all other types both expect a LendingConfigResponse; a null is
                // ignored.
                val profile = response as LendingConfigResponse?
                if (profile != null) {
                    if (profile.errorCode.isNullOrEmpty()) {
                        // Each adapter receives its own placeholder entry with value -1 together
                        // with the server's marriage or education list.
                        step.mAdapterMarriage.addHeaderAndItems(
                            EducationStatusResponse(step.getString(R.string.msg_choose), -1),
                            profile.marriageStatus
                        )
                        step.mAdapterEducation.addHeaderAndItems(
                            EducationStatusResponse(
                                step.getString(R.string.msg_choose),
                                -1
                            ),
                            profile.educationStatus
                        )
                    } else {
                        // A non-empty errorCode only shows the message and leaves both adapters
                        // untouched.
                        step.baseActivity?.apply {
                            showSnackBar(profile.message, null)
                        }
                    }
                }
            }
            // work options
            else -> {
                val profile = response as LendingConfigResponse?
                if (profile != null) {
                    if (profile.errorCode.isNullOrEmpty()) {
                        // Only the employment list is used here, with the same -1 placeholder as
                        // the other adapters.
                        step.mAdapterWork.addHeaderAndItems(
                            EducationStatusResponse(step.getString(R.string.msg_choose), -1),
                            profile.employmentStatus
                        )
                    } else {
                        step.baseActivity?.apply {
                            showSnackBar(profile.message, null)
                        }
                    }
                }
            }
        }
    }
}
