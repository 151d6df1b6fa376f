/*
 * Wraps a view's click listener so that the listener it already had still runs, and the click is
 * then logged as a JSON analytics event. The event is built from the clicked view and its host,
 * screened by a filter shared by all instances, and handed off as a ClickEventTask. Failures are
 * either swallowed or sent to ErrorTracker.reportCrash, so they are not thrown back from onClick.
 */
package app.analytics2

import android.view.View
import app.clicks.ClickListeners
import app.lanvotro.ErrorTracker
import app.tasks.ClickEventTask
import com.facebook.l0_2
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale

class ClickTracker(
    mViewHost: View,
    mClickedView: View,
    className: String
) : View.OnClickListener {
    private val mOnClickListener: View.OnClickListener?
    private val mViewHostRef: WeakReference<View>
    private val mClickedViewRef: WeakReference<View>
    private val screenName: String

    init {
        // This is read once at construction. It is null when the host had no listener, and then a
        // click only logs.
        mOnClickListener = ClickListeners.getExistingOnClickListener(mViewHost)
        mViewHostRef = WeakReference(mViewHost)
        mClickedViewRef = WeakReference(mClickedView)
        // The name is lowercased in the default locale, then every "activity" is removed. For
        // example, "MainActivity" becomes "main".
        screenName = className.lowercase(Locale.getDefault()).replace("activity", "")
    }

    private fun logEvent() {
        if (ErrorTracker.isTracked(this)) return
        try {
            val clickedView = mClickedViewRef.get()
            val viewHost = mViewHostRef.get()
            // Both views are held weakly, so if either has been collected the click is not logged.
            if (clickedView == null || viewHost == null) return
            try {
                val activityName: String = ViewProperties.getActivityName(viewHost)
                val componentName = ScreenNameResolver.resolve(viewHost, activityName) ?: return
                if (helper.shouldFilter(componentName, activityName)) return

                val eventValue = JSONObject()
                val viewParams =
                    ViewProperties.getViewParams(clickedView, viewHost)
                eventValue.put("view", viewParams)
                eventValue.put("screenname", screenName)

                if (ErrorTracker.isTracked(this)) return
                try {
                    l0_2.d()
                        .execute(
                            ClickEventTask(
                                this,
                                eventValue,
                                activityName,
                                componentName
                            )
                        )
                } catch (e: Exception) {
                    // a failed dispatch is silently dropped
                }
            } catch (e: Exception) {
                // a failure while collecting the event is silently dropped
            }
        } catch (e: Throwable) {
            ErrorTracker.reportCrash(this, e)
        }
    }

    override fun onClick(view: View) {
        // The wrapped listener runs before logging, so logging cannot delay it. If it throws, the
        // log step is skipped and the throwable goes to reportCrash.
        if (ErrorTracker.isTracked(this)) return
        try {
            if (ErrorTracker.isTracked(this)) return
            mOnClickListener?.onClick(view)
            logEvent()
        } catch (e: Throwable) {
            ErrorTracker.reportCrash(this, e)
        }
    }

    companion object {
        private val helper: ScreenEventFilter = ScreenEventFilter()
        private val loggedViews: MutableSet<Any> = HashSet()
    }
}
