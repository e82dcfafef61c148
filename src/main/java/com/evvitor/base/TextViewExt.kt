package com.evvitor.base

import android.text.Html
import android.text.Spanned
import android.widget.TextView

import com.evvitor.uswing.R

fun TextView.setColor(text: String, key: String) {
    val t = text.replace(key, "<font color='" + resources.getColor(R.color.colorAccent) + "'>" + key + "</font>")
    setText(Html.fromHtml(t))
}

fun TextView.setColor(text: String, key: String, color: String) {
    // Every occurrence of key is wrapped, and the text is parsed as HTML, so markup characters in
    // text or key are interpreted rather than shown.
    val t = text.replace(key, "<font color='$color'>$key</font>")
    setText(Html.fromHtml(t))
}

// Decodes a string made of "\uXXXX" escape sequences into the characters they stand for
fun TextView.setUnicodeText(text: String) {
    text.run {
        if (isEmpty())
            setText(text)
        else {
            val sb = StringBuilder()
            var i = 0
            while (i > -1) {
                i += 2
                val j = this.indexOf("\\u", i)
                val substr = this.substring(i, if (j == -1) this.length else j)
                val c = substr.toInt(16).toChar()
                sb.append(c)

                i = j
            }
            setText(sb.toString())
        }
    }
}


fun getColorText(text: String, key: String): Spanned {
    val txt = text.replace(key, "<font color='#C20D23'>" + key + "</font>")
    return Html.fromHtml(txt)
}

fun getColorText(text: String, key: String, color: String): Spanned {
    val txt = text.replace(key, "<font color='" + color + "'>" + key + "</font>")
    return Html.fromHtml(txt)
}
