package lending.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactRequestBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import views.ViewFinder as ViewLookup

class LoanViewHolder(val adapter: LoanAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ContactRequestBinding

    init {
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // Every child listed below must exist in item_manage_lending with exactly this type, or
        // construction throws naming the missing id.
        val line = ViewLookup.findChildView(itemView, R.id.line) as AppCompatTextView?
            ?: missingView(R.id.line)
        val ll1 = ViewLookup.findChildView(itemView, R.id.ll1) as LinearLayout?
            ?: missingView(R.id.ll1)
        val ll2 = ViewLookup.findChildView(itemView, R.id.ll2) as LinearLayout?
            ?: missingView(R.id.ll2)
        val ll3 = ViewLookup.findChildView(itemView, R.id.ll3) as LinearLayout?
            ?: missingView(R.id.ll3)
        val ll4 = ViewLookup.findChildView(itemView, R.id.ll4) as LinearLayout?
            ?: missingView(R.id.ll4)
        // The binding takes the children in this fixed order after the root, so reordering these
        // arguments would attach views to the wrong fields.
        val rvHistoryLending = ViewLookup.findChildView(itemView, R.id.rvHistoryLending) as RecyclerView?
            ?: missingView(R.id.rvHistoryLending)
        val tmMoneyLoan = ViewLookup.findChildView(itemView, R.id.tmMoneyLoan) as TextViewShowMoney?
            ?: missingView(R.id.tmMoneyLoan)
        val tvLoan = ViewLookup.findChildView(itemView, R.id.tvLoan) as AppCompatTextView?
            ?: missingView(R.id.tvLoan)
        val tvStage = ViewLookup.findChildView(itemView, R.id.tvStage) as AppCompatTextView?
            ?: missingView(R.id.tvStage)
        val tvType = ViewLookup.findChildView(itemView, R.id.tvType) as AppCompatTextView?
            ?: missingView(R.id.tvType)
        val txLoan = ViewLookup.findChildView(itemView, R.id.txLoan) as AppCompatTextView?
            ?: missingView(R.id.txLoan)
        val txtDetail = ViewLookup.findChildView(itemView, R.id.txtDetail) as AppCompatTextView?
            ?: missingView(R.id.txtDetail)
        val txtMoneyLoan = ViewLookup.findChildView(itemView, R.id.txtMoneyLoan) as AppCompatTextView?
            ?: missingView(R.id.txtMoneyLoan)
        val txtStage = ViewLookup.findChildView(itemView, R.id.txtStage) as AppCompatTextView?
            ?: missingView(R.id.txtStage)
        val txtType = ViewLookup.findChildView(itemView, R.id.txtType) as AppCompatTextView?
            ?: missingView(R.id.txtType)
        // The root must be a ConstraintLayout; any other root fails the cast before the binding is
        // built.
        binding = ContactRequestBinding(
            itemView as ConstraintLayout, line, ll1, ll2, ll3, ll4, rvHistoryLending, tmMoneyLoan,
            tvLoan, tvStage, tvType, txLoan, txtDetail, txtMoneyLoan, txtStage, txtType
        )
    }

    companion object {
        const val viewType = 0
    }
}
