/*
 * Shows a toolbar and a vertical list of four class 9 social science subjects. Tapping a row opens
 * ContentActivity with a title and page address. Each list item pairs a shown label with an action
 * key. ScienceAdapter gets the list plus a click callback, and the callback matches the key in a
 * when block to choose the extras. Keys with no branch do nothing.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensaren.hybrid.adapter.ScienceAdapter
import com.rensaren.hybrid.model.ScienceItem

class SocialScienceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social_science)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        // supportActionBar exists only after setSupportActionBar, and the ?. makes these calls
        // no-ops if it is null.
        supportActionBar?.title = "Social Science"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow finishes this screen rather than relying on a declared parent activity.
        toolbar.setNavigationOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id.recyclerSocial)

        // Here geography is a single entry with the key "geography", and the list order sets the
        // order on screen.
        val list = listOf(
            ScienceItem("History", "history"),
            ScienceItem("Geography", "geography"),
            ScienceItem("Political Science", "political"),
            ScienceItem("Economics", "economics")
        )

        recycler.layoutManager = LinearLayoutManager(this)
        // For example, tapping "Political Science" gives action "political", which picks the
        // second branch below.
        recycler.adapter = ScienceAdapter(list) { item ->
            when (item.action) {

                "geography" -> {
                    // Each branch builds a fresh intent with the "title" and "url" extras, and
                    // only their values differ.
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Geography")
                    intent.putExtra("url", "https://study-notes.example/class9-geography-index.html")
                    startActivity(intent)
                }
                "political" -> {
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Political Science")
                    intent.putExtra("url", "https://study-notes.example/class9-political-science-index.html")
                    startActivity(intent)
                }
                "history" -> {
                    // History is listed first on screen but matched third here. Branch order does
                    // not matter, since the keys are distinct.
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "History")
                    intent.putExtra("url", "https://study-notes.example/class9-history-index.html")
                    startActivity(intent)
                }
                "economics" -> {
                    // The title sent matches the label shown in the list for this key.
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Economics")
                    intent.putExtra("url", "https://study-notes.example/class9-economics-index.html")
                    startActivity(intent)
                }
            }
        }
    }
}
