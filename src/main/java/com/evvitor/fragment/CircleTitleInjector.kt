/*
 * Shows an item's circle title in a TextView, or hides the view when the title is empty. When
 * circle_type is "1", a "★ " prefix is added and the star is drawn as a 17dp drawable through
 * CenterImageSpan. Other types get the plain title. The drawable comes from outer.outer's
 * resources.
 */
package com.evvitor.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.evvitor.model.CommonData
import com.evvitor.uswing.R
import com.evvitor.utils.dp2px
import com.evvitor.view.CenterImageSpan
import java.util.regex.Pattern
import net.idik.lib.slimadapter.viewinjector.IViewInjector

/**
 * 展示朋友圈标题
 */
class CircleTitleInjector<V : View>(private val outer: StateInjector,
                                    private val data: CommonData) : IViewInjector.Action<TextView> {
    override fun action(v: TextView) {
        if (data.circle_title.isNotEmpty()) {
            v.visibility = View.VISIBLE
            val ss = SpannableStringBuilder()
            if (data.circle_type == "1") {
                ss.append("★ ")
                ss.append(data.circle_title)
                // The star is appended first, so the match is always at 0..1 and the image span
                // covers exactly that character.
                val pattern = Pattern.compile("★")
                val matcher = pattern.matcher(ss)
                if (matcher.find()) {
                    val drawable = outer.outer.resources.getDrawable(R.mipmap.mes_icon18)
                    // Bounds are required for the span to have a size; both sides are 17dp,
                    // converted to pixels.
                    drawable.setBounds(0, 0, 17f.dp2px(), 17f.dp2px())
                    val imgSpan = CenterImageSpan(drawable)
                    ss.setSpan(imgSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    v.text = ss
                }
            } else {
                v.text = data.circle_title
            }
        } else {
            // GONE rather than INVISIBLE, so an empty title takes no layout space.
            v.visibility = View.GONE
        }
    }

}
