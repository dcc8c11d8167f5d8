/*
 * Enables session tickets and sets or reads the negotiated application protocol on sockets that
 * Conscrypt recognises as its own; the nested factory accepts a socket only when Conscrypt is
 * also supported on this platform.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

import org.conscrypt.Conscrypt

/**
 * A [SocketAdapter] specific to Conscrypt sockets
 */
class ConscryptSocketAdapter : SocketAdapter {
  companion object {
    @JvmField val FACTORY: ConscryptAdapterFactory = ConscryptAdapterFactory()
  }

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // Other sockets are left unchanged, so calling this on them does nothing.
    if (matchesSocket(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return when {
      matchesSocket(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)
      else -> null
    }
  }

  override fun isSupported(): Boolean = ConscryptPlatform.isSupported

  /**
   * Matches Conscrypt sockets and creates a [ConscryptSocketAdapter] for them
   */
  class ConscryptAdapterFactory : DeferredSocketAdapter.Factory {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
      return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
    }

    override fun create(sslSocket: SSLSocket): SocketAdapter {
      // The adapter holds no state, so a new one per match behaves identically.
      return ConscryptSocketAdapter()
    }
  }
}
