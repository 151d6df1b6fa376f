/*
 * Lists companies as rows that each show a name and report a tap on that name to the optional
 * listener. The adapter counts rows from items but reads them from displayItems, which holds the
 * same list object, so size and lookup stay in step. Each bind replaces the click handler, so a
 * recycled row reports only the company it now shows.
 */
package lending.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loan.EducationStatusResponse
import com.renlaria.foxpay.R

class CompanyAdapter(
    mContext: Context, val items: ArrayList<EducationStatusResponse>?,
    val listener: CompanyClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Refers to the same list as items, not a copy, so a change made through either name is seen
     * through both.
     */
    val displayItems: ArrayList<EducationStatusResponse>? = items

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CompanyViewHolder -> {
                val item = displayItems?.get(position)
                item?.let { company ->
                    holder.binding.apply {
                        vlTitle.text = company.displayValue
                        vlTitle.setOnClickListener {
                            // A null displayValue is sent as an empty string, so the listener
                            // never receives null for the company.
                            holder.adapter.listener?.onEventListener(
                                AdapterEvent.EventListener.Company(
                                    company.displayValue.orEmpty()
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CompanyViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_company, parent, false)
        )
    }


}
