/*
 * A read runs in one call on the caller's thread. It opens the card service and a passport service
 * over it, selects the application and passes BAC, then reads the files one after another. It
 * checks the data-group hashes and builds the details from DG13 or DG1's MRZ, together with the
 * face photo and the Base64 files. Every outcome goes to the listener, and read also returns the
 * card, or null on any failure.
 */
package com.fpt.fci.ekycfull.nfc.details

import android.util.Base64
import com.fpt.fci.ekycfull.domain.model.IdentifyCard
import com.fpt.fci.ekycfull.domain.model.RawData
import com.fpt.fci.ekycfull.nfc.TlvParser
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import org.jmrtd.AccessDeniedException
import org.jmrtd.BACDeniedException
import org.jmrtd.BACKey
import org.jmrtd.PACEException
import org.jmrtd.PassportService
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.SODFile
import com.fpt.fci.ekycfull.exception.HashVerifyException
import java.io.ByteArrayInputStream
import java.security.MessageDigest

/**
 * Reads an identity card's chip over a card service (the NFC tag's IsoDep, or any card service):
 * Basic Access Control with the document number, birth date and expiry date (YYMMDD), then the
 * files COM, DG1, DG2, DG13, DG14, DG15 and SOD. Each file's name goes to the listener as it is
 * read; the data groups are checked against the chip's security object; the card (DG13's
 * details, or DG1's for a card without DG13, and DG2's face photo) and
 * its raw files end in onIdentifyCardRead. Each kind of failure has its own callback.
 */
class ChipReader(private val listener: NfcReadListener) {

    fun read(cardService: CardService, documentNumber: String, dateOfBirth: String, dateOfExpiry: String): IdentifyCard? {
        try {
            cardService.open()
            val service = PassportService(
                cardService,
                PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                PassportService.DEFAULT_MAX_BLOCKSIZE,
                false,
                false
            )
            service.open()
            service.sendSelectApplet(false)
            // Files are read only after doBAC returns. The three keys must match what the card
            // holds, or this step throws.
            service.doBAC(BACKey(documentNumber, dateOfBirth, dateOfExpiry))

            // For a required file, readFile either returns bytes or throws, so these !! never
            // fire.
            val com = readFile(service, PassportService.EF_COM, "com", true)!!
            val dg1 = readFile(service, PassportService.EF_DG1, "dg1", true)!!
            val dg2 = readFile(service, PassportService.EF_DG2, "dg2", false)
            val dg13 = readFile(service, PassportService.EF_DG13, "dg13", false)
            val dg14 = readFile(service, PassportService.EF_DG14, "dg14", false)
            val dg15 = readFile(service, PassportService.EF_DG15, "dg15", false)
            val sod = readFile(service, PassportService.EF_SOD, "sod", true)!!
            // Only data groups go in; COM and SOD are not hashed. An optional group that wasn't
            // read is null and is skipped.
            verifyHashes(sod, mapOf(1 to dg1, 2 to dg2, 13 to dg13, 14 to dg14, 15 to dg15))

            val details: Map<String, Any?> = if (dg13 != null) {
                TlvParser(String(dg13, Charsets.UTF_8)).parse()
            } else {
                val mrz = DG1File(ByteArrayInputStream(dg1)).mrzInfo
                // The MRZ pads names with "<": primary "SMITH" and secondary "JOHN<PAUL" give
                // "SMITH JOHN PAUL". Dates stay as the MRZ holds them, and sex is the gender's
                // enum name.
                mapOf(
                    "number" to mrz.documentNumber,
                    "name" to (mrz.primaryIdentifier + " " + mrz.secondaryIdentifier).replace("<", " ").trim(),
                    "dateOfBirth" to mrz.dateOfBirth,
                    "sex" to mrz.gender.name,
                    "nationality" to mrz.nationality,
                    "expiredDate" to mrz.dateOfExpiry
                )
            }
            // A DG2 without any image, or no DG2 at all, leaves the face null.
            val face = dg2?.let { faceImage(it) }
            val rawData = RawData(
                com = encode(com), dg1 = encode(dg1), dg2 = dg2?.let { encode(it) },
                dg13 = dg13?.let { encode(it) }, dg14 = dg14?.let { encode(it) },
                dg15 = dg15?.let { encode(it) }, sod = encode(sod)
            )
            val card = IdentifyCard.fromMap(details, face, rawData)
            listener.onIdentifyCardRead(card)
            return card
        } catch (e: BACDeniedException) {
            // The handlers are tried in order, narrowest first. HashVerifyException and any other
            // failure land in onGeneralException.
            listener.onBACDeniedException(e)
        } catch (e: PACEException) {
            listener.onPACEException(e)
        } catch (e: AccessDeniedException) {
            listener.onAccessDeniedException(e)
        } catch (e: CardServiceException) {
            listener.onCardException(e)
        } catch (e: Exception) {
            listener.onGeneralException(e)
        } finally {
            // onFinish follows every outcome, the success callback included.
            listener.onFinish()
        }
        return null
    }

    /** A file's bytes; a missing optional file gives null, a missing required one fails the read. */
    private fun readFile(service: PassportService, fid: Short, name: String, required: Boolean): ByteArray? {
        // onStart fires before each attempt, including attempts that then fail or give null.
        listener.onStart(name)
        return try {
            service.getInputStream(fid).use { it.readBytes() }
        } catch (e: CardServiceException) {
            // A denied optional file still fails the whole read. Any other card error on an
            // optional file only skips that file.
            if (required || e is AccessDeniedException) throw e
            null
        }
    }

    /**
     * Passive authentication of the data: every data group read must hash, with the security
     * object's digest algorithm, to the hash EF.SOD holds for it; one that differs or that EF.SOD
     * doesn't list fails the read with HashVerifyException.
     */
    private fun verifyHashes(sod: ByteArray, groups: Map<Int, ByteArray?>) {
        val sodFile = SODFile(ByteArrayInputStream(sod))
        val expected = sodFile.dataGroupHashes
        // One digest serves every group, since MessageDigest.digest resets it after each call.
        val digest = MessageDigest.getInstance(sodFile.digestAlgorithm)
        for ((number, bytes) in groups) {
            if (bytes == null) continue
            val hash = expected[number]
            if (hash == null || !MessageDigest.isEqual(hash, digest.digest(bytes))) {
                throw HashVerifyException(number)
            }
        }
    }

    /** The first face photo of DG2, Base64-encoded as stored (JPEG or JPEG 2000). */
    private fun faceImage(dg2: ByteArray): String? {
        // The images of all face records are flattened in order, and only the first is kept.
        val faceImages = DG2File(ByteArrayInputStream(dg2)).faceInfos.flatMap { it.faceImageInfos }
        val image = faceImages.firstOrNull() ?: return null
        val bytes = image.imageInputStream.use { it.readBytes() }
        return encode(bytes)
    }

    /**
     * NO_WRAP gives one line without line breaks.
     */
    private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
