/*
 * Keeps an ApiService as a public property on an AnalyticsTracker subclass.
 */
package app.apiclient

import app.api3.ApiService
import app.base.AnalyticsTracker

class ApiRepository(val api: ApiService) : AnalyticsTracker()
