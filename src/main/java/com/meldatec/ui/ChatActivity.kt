/*
 * Shows a chat screen that polls the server for messages every five seconds while the activity is
 * in the foreground, and adds new ones to a scrolling list. onCreate needs a stored mobile number,
 * then wires up the views and the send button. onResume starts a coroutine loop that calls
 * loadMessages, and onPause cancels it. loadMessages asks for messages after lastMessageId and
 * hands them to MessageAdapter, which drops any message whose id is missing, non-positive or
 * already seen. The adapter draws user messages on the right and all others on the left.
 */
package com.meldatec.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ChatMessage
import unnamed.MessagesResponse
import unnamed.PrefManager
import unnamed.SendClickListener
import unnamed.fetchMessages

class ChatActivity : BaseActivity() {

    lateinit var rvMessages: RecyclerView
    lateinit var etMessage: EditText
    lateinit var btnSend: ImageButton
    lateinit var tvEmpty: TextView
    lateinit var progressBar: ProgressBar

    val adapter = MessageAdapter()
    lateinit var prefManager: PrefManager

    /**
     * Highest message id accepted so far, sent as after_id so each poll fetches only newer
     * messages; 0 means none yet, so INITIAL_STATE is sent instead.
     */
    var lastMessageId = 0L
    var isSending = false
    var isLoading = false
    var loadJob: Job? = null

