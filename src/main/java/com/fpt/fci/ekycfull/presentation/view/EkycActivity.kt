/*
 * Declares the activity as a subclass of EkycActivityAll that adds no members of its own.
 */
package com.fpt.fci.ekycfull.presentation.view

class EkycActivity : EkycActivityAll()
