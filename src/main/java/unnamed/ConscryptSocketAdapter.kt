/*
 * Enables session tickets and sets or reads the negotiated application protocol on sockets that
 * Conscrypt recognises as its own; the nested factory accepts a socket only when uf.a.b() also
 * holds.
 */
package unnamed

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

/**
 * A [og0] specific to Conscrypt sockets
 */
class ConscryptSocketAdapter : og0 {
  companion object {
    @JvmField val FACTORY: ConscryptAdapterFactory = ConscryptAdapterFactory()
  }

  override fun a(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

  override fun b(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<b90>
  ) {
    // Other sockets are left unchanged, so calling this on them does nothing.
    if (a(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      Conscrypt.setApplicationProtocols(sslSocket, t70.a.a(protocols).toTypedArray())
    }
  }

  override fun d(sslSocket: SSLSocket): String? {
    return when {
      a(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)
      else -> null
    }
  }

  override fun c(): Boolean = uf.a_5

  /**
   * Matches Conscrypt sockets and creates a [ConscryptSocketAdapter] for them
   */
  class ConscryptAdapterFactory : zi.a {

    override fun a(sslSocket: SSLSocket): Boolean {
      return uf.a.b() && Conscrypt.isConscrypt(sslSocket)
    }

    override fun b(sslSocket: SSLSocket): og0 {
      // The adapter holds no state, so a new one per match behaves identically.
      return ConscryptSocketAdapter()
    }
  }
}
