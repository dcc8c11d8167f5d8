/*
 * Shows the user's notifications inside the base activity's content container, loading them from
 * the API when the screen is created and on each refresh. fetchNotifications sends the stored user
 * id and last-seen id from the IO dispatcher, then moves to the main thread to store the newest
 * id, switch between the progress bar, the list and the empty view, and hand the items to the
 * inner adapter. The lateinit views are assigned in onCreate before the first fetch, because
 * fetchNotifications touches them at once.
 */
package com.meldatec.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.BaseActivity
import unnamed.NotificationItem
import unnamed.PrefManager

class NotificationsActivity : BaseActivity() {

    lateinit var adapter: NotificationAdapter
    lateinit var rvNotifications: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var emptyView: View

    override fun getNavItemId(): Int = R.id.nav_home
    override fun getBottomNavItemId(): Int = R.id.bottom_home

    override fun getTitleRes(): Int = R.string.nav_notification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ================= SETUP LAYOUT =================
        contentContainer?.let { container ->
            container.removeAllViews()
            // Inflated with attachToRoot false so it picks up the container's layout params, then
            // added explicitly below.
            val view = LayoutInflater.from(this)
                .inflate(R.layout.activity_notifications, container, false)
            container.addView(view)

            // ================= VIEWS =================
            rvNotifications = view.findViewById(R.id.rvNotifications)
            progressBar = view.findViewById(R.id.progressBar)
            emptyView = view.findViewById(R.id.emptyView)

            adapter = NotificationAdapter()
            rvNotifications.layoutManager = LinearLayoutManager(this)
            rvNotifications.adapter = adapter
        }

        // Runs after the views are bound, since the fetch sets their visibility immediately.
        fetchNotifications()
    }

    /**
     * A refresh repeats the full load, so the list is hidden and rebuilt each time.
     */
    override fun onRefresh() {
        super.onRefresh()
        fetchNotifications()
    }

    fun fetchNotifications() {
        progressBar.visibility = View.VISIBLE
        rvNotifications.visibility = View.GONE
        emptyView.visibility = View.GONE

        // The request runs on IO, and every view change is wrapped in withContext(Main).
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val prefs = PrefManager(this@NotificationsActivity).prefs
                // Defaults to 0 when nothing has been stored yet, so the first request sends "0".
                val lastSeenId = prefs.getInt("last_seen_notification_id", 0)

                val response = ApiClient.service.getNotifications(
                    mapOf(
                        "user_id" to prefs.getInt("user_id", 0).toString(),
                        "last_seen_id" to lastSeenId.toString()
                    )
                )

                withContext(Dispatchers.Main) {
                    progressBar.visibility = View.GONE

                    // Needs both an HTTP success and the body's own success flag; otherwise only
                    // the empty view is shown, as the list was already hidden above.
                    if (response.isSuccessful && response.body()?.success() == true) {
                        val data = response.body()?.data
                        val notifications = data?.items.orEmpty()

                        // Remember the newest id so the server only reports newer ones next time
                        val maxId = data?.maxId ?: 0
                        // The stored id only moves forward: with 12 stored and maxId 15 it becomes
                        // 15, while a missing maxId (0) leaves 12.
                        if (maxId > lastSeenId) {
                            prefs.edit().putInt("last_seen_notification_id", maxId).apply()
                        }

                        if (notifications.isNotEmpty()) {
                            // Replaces the whole list, so notifyDataSetChanged rebinds every row.
                            adapter.items = notifications
                            adapter.notifyDataSetChanged()

                            rvNotifications.visibility = View.VISIBLE
                            emptyView.visibility = View.GONE
                        } else {
                            rvNotifications.visibility = View.GONE
                            emptyView.visibility = View.VISIBLE
                        }
                    } else {
                        emptyView.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown in the block, from prefs or the request, ends here and
                // shows the empty view plus a toast.
                withContext(Dispatchers.Main) {
                    progressBar.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                    showToast(getString(R.string.toast_failed_load_notifications))
                }
            }
        }
    }

    // ================= ADAPTER =================

    inner class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Set wholesale by fetchNotifications; starts empty, so the list shows nothing before the
         * first load.
         */
        var items: List<NotificationItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification, parent, false)
            return NotificationViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates NotificationViewHolder.
            val vh = holder as NotificationViewHolder
            val item = items[position]

            // Blank titles fall back to the generic notification label
            val safeMessage = item.message?.trim().orEmpty()
            val safeTitle = item.title?.trim().orEmpty().ifBlank {
                getString(R.string.nav_notification)
            }

            vh.titleView.text = safeTitle
            vh.messageView.text = safeMessage
            vh.messageView.visibility =
                if (safeMessage.isEmpty()) View.GONE else View.VISIBLE

            // A null time shows as empty text.
            vh.timeView.text = item.time ?: ""

            // A null isRead counts as unread, so the indicator shows.
            vh.unreadIndicator.visibility =
                if (item.isRead == true) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = items.size

        /**
         * Looks each view up once per row, so binding only sets text and visibility.
         */
        inner class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleView: TextView = view.findViewById(R.id.tvTitle)
            val messageView: TextView = view.findViewById(R.id.tvMessage)
            val timeView: TextView = view.findViewById(R.id.tvTime)
            val unreadIndicator: View = view.findViewById(R.id.unreadIndicator)
        }
    }
}