    companion object {
        /**
         * Sent as after_id when no message id is known yet or a reset is asked for.
         */
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        prefManager = PrefManager(this)

        val mobile = prefManager.getMobile()
        // Closes the screen when no mobile number is stored, returning before any view is looked
        // up.
        if (mobile.isNullOrBlank()) {
            Toast.makeText(this, R.string.chat_login_required, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        rvMessages = findViewById(R.id.rvChatMessages)
        etMessage = findViewById(R.id.etChatMessage)
        btnSend = findViewById(R.id.btnChatSend)
        tvEmpty = findViewById(R.id.tvChatEmpty)
        progressBar = findViewById(R.id.chatProgress)

        val layoutManager = LinearLayoutManager(this).apply {
            // Anchors the list to the bottom, so a short chat sits next to the input field and the
            // newest messages stay in view.
            stackFromEnd = true
        }
        rvMessages.layoutManager = layoutManager
        rvMessages.adapter = adapter
        rvMessages.itemAnimator = null

        findViewById<ImageButton>(R.id.btnChatBack).setOnClickListener {
            finish()
        }

        btnSend.setOnClickListener(SendClickListener(5, this))
    }

    override fun onResume() {
        super.onResume()
        // Cancels any earlier loop before starting a new one, so repeated resumes don't run two
        // polls at once.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // Each pass fetches with reset = false, then waits five seconds; the loop stops when
            // onPause cancels the job.
            while (isActive) {
                loadMessages(reset = false)
                delay(5_000)
            }
        }
    }

    override fun onPause() {
        loadJob?.cancel()
        loadJob = null
        super.onPause()
    }

    /**
     * With reset true, it replaces the whole list and shows a toast on failure; with reset false,
     * it appends only new messages and fails silently, leaving the next poll to try again.
     */
    private suspend fun loadMessages(reset: Boolean) {
        val mobile = prefManager.getMobile() ?: return
        try {
            val params = hashMapOf<String, Any>("mobile" to mobile)
            // For example, with lastMessageId 42 and reset false, it sends after_id 42; after a
            // reset, or while the value is still 0, it sends INITIAL_STATE.
            if (!reset && lastMessageId > 0) {
                params["after_id"] = lastMessageId
            } else {
                params["after_id"] = INITIAL_STATE
            }

            // Runs the network call on the IO dispatcher; the code after it resumes on the
            // lifecycle scope's thread, where views can be touched.
            val response = withContext(Dispatchers.IO) {
                fetchMessages(params)
            }

            val data = response.data as? MessagesResponse
            if (!response.isSuccess || data == null || !data.hasPayload()) {
                if (reset) {
                    Toast.makeText(this, R.string.chat_load_failed, Toast.LENGTH_SHORT).show()
                }
                return
            }

            val messages = data.payload()?.getMessages() ?: emptyList()
            if (reset) {
                lastMessageId = 0
                adapter.setMessages(messages)
                // Takes the largest id in the batch, counting null ids as 0; ids 3, 7 and 5 give
                // 7, and an empty list leaves 0.
                messages.map { it.getId() ?: 0L }.maxOrNull()?.let { lastMessageId = it }
            } else if (messages.isNotEmpty()) {
                val added = adapter.addAll(messages)
                if (added > 0) {
                    // The cursor only moves up, so a batch holding only older ids can't pull it
                    // back. The maximum is taken over every fetched message, including duplicates
                    // the adapter rejected.
                    messages.map { it.getId() ?: 0L }.maxOrNull()?.let {
                        if (it > lastMessageId) lastMessageId = it
                    }
                    // Scrolls to the newest message only when something was actually inserted.
                    rvMessages.scrollToPosition(adapter.itemCount - 1)
                }
            }

            tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            if (reset && adapter.itemCount > 0) {
                rvMessages.scrollToPosition(adapter.itemCount - 1)
            }
        } catch (_: Exception) {
            if (reset) {
                Toast.makeText(this, R.string.chat_load_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Keeps messages in arrival order; seenIds holds every accepted id so repeated polls can't add
     * a message twice.
     */
    class MessageAdapter : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
        val items = mutableListOf<ChatMessage>()

        fun setMessages(newItems: List<ChatMessage>) {
            items.clear()
            // Clears seenIds together with items, so a reload can accept the same ids again.
            seenIds.clear()
            newItems.forEach { addMessage(it) }
            notifyDataSetChanged()
        }

        val seenIds = hashSetOf<Long>()

        fun addMessage(message: ChatMessage): Boolean {
            val messageId = message.getId()
            // seenIds.add records the id and reports false when it was already there, so one call
            // both checks for and marks duplicates.
            if (messageId == null || messageId <= 0L || !seenIds.add(messageId)) {
                return false
            }
            items.add(message)
            return true
        }

        fun addAll(newItems: List<ChatMessage>): Int {
            val previousSize = items.size
            var added = 0
            newItems.forEach {
                if (addMessage(it)) {
                    added++
                }
            }
            if (added > 0) {
                // New rows always go at the end, so they form one range; for example, with 10 rows
                // and 3 added, positions 10 to 12 are inserted.
                notifyItemRangeInserted(previousSize, added)
            }
            return added
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_message, parent, false)
            return MessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val message = items[position]
            // Role is compared ignoring case; any other role, or null, is shown as the other side.
            val isUser = message.getRole().equals("user", true)
            holder.tvMessage.text = message.getText() ?: ""
            holder.tvTime.text = formatTime(message.getCreatedAt())

            val container = holder.bubbleContainer
            // Both branches set every style property, so a recycled row never keeps the other
            // side's alignment or colours.
            val lp = container.layoutParams as FrameLayout.LayoutParams
            if (isUser) {
                lp.gravity = Gravity.END
                container.setBackgroundResource(R.drawable.bg_chat_bubble_user)
                holder.tvMessage.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                holder.tvTime.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
                holder.tvTime.alpha = 0.85f
            } else {
                lp.gravity = Gravity.START
                container.setBackgroundResource(R.drawable.bg_chat_bubble_admin)
                holder.tvMessage.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_primary))
                holder.tvTime.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_secondary))
                holder.tvTime.alpha = 1f
            }
            // Assigns the params back so the new gravity is applied to the layout.
            container.layoutParams = lp
        }

        // Takes characters 11..16 (the time part) of a long timestamp, else shows it as is.
        private fun formatTime(value: String?): String {
            if (value.isNullOrBlank()) return ""
            return when {
                // The end index 16 is exclusive, so exactly five characters are kept.
                value.length >= 16 -> value.substring(11, 16)
                else -> value
            }
        }

        /**
         * Looks up the three child views once per inflated row, so binding doesn't search the view
         * tree again.
         */
        class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val bubbleContainer: LinearLayout = view.findViewById(R.id.bubbleContainer)
            val tvMessage: TextView = view.findViewById(R.id.tvMessage)
            val tvTime: TextView = view.findViewById(R.id.tvTime)
        }
    }
}
