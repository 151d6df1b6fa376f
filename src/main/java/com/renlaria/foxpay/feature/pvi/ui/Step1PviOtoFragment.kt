/*
 * Collects vehicle owner and vehicle details for the first step of a form, checks them, and passes
 * them on as a VehiclePolicy. createContentView inflates the layout and binds the views. initView
 * then reads the incoming policy argument, prefills name and e-mail from stored user info, and
 * attaches a Step1FieldWatcher to each of six inputs, while initData wires the click listeners.
 * isPlateMode, switched by the two edit links, decides which fields are required, and submitForm
 * either builds a new VehiclePolicy and opens Step2PviOtoFragment, or tints missing fields red and
 * shows error texts.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.Step1Binding

import app.util.ColorUtils

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

import app.model.VehiclePolicy

import app.model4.UserInfo

import app.util.ViewUtils

import app.pvi.ui.Step1FieldWatcher

class Step1PviOtoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in createContentView; being lateinit, any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Step1Binding
    /**
     * Starts false, so until the user switches mode the form requires the chassis field rather
     * than engine and seat count.
     */
    private var isPlateMode: Boolean = false

    /**
     * Policy received in the arguments under KEY_BUNDLE_DATA; it may stay null and is forwarded
     * unchanged to step two under KEY_BUNDLE_DATA_PAYMENT.
     */
    private var vehicleData: VehiclePolicy? = null

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread and may touch
     * views.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /** Checks the typed e-mail a moment after the typing stops. */
    val delayedTask = Runnable { validateEmail() }

    companion object {
        /**
         * Index given to the e-mail field's watcher; the other five watched fields get 1 through
         * 5.
         */
        const val INITIAL_STATE = 0
    }

    override fun initData() {
        // The fragment itself handles clicks on the toolbar icon, both edit links and the continue
        // button; onClick tells them apart by view id.
        ViewUtils.setClickListeners(
            this, binding.toolbar.leftIcon,
            binding.txtEditChassis,
            binding.txtEditLicensePlate,
            binding.btnContinue,
        )
    }

    override fun initView() {

        vehicleData = arguments?.getParcelable("KEY_BUNDLE_DATA")

        // Prefill happens only when user info is stored; otherwise both fields keep whatever the
        // layout gives them.
        val userInfo: UserInfo? = sharedPreferences.getUserInfo()
        if (userInfo != null) {
            binding.edtName.setText(userInfo.userFullname)
            binding.edtEmailCertificate.setText(userInfo.userEmail)
        }

        binding.toolbar.titleText.text = getString(R.string.txt_pvi)

        // Each watcher gets this fragment and a distinct field index, in this order: e-mail 0,
        // name 1, plate 2, chassis 3, seats 4, engine 5.
        binding.edtEmailCertificate.addTextChangedListener(Step1FieldWatcher(this, INITIAL_STATE))
        binding.edtName.addTextChangedListener(Step1FieldWatcher(this, 1))
        binding.edtLicensePlate.addTextChangedListener(Step1FieldWatcher(this, 2))
        binding.edtChassis.addTextChangedListener(Step1FieldWatcher(this, 3))
        binding.edtAccommodation.addTextChangedListener(Step1FieldWatcher(this, 4))
        binding.edtEngine.addTextChangedListener(Step1FieldWatcher(this, 5))
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.txtEditLicensePlate -> {
                // Leaving plate mode empties seats and engine, which submitForm would otherwise
                // still copy into the policy.
                binding.edtAccommodation.setText("")
                binding.edtEngine.setText("")
                setPlateMode(false)
            }

            R.id.txtEditChassis -> {
                // Entering plate mode empties chassis, which this mode does not check but
                // submitForm still copies into the policy.
                binding.edtChassis.setText("")
                setPlateMode(true)
            }


            R.id.btnContinue -> {
                this.submitForm()
            }

        }
    }

    fun submitForm() {
        val licensePlateMode = this.isPlateMode
        val emailValue = getEmail()

        val isProceed = if (licensePlateMode) {
            getName2().isNotEmpty() &&
                    getLicensePlate().isNotEmpty() &&
                    getEngine().isNotEmpty() &&
                    getAccommodation().isNotEmpty() &&
                    !TextUtils.isEmpty(emailValue) &&
                    Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()
        } else {
            getName2().isNotEmpty() &&
                    getLicensePlate().isNotEmpty() &&
                    getChassis().isNotEmpty() &&
                    !TextUtils.isEmpty(emailValue) &&
                    Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()
        }


        if (isProceed) {
            ViewUtils.hide(binding.vlErrorMessage)
            val fullName = getName2()
            val chassisNum = getChassis()
            val seats = getAccommodation()
            val engineNum = getEngine()
            val plateNum = getLicensePlate()

            // Brand and address are optional and never checked; a null text becomes an empty
            // string.
            val brand = binding.edtBrand.getText()?.toString() ?: ""
            val address = binding.edtLine.getText()?.toString() ?: ""


            // vehicleCapacity comes from toIntOrNull, so "5" gives 5 while "5 seats" or an empty
            // field gives null.
            val vehiclePolicy = VehiclePolicy(
                ownerName = fullName,
                customerName = fullName, customerEmail = emailValue,
                chassisNumber = chassisNum, vehicleCapacity = seats.toIntOrNull(), engineNumber = engineNum,
                licenseNumber = plateNum, vehicleBrand = brand, ownerAddress = address

            )

            // customerName starts as the typed name but is replaced by the stored full name when
            // user info exists; ownerName keeps the typed value.
            val userInfo: UserInfo? = sharedPreferences.getUserInfo()
            if (userInfo != null) {
                vehiclePolicy.customerName =  userInfo.userFullname
            }

            val bundle = Bundle()
            bundle.putParcelable("KEY_BUNDLE_DATA", vehiclePolicy)

            bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", vehicleData)

            addFragment(Step2PviOtoFragment(), bundle)

        } else {
            // isFormValid repeats the required-field check without the e-mail test, so true here
            // means only the e-mail failed; this branch then just hides the general message.
            if (isFormValid()) {
                // Không hiển thị thông báo lỗi
                ViewUtils.hide(binding.vlErrorMessage)
            } else {
                // Only missing fields are tinted red; filled fields keep whatever tint they
                // already have.
                if (getName2().isEmpty()) {
                    binding.edtName.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                }

                if (getLicensePlate().isEmpty()) {
                    binding.edtLicensePlate.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                }

                // Same e-mail test as validateEmail, applied here so the e-mail error appears
                // together with the empty-fields message.
                if (TextUtils.isEmpty(emailValue) || !Patterns.EMAIL_ADDRESS.matcher(
                        emailValue
                    ).matches()
                ) {
                    ViewUtils.show(binding.vlError)
                    binding.vlError.text = getString(R.string.msg_email_invalid)
                    binding.edtEmailCertificate.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                } else {
                    ViewUtils.hide(binding.vlError)
                    binding.edtEmailCertificate.backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.getColor(
                            requireBaseActivity(),
                            R.color.bg_15A0BE
                        )
                    )
                }

                ViewUtils.show(binding.vlErrorMessage)
                binding.vlErrorMessage.text = getString(R.string.msg_empty)
            }


            // Runs after either branch above, tinting the mode-specific required fields that are
            // still empty.
            if (licensePlateMode) {
                if (getAccommodation().isEmpty()) {
                    binding.edtAccommodation.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                }

                if (getEngine().isEmpty()) {
                    binding.edtEngine.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                }
            } else {
                if (getChassis().isEmpty()) {
                    binding.edtChassis.backgroundTintList =
                        ColorStateList.valueOf(Color.RED)
                }
            }
        }

    }

    /**
     * Each getter reads the field's current text and gives "" for null, so callers can test
     * isNotEmpty without null checks.
     */
    fun getLicensePlate() = binding.edtLicensePlate.getText()?.toString() ?: ""

    fun getAccommodation() = binding.edtAccommodation.getText()?.toString() ?: ""

    /**
     * An empty e-mail, or one that fails the platform's e-mail pattern, turns the field red and
     * shows the invalid message; a valid one hides the error and gives back the normal tint.
     */
    fun validateEmail() {
        // Read at call time, so a run posted through delayedTask checks the text as it is when it
        // runs, not when it was posted.
        val email = getEmail()
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ViewUtils.hide(binding.vlError)
            binding.edtEmailCertificate.setBackgroundTintList(
                ColorStateList.valueOf(ColorUtils.getColor(requireBaseActivity, R.color.bg_15A0BE))
            )
        } else {
            binding.edtEmailCertificate.setBackgroundTintList(ColorStateList.valueOf(Color.RED))
            ViewUtils.show(binding.vlError)
            binding.vlError.text = getString(R.string.msg_email_invalid)
        }
    }

    fun getEmail() = binding.edtEmailCertificate.getText()?.toString() ?: ""

    fun getEngine() = binding.edtEngine.getText()?.toString() ?: ""

    fun getName2() = binding.edtName.getText()?.toString() ?: ""

    fun getChassis() = binding.edtChassis.getText()?.toString() ?: ""

    /**
     * The flag alone decides which fields submitForm and isFormValid require; the two group views
     * only change what is shown.
     */
    fun setPlateMode(plateMode: Boolean) {

        if (plateMode) {
            this.isPlateMode = true
            ViewUtils.show(binding.gbChassis)
            ViewUtils.hide(binding.gbLicense)
        } else {
            this.isPlateMode = false
            ViewUtils.hide(binding.gbChassis)
            ViewUtils.show(binding.gbLicense)
        }
    }

    fun isFormValid(): Boolean {
        val isPlateMode = this.isPlateMode
        // Same required fields as submitForm minus the e-mail. Example: plate mode with name,
        // plate and engine filled but seats empty returns false.
        return if (isPlateMode) {
            getName2().isNotEmpty() &&
                    getLicensePlate().isNotEmpty() &&
                    getEngine().isNotEmpty() &&
                    getAccommodation().isNotEmpty()
        } else {
            getName2().isNotEmpty() &&
                    getLicensePlate().isNotEmpty() &&
                    getChassis().isNotEmpty()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // attachToRoot is false because the caller attaches the returned view to the container
        // itself.
        val itemView = inflater.inflate(R.layout.ui_pvi_step1, container, false)
        binding = Step1Binding.bind(itemView)
        return itemView
    }

}
