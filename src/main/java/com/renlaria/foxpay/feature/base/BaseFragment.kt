/*
 * Provides a shared base for the app's fragments: it owns the view's setup order, screen
 * navigation, dialogs, sharing, and wiring for the custom number keyboard. The final onCreateView
 * applies the theme and, when needed, the English locale, then calls createContentView.
 * onViewCreated creates the preference store and the two keystore helpers, then runs initView and
 * initData, then subscribes to the event bus. Navigation helpers send fragment transactions
 * through the host BaseActivity's support fragment manager. They do nothing when the fragment is
 * not visible or has no host. Dialog, loading and tracking helpers forward to that activity and
 * are skipped when it is absent.
 */
package com.renlaria.foxpay.feature.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.provider.MediaStore
import android.graphics.Bitmap
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import app.home.ActionListener
import app.auth.viewmodel.AuthViewModel
import app.biometric.AuthCallback
import event.EventBus
import app.deeplink.DeepLinkRouter
import app.dialog.FragmentTouchListener
import app.dialog.MessageDialog
import app.dialog.OneButtonDialog
import app.history.HistoryElement
import app.keystore.SecretDecryptor
import app.keystore.SecretEncryptor
import app.model4.MenuResponse
import touch.KeyboardFocusListener
import app.base.KeyboardHideListener
import app.base.KeyboardShowListener
import app.util2.AppEvent
import app.util2.PreferenceStore

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.support.ui.SupportActivity

import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import callback.DialogCallback

import app.util.hide
import app.util.hideKeyboard
import app.util.show

abstract class BaseFragment : Fragment() {
    /**
     * Holds the event bus subscription made in onViewCreated. It is disposed when a new view
     * replaces the old one and again in onDestroy.
     */
    var disposable: Disposable? = null

    /**
     * Assigned anew in every onViewCreated, together with enCryptorData; reading either before the
     * first view exists throws UninitializedPropertyAccessException.
     */
    lateinit var deCryptorData: SecretDecryptor
    lateinit var enCryptorData: SecretEncryptor

    /**
     * Built from the host activity in onViewCreated before initView runs, so subclasses can read
     * it from initView and initData.
     */
    lateinit var sharedPreferences: PreferenceStore

    // Function forms of the properties here, for the callers that use them.
    fun getBaseActivity(): BaseActivity? = baseActivity

    fun getVisibleBaseActivity(): BaseActivity? = visibleBaseActivity

    /**
     * Throws when the fragment is not attached, because the null activity is cast to a non-null
     * type.
     */
    fun requireBaseActivity(): BaseActivity = requireBaseActivity
    /**
     * Called from onViewCreated after sharedPreferences and the keystore helpers exist, and before
     * initData.
     */
    abstract fun initView()
    abstract fun initData()
    /**
     * Called from the final onCreateView after the theme and locale are applied; subclasses
     * inflate their layout here instead of overriding onCreateView.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    @get:JvmName("baseActivityOrNull")
    val baseActivity: BaseActivity?
        get() = if (activity == null) {
            // A host that is not a BaseActivity makes the cast throw ClassCastException instead of
            // giving null.
            null
        } else activity as BaseActivity?

    @get:JvmName("visibleBaseActivityOrNull")
    val visibleBaseActivity: BaseActivity?
        get() {
            // Also null while the fragment is hidden or not yet shown, so callers can act only on
            // a screen the user can see.
            return if (activity == null || !isVisible) {
                null
            } else activity as BaseActivity?
        }

    val requireBaseActivity: BaseActivity
        get() = activity as BaseActivity
    /**
     * The history element may be null; it is still stored under the bundle key and passed to the
     * support screen.
     */
    fun openSupportScreen(historyElement: HistoryElement?) {
        val bundle = Bundle()
        bundle.putParcelable(
            "KEY_BUNDLE_DATA",
            historyElement
        )
        baseActivity?.openActivity(
            SupportActivity::class.java,
            bundle, false
        )
    }
    /**
     * Does nothing when the keyboard is already hidden. Clearing the input connection stops keys
     * from reaching the field that was last bound.
     */
    fun hideNumberKeyboard(myNumberKeyboard : MyNumberKeyboard,listViewPager : RecyclerView?) {
        if (myNumberKeyboard.visibility == View.VISIBLE) {
            myNumberKeyboard.hide()
            listViewPager?.hide()
            myNumberKeyboard.setInputConnection(null)
        }
    }

