/*
 * Holds one user's submitted answer, its id and the question it answers.
 */
package com.zaltenex.edusdk;

public class Answer {

    public TimeRange question;
    public long answerId;

    public UserBrief user;
    public String answer;
}
