/*
 * Dispatches one-argument callbacks by kind, casting both the argument and target to the types
 * that kind expects. Kinds 2, 3 and 8 take typed text. Kind 2 enables the referral confirm button
 * by length, kind 3 rebuilds salary suggestions and validates the amount before requesting
 * registration, and kind 8 checks a four-character PIN against a count of remaining attempts. Kind
 * 10 marks a RetryState for update. Every other kind calls a ScopeFactory with the activity's type
 * name and type info and returns the result.
 */
package callback

import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import app.deeplink.typeInfoOf
import app.transaction.MoneySuggestionModel
import app.util2.AppEvent
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment
import com.renlaria.foxpay.feature.referralcode.ui.ReferralCodeFragment
import com.renlaria.foxpay.feature.miroro.ui.InputSalaryFragment
import com.renlaria.foxpay.feature.miroro.ui.ManageSalaryFragment
import com.renlaria.foxpay.feature.scanqr.ui.ScanLixiActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanQrActivity
import com.renlaria.foxpay.feature.setting.ui.SettingActivity
import com.renlaria.foxpay.feature.lantetix.ui.InputPinLanteTixFragment
import com.renlaria.foxpay.feature.lantetix.ui.ListLanteTixFragment
import com.renlaria.foxpay.feature.torvodor.ui.MyCoachTicket
import di.ScopeFactory
import retry.RetryState
import salary.SalaryRequest
import miroro.viewmodel.SalaryViewModel
import app.util.gone
import app.util.hide
import app.util.visible
import java.io.IOException
import kotlin.jvm.internal.Lambda

/**
 * The kinds of EventHandler that no code creates, split off from it: text input of the referral,
 * salary and soft-token PIN screens (2, 3, 8), an IOException flagging a retry (10), and a Koin
 * scope for an activity (the rest). The members they reach into are missing or private, so this
 * class stays outside the build.
 */
