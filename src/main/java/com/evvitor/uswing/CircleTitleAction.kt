/*
 * Shows a circle title in a TextView and hides the view when the title is empty. For circle_type
 * "1" it puts a placeholder star in front of the title. It then swaps that character for a 17dp
 * mes_icon18 drawable through CenterImageSpan, so the icon sits inline before the text. Other
 * types get the plain title.
 */
package com.evvitor.uswing

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.evvitor.model.CommonData
import com.evvitor.utils.dp2px
import com.evvitor.view.CenterImageSpan
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import java.util.regex.Pattern

class CircleTitleAction<V : View> internal constructor(private val parent: StateRowBinder, private val data: CommonData) : IViewInjector.Action<View> {
    override fun action(view: View) {
        action(view as TextView)
    }

    fun action(view: TextView) {
        if (data.circle_title.isNotEmpty()) {
            view.visibility = View.VISIBLE
            val spanText = SpannableStringBuilder()
            if (data.circle_type == "1") {//图标
                spanText.append("★ ").append(data.circle_title)
                // The star is added first, so find() matches at 0 to 1 even if the title also
                // contains a star. The span covers exactly that one character, and the space after
                // it stays as a gap before the title.
                val pat = Pattern.compile("★")
                val matcher = pat.matcher(spanText)
                if (matcher.find())
                    with(spanText) {
                        val drawable = parent.activity.resources.getDrawable(R.mipmap.mes_icon18)
                        drawable.setBounds(0, 0, dp2px(17f), dp2px(17f))
                        setSpan(CenterImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        view.text = spanText
                    }
            } else
                view.text = data.circle_title
        } else {
            view.visibility = View.GONE
        }
    }
}
