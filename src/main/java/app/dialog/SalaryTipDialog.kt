/*
 * Shows a cancelable, untitled dialog that lists tip-salary entries in a recycler view, titled
 * either as a budget or as a service charge. onCreate inflates the layout and looks up each
 * required child in a fixed order. It builds the binding only when all five are present; otherwise
 * it throws, naming the first view it could not find. The showBudget flag picks the title string
 * and decides whether the top view and the service-charge row are shown. The button at the bottom
 * only dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.binding.DialogTipSalaryBinding
import androidx.recyclerview.widget.RecyclerView
import app.salary.TipAdapter
import views.ViewFinder
import com.renlaria.foxpay.R
import salary.TipSalaryModel as TipSalary
import app.util.ViewUtils

class SalaryTipDialog(
    private val context: Context,
    private val mListData: List<TipSalary>,
    private val showBudget: Boolean = false
) : Dialog(context, R.style.AlertDialogStyle) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned only in onCreate, after every required view has been found; reading it before that
     * throws.
     */
    private lateinit var binding: DialogTipSalaryBinding

    /**
     * Holds the list passed to the constructor and is created once per onCreate.
     */
    private lateinit var mAdapter: TipAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView below, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val view = layoutInflater.inflate(R.layout.dialog_tip_salary, null, false)
        // id always holds the ID of the view being looked up next, so a null lookup leaves the
        // right ID for the error message. For example, if rvSalaryTip is absent, id is still
        // R.id.rvSalaryTip when the throw is reached.
        var id = R.id.btDialog
        val button = ViewFinder.findChildViewById(view, R.id.btDialog) as AppCompatButton?
        if (button != null) {
            id = R.id.llServiceCharge
            val serviceChargeLayout = ViewFinder.findChildViewById(view, R.id.llServiceCharge) as LinearLayoutCompat?
            if (serviceChargeLayout != null) {
                id = R.id.rvSalaryTip
                val recyclerView = ViewFinder.findChildViewById(view, R.id.rvSalaryTip) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.tvTitle
                    val titleView = ViewFinder.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                    if (titleView != null) {
                        id = R.id.vTop
                        val topView: View? = ViewFinder.findChildViewById(view, R.id.vTop)
                        if (topView != null) {
                            binding = DialogTipSalaryBinding(
                                view as LinearLayout,
                                button, serviceChargeLayout, recyclerView, titleView, topView
                            )
                            setContentView(binding.root)
                            if (showBudget) {
                                binding.tvTitle.text = context.getString(R.string.txt_budget)
                                ViewUtils.show(binding.vTop)
                                ViewUtils.show(binding.llServiceCharge)
                            } else {
                                binding.tvTitle.text = context.getString(R.string.txt_service_charge)
                                ViewUtils.hide(binding.llServiceCharge)
                                ViewUtils.hide(binding.vTop)
                            }
                            mAdapter = TipAdapter(mListData)
                            binding.rvSalaryTip.adapter = mAdapter
                            mAdapter.notifyDataSetChanged()
                            binding.btDialog.setOnClickListener { dismiss() }
                            // Returning here skips the throw below, which is reached only when a
                            // lookup failed.
                            return
                        }
                    }
                }
            }
        }
        // A required view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
