/*
 * Shows a list of LogEntry items in a RecyclerView, one item_log_detail row each, with the request
 * URL and the response body as labelled text.
 */
package app.debug

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlaria.foxpay.R

import app.util.ViewUtils

import java.util.ArrayList

class LogDetailAdapter(val items: ArrayList<LogEntry>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null list is treated as empty, giving zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is LogViewHolder){
            val logEntry = items?.get(position)
            // A null entry leaves whatever text the recycled row last showed.
            if(logEntry != null){
                holder.binding.apply {
                    secondText.text = "URL_REQUEST: ${logEntry.urlRequest}"
                    firstText.text = "RESPONSE: ${logEntry.responseBody}"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LogViewHolder(
            this,
            ViewUtils.inflate(
                parent,
                R.layout.item_log_detail
            )
        )
    }
}
