/*
 * Toggles a `SelectionDialog`'s search button on each click, going through the dialog's static
 * accessors.
 */
package com.brarador.qr;

import android.view.View;

class SelectToggleListener implements View.OnClickListener {

    final SelectionDialog owner;

    public SelectToggleListener(SelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The mode is applied from the button's state before it is flipped: a selected button
        // passes true, then becomes unselected.
        if (SelectionDialog.getSearchButton(owner).isSelected()) {
            SelectionDialog.applySearchMode(owner, true);
        } else {
            SelectionDialog.applySearchMode(owner, false);
        }

        SelectionDialog.getSearchButton(owner).setSelected(!SelectionDialog.getSearchButton(owner).isSelected());

    }
}
