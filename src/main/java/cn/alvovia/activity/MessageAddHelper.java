/*
 * Reads an attachment of the composed message from the activity's attachmentMap by its integer
 * key, cast to AttachmentPm.
 */
package cn.alvovia.activity;

import cn.alvovia.api.params.AttachmentPm;

final class MessageAddHelper {
	final MessageAddActivity activity;

	MessageAddHelper(MessageAddActivity activity) {
		this.activity = activity;
	}

	public AttachmentPm getAttachment(int key) {
		return (AttachmentPm) activity.attachmentMap.get(key);
	}
}
