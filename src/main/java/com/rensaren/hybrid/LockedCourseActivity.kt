/*
 * Shows a locked course with its price and lets the user pay by UPI, report the payment, and later
 * check whether access has been granted. The course name, id and price arrive as Intent extras.
 * The phone number saved in the "app" preferences names the user's document in the Firestore users
 * collection. Buy Now and Trial each launch a UPI payment link and set selectedAmount, which Paid
 * then writes to that document as a pending request and repeats in a WhatsApp message. Refresh
 * reads the same document and, if the flag for this course is true, opens the course screen and
 * closes this one.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore

class LockedCourseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so every click handler can use it.
     */
    private lateinit var db: FirebaseFirestore

    private lateinit var txtCourse: TextView
    private lateinit var txtPrice: TextView

    private lateinit var btnBuyNow: MaterialButton
    private lateinit var btnPaid: MaterialButton
    private lateinit var btnRefresh: MaterialButton

    private lateinit var cardTrial: MaterialCardView
    private lateinit var btnTrial: MaterialButton

    /**
     * Refresh matches course by its display text, while courseId alone decides whether the trial
     * card shows. The two come from separate extras and are not checked against each other.
     */
    private var course = ""
    private var courseId = ""
    /**
     * Filled from the price extra and used both for the price label and for the Buy Now link's
     * amount.
     */
    private var amount = 0
    /**
     * Holds the amount last chosen: Buy Now sets it to amount and Trial sets it to 11. Until
     * either button is pressed it stays 199, and that is the value Paid records.
     */
    private var selectedAmount = 199
    /**
     * Never reassigned in this class, so Paid always writes "full" as the paymentType.
     */
    private var paymentType = "full"
    private var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_locked_course)

        db = FirebaseFirestore.getInstance()

        val prefs = getSharedPreferences("app", MODE_PRIVATE)
        // The stored phone is the id of this user's document and is used by both Paid and Refresh.
        // A missing preference yields an empty string.
        phone = prefs.getString("phone", "") ?: ""

        txtCourse = findViewById(R.id.txtCourse)
        txtPrice = findViewById(R.id.txtPrice)

        btnBuyNow = findViewById(R.id.btnBuyNow)
        btnPaid = findViewById(R.id.btnPaid)
        btnRefresh = findViewById(R.id.btnRefresh)

        cardTrial = findViewById(R.id.cardTrial)
        btnTrial = findViewById(R.id.btnTrial)

        course = intent.getStringExtra("course") ?: ""
        courseId = intent.getStringExtra("courseId") ?: ""
        // getIntExtra falls back to 0 when no price extra is present, which then shows as ₹0.
        amount = intent.getIntExtra("price", 0)

        txtCourse.text = course
        txtPrice.text = "₹$amount"

        // Show trial only for Class 10
        if (courseId == "class10") {
            cardTrial.visibility = View.VISIBLE
            btnTrial.visibility = View.VISIBLE
        } else {
            cardTrial.visibility = View.GONE
            btnTrial.visibility = View.GONE
        }

        //  BUY NOW (only opens UPI app)
        btnBuyNow.setOnClickListener {

            // Set before the payment app opens, so a later Paid press reports this course's price.
            // For example, a price extra of 499 makes Paid store 499.
            selectedAmount = amount

            val upiId = "merchant@upi"
            val name = "Learning Hub"

            // The link carries the payee id, payee name, amount, currency INR and the course name
            // as the note. Which app opens it is left to the system's ACTION_VIEW resolution.
            val upiUrl =
                "upi://pay?" +
                        "pa=${upiId}" +
                        "&pn=${name}" +
                        "&am=${amount}" +
                        "&cu=INR" +
                        "&tn=${course}"

            val upiIntent = Intent(Intent.ACTION_VIEW, Uri.parse(upiUrl))

            startActivity(upiIntent)
        }

        //  PAID - record the request and send WhatsApp
        btnPaid.setOnClickListener {

            // These fields are merged into the user's document: the request flag, a Pending
            // status, the amount from selectedAmount, and the device's current time from
            // Timestamp.now().
            val data = hashMapOf<String, Any>(
                "paymentRequest" to true,
                "paymentStatus" to "Pending",
                "paymentType" to paymentType,
                "paymentCourse" to course,
                "paymentAmount" to selectedAmount,
                "paymentTime" to Timestamp.now()
            )

            // update changes only the listed fields and leaves the rest of the document. No
            // listener is attached, so the WhatsApp step below runs straight away whatever the
            // write's outcome.
            db.collection("users")
                .document(phone)
                .update(data)

            // trimIndent strips the common leading whitespace and the blank first and last lines.
            // The UTR line is left empty for the user to fill in before sending.
            val message =
                """
Hello Sir,

I have completed the payment.

Mobile : $phone

Course : $course

Amount : ₹$selectedAmount

UTR Number :

Please verify my payment and unlock my course.

Thank You.
""".trimIndent()

            // Uri.encode percent-escapes the whole message, including newlines and the rupee sign,
            // so it travels as a single query value.
            val url =
                "https://wa.me/910000000000?text=" +
                        Uri.encode(message)

            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        }

        //  REFRESH
        btnRefresh.setOnClickListener {

            // The read is asynchronous, and the toasts and navigation happen in its success or
            // failure callback, not on this click.
            db.collection("users")
                .document(phone)
                .get()
                .addOnSuccessListener {

                    // Only the three course names below are handled. Any other course text makes a
                    // successful read do nothing.
                    when (course) {

                        "Class 9" -> {

                            // getBoolean returns null when the field is absent, so comparing with
                            // true treats a missing flag the same as false.
                            if (it.getBoolean("class9") == true) {

                                Toast.makeText(
                                    this,
                                    "Access Granted",
                                    Toast.LENGTH_SHORT
                                ).show()

                                startActivity(
                                    Intent(
                                        this,
                                        Class9Activity::class.java
                                    )
                                )

                                // finish removes this screen, so going back from the course screen
                                // does not return to the locked page.
                                finish()

                            } else {

                                Toast.makeText(
                                    this,
                                    "Your payment is still pending verification.",
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        }

                        "Class 10" -> {

                            // Class 10 also opens for a trial grant, so either the paid flag or
                            // the trial flag is enough.
                            if (
                                it.getBoolean("class10") == true ||
                                it.getBoolean("class10trial") == true
                            ) {

                                Toast.makeText(
                                    this,
                                    "Access Granted",
                                    Toast.LENGTH_SHORT
                                ).show()

                                startActivity(
                                    Intent(
                                        this,
                                        Class10Activity::class.java
                                    )
                                )

                                finish()

                            } else {

                                Toast.makeText(
                                    this,
                                    "Your payment is still pending verification.",
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        }

                        "Test Series" -> {

                            // The Test Series course is unlocked by the testSeries10 field, not by
                            // a field named after its display text.
                            if (it.getBoolean("testSeries10") == true) {

                                Toast.makeText(
                                    this,
                                    "Access Granted",
                                    Toast.LENGTH_SHORT
                                ).show()

                                startActivity(
                                    Intent(
                                        this,
                                        TestSeriesActivity::class.java
                                    )
                                )

                                finish()

                            } else {

                                Toast.makeText(
                                    this,
                                    "Your payment is still pending verification.",
                                    Toast.LENGTH_SHORT
                                ).show()

                            }
                        }
                    }
                }
                .addOnFailureListener {

                    // Any failed read, whatever its cause, is reported with this same connection
                    // message.
                    Toast.makeText(
                        this,
                        "Please check your internet connection.",
                        Toast.LENGTH_SHORT
                    ).show()

                }

        }

        //  CLASS 10 TRIAL (Only Class 10)
        btnTrial.setOnClickListener {

            // The trial amount is fixed at 11 both here and in the link's am value, so a Paid
            // press after Trial records 11.
            selectedAmount = 11

            val upiId = "merchant@upi"
            val name = "Learning Hub"

            val upiUrl =
                "upi://pay?" +
                        "pa=${upiId}" +
                        "&pn=${name}" +
                        "&am=11" +
                        "&cu=INR" +
                        "&tn=Class 10 Trial"

            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(upiUrl)
                )
            )

        }
    }
}
