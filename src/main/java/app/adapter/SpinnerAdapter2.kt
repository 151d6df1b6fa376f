/*
 * Supplies spinner rows for lists of several response types, showing one text label per item in
 * item_spinner for both the closed spinner and its drop-down. The ArrayAdapter and the items field
 * hold the same list object. So setItems and addHeaderAndItems change what getItem returns, then
 * notify the spinner.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.base.BaseResponse
import app.loan.DistrictResponse
import app.loan.EducationStatusResponse
import app.loan.Location2
import app.model.CarTypeListResponse
import app.model.PurposeResponse
import app.model.SeatList
import app.model.TypeListResponse
import com.renlaria.foxpay.R
import salary.Company

/**
 * A null list throws at construction through the !!. The layout id 0 is never read, because both
 * view methods inflate their own rows.
 */
class SpinnerAdapter2(mContext: Context, list: ArrayList<*>?) : ArrayAdapter<Any>(mContext, 0, list!! as MutableList<Any>) {
    /** The list the adapter shows, whatever its element type. */
    @Suppress("UNCHECKED_CAST")
    val items: ArrayList<Any>? = list as ArrayList<Any>?


    private fun getSpinnerView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false)
        // Types with an elvis fallback show an empty label for a null name, while the templated
        // ones show the text null. Any unlisted type shows an empty label.
        val label = when (item) {
            is PurposeResponse -> item.purposeDisplayName?:""
            is TypeListResponse -> item.usageTypeDisplayName?:""
            is CarTypeListResponse ->item.carTypeDisplayName?:""
            is SeatList ->"${item.seatCount}"
            is EducationStatusResponse -> "${item.displayValue}"
            is Location2 -> "${item.nameVN}"
            is DistrictResponse -> "${item.descriptionVn}"
            is Company -> "${item.companyFullName}"
            else -> ""
        }
        view.findViewById<TextView>(R.id.txtName)?.text = label

        return view
    }

    fun setItems(mData: ArrayList<Any>) {
        this.items?.clear()
        this.items!!.addAll(mData)
        notifyDataSetChanged()
    }

    fun addHeaderAndItems(header: BaseResponse, list: List<Any>?) {
        this.items?.clear()
        this.items!!.add(header)
        list?.run { this@SpinnerAdapter2.items!!.addAll(this) }
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getSpinnerView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getSpinnerView(position, convertView, parent)
    }
}
