/*
 * Shows a friend-acceptance confirmation dialog: the constructor only stores the title, message,
 * other party's avatar URL and callback, and onCreate does all view work. onCreate inflates the
 * layout, looks up each required child by ID (failing fast if one is absent), wraps them in a
 * DialogNotifyBinding, then fills the texts and both avatars from the stored fields and the user
 * info kept in PreferenceStore. The button hands this dialog to the callback; the dialog does not
 * dismiss itself on that click.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DialogNotifyBinding
import app.util2.AppUtils
import app.util2.PreferenceStore
import views.ViewFinder
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView
import callback.DialogCallback

/**
 * Dialog confirms an invitation to become friends
 * */
class AcceptFriendDialog : Dialog {

    /**
     * Values are only stored here and read later in onCreate, so nothing is drawn until the dialog
     * is shown.
     */
    constructor(
        context: Context,
        title: String?,
        message: String?,
        avatarUrl: String?,
        listener: DialogCallback?
    ) : super(context, R.style.AlertDialogStyle) {
        title1 = title
        message2 = message
        url = avatarUrl
        this.listener = listener
    }

    /**
     * Nullable inputs: a null title or message gives an empty text view, and a null url is passed
     * unchanged to AppUtils.loadAvatar.
     */
    val title1: String?
    val message2: String?
    val url: String?
    val listener: DialogCallback?

    lateinit var binding: DialogNotifyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView below, or the window
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Transparent window background so only the inflated card shows, not the theme's default
        // dialog frame.
        window?.let {
            it.setBackgroundDrawable(
                ColorDrawable(
                    context.resources.getColor(
                        R.color.color_transparency
                    )
                )
            )
        }

        setCancelable(true)

        // Inflated with no parent; the result becomes the content view further down.
        val view: View = layoutInflater.inflate(R.layout.dialog_accept_friends, null, false)

        // Looks up a child of the inflated layout that must be present
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnAccept = requireChild<AppCompatButton>(R.id.btnAccept)
        val imvMyAvatar = requireChild<RoundedImageView>(R.id.imvMyAvatar)
        val imvYourAvatar = requireChild<RoundedImageView>(R.id.imvYourAvatar)
        val imvYourFoxpay = requireChild<RoundedImageView>(R.id.imvYourFoxpay)
        val llAvatar = requireChild<ConstraintLayout>(R.id.llAvatar)
        val divider = requireChild<View>(R.id.view)
        val viewCenter = requireChild<View>(R.id.viewCenter)
        val vlBecameFriends = requireChild<AppCompatTextView>(R.id.vlbecamefriends)
        val vlHappy = requireChild<AppCompatTextView>(R.id.vlhappy)
        val vlName = requireChild<AppCompatTextView>(R.id.vlname)
        val vlPhone = requireChild<AppCompatTextView>(R.id.vlphone)
        // A layout whose root is not a CardView throws ClassCastException here.
        val rootView = view as CardView

        // Arguments are positional, so their order must match the DialogNotifyBinding constructor.
        binding = DialogNotifyBinding(
            rootView,
            btnAccept,
            imvMyAvatar,
            imvYourAvatar,
            imvYourFoxpay,
            llAvatar,
            divider,
            viewCenter,
            vlBecameFriends,
            vlHappy,
            vlName,
            vlPhone
        )
        setContentView(rootView)

        (binding.extraText as AppCompatTextView).text = title1

        (binding.footerView as AppCompatTextView).text = message2
        val context = getContext()
        //set user avatar
        val storage = PreferenceStore(context)
        val userInfo = storage.getUserInfo()
        // The user's own avatar is loaded only when stored user info exists; otherwise that image
        // keeps its layout default.
        if (userInfo != null) {
            AppUtils.loadAvatar(
                context,
                binding.avatarImage as RoundedImageView,
                userInfo.userAvatar
            )
        }

        // The other party's avatar is always requested, even when url is null.
        AppUtils.loadAvatar(
            context,
            binding.secondaryView as RoundedImageView,
            url
        )

        // With a null listener the click does nothing.
        binding.confirmButton.setOnClickListener { listener?.onDialogClick(this) }
    }
}
