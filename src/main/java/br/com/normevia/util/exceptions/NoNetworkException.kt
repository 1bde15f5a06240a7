/*
 * An exception for lack of network, handed out as one shared instance.
 */
package br.com.normevia.util.exceptions

class NoNetworkException : Exception() {
    companion object {
        private val sharedInstance: NoNetworkException = NoNetworkException()
        fun getSharedInstance(): NoNetworkException = sharedInstance
    }
}
