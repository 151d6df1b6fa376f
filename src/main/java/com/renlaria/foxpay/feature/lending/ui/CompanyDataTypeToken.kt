/*
 * Gson type token letting a JSON array parse into ArrayList<EducationStatusResponse>.
 */
package com.renlaria.foxpay.feature.lending.ui

import com.google.gson.reflect.TypeToken
import app.loan.EducationStatusResponse

class CompanyDataTypeToken : TypeToken<ArrayList<EducationStatusResponse>>()
