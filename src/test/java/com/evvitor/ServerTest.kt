/*
 * Base for tests that need the server: before each test it starts CircleServer on port 8090 and
 * stores u1's id as the token, with name and avatar, in the app's preferences so screens act as
 * u1; after each test it stops the server. Server replies arrive on OkHttp threads and are posted
 * to the main looper, so tests drive that looper with idle() or waitUntil.
 */
package com.evvitor

import android.content.Context
import android.os.Looper
import com.evvitor.utils.PreferencesUtils
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.CircleServer
import java.time.Duration

/** Runs the server stand-in around each test, with u1 (小明, 100 points) signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
abstract class ServerTest {
    lateinit var server: CircleServer
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = CircleServer(8090)
        server.start()
        val me = server.user("u1")
        // commit() writes synchronously, so the values are in place before any screen reads them.
        context.getSharedPreferences(PreferencesUtils.NAME, Context.MODE_PRIVATE).edit()
                .putString("token", me.id).putString("nickName", me.nick_name).putString("userHead", me.user_head).commit()
    }

    @After
    fun stopServer() = server.stop()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until condition holds, for at most ten seconds. */
    fun waitUntil(condition: () -> Boolean) {
        // Each round advances the main looper by 20 ms, then sleeps 25 ms of real time so network
        // threads can reply. 400 rounds give the ten seconds: 400 × 25 ms = 10 s of real sleep.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }
}
