/*
 * Attaches clickable spans to topic and mention text inside a Spannable. Each method builds a
 * literal pattern for every listed topic or user and marks every occurrence in the text with a
 * span carrying that item's id. A null or empty list leaves the text untouched.
 */
package com.zaltenex.newclass.discover.util;

import android.text.Spannable;

import com.velrono.data.server.discover.entity.ArticleATUser;
import com.velrono.data.server.discover.entity.ArticleTopic;
import com.umeng.pro.UserClickSpan;
import com.umeng.pro.TopicClickSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanHighlighter {
    public static void highlightTopics(Spannable span, List<ArticleTopic> topicList) {
        if (topicList != null && topicList.size() > 0) {
            // topics
            for (ArticleTopic topic : topicList) {
                // Pattern.quote makes characters in topic names match literally. Only text
                // enclosed in a pair of hash marks is marked, such as "#news#".
                Matcher matcher = Pattern.compile(Pattern.quote("#" + topic.getTopicName() + "#")).matcher(span.toString());
                while (matcher.find()) {
                    // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow with text typed right after its
                    // end, but not before its start.
                    span.setSpan(new TopicClickSpan(topic.getId()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    public static void highlightAtUsers(Spannable span, List<ArticleATUser> userList) {
        if (userList != null && userList.size() > 0) {
            // users
            for (ArticleATUser user : userList) {
                // There is no closing delimiter, so "@ab" also matches the first three characters
                // of "@abc".
                Matcher matcher = Pattern.compile(Pattern.quote("@" + user.getNickName())).matcher(span.toString());
                while (matcher.find()) {
                    span.setSpan(new UserClickSpan(user.getUid()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
    }
}
