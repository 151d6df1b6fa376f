/*
 * Holds an ApiService as the public api, inside an AnalyticsTracker subclass.
 */
package app.kyc.api

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiHolder(val api: ApiService) : AnalyticsTracker()
