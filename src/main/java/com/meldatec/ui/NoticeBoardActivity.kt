/*
 * Shows the server's notice board as formatted HTML inside the shared BaseActivity content
 * container. onCreate swaps in the layout and binds four views, then fetchNoticeBoard shows the
 * spinner, requests the notice on the IO dispatcher, and switches to the main thread to show
 * either the notice card or the empty view. onRefresh reruns the same fetch.
 */
package com.meldatec.ui

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.meldatec.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.ApiParams
import unnamed.BaseActivity

class NoticeBoardActivity : BaseActivity() {

    private val navId = R.id.nav_notice
    private val homeNavId = R.id.bottom_home

    override fun getTitleRes() = R.string.nav_notice
    override fun getNavId() = navId
    override fun getHomeNavId() = homeNavId

    lateinit var tvNoticeContent: TextView
    lateinit var progressBar: ProgressBar
    lateinit var emptyView: LinearLayout
    lateinit var noticeCard: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are bound only when contentContainer exists, and fetchNoticeBoard needs them
        // because it touches progressBar first.
        contentContainer?.let { container ->
            container.removeAllViews()
            val inflated = LayoutInflater.from(this).inflate(R.layout.activity_notice_board, container, false)
            container.addView(inflated)

            tvNoticeContent = inflated.findViewById(R.id.tvNoticeContent)
            progressBar = inflated.findViewById(R.id.progressBar)
            emptyView = inflated.findViewById(R.id.emptyView)
            noticeCard = inflated.findViewById(R.id.noticeCard)
        }

        fetchNoticeBoard()
    }

    fun fetchNoticeBoard() {
        // Resetting all three views means a refresh starts from the spinner alone, hiding whatever
        // the previous load showed.
        progressBar.visibility = View.VISIBLE
        noticeCard.visibility = View.GONE
        emptyView.visibility = View.GONE

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.service.getNoticeBoard(ApiParams.EMPTY_BODY)
                withContext(Dispatchers.Main) {
                progressBar.visibility = View.GONE

                // An unsuccessful or invalid response shows the empty view, and so does blank
                // notice text, including a missing notice that was defaulted to an empty string.
                if (response.isSuccessful && response.data?.isValid == true) {
                    val notice = response.data?.getContactData()?.getNoticeBoard() ?: ""
                    if (!notice.isBlank()) {
                        // On API 24 and newer the helper is used, and older versions use the
                        // single-argument Html.fromHtml.
                        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            HtmlCompat.fromHtml(notice, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(notice)
                        }
                        tvNoticeContent.text = spanned
                        tvNoticeContent.visibility = View.VISIBLE
                        noticeCard.visibility = View.VISIBLE
                        emptyView.visibility = View.GONE
                    } else {
                        noticeCard.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    }
                } else {
                    emptyView.visibility = View.VISIBLE
                }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                progressBar.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                    showToast(getString(R.string.toast_failed_load_notice))
                }
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        fetchNoticeBoard()
    }
}
