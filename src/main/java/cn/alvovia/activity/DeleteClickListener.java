/*
 * Removes one attachment from the message being composed. It gives the attachment's size back to
 * maxTotalSize, drops the attachment from attachmentMap and removes its row view. The clicked
 * view's tag holds the attachment's map key.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.LinearLayout;

final class DeleteClickListener implements View.OnClickListener {
    final MessageAddActivity activity;

    DeleteClickListener(MessageAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageAddHelper helper = activity.attachmentHelper;
        int tag = Integer.parseInt(v.getTag().toString());
        //归还该附件占用的大小
        int size = helper.getAttachment(tag).getSize() != null && !"".equals(helper.getAttachment(tag).getSize())
                ? Integer.parseInt(helper.getAttachment(tag).getSize()) : 0;
        MessageAddActivity owner = helper.activity;
        owner.maxTotalSize = size + owner.maxTotalSize;
        //从Map中移除
        helper.activity.attachmentMap.remove(Integer.valueOf(tag));
        //从附件layout中移除
        activity.attachmentsLayout.removeView((LinearLayout) v.getParent().getParent());
    }
}
