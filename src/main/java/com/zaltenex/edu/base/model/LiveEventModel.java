package com.zaltenex.edu.base.model;

/**
 * A click in the live room that EduActivity hands to its EduPlugin for tracking: the event name,
 * where it was clicked and the room, lesson and exam it belongs to.
 */
public class LiveEventModel {
    public String eventName;
    public String belongPage;
    public String belongSeat;
    public String buttonName;
    public String cardType;
    public String classID;
    public String className;
    public String CourselessonID;
    public String CourselessonName;
    public String examinationID;
    public String examinationName;
    public boolean isFullScreen;
}
