package resultdata

import app.api3.ApiService
import app.base.AnalyticsTracker

/**
 * Repository of the result screens requests: holds the ApiService; the request and loading helpers come from
 * AnalyticsTracker.
 */
class ResultRepository(val api: ApiService) : AnalyticsTracker()
