/*
 * Creates one BehaviorSubject on the first call and reuses it afterwards, so new subscribers
 * immediately get the latest alarm flag.
 */
package br.com.normevia.bus

import rx.subjects.BehaviorSubject

private var alarmSubject: BehaviorSubject<Boolean>? = null

fun getAlarmEventBus(): BehaviorSubject<Boolean> {
    var subject = alarmSubject
    if (subject == null) {
        subject = BehaviorSubject.create()
    }
    alarmSubject = subject
    return subject!!
}
