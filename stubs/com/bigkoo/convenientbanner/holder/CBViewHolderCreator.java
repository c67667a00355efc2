/* Stand-in for ConvenientBanner 2.0.x (com.bigkoo:convenientbanner), not served here: a small working replacement written from this project's callers. */
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H extends Holder<?>> {

    H createHolder();
}
