/*
 * Holds one message's id, app id and raw content bytes. toBytes writes the id and the content into
 * a length-prefixed binary frame using QFormatUtil conversions; appId is used only by toString.
 */
package com.qihoo.pushsdk.message;

import com.qihoo.pushsdk.utils.QFormatUtil;

public class PushMessage2 {

	private long messageId;
	private long appId;
	private byte[] content;

	public PushMessage2(long messageId, long appId, byte[] content) {
		this.messageId = messageId;
		this.appId = appId;
		this.content = content;
	}

	public long getMessageId() {
		return messageId;
	}

	public String getContentString() {
		// Decodes the bytes with the platform's default charset.
		return new String(content);
	}

	public byte[] getContent() {
		return content;
	}

	/**
	 * 
	 * long messageId; //8byte int content_length;
	 * //4byte String content; //n byte
	 * 
	 * 
	 * 
	 */
	public byte[] toBytes() {
		byte[] messageid = QFormatUtil.long2Stream(messageId);
		byte[] length = QFormatUtil.int2Stream(content.length);

		// The frame is 8 bytes of id, 4 bytes of length, then the content; for example, 5 content
		// bytes give 17 bytes in total.
		int totalLength = content.length + 12;
		byte[] result = new byte[totalLength];
		int index = 8;

		// message id, right-aligned in the first 8 bytes
		for (int i = 0; i < messageid.length; i++) {
			// The id bytes end at offset 8; if long2Stream returns fewer than 8 bytes, the leading
			// bytes stay zero.
			result[index - messageid.length + i] = messageid[i];
		}
		// length
		for (int i = 0; i < 4; i++) {
			// The length bytes fill offsets 8 to 11, and the content starts at 12.
			result[index] = length[i];
			index++;
		}
		// content
		for (int i = 0; i < content.length; i++) {
			result[index] = content[i];
			index++;
		}

		return result;
	}

	@Override
	public String toString() {
		String result = "";
		result += "messageId:" + messageId + " ";
		result += "appId:" + appId + " ";
		result += "content:" + getContentString() + " ";
		return result;
	}

}
