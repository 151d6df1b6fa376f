/*
 * Pairs an ApiService instance with behaviour inherited from AnalyticsTracker.
 */
package app.api.holder

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiHolder(val api: ApiService) : AnalyticsTracker()
