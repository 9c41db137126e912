/*
 * Groups one Experience, held as the question, with a list of answer Experiences.
 */
package com.cs.crazyschool.bean;

import java.util.List;

public class ExperienceDetail {
    public Experience questionBean;
    public List<Experience> answerBeans;
}
