/*
 * Binds an ApiService to an AnalyticsTracker subclass that adds nothing further.
 */
package app.network2

import app.api3.ApiService
import app.base.AnalyticsTracker

class NetworkAnalyticsTracker(val api: ApiService) : AnalyticsTracker() {}
