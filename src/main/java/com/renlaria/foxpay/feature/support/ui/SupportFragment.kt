/*
 * Runs a support screen with two tabs: a request form (pick a transaction, describe the problem,
 * attach images, send) and a paged history of support requests with a status filter.
 * createContentView builds the binding, initView reads the arguments, sets up both lists and asks
 * for the first history page, and initData wires clicks, text watching and LiveData observers.
 * View model results reach the fragment through SupportFragmentObserver instances told apart by an
 * integer code, while adapter, dialog, scroll and bus callbacks go through SupportListener and
 * SupportFragmentListener wrapping this fragment. listImage and both adapters are lateinit and
 * assigned in initView, so no click or callback may read them before it has run.
 */
package com.renlaria.foxpay.feature.support.ui

import androidx.core.os.bundleOf

import feature.history.adapter.HistorySupportAdapter
import feature.history.adapter.SupportImageAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ToolbarBinding
import androidx.core.widget.doAfterTextChanged
import app.history.TypeFilter as DataStatus
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlFilterStatusSupport
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.CropImageActivity
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import com.karumi.dexter.Dexter
import com.makeramen.roundedimageview.RoundedImageView
import app.ui.binding.UiSupportFragmentBinding
import app.friend3.FriendViewModel
import app.history.HistoryElement
import app.model3.ImageResponse
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.MultiplePermissionsHandler
import io.reactivex.disposables.Disposable
import support.SupportRequest
import event.EventBus as RxBus
import app.util4.StringUtils
import app.support.SupportFragmentListener
import app.support.SupportFragmentObserver
import app.support.SupportListener
import tasks.IntentRunnable
import app.util.hide
import app.util.invisible
import app.util.setClickListeners
import app.util.show
import views.ViewFinder
import viewmodel.SupportViewModel

