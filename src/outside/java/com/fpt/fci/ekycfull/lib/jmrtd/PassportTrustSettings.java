/*
 * Holds trust anchors, certificate stores and key stores as three public collections. On class
 * load it registers the org.spongycastle BouncyCastleProvider and constructs a JmrtdSetup.
 */
package com.fpt.fci.ekycfull.lib.jmrtd;

import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.TrustAnchor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import kotlin.jvm.JvmOverloads;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * JMRTD Passport trust settings
 *
 */
public final class PassportTrustSettings
{
	static
	{
		// Position 1 puts this provider first in the JCA lookup order, ahead of the platform
		// providers.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		
		Logger logger = RxDisposable.logger;
		Logger.getLogger("org.jmrtd");
		new JmrtdSetup();
	}

	public final Set trustAnchors;
	public final List certStores;
	public final List keyStores;
	
	public PassportTrustSettings()
	{
		// Starts with empty, mutable collections that callers can fill later.
		this (new HashSet(), new ArrayList(),new ArrayList());
	}

	@JvmOverloads
	public PassportTrustSettings(Set<TrustAnchor> trustAnchors, List<CertStore> certStores, List<KeyStore> keyStores)
	{
		// The caller's collections are stored as given, so the caller's later changes show through
		// these fields.
		this.trustAnchors = trustAnchors;
		this.certStores = certStores;
		this.keyStores = keyStores;
	}
}
