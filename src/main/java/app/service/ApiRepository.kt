/*
 * Exposes the given ApiService as a public property and builds a private PreferenceStore from the
 * context at construction.
 */
package app.service

import android.content.Context
import app.api3.ApiService
import app.base.AnalyticsTracker
import app.util2.PreferenceStore

class ApiRepository (context: Context, val api: ApiService) : AnalyticsTracker() {
    private val preferenceStore = PreferenceStore(context)

}
