/*
 * Runs the app's start screen. initData wipes stored session data and AppState, saves a hashed
 * device id, and copies notification extras and deep-link query parameters into AppState or shared
 * preferences. It then registers observers on the view model's linkResult, paymentResult and
 * verifyResult, and runs the root and emulator checks. Only a device that passes every check gets
 * isRootDetected set, and only then does the delayed callback from onResume call checkLoginState.
 * checkLoginState either shows a maintenance dialog, starts a client-credentials token request, or
 * opens AuthActivity, with isRequestInProgress making sure only one of these starts.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.mqttservice.MQTTService
import com.google.gson.Gson
import app.notification2.NotificationResponse
import app.payment.model.CytaliaRequest
import app.ui.binding.SplashBinding
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import app.auth.request.TokenRequest
import app.util2.AppState
import app.auth.callbacks.SplashActivityObserver
import app.auth.callbacks.SplashDialogListener
import app.auth.viewmodel.AuthViewModel
import app.dialog.MessageDialog2
import app.keystore.SecretDecryptor
import util.ActivityUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {
    lateinit var binding: SplashBinding

    companion object {
        const val DEFAULT_VERSION = 0

        /**
         * Strips every dot and reads the rest as an integer. For example "1.2.3" becomes "123",
         * which gives 123. A null or empty value gives DEFAULT_VERSION, and so does anything that
         * is not all digits after the dots are removed, such as "1.2.a".
         */
        fun parseVersionCode(value: String?): Int {
            if (value.isNullOrEmpty()) {
                return DEFAULT_VERSION
            }
            val versionCode = value.replace(".", "")
            return try {
                versionCode.toInt()
            } catch (e: Exception) {
                DEFAULT_VERSION
            }
        }
    }

    private val viewModel: AuthViewModel by viewModel()

    @JvmName("getViewModelValue")
    fun getViewModel(): AuthViewModel = viewModel
    lateinit var deCryptorData: SecretDecryptor
    /**
     * Set by checkLoginState and cleared only when the network is lost, so after one login attempt
     * has started, later calls do nothing until a disconnect.
     */
    private var isRequestInProgress = false
    /**
     * Despite its name, this becomes true only when checkRootDevice finds no su binary, no
     * emulator traits and no Intel or AMD CPU.
     */
    private var isRootDetected: Boolean = false
    /**
     * Holds the launching intent's data URI when the link carries no token_verify parameter.
     */
    var pendingUri: Uri? = null
    var alertDialog: MessageDialog2? = null
    var actionType = ""

    override fun inflateLayout(): View = SplashBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun initData(savedInstanceState: Bundle?) {
        deCryptorData = SecretDecryptor()
        // KEY_SHOW_LOGS is always reset to false on each start.
        sharedPreferences.saveBoolean("KEY_SHOW_LOGS", false)

        try {
            ActivityUtils.transparentStatusBar(this)
        } catch (e: Exception) {
        }

        // When automatic theming is on, an hour outside 6..18 stores theme 1 and restarts this
        // activity. For example, 5 or 19 restarts it, while 18 does not. The rest of initData
        // still runs on the instance that is finishing.
        if (sharedPreferences.getBoolean("KEY_AUTO_CHANGE_THEME")) {
            val time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (time !in 6..18) {
                sharedPreferences.saveInt(1, "KEY_THEME_APP")
                sharedPreferences.saveBoolean("KEY_IS_CHANGE_THEME", true)
                finish()
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
            }
        }

        val screen = intent?.getStringExtra("KEY_BUNDLE_SCREEN")

        // From here to the MQTT stop, every start clears the cached token, user, balance, links,
        // KYC status and other session data, so nothing from a previous session survives.
        AppState.appReady = false
        sharedPreferences.saveAccessToken("")
        sharedPreferences.saveString("KEY_CONTENT_MENU", "")
        sharedPreferences.saveUserInfo(null)
        sharedPreferences.saveString("KEY_HOME_DATA", "")
        sharedPreferences.saveBalance(0L)
        sharedPreferences.saveBankLinked(null)
        sharedPreferences.saveVnpayResponse(null)
        sharedPreferences.saveInt(-1, "KEY_STATUS_KYC")
        sharedPreferences.saveBoolean("KEY_IS_LUCKY_MONEY", false)
        sharedPreferences.saveString("KEY_IDENTITY_CODE", "")
        sharedPreferences.saveString("KEY_QR_CODE_FROM_WEB", "")
        sharedPreferences.saveString("KEY_NOTIFICATION", "")
        sharedPreferences.saveAccountLinked(null)
        sharedPreferences.saveBannerHome(null)
        sharedPreferences.saveFriendList(null)
        sharedPreferences.saveString("KEY_FRIEND_LIST_FILTER", "")

        AppState.sessionData = null
        AppState.cytaliaRequest = null

        AppState.loginRequested = false
        if (MQTTService.isRunning) {
            stopService(Intent(this, MQTTService::class.java))
        }
        sharedPreferences.saveLanguage("vi")
        AppState.sdkData = intent.getStringExtra("KEY_BUNDLE_DATA_SDK")
        actionType = intent?.getStringExtra("KEY_BUNDLE_TYPE_ACTION") ?:""
        var deviceId: String? =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        if (!deviceId.isNullOrEmpty()) {
            // Replaces the raw ANDROID_ID with its MD5 digest as lowercase hex. OR-ing 0x100
            // forces three hex digits, and substring(1, 3) keeps the last two. For example, byte
            // 0x05 becomes 0x105, then "105", then "05". That makes 32 characters for the 16-byte
            // digest.
            try {
                val md = MessageDigest.getInstance("MD5")
                val array = md.digest(deviceId.toByteArray(charset("UTF-8")))
                val sb = StringBuffer()
                for (i in array.indices) {
                    sb.append(Integer.toHexString(array[i].toInt() and 0xFF or 0x100).substring(1, 3))
                }
                deviceId = sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.message
            }
        }
        // If ANDROID_ID is null, an empty string is stored.
        sharedPreferences.saveString("KEY_DEVICE_ID", deviceId ?: "")

        // A non-empty "data" extra takes priority as the stored notification. Without it,
        // KEY_BUNDLE_NOTIFICATION is used only when the screen extra is TYPE_SCREEN_FROM_NOTIFY;
        // otherwise the notification is cleared.
        val msg = intent?.getStringExtra("data")
        if (!msg.isNullOrEmpty() && msg.isNotEmpty()) {
            sharedPreferences.saveString("KEY_NOTIFICATION", msg)
            var res: NotificationResponse? = null
            try {
                res = Gson().fromJson(
                    msg, NotificationResponse::class.java
                )
            } catch (e: Exception) {
            }
            if (res?.router?.contains("app://logout") == true) {
            }
        } else {
            if (screen == "TYPE_SCREEN_FROM_NOTIFY") {
                val dataStr = intent?.getStringExtra("KEY_BUNDLE_NOTIFICATION")
                if (dataStr != null) {
                    sharedPreferences.saveString("KEY_NOTIFICATION", dataStr)
                }
            } else {
                sharedPreferences.saveString("KEY_NOTIFICATION", "")
            }
        }

        // valueFoxpay is JSON for CytaliaRequest. Parse failures leave cytaliaRequest
        // null, as reset above.
        val valueFoxpay = intent?.data?.getQueryParameter("valueFoxpay")
        if (!valueFoxpay.isNullOrEmpty()) {
            try {
                val data = Gson().fromJson(
                    valueFoxpay, CytaliaRequest::class.java
                )
                AppState.cytaliaRequest = data
            } catch (e: Exception) {
            }
        }
        val partnerValue = intent?.data?.getQueryParameter("valuePartner")
        if (!partnerValue.isNullOrEmpty()) {
            AppState.partnerValue = partnerValue
        }
        val payooValue = intent?.data?.getQueryParameter("payoo_value")
        val transactionId = intent?.data?.getQueryParameter("transactionId")
        if (!transactionId.isNullOrEmpty()) {
            AppState.transactionId = transactionId
        }
        val tokenVerify = intent?.data?.getQueryParameter("token_verify")
        // A token_verify parameter builds cytaliaRequest straight from the query and replaces any
        // request parsed from valueFoxpay. A foxpay_type that is not numeric becomes null.
        if (!tokenVerify.isNullOrEmpty()) {
            val foxpayType = intent?.data?.getQueryParameter("foxpay_type")?.toIntOrNull()
            val customer = intent?.data?.getQueryParameter("customer")
            val returnUrl = intent?.data?.getQueryParameter("return_url")
            AppState.cytaliaRequest = CytaliaRequest(
                foxpayType = foxpayType,
                tokenVerify = tokenVerify,
                customer = customer,
                returnUrl = returnUrl
            )
        } else {
            pendingUri = intent?.data
            Objects.toString(pendingUri)

            val uri = pendingUri
            if (uri != null) {

                // Links whose text contains this host either carry a qr-router value or a data
                // payload. A non-empty qr-router wins, and the data payload is then ignored.
                if (uri.toString().contains("pay.wallet.example")) {
                    val data = uri.getQueryParameter("data")
                    val token = uri.getQueryParameter("token")

                    val qrCode = uri.getQueryParameter("qr-router")

                    if (qrCode.isNullOrEmpty()) {

                        if (data != null) {
                            // The payload is Base64 and is expected to hold CytaliaRequest
                            // JSON. Bad Base64 or JSON here is ignored.
                            try {
                                val decodedBytes: ByteArray =
                                    Base64.decode(data, Base64.DEFAULT)
                                val decodedData = String(decodedBytes)

                                val paymentResult = Gson().fromJson(
                                    decodedData, CytaliaRequest::class.java
                                )
                                AppState.linkedPaymentData = paymentResult
                            } catch (e: Exception) {
                            }
                        }

                    } else {
                        AppState.qrRouter = qrCode
                    }
                } else {
                    // Any other link is URL-decoded as a whole and the redirect prefix is removed,
                    // so the inner link's "qr" parameter can be read. URLDecoder throws
                    // IllegalArgumentException on a malformed percent escape.
                    try {
                        val decodeData = URLDecoder.decode(uri.toString(), "UTF-8")
                        val completedLink = decodeData.replace("https://links.wallet.example/?link=", "")
                        val qrData = Uri.parse(completedLink)
                            .getQueryParameter("qr")
                        if (qrData != null) {
                            sharedPreferences.saveString("KEY_QR_CODE_FROM_WEB", qrData)
                        }
                    } catch (e: IllegalArgumentException) {
                        // A link that can't be decoded carries no QR code; the start goes on.
                    }
                }
            }
        }

        // These observers are registered before checkRootDevice and before any login call, so
        // results from the view model have a receiver.
        viewModel.linkResult.observe(this, SplashActivityObserver(this, 0))
        viewModel.paymentResult.observe(this, SplashActivityObserver(this, 1))
        viewModel.verifyResult.observe(this, SplashActivityObserver(this, 2))

        // Animation
        binding.logoView.setAnimation(com.renlaria.foxpay.R.raw.welcome_screen_logo)
        binding.logoView.playAnimation()

        // Runs last, after all intent data has been stored in AppState, so a passing device's
        // later login sees it.
        checkRootDevice()
    }

    override fun initViews() {
        setTransparentStatusBar()
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        super.onNetworkConnectionChanged(isConnected)
        if(!isConnected) {
            // Only a lost connection clears the flag. Reconnecting leaves it as it is, so the next
            // checkLoginState call can try again.
            isRequestInProgress = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume posts another callback after 3.5 s. Returning to this screen more than once
        // queues one callback per resume.
        // If the configuration has not answered by then, sign-in goes on without it; the
        // request-in-progress guard keeps this from starting a second request.
        Handler(Looper.getMainLooper()).postDelayed({
            // isRootDetected is false on any device that failed checkRootDevice, so there the
            // error dialog stays and login never starts.
            if (isRootDetected && !isFinishing) checkLoginState(viewModel, false)
        }, 3500L)
    }

    // Blocks rooted devices and emulators; only a device passing all checks continues.
    private fun checkRootDevice() {
        // The checks run in order: su paths, then Build properties, then /proc/cpuinfo. Each later
        // check runs only if the earlier ones passed, and each failure shows the same root-device
        // message.
        var isChecking = false
        var isDeviceSafe = false

        val locations = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        for (where in locations) {
            if (File(where).exists()) {
                isChecking = true
                break
            }
        }
        if (isChecking) {
            showErrorDialog(getString(com.renlaria.foxpay.R.string.msg_root_device))
        } else {
            // Build.PRODUCT.contains("sdk") already matches products such as sdk_x86 or
            // sdk_google; the narrower tests are checked as well.
            val isEmulator =
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") || Build.FINGERPRINT.startsWith(
                    "generic"
                ) || Build.FINGERPRINT.startsWith("unknown") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains(
                    "ranchu"
                ) || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains(
                    "Android SDK built for x86"
                ) || Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.contains("sdk_google") || Build.PRODUCT.contains(
                    "google_sdk"
                ) || Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("sdk_x86") || Build.PRODUCT.contains(
                    "vbox86p"
                ) || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator"))

            if (isEmulator) {
                showErrorDialog(getString(com.renlaria.foxpay.R.string.msg_root_device))
            } else {
                // If reading /proc/cpuinfo fails, cpuInfo stays empty and the CPU check passes.
                var cpuInfo = ""
                try {
                    val filePath = "/system/bin/cat"
                    val coomand = "/proc/cpuinfo"

                    val pb = ProcessBuilder(filePath, coomand)
                    val process = pb.start()
                    val sb = StringBuffer()
                    val br = BufferedReader(
                        InputStreamReader(
                            process.inputStream, "utf-8"
                        )
                    )
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        // Lines are joined without separators and lowercased before the vendor
                        // search.
                        sb.append(line)
                    }
                    br.close()
                    cpuInfo = sb.toString().lowercase(Locale.getDefault())

                } catch (e: Exception) {
                }

                val isChecking2 = cpuInfo.contains("intel") || cpuInfo.contains("amd")
                if (isChecking2) {
                    showErrorDialog(getString(com.renlaria.foxpay.R.string.msg_root_device))
                } else {
                    isDeviceSafe = true
                }
            }
        }
        // Only a device that passed all checks calls deleteDevice and enables the login path.
        if (isDeviceSafe) {
            viewModel.deleteDevice()
            isRootDetected = true
        }
    }

    private fun showErrorDialog(message: String) {
        val errorDialog = MessageDialog2(
            this,
            message,
            getString(com.renlaria.foxpay.R.string.btn_close),
            SplashDialogListener(this, 2),
            false
        )

        // Skipping show() while finishing avoids showing a dialog on an activity that is being
        // torn down.
        if (!isFinishing) {
            errorDialog.show()
        }
    }

    fun checkLoginState(viewModel: AuthViewModel, isMaintenance: Boolean) {
        // This guard makes repeated calls start at most one request. onNetworkConnectionChanged clears it on
        // disconnect so a later call can retry.
        if (!isRequestInProgress) {
            isRequestInProgress = true
            // The maintenance path also leaves the flag set, so no login starts from later calls
            // while the maintenance dialog is up.
            if(isMaintenance) {
                showErrorDialog(getString(com.renlaria.foxpay.R.string.msg_system_maintenance))
            } else if (AppState.linkedPaymentData != null) {
                loginWithClientCredentials(viewModel)
            } else {
                // An empty decrypted user name means no saved account, so the user goes to
                // AuthActivity instead.
                val userName = deCryptorData.decrypt(this, "KEY_USER_NAME")

                if (userName.isNotEmpty()) {
                    loginWithClientCredentials(viewModel)
                } else {
                    openActivity(AuthActivity::class.java, null, true)
                }
            }
        }
    }

    fun loginWithClientCredentials(viewModel: AuthViewModel) {
        // Marks that a login request was made. initData clears this flag again on every start.
        AppState.loginRequested = true
        val loginPayload = TokenRequest(
            grantType = "client_credentials"
        )
        // The request carries only the client_credentials grant type. No user name or password is
        // included.
        viewModel.verifyKey(this, loginPayload)
    }

    internal fun showUpdateDialog(viewModel: AuthViewModel, isShowDialogCancel: Boolean) {
        val updateDialog = MessageDialog2(
            this,
            getString(com.renlaria.foxpay.R.string.msg_update_version_app_newest),
            getString(com.renlaria.foxpay.R.string.btn_update),
            SplashDialogListener(activity = this, index = 1),
            isShowDialogCancel
        )

        // Cancelling the update dialog goes on to the normal login check. The call does nothing if
        // isRequestInProgress is already set.
        updateDialog.setOnCancelListener {
            checkLoginState(viewModel, false)
        }

        if (!isFinishing) {
            updateDialog.show()
        }
    }
}
