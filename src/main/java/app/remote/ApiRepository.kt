/*
 * Binds an ApiService to the AnalyticsTracker base class it extends.
 */
package app.remote

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiRepository(val api: ApiService) : AnalyticsTracker()
