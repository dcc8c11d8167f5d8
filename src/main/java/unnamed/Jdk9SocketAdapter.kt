/*
 * Sets and reads ALPN protocols through the SSLSocket API added in Java 9; the companion flag
 * checks once whether that API exists.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform

/**
 * A [Platform] that uses the JDK 9 ALPN API of [SSLSocket]
 */
class Jdk9SocketAdapter : Platform() {
  companion object {
    @JvmField
    val SUPPORTS_APPLICATION_PROTOCOLS = run {
      // Values like "1.8" fail toIntOrNull, so older runtimes instead probe for the method.
      val jvmVersion = System.getProperty("java.specification.version")?.toIntOrNull()
      if (jvmVersion != null) {
        jvmVersion >= 9
      } else {
        try {
          SSLSocket::class.java.getMethod("getApplicationProtocol")
          true
        } catch (e: NoSuchMethodException) {
          false
        }
      }
    }
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // The parameters are assigned back, since edits to the fetched copy do not reach the socket.
    val sslParameters = sslSocket.sslParameters

    sslParameters.applicationProtocols = alpnProtocolNames(protocols).toTypedArray()

    sslSocket.sslParameters = sslParameters
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return try {
      sslSocket.applicationProtocol.let { if (it.isNullOrEmpty()) null else it }
    } catch (e: UnsupportedOperationException) {
      null
    }
  }
}
