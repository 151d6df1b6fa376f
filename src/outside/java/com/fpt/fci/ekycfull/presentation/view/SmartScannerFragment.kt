/*
 * Adds no members; all scanner behaviour comes from SmartScannerFragmentAll.
 */
package com.fpt.fci.ekycfull.presentation.view

class SmartScannerFragment : SmartScannerFragmentAll()
