/*
 * Shows a translucent, title-less guide dialog whose text list depends on guideType. onCreate
 * inflates the layout, checks that each required child exists, builds the binding, fills
 * guideTexts and hands them to a TextItemAdapter in a vertical list. The OK button reports to the
 * listener and then closes the dialog. If any child view is missing, nothing is shown and onCreate
 * throws instead.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cardform.TextItemAdapter
import app.ui.binding.KycDialogGuideCameraBinding
import com.renlaria.foxpay.R
import views.ViewFinder

class CameraGuideDialog(mContext: Context, private val guideType: Int, typeScreen : String, private val onItemClickListener: GuideItemClickListener) :
    Dialog(mContext, android.R.style.Theme_Translucent) {
        /**
         * Set only once every required child has been found; it is read only inside that success
         * path.
         */
        private lateinit var binding: KycDialogGuideCameraBinding

                        private lateinit var adapter : TextItemAdapter
                        /**
                         * Holds string resource ids, not strings; TextItemAdapter receives the ids
                         * as they are.
                         */
                        private val guideTexts: ArrayList<Int> = arrayListOf()
                        private val context = mContext

        override fun onCreate(savedInstanceState: Bundle?) {

                        super.onCreate(savedInstanceState)
                        // Must run before setContentView, because Android rejects window feature
                        // requests after content is set.
                        requestWindowFeature(Window.FEATURE_NO_TITLE)

            val view = layoutInflater.inflate(R.layout.kyc_dialog_guide_camera, null, false)
            // Each required child is looked up in turn; the first missing one is reported below
            var missingViewId = R.id.btnOK
            val button = ViewFinder.findChildViewById(view, R.id.btnOK) as Button?
            if (button != null) {
                missingViewId = R.id.rvText
                val recyclerView = ViewFinder.findChildViewById(view, R.id.rvText) as RecyclerView?
                if (recyclerView != null) {
                    missingViewId = R.id.scrollViewSupport
                    val scrollView = ViewFinder.findChildViewById(view, R.id.scrollViewSupport) as NestedScrollView?
                    if (scrollView != null) {
                        missingViewId = R.id.ttDialogGuide
                        val textView = ViewFinder.findChildViewById(view, R.id.ttDialogGuide) as TextView?
                        if (textView != null) {
                            // Reached only when all four lookups returned non-null, so the binding
                            // never holds a null child.
                            binding = KycDialogGuideCameraBinding(view as LinearLayout, button, recyclerView, scrollView, textView)
                            setContentView(binding.root)

                            // guideType 1 gives the portrait title and two rows; any other value,
                            // such as 0 or 2, keeps the layout's own title and gives three rows.
                            if(guideType == 1) {
                                binding.ttDialogGuide.text = context.getString(R.string.kyc_camera_portrait_guide_title)
                                guideTexts.add(R.string.kyc_camera_portrait_guide1)
                                guideTexts.add(R.string.kyc_camera_portrait_guide2)
                            } else {
                                guideTexts.add(R.string.kyc_camera_guide1)
                                guideTexts.add(R.string.kyc_camera_guide2)
                                guideTexts.add(R.string.kyc_camera_guide3)
                            }

                            // The list is complete here, so the adapter starts with two or three
                            // items and nothing is added afterwards.
                            adapter = TextItemAdapter(guideTexts)
                            binding.rvText.layoutManager = LinearLayoutManager(context)
                            binding.rvText.adapter = adapter

                            binding.btnOK.setOnClickListener {
                                // The listener is called before dismiss, so it runs while the
                                // dialog is still showing.
                                onItemClickListener.onConfirm()
                                dismiss()
                            }
                            // Returning here skips the failure path below.
                            return
                        }
                    }
                }
            }
            // getResourceName gives the full "package:id/name" form of the first id that was not
            // found.
            val resourceName = view.resources.getResourceName(missingViewId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

}
