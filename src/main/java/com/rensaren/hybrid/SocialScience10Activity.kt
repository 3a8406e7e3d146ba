/*
 * Shows a toolbar and a vertical list of five class 10 social science subjects, with geography
 * split into two parts. Tapping a row opens ContentActivity with a title and page address. Each
 * list item pairs a shown label with an action key. ScienceAdapter gets the list plus a click
 * callback, and the callback matches the key in a when block to choose the extras. Keys with no
 * branch do nothing.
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

class SocialScience10Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social_science10)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        // The toolbar title is the plain "Social Science", with no class number in it.
        supportActionBar?.title = "Social Science"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow just finishes this screen, returning to whatever activity started it.
        toolbar.setNavigationOnClickListener { finish() }

        // The list view is looked up in the activity_social_science10 layout under the id
        // recyclerSocial.
        val recycler = findViewById<RecyclerView>(R.id.recyclerSocial)

        // The list order sets the order on screen. The when branches below follow a different
        // order, which has no effect because each key is distinct.
        val list = listOf(
            ScienceItem("History", "history"),
            ScienceItem("Geography Part A", "geography_a"),
            ScienceItem("Geography Part B", "geography_b"),
            ScienceItem("Political Science", "political"),
            ScienceItem("Economics", "economics")
        )

        recycler.layoutManager = LinearLayoutManager(this)
        // For example, tapping "Economics" gives action "economics", which reaches the last branch
        // and sends the title "Economics".
        recycler.adapter = ScienceAdapter(list) { item ->
            when (item.action) {

                "geography_a" -> {
                    // Both geography parts share the label "Geography", but each has its own key,
                    // title and page.
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Geography Part A")
                    intent.putExtra("url", "https://study-notes.example/class10-geography part A-notes-index.html")
                    startActivity(intent)
                }
                "geography_b" -> {
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Geography Part B")
                    intent.putExtra("url", "https://study-notes.example/class10-geography part B-notes-index.html")
                    startActivity(intent)
                }
                "political" -> {
                    // The key here is "political", not the full label "Political Science".
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Political Science")
                    intent.putExtra("url", "https://study-notes.example/class10-political science-notes-index.html")
                    startActivity(intent)
                }
                "history" -> {
                    // History comes first in the list but is matched here. Branch order does not
                    // matter, since the keys are distinct.
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "History")
                    intent.putExtra("url", "https://study-notes.example/class10-history-notes-index.html")
                    startActivity(intent)
                }
                "economics" -> {
                    // Every branch starts ContentActivity with the same two extra keys, "title"
                    // and "url".
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Economics")
                    intent.putExtra("url", "https://study-notes.example/class10-economics-notes-index.html")
                    startActivity(intent)
                }
            }
        }
    }
}
