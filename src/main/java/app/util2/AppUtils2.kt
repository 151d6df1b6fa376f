/*
 * Stateless helpers for screens: chooser intents for picking or shooting images, deleting photos
 * and rescanning the camera folder, theme attribute look-ups, clipboard, vibration, a payment
 * bundle, a temporary image URI, status icons and timestamp formatting. Both chooser builders rely
 * on addPackageIntents to turn one generic intent into one copy per installed app that handles it.
 * A URI from createImageUri can serve as the outputFileUri that createImageChooser hands to camera
 * apps as their capture target. The two formatters expect timestamps in seconds.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.model2.TransactionInfo
import app.payment.model.AutoPaymentResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.EnumMap

object AppUtils2 {

    /**
     * Appends one copy of intent for each activity that can handle it, each pinned with setPackage
     * to that activity's package; when nothing matches, intentList is left as it was.
     */
    fun addPackageIntents(context: Context, intentList: ArrayList<Intent>, intent: Intent) {
        val pm: PackageManager = context.packageManager
        val handleInfoList = pm.queryIntentActivities(intent, 0)
        for (handleInfo in handleInfoList) {
            val packageName = handleInfo.activityInfo.packageName
            val newIntent = Intent(intent)
            newIntent.setPackage(packageName)
            intentList.add(newIntent)
        }
    }

    /**
     * Offers every gallery-pick and camera-capture handler in one chooser, with the camera copies
     * carrying outputFileUri as EXTRA_OUTPUT; returns null when no app handles either action.
     */
    fun createImageChooser(context: Context, title: String, outputFileUri: Uri): Intent? {
        val intentList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        addPackageIntents(context, intentList, pickIntent)
        addPackageIntents(context, intentList, takePhotoIntent)

        var chooserIntent: Intent? = null
        if (intentList.size > 0) {
            // The last gathered intent becomes the chooser's main target and the rest become
            // EXTRA_INITIAL_INTENTS; e.g. three gathered intents give one target plus two initial
            // intents. Because removeAt runs before toTypedArray, no app is listed twice.
            chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1), title)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
        }
        return chooserIntent
    }

    /**
     * Same chooser scheme as createImageChooser, but only gallery pickers are offered and the
     * title is fixed.
     */
    fun createGalleryChooser(context: Context, outputFileUri: Uri): Intent? {
        val intentList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        addPackageIntents(context, intentList, pickIntent)

        var chooserIntent: Intent? = null
        if (intentList.size > 0) {
            chooserIntent = Intent.createChooser(intentList.removeAt(intentList.size - 1), "Chọn ảnh")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
        }
        return chooserIntent
    }

    /**
     * Rescans the fixed camera folder after the delete so that the media store can drop an entry
     * for the removed photo.
     */
    fun deleteFileAndScan(context: Context, mCurrentPhotoPath: String? = null) {
        val pathFile = "/storage/emulated/0/DCIM/Camera"
        // With no path, nothing is deleted and only the scan runs.
        mCurrentPhotoPath?.let { File(it) }?.apply {
            if (exists())
                delete()
        }
        MediaScannerConnection.scanFile(context, arrayOf(pathFile), null, null)
    }

    /**
     * Deletes every path stored as a value in mListPictures (keys are ignored), then rescans the
     * camera folder once; an empty map skips both the deletes and the scan.
     */
    fun deleteAllPictures(
        mListPictures: EnumMap<*, String>,
        context: Context,
    ) {
        val pathFile = "/storage/emulated/0/DCIM/Camera"
        if (mListPictures.values.isNotEmpty()) {
            for (path in mListPictures.values) {
                File(path).apply {
                    if (exists())
                        delete()
                }
            }
            MediaScannerConnection.scanFile(context, arrayOf(pathFile), null, null)
        }
    }

    /**
     * Tints bg_choose_voucher with the colour that the theme gives color_015A80_D6EAF3 and makes
     * it itemFilter's background; if the drawable cannot be loaded, the background is set to null.
     */
    fun setChooseVoucherBackground(context: BaseActivity, itemFilter: View) {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.color_015A80_D6EAF3, typedValue, true)
        val color = typedValue.data

        val background = ContextCompat.getDrawable(context, R.drawable.bg_choose_voucher)
        background?.setTint(color)
        itemFilter.background = background
    }

     /**
      * Resolves the attribute through the current theme, following references, and returns its raw
      * data; for a colour attribute this is the ARGB int, and it stays 0 when the theme does not
      * define the attribute.
      */
     fun Context.resolveThemeAttributeData(attribute: Int): Int {
        val outValue = TypedValue()
        theme.resolveAttribute(attribute, outValue, true)
        return outValue.data
    }

    /** The same look-up, for callers outside this object. */
    @JvmName("resolveThemeColor")
    fun resolveThemeAttributeData(context: Context, attribute: Int): Int = context.resolveThemeAttributeData(attribute)

    /**
     * Returns the resource ID that ic_step_focus points to in the current theme, or 0 when the
     * theme does not set it.
     */
    fun Context.resolveThemeAttributeResourceId(): Int {
        val outValue = TypedValue()
        theme.resolveAttribute(R.attr.ic_step_focus, outValue, true)
        return outValue.resourceId
    }

    /**
     * Replaces the current primary clip with text as plain text under the fixed label "label".
     */
    fun copyToClipboard(context: BaseActivity, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Vibrates for 300 ms: on API 26 and later as a one-shot effect at default amplitude, on older
     * devices through the plain duration call.
     */
    fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(300)
        }
    }

    /**
     * Copies contract, provider, full name and group name from response, plus serviceID, into an
     * AutoPaymentResponse. The receiver finds it as the parcelable under KEY_BUNDLE_DATA, and
     * KEY_BUNDLE_SCREEN names the account-payment screen type.
     */
    fun buildPaymentBundle(response: TransactionInfo, serviceID: String?): Bundle {
        val bundle = Bundle()
        val data = AutoPaymentResponse().apply {
            setServiceId(serviceID)
            setContract(response.contract)
            setService(response.provider)
            setOwner(response.fullName)
            setGroupName(response.groupName)
        }
        bundle.apply {
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ACCOUNT_PAYMENT")
            putParcelable("KEY_BUNDLE_DATA", data)
        }
        return bundle
    }

    /**
     * Recreates an empty Image_Tmp.jpg in the app's external DCIM folder and returns its
     * FileProvider URI under the authority "<package name>.provider", so a provider must be
     * declared with that authority. Every call replaces the earlier file, so at most one such temp
     * image exists.
     */
    fun createImageUri(context: Context): Uri {
        val dir = File("${context.getExternalFilesDir(Environment.DIRECTORY_DCIM)}")
        dir.mkdirs()
        val file = File(dir, "Image_Tmp.jpg")
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        val authority = "${context.packageName}.provider"
        return FileProvider.getUriForFile(context, authority, file)
    }


    /**
     * Status 3 gives the success icon, 4 or 5 fail, 1 info and 2 or 21 warning; any other ID
     * returns 0, which is not a drawable.
     */
    fun getStatusIcon(statusID: Int): Int {
        return when (statusID) {
            3 -> R.drawable.ic_success
            4, 5 -> R.drawable.ic_status_fail
            1 -> R.drawable.ic_info_salary
            2, 21 -> R.drawable.ic_warning
            else -> 0
        }
    }

    // ts is in seconds
    fun formatDateTime(ts: Long): String {
        // Times 1000 turns seconds into the milliseconds Date expects, e.g. 90 becomes 90000. The
        // output is hour:minute then day/month/year, in the device's default zone.
        val date = Date(ts * 1000)
        val sdf = SimpleDateFormat("HH:mm dd/MM/yyyy")
        return sdf.format(date)
    }

    /**
     * Uses the same seconds-to-milliseconds step as formatDateTime but shows only day/month.
     */
    fun formatDayMonth(ts: Long): String {
        val date = Date(ts * 1000)
        val sdf = SimpleDateFormat("dd/MM")
        return sdf.format(date)
    }
}
