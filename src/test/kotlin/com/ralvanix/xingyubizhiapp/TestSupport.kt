/*
 * Shared plumbing for the app's Robolectric tests. StubEnv starts one ApiStubServer per JVM on
 * first use and only then sets the URL property, so anything that reads the property must run
 * after reset or login has touched server. AppTest's @Before does this and clears toasts before
 * each test. The looper helpers run work queued on Robolectric's paused main looper, and the view
 * helpers collect shown text.
 */
package com.ralvanix.xingyubizhiapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiStubServer
import com.ralvanix.xingyubizhiapp.api.HttpClient
import com.ralvanix.xingyubizhiapp.repository.AuthRepository
import com.ralvanix.xingyubizhiapp.util.SPUtils
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The API stand-in, started once per test JVM; the app reaches it through xingyu.api.url. */
object StubEnv {
    /**
     * The relative path resolves against the working directory, so tests must run from the
     * directory that holds stubs/server.
     */
    val server: ApiStubServer by lazy {
        ApiStubServer(File("stubs/server/data.json")).start()
            .also { System.setProperty("xingyu.api.url", it.baseUrl()) }
    }

    /** Starts the stand-in, puts it back to its data file and forgets the previous test's session and preferences. */
    fun reset() {
        server.reset()
        // commit writes synchronously, so the clear is finished before the test reads any
        // preference.
        SPUtils.sp.edit().clear().commit()
    }

    /** The code the stand-in wrote to its log for this phone. */
    fun smsCode(phone: String): String =
        server.log().last { it.startsWith("SMS code for $phone") }.substringAfterLast(": ")

    /** Logs in through the app's AuthRepository with the code read from the stand-in's log. */
    fun login(phone: String = "13800138000") = runBlocking {
        val auth = AuthRepository(HttpClient.apiService)
        auth.sendCode(phone).getOrThrow()
        auth.login(phone, smsCode(phone)).getOrThrow()
    }
}

/** Runs the main looper until [done] holds; work on IO threads posts back to it. */
fun waitUntil(timeoutMs: Long = 10_000, advance: Boolean = false, done: () -> Boolean) {
    val until = System.currentTimeMillis() + timeoutMs
    // Each pass sleeps 10 ms of real time so IO threads can post, then runs the looper; with
    // advance the clock also moves 16 ms, so delayed posts come due.
    while (!done() && System.currentTimeMillis() < until) {
        Thread.sleep(10)
        if (advance) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        else shadowOf(Looper.getMainLooper()).idle()
    }
    // Checked once more after the loop, so a condition met in the last pass still passes.
    check(done()) { "condition not met within $timeoutMs ms" }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** The visible texts of a view tree, in order. */
fun visibleTexts(view: View): List<String> {
    // A hidden or gone view drops its whole subtree, even children marked visible.
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
    val children = if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
    return own + children
}

fun Activity.texts(): List<String> = visibleTexts(window.decorView)

/** Base of the app's Robolectric tests: the stand-in runs and no session or preference is left over. */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
abstract class AppTest {
    @org.junit.Before
    fun resetApp() {
        StubEnv.reset()
        ShadowToast.reset()
    }
}

fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
