/*
 * Checks LanguageSelectActivity under Robolectric: the first screen greets with Welcome and lists
 * every language with the first one selected, and choosing another language and saving stores it
 * and moves on to LoginActivity.
 */
package com.meldatec.ui

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LanguageManager

@RunWith(RobolectricTestRunner::class)
class LanguageSelectActivityTest {
    private fun launch(): LanguageSelectActivity {
        val activity = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.langRecycler)
        // The list is measured and laid out by hand at 1000 by 2000 so its rows exist as children;
        // without this, childCount would be 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return activity
    }

    @Test
    fun firstRunShowsWelcomeAndTheLanguageList() {
        val activity = launch()
        assertEquals("Welcome", activity.findViewById<TextView>(R.id.tvLangHeaderTitle).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.langRecycler)
        assertEquals(LanguageManager.languages.size, list.childCount)
        assertEquals("English", list.getChildAt(0).findViewById<TextView>(R.id.tvLangNative).text.toString())
        assertEquals(true, list.getChildAt(0).isSelected)
    }

    @Test
    fun pickingASecondLanguageSavesItAndOpensLogin() {
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.langRecycler)
        list.getChildAt(1).performClick()
        // Idling the main looper runs what the click posted, and the second layout rebinds the
        // rows so each shows its new selected state.
        shadowOf(Looper.getMainLooper()).idle()
        list.layout(0, 0, 1000, 2000)
        assertEquals(false, list.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        assertEquals(true, list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)

        activity.findViewById<TextView>(R.id.btnSaveLanguage).performClick()
        // The row at index 1 is the language stored as hi.
        assertEquals("hi", LanguageManager.getCurrentLanguage(activity))
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(true, activity.isFinishing)
    }
}
