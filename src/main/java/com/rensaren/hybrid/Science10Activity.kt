/*
 * Lists the three Class 10 science subjects and opens ContentActivity with the chosen subject's
 * title and page address. Each ScienceItem's second value is the key the when block matches, so a
 * key with no branch leads nowhere.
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

class Science10Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_science10)

        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)

        toolbar.setTitleTextColor(
            android.graphics.Color.WHITE
        )

        setSupportActionBar(toolbar)

        // These calls come after setSupportActionBar so supportActionBar refers to this toolbar.
        // The safe calls do nothing if no action bar is present.
        supportActionBar?.title = "Science"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Up navigation only finishes this activity, which returns to whatever screen started it.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val recycler =
            findViewById<RecyclerView>(R.id.recyclerScience)

        // The order here is the order shown on screen, and each label matches the title extra its
        // branch sends.
        val list = listOf(
            ScienceItem("Physics", "physics"),
            ScienceItem("Chemistry", "chemistry"),
            ScienceItem("Biology", "biology")
        )

        recycler.layoutManager =
            LinearLayoutManager(this)

        // Inside this lambda, this is the activity, which is the Context each Intent is built from
        // and started with.
        recycler.adapter =
            ScienceAdapter(list) { item ->

                when (item.action) {

                    "physics" -> {

                        val i =
                            Intent(
                                this,
                                ContentActivity::class.java
                            )

                        i.putExtra(
                            "title",
                            "Physics"
                        )

                        // Each branch sends a page address that differs only by the subject name
                        // in its path, along with a title extra.
                        i.putExtra(
                            "url",
                            "https://study-content.example/Class10-Physics-index.html"
                        )

                        startActivity(i)
                    }

                    "chemistry" -> {

                        val i =
                            Intent(
                                this,
                                ContentActivity::class.java
                            )

                        i.putExtra(
                            "title",
                            "Chemistry"
                        )

                        i.putExtra(
                            "url",
                            "https://study-content.example/Class10-Chemistry-index.html"
                        )

                        startActivity(i)
                    }

                    "biology" -> {

                        val i =
                            Intent(
                                this,
                                ContentActivity::class.java
                            )

                        i.putExtra(
                            "title",
                            "Biology"
                        )

                        i.putExtra(
                            "url",
                            "https://study-content.example/Class10-Biology-index.html"
                        )

                        startActivity(i)
                    }
                }
            }
    }
}
