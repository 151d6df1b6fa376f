/*
 * Collects the choices for a car insurance purchase and passes them on to the next step. The
 * layout is inflated into binding first. initData then wires three views to onClick and subscribes
 * to two view-model streams, and initView fills in the starting time values, attaches a listener
 * to each of five spinners and requests the product detail. The listener and observer objects
 * receive this fragment and an index, and the public fields hold the state they share with
 * onClick, updateTimeText and sendPurchaseRequest. On continue, those fields and the spinner
 * positions are packed into a VehiclePolicy and handed to the next fragment in a Bundle.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import app.adapter.SpinnerAdapter2
import app.util.formatDate
import app.model.CarTypeListResponse
import app.model.PurposeResponse
import app.model.SeatList
import app.model.TypeListResponse
import app.model.VehiclePolicy
import app.pvi.ui.PviOtoDateSetListener
import app.pvi.ui.PviOtoItemSelectedListener
import app.pvi.ui.PviOtoObserver
import app.ui.binding.PviOtoBinding
import numberformat.twoDigits
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import feature.pvi.viewmodel.PviViewModel
import app.util.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
class PviOtoFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: PviOtoBinding
    var productCode: String? = null
    var packageCode: String? = null
    var insuranceCode: String? = null
    var purposeId: Int? = null
    var durationType: Int? = null
    var timeText: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var carNumber: String? = null
    /**
     * Starts at 0 rather than null, so the amount sent on continue is 0 until something assigns
     * this field.
     */
    var selectedDateMillis: Long? = 0
    var carTypeId: String? = null
    var purposeList: ArrayList<PurposeResponse>? = null
    var typeList: ArrayList<TypeListResponse>? = null
    var tonnageList: ArrayList<SeatList>? = null
    var carTypeList: ArrayList<CarTypeListResponse>? = null
    var mAdapterPurpose: SpinnerAdapter2? = null
    var timeAdapter: SpinnerAdapter2? = null
    var tonnageAdapter: SpinnerAdapter2? = null
    var countryAdapter: SpinnerAdapter2? = null
    var typeAdapter: SpinnerAdapter2? = null
    var dayOfMonth = 0
    var month = 0
    var year = 0
    /**
     * Both this value and calendar are captured when the fragment object is built. The date label,
     * the start and end times, and the day, month and year fields therefore reflect construction
     * time, not the moment the view is shown.
     */
    val createdTimeMillis = Calendar.getInstance().timeInMillis
    val calendar: Calendar = Calendar.getInstance()
    val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Resolved lazily through Koin on first access; initData, initView and sendPurchaseRequest all
     * use this one instance.
     */
    val viewModel: PviViewModel by viewModel()

    /**
     * Must run before initData, initView and onClick, because binding is lateinit and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PviOtoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initData() {
        val listView = arrayOf(binding.btnSelectTime, binding.btnContinue, binding.llDetailBenefits)
        ViewUtils.setOnClickListeners(this, *listView)

        // Both streams use the same observer class, told apart by index 0 for detail and 1 for
        // status, and are tied to this fragment's lifecycle.
        viewModel.pviDetail.observe(this, PviOtoObserver(this, 0))
        viewModel.pviStatus.observe(this, PviOtoObserver(this, 1))
    }

    override fun initView() {
        binding.btnSelectTime.text = formatDate(createdTimeMillis)
        // Both times come from the same calendar, so startDate and endDate start out equal, as
        // hours and minutes in 24-hour form.
        startDate = timeFormat.format(calendar.time)
        endDate = timeFormat.format(calendar.time)
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from 0, so one is added to store the month as 1 to 12;
        // updateTimeText uses this stored value.
        month = calendar.get(Calendar.MONTH) + 1
        year = calendar.get(Calendar.YEAR)

        // Each spinner gets the same listener class with its own index from 0 to 4. The fifth is
        // attached below, after its adapter is set.
        binding.edtPurposeUse.onItemSelectedListener = PviOtoItemSelectedListener(this, 0)
        binding.edtType.onItemSelectedListener = PviOtoItemSelectedListener(this, 1)
        binding.edtTypeCar.onItemSelectedListener = PviOtoItemSelectedListener(this, 2)
        binding.edtTonnage.onItemSelectedListener = PviOtoItemSelectedListener(this, 3)

        // The end-time spinner is filled from a fixed string-array resource, with one layout for
        // the closed view and another for the drop-down rows.
        val adapter = ArrayAdapter.createFromResource(
            requireBaseActivity(),
            R.array.countries, R.layout.item_texview
        )
        adapter.setDropDownViewResource(R.layout.item_check_spinner)
        binding.edtEndTime.adapter = adapter

        binding.edtEndTime.onItemSelectedListener = PviOtoItemSelectedListener(this, 4)
        // Called after every listener is attached; its result goes to the index-0 observer
        // registered in initData.
        viewModel.getPviDetail()
    }

    override fun onClick(view: View?) {
        // Ignore repeated taps for a second
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed({ view.isClickable = true }, 1000)
        }
        when (view?.id) {
            R.id.btnSelectTime -> {
                val currentDate = Calendar.getInstance()
                val currentYear = currentDate.get(Calendar.YEAR)
                val currentMonth = currentDate.get(Calendar.MONTH)
                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)

                // DatePickerDialog takes a zero-based month, so the Calendar values are passed
                // unchanged; the picked date goes to the date-set listener holding this fragment.
                val datePickerDialog = DatePickerDialog(
                    requireBaseActivity(),
                    PviOtoDateSetListener(this),
                    currentYear,
                    currentMonth,
                    currentDay
                )

                val currentTimeMillis = currentDate.timeInMillis
                val formattedDate = formatDate(currentTimeMillis)
                // Setting minDate to the current time stops the picker from offering any earlier
                // day.
                datePickerDialog.datePicker.minDate = currentTimeMillis
                datePickerDialog.show()

            }

            R.id.btnContinue -> {
                // getOrNull returns null when a list is null, or when the spinner position is -1
                // (nothing selected) or past the list's end, so a missing choice becomes a null
                // field instead of an exception. A productCode that is not a number gives a null
                // seatCount.
                Bundle().apply {
                    // The chosen product, car and period with the fee worked out for them
                    // (selectedDateMillis holds the fee once it is known).
                    val data = VehiclePolicy(
                        carTypeCode = insuranceCode,
                        seatCount = productCode?.toIntOrNull(),
                        carTypeDisplayName = carTypeId,
                        servicePackType = packageCode,
                        yearCount = durationType,
                        purposeDisplayName = purposeList?.getOrNull(binding.edtPurposeUse.selectedItemPosition)?.purposeDisplayName,
                        usageTypeDisplayName = typeList?.getOrNull(binding.edtType.selectedItemPosition)?.usageTypeDisplayName,
                        amount = selectedDateMillis,
                        fromDate = binding.btnSelectTime.text?.toString().orEmpty(),
                        id = carNumber,
                        toDate = timeText,
                        toTime = endDate,
                        fromTime = startDate
                    )
                    // Inside apply, this is the Bundle, so the new step fragment receives the
                    // policy under the key "KEY_BUNDLE_DATA".
                    putParcelable("KEY_BUNDLE_DATA", data)
                    addFragment(Step1PviOtoFragment(), this)
                }

            }

            R.id.llDetailBenefits -> {
                // The address is the content base from a string resource with a fixed path
                // appended. The dialog is shown through the child fragment manager under the tag
                // "POLICY".
                val urlContent = "${requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT)}/static/Foxpay-TNDS-oto.pdf"
                val fragment = DlShowPolicy(false, true, urlContent, "TYPE_PVI_CAR")
                fragment.show(childFragmentManager, "POLICY")
            }
            else -> {}
        }
    }

    /**
     * Sets timeText to the stored day and month with the year moved forward by durationType years;
     * for example, durationType 3 keeps dayOfMonth and month and uses year + 3. Any other value,
     * including null, leaves timeText unchanged. It relies on initView having stored the day,
     * month and year.
     */
    fun updateTimeText() {
        when (durationType) {
            1 -> {
                timeText =
                    getString(
                        R.string.txt_format_time,
                        dayOfMonth.twoDigits(),
                        month.twoDigits(),
                        (year + 1).twoDigits()
                    )
            }

            2 -> {
                timeText =
                    getString(
                        R.string.txt_format_time,
                        dayOfMonth.twoDigits(),
                        month.twoDigits(),
                        (year + 2).twoDigits()
                    )
            }

            3 -> {
                timeText =
                    getString(
                        R.string.txt_format_time,
                        dayOfMonth.twoDigits(),
                        month.twoDigits(),
                        (year + 3).twoDigits()
                    )
            }
        }
    }

    companion object {
        /**
         * Only the car type, product and duration are taken from the fragment; seat count and
         * tonnage are always sent as 0.
         */
        fun sendPurchaseRequest(fragment: PviOtoFragment) {
            // The id comes from carNumber and carTypeCode comes from insuranceCode; any
            // VehiclePolicy field not named here keeps its default.
            val request = VehiclePolicy(
                carTypeCode = fragment.insuranceCode,
                id = fragment.carNumber,
                yearCount = fragment.durationType,
                seatCount = 0,
                tonnage = 0
            )
            fragment.viewModel.purchaseVehicle(request)
        }
    }

}
