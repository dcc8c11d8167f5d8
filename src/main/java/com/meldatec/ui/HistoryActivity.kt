/*
 * Shared base for the deposit and withdrawal history lists. onCreate builds the list and calls
 * refreshContent, which reads the stored mobile and hands it to the subclass's fetchHistory. The
 * subclass later calls showHistory with the list and its empty-state texts. items is the adapter's
 * only data source, so it is replaced and then followed by a notify.
 */
package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import unnamed.BaseActivity
import unnamed.HistoryItem
import unnamed.PrefManager

/**
 * A list of the user's deposits or withdrawals, or an empty state with the screen's own title and
 * subtitle; each screen fetches its list on start and on a pull.
 */
abstract class HistoryActivity : BaseActivity() {
    val items = ArrayList<HistoryItem>()
    private lateinit var rvHistory: RecyclerView
    private lateinit var emptyContainer: View

    /** Fetches the list for this mobile and hands it to showHistory or showError. */
    abstract fun fetchHistory(mobile: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = inflateContent(R.layout.activity_history)
        rvHistory = content.findViewById(R.id.rvHistory)
        emptyContainer = content.findViewById(R.id.emptyContainer)
        rvHistory.layoutManager = LinearLayoutManager(this)
        rvHistory.adapter = HistoryAdapter()
        // The first load goes through refreshContent, so a start and a pull take the same path.
        refreshContent()
    }

    override fun refreshContent() {
        super.refreshContent()
        // With no stored mobile, no fetch starts and the list keeps what it already shows.
        PrefManager(this).getMobile()?.let { fetchHistory(it) }
    }

    /**
     * The empty-state texts are set on every call, even when the list is not empty and the
     * container is hidden. An empty list clears items, shows the container and hides the
     * RecyclerView.
     */
    fun showHistory(list: List<HistoryItem>, emptyTitle: String, emptySubtitle: String) {
        items.clear()
        items.addAll(list)
        rvHistory.adapter?.notifyDataSetChanged()
        emptyContainer.findViewById<TextView>(R.id.tvEmptyTitle).text = emptyTitle
        emptyContainer.findViewById<TextView>(R.id.tvEmptySubtitle).text = emptySubtitle
        emptyContainer.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        rvHistory.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Null fields show as empty text, so an item with no amount shows only the rupee sign.
            holder.itemView.findViewById<TextView>(R.id.tvHistoryAmount).text = "₹${item.amount.orEmpty()}"
            holder.itemView.findViewById<TextView>(R.id.tvHistoryMethod).text = item.method.orEmpty()
            holder.itemView.findViewById<TextView>(R.id.tvHistoryDate).text = item.date.orEmpty()
            holder.itemView.findViewById<TextView>(R.id.tvHistoryStatus).text = item.status.orEmpty()
        }

        override fun getItemCount() = items.size
    }
}
