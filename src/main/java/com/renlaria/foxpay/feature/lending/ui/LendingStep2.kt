/*
 * Collects a home address and, for most payment methods, a work address, each as province,
 * district and ward spinners plus a street text field, and hands them on to LendingStep3. initView
 * builds six spinner adapters and picks the shown address blocks from the scanned QR payment
 * method. It also asks the view model for the first address lists, whose answer reaches
 * onAddressLoaded through cancelResponse and fills the spinner level chosen by addressMode. Two
 * checkboxes lock spinners and copy text between the fields. On Continue the ids and texts are
 * checked in a fixed order and, once all pass, packed into a LoanApplication.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import app.adapter.SpinnerAdapter2
import app.lending.AddressLevel
import app.lending.LendingLocationCheckListener
import app.lending.LendingLocationResetTask
import app.lending.LocationSpinnerListener
import app.loan.LendingAddress
import app.loan.ProviderResponse
import app.loan.LoanApplication
import app.lending2.LendingViewModel
import app.ui.binding.LendingStep2Binding
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils

/**
 * Step 2: Address Information
 * Allows user to enter current residential and work addresses
 */
class LendingStep2 : BaseFragment(), View.OnClickListener {

    /**
     * lateinit, so reading it before createContentView has run throws; every other member reaches
     * the views through it.
     */
    lateinit var viewBinding: LendingStep2Binding
    /**
     * Passed on unchanged to LendingStep3 under the same bundle key it arrived with.
     */
    var customerData: ProviderResponse? = null
    /**
     * Only its profile is read here, to prefill the home street and ask for its address lists;
     * Continue builds a new LoanApplication instead of editing this one.
     */
    var lendingData: LoanApplication? = null

    val viewModel by viewModel<LendingViewModel>()
    /**
     * Level of the last address request; onAddressLoaded reads it to choose which spinners an
     * answer fills, so an answer arriving before any spinner changes it is handled as a
     * province-level answer.
     */
    var addressMode = AddressLevel.province

    lateinit var wardAdapter: SpinnerAdapter2
    lateinit var provinceCityAdapter: SpinnerAdapter2
    lateinit var districtAdapter: SpinnerAdapter2
    lateinit var wardWorkAdapter: SpinnerAdapter2
    lateinit var provinceCityWorkAdapter: SpinnerAdapter2
    lateinit var districtWorkAdapter: SpinnerAdapter2

    /**
     * Chosen location ids; the Continue check treats -1 as nothing chosen, so a null id passes
     * that check and is sent on as null.
     */
    var provinceCityId: Int? = null
    var districtId: Int? = null
    var wardId: Int? = null
    var provinceCityWorkId: Int? = null
    var districtWorkId: Int? = null
    var wardWorkId: Int? = null
    /**
     * initView sets these to 0 and 1 when the work address block is shown, and to -1 and 0 when it
     * is hidden.
     */
    var forceProvinceFixed = 0
    var forceAddressSameCurrent = 1

    /**
     * Initial backing lists for the six adapters; onAddressLoaded later passes the adapters new
     * ArrayList copies rather than filling these.
     */
    val wardList = ArrayList<Any>()
    val districtList = ArrayList<Any>()
    val provinceCityList = ArrayList<Any>()
    val wardWorkList = ArrayList<Any>()
    val districtWorkList = ArrayList<Any>()
    val provinceCityWorkList = ArrayList<Any>()
    /**
     * Last answer that carried no error code.
     */
    var pendingCallback: LendingAddress? = null

