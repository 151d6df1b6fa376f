/*
 * Turns each value pushed to this observer into updates on ChooseCardLendingFragment, with caseId
 * choosing how the value is read. Case 0 reads a LendingConfigResponse, shows up to two card types
 * and keeps the response in owner.lendingInfo. Case 1 reads a LoanListing, copies linkVkyc into
 * owner.lendingData and shows a formatted preLimitRate. Any other caseId opens ManageLendingDetail
 * with owner.lendingData. In every branch a null value does nothing, and a non-empty errorCode
 * only shows the response message in a snackbar.
 */
package app.lending

import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import app.loan.CardTypeResponse
import app.loan.LendingConfigResponse
import app.loan.ListLending as LoanListing
import app.util.ViewUtils
import app.image.ImageLoader
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.lending.ui.ChooseCardLendingFragment
import com.renlaria.foxpay.feature.lending.ui.ManageLendingDetail

import java.text.DecimalFormat

// Observes the card choice screen data; caseId tells which response this observer handles.
class ChooseCardObserver(
    val owner: ChooseCardLendingFragment,
    val caseId: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val register = value
        when (caseId) {
            0 -> {
                // The value must be a LendingConfigResponse or null here; any other type makes
                // this cast throw ClassCastException.
                if (register as LendingConfigResponse? != null) {
                    val register = register as LendingConfigResponse
                    if (register.errorCode.isNullOrEmpty()) {
                        val cardList = register.cardTypes
                        // An empty or null cardTypes list skips this block.
                        if (cardList?.getOrNull(0) is CardTypeResponse) {
                            // The first card type fills the layoutCard views, and the second fills
                            // the VPB views below, so at most two cards are shown.
                            ViewUtils.show(owner.binding.layoutCard)
                            owner.binding.tvCardName.text = (register.cardTypes?.get(0) as CardTypeResponse?)?.cardName
                            owner.binding.tvCardLimit.text = (register.cardTypes?.get(0) as CardTypeResponse?)?.cardLimit
                            val cardImage = (register.cardTypes?.get(0) as CardTypeResponse?)?.cardImage
                            val imvCard: AppCompatImageView = owner.binding.imvCard
                            ImageLoader.load(cardImage, imvCard, true)
                        }
                        // Skipped when cardTypes holds fewer than two entries, even after
                        // the first card has been shown.
                        if (register.cardTypes?.getOrNull(1) is CardTypeResponse) {
                            ViewUtils.show(owner.binding.layoutCardVPB)
                            owner.binding.tvCardNameVPB.text = (register.cardTypes?.get(1) as CardTypeResponse?)?.cardName
                            owner.binding.tvCardLimitVPB.text = (register.cardTypes?.get(1) as CardTypeResponse?)?.cardLimit
                            val cardImage = (register.cardTypes?.get(1) as CardTypeResponse?)?.cardImage
                            val imvCardVPB: AppCompatImageView = owner.binding.imvCardVPB
                            ImageLoader.load(cardImage, imvCardVPB, true)
                        }
                        // Stored only on success, after both card views are filled; the error
                        // branch leaves the earlier lendingInfo in place.
                        owner.lendingInfo = register
                    } else {
                        // If getBaseActivity returns null, the error is dropped without any
                        // message.
                        val baseActivity: BaseActivity? = owner.getBaseActivity()
                        baseActivity?.showSnackBar(register.message, null)
                    }
                }
            }

            1 -> {
                // Case 1 expects a LoanListing or null, with the same cast rule as case 0.
                if (register as LoanListing? != null) {
                    val register = register as LoanListing
                    if (register.errorCode.isNullOrEmpty()) {
                        // The safe call skips storing linkVkyc when owner.lendingData is null.
                        owner.lendingData?.linkVkyc = register.linkVkyc
                        val moneyView: TextViewShowMoney = owner.binding.tvPreLimitRate
                        // Dots are stripped before parsing, so a value already written as
                        // "1.500.000" parses as 1500000. In a locale whose grouping separator is a
                        // comma, that becomes "1,500,000", then "1.500.000" after the swap.
                        var preLimitRate: String = register.preLimitRate.toString()
                        val format = DecimalFormat("#,###")
                        if (preLimitRate.length > 0) {
                            preLimitRate = format.format(preLimitRate.replace(".", "").toDouble())
                                .replace(",", ".")
                        }
                        moneyView.setMoneyText(preLimitRate)
                    } else {
                        val baseActivity: BaseActivity? = owner.getBaseActivity()
                        baseActivity?.showSnackBar(register.message, null)
                    }
                }
            }

            else -> {
                if (register as LoanListing? != null) {
                    val register = register as LoanListing
                    if (register.errorCode.isNullOrEmpty()) {
                        // Only owner.lendingData is passed on, which is the object case 1 writes
                        // linkVkyc into; the response itself is not put in the bundle.
                        val bundle = Bundle()
                        bundle.putParcelable("KEY_BUNDLE_DATA", owner.lendingData)
                        owner.addFragment(ManageLendingDetail(), bundle)
                    } else {
                        val baseActivity: BaseActivity? = owner.getBaseActivity()
                        baseActivity?.showSnackBar(register.message, null)
                    }
                }
            }
        }
    }
}
