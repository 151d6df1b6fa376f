package vpb

import app.api3.ApiService
import app.base.AnalyticsTracker

/**
 * Repository of the VPBank authorisation and account info requests: holds the ApiService; the request and loading helpers come from
 * AnalyticsTracker.
 */
class VpbRepository(val api: ApiService) : AnalyticsTracker()
