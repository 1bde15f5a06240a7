/*
 * An error action that does nothing, used as a doOnError hook so errors pass on unchanged.
 */
package br.com.normevia.ui.login.token

import rx.functions.Action1

/**
 * Do nothing error resolver when validating session token.
 */
internal object SessionErrorIgnorer : Action1<Throwable> {
    override fun call(t: Throwable?) = ignoreError(t)
    private fun ignoreError(it: Throwable?) {
    }
}
