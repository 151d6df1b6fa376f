/*
 * Shows a list of EducationStatusResponse records in a dialog that neither back press nor an
 * outside touch can close, and reports the picked entry's name to a CompanySelectListener.
 * onCreate inflates the layout and resolves each child view by ID into a DlSearchCompanyBinding.
 * If any view is absent it throws, so binding and adapter are usable only after onCreate has run.
 * A row tap arrives as an AdapterEvent, and only the Company variant is passed on before the
 * dialog dismisses itself. The right toolbar icon is the other way out.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DlSearchCompanyBinding
import lending.ui.AdapterEvent
import lending.ui.CompanyClickListener
import com.renlaria.foxpay.R
import lending.ui.CompanyAdapter
import app.loan.EducationStatusResponse
import views.ViewFinder as ViewLookup

class CompanySearchDialog(
    val mContext: Context,
    val listRecord: ArrayList<EducationStatusResponse>?,
    val listener: CompanySelectListener?
) :
    Dialog(mContext, R.style.AlertDialogStyle) {
    companion object {
        const val STATE_DEFAULT = 0
    }

    lateinit var binding: DlSearchCompanyBinding
    lateinit var adapter: CompanyAdapter
    /**
     * Working copy of listRecord, filled in onCreate; it stays empty when listRecord is null.
     */
    val listFilter = arrayListOf<EducationStatusResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Clearing before addAll makes the copy equal listRecord instead of adding to whatever it
        // already held.
        listRecord?.let {
            listFilter.clear()
            listFilter.addAll(it)
        }

        window?.setBackgroundDrawable(
            ColorDrawable(
                context.resources.getColor(
                    R.color.color_transparency
                )
            )
        )
        // With both calls, only the toolbar icon or a company tap closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Every child view is looked up; the ID of the first missing one is reported
        val view = layoutInflater.inflate(R.layout.dl_search_company, null, false)
        // missingId moves forward before each lookup, so a null result falls through the nested
        // ifs to the throw still holding that ID. For example, a layout without imvSearch ends
        // with the exception naming imvSearch.
        var missingId = R.id.edtSearchAll
        val edtSearchAll = ViewLookup.findChildView(view, R.id.edtSearchAll) as EditText?
        if (edtSearchAll != null) {
            missingId = R.id.imvClearText
            val imvClearText = ViewLookup.findChildView(view, R.id.imvClearText) as AppCompatImageView?
            if (imvClearText != null) {
                missingId = R.id.imvSearch
                val imvSearch = ViewLookup.findChildView(view, R.id.imvSearch) as AppCompatImageView?
                if (imvSearch != null) {
                    missingId = R.id.imvToolbarRight
                    val imvToolbarRight = ViewLookup.findChildView(view, R.id.imvToolbarRight) as AppCompatImageView?
                    if (imvToolbarRight != null) {
                        missingId = R.id.llSearchView
                        val llSearchView = ViewLookup.findChildView(view, R.id.llSearchView) as ConstraintLayout?
                        if (llSearchView != null) {
                            missingId = R.id.rcvCompany
                            val rcvCompany = ViewLookup.findChildView(view, R.id.rcvCompany) as RecyclerView?
                            if (rcvCompany != null) {
                                missingId = R.id.vlEmptySearch
                                val vlEmptySearch = ViewLookup.findChildView(view, R.id.vlEmptySearch) as AppCompatTextView?
                                if (vlEmptySearch != null) {
                                    missingId = R.id.vlTitleToolbar
                                    val vlTitleToolbar = ViewLookup.findChildView(view, R.id.vlTitleToolbar) as AppCompatTextView?
                                    if (vlTitleToolbar != null) {
                                        // The root is cast to ConstraintLayout, so a layout with a
                                        // different root type fails here with ClassCastException
                                        // instead of the missing-view exception.
                                        binding = DlSearchCompanyBinding(
                                            view as ConstraintLayout, edtSearchAll, imvClearText, imvSearch,
                                            imvToolbarRight, llSearchView, rcvCompany, vlEmptySearch, vlTitleToolbar
                                        )
                                        setContentView(binding.root)

                                        // The adapter gets listRecord itself, not listFilter, so
                                        // filtering listFilter alone would not change what the
                                        // list shows.
                                        // A tapped company goes to the listener and closes the dialog.
                                        adapter = CompanyAdapter(mContext, listRecord, object : CompanyClickListener {
                                            override fun onEventListener(event: AdapterEvent.EventListener) {
                                                // Other event kinds are ignored and leave the dialog
                                                // open.
                                                if (event is AdapterEvent.EventListener.Company) {
                                                    // With a null listener the tap is not reported, but
                                                    // the dialog still closes.
                                                    listener?.onCompanySelected(event.name)
                                                    dismiss()
                                                }
                                            }
                                        })
                                        binding.rcvCompany.apply {
                                            layoutManager = LinearLayoutManager(context)
                                            // Qualified with the dialog label because, inside
                                            // apply, the bare name adapter resolves to the
                                            // RecyclerView's own property.
                                            adapter = this@CompanySearchDialog.adapter
                                        }

                                        binding.imvToolbarRight.setOnClickListener {
                                            dismiss()
                                        }

                                        binding.edtSearchAll.addTextChangedListener(object : TextWatcher {
                                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                            }

                                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                            }

                                            override fun afterTextChanged(s: Editable?) {
                                            }
                                        })
                                        // Returning skips the throw below, which is reached only
                                        // when one of the lookups came back null.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
