/*
 * Looks up the row's check box and name view once, when the holder is built, and packs them with
 * the root ConstraintLayout into the AddInfoBinding that the adapter reads.
 */
package app.language

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.receivers.AddInfoBinding
import views.ViewFinder
import com.renlaria.foxpay.R

class LanguageViewHolder(adapter: LanguageAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: AddInfoBinding = let {
        // fieldId tracks the last ID tried, so the error names the view that was missing: with no
        // check box the name lookup is skipped and the message reports cbDialogLang.
        var fieldId = R.id.cbDialogLang
        val checkBox = ViewFinder.findChildViewById(itemView, fieldId) as CheckBox?
        val nameView =
            if (checkBox != null) {
                fieldId = R.id.vlDialogLanguage
                ViewFinder.findChildViewById(itemView, fieldId) as AppCompatTextView?
            } else null
        if (checkBox == null || nameView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + itemView.getResources().getResourceName(fieldId)
            )
        }
        AddInfoBinding(itemView as ConstraintLayout, checkBox, nameView, 27, 0)
    }
}
