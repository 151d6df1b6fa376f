/*
 * Two things start from onCreate: openSession asks the eKYC service for a session, and the reading
 * sheet turns NFC reader mode on. Chip reads run on readExecutor and come back through
 * sharedViewModel's nfcStatus. A read card becomes pendingRequest, which submitWhenReady sends
 * once EkycResult holds the session and no check is in flight. The checking flag then decides
 * whether a loadingData or errorData signal answers the session or the check. A failed check lets
 * the card be read again.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.data.remote.VerifyIdCardRequest
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.OptionalParam
import com.fpt.fci.ekycfull.domain.RequiredParam
import com.fpt.fci.ekycfull.domain.model.IdentifyCard
import com.fpt.fci.ekycfull.nfc.details.ChipReader
import com.fpt.fci.ekycfull.presentation.viewmodel.EkycSessionConfigParams
import com.fpt.fci.ekycfull.presentation.viewmodel.NfcSubmitCoroutine
import com.fpt.fci.ekycfull.presentation.viewmodel.SharedViewModel
import com.fpt.fci.ekycfull.ui.popup.NfcScanSheet
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.IsoDepCardService

/**
 * The eKYC flow's screen, as the app opens it: the chip step alone (NFC_ONLY). The caller gives
 * the card's number, birth date and expiry date (read from the card's photos); the screen opens a
 * session with the eKYC service, reads the identity card's chip over NFC while the reading sheet
 * shows each file, has the service check what the chip holds (check_chip), and ends with
 * RESULT_OK once EkycResult holds the chip's card (nfcData) and the check (verifyData). Closing
 * the sheet before the chip is read ends the screen with RESULT_CANCELED.
 */
open class EkycActivityAll : AppCompatActivity() {

    lateinit var sharedViewModel: SharedViewModel

    /** The chip reading sheet while it is shown. */
    var displayingBottomSheet: NfcScanSheet? = null

    private var nfcAdapter: NfcAdapter? = null
    /**
     * One thread only, so reads run one at a time off the main thread, and a tag found during a
     * read waits in the queue.
     */
    private val readExecutor = Executors.newSingleThreadExecutor()

    /** The three keys of Basic Access Control, in the chip's YYMMDD form for the dates. */
    private var documentNumber = ""
    private var dateOfBirth = ""
    private var dateOfExpiry = ""

    /** Set once the chip's card is read, so closing the sheet then doesn't end the screen. */
    private var cardRead = false

    /** A chip read before the session came back waits here for it. */
    private var pendingRequest: VerifyIdCardRequest? = null
    /**
     * True from the moment the check is sent until it fails. While it is true, loadingData and
     * errorData count as the check's answer, not the session's.
     */
    private var checking = false

