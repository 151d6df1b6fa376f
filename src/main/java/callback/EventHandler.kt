/*
 * Dispatches app-wide AppEvent values to one screen, chosen by the integer kind fixed at
 * construction, with target holding that screen. Each branch checks for one specific event and
 * ignores all others, then casts target to the class that kind expects and finishes it, reloads it
 * or updates its state. The untyped invoke casts its argument to AppEvent and forwards it to the
 * typed overload, so an instance can be passed wherever a one-argument function is expected.
 */
package callback

import android.widget.ProgressBar
import androidx.activity.ComponentActivity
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
import miroro.viewmodel.SalaryViewModel
import app.util.gone
import app.util.hide
import app.util.visible
import java.io.IOException
import kotlin.jvm.internal.Lambda

/**
 * Every branch casts target without checking, so kind must agree with target's class; a mismatch
 * throws ClassCastException when that branch's event arrives.
 */
class EventHandler(val kind: Int, val target: Any) : Lambda<Any?>(1), Function1<Any?, Any?> {

    // Routes the argument to the handler that matches this instance's kind
    override fun invoke(event: Any?): Any? {
        // The kinds that take text, an IOException or a Koin scope factory (2, 3, 8, 10 and the
        // rest) stand apart, outside the build, since no code creates them.
        invoke(event as AppEvent)
        return Unit
    }

    operator fun invoke(event: AppEvent) {
        when (kind) {
            0 -> {
                if (event == AppEvent.FINISH_PROMOTION_DETAIL) {
                    (target as PromotionActivity).finish()
                }
            }
            1 -> {
                if (event == AppEvent.REFRESH_ALL_VOUCHER) {
                    // This bare cast smart-casts target, so the assignments below need no further
                    // cast.
                    target as PromotionAllFragment
                    // Resets paging to page 1 and offset 0, with refresh set and loading cleared,
                    // so loadData starts again from the first page.
                    target.isRefresh = true
                    target.isLoading = false
                    target.page = 1
                    target.offset = 0
                    target.loadData(false)
                }
            }
            4 -> {
                if (AppEvent.REFRESH_ALL_SALARY == event) {
                    (target as ManageSalaryFragment).requestLimit()
                }
            }
            5 -> {
                if (AppEvent.FINISH_SCAN_QR == event) {
                    (target as ScanLixiActivity).finish()
                }
            }
            // Kinds 5 and 6 react to the same FINISH_SCAN_QR event, so one event closes whichever
            // scan screen is registered.
            6 -> {
                if (AppEvent.FINISH_SCAN_QR == event) {
                    (target as ScanQrActivity).finish()
                }
            }
            7 -> {
                if (AppEvent.REFRESH_PIN == event) {
                    (target as SettingActivity).viewModel.checkPin()
                }
            }
            else -> {
                // Any kind not listed above, including 2 and 3, lands here and expects target to
                // be a MyCoachTicket.
                if (event == AppEvent.HIDE_LOADING_TICKET) {
                    ((target as MyCoachTicket).binding.c as ProgressBar).hide()
                }
            }
        }
    }
}