class UnusedEventHandler(val kind: Int, val target: Any) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Only the scope path returns its result; the String and IOException paths run and then return
     * Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            2, 3, 8 -> invoke(p1 as String)
            10 -> invoke(p1 as IOException)
            else -> return invoke(p1 as ScopeFactory)
        }
        return Unit
    }

    operator fun invoke(scope: ScopeFactory) =
        (target as ComponentActivity).run { scope(typeInfoOf(this).name, typeInfoOf(this), null) }

    operator fun invoke(status: String) {
        when (kind) {
            2 -> {
                if (status.isNotEmpty()) {
                    target as ReferralCodeFragment
                    // The button is enabled when the code has exactly 10 characters, or when it is
                    // longer than 10 and differs from referralLink; anything shorter than 10 stays
                    // disabled.
                    target.binding.confirmButton.isEnabled =
                        !(status.length != 10 && (status == target.referralLink || status.length < 10))
                } else {
                    target as ReferralCodeFragment
                    target.binding.confirmButton.isEnabled = false
                }
            }
            3 -> {
                target as InputSalaryFragment
                // Input state is reset before the amount is validated, so the continue button is
                // disabled until a valid request is sent.
                target.hasInput = false
                target.updateContinueButton()
                // suggestions is cleared and refilled with exactly three entries on every call,
                // then handed to the adapter.
                target.suggestions?.clear()
                // Three suggestions are built from the typed text at 5, 6 and 7 places; their
                // numeric value drops the dot separators, so a formatted "1.000.000" becomes
                // 1000000.
                val suggestion1 = AppUtils.formatDecimalPlaces(5, status)
                val suggestion2 = AppUtils.formatDecimalPlaces(6, status)
                val suggestion3 = AppUtils.formatDecimalPlaces(7, status)
                target.suggestions?.add(
                    MoneySuggestionModel(
                        suggestion1,
                        suggestion1?.replace(".", "")?.toLong()
                    )
                )
                target.suggestions?.add(
                    MoneySuggestionModel(
                        suggestion2,
                        suggestion2?.replace(".", "")?.toLong()
                    )
                )
                target.suggestions?.add(
                    MoneySuggestionModel(
                        suggestion3,
                        suggestion3?.replace(".", "")?.toLong()
                    )
                )

                target.suggestionAdapter?.replaceData(target.suggestions)
                // A zero or negative amount restores the default suggestions and clears the
                // message instead of validating.
                if (target.inputMoney > 0) {
                    // A null salaryInfo skips every check and sends no request, but the image step
                    // below still runs.
                    target.salaryInfo?.let {
                        // A below-minimum amount shows the message with the formatted minimum and
                        // resets amounts; the maximum and multiple checks are then skipped.
                        if (target.inputMoney < it.getLimit().getMin()) {
                            target.binding.subtitleView.visible()
                            target.binding.subtitleView.text = target.getString(
                                R.string.msg_input_salary_min,
                                AppUtils.formatMoneyOrZero(it.getLimit().getMin())
                            )
                            target.resetAmounts()
                        } else {
                            // The upper bound is the smaller of the credit limit and the
                            // configured maximum, e.g. credit 3000000 with max 5000000 gives
                            // 3000000.
                            val limitMax =
                                if (it.getCreditLimit() >= it.getLimit().getMax()) it.getLimit()
                                    .getMax() else it.getCreditLimit()

                            if (target.inputMoney > limitMax) {
                                target.binding.subtitleView.visible()
                                target.binding.subtitleView.text = target.getString(
                                    R.string.msg_input_salary_max,
                                    AppUtils.formatMoneyOrZero(limitMax)
                                )
                                target.resetAmounts()
                            } else if (Math.floorMod(target.inputMoney, 1000L) > 0) {
                                target.binding.subtitleView.visible()
                                target.binding.subtitleView.text =
                                    target.getString(R.string.msg_input_salary_multiple)
                            } else {
                                target.binding.subtitleView.gone()
                                // A register request is sent only after the minimum, maximum and
                                // multiple-of-1000 checks all pass.
                                val body = SalaryRequest(
                                    target.inputMoney
                                )
                                (target.viewModel.value as SalaryViewModel).requestRegister(body)
                            }
                        }
                    }
                    // The image is restored only when the label is visible and the image is not.
                    if (!target.binding.imageView.isShown && target.binding.labelView.isShown) {
                        target.binding.imageView.visible()
                    }
                } else {
                    target.suggestionAdapter?.replaceData(target.lstSuggestionDefault)
                    target.binding.subtitleView.gone()
                    target.resetAmounts()
                }
            }

            else -> {
                // Only a complete four-character PIN is checked; any shorter or longer input just
                // hides the status text.
                if (status.length == 4) {
                    target as InputPinLanteTixFragment
                    // The typed text is compared with the fragment's pin by plain string equality.
                    if (status == target.pin) {
                        // A correct PIN is still refused once no attempts remain, so a locked
                        // entry stays locked until attemptsLeft is raised elsewhere.
                        if (target.attemptsLeft <= 0) {
                            target.binding.statusView.visible()
                            target.binding.statusView.text = target.getString(R.string.msg_lock_soft_otp)
                        } else {
                            target.requireBaseActivity().supportFragmentManager.R()
                            // The list fragment is added, with null as the second argument, only
                            // after a match while attempts remain.
                            target.addFragment(ListLanteTixFragment(), null)
                        }
                    } else {
                        if (target.attemptsLeft <= 0) {
                            target.binding.statusView.visible()
                            target.binding.statusView.text = target.getString(R.string.msg_lock_soft_otp)
                        } else {
                            // The counter is decremented before the check below, so the message
                            // shows the attempts remaining after this failure; reaching zero here
                            // locks the entry at once.
                            target.attemptsLeft -= 1
                            target.binding.statusView.visible()
                            if (target.attemptsLeft > 0) {
                                target.binding.statusView.text = target.getString(
                                    R.string.msg_pin_soft_otp_not_valid,
                                    target.attemptsLeft
                                )
                            } else {
                                target.binding.statusView.text = target.getString(R.string.msg_lock_soft_otp)
                                target.binding.pinView.isEnabled = false
                                // On lock, the stored PIN under KEY_PIN_OTP is overwritten and the
                                // PIN field is disabled.
                                target.getEnCryptorData().saveData(target.requireBaseActivity(), "KEY_PIN_OTP", "")
                            }
                        }
                    }
                } else {
                    target as InputPinLanteTixFragment
                    target.binding.statusView.gone()
                }
            }
        }
    }

    /**
     * Any IOException only flags the retry state for update; the exception itself is not
     * inspected.
     */
    operator fun invoke(it: IOException) {
        (target as RetryState).update = true
    }
}
