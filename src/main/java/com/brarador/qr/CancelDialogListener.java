/*
 * Cancel listener for a SelectionDialog. When that dialog is cancelled, it clears the selected
 * state of the dialog's search button, and skips this while the button is still null.
 */
package com.brarador.qr;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
        final SelectionDialog dialog;

        public CancelDialogListener(SelectionDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
                if(SelectionDialog.getSearchButton(this.dialog) != null)
                    SelectionDialog.getSearchButton(this.dialog).setSelected(false);
        }
    };
