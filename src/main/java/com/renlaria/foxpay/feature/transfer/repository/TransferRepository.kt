package com.renlaria.foxpay.feature.transfer.repository

import app.api3.ApiService
import app.base.AnalyticsTracker

/**
 * Transfer calls to the wallet server; execute and the loading state come from AnalyticsTracker.
 */
class TransferRepository(val api: ApiService) : AnalyticsTracker()
