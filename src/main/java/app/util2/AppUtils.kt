/*
 * Collects helpers shared across the app's screens: version-dependent color tinting and HTML
 * parsing, money and account-number formatting, phone and password-rule checks, avatar and content
 * URL choice, screenshot sharing, push-notification display and an OCRA one-time-password
 * generator. The object declares no fields, so calls are independent and can come in any order.
 * The money helpers share one pattern: strip dots, parse to Long, group with DecimalFormat, then
 * turn commas into dots. showPushNotification reaches furthest out, posting app events, a logout
 * runnable or a system notification depending on the parsed payload and whether a user is stored.
 */
package app.util2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import app.crypto.HashEncoder
import app.deeplink.HexUtils
import app.dispatch2.CallbackRunnable
import event.EventBus as AppEventBus
import app.image.ImageLoader
import app.notification2.NotificationResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.notification.ui.HandleNotification
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import androidx.core.app.NotificationCompat
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.UndeclaredThrowableException
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

object AppUtils {
    /**
     * hexColor is a color resource id, not a color value. API 23+ resolves it against the activity
     * theme; older versions use the theme-less getColor overload.
     */
    fun tintBackground(mContext: BaseActivity, textView: View, hexColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.backgroundTintList = ColorStateList.valueOf(mContext.resources.getColor(hexColor, mContext.theme))
        } else {
            textView.backgroundTintList = ColorStateList.valueOf(mContext.resources.getColor(hexColor))
        }
    }

    /**
     * Same version split as tintBackground, but it sets the text color and accepts any Context,
     * not only a BaseActivity.
     */
    fun applyTextColor(context: Context, textView: TextView, hexColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.resources.getColor(hexColor, context.theme))
        } else {
            textView.setTextColor(context.resources.getColor(hexColor))
        }
    }

    /**
     * API 24+ parses with FROM_HTML_MODE_COMPACT. Older versions fall back to the one-argument
     * overload.
     */
    fun fromHtml(html: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    /**
     * Keeps at most 15 characters and appends "..." only when something was cut. For example, a
     * 17-character "abcdefghijklmnopq" becomes "abcdefghijklmno...", while a 15-character string
     * comes back unchanged.
     */
    fun truncateText(text: String): String {
        var result = text
        if (text.length > 15) {
            result = text.substring(0, 15) + "..."
        }
        return result
    }

    /**
     * Renders the view into a bitmap, saves it as a JPEG in the app cache and opens a share
     * chooser for it. The view must already be laid out: Bitmap.createBitmap throws when width or
     * height is zero.
     */
    fun shareScreenshot(mContext: BaseActivity, myRootView: View) {
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        val currentDateandTime = sdf.format(Date())
        // The timestamp in the name, for example "/image_20240101_120000.jpg", keeps names
        // distinct. The leading slash lets the name be appended straight to the directory path
        // below.
        val fileName = "/image_" + currentDateandTime + ".jpg"

        var out: FileOutputStream?

        val bitmap: Bitmap? = Bitmap.createBitmap(myRootView.width, myRootView.height, Bitmap.Config.ARGB_8888)

        myRootView.draw(Canvas(bitmap!!))

        try {
            val path = File(mContext.cacheDir, "images")

            // Clears out earlier screenshots on every call, so the cache holds only the image
            // written now.
            path.deleteRecursively()
            path.mkdirs()
            out = FileOutputStream("$path$fileName")
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.close()
        } catch (e: Exception) {
            // A write failure shows only the exception's class name in a toast.
            Toast.makeText(mContext, e.javaClass.canonicalName, Toast.LENGTH_LONG).show()
        }
        val path = File(mContext.cacheDir, "images")
        val file = File(path, fileName)
        // The authority packageName + ".provider" must match a FileProvider declared for the app,
        // and the file must lie in a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        val uri: Uri? = FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", file)
        if (uri != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // The read grant lets the receiving app open the content URI without any storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            mContext.startActivity(Intent.createChooser(shareIntent, "Choose app"))
        }
    }

    /**
     * messageBody is a JSON payload. A payload that fails to parse is dropped silently. With a
     * stored user, the intent opens HandleNotification, or, for a URL containing "logout", a
     * logout runnable is posted and no notification is shown. Without a user, the payload is saved
     * for SplashActivity to pick up after start-up.
     */
    fun showPushNotification(context: BaseActivity, messageBody: String) {
        var notificationRes: NotificationResponse? = null

        try {
            notificationRes = Gson().fromJson(messageBody, NotificationResponse::class.java)
        } catch (e: Exception) {

        }
        if (notificationRes != null) {
            val preferenceStore = PreferenceStore(context)
            val user = preferenceStore.getUserInfo()

            val intent: Intent?
            if (user != null) {
                if (notificationRes.url != null && notificationRes.url!!.contains("logout")) {
                    // dispatch the logout on the main thread
                    val mHandleDispatchLogout = Handler(Looper.getMainLooper())
                    // CallbackRunnable receives the raw payload with code 9. Posting to the main
                    // looper runs it on the UI thread even when this method is called from a
                    // background thread.
                    val logoutRunnable = CallbackRunnable(9, context, messageBody)
                    mHandleDispatchLogout.post(logoutRunnable)
                    return
                }

                Gson().toJson(messageBody)

                intent = Intent(context, HandleNotification::class.java)
                // The unparsed JSON string travels as the extra, so HandleNotification parses it
                // again itself.
                intent.putExtra("KEY_BUNDLE_NOTIFICATION", messageBody)

                // nếu sự kiện gửi tiền thì update lại tiền
                if (notificationRes.router != null && notificationRes.router!!.contains("app://wallet_transaction_detail")) {
                    AppEventBus.post(AppEvent.UPDATE_BALANCE)
                }

            } else {
                // Saved under KEY_NOTIFICATION so the payload survives until the splash flow,
                // flagged by TYPE_SCREEN_FROM_NOTIFY, can act on it after the user signs in.
                PreferenceStore(context).saveString("KEY_NOTIFICATION", messageBody)

                intent = Intent(context, SplashActivity::class.java)
                intent.putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FROM_NOTIFY")
            }

            // This check runs whether or not a user is stored, so a friend-request router always
            // posts RELOAD_DATA.
            if (notificationRes.router != null && notificationRes.router!!.contains("app://request/add/friend")) {
                AppEventBus.post(AppEvent.RELOAD_DATA)
            }

            // Required because the context may not be an activity in the foreground task when the
            // notification is tapped.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // A random request code gives each notification its own PendingIntent, so a later one
            // does not replace the extras of an earlier one. API 31+ requires a mutability flag,
            // so FLAG_IMMUTABLE is set there; API 23 to 30 also add FLAG_UPDATE_CURRENT; older
            // versions have no immutable flag.
            val pendingIntent = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    PendingIntent.getActivity(
                        context,
                        Random.Default.nextInt(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    PendingIntent.getActivity(
                        context,
                        Random.Default.nextInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                else -> {
                    PendingIntent.getActivity(
                        context,
                        Random.Default.nextInt(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }

            // The shown text is desc when it is non-blank after trimming, otherwise title,
            // otherwise "". For example, desc "  " with title "Hi" shows "Hi".
            var isTrue = notificationRes.desc?.trim()
            var messageBody = ""
            if (isTrue.isNullOrEmpty()) {
                messageBody = notificationRes.title ?: ""

            } else {
                messageBody = notificationRes.desc ?: ""
            }
            // A blank text means no notification is posted at all, though the events above have
            // already been sent.
            if (messageBody.trim().length > 0) {
                // The app name serves as both channel id and channel title.
                val channelId = context.getString(R.string.app_name)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // small icon, the text (in full through the big-text style), auto-cancel, sound,
                // content intent
                val notificationBuilder = NotificationCompat.Builder(context, channelId)
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_notify)
                notificationBuilder.setContentText(messageBody)
                // BigTextStyle shows the whole message when expanded, not only the single
                // collapsed line.
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(messageBody)
                notificationBuilder.setStyle(bigTextStyle)
                notificationBuilder.setAutoCancel(true)
                notificationBuilder.setSound(defaultSoundUri)
                notificationBuilder.setContentIntent(pendingIntent)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Channels exist only from API 26. Creating one whose id is already registered
                // leaves its importance unchanged, so repeating this on every call is harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val title = context.getString(R.string.app_name)
                    val channel = NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH)
                    notificationManager.createNotificationChannel(channel)
                }
                // The id is seconds since the epoch cast to Int. Two notifications posted within
                // the same second share an id, so the later one replaces the earlier.
                val notificationId = (System.currentTimeMillis() / 1000).toInt()
                notificationManager.notify(notificationId, notificationBuilder.build())
            }

        }
    }

    /**
     * The digit test needs only one digit anywhere in the string. After that, the prefix fixes the
     * required length: "0912345678" passes with 10 characters, "84912345678" with 11,
     * "+84912345678" with 12, and a prefix-less "912345678" with exactly 9. A 9-character value
     * starting with "0" takes the first branch and fails.
     */
    fun isValidPhoneNumber(value: String?): Boolean {

        if (value.isNullOrEmpty()) {
            return false
        }

        val re = Regex("[0-9]")

        val isDigit = re.containsMatchIn(value)

        if (!isDigit) {
            return false
        }

        if (value.length < 9) {
            return false
        }

        return when {
            value.startsWith("0") -> {
                value.length == 10
            }
            // "+84" values never reach this branch, because they start with "+", so they fall
            // through to the next check.
            value.startsWith("84") -> {
                value.length == 11
            }
            value.startsWith("+84") -> {
                value.length == 12
            }
            else -> {
                value.length == 9 && !value.startsWith("0")
            }
        }
    }

    // Mask account number
    fun maskAccountNumber(accountNumber: String?): String {
        // Only values longer than 10 characters are masked: the first 6 and last 4 stay and four
        // asterisks replace the middle. For example, "123456789012" becomes "123456****9012". Ten
        // characters or fewer are returned as given.
        return if (accountNumber.isNullOrEmpty()) {
            ""
        } else {
            val lastChars = 4
            if (accountNumber.length > 10) {
                val firstPart = accountNumber.substring(0, 6)
                val endPart =
                    accountNumber.substring(accountNumber.length - lastChars, accountNumber.length)
                "$firstPart****$endPart"
            } else {
                accountNumber
            }
        }
    }

    /**
     * Null or blank input gives "". Otherwise money must be digits, optionally with dot
     * separators, or toLong throws NumberFormatException. For example, "1.234.567" loses its dots,
     * becomes 1234567 and is formatted as "1.234.567" before being inserted into the pattern_money
     * string.
     */
    fun formatMoney(context: Context, money: String?): String {
        return if (money == null || money.isBlank()) {
            ""
        } else {
            val moneyPattern = DecimalFormat("#,###")
            val finalResult = if (money.isNotEmpty()) {
                val sMoney = moneyPattern.format(money.replace("\\.".toRegex(), "").toLong())
                // The grouping separator comes from the default locale. Any comma it produces is
                // swapped for a dot, so the result uses dots either way.
                sMoney.replace(",".toRegex(), ".")
            } else {
                money
            }
            context.getString(R.string.pattern_money, finalResult)
        }
    }

    /**
     * Same steps as formatMoney, starting from a Long. A Long's string form is never blank and has
     * no dots, so the guards only matter for null. For example, 50000 formats as "50.000" inside
     * pattern_money.
     */
    fun formatMoneyLong(context: BaseActivity, money: Long?): String {
        return if (money == null || money.toString().isBlank()) {
            ""
        } else {
            val moneyPattern = DecimalFormat("#,###")
            val finalResult = if (money.toString().isNotEmpty()) {
                val sMoney = moneyPattern.format(money.toString().replace("\\.".toRegex(), "").toLong())
                sMoney.replace(",".toRegex(), ".")
            } else {
                money.toString()
            }
            context.getString(
                R.string.pattern_money,
                finalResult
            )
        }
    }

    /**
     * Like formatMoneyLong, but it returns the bare grouped number without the resource pattern,
     * and "0" for null. For example, -1234 gives "-1.234".
     */
    fun formatMoneyOrZero(money: Long?): String {
        return if (money == null) {
            "0"
        } else {
            val moneyFormat = DecimalFormat("#,###")
            if (money.toString().isNotEmpty()) {
                val sMoney = moneyFormat.format(money.toString().replace("\\.".toRegex(), "").toLong())
                sMoney.replace(",".toRegex(), ".")
            } else {
                money.toString()
            }
        }
    }

    /**
     * Null gives "0" and an empty string comes back as "". Any other value must parse as a Long
     * once its dots are removed, or NumberFormatException is thrown.
     */
    fun formatMoneyString(money: String?): String {
        return if (money == null) {
            "0"
        } else {
            val moneyFormat = DecimalFormat("#,###")
            if (money.isNotEmpty()) {
                val sMoney = moneyFormat.format(money.replace("\\.".toRegex(), "").toLong())
                sMoney.replace(",".toRegex(), ".")
            } else {
                money
            }
        }
    }

    // kí hash with OCRA suite
    fun generateOcra(key: String, challenge: String, counter: String, password: String, ocraSuite: String): String {
        // The suite has the form name:cryptoFunction:dataInput. For example,
        // "OCRA-1:HOTP-SHA1-6:QN08" gives the function "HOTP-SHA1-6" and the data input "QN08",
        // and fewer than three colon-separated parts throw ArrayIndexOutOfBoundsException.
        var questions = challenge
        var counts = counter

        val datas = ocraSuite.split(":").toTypedArray()

        val data = datas[2]
        // QN challenges are decimal text turned into uppercase hex, for example "12345678" becomes
        // "BC614E". QA challenges are their raw bytes written as two hex digits each. Any other
        // type keeps the challenge as given, which must then already be hex.
        if (data.lowercase().contains("qn")) {
            val bigInteger = BigInteger(challenge, 10)
            questions = bigInteger.toString(16).uppercase(Locale.getDefault())
        } else if (data.lowercase().contains("qa")) {
            val buff: StringBuffer
            val b: ByteArray = challenge.toByteArray()
            buff = StringBuffer(b.size * 2)
            for (i in b.indices) {
                if (b[i].toInt() and 0xff < 0x10) buff.append("0")
                buff.append(java.lang.Long.toString((b[i].toInt() and 0xff).toLong(), 16))
            }
            questions = buff.toString()
        }
        // The password is hashed with the algorithm named in the data input, SHA-1 by default. The
        // hex digest is only placed in the message when the data input carries a PSHA part.
        var hash: String = if (data.lowercase().contains("sha512")) {
            val digest = try {
                MessageDigest.getInstance("SHA-512")
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            }
            HashEncoder.toHex(digest.digest(password.toByteArray(StandardCharsets.UTF_8)))
        } else if (data.lowercase().contains("sha256")) {
            val digest = try {
                MessageDigest.getInstance("SHA-256")
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            }
            HashEncoder.toHex(digest.digest(password.toByteArray(StandardCharsets.UTF_8)))
        } else {
            val digest = try {
                MessageDigest.getInstance("SHA-1")
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            }
            HashEncoder.toHex(digest.digest(password.toByteArray(StandardCharsets.UTF_8)))
        }

        // Obtain the information from the ocraSuite
        val OCRAElements = ocraSuite.split(":".toRegex()).toTypedArray()
        val cryptoFunction = OCRAElements[1]
        val dataInput = OCRAElements[2]

        // The HMAC Algorithm
        var hashAlgo = ""
        // The "> 1" test needs the algorithm name to start at index 2 or later, which holds for
        // "HOTP-SHA1-6". If no name matches, hashAlgo stays empty and Mac.getInstance fails below.
        if (cryptoFunction.lowercase(Locale.getDefault()).indexOf("sha1") > 1) {
            hashAlgo = "HmacSHA1"
        }
        if (cryptoFunction.lowercase(Locale.getDefault()).indexOf("sha256") > 1) {
            hashAlgo = "HmacSHA256"
        }
        if (cryptoFunction.lowercase(Locale.getDefault()).indexOf("sha512") > 1) {
            hashAlgo = "HmacSHA512"
        }

        // The truncation size
        val tSize = Integer.decode(
            cryptoFunction.substring(cryptoFunction.lastIndexOf("-") + 1)
        )

        // Parse the data input
        var counterBinary = 0
        // Each field holds the byte length its part takes in the message, or 0 when the data input
        // leaves it out. They set both the message length and every later copy offset.
        var qBinary = 0
        var pinBinary = 0
        var sIBinary = 0
        var tBinary = 0
        if (dataInput.lowercase(Locale.getDefault()).startsWith("c")) {
            // The counter is left-padded to 16 hex digits, which is 8 bytes.
            while (counts.length < 16) {
                counts = "0$counts"
            }
            counterBinary = 8
        }
        if (dataInput.lowercase(Locale.getDefault()).startsWith("q")
            || dataInput.lowercase(Locale.getDefault()).indexOf("-q") >= 0
        ) {
            // The challenge is right-padded with zeros to 256 hex digits, giving a fixed 128-byte
            // question. "BC614E" is followed by 250 zeros.
            while (questions.length < 256) {
                questions = "${questions}0"
            }
            qBinary = 128
        }
        // The PIN hash is left-padded to the full digest length of the named PSHA algorithm: 20,
        // 32 or 64 bytes.
        if (dataInput.lowercase(Locale.getDefault()).indexOf("psha1") > 1) {
            while (hash.length < 40) {
                hash = "0$hash"
            }
            pinBinary = 20
        }
        if (dataInput.lowercase(Locale.getDefault()).indexOf("psha256") > 1) {
            while (hash.length < 64) {
                hash = "0$hash"
            }
            pinBinary = 32
        }
        if (dataInput.lowercase(Locale.getDefault()).indexOf("psha512") > 1) {
            while (hash.length < 128) {
                hash = "0$hash"
            }
            pinBinary = 64
        }
        var si = ""
        // No session data is passed in, so a requested S part of 64 to 512 bytes is made up of
        // zero bytes only.
        if (dataInput.lowercase(Locale.getDefault()).indexOf("s064") > 1) {
            while (si.length < 128) {
                si = "0$si"
            }
            sIBinary = 64
        }
        if (dataInput.lowercase(Locale.getDefault()).indexOf("s128") > 1) {
            while (si.length < 256) {
                si = "0$si"
            }
            sIBinary = 128
        }
        if (dataInput.lowercase(Locale.getDefault()).indexOf("s256") > 1) {
            while (si.length < 512) {
                si = "0$si"
            }
            sIBinary = 256
        }
        if (dataInput.lowercase(Locale.getDefault()).indexOf("s512") > 1) {
            while (si.length < 1024) {
                si = "0$si"
            }
            sIBinary = 512
        }
        var timeStamp = ""
        // T parts add 8 zero bytes, in line with the comment below about timestamps.
        if (dataInput.lowercase(Locale.getDefault()).startsWith("t")
            || dataInput.lowercase(Locale.getDefault()).indexOf("-t") > 1
        ) {
            // have not support timestamp yet
            while (timeStamp.length < 16) {
                timeStamp = "0$timeStamp"
            }
            tBinary = 8
        }
        // The message is the suite bytes, one 0x00 separator, then C, Q, P, S and T in that order.
        // For "OCRA-1:HOTP-SHA1-6:QN08" the length is 23 + 1 + 128 = 152 bytes.
        val length = ocraSuite.toByteArray().size + 1 + counterBinary + qBinary + pinBinary + tBinary + sIBinary
        val msg = ByteArray(length)

        // Put the bytes of "ocraSuite" parameter into the message
        val oid = ocraSuite.toByteArray()
        System.arraycopy(oid, 0, msg, 0, oid.size)
        msg[oid.size] = 0x00


        // Now append the bytes of the counter
        var startPos = ocraSuite.toByteArray().size
        // Every part is copied after the separator at startPos, shifted by the sizes of the parts
        // before it, so the offsets must follow the same order used in the length sum.
        if (counterBinary > 0) {
            val bArray: ByteArray = HexUtils.hexToBytes(counts)
            System.arraycopy(bArray, 0, msg, startPos + 0x01, bArray.size)
        }

        // Not append the question bytes
        if (qBinary > 0) {
            val bArray = HexUtils.hexToBytes(questions)
            System.arraycopy(bArray, 0, msg, startPos + 0x01 + counterBinary, bArray.size)
        }

        // Add P
        if (pinBinary > 0) {
            val bArray: ByteArray = HexUtils.hexToBytes(hash)
            System.arraycopy(
                bArray, 0, msg,
                startPos + 0x01 + counterBinary + qBinary, bArray.size
            )
        }

        // Append S
        if (sIBinary > 0) {
            val bArray: ByteArray = HexUtils.hexToBytes(si)
            System.arraycopy(
                bArray, 0, msg,
                startPos + 0x01 + counterBinary + qBinary + pinBinary, bArray.size
            )
        }

        // Taking care of the "T"
        if (tBinary > 0) {
            val bArray: ByteArray = HexUtils.hexToBytes(timeStamp)
            System.arraycopy(
                bArray, 0, msg,
                startPos + 0x01 + counterBinary + qBinary + pinBinary + sIBinary,
                bArray.size
            )
        }

        var crypt: ByteArray

        // Calculate the HMAC values
        var ba: ByteArray = HexUtils.hexToBytes(key)
        try {
            // HMAC algorithm is in the second position
            val mac = Mac.getInstance(hashAlgo)
            val macKey: SecretKey = SecretKeySpec(ba, "RAW")
            mac.init(macKey)
            crypt = mac.doFinal(msg)
        } catch (gse: Exception) {
            throw UndeclaredThrowableException(gse)
        }


        // Perform the DT truncation function
        var offset: Int = crypt[crypt.size - 0x01].toInt() and 0xf
        var binCode = (crypt[offset].toInt() and 0x7f shl 0x18
                or (crypt[offset + 0x01].toInt() and 0xff shl 0x10)
                or (crypt[offset + 0x02].toInt() and 0xff shl 0x08)
                or (crypt[offset + 0x03].toInt() and 0xff))


        // The number is reduced modulo the HexUtils.powersOfTen entry for tSize, then left-padded
        // with zeros, so the result always has exactly tSize characters.
        var OTP = (binCode % HexUtils.powersOfTen[tSize]).toString()
        while (OTP.length < tSize) {
            OTP = "0$OTP"
        }
        return OTP
    }


    /**
     * The credentials come from string resources as "user:password". NO_WRAP keeps the Base64
     * output on one line, since a line break would corrupt the HTTP header.
     */
    fun basicAuthHeader(context: Context): String {
        val auth = context.getString(R.string.USERNAME_AUTH_HEADERS) + ":" + context.getString(R.string.PASSWORD_AUTH_HEADERS)
        return "Basic ${Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)}"
    }

    // Avatar
    fun getAvatarUrlOrDefault(context: BaseActivity, avatar: String?): String {
        val storage = PreferenceStore(context)

        // An empty value, the server's default-avatar path and the marker "-11" all count as
        // having no avatar, and the bundled avatar URL resource is used instead.
        return if (avatar.isNullOrEmpty() || avatar.contains("media/image/src/profile/default/avatar.jpg") || avatar == "-11") {
            context.getString(R.string.imv_avatar_light)
        } else {
            avatar
        }
    }

    fun getContentBaseUrl(context: BaseActivity): String {
        return context.getString(R.string.BASE_URL_API_CONTENT)
    }

    // Get number of receiver
    fun getReceiverCountText(context: BaseActivity?, receiverList: ArrayList<*>): String {
        // A null context gives "" instead of a formatted count.
        return context?.getString(R.string.txt_total_receiver, receiverList.size) ?: ""
    }

    // Get invite message
    fun getInviteFriendMessage(context: BaseActivity): String {
        val baseUrl = context.getString(R.string.BASE_URL_API_PRODUCTION)
        val strUrlApp = baseUrl + "download/link"

        val phoneNumber = ""
        val isPromotion = phoneNumber.isNotEmpty()

        return if (isPromotion) {
            context.getString(R.string.msg_send_invite_friend_have_promotion, strUrlApp, phoneNumber)
        } else {
            context.getString(R.string.msg_send_invite_friend_no_promotion, strUrlApp)
        }
    }


    /**
     * The value's dots are removed, then it is cut or right-padded with zeros to exactly
     * decimalPlaces digits and grouped with dots. For example, (5, "1.234.567") keeps "12345" and
     * gives "12.345", and (3, "12") gives "120". A decimalPlaces of 0 leaves nothing to format, so
     * the input comes back unchanged.
     */
    fun formatDecimalPlaces(decimalPlaces: Int, value: String?): String {
        if (value == null) {
            return "0"
        }
        var moneyOriginal = value.replace("\\.".toRegex(), "")
        if (moneyOriginal.length < decimalPlaces) {
            val missingZeros = decimalPlaces - moneyOriginal.length
            var i = 1
            while (i <= missingZeros) {
                moneyOriginal += "0"
                i++
            }
        } else {
            moneyOriginal = moneyOriginal.substring(0, decimalPlaces)
        }
        val moneyPattern = DecimalFormat("#,###")
        var retVal = value
        if (moneyOriginal.isNotEmpty()) {
            val sMoney = moneyPattern.format(moneyOriginal.toLong())
            retVal = sMoney.replace(",".toRegex(), ".")
        }
        return retVal
    }

    /**
     * Splits on single spaces and keeps the last piece, cut to 15 characters. For example, "Nguyen
     * Van An" gives "An", and a trailing space gives "".
     */
    fun getLastWord(title: String?): String {
        if (title.isNullOrEmpty()) {
            return ""
        }

        val words = title.split(" ").toTypedArray()

        return truncateText(
            if (words.isNotEmpty()) {
                words[words.size - 1]
            } else {
                title
            }
        )
    }

    fun getTermsUrl(context: Context): String {
        // Every environment (the index stored under KEY_ENV_TEST) is served by the one content
        // server of BASE_URL_API_CONTENT.
        return context.getString(R.string.BASE_URL_API_CONTENT) +
            "/article/detail/dieu-khoan-va-dieu-kien-su-dung-dich-vu-ung-luong"
    }

    /**
     * The theme id becomes a PNG file name under the content server's lucky-money thumbnail
     * folder.
     */
    fun getLuckyMoneyThumbUrl(context: BaseActivity, idTheme: String): String {
        return getContentBaseUrl(context) + "/luckymoney/assets/img/lx_thumb/" + idTheme + ".png"
    }

    /**
     * This and the following checks each test one password rule and are meant to be combined by
     * the caller. This one is true if any character from the listed set appears.
     */
    fun containsSpecialChar(data: String): Boolean {
        val p: Pattern = Pattern.compile("[-@#₫_&+()/*\"':;!?~`|•√π÷×§∆£€$¢^°={}%©®™✓\\[\\],.<>]")
        val m: Matcher = p.matcher(data.toString())
        return m.find()
    }

    /**
     * Length is counted in UTF-16 chars, so 8 to 50 is the accepted range when both checks are
     * used.
     */
    fun hasMinLength(data: String): Boolean {
        return data.toString().length >= 8
    }

    fun hasMaxLength(data: String): Boolean {
        return data.toString().length <= 50
    }

    /**
     * True when lowercasing changes the string, that is, when it contains at least one cased
     * uppercase letter. Digits and symbols alone give false.
     */
    fun hasUpperCase(data: String): Boolean {
        return data.toString() != data.toString().lowercase(Locale.getDefault())
    }

    fun hasDigit(data: String): Boolean {
        val p: Pattern = Pattern.compile("[0123456789]")
        val m: Matcher = p.matcher(data.toString())
        return m.find()
    }

    /**
     * The class holds Vietnamese accented letters, đ/Đ and a plain space, so any string containing
     * a space also matches.
     */
    fun hasVietnameseChar(data: String): Boolean {
        val p: Pattern = Pattern.compile("[áạảãâầấậẩẫăằắặẳẵèéẹẻẽêềếệểễìíịỉĩòóọỏõôồốộổỗơờớợởỡùúụủũưừứựửữỳýỵỷỹđÀÁẠẢÃÂẦẤẬẨẪĂẰẮẶẲẴÈÉẸẺẼÊỀẾỆỂỄÌÍỊỈĨÒÓỌỎÕÔỒỐỘỔỖƠỜỚỢỞỠÙÚỤỦŨƯỪỨỰỬỮỲÝỴỶỸĐ ]")
        val m: Matcher = p.matcher(data.toString())
        return m.find()
    }

    /**
     * Mirror of hasUpperCase: true when uppercasing changes the string.
     */
    fun hasLowerCase(data: String): Boolean {
        return data.toString() != data.toString().uppercase(Locale.getDefault())
    }

    fun hideKeyboard(activity: BaseActivity?) {
        // Check if no view has focus:
        activity?.run {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // When nothing has focus, a new unattached View stands in, so hideSoftInputFromWindow
            // is still called without a null check.
            val currentFocusedView = currentFocus ?: View(this)
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }
    }

    fun twoDigits(n: Int): String {
        // Pads single digits with a leading zero: 7 gives "07", while 12 stays "12".
        return if (n < 10) "0${n}" else n.toString()
    }

    // Avatar
    fun loadAvatar(context: Context, imvAvatar: RoundedImageView, avatar: String?) {
        loadAvatarImage(context, imvAvatar, avatar, false)
    }

    /**
     * Uses the same no-avatar markers as getAvatarUrlOrDefault, but picks a bundled image instead
     * of a URL: the dark group icon when isCurrentUser is true, the plain default otherwise. Real
     * avatar values go to ImageLoader.update.
     */
    fun loadAvatarImage(context: Context, imvAvatar: RoundedImageView, avatar: String?, isCurrentUser: Boolean) {
        if (avatar.isNullOrEmpty() || avatar.contains("media/image/src/profile/default/avatar.jpg") || avatar == "-11") {
            if (isCurrentUser) {
                imvAvatar.setImageResource(R.mipmap.ic_avatr_group_dark)
            } else {
                imvAvatar.setImageResource(R.mipmap.ic_avt_default)
            }
        } else {
            ImageLoader.update(context, imvAvatar, avatar)
        }
    }
}
