/*
 * Keeps the scanner preview in step with the fragment's lifecycle. codeScanner stays null until
 * something sets it, so the preview calls in onResume, onPause and hideScanner do nothing before a
 * scanner exists. qrListener and cameraListener both return cameraCardFragment, so setting that
 * one field points both at the same card camera.
 */
package com.renlaria.foxpay.feature.kyc.fragment

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.friend2.FriendPermissionListener
import app.kyc.listeners.ScanQrKycClickListener
import app.scan.decode.CodeScannerController
import com.karumi.dexter.Dexter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.FragmentScanQrKycBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment

/**
 * Scans the QR code printed on the front of a new identity card, after the card camera
 * (cameraCardFragment) has taken the front photo. The scanner starts once the camera permission is
 * granted (FriendPermissionListener type 2); a decoded code goes back through the card camera to
 * the document step. Back returns to the card camera.
 */
class ScanQrKycFragment : BaseFragment() {

    lateinit var binding: FragmentScanQrKycBinding

    var codeScanner: CodeScannerController? = null

    /** The card camera this scan was opened from; it receives the scanned text. */
    var cameraCardFragment: CameraCardFragment? = null

    val qrListener: CameraCardFragment?
        get() = cameraCardFragment

    val cameraListener: CameraCardFragment?
        get() = cameraCardFragment

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentScanQrKycBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvTitle.text = getString(R.string.kyc_title_scan_qr)
        // Back goes through ScanQrKycClickListener kind 1.
        binding.ivBack.setOnClickListener(ScanQrKycClickListener(this, 1))
        // The permission check runs on each initView, so every new view asks again through Dexter.
        Dexter.withContext(requireActivity())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(FriendPermissionListener(this, 2))
            .check()
    }

    override fun initData() {
    }

    /** Leaves the scan and goes back to the card camera, whose preview is started again. */
    fun hideScanner() {
        // The preview stops before the fragment is popped.
        codeScanner?.stopPreview()
        popBackOrFinish()
    }

    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
    }

    override fun onPause() {
        // The preview stops before super.onPause, and onResume starts it again on return.
        codeScanner?.stopPreview()
        super.onPause()
    }
}
