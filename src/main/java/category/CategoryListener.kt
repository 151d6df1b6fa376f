/*
 * The adapter calls it with the bound row's item on each tap.
 */
package category

import ekyc.model.LanteTixLocalModel

/** Told which soft OTP account of the list the user tapped. */
interface CategoryListener {
    fun onCategorySelected(item: LanteTixLocalModel)
}
