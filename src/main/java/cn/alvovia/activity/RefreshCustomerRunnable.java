/*
 * Runnable that calls customerDao.getCustomerNotes for the info activity's customerId; run keeps
 * nothing of the returned value.
 */
package cn.alvovia.activity;

final class RefreshCustomerRunnable implements Runnable {
    final CustomerInfoActivity activity;

    RefreshCustomerRunnable(CustomerInfoActivity customerinfoactivity) {
        activity = customerinfoactivity;
    }

    @Override
    public final void run() {
        this.activity.customerDao.getCustomerNotes(this.activity.customerId);
    }
}
