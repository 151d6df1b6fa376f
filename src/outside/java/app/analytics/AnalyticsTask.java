/*
 * Runs one of three time-stamped jobs, picked by the state given at construction. State 0 comes
 * from the activity-name constructor. It updates the shared session in PendingRequest: it creates
 * one if none exists, stamps the event time, schedules a timeout while the active count is zero or
 * less, logs the activation with the seconds since the last start, and saves the session. State 1
 * passes the time to a TimedCallback payload. Any other state reports a timeout to the tracker of
 * a DelayedTask's host and then clears that task's pending field.
 */
package app.analytics;

import androidx.activity.f_2;

import app.lanvotro.ErrorTracker;

import analytics.AnalyticsCore;
import app.measurement.DelayedTask;
import app.measurement.MeasurementComponent;
import app.measurement.TimedCallback;

import app.task.AppSettings;
import app.task.AppSettingsStore;

import com.facebook.l0_2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class AnalyticsTask implements Runnable {
    public final int state;
    public final long timeMillis;
    /**
     * run() casts this to a String, a TimedCallback or a DelayedTask according to state, so a
     * wrong pairing throws ClassCastException.
     */
    public final Object payload;

    public AnalyticsTask(String activityName, long time) {
        this.state = 0;
        this.timeMillis = time;
        this.payload = activityName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object payload = this.payload;
        long time = this.timeMillis;
        switch (this.state) {
            case 0:
                // A task the tracker already marks does nothing, and each nested level checks
                // again.
                if (ErrorTracker.isTracked(this)) {
                    return;
                }
                // Every nesting level hands a failure of the level inside it to the crash tracker.
                try {
                    if (ErrorTracker.isTracked(this)) {
                        return;
                    }
                    try {
                        if (ErrorTracker.isTracked(this)) {
                            return;
                        }
                        try {
                            String tag = PendingRequest.tag;
                            if (PendingRequest.currentSession == null) {
                                // A new session starts at this event's time when none exists yet.
                                PendingRequest.currentSession = new SessionRecord(Long.valueOf(time), null, null, 4, null);
                            }
                            SessionRecord session = PendingRequest.currentSession;
                            if (session != null) {
                                session.lastEventTime = time;
                            }
                            if (PendingRequest.activeCount.get() <= 0) {
                                f_2 timeoutTask = new f_2(25, this);
                                synchronized (PendingRequest.lock) {
                                    ScheduledExecutorService scheduler = PendingRequest.scheduler;
                                    // Stays at 60 seconds when the settings lookup returns null;
                                    // for example, a stored 300 gives a five-minute timeout.
                                    int timeoutSeconds = 60;
                                    AppSettings settings = AppSettingsStore.getSettings(l0_2.c());
                                    if (settings != null) {
                                        timeoutSeconds = settings.sessionTimeoutSeconds;
                                    }
                                    PendingRequest.scheduledTask = scheduler.schedule(timeoutTask, timeoutSeconds, TimeUnit.SECONDS);
                                    Unit unit = Unit.INSTANCE;
                                }
                            }
                            long lastStartTime = PendingRequest.lastStartTime;
                            // Whole seconds, truncated: 1,700,500 ms minus 1,000,000 ms gives 700.
                            // The value is 0 when no start time is recorded.
                            long secondsSinceStart = lastStartTime > 0 ? (time - lastStartTime) / 1000 : 0L;
                            CameraController.logActivation((String) payload, secondsSinceStart);
                            SessionRecord updatedSession = PendingRequest.currentSession;
                            if (updatedSession != null) {
                                updatedSession.save();
                            }
                            return;
                        } catch (Throwable bodyError) {
                            ErrorTracker.reportCrash(this, bodyError);
                            return;
                        }
                    } catch (Throwable innerError) {
                        ErrorTracker.reportCrash(this, innerError);
                        return;
                    }
                } catch (Throwable outerError) {
                    ErrorTracker.reportCrash(this, outerError);
                    return;
                }
            case 1:
                ((TimedCallback) payload).onTime(time);
                return;
            default:
                DelayedTask task = (DelayedTask) payload;
                ((AnalyticsCore) task.host).getTracker().onTimeout(time);
                // Cleared once the timeout has been reported.
                task.pending = null;
                return;
        }
    }

    /**
     * Lets the caller pick the state; the component becomes the payload, so it must be the type
     * run() casts to for that state.
     */
    public AnalyticsTask(MeasurementComponent component, long time, int state) {
        this.state = state;
        this.payload = component;
        this.timeMillis = time;
    }
}
