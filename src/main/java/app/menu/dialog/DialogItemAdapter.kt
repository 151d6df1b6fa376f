/*
 * Renders top-level menu entries, each as a row with a grey label. When an entry has children, the
 * row also shows a nested RecyclerView that lists those children through a fresh
 * BottomMenuAdapter. Both adapters inflate the same row layout, so a nested row can show the tap
 * behavior and last-row styling that BottomMenuAdapter applies.
 */
package app.menu.dialog

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model4.MenuResponse
import app.util2.PreferenceStore
import app.util.hide
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

class DialogItemAdapter(val context: BaseActivity, var items: List<MenuResponse>?, val clickListenerItem: (MenuResponse) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DialogItemViewHolder) {
            val item = items?.get(position) ?: return

            (holder.binding.titleView as AppCompatTextView).text = item.name

            val preferenceStore = PreferenceStore(holder.adapter.context)
            (holder.binding.secondaryView as AppCompatImageView).hide()

            val activity = holder.adapter.context
            // Below API 23 only the overload taking a Context exists; from API 23 the context-free
            // form is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                (holder.binding.titleView as AppCompatTextView).setTextAppearance(activity, com.renlaria.foxpay.R.style.Text_Label_Medium);
            } else {
                (holder.binding.titleView as AppCompatTextView).setTextAppearance(com.renlaria.foxpay.R.style.Text_Label_Medium);
            }
            // The getColor form taking a theme exists from API 23, and older versions fall back to
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (holder.binding.titleView as AppCompatTextView).setTextColor(activity.getResources().getColor(
                    com.renlaria.foxpay.R.color.bg_9B9B9B, activity.getTheme()));
            } else {
                (holder.binding.titleView as AppCompatTextView).setTextColor(activity.getResources().getColor(com.renlaria.foxpay.R.color.bg_9B9B9B));
            }

            val subList = item.children
            // Null children count as zero, which sends the row to the else branch.
            val subCount = if (subList != null) { subList.size } else { 0 }

            (holder.binding.detailView as RecyclerView).apply {
                if (subCount > 0) {
                    // Child views left from an earlier bind of a recycled row are cleared before
                    // the new adapter is attached.
                    removeAllViews()
                    visibility = View.VISIBLE

                    // The adapter and layout manager are rebuilt on every bind, so the nested list
                    // always reflects this item's children. With 3 children, the nested list gets
                    // 3 rows, and the third hides its actionView.
                    val subAdapter = BottomMenuAdapter(activity, item.children)
                    this.layoutManager = LinearLayoutManager(this.context)
                    this.adapter = subAdapter
                } else {
                    // This hides the view; the branch above shows it again when a recycled row
                    // is bound to an item with children.
                    hide()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // It uses the same layout as BottomMenuAdapter, so both holders bind it through
        // SettingsDialogBinding.bindDialogMenu.
        return DialogItemViewHolder(this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bottom_menu_dialog,
            parent, false
            )
        )
    }
}
