/*
 * Shows the final eKYC result screen: a tab bar that previews the captured front, back, face
 * (selfie or liveness video) and NFC face image, a verified badge, match texts, and a list of
 * result items. onViewCreated sets back-press to close the activity, then calls setLiveResult to
 * bind views, set up the tabs and show the first image. It then fills the RecyclerView from
 * EkycResult verify data, or from OCR data when there is no verify data. Tab changes go through
 * setImage or show a bitmap or video directly, using the three view fields that setLiveResult
 * assigns, so setImage must not run before it. The adapter's submit callback returns success
 * through the hosting EkycActivity.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.FlowStep
import com.fpt.fci.ekycfull.domain.FrontDTO
import com.fpt.fci.ekycfull.presentation.ResultAdapter
import com.fpt.fci.ekycfull.presentation.SummitListener
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.android.material.tabs.TabLayout

import java.util.Locale

class ResultFragment : BaseFragment() {
    private lateinit var resultRecyclerView: RecyclerView
    private lateinit var resultVideoView: VideoView
    private lateinit var imgVerifyStatus: ImageView
    /**
     * Public and lateinit, so reading it before setLiveResult assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultImageView: ImageView

    /**
     * Builds a string resource name from the key, so "Date Of Birth" becomes label_date_of_birth.
     * getIdentifier returns 0 when no such string exists, and then the raw key is returned
     * unchanged.
     */
    private fun getLabel(key: String): String {
        return resources.getIdentifier(
            "label_${key.lowercase().replace(" ", "_")}",
            "string",
            context?.packageName
        ).let {
            if (it != 0) {
                getString(it)
            } else {
                key
            }
        }
    }


    /**
     * Must run before any setImage call because it assigns the lateinit view fields. Tab
     * visibility is decided here from NFC data, mode flags, document type, country and case.
     */
    private fun setLiveResult(view: View, isID: Boolean) {
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        resultImageView = view.findViewById<ImageView>(R.id.resultImageView)
        resultVideoView = view.findViewById<VideoView>(R.id.videoView)
        imgVerifyStatus = view.findViewById<ImageView>(R.id.imgVerifyStatus)
        // Uses the activity's documentTitle when it is set, otherwise the ID-front or passport
        // title chosen by isID. The whole title is uppercased with the device locale.
        view.findViewById<TextView>(R.id.resultText).text = "${getString(R.string.kyc_information)} ${(activity as EkycActivity).documentTitle ?: (if (isID) resources.getString(R.string.id_front_title_new) else resources.getString(R.string.passport_result_tile))}".uppercase(
            Locale.getDefault()
        )
        // The listener is added before any select() below, so selecting a tab in code runs the
        // same display logic as a user tap.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                activity?.let {
                    when (tab.position) {
                        TAB_FRONT -> {
                            imgVerifyStatus.visibility = View.GONE

                            setImage(FlowStep.Front)
                        }

                        TAB_BACK -> {
                            imgVerifyStatus.visibility = View.GONE

                            setImage(FlowStep.Back)
                        }

                        // Changes the view only when NFC data has a face image; otherwise the
                        // previous tab's image stays. The badge shows verified only when valid is
                        // exactly true, so null verify data counts as not verified.
                        TAB_NFC -> {
                             EkycResult.nfcData?.let {
                                 val faceImage: Bitmap? = it.faceImage
                                 if (faceImage != null) {
                                     imgVerifyStatus.visibility = View.VISIBLE
                                     val isVerified = EkycResult.verifyData?.valid == true
                                     if (isVerified) {
                                         imgVerifyStatus.setImageResource(R.drawable.ic_verified_ekyc)
                                     } else {
                                         imgVerifyStatus.setImageResource(R.drawable.ic_not_verified_ekyc)
                                     }
                                     resultImageView.setImageBitmap(faceImage)
                                     resultVideoView.visibility = View.GONE
                                     resultImageView.visibility = View.VISIBLE
                                 }
                             }
                        }

                        else -> {
                            // Handles TAB_FACE and any other position.
                            imgVerifyStatus.visibility = View.GONE
                            val livenessType =
                                sharedViewModel.requestViewModel.requiredParam.livenessType
                            // For video liveness types, plays the recorded file; if no file
                            // exists, nothing on screen changes.
                            if (livenessType == BaseConfig.LivenessType.VIDEO || livenessType == BaseConfig.LivenessType.ACTIVE_VIDEO) {
                                sharedViewModel.getFileFor(FlowStep.VideoCheckLive)?.let {
                                    val uri =
                                        Uri.fromFile(sharedViewModel.getFileFor(FlowStep.VideoCheckLive))
                                    resultVideoView.setVideoURI(uri)
                                    resultVideoView.start()
                                    resultVideoView.visibility = View.VISIBLE
                                    val params =
                                        resultVideoView.layoutParams as ConstraintLayout.LayoutParams
                                    // Sets the height to the screen width in pixels, e.g. 1080 px
                                    // wide gives a 1080 px tall player.
                                    params.height = ImageUtils.getScreenWidth(requireContext())
                                    resultVideoView.layoutParams = params
                                    resultImageView.visibility = View.GONE

                                }
                            } else {
                                // Non-video liveness shows the selfie still.
                                setImage(FlowStep.Selfie)
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

        })
        // The NFC tab is shown only when NFC data exists. NFC-with-liveness and NFC-only modes
        // hide the document tabs and select NFC, and NFC-only also hides the live layout and the
        // whole tab bar.
        EkycResult.nfcData?.let {
            tabLayout.getTabAt(TAB_NFC)?.view?.visibility = View.VISIBLE
            if (sharedViewModel.requestViewModel.optionalParam.isNFCWithLiveNess || sharedViewModel.requestViewModel.optionalParam.isNFCOnly) {
                tabLayout.getTabAt(TAB_FRONT)?.view?.visibility = View.GONE
                tabLayout.getTabAt(TAB_BACK)?.view?.visibility = View.GONE
                tabLayout.getTabAt(TAB_NFC)?.view?.visibility = View.VISIBLE
                if (sharedViewModel.requestViewModel.optionalParam.isNFCOnly) {
                    view.findViewById<TableLayout>(R.id.liveLayout).visibility = View.GONE
                    tabLayout.visibility = View.GONE
                }
                tabLayout.getTabAt(TAB_NFC)?.select()

            }
        } ?: run {
            tabLayout.getTabAt(TAB_NFC)?.view?.visibility = View.GONE
        }

        // The back tab stays only for non-passport documents with country "vi".
        if (sharedViewModel.requestViewModel.requiredParam.documentType == BaseConfig.DocumentType.PASSPORT
            || sharedViewModel.requestViewModel.optionalParam.country != "vi"
        ) {
            tabLayout.getTabAt(TAB_BACK)?.view?.visibility = View.GONE
        }

        // Shows the front image first unless the NFC tab is selected with a face image; selecting
        // a tab later replaces it through the listener.
        if (tabLayout.selectedTabPosition != TAB_NFC || EkycResult.nfcData?.faceImage == null) {
            setImage(FlowStep.Front)
        }
        view.findViewById<TextView>(R.id.similarityResult).text = sharedViewModel.defaultText()

        // In case 6 the tab bar is hidden and the face tab is selected, which runs the listener's
        // face branch. The facematch text is filled and the title card is hidden. Break-flow and
        // doc-only runs have no face step, so they show N/A.
        if (sharedViewModel.requestViewModel.requiredParam.case == 6) {
            tabLayout.visibility = View.GONE
            tabLayout.getTabAt(TAB_FACE)?.select()
            view.findViewById<TextView>(R.id.facematchResult).text =
                sharedViewModel.defaultText()
            view.findViewById<androidx.cardview.widget.CardView>(R.id.titleCardView).visibility =
                View.GONE
        } else if (sharedViewModel.requestViewModel.optionalParam.isBreakFlow || sharedViewModel.requestViewModel.optionalParam.isDocOnly) {
            view.findViewById<TextView>(R.id.facematchResult).text = "N/A"
            view.findViewById<TextView>(R.id.livenessResult).text = "N/A"
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. While it is active, back closes the whole activity instead of popping the
        // fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )
        nextPhrase(true)
        showActionBar(true)
        showSwitchButton(false)
        // isID is true only for IDENTITY_CARD; every other document type gets the passport title
        // fallback.
        setLiveResult(
            view,
            sharedViewModel.requestViewModel.requiredParam.documentType == BaseConfig.DocumentType.IDENTITY_CARD
        )
        resultRecyclerView = view.findViewById(R.id.resultRecyclerView)
        resultRecyclerView.layoutManager = LinearLayoutManager(context)

        val viewModel = sharedViewModel
        val frontList = mutableListOf<FrontDTO>()
        // Verify data takes precedence. If verifyData exists but its data is null, the list stays
        // empty and OCR data is not used.
        if (EkycResult.verifyData != null) {
            EkycResult.verifyData?.data?.let {
                frontList.addAll(viewModel.toResultItems(it))
            }
        } else {
            EkycResult.ocrData?.data?.let {
                frontList.addAll(viewModel.toResultItems(it))
            }
        }


        // The adapter receives a read-only copy of the collected items.
        val resultItems = frontList.toList()
        val adapter = ResultAdapter(resultItems, object : SummitListener {
            override fun onSummit() {
                completeFlow()
            }
        })
        resultRecyclerView.adapter = adapter

        // Stops the progress bar only after the views and the list are set up.
        stopProgressBar()
    }

    /**
     * Selfie files come from the activity and other steps from the view model. When no file
     * exists, the configured path is used: frontPath for Front and backPath for every other step,
     * including Selfie.
     */
    fun setImage(step: FlowStep) {
        val file =
            if (step == FlowStep.Selfie) {
                (activity as EkycActivity).getFile("Selfie")
            } else {
                sharedViewModel.getFileFor(step)
            }
        val link =
            if (step == FlowStep.Front) sharedViewModel.requestViewModel.optionalParam.frontPath else sharedViewModel.requestViewModel.optionalParam.backPath
        // A null file falls back to the path string. If both are null, the load fails and, with no
        // file to decode, the image view is left unchanged.
        val correctFilePath = file ?: link


        // Load image
        Glide.with(this)
            .load(
                correctFilePath
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                // Decodes the local file with EXIF orientation as a fallback. Returning true stops
                // Glide from setting its own error drawable.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    file?.let {
                        // Load the bitmap with the correct orientation
                        val bitmapWithOrientation = ImageUtils.loadBitmapWithOrientation(it)

                        // Set our bitmap into the image view
                        resultImageView.setImageBitmap(bitmapWithOrientation)
                        resultImageView.scaleType = ImageView.ScaleType.CENTER_CROP

                    }
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the loaded drawable into resultImageView.
                    return false
                }
            })
            .into(resultImageView)
        // The load is asynchronous, so the image view becomes visible before the picture arrives.
        resultVideoView.visibility = View.GONE
        resultImageView.visibility = View.VISIBLE
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.result_fragment_new, container, false)
    }


    private fun completeFlow() {
        (activity as EkycActivity).returnSuccessResult()
    }

    /**
     * Tab indices must match the order of tabs in result_fragment_new: front, back, face, NFC.
     */
    companion object {
        private const val TAB_FRONT = 0
        private const val TAB_BACK = 1
        private const val TAB_FACE = 2
        private const val TAB_NFC = 3
    }
}
