/*
 * Lets a fixed fragment be passed wherever a no-argument function returning a fragment is
 * expected. Every call returns that same instance.
 */
package callback

/**
 * Supplier that returns the Fragment it was created with.
 *
 * @property fragment The Fragment instance to return on invocation.
 */
class HostFragmentSupplier(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.fragment.app.Fragment {
	override fun invoke(): androidx.fragment.app.Fragment = fragment
}