    /**
     * The container is given FragmentTouchListener with this fragment, so touching outside the
     * inputs is handled there.
     */
    fun setupTouchToHideKeyboard(container: ConstraintLayout?) {
        if (container !is EditText) {
            container?.setOnTouchListener(FragmentTouchListener(this@BaseFragment, 1))
        }
    }

    /**
     * Touches on the container go to a listener that hides the number keyboard, and touches on the
     * field go to one that focuses it; either view may be null.
     */
    fun setupKeyboardTouch(
        container: ViewGroup?,
        myNumberKeyboard: MyNumberKeyboard,
        edt: EditText?
    ) {
        if (container != null && container !is EditText) {
            container.setOnTouchListener(KeyboardHideListener(myNumberKeyboard, null, this, 2))
        }
        if (edt != null) {
            edt.setOnTouchListener(KeyboardFocusListener(myNumberKeyboard,null,this,edt, 2))
        }
    }

    /**
     * The container hides the number keyboard, while both the amount row and the money field show
     * it. The two show listeners differ only in their last argument.
     */
    fun setupMoneyInputTouch(
        container: ConstraintLayout?,
        inputEdt: AppCompatEditText?,
        myNumberKeyboard: MyNumberKeyboard,
        edtAmountOTP : EdittextMoneyView?,
        listTab: RecyclerView?,
        layoutEnterAmount : LinearLayout?
    ) {
        if (container != null && container !is EditText) {
            container?.setOnTouchListener(KeyboardHideListener(myNumberKeyboard, listTab, this, 0))
        }

        if (layoutEnterAmount != null) {
            layoutEnterAmount.setOnTouchListener(KeyboardShowListener(myNumberKeyboard, listTab, this, edtAmountOTP, inputEdt, 0))
        }
        if (edtAmountOTP != null) {
            edtAmountOTP.setOnTouchListener(KeyboardShowListener(myNumberKeyboard, listTab, this, edtAmountOTP, inputEdt, 1))
        }
    }

    /**
     * Unlike setupKeyboardTouch, the given view is passed to the hide listener in the slot the
     * other setups use for the tab list.
     */
    fun setupViewKeyboardTouch(
        container: ConstraintLayout?,
        myNumberKeyboard: MyNumberKeyboard,
        edt: View?
    ) {
        if (container != null && container !is EditText) {
            container.setOnTouchListener(KeyboardHideListener(myNumberKeyboard, edt, this, 1))
        }
    }

    /**
     * Goes through the child fragment manager, so the bank-link view lives inside this fragment's
     * layout. commitAllowingStateLoss avoids a throw after the state is saved.
     */
    fun addBankLinkFragment(fragment: UISelectBankLink) {
        val f = childFragmentManager.beginTransaction()
        f.replace(R.id.viewBankLinked, fragment, null)
        f.commitAllowingStateLoss()

    }
    /**
     * In every case where it returns, the result is false.
     */
    val isFlagEnabled: Boolean
        get() {
            // Still fails when the preferences were never initialized
            sharedPreferences
            return false
        }

    fun trackEvent(eventName: String) {
        baseActivity?.trackEvent(eventName)
    }

    /** Shows the host activity's loading indicator, when the fragment has one. */
    fun showLoading() {
        baseActivity?.showLoading()
    }

    /**
     * Counterpart of showLoading; onPause calls the same activity method so no indicator outlives
     * the screen.
     */
    fun hideLoading() {
        baseActivity?.hideProgress()
    }
    fun trackEventWithValue(eventName: String, value: String?) {
        baseActivity?.trackEvent(eventName, value)
    }
    /**
     * The arguments are set even when the bundle is null. The replaced fragment gets the tag
     * "LOGIN" so it can be found by tag, and no back stack entry is added.
     */
    fun showLoginFragment(bundle: Bundle?, fragment: Fragment, screenName: String?) {
        if (isVisible) {
            val transaction: FragmentTransaction? =
                baseActivity?.supportFragmentManager?.beginTransaction()
            fragment.arguments = bundle
            transaction?.replace(
                R.id.container,
                fragment,
                "LOGIN"
            )
            transaction?.commit()
        }
    }
    /**
     * A null bundle keeps any arguments the fragment already has. The replacement adds no back
     * stack entry, so Back does not return to this screen.
     */
    fun replaceFragment(fragment: BaseFragment, bundle: Bundle?) {
        if (isVisible) {
            val transaction: FragmentTransaction? =
                baseActivity?.supportFragmentManager?.beginTransaction()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            transaction?.replace(R.id.container, fragment, null)
            transaction?.commit()
        }
    }
    /**
     * The fragment is added over the viewPagerAuthent container with a back stack entry, so Back
     * removes it. The commit allows state loss.
     */
    fun showViewPagerFragment(fragment: BaseFragment, bundle: Bundle?) {
        if (isVisible) {
            val transaction: FragmentTransaction? =
                baseActivity?.supportFragmentManager?.beginTransaction()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            transaction?.addToBackStack(null)
            transaction?.add(R.id.viewPagerAuthent, fragment)
            transaction?.commitAllowingStateLoss()
        }
    }

