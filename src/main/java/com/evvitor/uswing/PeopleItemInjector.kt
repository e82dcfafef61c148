/*
 * Binds each CommonData in the people list by attaching a PeopleImageAction to its
 * R.id.item_people view, with one stateless object serving every row.
 */
package com.evvitor.uswing

import com.evvitor.model.CommonData
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal object PeopleItemInjector: SlimInjector<CommonData> {

    override fun onInject(data: CommonData, injector: IViewInjector<IViewInjector<*>>) {
        injector.with(R.id.item_people, PeopleImageAction(data))
    }

}
