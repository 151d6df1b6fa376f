/*
 * Wraps an ApiService as api; its other members come from AnalyticsTracker.
 */
package app.network

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiRepository(
    val api: ApiService
) : AnalyticsTracker()
