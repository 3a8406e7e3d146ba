/*
 * Exercises HomeActivity under Robolectric on a 2000dp-tall screen: a user document and an
 * optional app config are given to each home() launch, and the test then taps cells, menus and
 * dialog buttons. Checks read the next started intent, the toasts, the dialogs through
 * ShadowAlertDialog, and the saved phone afterwards. Pages opened from home are checked by
 * assertPage as ContentActivity starts with a title and a content host URL. Banners arrive through
 * Volley on its own threads, so bannersOf polls the pager, and one test fills Volley's disk cache
 * so the answer needs no network.
 */
package com.rensaren.hybrid

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.Cache
import com.android.volley.toolbox.DiskBasedCache
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Home jobs: greeting and dashboard, navigation, banners, admin login, app config dialogs, logout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class HomeTest {

    @Before
    fun device() {
        setDevice()
    }

    private fun assertPage(intent: Intent?, title: String, url: String) {
        // A page opened from home is a ContentActivity carrying the title and the content host URL
        // for the given file.
        assertEquals(ContentActivity::class.java.name, intent?.component?.className)
        assertEquals(title, intent!!.getStringExtra("title"))
        assertEquals("https://content.learninghub.example/$url", intent.getStringExtra("url"))
    }

    private fun assertShare(intent: Intent?) {
        // Sharing goes through a chooser that wraps an ACTION_SEND whose text contains the site
        // link.
        assertEquals(Intent.ACTION_CHOOSER, intent?.action)
        @Suppress("DEPRECATION") val share = intent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://learninghub.example"))
    }

    /**
     * The returned type is the framework android.app.AlertDialog, which is what these screens
     * show.
     */
    private fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    private fun AlertDialog.click(which: Int) {
        // idle runs the work posted by the click, such as a dismiss or a screen start, before the
        // test asserts.
        getButton(which).performClick()
        idle()
    }

    @Test
    fun homeGreetsTheUserAndShowsTheDashboard() {
        val phone = newPhone()
        store("users", phone, mapOf("name" to "Asha"))
        val home = home(phone)

        // The greeting starts with the stored name and a line break, and the drawer header shows
        // the name and the phone.
        assertTrue(home.findViewById<TextView>(R.id.txtName).text.startsWith("Asha\n"))
        val header = home.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        assertEquals("Asha", header.findViewById<TextView>(R.id.userName).text.toString())
        assertEquals(phone, header.findViewById<TextView>(R.id.userPhone).text.toString())
        // Seven cells in this order; positions used by other tests, such as 6 for admin login,
        // depend on it.
        val items = listOf(
            "Class 9" to R.drawable.ic_class9, "Class 10" to R.drawable.ic_class10, "Test Series" to R.drawable.ic_test_series,
            "PYQ" to R.drawable.ic_pyq, "Refer" to R.drawable.ic_refer, "Profile" to R.drawable.ic_profile,
            "🔐 Admin Access" to R.drawable.ic_admin
        )
        assertEquals(items.size, home.findViewById<RecyclerView>(R.id.recyclerDashboard).adapter!!.itemCount)
        items.forEachIndexed { i, (title, icon) ->
            val cell = home.row(R.id.recyclerDashboard, i)
            assertEquals(title, cell.findViewById<TextView>(R.id.txtTitle).text.toString())
            // createdFromResId ties each cell's image to the exact drawable resource.
            assertEquals(icon, shadowOf(cell.findViewById<ImageView>(R.id.imgIcon).drawable).createdFromResId)
        }

        // A user with no stored name is greeted as Student.
        val unnamed = home()
        assertTrue(unnamed.findViewById<TextView>(R.id.txtName).text.startsWith("Student\n"))
    }

    @Test
    fun dashboardToolbarAndOptionsNavigate() {
        val home = home()
        // Positions 3 to 5 open content pages, and position 2 opens the test series screen.
        for ((position, title, url) in listOf(
            Triple(3, "Previous Year Questions", "pdf.html"),
            Triple(4, "Refer & Earn", "refer.html"),
            Triple(5, "My Profile", "profile.html")
        )) {
            home.tapRow(R.id.recyclerDashboard, position)
            assertPage(home.nextStarted(), title, url)
        }
        home.tapRow(R.id.recyclerDashboard, 2)
        assertStarted(home, TestSeriesActivity::class.java)

        // The share button and the toolbar's share menu item produce the same chooser.
        home.tap(R.id.btnShare)
        assertShare(home.nextStarted())
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_share))
        assertShare(home.nextStarted())

        home.tap(R.id.btnMenu)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        repeat(60) { // the frames of the slide, which nothing draws here
            // Each pass advances the main looper by one 16 ms frame and lets the drawer's drag
            // helper step, so the 60 passes cover about 0.96 s.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun drawerAndBottomNavigationOpenTheirPages() {
        val home = home()
        val drawer = home.findViewById<NavigationView>(R.id.navigationView).menu
        // Runs a drawer menu action, idles, and returns whatever it started, or null.
        fun pick(id: Int): Intent? {
            drawer.performIdentifierAction(id, 0)
            idle()
            return home.nextStarted()
        }
        // Choosing home starts nothing; every other entry opens a page, the test series, a share
        // or a view link.
        assertNull(pick(R.id.nav_home))
        assertPage(pick(R.id.nav_profile), "My Profile", "profile.html")
        assertEquals(TestSeriesActivity::class.java.name, pick(R.id.nav_test)!!.component!!.className)
        assertPage(pick(R.id.nav_pdf), "Previous Year Questions", "pdf.html")
        assertPage(pick(R.id.nav_refer), "Refer & Earn", "refer.html")
        assertShare(pick(R.id.nav_share))
        assertEquals("https://learninghub.example/apps.html", pick(R.id.nav_more_apps)!!.dataString)
        assertEquals("https://learninghub.example", pick(R.id.nav_rate)!!.dataString)
        assertPage(pick(R.id.nav_privacy), "Privacy Policy", "privacy-policy.html")
        assertPage(pick(R.id.nav_terms), "Terms & Conditions", "terms-and-conditions.html")
        assertPage(pick(R.id.nav_contact), "Support", "support.html")
        assertPage(pick(R.id.nav_settings), "Settings", "settings.html")

        val bottom = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        // Setting selectedItemId fires the bottom bar's selection listener, just like a tap.
        bottom.selectedItemId = R.id.nav_profile
        assertPage(home.nextStarted(), "My Profile", "profile.html")
        bottom.selectedItemId = R.id.nav_notification
        assertPage(home.nextStarted(), "Notifications", "notifications.html")
    }

    /** Waits for Volley's answer, which comes from its own threads. */
    private fun bannersOf(home: HomeActivity, count: Int): RecyclerView {
        val pager = home.findViewById<ViewPager2>(R.id.bannerViewPager)
        // Polls every 20 ms for up to 10 s, idling the main looper so that Volley's posted
        // response reaches the pager.
        val deadline = System.currentTimeMillis() + 10_000
        while (pager.adapter!!.itemCount != count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(count, pager.adapter!!.itemCount)
        idle()
        // A ViewPager2's first child is its internal RecyclerView, whose holders are the banner
        // pages.
        return pager.getChildAt(0) as RecyclerView
    }

    @Test
    fun enabledBannersFillThePagerAndOpenTheirLinks() {
        // banner.json as the content server sent it earlier, fresh in Volley's cache
        val json = """{"banners":[
            {"id":1,"title":"Board Exams","image":"","link":"https://content.learninghub.example/exams.html","enabled":true},
            {"id":2,"title":"Old","image":"","link":"https://content.learninghub.example/old.html","enabled":false},
            {"id":3,"title":"Results","image":"","link":"https://content.learninghub.example/results.html","enabled":true}]}"""
        // The cache lives in the volley folder under cacheDir and is keyed by the request URL, so
        // the home screen's request finds this entry.
        DiskBasedCache(File(app.cacheDir, "volley")).apply {
            initialize()
            put("https://content.learninghub.example/banner.json", Cache.Entry().apply {
                data = json.toByteArray()
                // The maximum ttl and softTtl keep the entry fresh, so Volley answers from the
                // cache without a network refresh.
                ttl = Long.MAX_VALUE
                softTtl = Long.MAX_VALUE
                responseHeaders = mapOf("Content-Type" to "application/json; charset=utf-8")
            })
        }
        val home = home()

        // Two pages, because the disabled banner is dropped.
        val pages = bannersOf(home, 2)
        // Tapping a page opens its link as a content page titled with the banner's title.
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertPage(home.nextStarted(), "Board Exams", "exams.html")
    }

    @Test
    fun networkErrorShowsOneOfflineBanner() {
        val home = home()

        // With no cache and no network the request fails, and a single offline banner is shown.
        val pages = bannersOf(home, 1)
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertNull("the offline banner has no link", home.nextStarted())
    }

    private fun adminLogin(id: String, password: String): HomeActivity {
        // The credentials document is written before home starts, so the dialog compares against
        // it.
        store("admin", "credentials", mapOf("adminId" to "boss", "password" to "s3cret"))
        val home = home()
        // Cell 6 is Admin Access; its dialog holds the id field and then the password field inside
        // a LinearLayout.
        home.tapRow(R.id.recyclerDashboard, 6)
        val dialog = latestDialog()
        assertEquals("🔐 Admin Login", shadowOf(dialog).title)
        val fields = shadowOf(dialog).view as LinearLayout
        (fields.getChildAt(0) as EditText).setText(id)
        (fields.getChildAt(1) as EditText).setText(password)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        return home
    }

    @Test
    fun adminLoginChecksTheStoredCredentials() {
        // Matching credentials open the Admin Panel page; a wrong password starts nothing and
        // shows a toast.
        assertPage(adminLogin("boss", "s3cret").nextStarted(), "Admin Panel", "admin.html")

        assertNull(adminLogin("boss", "guess").nextStarted())
        assertToast("Invalid Admin ID or Password")
    }

    @Test
    fun maintenanceClosesHomeExceptForAdmins() {
        // Maintenance shows a dialog that cannot be cancelled and whose OK button finishes home;
        // the popup flag is set as well.
        val config = mapOf("maintenance" to true, "maintenance_message" to "Back at 6 pm", "popup" to true)
        val home = home(config = config)
        val dialog = latestDialog()
        assertEquals("Maintenance", shadowOf(dialog).title)
        assertEquals("Back at 6 pm", shadowOf(dialog).message)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(home.isFinishing)

        // A user flagged isAdmin gets a bypass toast, home stays open, and the count of shown
        // dialogs does not change.
        val admin = newPhone()
        store("users", admin, mapOf("isAdmin" to true))
        val shown = ShadowDialog.getShownDialogs().size
        assertFalse(home(admin, config).isFinishing)
        assertToast("Admin Mode: Maintenance bypass")
        assertEquals("no dialog, not even the popup", shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun popupAndOfferDialogs() {
        // The popup dialog takes its title and message from the config.
        home(config = mapOf("popup" to true, "popup_title" to "Exams", "popup_message" to "Dates are out"))
        assertEquals("Exams", shadowOf(latestDialog()).title)
        assertEquals("Dates are out", shadowOf(latestDialog()).message)

        // The offer dialog's positive button opens offer_link as a view intent.
        val home = home(config = mapOf("offer" to true, "offer_message" to "Half price", "offer_link" to "https://learninghub.example/offer"))
        val offer = latestDialog()
        assertEquals("Special Offer", shadowOf(offer).title)
        offer.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://learninghub.example/offer", home.nextStarted()!!.dataString)
    }

    @Test
    fun instagramPopupShowsOnceADay() {
        val config = mapOf("insta_popup" to true, "insta_link" to "https://instagram.com/learninghub")
        val home = home(config = config)
        val insta = latestDialog()
        assertEquals("Follow us", shadowOf(insta).title)
        insta.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://instagram.com/learninghub", home.nextStarted()!!.dataString)

        // A second launch with the same config shows no new dialog.
        val shown = ShadowDialog.getShownDialogs().size
        home(config = config)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun newerVersionAsksForTheUpdate() {
        // A forced update cannot be cancelled, hides the negative button, and keeps showing after
        // its link opens.
        val home = home(config = mapOf("version" to 2L, "link" to "https://learninghub.example/app", "force" to true))
        val forced = latestDialog()
        assertEquals("Update Available", shadowOf(forced).title)
        assertFalse(shadowOf(forced).isCancelable)
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        forced.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://learninghub.example/app", home.nextStarted()!!.dataString)
        assertTrue("a forced update keeps its dialog", forced.isShowing)

        // Without force, the same version jump gives a cancelable dialog with the config message
        // and a negative button.
        home(config = mapOf("version" to 2L, "message" to "New notes"))
        assertTrue(shadowOf(latestDialog()).isCancelable)
        assertEquals("New notes", shadowOf(latestDialog()).message)
        assertTrue(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown)

        val shown = ShadowDialog.getShownDialogs().size
        // Version 1 is treated as the app's own version, so nothing is shown.
        home(config = mapOf("version" to 1L))
        assertEquals("same version: no dialog", shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun logoutClearsTheLoginAndStartsOver() {
        val home = home()
        // Logout asks first; confirming clears the saved phone and starts login with exactly
        // CLEAR_TASK and NEW_TASK.
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_logout, 0)
        idle()
        val confirm = latestDialog()
        assertEquals("Logout", shadowOf(confirm).title)
        confirm.click(DialogInterface.BUTTON_POSITIVE)

        assertNull(savedPhone())
        val intent = assertStarted(home, LoginActivity::class.java)
        // Comparing the flags for equality means no other flag may be set on the login intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        assertTrue(home.isFinishing)
    }
}
