/*
 * Reacts only to spinner items that are EventsResponse objects and changes nothing but the message
 * field.
 */
package app.transfer

import android.view.View
import android.widget.AdapterView
import app.model2.EventsResponse
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment

/**
 * Choice of the transfer type (a normal transfer or one of the server's events) on the transfer
 * input: an event that brings its own content fills the message field with its default text and
 * shows its suggestion as the hint.
 */
class TransferTypeSelectedListener(private val fragment: InputTransferFragment) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Returns early for a null parent or an item that is not an EventsResponse.
        val event = parent?.getItemAtPosition(position) as? EventsResponse ?: return
        // A null isOnContent counts as false. A null defaultContent keeps the typed text, while
        // the hint is set even when suggestContent is null, which clears it.
        if (event.isOnContent == true) {
            event.defaultContent?.let { fragment.binding.edtContent.setText(it) }
            fragment.binding.edtContent.hint = event.suggestContent
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
