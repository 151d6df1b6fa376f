package com.fpt.fci.ekycfull.data.remote

/** The OCR service's Retrofit interface under the name the eKYC client creates it by. */
typealias OcrServices = OcrApi
