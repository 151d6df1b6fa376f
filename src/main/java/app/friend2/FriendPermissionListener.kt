/*
 * Acts on a granted Dexter permission for one of five screens chosen by type: the friend tab and
 * the friend list start a contact sync, while the KYC card scan, the base QR scan and the lixi
 * scan each build a CodeScannerController and hook its decode callback. The type must match the
 * fragment's class, since each branch casts fragment and a mismatch throws ClassCastException.
 * Decoded text is moved onto the UI thread with runOnUiThread before any fragment work. Denial
 * does nothing, so no scanner or sync is set up.
 */
package app.friend2

import com.budiyev.android.codescanner.CodeScannerView
import app.contactsync.ContactSyncParams
import app.contactsync.ContactSyncTask
import app.home.ActionListener as ContactSyncCallback
import app.kyc.listeners.ScanQrKycClickListener
import app.scan.decode.DecodeCallback
import com.brarador.qr.VNPayQR
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import app.scan.decode.CodeScannerController
import app.util.ViewUtils
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.renlaria.foxpay.feature.kyc.fragment.ScanQrKycFragment
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class FriendPermissionListener(val fragment: BaseFragment, val type: Int) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        when (type) {
            0 -> {
                fragment as FriendFragment
                fragment.sharedPreferences
                    .saveBoolean("KEY_ACCEPT_AUTO_SYNC", true)
                // The suggestion list is shown only if isUpdatingContacts was set, as
                // FriendActionHandler code 3 does before requesting permission.
                if (fragment.isUpdatingContacts) {
                    ViewUtils.show(fragment.binding.llTabFriend.rcvSuggestion)
                }
                // Flattens the friends of every group in fragment.friends into one list; groups
                // whose getFriends() is null add nothing.
                val contacts = ArrayList<Any>()
                for (item in fragment.friends) {
                    item.getFriends()?.let {
                        contacts.addAll(it)
                    }
                }
                // The sync gets the activity, the flattened list and an ActionListener holding
                // this fragment with code 0.
                ContactSyncTask(
                    ContactSyncParams(
                        fragment.requireBaseActivity(),
                        contacts,
                        ContactSyncCallback(fragment, 0)
                    )
                ).execute()
            }
            1 -> {
                fragment as FriendListFragment
                fragment.sharedPreferences
                    .saveBoolean("KEY_ACCEPT_AUTO_SYNC", true)
                // Unlike code 0, contacts come from the cached friend list in shared preferences;
                // a null or empty cache still runs the sync, with an empty list.
                val cacheGroups = fragment.sharedPreferences.getFriendList()
                val contacts = ArrayList<Any>()
                if ((cacheGroups?.size ?: 0) > 0) {
                    for (item in cacheGroups!!) {
                        item.getFriends()?.let {
                            contacts.addAll(it)
                        }
                    }
                }
                ContactSyncTask(
                    ContactSyncParams(
                        fragment.requireBaseActivity(),
                        contacts,
                        ContactSyncCallback(fragment, 1)
                    )
                ).execute()
            }
            2 -> {
                fragment as ScanQrKycFragment
                val activity = fragment.requireActivity()
                fragment.codeScanner = CodeScannerController(activity, fragment.binding.scannerView).apply {
                    // The card's QR text goes, with the front photo kept by the card camera, to
                    // the document step; the scan and the camera screens close first.
                    setCallback(DecodeCallback { result ->
                        activity.runOnUiThread {
                            fragment.popBackOrFinish()
                            // With a null qrListener only the scan screen closes and no capture is
                            // reported; a missing front photo path is sent as an empty string.
                            val camera = fragment.qrListener as CameraCardFragment? ?: return@runOnUiThread
                            camera.popBackOrFinish()
                            camera.captureListener?.onImageCaptured(
                                camera.documentType, camera.imagePathFront ?: "", result.text
                            )
                        }
                    })
                }
                fragment.binding.scannerView.setOnClickListener(ScanQrKycClickListener(fragment, 0))
            }
            3 -> {
                fragment as BaseScanQrFragment
                // The scanner is built only while baseActivity is non-null; otherwise nothing is
                // set up.
                fragment.baseActivity?.let { baseActivity ->
                    fragment.codeScanner = CodeScannerController(baseActivity, fragment.binding.scannerView).apply {
                        // A VNPay code goes to the VNPay reader, any other to the wallet's own.
                        setCallback(DecodeCallback { result ->
                            baseActivity.runOnUiThread {
                                val code = result.text
                                if (VNPayQR.isVNPAYQR(code)) {
                                    fragment.parseVnpayQr(code)
                                } else {
                                    fragment.handleScannedCode(code)
                                }
                            }
                        })
                    }
                    // A tap on the scan view starts the camera preview again.
                    fragment.binding.scannerView.setOnClickListener { fragment.codeScanner?.startPreview() }
                }
            }
            else -> {
                fragment as LixiScanFragment
                val activity = fragment.requireActivity()
                // inputList is cast to CodeScannerView, so the lixi layout must put the scanner
                // view there.
                fragment.scanner = CodeScannerController(activity, fragment.binding.inputList as CodeScannerView).apply {
                    setCallback(DecodeCallback { result ->
                        activity.runOnUiThread { fragment.handleScanResult(result.text) }
                    })
                }
                // As with code 3, a tap on the view restarts the camera preview.
                fragment.binding.inputList.setOnClickListener { fragment.scanner?.startPreview() }
            }
        }

    }

    /**
     * A refusal leaves the screen without a scanner or sync; no message is shown here.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse?) {

    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
        // Continues the request at once instead of showing any rationale first.
        token?.continuePermissionRequest()
    }

}