    /**
     * Copy of the province list from the first answer that carried one.
     */
    val selectionList = ArrayList<Any>()
    /**
     * Inflates without attaching to the container; the root goes back to BaseFragment and
     * viewBinding keeps the rest.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View = LendingStep2Binding.inflate(layoutInflater, container, false).also {
        viewBinding=it
    }.root

    override fun initView() {
        // Either bundle entry may be missing, leaving the field null and skipping the profile
        // prefill below.
        customerData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        lendingData = arguments?.getParcelable("KEY_BUNDLE_DATA_LENDING")


        viewBinding.toolbar.titleText.text = getString(R.string.txt_document_lending)
        setTextAppearanceCompat(viewBinding.vStep.imgStep2, R.style.text_rounded_style)
        viewBinding.vStep.imgStep2.setBackgroundResource(R.drawable.round_blue_dark_blue_bg)
        setTextAppearanceCompat(viewBinding.vStep.tvHeader2, R.style.text_kyc_step_style)
        setTextAppearanceCompat(viewBinding.vStep.tvSubHeader2, R.style.text_kyc_step_style)
        viewBinding.vStep.chairText.text = getString(R.string.txt_information)
        viewBinding.vStep.statusText.text = getString(R.string.txt_shared)
        viewBinding.vStep.tvHeader2.text = getString(R.string.btn_update)
        viewBinding.vStep.tvSubHeader2.text = getString(R.string.txt_update_address)
        viewBinding.vStep.nameText.text = getString(R.string.txt_person)
        viewBinding.vStep.titleText.text = getString(R.string.txt_reference_person)

        // With a saved profile, asks for the address lists under its province, district and ward
        // and puts its street in the home field; the answer arrives later in onAddressLoaded.
        lendingData?.profile?.run {
            fetchAddressData(idProvinceCity, idDistrict, idWard)
                address?.let {
                    viewBinding.edtSpecificAddress.setText(it)
                }

        }

        // Each adapter starts on its own empty list, so the spinners show nothing until the first
        // answer fills them.
        provinceCityAdapter = SpinnerAdapter2(
            requireBaseActivity(), provinceCityList
        )
        viewBinding.spProvinceCity.adapter = provinceCityAdapter
        districtAdapter = SpinnerAdapter2(
            requireBaseActivity(), districtList
        )
        viewBinding.spDistrict.adapter = districtAdapter
        wardAdapter = SpinnerAdapter2(
            requireBaseActivity(), wardList
        )
        viewBinding.spWards.adapter = wardAdapter


        provinceCityWorkAdapter = SpinnerAdapter2(
            requireBaseActivity(), provinceCityWorkList
        )
        viewBinding.spProvinceCityWork.adapter = provinceCityWorkAdapter
        districtWorkAdapter = SpinnerAdapter2(
            requireBaseActivity(), districtWorkList
        )
        viewBinding.spDistrictWork.adapter = districtWorkAdapter
        wardWorkAdapter = SpinnerAdapter2(
            requireBaseActivity(), wardWorkList
        )
        viewBinding.spWardsWork.adapter = wardWorkAdapter

        val paymentMethodFlag = AppState.flag
        val qrCodeModel = AppState.scanQrResponse
        // Payment methods other than 18 and 17 ask for a separate work address
        when {
            // Also true when no QR response is stored, since null differs from both numbers, so
            // that case shows the work block.
            qrCodeModel?.paymentMethod != 18 && qrCodeModel?.paymentMethod != 17 -> {
                viewBinding.toolbar.titleText.text = getString(R.string.txt_document_lending)
                ViewUtils.show(viewBinding.llWorkAddress)
                ViewUtils.hide(viewBinding.llSamePermanent)
                viewBinding.txtCurrentAddress.text = getString(R.string.txt_address_installation)
                viewBinding.txtWorkAddress.text = getString(R.string.txt_work_address)
                forceProvinceFixed = 0
                forceAddressSameCurrent=1

            }

            else -> {
                // For 17 and 18 the work block is hidden and the home block is relabelled as the
                // work address, with the same-as-permanent box checked so the home spinners start
                // locked.
                ViewUtils.hide(viewBinding.llWorkAddress)
                ViewUtils.show(viewBinding.llSamePermanent)
                viewBinding.txtCurrentAddress.text = getString(R.string.txt_work_address)
                viewBinding.txtWorkAddress.text = getString(R.string.txt_work)
                forceProvinceFixed = -1
                forceAddressSameCurrent = 0
                // Selects the first work province entry now and posts a reset task to run one
                // second later.
                resetProvinceCityWork()
                viewBinding.cbSamePermanent.isChecked = true
                viewBinding.toolbar.titleText.text = getString(R.string.txt_document_customer)
            }
        }
        // Order matters: toggleSamePermanent may first restore the profile street, and
        // toggleWorkAddress then copies whatever the home field holds into the work field.
        toggleSamePermanent()
        toggleWorkAddress()

        // The second argument tells the shared listener class which spinner fired: 0 to 2 are the
        // home province, district and ward, 3 to 5 the work ones.
        viewBinding.spProvinceCity.onItemSelectedListener =
            LocationSpinnerListener(this, 0)
        viewBinding.spDistrict.onItemSelectedListener =
            LocationSpinnerListener(this, 1)
        viewBinding.spWards.onItemSelectedListener =
            LocationSpinnerListener(this, 2)

        viewBinding.spProvinceCityWork.onItemSelectedListener =
            LocationSpinnerListener(this, 3)
        viewBinding.spDistrictWork.onItemSelectedListener =
            LocationSpinnerListener(this, 4)
        viewBinding.spWardsWork.onItemSelectedListener =
            LocationSpinnerListener(this, 5)

        // 0 marks the same-as-permanent box, 1 the work-address box.
        viewBinding.cbSamePermanent.setOnCheckedChangeListener(
            LendingLocationCheckListener(
                this,
                0
            )
        )
        viewBinding.cbWorkAddress.setOnCheckedChangeListener(
            LendingLocationCheckListener(
                this,
                1
            )
        )

        // Typing the address hides a shown validation error.
        viewBinding.edtSpecificAddress.doAfterTextChanged {
            ViewUtils.hide(viewBinding.vlErrorMessage)
        }

    }

    override fun onClick(view: View?) {
        // Ignore repeated clicks for one second
        if (view?.isClickable == true || view == null) {
            // With a null view the safe calls do nothing, and the id switch below falls to its
            // empty else branch.
            view?.isClickable = false
            view?.postDelayed({
                view.isClickable = true
            }, 1000L)
        }
        when (view?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
                return
            }
            R.id.btnContinue  -> {
                var readyToProceed = false
                when {
                    // The first failing check wins and only its message is shown: home province,
                    // district, ward, home street, then the work ones. For example, a chosen home
                    // province with districtId at -1 shows the district message even while the
                    // street is empty.
                    provinceCityId == -1 -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_province)
                    }
                    districtId == -1 -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_district)
                    }
                    wardId == -1 -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_ward)
                    }
                    getSpecificAddress().isEmpty() -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_dis_empty)
                    }
                    provinceCityWorkId == -1 -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_province)
                    }
                    districtWorkId == -1 -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_district)
                    }
                    wardWorkId == -1 -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_ward)
                    }
                    // The elvis binds before ==, so null work text counts as empty.
                    viewBinding.edtSpecificAddressWork.text?.toString() ?: "" == "" -> {
                        ViewUtils.show(viewBinding.vlErrorMessage)
                        viewBinding.vlErrorMessage.text = getString(R.string.msg_dis_empty)
                    }
                    else -> {
                        ViewUtils.hide(viewBinding.vlErrorMessage)
                        readyToProceed = true
                    }
                }
                if (readyToProceed) {
                    // Built from the screen fields alone; nothing from the incoming lendingData is
                    // copied into it.
                    val lendingDataRequest = LoanApplication(
                        address = getSpecificAddress(),
                        idProvinceCity = provinceCityId,
                        idDistrict = districtId,
                        idWard = wardId,
                        workingAddress = viewBinding.edtSpecificAddressWork.text?.toString() ?: "",
                        idWorkingProvinceCity = provinceCityWorkId,
                        idWorkingDistrict = districtWorkId,
                        idWorkingWard = wardWorkId
                    )
                    // Stored under the same keys this screen reads in initView.
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA_LENDING", lendingDataRequest)
                    bundle.putParcelable("KEY_BUNDLE_DATA", customerData)

                    addFragment(LendingStep3(), bundle)
                }
            }
            // Checkbox clicks rerun the matching toggle to lock or unlock the spinners and reset
            // the text fields.
            R.id.cbSamePermanent -> {
                toggleSamePermanent()
                return
            }
            R.id.cbWorkAddress -> {
                toggleWorkAddress()
                return
            }
            else -> {}
        }
    }

    override fun initData() {
        ViewUtils.setClickListeners(
            this,
            viewBinding.toolbar.leftIcon,
            viewBinding.btnContinue,
            viewBinding.cbSamePermanent,
            viewBinding.cbWorkAddress
        )

        // Every answer from the view model, error or not, goes through onAddressLoaded, observed
        // with this fragment as lifecycle owner.
        viewModel.cancelResponse.observe(this, Observer { value -> onAddressLoaded(value as LendingAddress?) })
    }

    /**
     * Fills the spinner that the last request was for (see addressMode): the provinces come with
     * every answer and fill both province spinners once; districts and wards go to the home or
     * work spinners, and to both while the work address follows the home one.
     */
    fun onAddressLoaded(address: LendingAddress?) {
        // A null answer changes nothing; an answer with an error code shows a snack bar and leaves
        // every spinner and pendingCallback as they were.
        if (address == null) return
        if (!address.errorCode.isNullOrEmpty()) {
            baseActivity?.showSnackBar(address.message, address.errorCode)
            return
        }
        pendingCallback = address
        // Provinces are copied in only while the home province adapter is empty, so later answers
        // repeating the list do not replace the province spinners' items.
        address.locations?.let { locations ->
            if (provinceCityAdapter.items.isNullOrEmpty()) {
                selectionList.clear()
                selectionList.addAll(locations)
                provinceCityAdapter.setItems(ArrayList<Any>(locations))
                provinceCityWorkAdapter.setItems(ArrayList<Any>(locations))
            }
        }
        val followsHome = viewBinding.cbWorkAddress.isChecked
        // While the work address follows the home one, the work spinners load nothing of their
        // own (their listeners still set addressMode): every answer is the home one's.
        val mode = when {
            // Example: with the box checked and addressMode at provinceWork, mode becomes province
            // and the districts fill both the home and the work district adapters.
            followsHome && addressMode == AddressLevel.provinceWork -> AddressLevel.province
            followsHome && addressMode == AddressLevel.districtWork -> AddressLevel.district
            else -> addressMode
        }
        when (mode) {
            AddressLevel.province -> address.districts?.let {
                districtAdapter.setItems(ArrayList<Any>(it))
                if (followsHome) districtWorkAdapter.setItems(ArrayList<Any>(it))
            }
            AddressLevel.district -> address.wards?.let {
                wardAdapter.setItems(ArrayList<Any>(it))
                if (followsHome) wardWorkAdapter.setItems(ArrayList<Any>(it))
            }
            // Reached only while the box is unchecked, so the work lists fill without touching the
            // home ones.
            AddressLevel.provinceWork -> address.districts?.let { districtWorkAdapter.setItems(ArrayList<Any>(it)) }
            AddressLevel.districtWork -> address.wards?.let { wardWorkAdapter.setItems(ArrayList<Any>(it)) }
        }
    }

