/*
 * Wraps a fragment as a no-argument function that returns it as its ViewModelStoreOwner, fitting
 * the store-owner producer type.
 */
package app.payment2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentHolder(private val fragment: Fragment) :  Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return fragment
    }

}
