/*
 * Wraps an ApiService in an AnalyticsTracker subclass so both travel together.
 */
package app.api2

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiHolder(
    val api: ApiService
) : AnalyticsTracker()
