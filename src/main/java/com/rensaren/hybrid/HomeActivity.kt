/*
 * Builds the home screen: a side drawer, a bottom bar, a banner carousel fed from a JSON feed, a
 * two-column dashboard grid and a header filled from the user's Firestore record, with most in-app
 * pages opened through ContentActivity using a "title" extra and a "url" extra. onCreate wires the
 * views and listeners in order, starts the banner fetch, and then reads the phone number stored in
 * the "app" preferences. With no phone number it hands over to LoginActivity and returns before
 * the header, scroll listener and remote config check are set up. loadBanners refills the
 * bannerList field in place and then notifies the adapter that was given that list. checkAppUpdate
 * reads the app/config document, which can lock the screen for maintenance or stack notice, offer,
 * follow and update dialogs.
 */
package com.rensaren.hybrid

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.rensaren.hybrid.adapter.BannerAdapter
import com.rensaren.hybrid.adapter.DashboardAdapter
import com.rensaren.hybrid.model.BannerModel
import com.rensaren.hybrid.model.DashboardItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every screen reached from here is started with startActivity; nothing is returned to this
 * activity, and only logout and the maintenance OK button finish it outside onCreate's login
 * redirect.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Kept as a field because the menu button, the drawer listener and onBackPressed all use it.
     * It is assigned in onCreate before the login check, so it is set even when onCreate returns
     * early.
     */
    private lateinit var drawerLayout: DrawerLayout

    /**
     * Assigned in onCreate before loadBanners is called, so the Volley callbacks can reset its
     * page.
     */
    private lateinit var bannerViewPager: ViewPager2

    /**
     * Created over bannerList before loadBanners runs; both Volley callbacks call
     * notifyDataSetChanged on it.
     */
    private lateinit var bannerAdapter: BannerAdapter

    /**
     * Declared val and handed to BannerAdapter at construction. loadBanners only clears and
     * refills it, then notifies the adapter.
     */
    private val bannerList = mutableListOf<BannerModel>()

    /**
     * HardwareIds covers the ANDROID_ID read below.
     */
    @SuppressLint("HardwareIds", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Called before super.onCreate so AppCompat builds this first activity with night
        // resources already in effect. setDefaultNightMode sets the default for the whole process,
        // so every AppCompat screen opened later is dark as well.
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_YES
        )

        super.onCreate(savedInstanceState)

        // Block screenshots on every device except the developer's own one
        val myDeviceId = "0123456789abcdef"

        // ANDROID_ID comes from secure settings and is compared as a string. When it differs from
        // the constant, or is null, the window gets FLAG_SECURE.
        val currentDevice = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        if (currentDevice != myDeviceId) {

            // FLAG_SECURE is passed as both the value and the mask, so that bit is set and all
            // other window flags keep their current state.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // The layout must be inflated here, before any of the findViewById calls below, or they
        // would find nothing.
        setContentView(R.layout.activity_home)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // The toolbar starts flat; the scroll listener near the end of onCreate raises it once the
        // page has scrolled.
        toolbar.elevation = 0f

        val homeScrollView = findViewById<NestedScrollView>(R.id.homeScrollView)

        val btnMenu = findViewById<ImageButton>(R.id.btnMenu)

        val btnShare = findViewById<ImageButton>(R.id.btnShare)

        drawerLayout = findViewById(R.id.drawerLayout)

        // Opens the drawer from the start edge, the same edge that the drawer listener and
        // onBackPressed close.
        btnMenu.setOnClickListener {

            drawerLayout.openDrawer(
                GravityCompat.START
            )
        }

        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each
        // time instead of a stored default.
        btnShare.setOnClickListener {

            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "text/plain"

            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Learning Hub App 📚\nDownload now:\nhttps://learninghub.example"
            )

            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share App"
                )
            )
        }

        val navView = findViewById<NavigationView>(R.id.navigationView)

        // The drawer closes before any branch runs. The final true marks the tapped item as
        // handled, so it shows as selected, including nav_home.
        navView.setNavigationItemSelectedListener {

            drawerLayout.closeDrawer(GravityCompat.START)

            when (it.itemId) {

                // Home is the current screen, so closing the drawer is all this item does.
                R.id.nav_home -> {

                }

                // The same pattern recurs in most branches: ContentActivity gets the page name as
                // "title" and the page address as "url".
                R.id.nav_profile -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "My Profile"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/profile.html"
                    )

                    startActivity(intent)
                }

                // Test Series is the one drawer entry that opens its own activity rather than
                // ContentActivity.
                R.id.nav_test -> {

                    startActivity(
                        Intent(
                            this,
                            TestSeriesActivity::class.java
                        )
                    )

                }

                R.id.nav_pdf -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Previous Year Questions"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/pdf.html"
                    )

                    startActivity(intent)
                }

                R.id.nav_refer -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Refer & Earn"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/refer.html"
                    )

                    startActivity(intent)
                }

                // Sends the same text as the toolbar share button.
                R.id.nav_share -> {

                    val shareIntent = Intent(Intent.ACTION_SEND)

                    shareIntent.type = "text/plain"

                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Learning Hub App 📚\nDownload now:\nhttps://learninghub.example"
                    )

                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Share App"
                        )
                    )
                }

                // ACTION_VIEW with an https Uri is resolved by the system to an app that handles
                // that link, outside this app.
                R.id.nav_more_apps -> {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://learninghub.example/apps.html".toUri()
                        )
                    )
                }

                R.id.nav_rate -> {

                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://learninghub.example".toUri()
                        )
                    )
                }

                R.id.nav_privacy -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Privacy Policy"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/privacy-policy.html"
                    )

                    startActivity(intent)
                }

                R.id.nav_terms -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Terms & Conditions"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/terms-and-conditions.html"
                    )

                    startActivity(intent)
                }

                R.id.nav_contact -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Support"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/support.html"
                    )

                    startActivity(intent)
                }

                R.id.nav_settings -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Settings"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/settings.html"
                    )

                    startActivity(intent)
                }

                // Logout only happens through the Yes button of this confirmation. Cancel passes a
                // null listener, so it just dismisses the dialog.
                R.id.nav_logout -> {

                    AlertDialog.Builder(this)
                        .setTitle("Logout")
                        .setMessage(
                            "Are you sure you want to logout?"
                        )
                        .setPositiveButton(
                            "Yes"
                        ) { _, _ ->

                            getSharedPreferences(
                                "app",
                                MODE_PRIVATE
                            )
                                .edit()
                                .clear()
                                .apply()

                            // The preferences cleared just above remove the phone number that
                            // onCreate checks, so a later HomeActivity start redirects to login.
                            // FirebaseAuth is signed out as well.
                            FirebaseAuth.getInstance().signOut()

                            val intent = Intent(
                                this,
                                LoginActivity::class.java
                            )

                            // CLEAR_TASK has effect only together with NEW_TASK. Combined, they
                            // remove every activity in the current task, so Back from the login
                            // screen cannot return to home.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                        Intent.FLAG_ACTIVITY_NEW_TASK

                            startActivity(intent)
                            finish()

                        }
                        .setNegativeButton(
                            "Cancel",
                            null
                        )
                        .show()
                }
            }

            // Returning true for every drawer id, handled or not, keeps the drawer's selection on
            // whatever item was tapped.
            true
        }

        val bottomNav =
            findViewById<BottomNavigationView>(
                R.id.bottomNav
            )

        // Unlike the drawer, ids with no branch return false, so the bottom bar keeps its current
        // selection for them. Handled ids reach the final true and become selected.
        bottomNav.setOnItemSelectedListener {

            when (it.itemId) {

                // Home needs no action here; the branch exists so the tap returns true and home
                // stays selected.
                R.id.nav_home -> {

                }

                R.id.nav_profile -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "My Profile"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/profile.html"
                    )

                    startActivity(intent)
                }

                // Notifications appear only in the bottom bar; the drawer has no branch for
                // nav_notification.
                R.id.nav_notification -> {

                    val intent =
                        Intent(this, ContentActivity::class.java)

                    intent.putExtra(
                        "title",
                        "Notifications"
                    )

                    intent.putExtra(
                        "url",
                        "https://content.learninghub.example/notifications.html"
                    )

                    startActivity(intent)
                }

                else -> return@setOnItemSelectedListener false
            }

            true
        }

        bannerViewPager =
            findViewById(R.id.bannerViewPager)

        // Taps on a banner with a blank link do nothing. Other taps open ContentActivity with the
        // banner's title as "title" and its link as "url".
        bannerAdapter =
            BannerAdapter(bannerList) { banner ->
                if (
                    banner.link.isNotBlank()
                ) {

                    val intent =
                        Intent(
                            this,
                            ContentActivity::class.java
                        )

                    intent.putExtra(
                        "title",
                        banner.title
                    )

                    intent.putExtra(
                        "url",
                        banner.link
                    )

                    startActivity(intent)
                }
            }

        // The adapter is attached before the fetch starts, so the asynchronous callbacks can
        // notify it as soon as data arrives.
        bannerViewPager.adapter =
            bannerAdapter

        // The request is queued before the login check below, so it is sent even when onCreate
        // then redirects to LoginActivity.
        loadBanners()

        val recyclerDashboard =
            findViewById<RecyclerView>(
                R.id.recyclerDashboard
            )

        // Nested scrolling is turned off so the grid scrolls with the outer NestedScrollView
        // rather than as a separate scrolling area.
        recyclerDashboard
            .isNestedScrollingEnabled =
            false

        // The third argument of each item is the action key that the click lambda below switches
        // on. A key with no branch there would make its tile do nothing.
        val dashboardList =
            mutableListOf(

                DashboardItem(
                    "Class 9",
                    R.drawable.ic_class9,
                    "class9"
                ),

                DashboardItem(
                    "Class 10",
                    R.drawable.ic_class10,
                    "class10"
                ),

                DashboardItem(
                    "Test Series",
                    R.drawable.ic_test_series,
                    "test"
                ),

                DashboardItem(
                    "PYQ",
                    R.drawable.ic_pyq,
                    "pyq"
                ),

                DashboardItem(
                    "Refer",
                    R.drawable.ic_refer,
                    "refer"
                ),

                DashboardItem(
                    "Profile",
                    R.drawable.ic_profile,
                    "profile"
                )
            )

        // The admin tile is appended for every user. As the seventh item in a two-column grid, it
        // sits alone in a fourth row.
        dashboardList.add(
            DashboardItem(
                "🔐 Admin Access",
                R.drawable.ic_admin,
                "admin"
            )
        )

        // Two columns fill row by row: Class 9 and Class 10 form the first row, Test Series and
        // PYQ the second, and Refer and Profile the third.
        recyclerDashboard.layoutManager =
            GridLayoutManager(this, 2)

        recyclerDashboard.adapter =
            DashboardAdapter(
                dashboardList
            ) { item ->

                when (item.action) {

                    "class9" -> {

                        // The Class 9 and Class 10 tiles pass this activity to AccessManager
                        // instead of starting a screen directly.
                        AccessManager
                            .checkClass9(
                                this
                            )
                    }

                    "class10" -> {

                        AccessManager
                            .checkClass10(
                                this
                            )
                    }

                    "pyq" -> {

                        // Opens the same title and address as the drawer's nav_pdf entry.
                        val intent =
                            Intent(
                                this,
                                ContentActivity::class.java
                            )
                        intent.putExtra(
                            "title",
                            "Previous Year Questions"
                        )

                        intent.putExtra(
                            "url",
                            "https://content.learninghub.example/pdf.html"
                        )

                        startActivity(intent)
                    }

                    "refer" -> {

                        val intent =
                            Intent(
                                this,
                                ContentActivity::class.java
                            )

                        intent.putExtra(
                            "title",
                            "Refer & Earn"
                        )

                        intent.putExtra(
                            "url",
                            "https://content.learninghub.example/refer.html"
                        )

                        startActivity(intent)
                    }

                    "profile" -> {

                        val intent =
                            Intent(
                                this,
                                ContentActivity::class
                                    .java
                            )

                        intent.putExtra(
                            "title",
                            "My Profile"
                        )

                        intent.putExtra(
                            "url",

                            "https://content.learninghub.example/profile.html"
                        )

                        startActivity(
                            intent
                        )
                    }

                    "admin" -> {

                        // The admin tile opens a login dialog; it does not navigate straight away.
                        showAdminLoginDialog()
                    }

                    "test" -> {

                        // Matches the drawer's nav_test entry.
                        startActivity(
                            Intent(
                                this,
                                TestSeriesActivity
                                    ::class.java
                            )
                        )
                    }
                }
            }

        // This is looked up before the login check, but it is only written to after the check
        // passes.
        val txtName =
            findViewById<TextView>(
                R.id.txtName
            )

        val prefs =
            getSharedPreferences(
                "app",
                MODE_PRIVATE
            )

        // A null default makes a missing key distinguishable from a stored value.
        val phone =
            prefs.getString(
                "phone",
                null
            )

        // isNullOrEmpty treats a missing key and an empty stored value the same way: both go to
        // LoginActivity, and this activity finishes.
        if (phone.isNullOrEmpty()) {

            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )

            finish()

            // Returning here skips the header, the Firestore name lookup, the scroll listener and
            // checkAppUpdate. The banner request queued above still completes.
            return
        }

        // Index 0 is the first header view attached to the NavigationView, which holds the
        // userName and userPhone fields.
        val header =
            navView.getHeaderView(0)

        val userName =
            header.findViewById<TextView>(
                R.id.userName
            )

        val userPhone =
            header.findViewById<TextView>(
                R.id.userPhone
            )

        // The phone number appears at once; the name is filled in later, when the Firestore read
        // returns.
        userPhone.text = phone

        if (phone != null) {

            // Reads users/{phone}. A missing "name" field becomes "Student", so txtName reads
            // "Student" followed by the motto on a second line. There is no failure listener, so
            // if the read fails, both name views keep their layout text.
            FirebaseFirestore.getInstance()

                .collection("users")

                .document(phone)

                .get()

                .addOnSuccessListener { doc ->

                    val name =
                        doc.getString("name")
                            ?: "Student"

                    txtName.text =
                        "$name\nKeep learning, keep growing! 🚀"

                    userName.text = name
                }
        }

        // Elevation switches at a 10 px threshold: a scrollY of 10 leaves the toolbar at 0, and 11
        // raises it to 12. Scrolling back to 10 or less flattens it again.
        homeScrollView
            .setOnScrollChangeListener { _, _, scrollY, _, _ ->

                toolbar.elevation =
                    if (scrollY > 10) 12f
                    else 0f
            }

        // Runs last, once every view exists, so its dialogs appear over a fully built screen.
        checkAppUpdate()
    }

    /**
     * Volley delivers both callbacks on the main thread, which is why they can change bannerList
     * and call the adapter directly.
     */
    private fun loadBanners() {

        val url =
            "https://content.learninghub.example/banner.json"

        val request =

            JsonObjectRequest(

                Request.Method.GET,

                url,

                null,

                { response ->

                    try {

                        // The list is cleared before parsing. If parsing throws partway through,
                        // the entries added so far stay, and the catch block still notifies the
                        // adapter.
                        bannerList.clear()

                        // getJSONArray throws when "banners" is missing. The catch then shows an
                        // empty carousel, because the list was already cleared.
                        val banners =
                            response
                                .getJSONArray(
                                    "banners"
                                )

                        // Entries are read in feed order, so the carousel pages follow the array
                        // order, minus any disabled entries.
                        for (i in
                        0 until banners.length()) {

                            val obj =
                                banners
                                    .getJSONObject(
                                        i
                                    )

                            // Disabled entries are skipped. A missing "enabled" key throws, which
                            // stops the loop and drops that entry and every one after it.
                            if (
                                obj.getBoolean(
                                    "enabled"
                                )
                            ) {

                                // For an enabled entry, a missing "id", "title", "image" or "link"
                                // throws here, with the same result as a missing "enabled" key.
                                // Every entry that gets added has enabled set to true.
                                bannerList.add(

                                    BannerModel(

                                        id =
                                            obj.getInt(
                                                "id"
                                            ),

                                        title =
                                            obj
                                                .getString(
                                                    "title"
                                                ),

                                        image =
                                            obj
                                                .getString(
                                                    "image"
                                                ),

                                        link =
                                            obj
                                                .getString(
                                                    "link"
                                                ),

                                        enabled =
                                            obj
                                                .getBoolean(
                                                    "enabled"
                                                )
                                    )
                                )
                            }
                        }

                        // The whole list may have changed, so a full refresh is used instead of
                        // item-level notifications.
                        bannerAdapter
                            .notifyDataSetChanged()

                        // Jumps to the first page without animation, so a shorter list after a
                        // refresh does not leave the pager on a page that no longer exists.
                        bannerViewPager
                            .setCurrentItem(
                                0,
                                false
                            )

                    } catch (
                        e: Exception
                    ) {

                        e.printStackTrace()

                        // Shows whatever was added before the failure, which may be nothing.
                        bannerAdapter
                            .notifyDataSetChanged()
                    }
                },

                { error ->

                    error.printStackTrace()

                    // On a network or HTTP error, the carousel is reduced to a single placeholder
                    // banner.
                    bannerList.clear()

                    bannerList.add(

                        BannerModel(
                            0,
                            "Offline Banner",
                            "",
                            "",
                            true
                        )
                    )

                    bannerAdapter
                        .notifyDataSetChanged()
                }
            )

        // A new request queue is created for this one request, and no reference to it is kept.
        Volley.newRequestQueue(
            this
        ).add(request)
    }

    override fun onCreateOptionsMenu(
        menu: Menu?
    ): Boolean {

        // menu_main is inflated into the menu the system passes in. Returning true lets those
        // items be displayed.
        menuInflater.inflate(
            R.menu.menu_main,
            menu
        )

        return true
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {

        // Only action_share is handled here. Its text spans three lines and carries more detail
        // than the drawer and button share text.
        if (
            item.itemId == R.id.action_share
        ) {

            val shareIntent =
                Intent(
                    Intent.ACTION_SEND
                )

            shareIntent.type =
                "text/plain"

            val shareText =
                "Learning Hub App 📚\n" +
                        "            Class 9-10 Notes, Important Questions aur Updates ke liye app download karo:\n" +
                        "            https://learninghub.example"

            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                shareText
            )

            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share App"
                )
            )

            return true
        }

        // Any other item goes to the superclass, which decides whether it counts as handled.
        return super.onOptionsItemSelected(
            item
        )
    }

    /**
     * Builds the admin login form in code, with no layout resource. The result of a login attempt
     * arrives asynchronously, after the dialog has closed.
     */
    private fun showAdminLoginDialog() {

        val layout =
            LinearLayout(this)

        layout.orientation =
            LinearLayout.VERTICAL

        // Padding is given in raw pixels (left 50, top 40, right 50, bottom 10), so its visual
        // size changes with screen density.
        layout.setPadding(
            50,
            40,
            50,
            10
        )

        val adminId =
            EditText(this)

        adminId.hint =
            "Admin ID"

        val password =
            EditText(this)

        password.hint =
            "Password"

        // The password variation only takes effect when combined with a class, so it is ORed with
        // TYPE_CLASS_TEXT. The field then masks the characters typed into it.
        password.inputType =
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD

        // Views are added in order, so the ID field sits above the password field in the vertical
        // layout.
        layout.addView(adminId)
        layout.addView(password)

        // Pressing Login dismisses the dialog at once. The user next sees either the admin page or
        // a toast, once Firestore answers.
        AlertDialog.Builder(this)

            .setTitle(
                "🔐 Admin Login"
            )

            .setView(layout)

            .setPositiveButton(
                "Login"
            ) { _, _ ->

                val enteredId =
                    adminId.text
                        .toString()
                        .trim()

                val enteredPassword =
                    password.text
                        .toString()
                        .trim()

                FirebaseFirestore
                    .getInstance()

                    .collection("admin")

                    .document("credentials")

                    .get()

                    .addOnSuccessListener { document ->

                        val savedId =
                            document.getString(
                                "adminId"
                            ) ?: ""

                        val savedPassword =
                            document.getString(
                                "password"
                            ) ?: ""

                        if (

                            enteredId ==
                            savedId &&

                            enteredPassword ==
                            savedPassword
                        ) {

                            val intent =
                                Intent(
                                    this,
                                    ContentActivity
                                        ::class.java
                                )

                            intent.putExtra(
                                "title",
                                "Admin Panel"
                            )

                            intent.putExtra(
                                "url",
                                "https://content.learninghub.example/admin.html"
                            )

                            startActivity(
                                intent
                            )

                        } else {

                            Toast.makeText(
                                this,
                                "Invalid Admin ID or Password",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    .addOnFailureListener {

                        // On a read failure, the toast shows the exception's message text. A null
                        // message gives a toast with no text.
                        Toast.makeText(
                            this,
                            it.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
            }

            .setNegativeButton(
                "Cancel",
                null
            )

            .show()
    }

    private fun checkClass9Access() {

        val phone =

            getSharedPreferences(
                "app",
                MODE_PRIVATE
            )
                .getString(
                    "phone",
                    null
                )
                ?: return

        FirebaseFirestore
            .getInstance()

            .collection("users")

            .document(phone)

            .get()

            .addOnSuccessListener { doc ->

                val unlocked =
                    doc.getBoolean(
                        "class9"
                    ) ?: false

                if (!unlocked) {

                    Toast.makeText(
                        this,
                        "Class 9 is locked",
                        Toast.LENGTH_SHORT
                    ).show()

                    return@addOnSuccessListener
                }

                startActivity(

                    Intent(
                        this,
                        Class9Activity::class.java
                    )
                )
            }
    }

    /**
     * Reads the installed version code first, then fetches app/config. Maintenance is checked
     * before anything else and returns early. Otherwise the notice, offer, follow and update
     * dialogs are each shown when their flag is set, so several can stack with the last one on
     * top.
     */
    fun checkAppUpdate() {

        // Looks up this app's own package with no extra flags; only the version code is used.
        val pInfo =

            packageManager.getPackageInfo(
                packageName,
                0
            )

        // From API 28, longVersionCode is read and narrowed to Int, which keeps its low 32 bits.
        // Older releases only provide the int versionCode.
        val currentVersion:

                Int =

            if (
                Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.P
            ) {

                pInfo.longVersionCode
                    .toInt()

            } else {

                @Suppress(
                    "DEPRECATION"
                )

                pInfo.versionCode
            }

        // There is no failure listener, so if the config read fails, no dialog of any kind is
        // shown.
        FirebaseFirestore
            .getInstance()

            .collection("app")

            .document("config")

            .get()

            .addOnSuccessListener { doc ->

                val prefs =

                    getSharedPreferences(
                        "app",
                        MODE_PRIVATE
                    )

                // A missing phone number falls back to "", and that is used as the document id in
                // the maintenance branch below.
                val phone =

                    prefs.getString(
                        "phone",
                        ""
                    )

                // A missing "maintenance" field counts as false, which lets the normal dialogs
                // run.
                val maintenance =

                    doc.getBoolean(
                        "maintenance"
                    ) ?: false

                val maintenanceMessage =

                    doc.getString(
                        "maintenance_message"
                    )
                        ?: "Maintenance mode"

                // In maintenance, a second read of the user's document decides between a bypass
                // toast and a lock dialog.
                if (maintenance) {

                    FirebaseFirestore
                        .getInstance()

                        .collection("users")

                        .document(
                            phone ?: ""
                        )

                        .get()

                        .addOnSuccessListener { userDoc ->

                            val isAdmin =

                                userDoc.getBoolean(
                                    "isAdmin"
                                ) ?: false

                            // Users whose document has isAdmin set only get a toast and can keep
                            // using the home screen.
                            if (isAdmin) {

                                Toast.makeText(
                                    this,
                                    "Admin Mode: Maintenance bypass",
                                    Toast.LENGTH_SHORT
                                ).show()

                            } else {

                                // The lock dialog cannot be cancelled with Back or an outside tap.
                                // Its only button finishes this activity.
                                AlertDialog
                                    .Builder(this)

                                    .setTitle(
                                        "Maintenance"
                                    )

                                    .setMessage(
                                        maintenanceMessage
                                    )

                                    .setCancelable(
                                        false
                                    )

                                    .setPositiveButton(
                                        "OK"
                                    ) { _, _ ->

                                        finish()
                                    }

                                    .show()
                            }
                        }

                    // This return is reached for admins too. During maintenance nobody sees the
                    // notice, offer or follow dialogs, or the update check.
                    return@addOnSuccessListener
                }

                val popup =

                    doc.getBoolean(
                        "popup"
                    ) ?: false

                val popupTitle =

                    doc.getString(
                        "popup_title"
                    )
                        ?: "Notice"

                val popupMessage =

                    doc.getString(
                        "popup_message"
                    )
                        ?: ""

                // The notice dialog has only an OK button with a null listener, so it just
                // dismisses itself.
                if (popup) {

                    AlertDialog
                        .Builder(this)

                        .setTitle(
                            popupTitle
                        )

                        .setMessage(
                            popupMessage
                        )

                        .setPositiveButton(
                            "OK",
                            null
                        )

                        .show()
                }

                val offer =

                    doc.getBoolean(
                        "offer"
                    ) ?: false

                val offerTitle =

                    doc.getString(
                        "offer_title"
                    )
                        ?: "Special Offer"

                val offerMessage =

                    doc.getString(
                        "offer_message"
                    )
                        ?: ""

                val offerLink =

                    doc.getString(
                        "offer_link"
                    )
                        ?: ""

                // Open Offer passes offer_link to ACTION_VIEW, and the system picks an app that
                // can open that Uri.
                if (offer) {

                    AlertDialog
                        .Builder(this)

                        .setTitle(
                            offerTitle
                        )

                        .setMessage(
                            offerMessage
                        )

                        .setPositiveButton(
                            "Open Offer"
                        ) { _, _ ->

                            val intent =

                                Intent(

                                    Intent.ACTION_VIEW,

                                    offerLink
                                        .toUri()
                                )

                            startActivity(
                                intent
                            )
                        }

                        .setNegativeButton(
                            "Later",
                            null
                        )

                        .show()
                }

                val instaPopup =

                    doc.getBoolean(
                        "insta_popup"
                    ) ?: false

                val instaTitle =

                    doc.getString(
                        "insta_title"
                    )
                        ?: "Follow us"

                val instaMessage =

                    doc.getString(
                        "insta_message"
                    )
                        ?: ""

                val instaLink =

                    doc.getString(
                        "insta_link"
                    )
                        ?: ""

                // A separate preferences file named "appPrefs" is used. Logout clears only "app",
                // so the follow-dialog day survives logout.
                val prefsApp =

                    getSharedPreferences(
                        "appPrefs",
                        MODE_PRIVATE
                    )

                // Today's date as an eight-digit year-month-day string, so two calls on the same
                // calendar day produce equal text.
                val today =

                    SimpleDateFormat(

                        "yyyyMMdd",

                        Locale.getDefault()

                    )
                        .format(
                            Date()
                        )

                // The stored day is compared with today as plain text; a missing or different
                // value lets the follow dialog show.
                val lastInsta =

                    prefsApp.getString(
                        "lastInstaPopup",
                        ""
                    )

                // Limits the follow dialog to at most once per calendar day, and only while
                // insta_popup is true in the config.
                if (
                    instaPopup &&
                    lastInsta != today
                ) {

                    AlertDialog
                        .Builder(this)

                        .setTitle(
                            instaTitle
                        )

                        .setMessage(
                            instaMessage
                        )

                        .setPositiveButton(
                            "Follow"
                        ) { _, _ ->

                            val intent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    instaLink
                                        .toUri()
                                )

                            startActivity(
                                intent
                            )
                        }

                        .setNegativeButton(
                            "Later",
                            null
                        )

                        .show()

                    // The day is recorded when the dialog is shown, not when Follow is tapped, so
                    // choosing Later also suppresses it until the next day.
                    prefsApp.edit()
                        .putString(
                            "lastInstaPopup",
                            today
                        )
                        .apply()
                }

                // A missing "version" field becomes 1. For example, an installed code of 5 and a
                // config version of 6 show the dialog; with no config version, it shows only for
                // installed codes below 1.
                val latestVersion =

                    doc.getLong(
                        "version"
                    )
                        ?.toInt()
                        ?: 1

                val link =

                    doc.getString(
                        "link"
                    )
                        ?: ""

                val force =

                    doc.getBoolean(
                        "force"
                    ) ?: false

                val message =

                    doc.getString(
                        "message"
                    )
                        ?: "Update available"

                // Only a strictly higher remote version triggers the dialog; an equal version
                // shows nothing.
                if (latestVersion > currentVersion) {

                    val builder =

                        AlertDialog
                            .Builder(this)

                            .setTitle(
                                "Update Available"
                            )

                            .setMessage(
                                message
                            )

                            .setPositiveButton(
                                "Update"
                            ) { _, _ ->

                                val intent =

                                    Intent(
                                        Intent.ACTION_VIEW,

                                        link
                                            .toUri()
                                    )

                                startActivity(
                                    intent
                                )
                            }

                    // A non-forced update gets a Later button that dismisses the dialog; a forced
                    // update offers Update alone.
                    if (!force) {

                        builder.setNegativeButton(
                            "Later",
                            null
                        )
                    }

                    val dialog =
                        builder.create()

                    // With force set, Back and taps outside the dialog do not close it.
                    dialog.setCancelable(
                        !force
                    )

                    // show() must come first, because AlertDialog creates its buttons only when
                    // shown, and getButton before that returns null.
                    dialog.show()

                    // A forced update keeps its dialog: Update opens the link without dismissing it.
                    if (force) {

                        // Setting a click listener directly on the button replaces the dialog's
                        // own handler, including its automatic dismiss.
                        dialog.getButton(
                            AlertDialog.BUTTON_POSITIVE
                        ).setOnClickListener {

                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    link.toUri()
                                )
                            )
                        }
                    }
                }
            }
    }

    /**
     * Back first closes an open drawer. Only when the drawer is closed does it fall through to the
     * default behaviour, which leaves the screen.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(
                GravityCompat.START)) {
            drawerLayout.closeDrawer(
                GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
