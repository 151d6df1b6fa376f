/*
 * Pushes one Long into a screen when run, with the type code choosing the target and payload cast
 * to that target's class, so a mismatched pair throws ClassCastException. Types 0 and 3 show value
 * divided by 1000, truncated, as title text; types 1 and 2 show it as money on a balance label;
 * any other type spreads it over an adapter's rows.
 */
package app.auth.callbacks

import app.transfer.adapter.ReceiverMemberAdapter
import com.renlaria.foxpay.feature.auth.ui.KycVerifyFragment
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment

class ViewUpdater(private val type: Int, private val value: Long, private val payload: Any?) : Runnable {

    override fun run() {
        when (type) {
            VIEW_KYC_VERIFY -> {
                (payload as KycVerifyFragment).binding.titleView.text = (value / 1000).toString()
            }
            VIEW_HOME_FRAGMENT -> {
                (payload as HomeFragment).binding.vlBalanceHome.setSimpleMoneyText(value)
            }
            VIEW_NEW_HOME_FRAGMENT -> {
                (payload as HomeNew).binding.vlBalanceHome.setSimpleMoneyText(value)
            }
            VIEW_AUTHENT_FRAGMENT -> {
                (payload as Step3AuthentPortraitFragment).binding.titleView.text = (value / 1000).toString()
            }
            else -> {
                // Splits the amount evenly over the items; the first item also takes the remainder
                (payload as ReceiverMemberAdapter).run {
                    val total = lstData.size
                    // An empty list is skipped, which also keeps the division below from dividing
                    // by zero.
                    if (total > 0) {
                        val bigTotal = total.toLong()
                        // For example, value 10 over 3 rows gives rest 1 and divider 3, so the
                        // first row gets 4 and the others 3, summing back to 10.
                        val rest = value % bigTotal
                        val dividerValue = (value - rest) / bigTotal
                        lstData.indices.forEach {
                            if (it == 0)
                                lstData[it].moneyDivider = dividerValue + rest
                            else
                                lstData[it].moneyDivider = dividerValue
                        }
                        notifyDataSetChanged()
                    }

                }
            }
        }
    }

    companion object {
        const val VIEW_KYC_VERIFY = 0
        const val VIEW_HOME_FRAGMENT = 1
        const val VIEW_NEW_HOME_FRAGMENT = 2
        const val VIEW_AUTHENT_FRAGMENT = 3
    }
}
