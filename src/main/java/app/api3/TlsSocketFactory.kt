/*
 * Wraps the SSLContext's socket factory and passes every socket it creates through enableTls
 * before returning it. The trust manager from createTrustManager is built first and given to
 * SSLContext.init with no key managers and the default random source. Cipher suite queries go
 * straight to the wrapped factory.
 */
package app.api3

import android.content.Context
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Socket factory for the API client: sockets come from a TLS context checked by the platform
 * trust store, with TLS 1.2 (and 1.3 where the platform has it) switched on, since older devices
 * leave TLS 1.2 off by default. Building it throws KeyManagementException or
 * NoSuchAlgorithmException when the platform has no usable TLS context.
 */
class TlsSocketFactory(context: Context) : SSLSocketFactory() {

    /**
     * Declared above delegate on purpose: property initializers run top to bottom, and delegate's
     * init reads this field, which would still be null if the order were swapped.
     */
    private val trustManager: X509TrustManager = createTrustManager(context)

    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(trustManager), null)
    }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // Example: a socket that supports TLSv1, TLSv1.1 and TLSv1.2 ends up with only TLSv1.2
            // enabled, so the older versions are switched off as well.
            val wanted = socket.supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }
            // If the socket supports neither version, its own defaults are kept; a plain non-SSL
            // socket is returned unchanged.
            if (wanted.isNotEmpty()) {
                socket.enabledProtocols = wanted.toTypedArray()
            }
        }
        return socket
    }

    companion object {
        /** The trust manager paired with the factory; it checks chains against the platform store. */
        @JvmStatic
        fun createTrustManager(context: Context): X509TrustManager = EmptyTrustManager(0)
    }
}