    fun fetchAddressData(
        province: Int? = null,
        district: Int? = null,
        ward: Int? = null
    ) {
        // A province id of -1 is sent as null
        val processedProvince = if (province == -1) null else province
        // Only the province is mapped; a district or ward of -1 is passed on unchanged.
        viewModel.fetchRegistrationAddress(province = processedProvince, district = district, ward = ward)
    }

    /**
     * Null text reads as empty, so the Continue check and toggleWorkAddress both see an empty
     * string for an unset field.
     */
    fun getSpecificAddress() = viewBinding.edtSpecificAddress.text?.toString() ?: ""

    /**
     * Checked locks the home spinners and restores the profile street, leaving the field alone
     * when there is no profile; unchecked unlocks them and clears the field. Either setText hides
     * a shown error through the text watcher set in initView.
     */
    fun toggleSamePermanent() {
        when (viewBinding.cbSamePermanent.isChecked) {
            true -> {
                viewBinding.spProvinceCity.isEnabled=false
                viewBinding.spDistrict.isEnabled=false
                viewBinding.spWards.isEnabled=false

                lendingData?.profile?.run {
                    address?.let {
                        viewBinding.edtSpecificAddress.setText(it)
                    }

                }
            }
            else -> {
                viewBinding.spProvinceCity.isEnabled=true
                viewBinding.spDistrict.isEnabled=true
                viewBinding.spWards.isEnabled=true
                viewBinding.edtSpecificAddress.setText("")
            }
        }
    }
    /**
     * Checked locks the work spinners and copies the home street as it stands at the moment of the
     * call; unchecked unlocks them and clears the work field.
     */
    fun toggleWorkAddress() {
        when (viewBinding.cbWorkAddress.isChecked) {
            true -> {
                viewBinding.spProvinceCityWork.isEnabled=false
                viewBinding.spDistrictWork.isEnabled=false
                viewBinding.spWardsWork.isEnabled=false
                viewBinding.edtSpecificAddressWork.setText(getSpecificAddress())

            }
            else -> {
                viewBinding.spProvinceCityWork.isEnabled=true
                viewBinding.spDistrictWork.isEnabled=true
                viewBinding.spWardsWork.isEnabled=true
                viewBinding.edtSpecificAddressWork.setText("")
            }
        }
    }
    fun resetProvinceCityWork() {
        viewBinding.spProvinceCityWork.setSelection(0)
        val handler = Handler(Looper.getMainLooper())
        // Posted on the main looper, so the task runs on the UI thread one second after this call
        // returns.
        handler.postDelayed(LendingLocationResetTask(this, 1), 1000L)
    }

}
