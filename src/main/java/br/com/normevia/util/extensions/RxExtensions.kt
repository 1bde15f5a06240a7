package br.com.normevia.util.extensions

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Ties this subscription's lifetime to the composite it is passed to.
 */
inline fun Subscription.addTo(compositeSubscription: CompositeSubscription) {
    compositeSubscription.a(this)
}

/**
 * Same scheduler pair as ioToIo, except the second one is the Android main thread.
 */
inline fun <T> Observable<T>.ioToMainThread(): Observable<T> = b(Schedulers.io()).a(AndroidSchedulers.mainThread())

inline fun <T> Observable<T>.ioToIo(): Observable<T> = b(Schedulers.io()).a(Schedulers.io())
