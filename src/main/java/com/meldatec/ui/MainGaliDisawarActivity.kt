package com.meldatec.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.ActionHolder
import unnamed.Game

/**
 * The Gali Disawar markets screen. Only the game adapter's click callback and view holder that
 * GameClickListener (kind 1) uses are written so far; the screen's rates and pending-games list
 * (MainLoadAll) come with it later.
 */
class MainGaliDisawarActivity : ActionHolder() {
    class GameAdapter(@JvmField val onGameClick: (Game, Boolean) -> Unit) {
        class GameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField
            val context: Context = view.context

            companion object {
                @JvmField
                var initMarker = 0
            }
        }
    }
}
