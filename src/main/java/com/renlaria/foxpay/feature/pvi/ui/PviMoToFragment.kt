/*
 * A form screen for a motorbike insurance purchase. It fetches products into a two-column radio
 * grid and keeps a start date plus an end date one year later. It collects a customer name, email
 * and engine number, plus either one extra field or a plate-and-chassis pair, depending on
 * isChassisMode. After createContentView inflates the binding, initView fills defaults, attaches
 * watchers and requests products, and initData wires clicks and observes pviList. A valid submit
 * packs inputs and the selected-product fields into a VehiclePolicy and opens BillPviFragment with
 * it under "KEY_BUNDLE_DATA".
 */
package com.renlaria.foxpay.feature.pvi.ui

import app.adapter.ProductAdapter
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ResponseCommon
import app.model.MotoProductsResponse
import app.model.VehiclePolicy
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.base.BaseFragment
import app.pvi.ui.PviMoToRadioListener
import app.pvi.ui.PviMoToTextWatcher
import feature.pvi.viewmodel.PviViewModel
import app.util.ColorUtils
import app.ui.binding.PviMoToBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.DateSetListener
import app.deeplink.formatDate
import app.util.gone
import app.util.setOnClickListeners
import app.util.visible
import java.text.SimpleDateFormat
import java.util.Calendar

class PviMoToFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned in createContentView; initView, initData, onClick and every getter read it, so they
     * only work after inflation.
     */
    lateinit var binding: PviMoToBinding
    /**
     * False shows groupPrimary and requires cityInput; true shows groupSecondary and requires
     * phoneInput and addressInput instead.
     */
    var isChassisMode: Boolean = false
    /**
     * Taken once at construction and shown as the start date in statusText.
     */
    val startTimeMillis: Long = Calendar.getInstance().timeInMillis
    /**
     * Shared instance that initView moves one year ahead; each further initView call on the same
     * fragment would add another year.
     */
    val calendar = Calendar.getInstance()
    val dateFormat = SimpleDateFormat("dd/MM/yyyy")
    val viewModel by viewModel<PviViewModel>()
    var adapter: ProductAdapter? = null
    /**
     * This class only reads these product fields, all at submit; isFormValid fails while
     * vehicleInfo is null, and endTimeMillis goes out as the policy amount.
     */
    var selectedProductId: Int? = null
    var endTimeMillis: Long? = 0
    val debounceMillis = 1000L
    val mainHandler = Handler(Looper.getMainLooper())
    var customerId: String? = null
    var agentId: String? = null
    var vehicleInfo: MotoProductsResponse? = null

    companion object {
        fun newInstance(type: String): PviMoToFragment {
            return PviMoToFragment()
        }
    }

    val debounceRunnable = Runnable {
        if (isFormValid()) {
            binding.submitButton.isEnabled = true
            binding.submitButton.setBackgroundResource(R.drawable.bg_button_submit)
        } else {
            binding.submitButton.isEnabled = true
            binding.submitButton.setBackgroundResource(R.drawable.bg_button_submit)
        }
    }

    /**
     * Stores the flag and swaps the two groups, so exactly one of them is visible after each call.
     */
    fun switchInputMode(isChassisMode: Boolean) {
        if (isChassisMode) {
            this.isChassisMode = true
            binding.groupPrimary.gone()
            binding.groupSecondary.visible()
        } else {
            this.isChassisMode = false
            binding.groupPrimary.visible()
            binding.groupSecondary.gone()
        }
    }


    override fun initView() {
        isFlagEnabled
        val timeStr = getString(R.string.txt_time_pvi_light)
        // API 24 and later use the flag-taking overload; older devices fall back to the
        // single-argument form.
        binding.extraRowA.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(timeStr, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(timeStr)
        }

        // The end date is the calendar advanced one year, so a start on some day shows the same
        // day and month of the next year as dd/MM/yyyy.
        binding.statusText.text = startTimeMillis.formatDate()
        calendar.add(Calendar.YEAR, 1)
        binding.sectionA.text = dateFormat.format(calendar.time)
        // The end-date row and its label and divider are drawn at half opacity.
        binding.sectionA.alpha = 0.5f
        binding.labelTwo.alpha = 0.5f
        binding.headerDivider.alpha = 0.5f
        // Starts with an empty list; the pviList observer in initData replaces its items once
        // products arrive.
        adapter = ProductAdapter(requireBaseActivity(), arrayListOf(), PviMoToRadioListener(this))
        val layoutManager = GridLayoutManager(requireBaseActivity(), 2)
        val multiRadioList: RecyclerView = binding.recyclerList
        multiRadioList.layoutManager = layoutManager
        multiRadioList.adapter = adapter
        binding.submitButton.isEnabled = true
        // Prefills name and email from the stored user; with no stored user both fields stay as
        // they are.
        sharedPreferences.getUserInfo()?.apply {
            binding.zipInput.setText(this.userFullname)
            binding.emailInput.setText(this.userEmail)
        }
        // The number tells each watcher which field it watches: 0 email, 1 name, 2 engine number,
        // 3 cityInput, 4 plate, 5 chassis.
        binding.emailInput.addTextChangedListener(PviMoToTextWatcher(this, 0))
        binding.zipInput.addTextChangedListener(PviMoToTextWatcher(this, 1))
        binding.nameInput.addTextChangedListener(PviMoToTextWatcher(this, 2))
        binding.cityInput.addTextChangedListener(PviMoToTextWatcher(this, 3))
        binding.phoneInput.addTextChangedListener(PviMoToTextWatcher(this, 4))
        binding.addressInput.addTextChangedListener(PviMoToTextWatcher(this, 5))
        // The result comes back through viewModel.pviList, observed in initData.
        viewModel.getMotoProducts1(requireBaseActivity())
    }

    override fun initData() {
        val listClick = arrayOf<View>(
            binding.statusText,
            binding.iconSeven,
            binding.iconSix,
            binding.submitButton,
            binding.listLayout
        )
        // Every listed view routes to onClick, which dispatches on the view id.
        setOnClickListeners(this, *listClick)
        // The motorbike products fill the radio list; the first pick comes from the adapter.
        viewModel.pviList.observe(this) { value ->
            val response = value as ResponseCommon? ?: return@observe
            // On success only MotoProductsResponse elements are kept; a data value that is not a
            // list sets items to null. Any other code shows the response message in a snackbar.
            if (response.code == MyMotoFragment.CODE_SUCCESS) {
                adapter?.items = (response.data as? List<*>)?.filterIsInstance<MotoProductsResponse>()
                    ?.let { ArrayList(it) }
                adapter?.notifyDataSetChanged()
            } else {
                getBaseActivity()?.showSnackBar(response.message, null)
            }
        }
    }

    fun submitForm() {
        if (isFormValid()) {
            binding.extraRowC.gone()
            val name1 = getCustomerName()
            val email = getEmail()
            val accommodationInsurance = getAccommodation()
            // The dates are read back as displayed, so a date chosen in the picker is what gets
            // submitted.
            val insuranceTimeFrom = binding.statusText.text?.toString() ?: ""
            val insuranceTimeTo = binding.sectionA.text?.toString() ?: ""

            val licensePlate = getLicensePlate()
            val chassisNumber = getChassisNumber()
            val engineNumber = getEngineNumber()
            // The same trimmed name fills both name and ownerName; plate and chassis are sent in
            // either mode, which is why onClick clears the hidden pair when switching.
            val policy = VehiclePolicy(
                name = name1,
                ownerName = name1,
                customerEmail = email,
                vehicleCapacity = selectedProductId,
                ownerAddress = accommodationInsurance,
                fromDate = insuranceTimeFrom,
                toDate = insuranceTimeTo,
                licenseNumber = licensePlate,
                chassisNumber = chassisNumber,
                engineNumber = engineNumber,
                // The chosen product: its name as the service pack, its id as the service paid.
                servicePackType = customerId,
                id = agentId,
                amount = endTimeMillis,
                idPolicy = vehicleInfo?.idPolicy
            )
            // customerName comes from the stored user, not from the form; with no stored user it
            // stays as the constructor left it.
            sharedPreferences.getUserInfo()?.apply {
                policy.customerName = userFullname
            }
            val args = Bundle()
            args.putParcelable("KEY_BUNDLE_DATA", policy)
            addFragment(BillPviFragment(), args)
        } else {
            // Each empty required field gets a red tint, and extraRowC first shows the generic
            // empty-field message.
            if (getCustomerName().isEmpty()) {
                binding.zipInput.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
            }
            if (getEngineNumber().isEmpty()) {
                binding.nameInput.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
            }
            binding.extraRowC.visible()
            binding.extraRowC.text = getString(R.string.msg_empty)

            // With any email typed, extraRowC is hidden again, and extraRowD reports only whether
            // the address fails EMAIL_ADDRESS; a valid email gets its normal tint back.
            if (getEmail().isNotEmpty()) {
                binding.extraRowC.gone()
                val emailTxt =  getEmail()
                if (emailTxt.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(emailTxt).matches()) {
                    binding.extraRowD.visible()
                    binding.extraRowD.text = getString(R.string.msg_email_invalid)
                    binding.emailInput.backgroundTintList = ColorStateList.valueOf(Color.RED)

                } else {
                    binding.extraRowD.gone()
                    binding.emailInput.backgroundTintList = ColorStateList.valueOf(ColorUtils.getColor(requireBaseActivity(), R.color.bg_15A0BE))
                }
            } else {
                binding.emailInput.backgroundTintList = ColorStateList.valueOf(Color.RED)
            }

            // Only the fields the current mode requires are tinted: plate and chassis in chassis
            // mode, otherwise cityInput.
            if (isChassisMode) {
                if (getLicensePlate().isEmpty()) {
                    binding.phoneInput.backgroundTintList = ColorStateList.valueOf(Color.RED)
                }
                if (getChassisNumber().isEmpty()) {
                    binding.addressInput.backgroundTintList = ColorStateList.valueOf(Color.RED)
                }
            } else {
                if (getAccommodation().isEmpty()) {
                    binding.cityInput.backgroundTintList = ColorStateList.valueOf(Color.RED)
                }
            }
        }
    }

    /**
     * Both modes need a non-blank name, an engine number, a non-null vehicleInfo and an email
     * matching EMAIL_ADDRESS. Chassis mode also needs plate and chassis, and the other mode needs
     * cityInput. For example, chassis mode with an empty plate returns false even if every other
     * field is filled.
     */
    fun isFormValid(): Boolean {
        return if (isChassisMode) {
            val email = getEmail()
            getCustomerName().isNotEmpty() && vehicleInfo != null && getEngineNumber().isNotEmpty() && getChassisNumber()
                .isNotEmpty() && getLicensePlate().isNotEmpty() && !email.isEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(
                email
            ).matches()
        } else {
            val email = getEmail()
            getCustomerName().isNotEmpty() && getEngineNumber().isNotEmpty() && vehicleInfo != null && getAccommodation().isNotEmpty() && !email.isEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(
                email
            ).matches()
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PviMoToBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * A view that is already unclickable skips the lock but still reaches the dispatch below.
     */
    override fun onClick(v: View?) {
        // Blocks repeated taps for a second
        if (v == null || v.isClickable) {
            v?.isClickable = false
            v?.postDelayed({
                v?.isClickable = true
            }, 1000)
        }
        when (v?.id) {
            // The picker opens on today and cannot go earlier; DateSetListener receives both date
            // views, and the dialog is shown only while the activity is alive.
            R.id.btnSelectTime -> {
                val today = Calendar.getInstance()
                val year = today.get(Calendar.YEAR)
                val month = today.get(Calendar.MONTH)
                val day = today.get(Calendar.DAY_OF_MONTH)
                val minDate = today.timeInMillis
                getBaseActivity()?.let { activity ->
                    val datePicker = DateSetListener(
                        binding.statusText, activity, binding.sectionA, 1
                    )

                    val dateDialog =
                        DatePickerDialog(
                            activity,
                            datePicker,
                            year,
                            month,
                            day
                        )

                    dateDialog.datePicker.minDate = minDate
                    if (activity.isActivityAlive()) {
                        dateDialog.show()
                    }
                }
            }

            // The plate and chassis pair is cleared before leaving chassis mode, because
            // submitForm sends those values whichever mode is active.
            R.id.txtEditLicensePlate -> {
                binding.phoneInput.setText("")
                binding.addressInput.setText("")
                switchInputMode(false)
            }

            // cityInput is cleared for the same reason; the engine number is shared by both modes
            // and is kept.
            R.id.txtEditChassis -> {
                binding.cityInput.setText("")
                switchInputMode(true)
            }

            R.id.btnContinue -> {
                submitForm()
            }
            // The policy document URL is the BASE_URL_API_CONTENT string plus a fixed path, shown
            // in a DlShowPolicy dialog tagged "POLICY".
            R.id.llDetailBenefits -> {
                val context = requireBaseActivity()
                val url = context.getString(R.string.BASE_URL_API_CONTENT) + "/static/Example-TNDS-xe-may.pdf"
                DlShowPolicy(false, true, url, "TYPE_PVI_MOTO").show(childFragmentManager, "POLICY")
            }
        }
    }


    /**
     * Not trimmed, so surrounding spaces stay in the value that EMAIL_ADDRESS must match.
     */
    fun getEmail(): String = binding.emailInput.text?.toString() ?: ""


    /**
     * The name is read from zipInput and trimmed, so input of spaces only counts as empty.
     */
    fun getCustomerName(): String =
        binding.zipInput.text?.toString()?.trim() ?: ""


    /**
     * The engine number is read from nameInput.
     */
    fun getEngineNumber(): String = binding.nameInput.text?.toString() ?: ""


    /**
     * The owner address value is read from cityInput, required only outside chassis mode.
     */
    fun getAccommodation(): String = binding.cityInput.text?.toString() ?: ""


    /**
     * The chassis number is read from addressInput.
     */
    fun getChassisNumber(): String = binding.addressInput.text?.toString() ?: ""


    /**
     * The license plate is read from phoneInput.
     */
    fun getLicensePlate(): String = binding.phoneInput.text?.toString() ?: ""
}
