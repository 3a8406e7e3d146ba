/*
 * Shows the Class 9 subject list and routes each tapped row. The six SubjectItem entries pair a
 * label with an action key. SubjectAdapter hands the tapped item to the lambda, which matches the
 * action either to openContent, loading a web page in ContentActivity, or to the ScienceActivity
 * and SocialScienceActivity screens. AccessManager.checkClass9 starts this screen once the Class 9
 * grant is valid.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensaren.hybrid.adapter.SubjectAdapter
import com.rensaren.hybrid.model.SubjectItem

class Class9Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class9)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Class 9"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar's up arrow simply finishes this activity instead of relying on a declared
        // parent.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val recycler = findViewById<RecyclerView>(R.id.recyclerSubjects)

        // Row order here is display order. Each action key must appear in the when below, or
        // tapping that row has no effect.
        val list = listOf(
            SubjectItem("Science", "science"),
            SubjectItem("Maths", "maths"),
            SubjectItem("Social Science", "social"),
            SubjectItem("Hindi", "hindi"),
            SubjectItem("Hindi Grammar", "hindi_grammar"),
            SubjectItem("English Grammar", "english_grammar")
        )

        recycler.layoutManager = LinearLayoutManager(this)

        // Called with the tapped SubjectItem. Four actions pass a title and page address to
        // openContent, and the other two start native screens.
        recycler.adapter = SubjectAdapter(list) { item ->

            when (item.action) {

                "hindi" -> openContent(
                    "Hindi",
                    "https://study-content.example/class9-hindi-index.html"
                )

                "maths" -> openContent(
                    "Maths",
                    "https://study-content.example/class9-math-formula.html"
                )

                "english_grammar" -> openContent(
                    "English Grammar",
                    "https://study-content.example/class10-english-grammar-notes.html"
                )

                "hindi_grammar" -> openContent(
                    "Hindi Grammar",
                    "https://study-content.example/hindi-grammar-index.html"
                )

                "science" -> {
                    // Science and social science open their own activities, which are distinct
                    // from the Science10Activity and SocialScience10Activity screens that Class 10
                    // uses.
                    startActivity(Intent(this, ScienceActivity::class.java))
                }

                "social" -> {
                    val intent = Intent(this, SocialScienceActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Sends the title and URL as the "title" and "url" extras to ContentActivity. This screen
     * stays open underneath, so back returns to the list.
     */
    private fun openContent(title: String, url: String) {

        val intent = Intent(this, ContentActivity::class.java)

        intent.putExtra("title", title)
        intent.putExtra("url", url)

        startActivity(intent)
    }
}
