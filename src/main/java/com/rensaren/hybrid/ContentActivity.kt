/*
 * Hosts a web page in a WebView whose URL and toolbar title come from the launching intent, and
 * wires it to native features. The top-level pageUrl is the origin reference: isAppPage compares
 * the current URL against it to decide whether the page may read the phone number stored in the
 * "app" preferences, either through the "Android" JavaScript bridge or through localStorage
 * injection in onPageFinished. The WebViewClient sends PDFs and some link schemes or sites to
 * external apps. On a main-frame load error it swaps in a retry layout, tracked through the shared
 * hasError flag. The WebChromeClient drives the progress bar and routes file inputs to an image
 * picker, whose answer comes back through filePathCallback.
 */
package com.rensaren.hybrid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import org.json.JSONObject

/**
 * File-level state shared by every ContentActivity instance: set true on a main-frame load error,
 * and read in onPageFinished to keep the retry layout showing.
 */
var hasError = false
/**
 * Set from the "url" extra in onCreate and reloaded by the retry button; while it is empty,
 * isAppPage returns false for every URL.
 */
var pageUrl = ""

class ContentActivity : AppCompatActivity() {



    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var noInternetLayout: LinearLayout
    private lateinit var btnRetry: Button

    /**
     * Holds the WebView's pending file-input callback between onShowFileChooser and the picker
     * result; it is answered once and then cleared.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Written by WebViewClient callbacks and read by getPhone, which WebView calls on its own
     * JavaScript bridge thread rather than the UI thread, so it is volatile.
     */
    @Volatile
    private var currentPageUrl: String? = null

    // The stored phone is only handed to pages from the same origin as the opened page
    private fun isAppPage(url: String?): Boolean {
        if (url.isNullOrEmpty() || pageUrl.isEmpty()) return false
        val page = url.toUri()
        val base = pageUrl.toUri()
        val host = page.host ?: return false
        return host.equals(base.host, ignoreCase = true) &&
                page.scheme.equals(base.scheme, ignoreCase = true)
    }

