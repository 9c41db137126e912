/*
 * Plain holder pairing a tab's fragment with its title. TabFragmentAdapter reads both for each
 * page.
 */
package com.zaltenex.newclass.base;

import androidx.fragment.app.Fragment;

public class TabItem {

    Fragment fragment;
    String title;

    public TabItem(Fragment fragment, String tittle) {
        this.fragment = fragment;
        this.title = tittle;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

}
