/*
 * Shows a toolbar titled Test Series, whose up arrow just finishes the screen, and a button that
 * leaves the whole access decision to AccessManager.checkTestSeries.
 */
package com.rensaren.hybrid

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class TestSeriesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_series)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Test Series"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Per CourseTest, the check opens the full series, the locked course screen, or login when
        // no phone is saved.
        findViewById<Button>(R.id.btnFull).setOnClickListener {
            AccessManager.checkTestSeries(this)
        }
    }
}
