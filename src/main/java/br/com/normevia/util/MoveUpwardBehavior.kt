/*
 * Shifts a CoordinatorLayout child so that a showing Snackbar does not cover it. layoutDependsOn
 * marks Snackbar layouts as dependencies, and the layout then calls the changed and removed
 * callbacks with them.
 */
package br.com.normevia.util

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.View

/**
 * Moves the child view up while a Snackbar is shown and back down once it is removed.
 */
class MoveUpwardBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super()
    /**
     * This two-argument form is needed when the behavior is named in XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            // The value is negative because translationY grows downward, so a 48px Snackbar puts
            // the child at -48.
            val translationY = -dependency.height.toFloat()
            ViewCompat.animate(child).translationY(translationY).start()
        }

        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        ViewCompat.animate(child).translationY(0f).start()
    }
}
