/*
 * Creates a user account in the Firestore "users" collection, keyed by the entered phone number.
 * On each tap, the four fields are trimmed and checked locally. A read then checks whether a
 * document with that number already exists, and a new document is written only if it does not.
 * Both Firestore calls are asynchronous, so the screen stays open until the write succeeds and
 * finish is called.
 */
package com.rensaren.hybrid

import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore

class SignupActivity : AppCompatActivity() {

    lateinit var phone: EditText
    lateinit var name: EditText
    lateinit var password: EditText
    lateinit var confirmPassword: EditText
    lateinit var createAccount: Button
    lateinit var db: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        phone = findViewById(R.id.phone)
        name = findViewById(R.id.name)
        password = findViewById(R.id.password)
        confirmPassword = findViewById(R.id.confirmPassword)
        createAccount = findViewById(R.id.createAccount)

        db = FirebaseFirestore.getInstance()

        createAccount.setOnClickListener {

            val number = phone.text.toString().trim()
            val userName = name.text.toString().trim()
            val pass = password.text.toString().trim()
            val confirmPass = confirmPassword.text.toString().trim()

            // If any of the four fields is empty after trimming, a toast is shown and no Firestore
            // call is made.
            if (number.isEmpty() || userName.isEmpty() || pass.isEmpty() || confirmPass.isEmpty()) {
                Toast.makeText(this, "Fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The passwords are compared after trimming, so "abc " and "abc" count as a match.
            if (pass != confirmPass) {
                Toast.makeText(this, "Password not match", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Check existing user
            db.collection("users").document(number)
                .get()
                .addOnSuccessListener { doc ->

                    if (doc.exists()) {
                        // An existing document is left unchanged and the screen stays open.
                        Toast.makeText(this, "User already exists, please login", Toast.LENGTH_SHORT).show()
                    } else {

                        // The new document holds the name, the password, the device's
                        // Settings.Secure.ANDROID_ID string as "deviceId", and "referralsCount"
                        // starting at the integer 0.
                        val userMap = hashMapOf(
                            "name" to userName,
                            "password" to pass,
                            "deviceId" to Settings.Secure.getString(
                                contentResolver,
                                Settings.Secure.ANDROID_ID
                            ),
                            "referralsCount" to 0
                        )

                        // set writes the whole map under the phone number as the document ID.
                        db.collection("users")
                            .document(number)
                            .set(userMap)
                            .addOnSuccessListener {
                                Toast.makeText(this, "Account Created", Toast.LENGTH_SHORT).show()

                                // Finishing returns to the screen that opened signup.
                                finish()
                            }
                    }
                }
        }
    }
}
