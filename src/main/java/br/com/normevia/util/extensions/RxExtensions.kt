/*
 * Helpers for Rx 1 that register a subscription with a CompositeSubscription, so it is
 * unsubscribed along with the rest, and that set the scheduler pair for an Observable. Top-level
 * forms take the receiver as their first argument.
 */
package br.com.normevia.util.extensions

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

inline fun Subscription.addTo(compositeSubscription: CompositeSubscription) {
    compositeSubscription.add(this)
}

/**
 * Subscription work runs on the IO pool and emissions reach observers on the Android main thread,
 * so observers can touch views.
 */
inline fun <T> Observable<T>.ioToMainThread(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Both subscription and delivery stay on the IO pool, for chains whose results do not touch views.
 */
inline fun <T> Observable<T>.ioToIo(): Observable<T> = subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

/**
 * Call forms with the receiver as first argument, as some presenters write them.
 */
@JvmName("addToComposite")
fun addTo(subscription: Subscription, compositeSubscription: CompositeSubscription) = subscription.addTo(compositeSubscription)

/**
 * The JvmName keeps this function apart from the extension above, whose JVM signature would
 * otherwise be identical; addToComposite exists for the same reason.
 */
@JvmName("observableIoToMainThread")
fun <T> ioToMainThread(observable: Observable<T>): Observable<T> = observable.ioToMainThread()
