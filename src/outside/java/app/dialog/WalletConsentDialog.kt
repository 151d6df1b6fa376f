package app.dialog

import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser
import app.home.ActionListener
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import app.ui.binding.SettingsDialogBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R

class WalletConsentDialog(
    val mContext: Context,
    val onItemClickListener: WalletConsentListener
) : Dialog(mContext, android.R.style.Theme_Translucent) {

    lateinit var binding: SettingsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = SettingsDialogBinding.inflate(layoutInflater)
        setContentView(binding.linearRoot)
        // Neither back-press nor an outside touch dismisses it; the agree button is the only way
        // out shown here.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.quaternaryView.text = mContext.getString(R.string.msg_confirm_use_wallet)
        binding.cachedSettingsRef.text = mContext.getString(R.string.msg_agree_use)
        binding.quinaryView.text = mContext.getString(R.string.msg_use_wallet_content)
        binding.secondaryView.setText(R.string.btn_agree)
        // Enabled explicitly so the button can be tapped even if the layout starts it disabled.
        binding.secondaryView.isEnabled = true
        ViewUtils.hide(binding.contentView)

        // Agreeing marks the home screen visible, shows the personal-data consent through the home
        // screen's child fragment manager, and closes this dialog.
        binding.secondaryView.setOnClickListener {
            val home = onItemClickListener.homeNew
            home.isVisibleToUser = true
            DlAgreeInfoUser(home.requireBaseActivity(), onItemClickListener.kyc, ActionListener(home, 0))
                .show(home.childFragmentManager, "DL_AGREE_INFO_USER")
            dismiss()
        }
    }

}
