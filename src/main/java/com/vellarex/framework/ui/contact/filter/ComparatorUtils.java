/*
 * Shares one SearchSpellComparator instance for ordering searchable entries.
 */
package com.vellarex.framework.ui.contact.filter;

import java.util.Comparator;

public class ComparatorUtils {

	public static final Comparator<ISearchable> searchComparator = new SearchSpellComparator();
}
