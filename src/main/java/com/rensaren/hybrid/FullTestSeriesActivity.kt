/*
 * Shows a scrolling list of twelve subjects and, when the list's callback hands back one of them,
 * opens ContentActivity with that subject's title and test-page address as extras. Each list entry
 * pairs a display label with an action key, and the when block inside the callback matches on that
 * key. Each key in the list therefore needs a matching branch to lead anywhere. No state is kept
 * between calls, and every callback builds a fresh Intent.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensaren.hybrid.adapter.ScienceAdapter
import com.rensaren.hybrid.model.ScienceItem

class FullTestSeriesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_science)

        // The toolbar is installed as the support action bar so the title and up arrow set next
        // appear on it. The navigation listener closes this screen instead of navigating to a
        // parent activity.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(android.graphics.Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Full Test Series"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id.recyclerScience)

        // The first argument is the label shown and the second is the key matched by the when
        // block below. Adding a subject takes both an entry here and a branch there, because a key
        // with no branch falls through the when and the callback does nothing.
        val list = listOf(
            ScienceItem("Physics", "physics"),
            ScienceItem("Chemistry", "chemistry"),
            ScienceItem("Biology", "biology"),
            ScienceItem("Math", "math"),
            ScienceItem("Hindi", "hindi"),
            ScienceItem("Sanskrit", "sanskrit"),
            ScienceItem("English", "english"),
            ScienceItem("Social Science", "social"),
            ScienceItem("History", "history"),
            ScienceItem("Geography", "geography"),
            ScienceItem("Economics", "economics"),
            ScienceItem("Political Science", "political")
        )

        // A vertical LinearLayoutManager lists the items top to bottom. A RecyclerView with no
        // layout manager shows nothing.
        recycler.layoutManager = LinearLayoutManager(this)

        // Inside this lambda, this still refers to the activity, which serves as the Context for
        // each Intent and for startActivity.
        recycler.adapter = ScienceAdapter(list) { item ->

            when (item.action) {

                "physics" -> {
                    // Every branch puts the same two extra keys, title and url, so the receiver
                    // always gets a uniform pair. Only the values differ per subject.
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Physics")
                    i.putExtra("url", "https://study-content.example/physics-tests.html")
                    startActivity(i)
                }

                "chemistry" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Chemistry")
                    i.putExtra("url", "https://study-content.example/chemistry-tests.html")
                    startActivity(i)
                }

                "biology" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Biology")
                    i.putExtra("url", "https://study-content.example/biology-tests.html")
                    startActivity(i)
                }

                "math" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Math")
                    i.putExtra("url", "https://study-content.example/maths-tests.html")
                    startActivity(i)
                }

                "hindi" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Hindi")
                    i.putExtra("url", "https://study-content.example/hindi-tests.html")
                    startActivity(i)
                }

                "sanskrit" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Sanskrit")
                    i.putExtra(
                        "url",
                        "https://study-content.example/sanskrit-tests.html"
                    )
                    startActivity(i)
                }

                "english" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "English")
                    i.putExtra(
                        "url",
                        "https://study-content.example/english-tests.html"
                    )
                    startActivity(i)
                }

                "social" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The title extra is the full label "Social Science" while the action key is
                    // the shorter "social". The title passed on comes from this extra, not from
                    // the key.
                    i.putExtra("title", "Social Science")
                    i.putExtra(
                        "url",
                        "https://study-content.example/social-tests.html"
                    )
                    startActivity(i)
                }

                "history" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "History")
                    i.putExtra(
                        "url",
                        "https://study-content.example/history-tests.html"
                    )
                    startActivity(i)
                }

                "geography" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Geography")
                    i.putExtra(
                        "url",
                        "https://study-content.example/geography-tests.html"
                    )
                    startActivity(i)
                }

                "economics" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Economics")
                    i.putExtra(
                        "url",
                        "https://study-content.example/economics-tests.html"
                    )
                    startActivity(i)
                }

                "political" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Political Science")
                    i.putExtra(
                        "url",
                        "https://study-content.example/political-tests.html"
                    )
                    startActivity(i)
                }

            }

        }
    }
}
