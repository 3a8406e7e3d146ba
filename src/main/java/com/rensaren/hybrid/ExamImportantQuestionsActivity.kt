/*
 * Shows twelve subjects in a RecyclerView through ScienceAdapter, and opens the chosen subject's
 * important-questions page in ContentActivity. A when over the item's action string chooses the
 * title and URL extras. ContentActivity reads these as its toolbar title and as pageUrl. All
 * twelve URLs share one host, so pages on that host pass ContentActivity's same-origin check for
 * the stored phone number. Adding a subject needs both a ScienceItem in the list and a matching
 * branch.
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

class ExamImportantQuestionsActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the science screen layout, which must contain the toolbar and recyclerScience
        // views looked up below.
        setContentView(R.layout.activity_science)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Exam Important Questions"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Unlike ContentActivity, the up arrow here simply finishes the activity, since there is
        // no web history to step back through.
        toolbar.setNavigationOnClickListener { finish() }

        val recycler = findViewById<RecyclerView>(R.id.recyclerScience)

        // The first argument is the label shown in the list, and the second is the action the when
        // below matches on. An action with no matching branch does nothing, because the when has
        // no else.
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

        recycler.layoutManager = LinearLayoutManager(this)
        // The lambda receives the chosen ScienceItem; each branch builds an explicit Intent for
        // ContentActivity and passes only the "title" and "url" extras.
        recycler.adapter = ScienceAdapter(list) { item ->
            when (item.action) {
                "english" ->
                {
                    val i = Intent(this, ContentActivity::class.java)
                    // The title is read as the "title" extra; without it ContentActivity falls
                    // back to its own default title.
                    i.putExtra("title", "English")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-english-important-questions.html"
                    )
                    startActivity(i)
                }
                "social" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The action key "social" differs from the displayed title "Social Science",
                    // so the two must be kept in step by hand.
                    i.putExtra("title", "Social Science")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/Class10-Social Science.html"
                    )
                    startActivity(i)
                }
                // ---------------- PHYSICS IMPORTANT QUESTIONS ----------------
                "physics" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The "url" extra becomes pageUrl in ContentActivity, so this page's host and
                    // scheme decide which later pages may read the phone number.
                    i.putExtra("title", "Physics")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/Class10-Physics Important Questions.html"
                    )
                    startActivity(i)
                }
                // ---------------- POLITICAL IMPORTANT QUESTIONS ----------------
                "political" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The action is "political" while the title shown is "Political Science".
                    i.putExtra("title", "Political Science")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-political-science-important-questions.html"
                    )
                    startActivity(i)
                }

                // ---------------- BIOLOGY IMPORTANT QUESTIONS ----------------
                "biology" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Biology")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/Class10-Biology Important Questions.html"
                    )
                    startActivity(i)
                }
                "math" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The title "Math" matches the list label, so the toolbar shows the same text
                    // the user tapped.
                    i.putExtra("title", "Math")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-math-important-questions.html"
                    )
                    startActivity(i)
                }
                // ---------------- HINDI IMPORTANT QUESTIONS ----------------
                "hindi" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Hindi")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-hindi-important-questions.html"
                    )
                    startActivity(i)
                }

                // ---------------- CHEMISTRY IMPORTANT QUESTIONS ----------------
                "chemistry" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The key "url" must match the extra name ContentActivity reads, or it opens
                    // with an empty pageUrl.
                    i.putExtra("title", "Chemistry")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-chemistry-important-questions.html"
                    )
                    startActivity(i)
                }
                "history" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "History")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-history-important-questions.html"
                    )
                    startActivity(i)
                }
                "geography" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Geography")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-geography-important-questions.html"
                    )
                    startActivity(i)
                }
                "economics" -> {
                    val i = Intent(this, ContentActivity::class.java)
                    // The order of branches does not matter, because each action string appears in
                    // exactly one branch.
                    i.putExtra("title", "Economics")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-economics-important-questions.html"
                    )
                    startActivity(i)
                }

                "sanskrit" -> {
                    // Sanskrit is listed sixth but handled last; it behaves like the other
                    // branches and starts a new ContentActivity on top of this one.
                    val i = Intent(this, ContentActivity::class.java)
                    i.putExtra("title", "Sanskrit")
                    i.putExtra(
                        "url",
                        "https://study-notes.example/class10-sanskrit-important-questions.html"
                    )
                    startActivity(i)
                }

            }}
    }
}
