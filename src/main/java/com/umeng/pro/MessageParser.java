/*
 * Turns JSON chat payloads into ChatMessage objects. Byte bodies are decoded to a string and
 * parsed as an object or an array. Each object is mapped field by field, and its body is built as
 * an ImageContent or a TextItem. No JSON failure escapes: a single message becomes null, a list
 * drops bad entries, and a null or malformed list body gives an empty list.
 */
package com.umeng.pro;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {
    public static ChatMessage parseMessage(byte[] bodyData) {
        if (bodyData == null) {
            return null;
        }

        // Decoded with the platform default charset; a null body returns null before any parsing.
        String message = new String(bodyData);
        try {
            JSONObject object = new JSONObject(message);
            return parseMessage(object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    

    public static List<ChatMessage> parseMessageList(byte[] bodyData) {
        if (bodyData == null) {
            return new ArrayList<>();
        }

        String message = new String(bodyData);
        try {
            JSONArray array = new JSONArray(message);
            return parseMessageList(array);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Each get call here throws JSONException when its key is missing or mistyped, so one absent
     * required key makes the whole message null.
     */
    public static ChatMessage parseMessage(JSONObject object) {
        try {
            ChatMessage message = new ChatMessage();
            // Fields map as written: id to create time, reqSeq to send time, sendTime to receive
            // time, beenReCall to the read flag, type to channel and toUid to sequence.
            message.setCreateTime(object.getLong("id"));
            message.setSendTime(object.getLong("reqSeq"));
            message.setReceiveTime(object.getLong("sendTime"));
            message.setSendStatus(SendStatus.fromCode(object.getInt("status")));
            message.setRead(object.getBoolean("beenReCall"));
            message.setChannel(ChatType.fromCode(object.getInt("type")));
            message.setSequence(object.getLong("toUid"));

            // The sender object is optional. When it is present, it fills the contact from
            // getContent, and all four of its keys become required.
            if (object.has("sender")) {
                JSONObject sender = object.getJSONObject("sender");
                ConsultationItem contact = message.getContent();
                contact.setUid(sender.getLong("uid"));
                contact.setNickname(sender.getString("nickname"));
                contact.setRoleType(MessageSender.fromCode(sender.getInt("roleType")));
                contact.setPlatform(sender.getInt("platform"));
            }

            // Only the IMAGE code builds an ImageContent; every other msgAddType code is read as
            // text from content.
            if (MessageType.fromCode(object.getInt("msgAddType")) == MessageType.IMAGE) {
                String imageUrl = "";
                String thumbUrl = "";
                int width = 0;
                int height = 0;
                // Image defaults are empty URLs, zero size and LOAD_SUCCESS. They are kept when
                // msgAddInfo and fileInfo are both absent.
                MessageStatus messageStatus = MessageStatus.LOAD_SUCCESS;
                if (object.has("msgAddInfo")) {
                    JSONObject msgAddInfo = object.getJSONObject("msgAddInfo");
                    imageUrl = msgAddInfo.getString("imageURL");
                    thumbUrl = msgAddInfo.getString("thumbnailURL");
                    width = msgAddInfo.getInt("imageWidth");
                    height = msgAddInfo.getInt("imageHeight");
                }
                // fileInfo is applied after msgAddInfo, so a non-empty fileInfo imageURL replaces
                // both URLs: image "a" and thumb "b" with fileInfo "c" ends as "c" and "c". Its
                // status replaces the default even when its URL is empty.
                if (object.has("fileInfo")) {
                    JSONObject fileInfo = object.getJSONObject("fileInfo");
                    String tempName = fileInfo.getString("imageURL");
                    if (!TextUtils.isEmpty(tempName)) {
                        thumbUrl = tempName;
                        imageUrl = thumbUrl;
                    }
                    messageStatus = MessageStatus.fromCode(fileInfo.getInt("status"));
                }
                ImageContent imageItem = new ImageContent(imageUrl, thumbUrl, width, height);
                imageItem.setStatus(messageStatus);
                message.setExtra(imageItem);
            } else {
                String text = object.getString("content");
                TextItem textItem = new TextItem(text);
                textItem.setStatus(MessageStatus.LOAD_SUCCESS);
                message.setExtra(textItem);
            }

            return message;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<ChatMessage> parseMessageList(JSONArray array) {
        List<ChatMessage> list = new ArrayList<>();
        // Entries that aren't objects, or that parseMessage rejects, are skipped, so the list can
        // be shorter than the array but never holds null.
        for (int i = 0; i < array.length(); ++i) {
            try {
                JSONObject object = array.getJSONObject(i);
                ChatMessage message = parseMessage(object);
                if (message != null) {
                    list.add(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
