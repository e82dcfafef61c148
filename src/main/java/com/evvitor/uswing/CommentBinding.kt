package com.evvitor.uswing

import com.evvitor.model.CommonData
import net.idik.lib.slimadapter.SlimInjector

/**
 * Binds one comment row of a post; outer is the post's comment list.
 */
abstract class CommentBinding(val outer: CommentListAction<*>) : SlimInjector<CommonData>
