/*
 * Short forms for setting view visibility and for fading. fadeIn makes the view VISIBLE before
 * starting the fade, while fadeOut sets it GONE before starting its animation.
 */
package br.com.normevia.util.extensions

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

inline fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also frees the view's layout space, unlike INVISIBLE below, which keeps it.
 */
inline fun View.hide() {
    visibility = View.GONE
}

inline fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

inline fun View.fadeIn() {
    show()
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
}

inline fun View.fadeOut() {
    hide()
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
}

inline fun ImageView.setImageResource(resId: Int) {
    setImageDrawable(context.getDrawable(resId))
}
