/*
 * Creates one PublishSubject on the first call and reuses it afterwards. Subscribers see only
 * alerts emitted after they subscribe.
 */
package br.com.normevia.bus

import br.com.normevia.data.local.model.Alert
import rx.subjects.PublishSubject

private var alertSubject: PublishSubject<Alert>? = null

fun getAlertEventBus() : PublishSubject<Alert> {
    var subject = alertSubject

    if (subject == null) {
        subject = PublishSubject.create()
    }

    alertSubject = subject
    return subject!!
}
