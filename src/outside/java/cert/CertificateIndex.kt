/*
 * Indexes a fixed set of CA certificates by subject name and finds the one that signed a given
 * certificate. The constructor groups the CAs by subject. Lookup takes the certificate's issuer,
 * fetches that group and tries each CA's public key in insertion order.
 */
package cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Certificate finder using a finite set of certificates.
 */
class CertificateIndex(vararg caCerts: X509Certificate) :
    CertificateFinder {
    /**
     * Keyed by CA subject. Several CAs may share one subject, and a CA passed twice is stored
     * once.
     */
    @JvmField
    val certsByIssuer: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>

    /**
     * Returns the first CA in the issuer's group whose key verifies the signature. It returns null
     * when no group exists or none verifies; any verification error just moves on to the next CA.
     */
    override fun findTrustedCert(cert: X509Certificate): X509Certificate? {
        val issuer: X500Principal = cert.getIssuerX500Principal()
        val certs: LinkedHashSet<X509Certificate>? =
            certsByIssuer.get(issuer)
        if (certs == null) {
            return null
        }

        for (ca: X509Certificate in certs) {
            try {
                cert.verify(ca.getPublicKey())
                return ca
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return if ((other === this)) {
            true
        } else (other is CertificateIndex
            && (other as CertificateIndex).certsByIssuer.equals(certsByIssuer))
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode()
    }

    /**
     * @param caCerts the certificates.
     */
    init {
        this.certsByIssuer =
            LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>()
        for (ca: X509Certificate in caCerts) {
            val subject: X500Principal = ca.getSubjectX500Principal()
            var certs: LinkedHashSet<X509Certificate>? =
                certsByIssuer.get(subject)
            if (certs == null) {
                certs = LinkedHashSet<X509Certificate>()
                certsByIssuer.put(subject, certs)
            }
            certs.add(ca)
        }
    }
}