    fun setTextAppearanceCompat(textView: TextView, id: Int) {
        // setTextAppearance(int) exists only from API 23, so older devices use the overload that
        // takes a context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            //noinspection deprecation
            textView.setTextAppearance(context, id)
        } else {
            textView.setTextAppearance(id)
        }
    }

    fun shareText(message: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }

        // A null chooser title lets the system use its default prompt.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    fun shareImage(bitmap: Bitmap?) {
        if(bitmap==null)return
        // insertImage stores the bitmap in the shared image collection and returns its URI string,
        // or null on failure, in which case nothing is shared.
        val bitmapPath: String = MediaStore.Images.Media.insertImage(
            baseActivity?.contentResolver,
            bitmap,
            "",  /* title */
            null
        ) ?: return
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "image/jpeg"
        sendIntent.putExtra(
            Intent.EXTRA_STREAM,
            Uri.parse(bitmapPath)
        )
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * The same one-button dialog as showRetryLanteTixDialog, with the first-time message and
     * ActionListener code 0 instead of 3.
     */
    fun showActiveLanteTixDialog() {
        showCustomDialog(
            requireBaseActivity,
            getString(R.string.txt_active_soft_otp),
            getString(R.string.msg_create_soft_otp_require),
            "",
            getString(R.string.txt_active_soft_otp_now),
            "TYPE_SCREEN_ACTIVE_SOFT_OTP",
            ActionListener(this, 0))
    }

    /**
     * A null field leaves the keyboard untouched. The system keyboard is hidden and kept from
     * opening on focus. The custom keyboard then writes through an InputConnection that the field
     * creates.
     */
    fun bindNumberKeyboard(myNumberKeyboard: MyNumberKeyboard, inputEdt: EditText?){
        inputEdt?.let {
            if (myNumberKeyboard.visibility == View.GONE) {
                myNumberKeyboard.show()
            }
            baseActivity?.hideKeyboard()
            inputEdt.setRawInputType(InputType.TYPE_CLASS_TEXT)
            inputEdt.setShowSoftInputOnFocus(false)
            myNumberKeyboard.setInputConnection(inputEdt.onCreateInputConnection(EditorInfo()))
        }
    }

    fun showDialog(message: String, textButton: String, onclickDialogListener: DialogCallback) {
        baseActivity?.showNotifyDialog(message, textButton, onclickDialogListener)
    }
    fun showConfirmDialog(message: String,title : String, textButton: String, textBtnCancel: String, onclickDialogListener: DialogCallback) {
        baseActivity?.showDialogWithTitle(message, title, textButton, textBtnCancel, onclickDialogListener)
    }
    /**
     * Only typeDialog is used. The countdown is shown only when a host exists and is not
     * finishing, because a null host makes the comparison false.
     */
    fun showTypedDialog(type: Long?, authViewModel: AuthViewModel?, typeDialog: String, modeId: String?) {
        if (baseActivity?.isFinishing == false) {
            baseActivity?.showTimeCountDown(typeDialog)
        }
    }

    fun loginWithFingerprint(context : BaseActivity, biometricCallback: AuthCallback) {
        // The login event is tracked with the value "FingerPrint" before the prompt appears, so it
        // counts attempts, not successes.
        trackEventWithValue("login", "FingerPrint")
        baseActivity?.showBiometricPrompt(context, biometricCallback)
    }

    fun showMessage(message: String?) {
        baseActivity?.showToast(message)
    }

    /**
     * Unlike replaceFragment, this keeps the current fragment under the new one and records a back
     * stack entry, so Back returns here.
     */
    fun addFragment(fragment: BaseFragment, bundle: Bundle?) {
        if (isVisible) {
            val transaction: FragmentTransaction? =
                baseActivity?.supportFragmentManager?.beginTransaction()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            transaction?.add(R.id.container, fragment)
            transaction?.addToBackStack(null)
            transaction?.commit()
        }
    }

    fun addFragmentForResult(
        fragment: BaseFragment, bundle: Bundle?,
        requestCode: Int
    ) {
        if (isVisible) {
            val transaction: FragmentTransaction? =
                baseActivity?.supportFragmentManager?.beginTransaction()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            // The new fragment can report back to this one with requestCode. Its back stack entry
            // is named after its class, so it can be popped by that name.
            fragment.setTargetFragment(this, requestCode)
            transaction?.addToBackStack(fragment.javaClass.name)
            transaction?.add(R.id.container, fragment)
            transaction?.commitAllowingStateLoss()
        }
    }

    /**
     * Precondition: when layoutContainer is given, moneyEdt must not be null, because it is
     * asserted with !! there.
     */
    fun setupMoneyKeyboard(moneyEdt: EdittextMoneyView?, myNumberKeyboard: MyNumberKeyboard, listTab: RecyclerView?, layoutContainer: LinearLayout?) {
        if (layoutContainer != null) {
            layoutContainer.setOnTouchListener(KeyboardFocusListener(myNumberKeyboard,listTab,this,moneyEdt!!, 0))
        }
        if (moneyEdt != null) {
            moneyEdt.setOnTouchListener(KeyboardFocusListener(myNumberKeyboard,listTab,this,moneyEdt, 1))
        }


    }

    fun showMessageThenDismiss(message: String, isSuccess: Boolean){
        if (isSuccess) {
            baseActivity?.showSuccessSnackBar(message)
        } else {
            baseActivity?.showSnackBar(message,null)
        }
        // The host is read again when the 4000 ms delay ends, so if the fragment has been detached
        // by then, nothing is popped.
        Handler(Looper.getMainLooper()).postDelayed({
            baseActivity?.onBackPressed()
        }, 4000)
    }

    fun showRetryLanteTixDialog() {
        showCustomDialog(
            requireBaseActivity,
            getString(R.string.txt_active_soft_otp),
            getString(R.string.msg_retry_create_soft_otp_require),
            "",
            getString(R.string.txt_active_soft_otp_now),
            "TYPE_SCREEN_ACTIVE_SOFT_OTP",
            ActionListener(this, 3)
        )
    }

    /**
     * The soft keyboard is hidden before the dialog opens. The dialog is built on mContext, not on
     * this fragment's host.
     */
    fun showCustomDialog(mContext: BaseActivity, title : String?, description : String?, txtValueTow : String,titleButton : String?, typeScreen : String?, onclickDialogListener: DialogCallback){
        baseActivity?.hideKeyboard()
        val dialog: Dialog = OneButtonDialog(mContext, title, description, txtValueTow, titleButton, typeScreen, onclickDialogListener)
        dialog.show()
    }

    /**
     * Pops one entry when the host's back stack has any. When it is empty, the host activity is
     * finished. Nothing happens when the fragment is detached.
     */
    fun popBackOrFinish() {
        if (activity != null) {
            val backStack: Int =
                baseActivity?.supportFragmentManager?.getBackStackEntryCount() ?: 0
            if (backStack > 0) {
                val fm: FragmentManager? =
                    baseActivity?.supportFragmentManager
                // Nothing is popped once the state is saved, since popping then would throw.
                if (fm != null && !fm.isStateSaved) {
                    fm.popBackStack()
                }
            } else {
                baseActivity?.finish()
            }
        }
    }

    /**
     * A null message falls back to the default limit text, which then serves as the dialog's
     * message with an empty title.
     */
    fun showLimitTransactionDialog(message : String?){
        val title = message ?: getString(R.string.msg_limit_transaction)
        val titleButton = getString(R.string.btn_tranaction_Detail)
        val cancelButton = getString(R.string.btn_ignore)
        showConfirmDialog(title,"", titleButton, cancelButton,ActionListener(this, 1))
    }

    fun showLimitTransactionDetailDialog(message : String?){
        val title = message ?: getString(R.string.msg_limit_transaction)
        val titleButton = getString(R.string.txt_view_detail)
        val cancelButton = getString(R.string.btn_ignore)
        val listener = ActionListener(this, 2)
        baseActivity?.let {
            val dialog: Dialog = MessageDialog(
                it, "", title, titleButton, cancelButton,
                2,true,listener)
            // The dialog is not shown while the host is finishing, since showing it on a finishing
            // window can fail.
            if (!it.isFinishing) dialog.show()
        }
    }

    /**
     * One watcher is shared by every field, so a change in any field re-checks all of them. The
     * callback gets true only when each field has text, as areAllEmpty returns.
     */
    fun watchTextForNotEmpty(listEdt: ArrayList<EditText>, textNotEmptyStage: (Boolean) -> (Unit)){
        val textWatcher = object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textNotEmptyStage(areAllEmpty(listEdt))
            }
        }
        listEdt.forEach {
            it.addTextChangedListener(textWatcher)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The theme is set on the host before createContentView runs. Only the stored language
        // "en" changes the configuration; any other value keeps the current locale.
        baseActivity?.let { activity ->
            PreferenceStore(activity)
            activity.setTheme(R.style.ThemeLight)
            val sharedPreferencesLanguage = PreferenceStore(activity).getLanguage()
            if (sharedPreferencesLanguage == "en") {
                val locale = Locale(sharedPreferencesLanguage)
                val resources = activity.resources
                val configuration: Configuration = resources.configuration
                configuration.setLocale(locale)
                // From API 24 the locale list also becomes the process default and is set on the
                // configuration, so lookups by list resolve to the same locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val localeList = LocaleList(locale)
                    LocaleList.setDefault(localeList)
                    configuration.setLocales(localeList)
                } else {
                    configuration.setLocale(locale)
                }
                resources.updateConfiguration(
                    configuration,
                    resources.displayMetrics
                )
                // The application context's resources are updated too, so strings read through it
                // follow the same locale as the activity.
                activity.applicationContext.resources.updateConfiguration(
                    configuration,
                    resources.displayMetrics
                )
            }
        }
        val view = createContentView(inflater, container)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription may already be disposed when onViewCreated replaced it, so only a live
        // one is disposed.
        if ((disposable != null) && !disposable!!.isDisposed()) {
            disposable?.dispose()
        }
    }

    override fun onPause() {
        super.onPause()
        baseActivity?.let { activity -> activity.hideProgress() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so entries left in the host's list by an earlier screen are
        // cleared.
        baseActivity?.let { activity ->
            activity.list?.clear()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sharedPreferences = PreferenceStore(requireBaseActivity)
        deCryptorData = SecretDecryptor()
        enCryptorData = SecretEncryptor()
        // initView, initData and the subscription run only while the fragment is attached; the
        // preferences and keystore helpers above are created in any case.
        if (isAdded && activity != null) {
            baseActivity?.setLightStatusBar()
            // The subscription of an earlier view is disposed before initView, which may set its
            // own.
            disposable?.dispose()
            initView()
            initData()
            // Disposed in onDestroy.
            disposable = EventBus.observe(AppEvent::class.java).subscribe {
                when (it.type) {
                    AppEvent.TYPE_LOGIN -> {
                        if (activity != null) {
                            baseActivity?.showLoading()
                        }
                    }
                    else -> {}
                }
            }

        }
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Rounds down to whole seconds and pads values below 10: 5000 ms gives "05s", 9999 ms
         * gives "09s" and 65000 ms gives "65s", with no minutes.
         */
        fun formatSeconds(millis: Long): String {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)

            return if(seconds < 10) {
                "0${seconds}s"
            } else {
                "${seconds}s"
            }
        }
        /**
         * Takes seconds since the epoch, not milliseconds. It uses the device's default locale and
         * time zone, so 0 gives "00:00:00 - 01/01/1970" only on a UTC device.
         */
        fun formatTimestamp(timestamp: Long): String {
            val date = Date(timestamp*1000L)
            val format = SimpleDateFormat("HH:mm:ss - dd/MM/yyyy")
            return format.format(date)
        }
        /**
         * Works with any view attached to the window, since only its window token is used.
         */
        fun hideKeyboard(view: View) {
            val inputMethodManager =
                view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun setButtonEnabled(enabled: Boolean, view: Button?){
            // A null button is ignored.
            view?.isEnabled = enabled
        }

        /**
         * Returns false at the first field whose text is null or empty, and true otherwise. For
         * example, fields "a" and "" give false, fields "a" and "b" give true, and an empty list
         * gives true.
         */
        fun areAllEmpty(listEdt: ArrayList<EditText>): Boolean {
            for (edt in listEdt) {
                if(edt.text == null || edt.text!!.isEmpty()){
                    return false
                }
            }
            return true
        }

        fun showData(fragment: BaseFragment, mData: MenuResponse) {
            // The fragment's host may be null here when the fragment is detached, and it is passed
            // on as it is.
            DeepLinkRouter.handlePaymentSearch(fragment.baseActivity, mData, null, false)
        }
    }
}
