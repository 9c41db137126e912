/*
 * Holds the home list as an ordered list of sections, each a pair of view type and item list,
 * together with the raw per-section responses. The fragment reads the sections and the size of the
 * last section to decide whether load-more starts enabled.
 */
package com.zaltenex.newclass.ui.home.course;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseModel<T> {

    private HomeSectionData homeData;
    private List<Pair<Integer, List>> sections;

    public HomeCourseModel() {
        sections = new ArrayList<>(4);
    }

    public void addSection(Pair<Integer, List> section) {
        sections.add(section);
    }

    public List<Pair<Integer, List>> getSections() {
        return sections;
    }

    /**
     * Counts items only when the last section has type 8; every other case gives 0. For example, a
     * last section (8, ten goods) gives 10, and a last section of type 6 gives 0.
     */
    public int getLastSectionSize() {
        if (sections.size() > 0) {
            Pair<Integer, List> pair = sections.get(sections.size() - 1);
            if (pair != null && pair.first != null && pair.first == 8 && pair.second != null) {
                return pair.second.size();
            }
        }
        return 0;
    }

    public void insertSection(int index, Pair<Integer,List> section) {
        // Inserting shifts the section at index and all later ones one place to the right.
        sections.add(index, section);
    }

    public HomeSectionData getHomeData() {
        return homeData;
    }

    public void setHomeData(HomeSectionData homeData) {
        this.homeData = homeData;
    }
}
