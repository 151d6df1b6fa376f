/*
 * Collects ANR report files from the crash report directory, keeps the eligible ones sorted by
 * last-modified time, and uploads at most five of them under "anr_reports". The same slice of
 * files goes to ReportSendCallback, so the callback can delete exactly the files that were
 * uploaded. Any throwable during the pass goes to ErrorTracker instead of propagating.
 */
package app.anr

import app.deeplink.CrashReportStorage
import app.lanvotro.ErrorTracker
import app.support3.AnrReportFile
import app.task.CrashFileFilter
import app.task.CrashReportingConfig
import app.sorting.FileComparators
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicBoolean

object AnrReportSender {

    @JvmField
    val sending = AtomicBoolean(false)

    fun sendAnrReports() {
        if (ErrorTracker.isTracked(AnrReportSender::class.java)) {
            return
        }

        try {
            if (CrashReportingConfig.isDisabled()) {
                return
            }

            val reportDir = CrashReportStorage.reportDirectory()
            // A null directory or a null listFiles result becomes an empty array, so the upload
            // still runs, with an empty JSON array.
            val reportFiles = reportDir?.listFiles(CrashFileFilter.filter) ?: arrayOf()
            val listFiles = ArrayList<AnrReportFile>(reportFiles.size)
            for (file in reportFiles) {
                listFiles.add(AnrReportFile(file))
            }

            val eligibleReports = listFiles.filter { it.isEligible() }
                .sortedWith(FileComparators.byLastModified)

            // at most five reports are sent per upload
            val uploadArray = JSONArray()
            val limit = minOf(eligibleReports.size, 5)
            for (i in 0 until limit) {
                uploadArray.put(eligibleReports[i])
            }

            CrashReportStorage.upload(
                "anr_reports",
                uploadArray,
                ReportSendCallback(0, eligibleReports.take(limit))
            )
        } catch (throwable: Throwable) {
            ErrorTracker.reportCrash(AnrReportSender::class.java, throwable)
        }
    }
}
