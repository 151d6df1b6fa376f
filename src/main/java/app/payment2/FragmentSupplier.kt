/*
 * Returns the wrapped fragment as a ViewModelStoreOwner on each call, the same way FragmentHolder
 * does.
 */
package app.payment2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentSupplier(private val fragment: Fragment) :  Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return fragment
    }
}
