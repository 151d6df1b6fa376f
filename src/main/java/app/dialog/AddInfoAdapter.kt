/*
 * Shows the ItemAddInfo entries as radio buttons and turns a tap into a single choice reported to
 * the owning BsAddInfoFragment. The items' own selected flags hold the selection: binding styles
 * each row from its flag, and a tap rewrites every flag, rebinds all rows, then passes the item's
 * name and the sheet's isPosition to the sheet's listener and closes the sheet.
 */
package app.dialog

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.item.ItemAddInfo
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BsAddInfoFragment

class AddInfoAdapter(val fragment: BsAddInfoFragment?, val mListData: List<ItemAddInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays NO_POSITION until a selected row is bound or a row is tapped; if several items are
     * flagged, the last one bound wins.
     */
    var selectedIndex = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddInfoViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_add_info, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as AddInfoViewHolder) {
            val item = mListData[position]
            (binding.input as RadioButton).text = item.name
            (binding.input as RadioButton).isChecked = item.selected
            if (item.selected) {
                (binding.input as RadioButton).setTypeface(null, Typeface.BOLD)
                (binding.label as android.view.View).setBackgroundResource(R.drawable.bg_item_add_info)
                owner.selectedIndex = position
            } else {
                (binding.label as android.view.View).setBackgroundResource(0)
                (binding.input as RadioButton).setTypeface(null, Typeface.NORMAL)
            }
            // The click listener captures this item and position, so it is replaced on every bind.
            // The tapped choice becomes the only selected one, and the sheet's listener gets it.
            (binding.input as RadioButton).setOnClickListener {
                // Comparing by reference clears every other flag, so only the tapped item stays
                // selected.
                mListData.forEach { other -> other.selected = other === item }
                owner.selectedIndex = position
                // A full refresh is needed because the previously selected row, whose position is
                // not tracked here, must lose its bold style too.
                owner.notifyDataSetChanged()
                val sheet = owner.fragment
                // With no fragment the selection still changes, but nothing is reported and
                // nothing is closed.
                if (sheet != null) {
                    sheet.listener?.onCompleted(item.name, sheet.isPosition)
                    sheet.dismiss()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mListData.size
    }
}
