/*
 * Holds an ApiService for callers and inherits everything else from AnalyticsTracker.
 */
package app.repository

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiRepository(
  val api: ApiService
) : AnalyticsTracker()
