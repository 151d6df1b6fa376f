/*
 * Shows a list of languages as rows with a name and a check box, and reports a tap on either view
 * back through LanguageSelectListener. Rows are inflated from item_language and filled through
 * LanguageViewHolder's binding.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import language.model.Languages as Language
import listeners.LanguageSelectListener

class LanguageAdapter(
    private val items: List<Language>?,
    private val listener: LanguageSelectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is LanguageViewHolder) return
        // Listeners are set on every bind, so a recycled row reports its current item; a null
        // isCheck shows the box unchecked.
        items?.get(position)?.let { language ->
            holder.run {
                (binding.nameView as AppCompatTextView).text = language.name
                (binding.checkBox as CheckBox).isChecked = language.isCheck ?: false
                (binding.nameView as AppCompatTextView).setOnClickListener { listener.onSelect(language) }
                (binding.checkBox as CheckBox).setOnClickListener { listener.onSelect(language) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(this, itemView)
    }

}
