/*
 * Shows the user's own QR card: initView sizes the card, fills in the stored user's name and
 * avatar and asks the view model for a code with no amount. initData wires the click listeners and
 * hands the view model's results to MyQrObserver. Both use the binding, so createContentView must
 * run first. Picking an amount in the dialog writes it to edtMoney and requests a new code. Save
 * and share first ask for storage permissions, and QrPermissionListener handles the outcome.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MyQrBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlInputMoney
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import app.qrscan.MyQrObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.referral.ui.QrPermissionListener
import app.util.ViewUtils
import app.dialog.MoneyValueListener
import app.image.ImageLoader
import app.util2.AppState
import app.util2.AppUtils
import app.qrscan.MyQrViewModel

class MyQRFragment : BaseFragment(), View.OnClickListener {

    val foregroundColor = "#000000"
    val backgroundColor = "#FFFFFF"

    val viewModel: MyQrViewModel by viewModel()

    lateinit var binding: MyQrBinding
    /**
     * Set from binding.llGenCode in initView and resized there before anything else uses it.
     */
    lateinit var viewGenCode: ConstraintLayout

    companion object {
        const val requestCode = 0
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = MyQrBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_my_qr)
        viewGenCode = binding.llGenCode
        // Falls back to 250 px when displayMetrics is null.
        val mWindowWidth = resources.displayMetrics?.widthPixels ?: 250
        // The QR card is as wide as the screen and 1.4 times as tall
        viewGenCode.layoutParams.width = mWindowWidth
        // For example, a width of 1080 px gives (1080 * 1.4).toInt() = 1512 px.
        viewGenCode.layoutParams.height = (mWindowWidth * 1.4).toInt()

        val edtMoney = binding.edtMoney
        // Thirteen matches the limit passed to DlInputMoney, so typed and dialog amounts share one
        // cap.
        ViewUtils.setMaxLength(edtMoney, 13)

        val userInfo = sharedPreferences.getUserInfo()

        userInfo?.let {
            // With no full name, the user name goes into txtUserFullName, which is then hidden.
            // Otherwise the full-name and user-name labels are filled.
            if (it.userFullname.isNullOrEmpty()) {
                binding.txtUserFullName.text = it.userName
                ViewUtils.hideView(binding.txtUserFullName)
            } else {
                binding.vlUserFullname.text = it.userFullname
                binding.vlUserName.text = it.userName
            }
            ImageLoader.load(it.userAvatar, binding.imvItemAvatar, true)
        }
        // Load the QR code without a preset amount
        viewModel.getMyQRCode(0L)
    }

    override fun initData() {
        ViewUtils.setClickListeners(
            this, binding.toolbar.leftIcon,
            binding.llAddMoney, binding.txtSaveImage,
            binding.txtShareImage, binding.txtEditMoney
        )

        // The observer holds this fragment, and `this` ties the observation to the fragment's
        // lifecycle.
        viewModel.resultLiveData.observe(this, MyQrObserver(this))
    }

    override fun onClick(v: View?) {
        // Block repeated taps on the same view for a second
        if (v?.isClickable != false) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000L)
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // A logged-in user goes to the home screen. Otherwise the hosting activity is
                // closed.
                if (AppState.isLoggedIn) {
                    requireBaseActivity().openHome(null)
                } else {
                    baseActivity?.finish()
                }
            }
            R.id.txtSaveImage -> {
                requestStoragePermission(true)
            }
            R.id.llAddMoney, R.id.txtEditMoney -> {
                // The current field value pre-fills the dialog, so editing starts from the shown
                // amount.
                val money = binding.edtMoney.value
                showAmountInput(money)
            }
            R.id.txtShareImage -> {
                requestStoragePermission(false)
            }
        }
    }

    private fun showAmountInput(money: Long) {
        DlInputMoney(
            requireBaseActivity(),
            null,
            object : MoneyValueListener {
                // Writing the amount back and requesting a fresh code keeps the field and the QR
                // image in step.
                override fun onAmountChanged(amount: Long) {
                    binding.edtMoney.value = amount
                    viewModel.getMyQRCode(amount)
                }
            },
            13,
            money
        ).show(childFragmentManager, "INPUT_AMOUNT")
    }

    /**
     * saveQR is true for save and false for share. The flag is passed on to QrPermissionListener
     * together with 1.
     */
    private fun requestStoragePermission(saveQR: Boolean) {
        // All three storage permissions are checked in one request, and the listener gets the
        // combined result.
        Dexter
            .withContext(requireBaseActivity())
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
            .withListener(QrPermissionListener(this, saveQR, 1))
            .check()
    }

}
