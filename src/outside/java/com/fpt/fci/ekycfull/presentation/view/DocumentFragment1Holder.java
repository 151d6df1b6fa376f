/*
 * Immutable wrapper that holds a single DocumentFragment1 reference and does nothing else.
 */
package com.fpt.fci.ekycfull.presentation.view;

public final class DocumentFragment1Holder {
	public final DocumentFragment1 fragment;
	
	public DocumentFragment1Holder(DocumentFragment1 fragment) {
		this.fragment = fragment;
	}
}
