/*
 * Wraps a view's global-layout callback as an RxJava Observable. Each subscription adds its own
 * listener to the view tree and removes it on dispose.
 */
package layoutevents

import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits each time the view tree of [view] is laid out again (for example when the number keyboard
 * is shown or hidden); disposing stops listening.
 */
class GlobalLayoutObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        val listener = Listener(view, observer)
        // onSubscribe comes before the listener is added, so the observer can dispose before any
        // layout event arrives.
        observer.onSubscribe(listener)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private class Listener(
        private val view: View,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Drops layout passes that come after dispose but before onDispose has removed the
            // listener.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            // MainThreadDisposable runs this on the main thread, where the view tree is changed.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
