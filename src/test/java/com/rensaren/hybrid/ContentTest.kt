/*
 * Drives ContentActivity under Robolectric by calling its WebView clients and JavaScript bridge
 * directly, as a loaded page would, because no real page runs here. Each test starts the screen
 * with a url extra and an optional title. It then checks the shadow WebView's last loaded URL or
 * evaluated script, the intents started and view visibility. Together they pin the title fallback,
 * the progress bar, the offline layout and retry, phone sharing limited to the opened origin,
 * outside links, the file chooser's single answer, and back navigation across recreation.
 */
package com.rensaren.hybrid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The content page job: ContentActivity's WebView, its clients and its bridge, as the page drives them. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {

    /**
     * This is the opened origin: only pages with the same scheme and host get the saved phone.
     */
    private val url = "https://study-notes.example/class9-physics-index.html"

    @Before
    fun device() {
        setDevice()
    }

    /**
     * A null title leaves the extra out, so the screen's fallback title gets tested.
     */
    private fun intent(title: String? = "Physics") =
        Intent(app, ContentActivity::class.java).putExtra("url", url).apply { title?.let { putExtra("title", it) } }

    private fun page(title: String? = "Physics") = start(ContentActivity::class.java, intent(title))

    private val Activity.web: WebView get() = findViewById(R.id.webView)

    /**
     * A minimal request; only its URL and main-frame flag matter to the client calls below.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun pageShowsItsTitleLoadsItsUrlAndItsProgress() {
        val page = page()
        assertEquals("Physics", page.supportActionBar!!.title)
        assertEquals(url, shadowOf(page.web).lastLoadedUrl)
        assertEquals("JMS Study", page(null).supportActionBar!!.title)

        val chrome = shadowOf(page.web).webChromeClient
        val progress = page.findViewById<ProgressBar>(R.id.progressBar)
        // Below 100 the bar is visible with that value; at 100 it is hidden.
        chrome.onProgressChanged(page.web, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(40, progress.progress)
        chrome.onProgressChanged(page.web, 100)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun mainFrameErrorShowsTheOfflineLayoutUntilRetry() {
        val page = page()
        val client = shadowOf(page.web).webViewClient
        val offline = page.findViewById<View>(R.id.noInternetLayout)

        // A failed subresource, here a stylesheet, leaves both the page and the layout alone.
        client.onReceivedError(page.web, request("$url/style.css", mainFrame = false), null)
        assertEquals(View.GONE, offline.visibility)
        assertEquals(url, shadowOf(page.web).lastLoadedUrl)

        // onPageFinished is called by hand because nothing loads here; a main-frame error replaces
        // the WebView with the offline layout and loads a blank page.
        client.onReceivedError(page.web, request(url), null)
        client.onPageFinished(page.web, "about:blank")
        assertEquals(View.VISIBLE, offline.visibility)
        assertEquals(View.GONE, page.web.visibility)
        assertEquals("about:blank", shadowOf(page.web).lastLoadedUrl)

        // Retry hides the offline layout and reloads the URL that was opened originally.
        page.tap(R.id.btnRetry)
        assertEquals(View.GONE, offline.visibility)
        assertEquals(View.VISIBLE, page.web.visibility)
        assertEquals(url, shadowOf(page.web).lastLoadedUrl)
    }

    @Test
    fun thePhoneReachesOnlyPagesOfTheOpenedOrigin() {
        // The quote in the saved phone checks that the value is escaped inside the injected
        // script.
        savePhone("98\"76543210")
        val page = page()
        val client = shadowOf(page.web).webViewClient
        val bridge = shadowOf(page.web).getJavascriptInterface("Android")
        fun phoneFor(pageUrl: String): Any? {
            client.onPageStarted(page.web, pageUrl, null)
            // The bridge is called by reflection, the same way the page's script would call
            // getPhone.
            return bridge.javaClass.getMethod("getPhone").invoke(bridge)
        }
        assertEquals("98\"76543210", phoneFor("https://study-notes.example/next.html"))
        // A different host, or a plain http scheme, gets an empty string instead of the phone.
        assertEquals("", phoneFor("https://other.example/class9-physics-index.html"))
        assertEquals("", phoneFor("http://study-notes.example/next.html"))

        // the page itself is passed as another view, so what is left on the WebView is the phone's script
        client.onPageFinished(WebView(page), "https://other.example/")
        assertNull(shadowOf(page.web).lastEvaluatedJavascript)
        // The host comparison ignores case, so this page still receives the phone script.
        client.onPageFinished(WebView(page), "https://STUDY-NOTES.example/next.html")
        assertEquals("localStorage.setItem('jms_phone', \"98\\\"76543210\");", shadowOf(page.web).lastEvaluatedJavascript)
    }

    @Test
    fun outsideLinksLeaveTheWebViewAsViewIntents() {
        val page = page()
        val client = shadowOf(page.web).webViewClient
        for (link in listOf(
            "https://study-notes.example/notes.pdf", "tel:+910000000000", "mailto:help@learninghub.example",
            "upi://pay?pa=merchant@upi", "whatsapp://send?phone=910000000000", "https://instagram.com/learninghub",
            "https://facebook.com/learninghub"
        )) {
            // The client consumes each outside link and turns it into an ACTION_VIEW intent; PDFs
            // also carry the PDF MIME type.
            assertTrue(link, client.shouldOverrideUrlLoading(page.web, request(link)))
            val intent = page.nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(link, intent.dataString)
            if (link.endsWith(".pdf")) assertEquals("application/pdf", intent.type)
        }
        // Same-origin pages stay inside the WebView and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(page.web, request("https://study-notes.example/next.html")))
        assertNull(page.nextStarted())

        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // nothing resolves, so the screen must catch it for the assertions below to pass.
        shadowOf(app).checkActivities(true)
        assertTrue("no app for the scheme: the page stays", client.shouldOverrideUrlLoading(page.web, request("upi://pay?pa=merchant@upi")))
        assertFalse(page.isFinishing)
    }

    /**
     * Records every value the page receives, so a test can count deliveries.
     */
    private class Answers : ValueCallback<Array<Uri>> {
        val got = mutableListOf<Array<Uri>?>()
        override fun onReceiveValue(value: Array<Uri>?) {
            got += value
        }
    }

    @Test
    fun fileChooserAnswersThePageOnce() {
        val page = page()
        val chrome = shadowOf(page.web).webChromeClient
        val picked = Uri.parse("content://media/images/7")

        val first = Answers()
        // Returning true means the screen now owns the callback; the chooser wraps a GET_CONTENT
        // intent for images.
        assertTrue(chrome.onShowFileChooser(page.web, first, null))
        val chooser = shadowOf(page).nextStartedActivityForResult.intent
        @Suppress("DEPRECATION") val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(1, first.got.size)
        assertArrayEquals(arrayOf(picked), first.got[0])

        val cancelled = Answers()
        chrome.onShowFileChooser(page.web, cancelled, null)
        val again = shadowOf(page).nextStartedActivityForResult.intent
        // A cancel answers null, and a later OK result for the same request reaches neither
        // callback, so each callback is answered exactly once.
        shadowOf(page).receiveResult(again, Activity.RESULT_CANCELED, null)
        shadowOf(page).receiveResult(again, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf<Array<Uri>?>(null), cancelled.got)
        assertEquals(1, first.got.size)
    }

    @Test
    fun backStepsThroughThePageHistoryAndSurvivesRecreation() {
        val controller = Robolectric.buildActivity(ContentActivity::class.java, intent()).setup()
        // The history is pushed before recreate, so canGoBack afterwards shows that the WebView's
        // history survives recreation.
        listOf(url, "https://study-notes.example/next.html").forEach { shadowOf(controller.get().web).pushEntryToHistory(it) }

        val page = controller.recreate().get()
        assertTrue(page.web.canGoBack())
        page.onBackPressed()
        assertEquals(1, shadowOf(page.web).goBackInvocations)
        // canGoBack is forced to true so the toolbar arrow also takes the go-back path.
        shadowOf(page.web).setCanGoBack(true)
        // The arrow is found as the toolbar's ImageButton child; like the back key, it goes back
        // rather than finishing.
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertEquals(2, shadowOf(page.web).goBackInvocations)
        assertFalse(page.isFinishing)

        // With no history left, back finishes the screen.
        shadowOf(page.web).setCanGoBack(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
