/*
 * Deletes one customer through the editor's customerDao. When the DAO reports true, it opens
 * MainListInfoActivity with MODULE_KEY 500 and closes the editor.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

final class DeleteCustomerTask extends HandlerHelp {
    final CustomerEditorActivity activity;
    int customerId;
    /**
     * deleted holds the result of doRequest for onSuccess; while it is false, onSuccess leaves the
     * editor open.
     */
    boolean deleted;

    protected DeleteCustomerTask(CustomerEditorActivity editorActivity, Context context, int id) {
        super(context);
        activity = editorActivity;
        customerId = id;
    }

    @Override
    public final void onSuccess() {
        if (this.deleted) {
            Intent intent = new Intent(this.activity, MainListInfoActivity.class);
            intent.putExtra("MODULE_KEY", 500);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    @Override
    public final void doRequest() throws ApiException {
        this.deleted = this.activity.customerDao.deleteCustomer(this.customerId);
    }
}
