/*
 * Binds an ApiService to an AnalyticsTracker subclass that adds nothing further.
 */
package app.api6

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiAnalyticsTracker(val api: ApiService) : AnalyticsTracker() {}
