/*
 * Binds a home service tile from a MenuResponse: name and icon, edit and pin state, click handlers
 * and colours. f gets the mode 0 HomeServiceClickListener and c the mode 1 one, so the edit state
 * decides which of them can react.
 */
package app.home.service

import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.v_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model4.MenuResponse
import app.util.ViewUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView

class HomeServiceItemHolder(private val adapter: HomeServiceAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is built once per holder and reused on every bind.
     */
    val binding: v_2 = v_2.d(itemView)

    fun bind(item: MenuResponse?) {
        item?.also {
            (binding.g as AppCompatTextView).text = it.name
            PreferenceStore(adapter.context)
            ImageLoader.loadImageFromService(adapter.context, binding.d as RoundedImageView, it.iconLight)
            // For isEditItem, isEdit and isPin only true counts, and null acts like false. An edit
            // item being edited shows c, with f and c enabled unless pinned; an edit item not
            // being edited disables f and hides c; any other item enables f and hides c.
            if (it.isEditItem == true) {
                if (it.isEdit == true) {
                    ViewUtils.show(binding.c as ImageView)
                    (binding.f as ConstraintLayout).isEnabled = it.isPin != true
                    (binding.c as ImageView).isEnabled = it.isPin != true
                } else {
                    (binding.f as ConstraintLayout).isEnabled = false
                    (binding.f as ConstraintLayout).isClickable = false
                    ViewUtils.hide(binding.c as ImageView)
                }
            } else {
                (binding.f as ConstraintLayout).isEnabled = true
                (binding.f as ConstraintLayout).isClickable = true
                ViewUtils.hide(binding.c as ImageView)
            }

            if (it.isPin == true)
                ViewUtils.show(binding.e as AppCompatTextView)
            else
                ViewUtils.hide(binding.e as AppCompatTextView)

            (binding.f as ConstraintLayout).setOnClickListener(HomeServiceClickListener(adapter, it, 0))
            (binding.c as ImageView).setOnClickListener(HomeServiceClickListener(adapter, it, 1))

            // The tile whose url equals this string gets the bg_service background and white text;
            // every other tile gets rgb_212121 text on background_button_number_keyboard.
            if (it.url == "app://scan_lixi") {
                (binding.f as ConstraintLayout).setBackgroundResource(R.drawable.bg_service)
                // Resources.getColor with a Theme exists from API 23; older releases use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (binding.g as AppCompatTextView).setTextColor(adapter.context.getResources().getColor(R.color.color_white, adapter.context.getTheme()))
                } else {
                    (binding.g as AppCompatTextView).setTextColor(adapter.context.getResources().getColor(R.color.color_white))
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (binding.g as AppCompatTextView).setTextColor(adapter.context.getResources().getColor(R.color.rgb_212121, adapter.context.getTheme()))
                } else {
                    (binding.g as AppCompatTextView).setTextColor(adapter.context.getResources().getColor(R.color.rgb_212121))

                }
                (binding.f as ConstraintLayout).setBackgroundResource(R.drawable.background_button_number_keyboard)
            }


        }
    }
}
