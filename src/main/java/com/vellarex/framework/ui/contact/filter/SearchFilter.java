/*
 * Filters a pool of ISearchable entries on the Filter worker thread and writes the sorted matches
 * into a list the caller shares with an adapter. addSearchList and clear change the pool under a
 * lock on it. performFiltering copies the pool under that lock and matches without holding it, so
 * edits during a search affect only the next one. publishResults, run by Filter on the main
 * thread, replaces the shared list's contents but notifies no adapter.
 */
package com.vellarex.framework.ui.contact.filter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Searches the entries added with addSearchList by name and by spelling (full pinyin or the first
 * letters of each syllable). The matches, sorted with ComparatorUtils.searchComparator, replace
 * the contents of the result list given to the constructor; an empty keyword gives no matches.
 */
public class SearchFilter extends Filter {

    private final List<ISearchable> resultList;
    /**
     * Also the lock object for every access to the pool.
     */
    private final List<ISearchable> searchList = new ArrayList<>();

    /**
     * @param resultList the list the results are written into, shared with the adapter that
     *                   shows them
     */
    public SearchFilter(List<ISearchable> resultList) {
        this.resultList = resultList;
    }

    /**
     * Empties the entries to search in.
     */
    public void clear() {
        synchronized (searchList) {
            searchList.clear();
        }
    }

    /**
     * Adds entries to search in.
     */
    public void addSearchList(List<? extends ISearchable> list) {
        // A null list adds nothing.
        if (list == null) {
            return;
        }
        synchronized (searchList) {
            searchList.addAll(list);
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<ISearchable> matches = new ArrayList<>();
        // Trimmed and lower-cased once here, and matches compares it against lower-cased fields;
        // for example "  ZS " becomes "zs".
        String keyword = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(keyword)) {
            List<ISearchable> source;
            synchronized (searchList) {
                // Copied under the lock so a concurrent addSearchList or clear cannot change the
                // list while it is iterated.
                source = new ArrayList<>(searchList);
            }
            for (ISearchable item : source) {
                if (item != null && matches(item, keyword)) {
                    matches.add(item);
                }
            }
            Collections.sort(matches, ComparatorUtils.searchComparator);
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    /**
     * A match is a name containing the keyword, a full spelling containing it, or a short
     * spelling (first letters) starting with it.
     */
    private boolean matches(ISearchable item, String keyword) {
        String name = item.getShowName();
        if (name != null && name.toLowerCase(Locale.getDefault()).contains(keyword)) {
            return true;
        }
        String[] pinyins = item.getPinyins();
        if (pinyins != null) {
            for (String pinyin : pinyins) {
                // Spaces are removed so a keyword typed without them matches across syllables,
                // e.g. "hangs" is found in "Zhang San" as "zhangsan".
                if (pinyin != null && pinyin.toLowerCase(Locale.getDefault()).replace(" ", "").contains(keyword)) {
                    return true;
                }
            }
        }
        String[] shortPinyins = item.getShortPinyins();
        if (shortPinyins != null) {
            for (String shortPinyin : shortPinyins) {
                // Short spellings must start with the keyword: "zs" matches "ZS" but "s" does not.
                if (shortPinyin != null && shortPinyin.toLowerCase(Locale.getDefault()).startsWith(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Cleared first so an empty or null result leaves no stale hits.
        resultList.clear();
        if (results != null && results.values != null) {
            resultList.addAll((List<ISearchable>) results.values);
        }
    }
}