class SupportFragment : BaseFragment(), View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned once in createContentView; every other method reads views through it, so none of
     * them may run before the content view exists.
     */
    lateinit var binding: UiSupportFragmentBinding

    lateinit var mAdapterImage: SupportImageAdapter

    /**
     * While this is null or empty, the toolbar filter icon asks the view model for statuses
     * instead of opening the filter dialog.
     */
    var statusFilters: ArrayList<DataStatus>? = null
    /**
     * Created in initView and handed to mAdapterImage; the send click builds its attachment list
     * from these entries.
     */
    lateinit var listImage: ArrayList<ImageResponse>

    lateinit var mAdapter: HistorySupportAdapter

    var isLoading: Boolean = false
    var busSubscription: Disposable? = null
    /**
     * Fallback image source for request 1000 when the returned intent carries no data uri.
     */
    var captureUri: Uri? = null
    /**
     * One-based page number sent to getHistorySupport with a page size of 20; onRefresh puts it
     * back to 1.
     */
    var page: Int = 1

    /**
     * Transaction the request is about, from the arguments or from bindData; its orderCode gates
     * the send button, and its orderCode, id and type fill the SupportRequest.
     */
    var requestData: HistoryElement? = null
    /**
     * Filters reused by onRefresh; null asks for unfiltered history.
     */
    var requestFilters: ArrayList<*>? = null

    var isShimmerShown = false

    /**
     * Resolved through Koin's sharedViewModel, so it is scoped to the host activity; only its
     * uploadImageResponse is observed here.
     */
    @JvmField
    val shareViewModel: Lazy<FriendViewModel> = sharedViewModel()

    @JvmField
    val supportViewModel: Lazy<SupportViewModel> = viewModel()

    /**
     * Inflates without attaching to the container; the do/while(false) body runs once, so each
     * break acts as a jump straight to the throw.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view: View = inflater.inflate(R.layout.ui_support_fragment, container, false)
        var id = R.id.btnHistorySupport
        // Each lookup leaves the loop on a missing view, keeping its id for the error below
        do {
            val btnHistorySupport = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: break
            id = R.id.btnSendRequest
            val btnSendRequest = ViewFinder.findChildViewById(view, id) as AppCompatButton? ?: break
            id = R.id.btnShimmer
            val btnShimmer = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: break
            id = R.id.btnTabHistory
            val btnTabHistory = ViewFinder.findChildViewById(view, id) as AppCompatButton? ?: break
            id = R.id.btnTabRequest
            val btnTabRequest = ViewFinder.findChildViewById(view, id) as AppCompatButton? ?: break
            id = R.id.btnbutton
            val btnbutton = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: break
            id = R.id.cardView
            val cardView = ViewFinder.findChildViewById(view, id) as CardView? ?: break
            id = R.id.ctlRequest
            val ctlRequest = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: break
            id = R.id.edtDescribe
            val edtDescribe = ViewFinder.findChildViewById(view, id) as AppCompatEditText? ?: break
            id = R.id.edtSelecttransaction
            // Some ids are looked up only to require that the view exists; their views are not
            // kept in the binding.
            ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break
            id = R.id.edtService
            val edtService = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.frameImageCapture
            val frameImageCapture = ViewFinder.findChildViewById(view, id) as FrameLayout? ?: break
            id = R.id.groupCapture
            val groupCapture = ViewFinder.findChildViewById(view, id) as Group? ?: break
            id = R.id.img_filter
            ViewFinder.findChildViewById(view, id) as AppCompatImageView? ?: break
            id = R.id.imvCaptureImage
            val imvCaptureImage = ViewFinder.findChildViewById(view, id) as AppCompatImageView? ?: break
            id = R.id.imvImage
            val imvImage = ViewFinder.findChildViewById(view, id) as RoundedImageView? ?: break
            id = R.id.imvStage
            val imvStage = ViewFinder.findChildViewById(view, id) as AppCompatImageView? ?: break
            id = R.id.llChooseTransaction
            val llChooseTransaction = ViewFinder.findChildViewById(view, id) as LinearLayout? ?: break
            id = R.id.nestedScrollView
            val nestedScrollView = ViewFinder.findChildViewById(view, id) as NestedScrollView? ?: break
            id = R.id.nestedScrollView2
            val nestedScrollView2 = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: break
            id = R.id.prbLoading
            val prbLoading = ViewFinder.findChildViewById(view, id) as ProgressBar? ?: break
            id = R.id.rcvHistorySupport
            val rcvHistorySupport = ViewFinder.findChildViewById(view, id) as RecyclerView? ?: break
            id = R.id.rcvImageSupport
            val rcvImageSupport = ViewFinder.findChildViewById(view, id) as RecyclerView? ?: break
            id = R.id.refreshHistorySupport
            val refreshHistorySupport = ViewFinder.findChildViewById(view, id) as SwipeRefreshLayout? ?: break
            id = R.id.scrollViewSupport
            val scrollViewSupport = ViewFinder.findChildViewById(view, id) as NestedScrollView? ?: break
            id = R.id.smContainerSupport
            val smContainerSupport = ViewFinder.findChildViewById(view, id) as ShimmerFrameLayout? ?: break
            id = R.id.toolbar
            // The toolbar is found as a plain View and wrapped with ToolbarBinding.bind.
            val toolbarView = ViewFinder.findChildViewById<View>(view, id) ?: break
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = R.id.ttDescribe
            ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.ttImage
            val ttImage = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.ttSelecttransaction
            ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.ttService
            val ttService = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.ttSupport
            ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.ttTotalText
            val ttTotalText = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.ttTransaction
            val ttTransaction = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.vlChooseTransaction
            val vlChooseTransaction = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break
            id = R.id.vlHistoryNoData
            val vlHistoryNoData = ViewFinder.findChildViewById(view, id) as TextView? ?: break
            id = R.id.vlTransactionCode
            val vlTransactionCode = ViewFinder.findChildViewById(view, id) as AppCompatTextView? ?: break

            // The cast requires the layout's root to be a ConstraintLayout; any other root fails
            // with ClassCastException.
            val root = view as ConstraintLayout
            this.binding = UiSupportFragmentBinding(root, btnHistorySupport, btnSendRequest, btnShimmer, btnTabHistory, btnTabRequest, btnbutton, cardView, ctlRequest, edtDescribe, edtService, frameImageCapture, groupCapture, imvCaptureImage, imvImage, imvStage, llChooseTransaction, nestedScrollView, nestedScrollView2, prbLoading, rcvHistorySupport, rcvImageSupport, refreshHistorySupport, scrollViewSupport, smContainerSupport, toolbar, ttImage, ttService, ttTotalText, ttTransaction, vlChooseTransaction, vlHistoryNoData, vlTransactionCode)
            return root
        } while (false)
        // getResourceName gives the full name, for example
        // "com.renlaria.foxpay:id/btnSendRequest", so the message shows which view is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initView() {
        // The arguments may carry a preselected transaction and a screen key; the key
        // "TYPE_SCREEN_SUPPORT_HISTORY" opens on the history tab.
        requestData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        arguments?.apply {
            if (getString("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_SUPPORT_HISTORY") {
                switchTab(false)
            }
        }

        requestData?.let {
            bindData(it)
        }
        (binding.toolbar.rightIcon as AppCompatImageView).setImageResource(R.drawable.ic_filter)
        // First load is unfiltered and uses page, which is still 1 here.
        loadHistory(null)
        binding.toolbar.titleText.text = getString(R.string.vl_send_request_support)
        this.listImage = arrayListOf()
        mAdapter = HistorySupportAdapter(requireBaseActivity(), arrayListOf(), SupportListener(this))
        binding.rcvHistorySupport?.run {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = mAdapter
        }
        binding.scrollViewSupport.setOnScrollChangeListener(SupportFragmentListener(this))

        mAdapterImage = SupportImageAdapter(requireBaseActivity(), listImage, SupportListener(this))
        with((binding.rcvImageSupport as RecyclerView)){
            // Attached images are laid out three per row.
            layoutManager=GridLayoutManager(requireBaseActivity(),3)
            adapter=mAdapterImage
        }
    }

    /**
     * Restarts paging from the first page and clears isLoading before reloading with the filters
     * last stored in requestFilters.
     */
    override fun onRefresh() {
        binding.refreshHistorySupport.isRefreshing = true
        page = 1
        isLoading = false
        loadHistory(requestFilters)
    }

    override fun initData() {
        with(binding.refreshHistorySupport as SwipeRefreshLayout){
            setOnRefreshListener(this@SupportFragment)
        }
        // The fragment is the click listener for all of these; onClick tells them apart by id,
        // matching the toolbar icons as imvToolbarLeft and imvToolbarRight.
        setClickListeners(
                this,
                binding.toolbar.leftIcon as AppCompatImageView,
                binding.btnSendRequest,
                binding.imvCaptureImage,
                binding.btnTabHistory as AppCompatButton,
                binding.btnTabRequest as AppCompatButton,
                binding.llChooseTransaction,
                binding.toolbar.rightIcon as AppCompatImageView,
                binding.btnTabHistory as AppCompatButton,
                binding.btnTabRequest as AppCompatButton,
                binding.llChooseTransaction

        )


        // Either the description or the chosen transaction can enable the send button.
        binding.edtDescribe.doAfterTextChanged { updateButtonState() }

        // Each SupportFragmentObserver gets a code for the stream it serves: 0 for image upload
        // here, then 1 for request creation, 2 for history pages and 3 for statuses, all tied to
        // this fragment's lifecycle.
        shareViewModel.value.run {
            uploadImageResponse.observe(this@SupportFragment, SupportFragmentObserver(this@SupportFragment, 0))
        }

        getSupportViewModel().run {
            requestResponse.observe(this@SupportFragment, SupportFragmentObserver(this@SupportFragment, 1))
            historyResponse.observe(this@SupportFragment, SupportFragmentObserver(this@SupportFragment, 2))
            statusResponse.observe(this@SupportFragment, SupportFragmentObserver(this@SupportFragment, 3))
        }
    }

    /**
     * Two steps: 1000 is the pick or capture result, 1010 the result of the crop screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000
                && resultCode == Activity.RESULT_OK) {
            // If both the intent data and captureUri are null, calling toString on the null Uri
            // yields the text "null".
            val mediaUri: Uri? = if (data != null && data.data != null) data.data else captureUri
            // The picture goes to the crop screen; its result comes back under 1010.
            Bundle().apply {
                putString("KEY_BUNDLE_DATA", mediaUri.toString())
                requireBaseActivity().openActivityForResult(CropImageActivity::class.java, this, 1010)
            }
        } else if (requestCode == 1010
                && resultCode == Activity.RESULT_OK) {
            // The cropped result is handled 500 ms later on the main looper by IntentRunnable with
            // code 10.
            Handler(Looper.getMainLooper()).postDelayed(IntentRunnable(10, data, this), 500L)
        }
    }

    /**
     * Click debounce: a clickable view is made unclickable and re-enabled after 1000 ms by
     * enableAfterDelay.
     */
    override fun onClick(v: View?) {
        // True when v is null or still clickable; a view that is already unclickable skips the
        // debounce but still reaches the dispatch below.
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            if (v != null) {
                CommonUtils.enableAfterDelay(28, v, 1000L)
            }
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.imvCaptureImage -> {
                showPermissions()
            }
            R.id.btnTabHistory -> switchTab(false)
            R.id.btnTabRequest -> switchTab(true)

            R.id.llChooseTransaction -> {
                // Subscribes to the event bus before opening HistoryFragment in support mode, so a
                // transaction picked there can come back to this screen; each click overwrites
                // busSubscription.
                busSubscription = RxBus.bus.subscribe(SupportFragmentListener(this))
                addFragment(HistoryFragment(), bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_SUPPORT"))
            }

            R.id.imvToolbarRight -> {
                // Statuses are fetched only on first need; they come back through the observer
                // with code 3.
                if (statusFilters.isNullOrEmpty()) {
                    getSupportViewModel().getStatus(requireBaseActivity())
                } else {
                    showFilterDialog(statusFilters!!)
                }
            }

            R.id.btnSendRequest -> {

                val files = arrayListOf<String>()
                // Attachments are collected only when the list holds more than one entry. Entries
                // whose viewType equals IMAGE_VIEW_TYPE are skipped, and a null data path is
                // sent as an empty string.
                if (listImage.size > 1) {
                    listImage.forEach {
                        if (it.viewType != SupportImageAdapter.IMAGE_VIEW_TYPE) {
                            files.add(it.getData() ?: "")
                        }
                    }
                }
                // Without a chosen transaction, orderCode, transactionId and type are null;
                // content is the trimmed description.
                val request = SupportRequest(orderCode = requestData?.orderCode, transactionId = requestData?.id, content = getDescribeText(), type = requestData?.type, listAttach = files)
                getSupportViewModel().createSupport(request)
            }

        }
    }

    /**
     * Choices made in the dialog come back through SupportListener.
     */
    fun showFilterDialog(status: ArrayList<DataStatus>) {
        val dialog: DialogFragment = DlFilterStatusSupport(requireBaseActivity(), status, SupportListener(this))
        dialog.show(childFragmentManager, "FILTER_STATUS_SUPPORT")
    }

    /**
     * Stores the transaction, shows its order code and type name, then re-checks the send button,
     * since orderCode is one of its two conditions.
     */
    fun bindData(element: HistoryElement) {
        requestData = element

        binding.vlChooseTransaction.text = element.orderCode
        binding.edtService.text = element.typeName
        updateButtonState()
    }

    /**
     * The filter icon is shown only on the history tab and made invisible on the request tab; the
     * send button and the form scroll view are shown only on the request tab.
     */
    fun switchTab(isRequest: Boolean) {
        if (isRequest) {
            ViewFinder.applyStyle(binding.btnTabRequest as AppCompatButton, R.style.tabar_active_style)
            ViewFinder.applyStyle(binding.btnTabHistory as AppCompatButton, R.style.tabar_inactive_style)
            binding.btnShimmer.hide()
            (binding.toolbar.rightIcon as AppCompatImageView).invisible()
            binding.toolbar.titleText.text = getString(R.string.vl_send_request_support)
            binding.nestedScrollView.show()
            binding.btnSendRequest.show()
        } else {
            // The shimmer branch runs only on the first history switch, but the lines after it
            // stop and hide the shimmer and show the history list in both cases.
            if (!isShimmerShown) {
                binding.smContainerSupport.show()
                binding.btnHistorySupport.hide()
                binding.smContainerSupport.startShimmer()
            } else {
                binding.smContainerSupport.hide()
                binding.btnHistorySupport.show()
            }
            isShimmerShown = true
            ViewFinder.applyStyle(binding.btnTabHistory as AppCompatButton, R.style.tabar_active_style)
            ViewFinder.applyStyle(binding.btnTabRequest as AppCompatButton, R.style.tabar_inactive_style)
            (binding.toolbar.rightIcon as AppCompatImageView).show()
            binding.nestedScrollView.hide()
            binding.toolbar.titleText.text = getString(R.string.bill_history_support)
            binding.btnShimmer.show()
            binding.btnSendRequest.hide()
            binding.smContainerSupport.stopShimmer()
            binding.smContainerSupport.hide()
            binding.btnHistorySupport.show()
        }
        // All-caps is turned off on both tab buttons after every switch, whichever tab is active.
        binding.btnTabRequest.setSupportAllCaps(false)
        binding.btnTabHistory.setSupportAllCaps(false)
    }

    /**
     * Asks for page page with 20 items per page. The filters' toString keeps only digits, '.',
     * ',', '[' and ']': a list [1, 2] prints as "[1, 2]" and is sent as "[1,2]". Null filters pass
     * null.
     */
    fun loadHistory(filters: ArrayList<*>?) {
        getSupportViewModel().getHistorySupport(requireBaseActivity(), page, 20, filters?.toString()?.let { StringUtils.replaceAll("[^0-9.,\\[\\]]", it, "") })
    }

    fun getDescribeText(): String {
        // Returns the trimmed text, or an empty string when the text is null.
        return binding.edtDescribe?.text?.toString()?.trim() ?: ""
    }

    fun showPermissions() {

        // Below Android 11 (API 30) storage write permission is requested along with the camera;
        // from API 30 on only CAMERA is requested. The result goes to MultiplePermissionsHandler
        // with code 7.
        val permissions: Array<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }
        Dexter.withContext(requireBaseActivity())
            .withPermissions(*permissions)
            .withListener(MultiplePermissionsHandler(7, this@SupportFragment))
            .check()
    }

    fun updateButtonState() {
        // Enabled only when both a transaction with a non-empty orderCode is chosen and the
        // trimmed description is non-empty; a description of only spaces keeps the button
        // disabled.
        if (requestData?.orderCode.isNullOrEmpty() || getDescribeText().isEmpty()) {
            BaseFragment.setButtonEnabled(false, binding.btnSendRequest)
        } else {
            BaseFragment.setButtonEnabled(true, binding.btnSendRequest)
        }
    }

    /**
     * The first call creates the Koin view model; later calls return the same instance.
     */
    fun getSupportViewModel(): SupportViewModel = supportViewModel.value
}
