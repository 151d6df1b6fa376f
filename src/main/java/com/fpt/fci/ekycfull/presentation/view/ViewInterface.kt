/*
 * Gives views an optional EkycViewModel that is null unless overridden.
 */
package com.fpt.fci.ekycfull.presentation.view

import com.fpt.fci.ekycfull.presentation.viewmodel.EkycViewModel

interface ViewInterface {
    val viewModel: EkycViewModel?
        get() = null
}
