/*
 * Inflates a layout with a seven-column grid of days, a close icon and a confirm button. Both
 * buttons get an AutoPaymentDateClickListener that holds this sheet: the close icon gets the code
 * 0 and the confirm button gets 1. The grid's adapter stays reachable through adapter after
 * initViews.
 */
package com.renlaria.foxpay.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AutoPaymentDateClickListener
import app.dialog.DateChooserAdapter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * The sheet where the user picks the day of the month an automatic payment runs: a grid of the
 * days 1 to 31 with [day] marked, a close button, and a confirm button that hands the picked day
 * to [callback] (the automatic-payment screen, see AutoPaymentDateClickListener).
 */
class BottomSheetChooseDateAuto(
    private val activity: BaseActivity,
    private val day: Int?,
    val callback: Fragment?
) : BaseBottomSheetFragment() {

    /**
     * Set only in initViews and read-only from outside; it is null before initViews runs.
     */
    var adapter: DateChooserAdapter? = null
        private set

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.bottom_sheet_choose_date_auto, container, false)

    override fun initViews() {
        val root = requireView()
        // A null, zero or negative day reaches the adapter as null.
        val days = DateChooserAdapter(activity, day?.takeIf { it > 0 })
        adapter = days
        // requireViewById throws if the layout lacks the id, so a renamed view fails at once
        // instead of leaving a dead button.
        ViewCompat.requireViewById<RecyclerView>(root, R.id.rcvChooseDate).apply {
            layoutManager = GridLayoutManager(activity, DAYS_PER_ROW)
            this.adapter = days
        }
        ViewCompat.requireViewById<AppCompatImageView>(root, R.id.imvCloseChooseDate)
            .setOnClickListener(AutoPaymentDateClickListener(this, 0))
        ViewCompat.requireViewById<AppCompatButton>(root, R.id.btnConfirmChooseDate)
            .setOnClickListener(AutoPaymentDateClickListener(this, 1))
    }

    /** Closes the sheet, also when its state was already saved. */
    fun dismissSheet() = dismissAllowingStateLoss()

    private companion object {
        // Seven columns lay the days 1 to 31 out in five rows: four full rows and a last row of
        // three.
        const val DAYS_PER_ROW = 7
    }
}
