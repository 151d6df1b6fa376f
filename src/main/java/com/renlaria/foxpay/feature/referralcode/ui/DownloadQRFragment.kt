/*
 * Shows the user's referral QR card and handles its toolbar, save and share buttons. initView
 * draws the QR bitmap from the KEY_BUNDLE_DATA string and fills in the user's name, and initData
 * attaches the click listeners. Both save and share pass through requestStoragePermission, which
 * asks for storage access with Dexter and hands the outcome, together with which button was
 * pressed, to QrPermissionListener.
 */
package com.renlaria.foxpay.feature.referralcode.ui

import android.Manifest
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.image.ImageLoader
import app.referral.ui.QrPermissionListener
import app.ui.binding.DownloadQrBinding
import app.util.ViewUtils
import com.karumi.dexter.Dexter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * The user's referral QR code (its content comes in KEY_BUNDLE_DATA) on a card that can be saved
 * to the gallery or shared as an image; both ask for storage access first.
 */
class DownloadQRFragment : BaseFragment(), View.OnClickListener {

    /**
     * Passed to generateQrBitmap as the foreground colour, parsed with Color.parseColor into
     * opaque black.
     */
    private val foregroundColor = "#000000"

    lateinit var binding: DownloadQrBinding

    /** The card that is turned into the saved or shared image. */
    lateinit var viewGenCode: LinearLayout

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DownloadQrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.txtTitle.text = getString(R.string.txt_reference_code)
        viewGenCode = binding.llGenCode
        ViewUtils.hide(binding.prbDownloading)
        val content = arguments?.getString("KEY_BUNDLE_DATA")
        // A missing or empty KEY_BUNDLE_DATA leaves imvQr with whatever the layout gives it.
        if (!content.isNullOrEmpty()) {
            binding.imvQr.setImageBitmap(
                ImageLoader.generateQrBitmap(requireBaseActivity(), content, Color.parseColor(foregroundColor))
            )
        }
        sharedPreferences.getUserInfo()?.let {
            // The full name falls back to the user name when it is null; with no stored user info
            // the name text stays as laid out.
            binding.txtUserFullName.text = it.userFullname ?: it.userName
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.txtSaveImage, binding.txtShareImage)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.txtSaveImage -> requestStoragePermission(true)
            R.id.txtShareImage -> requestStoragePermission(false)
        }
    }

    /**
     * saveQR is true from the save button and false from share. check() starts the request, and
     * the listener gets the result for both permissions together.
     */
    private fun requestStoragePermission(saveQR: Boolean) {
        Dexter.withContext(requireBaseActivity())
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .withListener(QrPermissionListener(this, saveQR, 0))
            .check()
    }
}
