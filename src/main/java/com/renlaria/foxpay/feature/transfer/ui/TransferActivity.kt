/*
 * Opens the first screen of the transfer flow. The screen-type string extra chooses which fragment
 * fills the activity and which intent extras are copied into that fragment's argument bundle. Most
 * types open InputTransferFragment. The lucky-money type opens LuckyMoneyFragment under a tag. Any
 * other or missing type opens the receiver picker, TransferFragment.
 */
package com.renlaria.foxpay.feature.transfer.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
import app.ui.binding.MainActivityBinding

class TransferActivity : BaseActivity() {
    /**
     * Returns the root of the inflated main layout, whose R.id.container view is where most
     * branches of initData place their fragment.
     */
    override fun inflateLayout(): View {
        val binding = MainActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        finishScanQr()
    }
    override fun initData(savedInstanceState: Bundle?) {
        // A missing intent or missing extra becomes the empty string, which matches no case and so
        // falls to the receiver picker in the else branch.
        when (intent?.getStringExtra(TransferFragment.KEY_BUNDLE_SCREEN)?:"") {
            "TYPE_SCREEN_QR_CODE_INPUT" -> {
                val bundle = Bundle().apply {
                    putParcelable(
                        TransferFragment.KEY_BUNDLE_DATA_QR,
                        intent?.getParcelableExtra(TransferFragment.KEY_BUNDLE_DATA_QR)
                    )
                }
                replaceFragmentInContainer(InputTransferFragment.newInstance(bundle), null, R.id.container)
            }
            "TYPE_SCREEN_TRANSFER_INPUT_FRIEND" -> {
                val bundle = Bundle().apply {
                    putParcelableArrayList(
                        TransferFragment.KEY_BUNDLE_DATA,
                        intent?.getParcelableArrayListExtra(TransferFragment.KEY_BUNDLE_DATA)
                    )
                }
                replaceFragmentInContainer(InputTransferFragment.newInstance(bundle), null, R.id.container)
            }
            "TYPE_SCREEN_LUCKY_MONEY" -> {
                // Unlike the other branches, this one passes no arguments and adds the fragment
                // under the screen-type string as its tag instead of into R.id.container.
                val fragment = LuckyMoneyFragment()
                replaceFragmentWithTag(null, fragment, "TYPE_SCREEN_LUCKY_MONEY")
            }
            "TYPE_SCREEN_CLAIM_TRANSFER" -> {
                val bundle = Bundle().apply {
                    putString(
                        TransferFragment.KEY_BUNDLE_CLAIM_ID,
                        intent?.getStringExtra(TransferFragment.KEY_BUNDLE_CLAIM_ID)
                    )
                }
                replaceFragmentInContainer(InputTransferFragment.newInstance(bundle), null, R.id.container)
            }
            "TYPE_SCREEN_LUCKY_MONEY_CLAIM" -> {
                // This bundle carries the same claim id as the claim-transfer branch, plus the
                // screen key set to the lucky-money claim type; that key is the only difference
                // between the two bundles.
                val bundle = Bundle().apply {
                    putString(
                        TransferFragment.KEY_BUNDLE_CLAIM_ID,
                        intent?.getStringExtra(TransferFragment.KEY_BUNDLE_CLAIM_ID)
                    )
                    putString(TransferFragment.KEY_BUNDLE_SCREEN, "TYPE_SCREEN_LUCKY_MONEY_CLAIM")
                }
                replaceFragmentInContainer(InputTransferFragment.newInstance(bundle), null, R.id.container)
            }
            "TYPE_SCREEN_TRANSFER_INPUT" -> {
                val bundle = Bundle()
                // Saved transfer info in shared preferences wins over the intent: when present it
                // supplies both the friend data and the screen type, and only when it is null is
                // the group extra read from the intent.
                if (sharedPreferences.getTransferInfo() != null) {
                    bundle.putParcelable(
                        TransferFragment.KEY_BUNDLE_DATA_FRIEND,
                        sharedPreferences.getTransferInfo()
                    )
                    bundle.putString(TransferFragment.KEY_BUNDLE_SCREEN, sharedPreferences.getTransferInfo()?.typeScreen)
                } else {
                    bundle.putParcelable(
                        TransferFragment.KEY_BUNDLE_DATA_GROUP,
                        intent?.getParcelableExtra(TransferFragment.KEY_BUNDLE_DATA_GROUP)
                    )
                }
                replaceFragmentInContainer(InputTransferFragment.newInstance(bundle), null, R.id.container)
            }
            else -> {
                // The friend list is forwarded under KEY_BUNDLE_DATA_FRIEND, where
                // TransferFragment reads it to decide whether its toolbar back button pops the
                // back stack or finishes the activity.
                val bundle = Bundle().apply {
                    putParcelableArrayList(
                        TransferFragment.KEY_BUNDLE_DATA_FRIEND,
                        intent?.getParcelableArrayListExtra(TransferFragment.KEY_BUNDLE_DATA_FRIEND)
                    )
                }
                replaceFragmentInContainer(TransferFragment(), bundle, R.id.container)
            }
        }
    }
}
