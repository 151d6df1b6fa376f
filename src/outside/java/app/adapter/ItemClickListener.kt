package app.adapter

import android.widget.RadioButton
import app.model.MotoProductsResponse

/** Hears the product picked in a list of radio rows (ProductAdapter). */
interface ItemClickListener {
    fun onRadioItemSelected(radioButton: RadioButton, data: MotoProductsResponse)
}
