/*
 * Feeds a fixed A-to-Z letter strip of 26 rows, each an IndexViewHolder showing one letter. A tap
 * on a row goes to the IndexClickListener as a scroll request for that letter.
 */
package app.friend

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.util.inflate

class IndexAdapter(mContext: Context, val listener: IndexClickListener) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private val lstData: ArrayList<String> =
		arrayListOf(
			"A",
			"B",
			"C",
			"D",
			"E",
			"F",
			"G",
			"H",
			"I",
			"J",
			"K",
			"L",
			"M",
			"N",
			"O",
			"P",
			"Q",
			"R",
			"S",
			"T",
			"U",
			"V",
			"W",
			"X",
			"Y",
			"Z"
		)

	override fun getItemCount(): Int {
		return lstData.size
	}

	/**
	 * onCreateViewHolder creates every row as an IndexViewHolder, so this cast holds.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = holder as IndexViewHolder

		val data = lstData[position]
		item.onBindView(data)

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return IndexViewHolder(this, parent.inflate(R.layout.item_list_friend_section_index))
	}
}
