package com.fpt.fci.ekycfull.lib.jmrtd;

/**
 * Three-state result, so a feature that was never determined stays distinct from one that is
 * absent.
 */
public enum FeaturePresence
{
	/**
	 * Indicates that the presence of the feature could not be determined.
	 */
	UNKNOWN,

	/**
	 * Indicates that the feature is present.
	 */
	PRESENT,

	/**
	 * Indicates that the feature is not present.
	 */
	NOT_PRESENT
}
