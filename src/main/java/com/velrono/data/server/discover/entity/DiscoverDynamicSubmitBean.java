/*
 * Collects the parts of a post to submit: text, topics, users, images and a list of integer ids
 * under secondCategory. It only stores and returns what the setters receive and runs no checks, so
 * every field stays null until it is set.
 */
package com.velrono.data.server.discover.entity;

import java.util.List;

public class DiscoverDynamicSubmitBean {

    private String content;
    private List<DiscoverSimpleTopic> topicList;
    private List<DiscoverUser> userList;
    private List<DiscoverDynamicPhoto> imageList;
    /**
     * Ids are boxed Integers because they sit in a List.
     */
    private List<Integer> secondCategory;

    public String getContent() {
        return content;
    }

    public List<DiscoverDynamicPhoto> getImageList() {
        return imageList;
    }

    public List<Integer> getSecondCategory() {
        return secondCategory;
    }

    public List<DiscoverSimpleTopic> getTopicList() {
        return topicList;
    }

    public List<DiscoverUser> getUserList() {
        return userList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(List<DiscoverDynamicPhoto> imageList) {
        this.imageList = imageList;
    }

    public void setSecondCategory(List<Integer> secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setTopicList(List<DiscoverSimpleTopic> topicList) {
        this.topicList = topicList;
    }

    public void setUserList(List<DiscoverUser> userList) {
        this.userList = userList;
    }
}
