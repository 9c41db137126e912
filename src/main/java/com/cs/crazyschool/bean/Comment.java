package com.cs.crazyschool.bean;

//课程评论
public class Comment {
    public String content;  // 评论内容
    public long createDate; //创建时间
    public int id;
    public String nickName;//用户昵称
    public int parentUserId;//父用户ID
    public String parentUserNickname;//父用户昵称
    public String smallAvatar;   //用户头像
    public String type;
    public int userId;//用户ID
}
