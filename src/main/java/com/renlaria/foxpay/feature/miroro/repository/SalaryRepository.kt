package com.renlaria.foxpay.feature.miroro.repository

import app.api3.ApiService
import app.base.AnalyticsTracker

/**
 * The salary advance's calls: holds the ApiService; running the calls and delivering their
 * answers comes from AnalyticsTracker.
 */
class SalaryRepository(val api: ApiService) : AnalyticsTracker()
