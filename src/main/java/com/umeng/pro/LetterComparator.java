package com.umeng.pro;

import com.lorlanex.android.account.ui.letter.adapter.LetterItem;

import java.util.Comparator;

// "@" sorts first, "#" sorts last, the rest by letter
public class LetterComparator implements Comparator<LetterItem> {

    @Override
    public int compare(LetterItem o1, LetterItem o2) {
        // Checking both arguments puts "@" before and "#" after every other letter, whichever side
        // holds it.
        if (o1.getLetter().equals("@") || o2.getLetter().equals("#"))
            return -1;
        else if (o1.getLetter().equals("#") || o2.getLetter().equals("@"))
            return 1;
        else
            return o1.getLetter().compareTo(o2.getLetter());
    }
}
