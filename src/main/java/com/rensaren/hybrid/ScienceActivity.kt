/*
 * Shows a toolbar and a vertical list of three science subjects, and opens ContentActivity with a
 * title and page address when a row is tapped. Each list item pairs a shown label with an action
 * key. ScienceAdapter gets the list plus a click callback, and the callback picks the extras by
 * matching that key in a when block. A key with no matching branch does nothing.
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

class ScienceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_science)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        // supportActionBar is only available after setSupportActionBar has installed the toolbar,
        // so the title and up arrow are set here; the ?. turns both calls into no-ops if it is
        // null.
        supportActionBar?.title = "Science"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow just finishes this screen, returning to whatever activity started it.
        toolbar.setNavigationOnClickListener { finish() }


        val recycler = findViewById<RecyclerView>(R.id.recyclerScience)

        // The second argument is the action key, which must equal a when branch string exactly,
        // for example "physics".
        val list = listOf(
            ScienceItem("Physics", "physics"),
            ScienceItem("Chemistry", "chemistry"),
            ScienceItem("Biology", "biology")
        )

        recycler.layoutManager = LinearLayoutManager(this)
        // The callback receives the tapped item. For example, tapping "Chemistry" gives action
        // "chemistry", which picks the third branch below.
        recycler.adapter = ScienceAdapter(list) { item ->

            when (item.action) {

                "physics" -> {
                    // Every branch sends the same two extra keys, "title" and "url", and differs
                    // only in their values.
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Physics")
                    intent.putExtra("url", "https://study-notes.example/class9-physics-index.html")
                    startActivity(intent)
                }

                "biology" -> {
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Biology")
                    intent.putExtra("url", "https://study-notes.example/class9-biology-index.html")
                    startActivity(intent)
                }
                "chemistry" -> {
                    val intent = Intent(this, ContentActivity::class.java)
                    intent.putExtra("title", "Chemistry")
                    intent.putExtra("url", "https://study-notes.example/class9-chemistry-index.html")
                    startActivity(intent)
                }
            }
        }
    }
}
