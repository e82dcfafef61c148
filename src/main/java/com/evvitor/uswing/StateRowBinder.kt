package com.evvitor.uswing

/**
 * A row binder of a StateActivity feed (StateInjector, CoachStateInjector); activity and outer are
 * both the screen.
 */
interface StateRowBinder {
    val activity: StateActivity
    val outer: StateActivity get() = activity
}