    private lateinit var progressView: ProgressBar
    private lateinit var messageView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ekyc_activity_nfc)
        progressView = ActivityCompat.requireViewById(this, R.id.pbEkyc)
        messageView = ActivityCompat.requireViewById(this, R.id.tvEkycMessage)

        // The view model is scoped to this activity and outlives a rotation, and its configContext
        // is rebuilt from the intent on each onCreate.
        sharedViewModel = ViewModelProvider(this)[SharedViewModel::class.java]
        sharedViewModel.configContext = readConfiguration()
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        // For example, " 001099012345 " is trimmed to twelve digits and becomes "099012345". A
        // number of any other length is used whole.
        val number = intent.getStringExtra("extra_card_number").orEmpty().trim()
        // The 12-digit citizen identity number's chip knows the card by its last nine digits (the
        // document number of its machine-readable zone).
        documentNumber = if (number.length == 12) number.takeLast(9) else number
        // For example, "15/03/1990" becomes "900315".
        dateOfBirth = toChipDate(intent.getStringExtra("extra_card_dob"))
        dateOfExpiry = toChipDate(intent.getStringExtra("expiryDate"))

        // LiveData calls observers on the main thread and hands a new observer the latest value.
        // So a card read on readExecutor reaches onCardRead on the main thread, and a recreated
        // screen sees the last card again.
        sharedViewModel.nfcStatus.observe(this) { status ->
            if (status is NFCStatus.Success) onCardRead(status.id)
        }
        // The session's answer and the chip check's both end in loadingData; errorData tells a
        // failed call.
        sharedViewModel.loadingData.observe(this) { done ->
            if (done == true) onCallAnswered()
        }
        sharedViewModel.errorData.observe(this) { failed ->
            if (failed == true) onCallFailed()
        }
        // Registered before the sheet is shown, so the sheet's destruction is never missed. The
        // false argument limits it to fragments added directly to this manager, where the sheet
        // goes.
        supportFragmentManager.registerFragmentLifecycleCallbacks(sheetCallbacks, false)

        // Runs on a first start only. After recreation the fragment manager restores the sheet
        // itself, and neither the reset of EkycResult nor the session request is repeated.
        if (savedInstanceState == null) {
            EkycResult.resetResult()
            openSession()
            showReadingSheet()
        }
    }

    private fun readConfiguration(): ConfigurationContext {
        val environment = BaseConfig.EnvironmentType.values()
            .getOrElse(intent.getIntExtra(BaseConfig.ParamType.ENVIRONMENT.name, 0)) { BaseConfig.EnvironmentType.PROD }
        // Without a UUID extra, a new random one is made each time this runs, recreation included.
        val required = RequiredParam(
            clientUUID = intent.getStringExtra(BaseConfig.ParamType.UUID.name) ?: UUID.randomUUID().toString(),
            apiKey = intent.getStringExtra(BaseConfig.ParamType.API_KEY.name).orEmpty(),
            privateKey = intent.getStringExtra(BaseConfig.ParamType.PRIVATE_KEY.name).orEmpty(),
            livenessType = BaseConfig.LivenessType.PHOTO,
            documentType = BaseConfig.DocumentType.IDENTITY_CARD,
            case = intent.getIntExtra(BaseConfig.ParamType.CASE.name, 0)
        )
        // Only the extras read below vary, and every other flag is fixed for this chip-only
        // screen. SUBMIT_RESULT and NFC_ONLY default to true, LANG and COUNTRY to "vi".
        val optional = OptionalParam(
            isShowResult = intent.getBooleanExtra(BaseConfig.ParamType.SHOW_RESULT.name, false),
            limit = intent.getIntExtra(BaseConfig.ParamType.LIMIT.name, 0),
            isSubmitResultToServer = intent.getBooleanExtra(BaseConfig.ParamType.SUBMIT_RESULT.name, true),
            isScanMRZ = false,
            isScanQRCODE = 0,
            isNFCOnly = intent.getBooleanExtra(BaseConfig.ParamType.NFC_ONLY.name, true),
            isNFCWithLiveNess = false,
            isNFCSkip = false,
            isLiveOnly = false,
            isLiveWithoutBE = false,
            isDocOnly = false,
            isBreakFlow = false,
            lang = intent.getStringExtra(BaseConfig.ParamType.LANG.name) ?: "vi",
            country = intent.getStringExtra(BaseConfig.ParamType.COUNTRY.name) ?: "vi",
            dev = environment,
            sdkVersion = SDK_VERSION,
            sessionId = intent.getStringExtra(BaseConfig.ParamType.SESSION_ID.name),
            isFullFlow = false,
            animationSwitch = 0,
            showLoadingLogo = 0,
            showSwitchButton = 0,
            fontPath = null,
            fontRegularPath = null,
            isUpdateInfo = false,
            bankInfo = null,
            frontPath = null,
            backPath = null
        )
        return ConfigurationContext(required, optional)
    }

    /** The session with the eKYC service that the chip check goes under. */
    private fun openSession() {
        val config = sharedViewModel.configContext
        // The session id is the caller's SESSION_ID extra, or the client UUID when none was given.
        val request = EkycSessionConfigParams(
            sharedViewModel,
            ImageUtils.getTotalMemoryGb(this),
            Build.MODEL,
            config.optionalParam.dev,
            config.requiredParam.apiKey,
            config.optionalParam.sessionId ?: config.requiredParam.clientUUID,
            config.optionalParam.sdkVersion,
            false
        )
        // Launched in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch { request.run() }
    }

    private fun showReadingSheet() {
        NfcScanSheet().also { displayingBottomSheet = it }.show(supportFragmentManager, NFC_SHEET_TAG)
    }

    /** The sheet turns the reader on while it is in front ... */
    fun onEnableNfc() {
        // NFC-A and NFC-B are both polled, and SKIP_NDEF_CHECK keeps Android from probing the chip
        // for NDEF data. The callback runs on a binder thread, not the main thread.
        nfcAdapter?.enableReaderMode(
            this,
            { tag: Tag -> onTagDiscovered(tag) },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    /** ... and off when it goes. */
    fun onDisableNfc() {
        // On a device with no NFC adapter, both calls do nothing and no chip is ever read.
        nfcAdapter?.disableReaderMode(this)
    }

    private fun onTagDiscovered(tag: Tag) {
        // A tag without IsoDep is ignored.
        val isoDep = IsoDep.get(tag) ?: return
        // Reading the chip's photo takes a few seconds.
        isoDep.timeout = 10_000
        readChip(IsoDepCardService(isoDep))
    }

    /**
     * Reads the card behind the card service off the main thread; each file, the card and any
     * failure reach the sheet through the shared view model.
     */
    fun readChip(cardService: CardService) {
        readExecutor.execute {
            ChipReader(ProcessNfcListener(this)).read(cardService, documentNumber, dateOfBirth, dateOfExpiry)
        }
    }

    private fun onCardRead(card: IdentifyCard) {
        // Only the first card counts. Later reads are ignored until a failed check clears
        // cardRead.
        if (cardRead) return
        cardRead = true
        val raw = card.rawData
        // The arguments are matched by position, so their order must follow VerifyIdCardRequest's
        // parameters; the last three are null.
        pendingRequest = VerifyIdCardRequest(
            card.number, card.name, card.dateOfBirth, card.sex, card.nationality, card.nation,
            card.religion, card.hometown, card.address, card.issueDate, card.expiredDate,
            card.character, card.previousNumber, card.fatherName, card.motherName, card.partnerName,
            card.faceImage, raw?.com, raw?.sod, raw?.dg1, raw?.dg2, raw?.dg13, raw?.dg14, raw?.dg15,
            null, null, null
        )
        progressView.visibility = View.VISIBLE
        messageView.text = getString(R.string.kyc_nfc_checking)
        submitWhenReady()
    }

    /** The chip check goes once the session is open. */
    private fun submitWhenReady() {
        // If the chip is read before the session answers, sessionData is still null and the
        // request waits. The session's loadingData then reaches onCallAnswered with checking
        // false, which calls here again and sends the request.
        val request = pendingRequest ?: return
        if (EkycResult.sessionData == null || checking) return
        // Cleared, and checking set, before the launch, so a second call can't send the same
        // request twice.
        pendingRequest = null
        checking = true
        val submit = NfcSubmitCoroutine(sharedViewModel, sharedViewModel.configContext, request)
        lifecycleScope.launch { submit() }
    }

    private fun onCallAnswered() {
        if (checking) {
            if (EkycResult.verifyData != null) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            // Not checking means the signal answered the session, so a card that was waiting can
            // now be sent.
            submitWhenReady()
        }
    }

    private fun onCallFailed() {
        progressView.visibility = View.INVISIBLE
        messageView.text = getString(R.string.kyc_nfc_check_failed)
        // Outside a check the failure is the session's, and any waiting request stays in
        // pendingRequest.
        if (checking) {
            // The chip check failed: the card may be read again and checked anew.
            cardRead = false
            // A new sheet is shown only if none is shown, so the card can be scanned again.
            if (displayingBottomSheet == null) showReadingSheet()
        }
        checking = false
    }

    private val sheetCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f !is NfcScanSheet) return
            // Compared by identity, so the destruction of an older sheet doesn't clear a newer
            // one.
            if (displayingBottomSheet === f) displayingBottomSheet = null
            // Closed before the chip was read: the step is given up.
            if (!cardRead && !isChangingConfigurations && !isFinishing) {
                // isChangingConfigurations keeps a rotation from ending the screen, and
                // isFinishing stops a second finish while the screen is already closing.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onDestroy() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(sheetCallbacks)
        // shutdown lets a running read, and any already queued, run to the end; it only refuses
        // new ones.
        readExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
        const val SDK_VERSION = "1.0"
        private const val NFC_SHEET_TAG = "NfcScanSheet"

        /**
         * A date as the chip's access keys take it (YYMMDD), from the forms the card's photos give
         * (dd/MM/yyyy, dd-MM-yyyy, yyyy-MM-dd); one already in that form, or in none of them, is
         * kept as it is.
         */
        fun toChipDate(value: String?): String {
            val text = value?.trim().orEmpty()
            for (pattern in arrayOf("dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd")) {
                // Strict parsing rejects impossible dates such as "31/02/1990". A fresh formatter
                // per pattern means none is shared between calls.
                val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
                try {
                    val date = format.parse(text) ?: continue
                    return SimpleDateFormat("yyMMdd", Locale.US).format(date)
                } catch (_: ParseException) {
                }
            }
            // For example, "900315" fits none of the patterns and comes back unchanged, and a null
            // value comes back as "".
            return text
        }
    }
}
