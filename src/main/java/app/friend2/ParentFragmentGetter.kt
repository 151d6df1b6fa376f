package app.friend2

import androidx.fragment.app.Fragment

/**
 * Returns its stored Fragment whenever it is called as a function.
 */
class ParentFragmentGetter(val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
