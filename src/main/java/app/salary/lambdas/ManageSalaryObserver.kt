/*
 * Reacts to three kinds of response on the manage-salary screen: index 0 expects a
 * SuccessResponse, 1 a LimitSalaryResponse, and any other index a ResponseCommon holding monthly
 * salary lists. On success, the index 0 path starts a request through the fragment's view model
 * repository with responseSlot06 as its target, so the result reaches whatever observes that slot.
 * The index 1 path writes creditLimit into the binding and stores the response on the fragment.
 * The last path rebuilds the fragment's recentItems and toggles titleText from isLoaded. A null
 * value does nothing on any path.
 */
package app.salary.lambdas

import androidx.lifecycle.Observer
import app.base.AnalyticsTracker
import app.base.ResponseCommon
import app.model3.SuccessResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.miroro.ui.ManageSalaryFragment
import salary.LimitSalaryResponse
import salary.SalaryResponse
import app.util.ViewUtils

/** Observer shared by the manage-salary screen; [index] selects which response it handles. */
class ManageSalaryObserver(val fragment: ManageSalaryFragment, val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        var s: String
        when(index) {
            0 -> {
                val response = value as SuccessResponse?
                if (response != null) {
                    // A null errorCode becomes an empty string, so only a non-empty code counts as
                    // failure, and that failure shows errorMessage in a snackbar.
                    s = response.errorCode ?: ""
                    if(s.isNullOrEmpty()) {
                        // The success flag must be exactly true; false or null with no error code
                        // does nothing at all.
                        if (response.success == true) {
                            // Reload the salary limit into the view model's limit response
                            val viewModel = fragment.viewModel
                            val limitResponse = viewModel.responseSlot06
                            val repository = viewModel.repository
                            // Starts the request tracking before the limit call, which delivers its
                            // result into limitResponse, handled by the index 1 observer.
                            AnalyticsTracker.onRequestStart()
                            repository.execute(repository.api.getAdvanceInitiate(), limitResponse)
                        }
                    } else {
                        fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                    }
                }
            }

            1 -> {
                val response = value as LimitSalaryResponse?
                if (response != null) {
                    s = response.errorCode ?: ""
                    if (s.isNullOrEmpty()) {
                        // The loading state is cleared only on this success path; the error branch
                        // below leaves it as it was.
                        fragment.setLoadingState(false)
                        fragment.binding.avatarImage.value = response.creditLimit
                        fragment.mLimitResponse = response
                    } else {
                        fragment.requireBaseActivity().showSnackBar(response.errorMessage, null)
                    }
                }
            }

            else -> {

                var response = value as ResponseCommon?
                if (response != null) {

                    var message = ""
                    // Any code other than 200 is a failure; a null message falls back to the
                    // generic request-failed string.
                    if (response.code != 200) {
                        message = response.message ?: fragment.getString(R.string.msg_request_failed)
                        fragment.showMessage(message)

                    } else {

                        // as? yields null when data is not a list, and that case takes the same
                        // setContentVisible(true) branch as an empty list.
                        val listMonthly = response.data as? MutableList<SalaryResponse>
                        if (listMonthly.isNullOrEmpty()) {
                            fragment.setContentVisible(true)
                        } else {
                            val recentItems = fragment.recentItems
                            // Cleared first so that a repeated emission replaces the previous
                            // recent items instead of appending to them.
                            recentItems.clear()
                            var i = 0
                            var isEnough = false
                            // Collect at most three recent items across all months
                            while (i < listMonthly.size && !isEnough) {
                                val salaryMonthlyResponse = listMonthly[i]
                                for (j in 0 until salaryMonthlyResponse.data.size) {
                                    // The size check runs before each add, so isLoaded is set only
                                    // when a fourth item exists. With months of 2 and 2 items, the
                                    // loop adds 2, then 1, and at the next item the size is 3, so
                                    // both loops stop with three items and isLoaded true. With
                                    // exactly three items in total, the loops end without setting
                                    // it.
                                    if (recentItems.size >= 3) {
                                        fragment.isLoaded = true
                                        isEnough = true
                                        break
                                    }

                                    recentItems.add(salaryMonthlyResponse.data[j])
                                }

                                i++
                            }
                            fragment.setContentVisible(false)
                            // Called once after the whole rebuild of recentItems rather than once
                            // per added item.
                            fragment.mRecentAdapter.notifyDataSetChanged()
                            // This class only ever sets isLoaded to true, so a true left by an
                            // earlier emission keeps titleText shown.
                            if (fragment.isLoaded) {
                                ViewUtils.show(fragment.binding.titleText)
                            } else {
                                ViewUtils.hide(fragment.binding.titleText)
                            }
                        }
                    }
                }
            }
        }
    }
}
