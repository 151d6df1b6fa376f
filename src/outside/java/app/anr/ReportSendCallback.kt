/*
 * Deletes the files it was given once the upload response passes a check: the response's d is null
 * and the "success" boolean read from its a is true.
 */
package app.anr

import app.deeplink.CrashReportStorage
import app.support3.AnrReportFile
import com.facebook.f1_2
import com.facebook.r0_2
import org.json.JSONException

class ReportSendCallback(
    @JvmField val kind: Int,
    @JvmField val items: List<AnrReportFile>,
) : r0_2 {

    override fun a(response: f1_2) {
        when (kind) {
            // AnrReportSender always passes kind 0, and any other kind runs the same check and
            // deletion.
            0 -> try {
                val err = response.d
                // A JSONException from the lookup is swallowed, so the report files stay on disk.
                if (err == null && response.a?.getBoolean("success") == true) {
                    for (report in items) {
                        CrashReportStorage.delete(report.file)
                    }
                }
            } catch (ignored: JSONException) {
            }

            else -> {
                try {
                    val err = response.d
                    if (err == null && response.a?.getBoolean("success") == true) {
                        for (report in items) {
                            CrashReportStorage.delete(report.file)
                        }
                    }
                } catch (ignored: JSONException) {
                }
            }
        }
    }
}
