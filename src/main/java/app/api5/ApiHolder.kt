/*
 * Exposes an ApiService as a plain Java field on an AnalyticsTracker subclass.
 */
package app.api5

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiHolder(@JvmField val api: ApiService): AnalyticsTracker()
