package com.fpt.fci.ekycfull.lib.jmrtd;

/**
 * Verification status of a security feature.
 */
public enum VerificationStatus
{
	/**
	 * Indicates that the status could not be determined.
	 */
	UNKNOWN,

	/**
	 * Security protocol is absent.
	 */
	NOT_PRESENT,

	/**
	 * Indicates that the feature was not checked.
	 */
    NOT_CHECKED,

	/**
	 * Indicates that the check of the feature failed.
	 */
	FAILED,

	/**
	 * Indicates that the check of the feature succeeded.
	 */
	SUCCEEDED
}
