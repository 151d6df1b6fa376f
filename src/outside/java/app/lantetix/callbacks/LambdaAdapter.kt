/*
 * Wraps one function behind three callback interfaces. accept and a call it directly, while c
 * hands the argument and function to a static helper on a capture or video fragment chosen by
 * adapterKind.
 */
package app.lantetix.callbacks

import bn.c_2
import bn.d_2
import com.fpt.fci.ekycfull.presentation.view.CaptureFragment
import com.fpt.fci.ekycfull.presentation.view.CaptureFragmentEuler
import com.fpt.fci.ekycfull.presentation.view.VideoFragmentVisionX
import com.fpt.fci.ekycfull.presentation.view.VideoFragmentVisionXV4
import eg.h_2

// Forwards callback values to the wrapped function; adapterKind picks the capture screen in c()
class LambdaAdapter(adapterKind: Int, function: (Any?) -> Any?) : c_2<Any?>, d_2<Any?, Any?>, h_2<Any?> {
    private val function = function
    private val adapterKind = adapterKind

    override fun accept(arg: Any?) {
        function.invoke(arg)
    }

    override fun c(arg: Any?) {
        when (adapterKind) {
            0 -> CaptureFragment.dispatchCallback(arg, function)
            1 -> CaptureFragmentEuler.invokeFunction(arg, function)
            2 -> VideoFragmentVisionX.invokeCallback(arg, function)
            else -> VideoFragmentVisionXV4.invokeFunction1(arg, function)
        }
    }

    override fun a(arg: Any?): Any? {
        // A non-null result that is not a String makes the cast throw ClassCastException.
        return function.invoke(arg) as String?
    }
}
