/*
 * Gives the preview screen by reusing PreviewFragmentBase unchanged.
 */
package com.fpt.fci.ekycfull.presentation.view

class PreviewFragment : PreviewFragmentBase()
