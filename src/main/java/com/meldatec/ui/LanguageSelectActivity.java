/*
 * Lists the available languages with the current one marked and lets the user pick a different one
 * before saving. When the "is_logged_in" preference is false, the header and button show welcome
 * and continue texts instead. The initial choice comes from LanguageManager.getCurrentLanguage.
 * LanguageAdapter draws LanguageManager.languages as (code, native name, English name) triples,
 * and a row click reaches LanguageChangeHandler. The handler updates both the activity's
 * selectedLanguage and the adapter's selectedCode, then redraws only the previously selected row
 * and the new one. The save button is handled by a ClickHandler that is given this activity.
 */
package com.meldatec.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.R;

import java.util.Iterator;
import java.util.List;

import unnamed.OnValueChange;
import unnamed.LanguageRowClickListener;
import unnamed.PrefManager;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import unnamed.LanguageManager;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClickHandler;
import unnamed.ActionHolder;

public final class LanguageSelectActivity extends ActionHolder {
    public PrefManager prefManager;
    public LanguageAdapter adapter;
    /**
     * Replaced in onCreate by the current language and then by each pick, so it always holds the
     * code the user last chose.
     */
    public String selectedLanguage = "en";

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        prefManager = new PrefManager(this);
        // A missing preference counts as not logged in, which shows the welcome texts.
        final boolean preFirstRun = !prefManager.prefs.getBoolean("is_logged_in", false);
        if (preFirstRun) {
            ((TextView) findViewById(R.id.tvLangHeaderTitle)).setText(R.string.lang_welcome_title);
            ((TextView) findViewById(R.id.tvLangHeaderSubtitle)).setText(R.string.lang_welcome_subtitle);
            ((TextView) findViewById(R.id.btnSaveLanguage)).setText(R.string.lang_continue);
        }
        selectedLanguage = LanguageManager.getCurrentLanguage(this);

        final RecyclerView langRecycler = findViewById(R.id.langRecycler);
        langRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Moves the selection to the tapped code. The old index must be found before selectedCode
        // is overwritten, otherwise the old row would never be redrawn. For example, with [en, hi,
        // mr], "en" selected and "mr" tapped, rows 0 and 2 are notified. A code missing from the
        // list gives -1, and that row is skipped.
        final class LanguageChangeHandler extends Lambda implements OnValueChange {
            @Override
            public final Object invoke(Object o) {
                final String code = (String) o;
                Intrinsics.checkNotNullParameter(code, "code");
                selectedLanguage = code;
                final LanguageAdapter languageAdapter = LanguageSelectActivity.this.adapter;
                if (languageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                List items = languageAdapter.languages;
                Iterator iterator = items.iterator();
                int oldIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        oldIndex = -1;
                        break;
                    }
                    Triple next = (Triple) iterator.next();
                    if (Intrinsics.areEqual(next.getFirst(), languageAdapter.selectedCode)) {
                        break;
                    }
                    oldIndex++;
                }
                int newIndex = -1;
                int idx = 0;
                for (Object elem : items) {
                    if (Intrinsics.areEqual(((Triple) elem).getFirst(), code)) {
                        newIndex = idx;
                        break;
                    }
                    idx++;
                }

                languageAdapter.selectedCode = code;
                if (oldIndex >= 0) {
                    languageAdapter.notifyItemChanged(oldIndex);
                }
                if (newIndex >= 0) {
                    languageAdapter.notifyItemChanged(newIndex);
                }
                return Unit.INSTANCE;
            }

            public LanguageChangeHandler() {
                super(1);
            }
        }
        // Built after selectedLanguage is set, so the first draw already marks the current
        // language.
        adapter = new LanguageAdapter(LanguageManager.languages, selectedLanguage, new LanguageChangeHandler());
        langRecycler.setAdapter(adapter);

        findViewById(R.id.btnSaveLanguage).setOnClickListener(new ClickHandler(this, 6));
    }

    public static final class LanguageAdapter extends RecyclerView.Adapter {
        public final List<Triple<String, String, String>> languages;
        public final OnValueChange<String, Unit> onSelect;
        /**
         * The only mutable state in the adapter; a row counts as selected when its code equals
         * this value.
         */
        public String selectedCode;

        public LanguageAdapter(List items, String initialSelected, OnValueChange onSelect) {
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(initialSelected, "initialSelected");
            languages = items;
            this.onSelect = onSelect;
            selectedCode = initialSelected;
        }

        @Override
        public final int getItemCount() {
            return languages.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            final View item_view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_language_row, parent, false);
            return new RowViewHolder(item_view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Triple lang = (Triple) languages.get(position);
            String code = (String) lang.getFirst();
            String native_ = (String) lang.getSecond();
            String english = (String) lang.getThird();
            RowViewHolder row_holder = (RowViewHolder) holder;
            row_holder.nativeNameView.setText(native_);
            row_holder.subtitleView.setText(english);
            boolean is_selected = Intrinsics.areEqual(code, selectedCode);
            row_holder.itemView.setSelected(is_selected);
            // INVISIBLE (4) rather than GONE keeps the icon's space, so rows keep the same width
            // whether or not they are checked.
            row_holder.checkIcon.setVisibility(is_selected ? 0 : 4);
            // The listener is rebuilt on every bind with this row's code, so recycled rows report
            // the language they currently show.
            row_holder.itemView.setOnClickListener(new LanguageRowClickListener(this, 3, code));
        }

        /**
         * Caches the row's native-name text, subtitle text and check icon; the null checks fail at
         * creation if item_language_row lacks any of these ids.
         */
        public static final class RowViewHolder extends RecyclerView.ViewHolder {
            public final TextView nativeNameView;
            public final TextView subtitleView;
            public final ImageView checkIcon;

            public RowViewHolder(View root) {
                super(root);
                View find_view_by_id = root.findViewById(R.id.tvLangNative);
                Intrinsics.checkNotNullExpressionValue(find_view_by_id, "root.findViewById(R.id.tvLangNative)");
                nativeNameView = (TextView) find_view_by_id;
                find_view_by_id = root.findViewById(R.id.tvLangSubtitle);
                Intrinsics.checkNotNullExpressionValue(find_view_by_id, "root.findViewById(R.id.tvLangSubtitle)");
                subtitleView = (TextView) find_view_by_id;
                find_view_by_id = root.findViewById(R.id.ivLangCheck);
                Intrinsics.checkNotNullExpressionValue(find_view_by_id, "root.findViewById(R.id.ivLangCheck)");
                checkIcon = (ImageView) find_view_by_id;
            }
        }
    }

    @Override
    public final void onLanguageApplied() {
    }

    @Override
    public final boolean isBackEnabled() {
        // Back navigation stays enabled on this screen.
        return true;
    }
}
