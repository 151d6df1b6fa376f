/*
 * Checks whether any stack frame of an uncaught throwable, or of any throwable in its cause chain,
 * belongs to a class whose name contains com.facebook. On a match it logs the crash and saves a
 * report file, and in every case it then passes the exception to the previous handler. The
 * companion object uploads saved reports unless reporting is disabled, sending at most five of the
 * valid, sorted files as a JSON array.
 */
package app.crash.report

import app.deeplink.CrashLogger
import app.deeplink.CrashReportStorage
import app.sort.FileComparators
import app.task.CrashFileFilter
import app.task.CrashReportingConfig

import java.lang.Thread.UncaughtExceptionHandler

import kotlin.math.min

import org.json.JSONArray

internal class FacebookCrashHandler private constructor(
    private val defaultHandler: UncaughtExceptionHandler?
) : UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        var isFacebookThrowable = false
        var currentThrowable: Throwable? = e
        var lastThrowable: Throwable? = null

        // The walk stops at a null cause or when a cause is the same object as the throwable just
        // scanned; the labeled break leaves both loops on the first matching frame.
        mainLoop@ while (currentThrowable != null && currentThrowable !== lastThrowable) {
            for (throwable in currentThrowable.stackTrace) {
                if (throwable.className.contains("com.facebook")) {
                    isFacebookThrowable = true
                    break@mainLoop
                }
            }

            lastThrowable = currentThrowable
            currentThrowable = currentThrowable.cause
        }

        if (isFacebookThrowable) {
            CrashLogger.log(e)
            CrashReportFile(e, CrashReportType.CrashReport).save()
        }

        // The exception reaches the previous handler whether or not a report was saved; when there
        // is no previous handler, nothing else happens here.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {

        @JvmStatic
        var instance: FacebookCrashHandler? = null
            private set
        private val TAG = FacebookCrashHandler::class.java.canonicalName

        @JvmStatic
        fun uploadCrashReports() {
            if (CrashReportingConfig.isDisabled()) {
                return
            }

            val reportDir = CrashReportStorage.getDirectory()

            // Load all valid reports, sorted
            val sortedList = reportDir?.listFiles(CrashFileFilter.FILTER)
                ?.map {
                    CrashReportFile(it)
                }
                ?.filter {
                    it.isValid
                }
                ?.sortedWith(FileComparators.DEFAULT)

            val data = JSONArray()

            // Seven valid reports give min(7, 5) = 5 entries, at indices 0 to 4, and a missing
            // directory gives a size of 0 and an empty array.
            for (i in 0.until(min(sortedList?.size ?: 0, 5)))
                data.put(sortedList?.get(i))

            // The callback gets only the reports sent (at most five), and an empty list when the
            // directory is missing.
            CrashReportStorage.send("crash_reports", data, CrashReportCallback(1, sortedList?.take(5) ?: emptyList()))
        }
    }
}
