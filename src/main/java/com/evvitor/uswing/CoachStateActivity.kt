package com.evvitor.uswing

import com.evvitor.model.CommonData
import net.idik.lib.slimadapter.SlimInjector

/**
 * The circle feed with the coach's row binder: a more menu on others' posts.
 */
class CoachStateActivity : StateActivity() {

    override fun injector(): SlimInjector<CommonData> = CoachStateInjector<CommonData>(this)
}
