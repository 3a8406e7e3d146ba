/*
 * Lets a user set a password for the account whose phone number arrives in the starting intent,
 * then writes it to that user's Firestore document and moves on to HomeActivity. onCreate binds
 * the views, gets the Firestore instance and reads the phone extra before the button listener
 * exists, so every lateinit field is set before a click can use it.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore

class SetPasswordActivity : AppCompatActivity() {

    lateinit var password: EditText
    lateinit var confirmPassword: EditText
    lateinit var setPassword: Button
    lateinit var db: FirebaseFirestore
    lateinit var phone: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)

        password = findViewById(R.id.password)
        confirmPassword = findViewById(R.id.confirmPassword)
        setPassword = findViewById(R.id.setPassword)

        db = FirebaseFirestore.getInstance()

        // The !! throws during creation if the "phone" extra is absent; the value is used as the
        // document ID in "users".
        phone = intent.getStringExtra("phone")!!

        setPassword.setOnClickListener {

            // Both inputs are trimmed, so a field holding only spaces counts as empty.
            val pass = password.text.toString().trim()
            val confirm = confirmPassword.text.toString().trim()

            if (pass.isEmpty() || confirm.isEmpty()) {
                Toast.makeText(this, "Fill all fields", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (pass != confirm) {
                Toast.makeText(this, "Password not match", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Firestore update changes only the "password" field and fails if no document has this
            // ID, which leads to the failure listener.
            db.collection("users")
                .document(phone)
                .update("password", pass)
                .addOnSuccessListener {

                    Toast.makeText(this, "Password Set Successfully", Toast.LENGTH_SHORT).show()

                    startActivity(Intent(this, HomeActivity::class.java))
                    // Finishing after starting HomeActivity removes this screen from the back
                    // stack.
                    finish()
                }
                .addOnFailureListener {

                    // On failure the user stays here and can try again.
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }
        }
    }
}
