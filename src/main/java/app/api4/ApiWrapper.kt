/*
 * Wraps an ApiService in an AnalyticsTracker subclass and exposes it through a public field.
 */
package app.api4

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiWrapper(@JvmField val api: ApiService) : AnalyticsTracker()
