/*
 * Handles one text-recognition result for an MRZ scan and branches on the configured document
 * type. For PASSPORT it flattens all recognized text into one uppercase string. It then tries an
 * older MrzUtils pattern, falling back to a two-line pattern, and reports document number, birth
 * date and expiry to a Location2 built from the host. For other types it keeps only lines
 * containing '<', runs them through MrzCleaner and hands the result to host.onMrzResult. The
 * session passed in is closed when invoke finishes normally.
 */
package com.fpt.fci.ekycfull.lib.mrz

import android.util.Log
import c0.MrzCleaner
import com.fpt.fci.ekycfull.lib.innovatrics.MrzData
import com.fpt.fci.ekycfull.presentation.view.EkycActivity
import com.fpt.fci.ekycfull.presentation.view.SmartScannerFragmentAll
import com.fpt.fci.ekycfull.utils.MrzUtils
import gk.Text
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern
import z.ScanSession

class MrzVisionResultHandler(
    val host: MrzResultHost,
    val session: ScanSession,
    val startTimeMillis: Long
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        // The cast throws ClassCastException if the result is not a Text, and host.activity must
        // likewise be an EkycActivity.
        val visionText = result as Text
        val activity = host.activity as EkycActivity
        println(
            "result it.sharedViewModel.getConfigContext().requiredParam.documentType.name " +
                activity.sharedViewModel.getConfigContext().requiredParam.documentType.name
        )
        var rawFullRead = ""
        // The branch is chosen by comparing the enum name as a string, so only a type named
        // exactly PASSPORT takes the regex path.
        if (activity.sharedViewModel.getConfigContext().requiredParam.documentType.name == "PASSPORT") {
            val location = Location2(host)
            val blocks = visionText.textBlocks
            var fullText = ""
            for (i in blocks.indices) {
                val lines = blocks[i].lines
                var blockText = ""
                for (j in lines.indices) {
                    // Each line is followed by '-', so a block with lines "P<VNM A" and "B"
                    // becomes "P<VNM A-B-".
                    blockText = blockText + lines[j].text + '-'
                }
                val joined = blockText.replace("\r", "").replace("\n", "")
                // After removing tabs and spaces and adding the block separator, that example
                // block contributes "P<VNMA-B--" to fullText.
                fullText = fullText + Regex("\t").replace(joined, "").replace(" ", "") + "-"
            }
            val upper = fullText.uppercase(Locale.getDefault())
            Log.d("SmartScanner", "Read: $upper")
            val matcherLineOldPassportType = Pattern.compile(MrzUtils.OLD_PASSPORT_PATTERN).matcher(upper)
            if (matcherLineOldPassportType.find()) {
                matcherLineOldPassportType.group(0)
                val documentNumber = matcherLineOldPassportType.group(1)
                // toInt throws on text that is still non-numeric after normalizing, and nothing in
                // this branch catches it.
                val checkDigit = MrzUtils.normalizeDigits(matcherLineOldPassportType.group(2)).toInt()
                val birthDate = MrzUtils.normalizeDigits(matcherLineOldPassportType.group(4))
                val expiryDate = MrzUtils.normalizeDigits(matcherLineOldPassportType.group(7))
                // The MRZ is reported only when validateCheckDigit returns non-null; otherwise
                // this frame produces nothing.
                if (MrzUtils.validateCheckDigit(checkDigit, documentNumber) != null) {
                    location.onMrzDetected(MrzData(documentNumber, birthDate, expiryDate))
                }
            } else {
                val line1Matcher = Pattern.compile(MrzUtils.PASSPORT_LINE1_PATTERN).matcher(upper)
                val line2Matcher = Pattern.compile(MrzUtils.PASSPORT_LINE2_PATTERN).matcher(upper)
                if (line1Matcher.find() && line2Matcher.find()) {
                    val line1 = line1Matcher.group(0)
                    val line2 = line2Matcher.group(0)
                    // Fixed offsets in the matched lines: line1 characters 5–13 are the
                    // nine-character document number and character 14 is its check digit.
                    val documentNumber = line1.substring(5, 14)
                    val checkDigit = line1.substring(14, 15).toInt()
                    // In line2, characters 0–5 are the birth date and characters 8–13 are the
                    // expiry date.
                    val birthDate = line2.substring(0, 6)
                    val expiryDate = line2.substring(8, 14)
                    if (MrzUtils.validateCheckDigit(checkDigit, documentNumber) != null) {
                        location.onMrzDetected(MrzData(documentNumber, birthDate, expiryDate))
                    }
                }
            }
        } else {
            val elapsed = System.currentTimeMillis() - startTimeMillis
            Log.d(
                SmartScannerFragmentAll.TAG + "/SmartScanner",
                "MRZ MLKit TextRecognition: success: $elapsed ms"
            )
            val blocks = visionText.textBlocks
            for (i in blocks.indices) {
                val lines = blocks[i].lines
                for (j in lines.indices) {
                    val text = lines[j].text
                    // Only lines containing MRZ filler characters are kept
                    if (text.contains('<')) {
                        // Kept lines are joined with '\n', so the cleaner receives a multi-line
                        // string.
                        rawFullRead = rawFullRead + lines[j].text + '\n'
                    }
                }
            }
            try {
                Log.d(SmartScannerFragmentAll.TAG + "/SmartScanner", "Before cleaner0: [$rawFullRead]")
                // The text is URL-encoded for logging only; '<' is then restored and each newline
                // is shown as an arrow.
                val encodedRaw = URLEncoder.encode(rawFullRead, "UTF-8")
                Log.d(
                    SmartScannerFragmentAll.TAG + "/SmartScanner",
                    "Before cleaner: [" + encodedRaw.replace("%3C", "<").replace("%0A", "\u21a9") + "]"
                )
                val cleanMRZ = MrzCleaner.clean(rawFullRead)
                Log.d(SmartScannerFragmentAll.TAG + "/SmartScanner", "After cleaner0: [$cleanMRZ]")
                val encodedClean = URLEncoder.encode(cleanMRZ, "UTF-8")
                Log.d(
                    SmartScannerFragmentAll.TAG + "/SmartScanner",
                    "After cleaner = [" + encodedClean.replace("%3C", "<").replace("%0A", "\u21a9") + "]"
                )
                // Because this call sits inside the try, an exception from MrzCleaner or the
                // encoder is only logged, and no result reaches the host for that frame.
                host.onMrzResult(cleanMRZ)
            } catch (e: Exception) {
                Log.d(SmartScannerFragmentAll.TAG + "/SmartScanner", e.toString())
            }
        }
        // This runs after either branch, but it is skipped if an exception escapes the passport
        // path.
        session.close()
    }
}
