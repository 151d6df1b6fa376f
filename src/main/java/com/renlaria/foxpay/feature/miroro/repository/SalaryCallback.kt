package com.renlaria.foxpay.feature.miroro.repository

import com.google.gson.reflect.TypeToken
import salary.SalaryResponse

/**
 * Gson target type of the salary advance list: the advances grouped by month.
 */
class SalaryCallback : TypeToken<List<SalaryResponse>>()
