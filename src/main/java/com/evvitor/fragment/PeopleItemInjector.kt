/*
 * Stateless injector for each person in the horizontal people list. It binds the item_people image
 * through RectImageAction.
 */
package com.evvitor.fragment

import com.evvitor.model.CommonData
import com.evvitor.uswing.R
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal object PeopleItemInjector : SlimInjector<CommonData> {
    override fun onInject(data: CommonData, injector: IViewInjector<IViewInjector<*>>) {
        injector.with(R.id.item_people, RectImageAction(data))
    }
}
