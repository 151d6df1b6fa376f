/*
 * A thin wrapper that only calls the activity's hideProgress.
 */
package util

import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Takes down the activity's full-screen progress overlay once a request has answered.
 */
fun BaseActivity.hideLoading() {
    hideProgress()
}
