package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import app.ui.binding.DialogWalletConsentBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R

/** The host of WalletConsentDialog (the home screen): told when the user agrees to use the wallet. */
fun interface WalletConsentListener {
    fun onAgree()
}

class WalletConsentDialog(
    val mContext: Context,
    val onItemClickListener: WalletConsentListener
) : Dialog(mContext, android.R.style.Theme_Translucent) {

    lateinit var binding: DialogWalletConsentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWalletConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Neither back-press nor an outside touch dismisses it; the agree button is the only way
        // out shown here.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.tvTitle.text = mContext.getString(R.string.msg_confirm_use_wallet)
        binding.tvAgree.text = mContext.getString(R.string.msg_agree_use)
        binding.tvContent.text = mContext.getString(R.string.msg_use_wallet_content)
        binding.btnAgree.setText(R.string.btn_agree)
        // Enabled explicitly so the button can be tapped even if the layout starts it disabled.
        binding.btnAgree.isEnabled = true
        ViewUtils.hide(binding.contentView)

        // The host goes on to the identity confirmation; this dialog closes after it.
        binding.btnAgree.setOnClickListener {
            onItemClickListener.onAgree()
            dismiss()
        }
    }

}
