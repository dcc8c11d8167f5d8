/*
 * Base for read-only lists of label and value rows. Each subclass supplies fetchRows. loadRows
 * calls it on the IO dispatcher at create and on every refreshContent, then updates the list on
 * the main thread. On success it replaces rows; on a null result or an exception it shows the
 * network error and keeps the old rows. The empty label follows rows after either outcome.
 */
package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity

/** A screen of label and value rows fetched from the server, such as the game rates or a market's chart; a pull reloads them. */
abstract class LabelValueListActivity : BaseActivity() {
    /**
     * The adapter reads only this list, which is changed only on the main thread and followed by a
     * notify.
     */
    val rows = ArrayList<Pair<String, String>>()
    private lateinit var rvRows: RecyclerView
    /**
     * This is not private because subclasses set it after super.onCreate, as ChartActivity does
     * with the market name.
     */
    lateinit var tvHeader: TextView
    private lateinit var tvEmpty: TextView

    /** The rows, or null when they could not be fetched. */
    abstract suspend fun fetchRows(): List<Pair<String, String>>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = inflateContent(R.layout.activity_label_values)
        tvHeader = content.findViewById(R.id.tvHeader)
        rvRows = content.findViewById(R.id.rvRows)
        tvEmpty = content.findViewById(R.id.tvEmpty)
        rvRows.layoutManager = LinearLayoutManager(this)
        rvRows.adapter = RowsAdapter()
        // Loads right away, before any pull.
        loadRows()
    }

    override fun refreshContent() {
        super.refreshContent()
        loadRows()
    }

    fun loadRows() {
        lifecycleScope.launch(Dispatchers.IO) {
            // A thrown exception and a null return lead to the same error path.
            val loaded = try {
                fetchRows()
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                // A failure does not clear rows, so a failed pull keeps the previous list on
                // screen.
                if (loaded == null) showError(getString(R.string.toast_network_error)) else {
                    rows.clear()
                    rows.addAll(loaded)
                    rvRows.adapter?.notifyDataSetChanged()
                }
                // If the first load fails, rows are empty, so the empty label and the error
                // message both appear.
                tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_game_rate, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each pair's first part is the label and its second part is the value.
            holder.itemView.findViewById<TextView>(R.id.tvRateName).text = rows[position].first
            holder.itemView.findViewById<TextView>(R.id.tvRateValue).text = rows[position].second
        }

        override fun getItemCount() = rows.size
    }
}