    // Hands the picked image back to the page's file input
    private val filePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            val results: Array<Uri>? =
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only the single URI in the result's data is returned; a cancelled or failed
                    // pick passes null, which tells the page no file was chosen.
                    result.data?.data?.let { arrayOf(it) }
                } else null

            // Clearing after answering lets the next onShowFileChooser start cleanly, since a
            // callback may receive a value only once.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        val myDeviceId = "0123456789abcdef"
        // ANDROID_ID is read from Settings.Secure and compared with the literal above to decide
        // whether FLAG_SECURE is set.
        val currentDevice =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Block screenshots on every device except the listed one
        if (!(currentDevice == myDeviceId )) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }


        setContentView(R.layout.activity_content)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar's up arrow steps back through the WebView history first and closes the
        // activity only when there is none.
        toolbar.setNavigationOnClickListener {
            if (webView.canGoBack()) webView.goBack()
            else finish()
        }


        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        noInternetLayout = findViewById(R.id.noInternetLayout)
        btnRetry = findViewById(R.id.btnRetry)

        val title = intent.getStringExtra("title") ?: "JMS Study"
        // With no "url" extra this stays empty: the initial load gets an empty URL, and the phone
        // number is never exposed.
        pageUrl = intent.getStringExtra("url") ?: ""

        supportActionBar?.title = title

        // The first tap reloads pageUrl and replaces this listener with one that also clears
        // hasError before reloading, and that listener handles later taps.
        btnRetry.setOnClickListener {
            noInternetLayout.visibility = View.GONE
            webView.visibility = View.VISIBLE
            btnRetry.setOnClickListener {
                hasError = false
                noInternetLayout.visibility = View.GONE
                webView.visibility = View.VISIBLE
                webView.loadUrl(pageUrl)
            }

            webView.loadUrl(pageUrl)




        }

        webView.settings.javaScriptEnabled = true
        // Exposed to page scripts as window.Android; getPhone returns an empty string unless the
        // page currently loading has the same host and scheme as pageUrl.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun getPhone(): String {
                if (!isAppPage(currentPageUrl)) return ""
                val pref = getSharedPreferences("app", MODE_PRIVATE)
                return pref.getString("phone", "") ?: ""
            }
        }, "Android")

        webView.settings.domStorageEnabled = true

        webView.isLongClickable = false
        // Consuming long clicks stops the WebView's default text-selection and link menus.
        webView.setOnLongClickListener { true }
        webView.isHapticFeedbackEnabled = false

        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Recording the URL here, before the page's scripts run, means getPhone checks the
                // page being loaded rather than the previous one.
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // A null request gives the string "null", which matches no rule below and falls
                // through to a normal load.
                val url = request?.url.toString()

                // OPEN PDF IN AN EXTERNAL VIEWER
                if (url.endsWith(".pdf")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(url.toUri(), "application/pdf")
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        // If no PDF viewer installed
                        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                    }
                    return true
                }

                // PAYMENTS / MESSAGING APPS
                if (url.startsWith("tel:") ||
                    url.startsWith("mailto:") ||
                    url.startsWith("upi://") ||
                    url.contains("whatsapp") ||
                    url.contains("instagram.com") ||
                    url.contains("facebook.com")
                ) {
                    // These are substring matches anywhere in the URL, query included. Returning
                    // true stops the WebView from loading it, also when no app handles the link.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                    } catch (e: ActivityNotFoundException) {
                        // No app handles this link: the page stays as it is.
                    }
                    return true
                }

                // Returning false lets the WebView load every other URL itself.
                return false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {

                // Errors from subresources such as images are ignored; only a failed page load
                // switches to the retry layout.
                if (request?.isForMainFrame == true) {

                    hasError = true

                    view?.stopLoading()
                    // Loading about:blank replaces the WebView's error page; its onPageFinished
                    // sees hasError as true and leaves the retry layout visible.
                    view?.loadUrl("about:blank")

                    webView.visibility = View.GONE
                    noInternetLayout.visibility = View.VISIBLE
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                currentPageUrl = url
                val pref = getSharedPreferences("app", MODE_PRIVATE)
                val phone = pref.getString("phone", null)

                if (phone != null && isAppPage(url)) {
                    // JSONObject.quote escapes the phone number into a valid JavaScript string
                    // literal, so quotes in the stored value cannot break the statement.
                    webView.evaluateJavascript(
                        "localStorage.setItem('jms_phone', " + JSONObject.quote(phone) + ");",
                        null
                    )
                }
                if (!hasError) {
                    noInternetLayout.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                }
                // Runs after every finished page, about:blank included, to turn off selection, the
                // context menu, dragging, copy and cut in the page.
                val noContextMenuJS = """
(function() {
    document.body.style.webkitUserSelect='none';
    document.body.style.userSelect='none';
    document.body.style.webkitTouchCallout='none';

    document.oncontextmenu=function(){return false;};
    document.onselectstart=function(){return false;};
    document.ondragstart=function(){return false;};

    document.addEventListener('copy', function(e){
        e.preventDefault();
    });

    document.addEventListener('cut', function(e){
        e.preventDefault();
    });

    document.addEventListener('contextmenu', function(e){
        e.preventDefault();
    });
})();
""".trimIndent()

// Inject into WebView
                view?.evaluateJavascript(noContextMenuJS, null)
                super.onPageFinished(view, url)
            }


        }

        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is shown on each update and hidden at 100, so a reload brings it back.
                progressBar.visibility = View.VISIBLE
                progressBar.progress = newProgress
                if (newProgress == 100) progressBar.visibility = View.GONE
            }

            // FILE PICK
            @SuppressLint("IntentReset")
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {

                // Any earlier pending callback is answered with null first, so the WebView does
                // not wait on it forever.
                this@ContentActivity.filePathCallback?.onReceiveValue(null)
                this@ContentActivity.filePathCallback = filePathCallback

                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                }

                filePicker.launch(
                    Intent.createChooser(intent, "Select Profile Photo")
                )

                // Returning true tells the WebView this activity will answer the callback, which
                // happens later in filePicker.
                return true
            }
        }

        // On recreation the saved history is restored instead of reloading pageUrl.
        if (savedInstanceState == null) {
            webView.loadUrl(pageUrl)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack()
        else super.onBackPressed()
    }


}
