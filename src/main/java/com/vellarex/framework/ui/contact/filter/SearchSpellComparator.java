/*
 * Orders searchable entries for display: nulls go last, then entries with an empty show name, then
 * names whose first character is Latin come before Chinese ones, and ties fall to a Chinese-locale
 * collator.
 */
package com.vellarex.framework.ui.contact.filter;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SearchSpellComparator implements Comparator<ISearchable> {

	private final Collator collator;

	public SearchSpellComparator() {
		collator = Collator.getInstance(Locale.CHINA);
	}

	@Override
    public int compare(ISearchable obj1, ISearchable obj2) {
		if(obj1 == null){
			return obj2 == null ? 0 : 1;
		}
		if(obj2 == null){
			return -1;
		}

		if (TextUtils.isEmpty(obj1.getShowName())) {
			return TextUtils.isEmpty(obj2.getShowName()) ? 0 : 1;
		} else if (TextUtils.isEmpty(obj2.getShowName())) {
			return -1;
		} else {
			boolean c1 = obj1.isFirstCharChinese();
			boolean c2 = obj2.isFirstCharChinese();
			// Example: an entry reporting false against one reporting true returns -1, so the
			// first sorts ahead.
			if (c1 && !c2) {
				return 1;
			} else if (!c1 && c2) {
				return -1;
			} else {
				return collator.compare(obj1.getShowName(), obj2.getShowName());
			}
		}
	}

}
