package com.umeng.pro;

import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the sections of a question detail list: the question (type 1), its answer row (type 2)
 * and, on the asker's own question once it is answered, the complaint row (type 4).
 */
public class FaqDetailSectionBuilder {
    private final FAQQuestionDetailInfo detailInfo;
    private final boolean ownQuestion;

    private FaqDetailSectionBuilder(FAQQuestionDetailInfo detailInfo, boolean ownQuestion) {
        this.detailInfo = detailInfo;
        this.ownQuestion = ownQuestion;
    }

    public static FaqDetailSectionBuilder create(FAQQuestionDetailInfo detailInfo, boolean ownQuestion) {
        return new FaqDetailSectionBuilder(detailInfo, ownQuestion);
    }

    public List<SectionEntry<Integer, List<?>>> build() {
        List<SectionEntry<Integer, List<?>>> sections = new ArrayList<>();
        if (detailInfo == null) {
            return sections;
        }
        sections.add(new SectionEntry<Integer, List<?>>(1, Collections.singletonList(detailInfo)));
        sections.add(new SectionEntry<Integer, List<?>>(2, Collections.singletonList(detailInfo)));
        if (ownQuestion && detailInfo.question_answer != null) {
            sections.add(new SectionEntry<Integer, List<?>>(4, Collections.singletonList(detailInfo)));
        }
        return sections;
    }
}
