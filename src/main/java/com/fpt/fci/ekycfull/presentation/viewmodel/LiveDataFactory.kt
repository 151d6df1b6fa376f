/*
 * Creates a new MutableLiveData holding null on each call.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import androidx.lifecycle.MutableLiveData

internal object LiveDataFactory : () -> MutableLiveData<Any?> {
    override fun invoke(): MutableLiveData<Any?> = MutableLiveData(null)
}
