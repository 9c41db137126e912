package com.umeng.pro;

import com.lorlanex.android.account.ui.letter.adapter.LetterItem;

import java.util.Comparator;

/**
 * Orders letter items by their letter, A to Z, with the "#" group last.
 */
public class LetterComparator implements Comparator<LetterItem> {

    @Override
    public int compare(LetterItem o1, LetterItem o2) {
        if ("#".equals(o1.getLetter()) && !"#".equals(o2.getLetter())) {
            return 1;
        } else if (!"#".equals(o1.getLetter()) && "#".equals(o2.getLetter())) {
            return -1;
        } else if (o1.getLetter() == null || o2.getLetter() == null) {
            return 0;
        }
        return o1.getLetter().compareTo(o2.getLetter());
    }
}
