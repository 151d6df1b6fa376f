/*
 * Holds an ApiService for a view model built on AnalyticsTracker.
 */
package app.api

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiViewModel(val api: ApiService) : AnalyticsTracker() {

}
