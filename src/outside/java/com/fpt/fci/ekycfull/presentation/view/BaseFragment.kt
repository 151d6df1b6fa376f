/*
 * Base class for the eKYC fragments. It shares the activity-scoped EkycSharedViewModel and a
 * lazily found NavController, and passes UI calls such as action bar, progress, layout, NFC sheet
 * and phase changes to the host when the host is an EkycActivity. Otherwise those calls do
 * nothing. While the session's blur flag is on, checkBright keeps the latest ambient light reading
 * in mLightQuantity until onDestroyView unregisters the listener. showDialog builds an error
 * dialog whose two buttons both lead to the invalid-result screen.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.app.Dialog
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.fpt.fci.ekycfull.presentation.viewmodel.EkycSharedViewModel
import com.fpt.fci.ekycfull.utils.getScreenHeight
import com.fpt.fci.ekycfull.utils.getScreenWidth
import com.fpt.fci.ekycfull.utils.isTabletWithHingeSensor
import com.fpt.fci.ekycfull.utils.loadTypeface
import com.fpt.fci.ekycfull.utils.navigateToLivenessScreen
import com.renlaria.foxpay.R
import java.io.File

abstract class BaseFragment : Fragment(), ViewInterface {
    /**
     * activityViewModels scopes the view model to the host activity, so every fragment in that
     * activity gets the same instance.
     */
    val sharedViewModel: EkycSharedViewModel by activityViewModels()
    lateinit var btnActionBar: ConstraintLayout
    private var mSensorManager: SensorManager? = null
    /**
     * Keeps 1000 until the first sensor event arrives, and stays at that value when checkBright
     * never registers a listener.
     */
    var mLightQuantity: Float = 1000F
    private var listener: SensorEventListener? = null
    /**
     * Resolved on first use, which has to happen while the fragment sits inside a NavHostFragment.
     */
    val navController: NavController by lazy {
        NavHostFragment.findNavController(this)
    }

    /**
     * The file name is the given name joined with ".jpg" through CommonUtils.join.
     */
    fun getFile(name: String) =
        File(activity?.getExternalFilesDir("null"), CommonUtils.join(name, ".jpg"))

    /**
     * Uses the runtime subclass's simple name, so each fragment gets its own tag unless it
     * overrides this.
     */
    open fun getTAG(): String {
        return this::class.java.simpleName
    }

    fun changeStatusBarIconColor(value: Boolean) {
        (activity as? EkycActivity)?.changeStatusBarIconColor(value)
    }

    /**
     * Does nothing unless sessionData.info.blur is true. Any exception during setup is caught and
     * ignored, leaving mLightQuantity unchanged.
     */
    fun checkBright() {
        if (EkycResult.sessionData?.info?.blur == true) {
            try {
                mSensorManager = (activity as? EkycActivity)?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                val mLight = mSensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
                listener = object : SensorEventListener {
                    override fun onSensorChanged(event: SensorEvent?) {
                        // A null event, or null values, records 0.
                        var ret = 0f
                        if (event !== null) {
                            ret = event.values?.get(0) ?: 0f
                        }
                        mLightQuantity = ret
                    }

                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

                    }
                }
                // Readings arrive at the SENSOR_DELAY_UI rate, and each one overwrites
                // mLightQuantity.
                mSensorManager?.registerListener(
                    listener,
                    mLight,
                    SensorManager.SENSOR_DELAY_UI
                )
            } catch (ex: Exception) {

            }

        }

    }

    fun getDocumentTitle(): String? {
        return (activity as? EkycActivity)?.getDocumentTitle()
    }

    fun isNFCSupported(): Boolean {
        return (activity as? EkycActivity)?.isNFCSupported() ?: false
    }

    /**
     * Advances the phase before navigating, and the livenessType from the shared config picks the
     * liveness destination.
     */
    fun navigateVideo() {
        nextPhrase(true)
        val livenessType = sharedViewModel.getConfig().requiredParam.livenessType
        this.activity?.let {
            navigateToLivenessScreen(
                it,
                livenessType,
                navController,
            )
        }
    }

    fun nextPhrase(value: Boolean) {
        (activity as? EkycActivity)?.nextPhase(value)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops light updates once the view is gone; mSensorManager is still null here if
        // checkBright never got past its blur check.
        mSensorManager?.unregisterListener(listener)
    }

    fun setActionBarTitle(title: String) {
        (activity as? EkycActivity)?.setActionBarTitle(title)
    }

    fun showActionBar(isShow: Boolean) {
        (activity as? EkycActivity)?.showActionBar(isShow)
    }

    fun showNfcBottomSheet() {
        (activity as? EkycActivity)?.showNfcBottomSheet()
    }

    fun showProgressBar() {
        (activity as? EkycActivity)?.showProgressBar()
    }

    fun showSwitchButton(isShow: Boolean) {
        (activity as? EkycActivity)?.showSwitchButton(isShow)
    }

    fun stopProgressBar() {
        (activity as? EkycActivity)?.stopProgressBar()
    }

    fun switchLayout(visible: Int) {
        (activity as? EkycActivity)?.switchLayout(visible)
    }

    /**
     * height is a fraction of the screen height, and its default leaves the layout's own height in
     * place.
     */
    fun showDialog(errorCode: String, error: String, height: Float = 0.45F) {
        activity?.let { ekycActivity ->
            val dialog = Dialog(ekycActivity)
            val view = LayoutInflater.from(ekycActivity).inflate(R.layout.dialog_error, null, false)
            val textViewStep = view.findViewById<TextView>(R.id.textView4)
            val textViewTitle = view.findViewById<TextView>(R.id.textView3)
            val textViewMessage = view.findViewById<TextView>(R.id.textView2)
            val optionalParam = sharedViewModel.getConfig().optionalParam
            textViewTitle.text = error
            // Close and OK behave the same: each dismisses the dialog and then navigates to
            // toResultInvalidFragment with errorCode and errorMessage.
            view.findViewById<ImageView>(R.id.btnClose).setOnClickListener { _ ->
                dialog.dismiss()
               findNavController().navigate(R.id.toResultInvalidFragment, bundleOf(Pair("errorCode", errorCode), Pair("errorMessage", error)))
            }
            val btnTry = view.findViewById<Button>(R.id.btnTry)
            btnTry.text = "OK"
            // Both fonts are optional. fontPath styles the step text and fontRegularPath the
            // title, message and button, and a font that fails to load leaves the default
            // typeface.
            optionalParam?.apply {
                this.fontPath?.let { fontPath ->
                    try {
                        textViewStep.typeface = loadTypeface(ekycActivity, fontPath)
                    } catch (ex: Exception) {

                    }
                }
                this.fontRegularPath?.let {
                    try {
                        val typeface = loadTypeface(ekycActivity, it)
                        textViewTitle.typeface = typeface
                        btnTry.typeface = typeface
                        textViewMessage.typeface = typeface
                    } catch (ex: Exception) {

                    }
                }
            }
            btnTry.setOnClickListener { _ ->
                dialog.dismiss()
                findNavController().navigate(R.id.toResultInvalidFragment, bundleOf(Pair("errorCode", errorCode),
                    Pair("errorMessage", error)))
            }
            dialog.setContentView(view)
            // Not cancelable, so back or an outside tap cannot close the dialog; only the two
            // buttons leave it.
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
            dialog.window?.attributes?.
            apply {
                val percentWith = when {
                    (ekycActivity as EkycActivity).isTabletWithHingeSensor() -> 0.5f
                    else -> 0.9f
                }
                // On a 1080 px wide phone the width becomes 972, and on a hinged tablet it becomes
                // 540.
                width = (ekycActivity.getScreenWidth() * percentWith).toInt()
                // 0.45 keeps the layout's own height
                if (height != 0.45F) {
                    // For example, height 0.6 on a 2000 px tall screen gives 1200.
                    this.height = (ekycActivity.getScreenHeight() * height).toInt()
                }
            }
            dialog.show()
        }
    }
}
