/*
 * Fills a spinner from a list of EventsResponse, showing each entry's eventName. The closed view
 * and the drop-down rows both use the item_spinner_all layout, which holds two text views. The
 * closed view writes to vlItemContent through an ItemRowHolder kept in the view tag. Drop-down
 * rows hide that view and show vlItemDropContent instead.
 */
package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatTextView
import app.model2.EventsResponse
import app.util.ViewUtils
import com.renlaria.foxpay.R

class ItemSpinnerAdapter(context: Context, var items: ArrayList<EventsResponse>) : BaseAdapter(), SpinnerAdapter {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return items.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on every call and the recycled view is ignored, so the
        // visibility switch below never has to be undone.
        val convertView: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_spinner_all, parent, false)
        val itemContent = convertView.findViewById<View>(R.id.vlItemContent) as AppCompatTextView
        val itemDropContent = convertView.findViewById<View>(R.id.vlItemDropContent) as AppCompatTextView
        ViewUtils.hide(itemContent)
        ViewUtils.show(itemDropContent)
        itemDropContent.text = items[position].eventName
        return convertView
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they stay the same only while items is not replaced or reordered.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ItemRowHolder
        // The holder is stored in the tag on first inflation and read back on reuse, so a reused
        // view must have been created by this method.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_spinner_all, parent, false)
            holder = ItemRowHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemRowHolder
        }
        holder.text.text = items[position].eventName
        return view
    }
}
