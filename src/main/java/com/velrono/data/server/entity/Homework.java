/*
 * Plain data holder for a homework item. The outer object carries category numbers, a content
 * string with a matching HtmlElement list, a video and a knowledge list. Each Topic in topicList
 * carries its own options, answer details, the user's answer and a start and end time. None of the
 * types holds logic, and every nested type implements Serializable, because a Serializable outer
 * object can only be written if its non-null fields are serializable too.
 */
package com.velrono.data.server.entity;

import com.app.utils.htmlparser.HtmlElement;
import java.io.Serializable;
import java.util.List;

public class Homework implements Serializable {
    public List<Homework.Topic> topicList;
    public String firstCategory;
    public int secondCategory;
    public int categoryId;
    public int qType;
    public long id;
    public String content;
    public List<HtmlElement> contentHtmlElements;
    public Homework.HomeworkVideo video;
    public List<QuestionKnowledge> knowledges;

    public static class HomeworkVideo implements Serializable {
        public String url;
        public String name;
    }

    public static class Option implements Serializable {
        public long id;
        public long tid;
        public String seq;
        public String content;
        public List<HtmlElement> contentHtmlElements;
    }

    public static class Topic implements Serializable {
        public int id;
        public int qId;
        public QuestionAnswerDetail questionAnswerDetail;
        /**
         * dbId is a boxed Long and may be null, unlike the primitive fields here, which default to
         * zero.
         */
        public Long dbId;
        public List<Homework.Option> optionList;
        public AnswerDetail answerDetail;
        public HomeworkAnswer userAnswer;
        public String seq;
        public int qtype;
        public String content;
        public List<HtmlElement> contentHtmlElements;
        public String answerOption;
        public String analysisText;
        public List<HtmlElement> analysisHtmlElements;
        public long startTime;
        public long endTime;
    }
}
