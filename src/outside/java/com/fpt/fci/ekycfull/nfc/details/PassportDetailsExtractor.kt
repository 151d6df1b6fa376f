/*
 * Builds a field map from passport chip data using the same key names as TlvParser.parse. Each
 * data group that is present adds its keys and each absent group is skipped. DG12 runs after DG1
 * and overwrites its issueDate. Loading the object registers the spongycastle provider first.
 */
package com.fpt.fci.ekycfull.nfc.details

import com.bumptech.glide.g_2
import com.fpt.fci.ekycfull.lib.innovatrics.types.YymmddDate
import com.fpt.fci.ekycfull.nfc.passport.PassportData
import com.fpt.fci.ekycfull.utils.ImageUtils
import org.spongycastle.jce.provider.BouncyCastleProvider
import java.security.Security
import java.util.HashMap

object PassportDetailsExtractor {

  /**
   * Runs once, when the object is first loaded, putting the provider at position 1 so security
   * lookups prefer it.
   */
  init {
    Security.insertProviderAt(
      BouncyCastleProvider(),
      1
    )
  }

  fun extractDetails(passport: PassportData): HashMap<String, Any> {
    val resultMap = HashMap<String, Any>()

    passport.sodFile?.let { sodFile ->
      try {
        val countryDN = sodFile.docSigningCertificate.issuerDN
        // Takes the last space-separated token of the signing certificate's issuer name; any
        // exception leaves hometown unset.
        val result = countryDN.name.split(" ").last()
        ImageUtils.logValue("result country $result")
        resultMap["hometown"] = result
      } catch (ignore: Exception) {
      }
    }

    passport.dg1File?.let { dg1File ->
      val expiredDate = YymmddDate().toString()
      resultMap["expiredDate"] = g_2.a(expiredDate.replace(Regex("[{}]"), ""))!!
      resultMap["number"] = dg1File.mrzInfo.documentNumber
      resultMap["issueDate"] = dg1File.mrzInfo.issuingState
      resultMap["nationality"] = dg1File.mrzInfo.nationality
      resultMap["sex"] = dg1File.mrzInfo.gender.name
    }

    passport.dg11File?.let { dg11File ->
      resultMap["name"] = with(dg11File.nameOfHolder) { replace("<<", " ").replace("<", " ") }
      resultMap["previousNumber"] = dg11File.personalNumber
      resultMap["dateOfBirth"] = dg11File.fullDateOfBirth
      try {
        // Keeps only the first place of birth; an empty list throws, the exception is ignored and
        // address stays unset.
        resultMap["address"] = dg11File.placeOfBirth[0]
      } catch (ignore: Exception) {
      }
    }

    passport.dg12File?.let { dg12File ->
      resultMap["issueDate"] = dg12File.dateOfIssue
      resultMap["character"] = dg12File.issuingAuthority
    }

    return resultMap
  }
}
