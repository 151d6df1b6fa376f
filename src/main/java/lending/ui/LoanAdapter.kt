/*
 * Shows lending records as rows with a code, status, amount and detail button, and labels them by
 * account type. The type is fixed for the adapter's life, while lstData is a var and can be
 * swapped. A tap on the detail button hands the whole record to the required listener as a
 * LoanPayment event. Each bind sets the click handler and the labels again, so a recycled row
 * reflects the record it now holds.
 */
package lending.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loan.ListLending as LoanListing
import app.util2.AppUtils
import com.renlaria.foxpay.R
import app.util.hide
import app.util.show

class LoanAdapter(
    val mContext: Context, val accountType: Int?, var lstData: ArrayList<LoanListing>,
    val onItemMemberClickListener: LoanClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return lstData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is LoanViewHolder -> {
                val item: LoanListing? = lstData[position]
                if (item != null) {
                    holder.binding.apply {
                        codeValue.text = item.codeLoanRequest
                        statusValue.text = item.approvalStatusDescription
                        moneyValue.setMoneyText(AppUtils.formatMoneyOrZero(item.totalAmount))
                        secondaryLabel.show()
                        detailButton.show()
                        detailButton.setOnClickListener {
                            // The lambda captures the record from this bind, so after a rebind a
                            // tap reports the newer record, not the old one.
                            holder.adapter.onItemMemberClickListener.onEventListener(AdapterEvent.EventListener.LoanPayment(item))
                        }

                        when {
                            // A null accountType fails this comparison and falls to the else
                            // branch, as does any value other than 1.
                            holder.adapter.accountType == 1.toInt() -> {
                                paymentTypeRow.show()

                                codeLabel.text = mContext.getString(R.string.code_profile)
                                amountLabel.text = mContext.getString(R.string.txt_order_value)
                                // Only codes 18 and 17 have a label here; with any other code the
                                // payment type text is not set during this bind.
                                if (item.paymentMethod == 18) {
                                    paymentTypeValue.text = mContext.getString(R.string.tt_payment_straight)
                                } else if (item.paymentMethod == 17) {
                                    paymentTypeValue.text = mContext.getString(R.string.tt_payment_installment)
                                }

                            }
                            else -> {
                                codeLabel.text = mContext.getString(R.string.txt_loan)
                                amountLabel.text = mContext.getString(R.string.txt_money_loan)
                                paymentTypeRow.hide()
                            }
                        }
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoanViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_manage_lending, parent, false)
        )
    }

}
