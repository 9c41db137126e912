/*
 * Holds one chat message and builds it from the JSON text the native IM layer returns. fromBytes
 * decodes the bytes to a string, fromJsonString parses that string, and fromJson copies the
 * fields, so every path ends in fromJson.
 */
package com.zaltenex.im;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本消息
 */
public class ChatMessage {
	private long msgId = 0;
	/**
	 * Default 1, but fromJson always overwrites it because "type" is required there.
	 */
	private int type = 1;
	private long fromUid = 0;
	private long toUid = 0;
	private long sendTime = 0;
	private String content = "";
	/**
	 * Stays 0 when the JSON has no "reqSeq" key.
	 */
	private long reqSeq = 0; // 请求发送文本消息时，唯一的序列号编号
	/**
	 * Stays 2 when the JSON has no "status" key.
	 */
	private int status = 2; // 消息状态

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getFromUid() {
		return fromUid;
	}

	public void setFromUid(long fromUid) {
		this.fromUid = fromUid;
	}

	public long getToUid() {
		return toUid;
	}

	public void setToUid(long toUid) {
		this.toUid = toUid;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getReqSeq() {
		return reqSeq;
	}

	public void setReqSeq(long reqSeq) {
		this.reqSeq = reqSeq;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	protected static ChatMessage fromJson(JSONObject jsonObject) throws JSONException {
		ChatMessage chatMessage = new ChatMessage();
		// The JSON key "id" fills msgId. Each of id, type, fromUid, toUid, sendTime and content is
		// required, and a missing or mistyped one throws JSONException, so no message is produced.
		chatMessage.setMsgId(jsonObject.getLong("id"));
		chatMessage.setType(jsonObject.getInt("type"));
		chatMessage.setFromUid(jsonObject.getLong("fromUid"));
		chatMessage.setToUid(jsonObject.getLong("toUid"));
		chatMessage.setSendTime(jsonObject.getLong("sendTime"));
		chatMessage.setContent(jsonObject.getString("content"));
		// reqSeq and status are optional; has() guards them so their defaults survive.
		if (jsonObject.has("reqSeq")) {
			chatMessage.setReqSeq(jsonObject.getLong("reqSeq"));
		}
		if (jsonObject.has("status")) {
			chatMessage.setStatus(jsonObject.getInt("status"));
		}
		return chatMessage;
	}

	protected static ChatMessage fromBytes(byte[] data) throws JSONException {
		// new String(data) decodes with the platform default charset, so native code must send
		// text in that encoding.
		return fromJsonString(new String(data));
	}

	protected static ChatMessage fromJsonString(String jsonString) throws JSONException {
		return fromJson(new JSONObject(jsonString));
	}
}
