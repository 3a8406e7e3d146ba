/*
 * Checks the course flows end to end under Robolectric on a 2000dp-tall screen, so long lists have
 * every row laid out for row and tapRow. Each test seeds a user document keyed by a fresh phone.
 * It then taps a dashboard cell, the test series button or a locked-screen button, and asserts the
 * started screen, its extras, the toasts and the document fields afterwards. Together they pin
 * which stored flags and expiries open a course, which fields an expired grant clears, the locked
 * screen's prices and payment links, refresh after a grant, and every subject list's title, rows
 * and targets.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Course jobs: access checks from the dashboard, the locked course screen, test series and subject lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CourseTest {

    @Before
    fun device() {
        setDevice()
    }

    /** Taps a dashboard item as a user whose stored document is [user]. */
    private fun fromDashboard(position: Int, user: Map<String, Any?>): Pair<HomeActivity, String> {
        // Returns the phone as well, so a test can read the same user document after the tap.
        val phone = newPhone()
        store("users", phone, user)
        val home = home(phone)
        // Dashboard positions 0, 1 and 2 are Class 9, Class 10 and Test Series.
        home.tapRow(R.id.recyclerDashboard, position)
        return home to phone
    }

    private fun assertLocked(intent: Intent?, courseId: String, course: String, price: Int) {
        assertEquals(LockedCourseActivity::class.java.name, intent?.component?.className)
        assertEquals(courseId, intent!!.getStringExtra("courseId"))
        assertEquals(course, intent.getStringExtra("course"))
        // getIntExtra defaults to 0, so a missing price extra fails the check.
        assertEquals(price, intent.getIntExtra("price", 0))
    }

    @Test
    fun class9WithUnexpiredAccessOpens() {
        // days(30) counts as unexpired and days(-1) as expired, as these paired tests show.
        val (home, _) = fromDashboard(0, mapOf("class9" to true, "class9Expiry" to days(30)))
        assertStarted(home, Class9Activity::class.java)
    }

    @Test
    fun class9WithoutAccessOrExpiredIsLocked() {
        val (none, _) = fromDashboard(0, emptyMap())
        assertLocked(none.nextStarted(), "class9", "Class 9", 199)

        // An expired grant is both locked and cleared: the flag becomes false, and the expiry and
        // validity are removed.
        val (expired, phone) = fromDashboard(0, mapOf("class9" to true, "class9Expiry" to days(-1), "class9Validity" to "30 days"))
        assertLocked(expired.nextStarted(), "class9", "Class 9", 199)
        val user = doc("users", phone)
        assertEquals(false, user.getBoolean("class9"))
        assertNull(user.getTimestamp("class9Expiry"))
        assertNull(user.getString("class9Validity"))
    }

    @Test
    fun class10PaidOrTrialOpens() {
        val (paid, _) = fromDashboard(1, mapOf("class10" to true, "class10Expiry" to days(30)))
        assertStarted(paid, Class10Activity::class.java)

        // A live trial opens Class 10 with a Trial Version toast instead of the lock.
        val (trial, _) = fromDashboard(1, mapOf("class10trial" to true, "class10TrialExpiry" to days(1)))
        assertToast("Trial Version")
        assertStarted(trial, Class10Activity::class.java)
    }

    @Test
    fun class10ExpiredTrialExpiredPaymentOrNoneIsLocked() {
        // An expired trial is cleared differently: the flag goes false, the trial date becomes an
        // empty string, and the expiry is removed.
        val (trial, trialPhone) = fromDashboard(1, mapOf("class10trial" to true, "class10trialDate" to "01-12-2026", "class10TrialExpiry" to days(-1)))
        assertLocked(trial.nextStarted(), "class10", "Class 10", 199)
        val trialUser = doc("users", trialPhone)
        assertEquals(false, trialUser.getBoolean("class10trial"))
        assertEquals("", trialUser.getString("class10trialDate"))
        assertNull(trialUser.getTimestamp("class10TrialExpiry"))

        // Only the flag is checked here, and it becomes false.
        val (paid, paidPhone) = fromDashboard(1, mapOf("class10" to true, "class10Expiry" to days(-1)))
        assertLocked(paid.nextStarted(), "class10", "Class 10", 199)
        assertEquals(false, doc("users", paidPhone).getBoolean("class10"))

        val (none, _) = fromDashboard(1, emptyMap())
        assertLocked(none.nextStarted(), "class10", "Class 10", 199)
    }

    @Test
    fun testSeriesChecksAccessBeforeTheFullSeries() {
        val (home, phone) = fromDashboard(2, mapOf("testSeries10" to true, "testSeries10Expiry" to days(30)))
        // The screen is started from the very intent that the dashboard produced.
        val screen = start(TestSeriesActivity::class.java, assertStarted(home, TestSeriesActivity::class.java))
        assertEquals("Test Series", screen.supportActionBar!!.title)
        screen.tap(R.id.btnFull)
        assertStarted(screen, FullTestSeriesActivity::class.java)

        // The document is replaced while the screen stays open, so each tap reads the stored
        // access afresh.
        store("users", phone, mapOf("testSeries10" to true, "testSeries10Expiry" to days(-1)))
        screen.tap(R.id.btnFull)
        // On the locked screen, the test series costs 299 and keeps the testSeries10 id.
        assertLocked(screen.nextStarted(), "testSeries10", "Test Series", 299)
        assertEquals(false, doc("users", phone).getBoolean("testSeries10"))

        store("users", phone, emptyMap())
        screen.tap(R.id.btnFull)
        assertLocked(screen.nextStarted(), "testSeries10", "Test Series", 299)
    }

    @Test
    fun accessCheckWithoutASavedPhoneGoesToLogin() {
        // When started without a saved phone, the access check goes to login and finishes the
        // screen.
        val screen = start(TestSeriesActivity::class.java)
        screen.tap(R.id.btnFull)
        assertStarted(screen, LoginActivity::class.java)
        assertTrue(screen.isFinishing)
    }

    private fun locked(courseId: String, course: String, price: Int, user: Map<String, Any?> = emptyMap()): Pair<LockedCourseActivity, String> {
        val phone = newPhone()
        store("users", phone, user)
        // The phone is saved so that the locked screen's writes land on this user's document.
        savePhone(phone)
        val intent = Intent(app, LockedCourseActivity::class.java)
            .putExtra("courseId", courseId).putExtra("course", course).putExtra("price", price)
        return start(LockedCourseActivity::class.java, intent) to phone
    }

    @Test
    fun lockedCourseShowsCourseAndPriceWithTheTrialOnlyForClass10() {
        // Only class10 shows the trial card and button; the price appears with a rupee sign.
        val (class10, _) = locked("class10", "Class 10", 199)
        assertEquals("Class 10", class10.findViewById<TextView>(R.id.txtCourse).text.toString())
        assertEquals("₹199", class10.findViewById<TextView>(R.id.txtPrice).text.toString())
        assertEquals(View.VISIBLE, class10.findViewById<View>(R.id.cardTrial).visibility)
        assertEquals(View.VISIBLE, class10.findViewById<View>(R.id.btnTrial).visibility)

        val (series, _) = locked("testSeries10", "Test Series", 299)
        assertEquals("₹299", series.findViewById<TextView>(R.id.txtPrice).text.toString())
        assertEquals(View.GONE, series.findViewById<View>(R.id.cardTrial).visibility)
        assertEquals(View.GONE, series.findViewById<View>(R.id.btnTrial).visibility)
    }

    @Test
    fun buyNowAndPaidRecordTheCoursePrice() {
        val (screen, phone) = locked("testSeries10", "Test Series", 299)
        // Buy Now opens a UPI view intent whose am parameter is the price and whose tn parameter
        // is the course name.
        screen.tap(R.id.btnBuyNow)
        val upi = screen.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, upi.action)
        assertEquals("upi", upi.data!!.scheme)
        assertEquals("299", upi.data!!.getQueryParameter("am"))
        assertEquals("Test Series", upi.data!!.getQueryParameter("tn"))

        // btnPaid marks a pending full payment with its course, amount and time, then opens a
        // messaging link that carries the phone, course and amount.
        screen.tap(R.id.btnPaid)
        val user = doc("users", phone)
        assertEquals(true, user.getBoolean("paymentRequest"))
        assertEquals("Pending", user.getString("paymentStatus"))
        assertEquals("full", user.getString("paymentType"))
        assertEquals("Test Series", user.getString("paymentCourse"))
        assertEquals(299L, user.getLong("paymentAmount"))
        assertNotNull(user.getTimestamp("paymentTime"))
        val whatsApp = screen.nextStarted()!!.data!!
        assertEquals("wa.me", whatsApp.host)
        // The whole raw query after text= is decoded and then searched for the three lines.
        val text = Uri.decode(whatsApp.encodedQuery!!.removePrefix("text="))
        assertTrue(text, text.contains("Mobile : $phone") && text.contains("Course : Test Series") && text.contains("Amount : ₹299"))
    }

    @Test
    fun trialPaymentIsElevenRupees() {
        val (screen, phone) = locked("class10", "Class 10", 199)
        // The trial charges 11 instead of the 199 price, names the payment Class 10 Trial, and
        // records 11 as the amount.
        screen.tap(R.id.btnTrial)
        val upi = screen.nextStarted()!!.data!!
        assertEquals("11", upi.getQueryParameter("am"))
        assertEquals("Class 10 Trial", upi.getQueryParameter("tn"))
        screen.tap(R.id.btnPaid)
        assertEquals(11L, doc("users", phone).getLong("paymentAmount"))
    }

    @Test
    fun refreshOpensTheCourseOnceGranted() {
        // Each case gives the locked course's id, name and price, the flag that grants it, and the
        // screen that refresh should open.
        for ((course, granted, opens) in listOf(
            Triple(Triple("class9", "Class 9", 199), "class9", Class9Activity::class.java),
            Triple(Triple("class10", "Class 10", 199), "class10trial", Class10Activity::class.java),
            Triple(Triple("testSeries10", "Test Series", 299), "testSeries10", TestSeriesActivity::class.java)
        )) {
            val (screen, phone) = locked(course.first, course.second, course.third)
            // Before any grant, refresh only shows the pending toast and starts nothing.
            screen.tap(R.id.btnRefresh)
            assertToast("Your payment is still pending verification.")
            assertNull(screen.nextStarted())

            // The flag is stored without an expiry; refresh still treats it as granted and
            // finishes the locked screen.
            store("users", phone, mapOf(granted to true))
            screen.tap(R.id.btnRefresh)
            assertToast("Access Granted")
            assertStarted(screen, opens)
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun subjectListsOpenTheirPages() {
        val content = ContentActivity::class.java
        // Each entry gives a list screen, its title, and each row's label with the screen that row
        // opens; ContentActivity rows are web pages.
        val lists = listOf(
            Triple(Class9Activity::class.java, "Class 9", listOf(
                "Science" to ScienceActivity::class.java, "Maths" to content, "Social Science" to SocialScienceActivity::class.java,
                "Hindi" to content, "Hindi Grammar" to content, "English Grammar" to content)),
            Triple(Class10Activity::class.java, "Class 10", listOf(
                "Science" to Science10Activity::class.java, "Maths" to content, "Social Science" to SocialScience10Activity::class.java,
                "Hindi" to content, "Hindi Grammar" to content, "English Grammar" to content,
                "Exam Important Questions" to ExamImportantQuestionsActivity::class.java)),
            Triple(ScienceActivity::class.java, "Science", listOf("Physics", "Chemistry", "Biology").map { it to content }),
            Triple(Science10Activity::class.java, "Science", listOf("Physics", "Chemistry", "Biology").map { it to content }),
            Triple(SocialScienceActivity::class.java, "Social Science",
                listOf("History", "Geography", "Political Science", "Economics").map { it to content }),
            Triple(SocialScience10Activity::class.java, "Social Science",
                listOf("History", "Geography Part A", "Geography Part B", "Political Science", "Economics").map { it to content }),
            Triple(ExamImportantQuestionsActivity::class.java, "Exam Important Questions", ALL_SUBJECTS.map { it to content }),
            Triple(FullTestSeriesActivity::class.java, "Full Test Series", ALL_SUBJECTS.map { it to content })
        )
        for ((type, title, rows) in lists) {
            val screen: AppCompatActivity = start(type)
            assertEquals(title, screen.supportActionBar!!.title)
            // Each list screen uses one of three recycler ids, so the first one present is used.
            val recycler = listOf(R.id.recyclerSubjects, R.id.recyclerScience, R.id.recyclerSocial)
                .first { screen.findViewById<RecyclerView>(it) != null }
            // The row count must match exactly, so extra or missing subjects fail.
            assertEquals(rows.size, screen.findViewById<RecyclerView>(recycler).adapter!!.itemCount)
            // A row may be the TextView itself or a layout holding txtTitle, so both are tried.
            rows.forEachIndexed { i, (row, opens) ->
                assertEquals(row, (screen.row(recycler, i) as? TextView ?: screen.row(recycler, i).findViewById(R.id.txtTitle)).text.toString())
                screen.tapRow(recycler, i)
                val intent = assertStarted(screen, opens)
                if (opens == content) {
                    // A content row passes its label as the page title along with an https URL; on
                    // failure, the message names the screen and the row.
                    assertEquals("${type.simpleName} $row", row, intent.getStringExtra("title"))
                    assertTrue(intent.getStringExtra("url")!!.startsWith("https://"))
                }
            }
        }
    }

    companion object {
        /**
         * Both the exam questions list and the full test series list show these twelve subjects in
         * this order.
         */
        val ALL_SUBJECTS = listOf(
            "Physics", "Chemistry", "Biology", "Math", "Hindi", "Sanskrit", "English",
            "Social Science", "History", "Geography", "Economics", "Political Science"
        )
    }
}
