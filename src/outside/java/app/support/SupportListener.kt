package app.support

import com.renlaria.foxpay.feature.support.ui.SupportFragment

/**
 * What the support screen's lists and status filter call back into: the request rows (their
 * reason dialog), the picked images (the add cell asks for the camera and storage permissions
 * first, a removed image leaves the screen's list) and the status filter (it reloads the
 * requests). Each reaches the screen through [fragment].
 */
class SupportListener(val fragment: SupportFragment) {

    /** The "add image" cell: picking starts once the permissions are granted. */
    fun onImageClick() {
        fragment.showPermissions()
    }
}
