/*
 * Defines the callback through which the FAQ list reports a tapped question with its data.
 */
package feature.history.adapter

import android.view.View
import support.FaqDetailQuestion

/**
 * Tap on one question of a frequent-questions group.
 */
interface FaqChildClickListener {
    fun onItemSelect(v: View?, childItem: FaqDetailQuestion)
}
