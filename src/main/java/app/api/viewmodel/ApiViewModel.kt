/*
 * Gives an AnalyticsTracker subclass an ApiService and adds no members.
 */
package app.api.viewmodel

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiViewModel(val api:ApiService) : AnalyticsTracker() {
}
