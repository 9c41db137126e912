package com.lorlanex.android.account.ui.letter.adapter;

/**
 * One row of the letter-indexed list: the shown name and the index letter it is filed under.
 */
public class LetterItem {

    private String name;

    /**
     * Upper-case first letter of the name's pinyin, or "#" when that is not A-Z.
     */
    private String letter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
