/*
 * Names the base that video capture fragments extend.
 */
package com.fpt.fci.ekycfull.presentation.view

abstract class VideoFragmentBase : VideoFragmentBaseAll()
