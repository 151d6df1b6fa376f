/*
 * Keeps an ApiService instance on a subclass of AnalyticsTracker.
 */
package api

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiWrapper(val api: ApiService) : AnalyticsTracker()
