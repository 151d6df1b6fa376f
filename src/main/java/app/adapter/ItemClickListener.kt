/*
 * Fun interface, so the host can pass a lambda that receives both the chosen radio button and the
 * product it belongs to.
 */
package app.adapter

import android.widget.RadioButton
import app.model.MotoProductsResponse

/**
 * The host of a ProductAdapter list (the motorbike insurance screen): told which product row's
 * radio button was chosen.
 */
fun interface ItemClickListener {
    fun onRadioItemSelected(radioButton: RadioButton, data: MotoProductsResponse)
}
