package banklink

import app.api3.ApiService
import app.base.AnalyticsTracker

/**
 * Repository of the TPBank and VPBank account linking requests: holds the ApiService; the request and loading helpers come from
 * AnalyticsTracker.
 */
class BankLinkRepository(val api: ApiService) : AnalyticsTracker()
