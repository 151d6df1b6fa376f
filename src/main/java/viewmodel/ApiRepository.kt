/*
 * Gives callers the ApiService while inheriting AnalyticsTracker's behavior.
 */
package viewmodel

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiRepository(val api: ApiService) : AnalyticsTracker() {

}
