package com.evvitor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.evvitor.uswing.CoachStateActivity
import com.evvitor.uswing.MainActivity
import com.evvitor.uswing.R
import com.evvitor.uswing.StateActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the server stand-in and the app under Robolectric. -Dscreen=main (MainThirdFragment in
 * the launcher, -DmType=1 for the users followed), state or coach; prints the rows shown and saves
 * a screenshot to target/screen-NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp")
class StartApp : ServerTest() {

    @Test
    fun start() {
        val screen = System.getProperty("screen", "main")
        val type = when (screen) {
            "state" -> StateActivity::class.java
            "coach" -> CoachStateActivity::class.java
            else -> MainActivity::class.java
        }
        val intent = android.content.Intent(context, type).putExtra("mType", System.getProperty("mType", "0"))
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feed_list)
        waitUntil { list.childCount > 0 }
        // A second for the images, fetched off the main thread, to arrive and show.
        repeat(20) { Thread.sleep(50); idle() }
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val text = { id: Int -> row.findViewById<TextView>(id).text }
            println("${text(R.id.item_state_name)} | ${text(R.id.item_state_time)} | ${text(R.id.item_state_title)} | " +
                    "${text(R.id.item_state_num1)} ${text(R.id.item_state_num2)} ${text(R.id.item_state_num3)}")
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen-$screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
