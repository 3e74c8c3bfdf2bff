/*
 * Loads one customer for the info screen and renders it. doRequest fetches the customer by the
 * activity's customerId, then its company by the customer's companyId, then the customer's notes,
 * and stores all three on the activity. onSuccess reads those fields to fill the avatar, the text
 * views and a list of note rows, so it depends on doRequest having set customer, company and notes
 * first.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerNoteEntity;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

final class LoadCustomerInfoTask extends HandlerHelp {
    final CustomerInfoActivity activity;

    protected LoadCustomerInfoTask(CustomerInfoActivity customerinfoactivity, Context context) {
        super(context);
        activity = customerinfoactivity;
    }

    @Override
    public final void onSuccess() {
        // The avatar is loaded only for a non-blank photo path. The file name is the text after
        // the last slash: "a/b/c.png" gives "c.png", and a path with no slash keeps its whole text
        // because lastIndexOf returns -1.
        if (this.activity.customer.getPhoto() != null && !this.activity.customer.getPhoto().trim().isEmpty()) {
            this.activity.avatarView.loadImage(CommonUtil.getFullUrl(this.activity.customer.getPhoto()), "/alvovia/" + AppConfig.loginId + "/avatar/", this.activity.customer.getPhoto().substring(this.activity.customer.getPhoto().lastIndexOf("/") + 1));
        }
        this.activity.nameView.setText(this.activity.customer.getName().toString());
        CustomerInfoActivity.setTextIfPresent(this.activity.titleView, this.activity.customer.getTitle().toString());
        CustomerInfoActivity.setTextIfPresent(this.activity.companyView, this.activity.company.getName().toString());
        CustomerInfoActivity.setTextIfPresent(this.activity.departmentView, this.activity.customer.getDepartment().toString());
        CustomerInfoActivity.setTextIfPresent(this.activity.phoneView, this.activity.customer.getPhone().toString());
        CustomerInfoActivity.setTextIfPresent(this.activity.emailView, this.activity.customer.getEmail().toString());
        this.activity.noteContainer = (LinearLayout) this.activity.findViewById(R.id.cureplyContent);
        // The memo icon is shown only when at least one note exists.
        if (this.activity.notes.size() == 0) {
            this.activity.memoIcon.setVisibility(View.GONE);
        } else {
            this.activity.memoIcon.setVisibility(View.VISIBLE);
        }
        // each note: time line, content line and a divider
        for (int i = 0; i < this.activity.notes.size(); i++) {
            // noteTimeView and noteContentView on the activity are overwritten on each pass, so
            // after the loop they refer only to the last note's views.
            this.activity.noteTimeView = new TextView(this.activity.context);
            this.activity.noteTimeView.setText(((CustomerNoteEntity) this.activity.notes.get(i)).getCreateTime());
            this.activity.noteTimeView.setTextColor(Color.rgb(68, 68, 68));
            this.activity.noteTimeView.setTextSize(16.0f);
            this.activity.noteTimeView.setPadding(10, 2, 0, 2);
            this.activity.noteContentView = new TextView(this.activity.context);
            this.activity.noteContentView.setText(((CustomerNoteEntity) this.activity.notes.get(i)).getContent());
            this.activity.noteContentView.setTextColor(Color.rgb(113, 113, 113));
            this.activity.noteContentView.setTextSize(17.0f);
            this.activity.noteContentView.setPadding(10, 0, 0, 2);
            View view = new View(this.activity.context);
            // Divider: WRAP_CONTENT width, height 1 pixel.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.setBackgroundResource(R.drawable.lines);
            this.activity.noteContainer.addView(this.activity.noteTimeView);
            this.activity.noteContainer.addView(this.activity.noteContentView);
            // Rows are appended to the container found above without clearing it first, so each
            // run of onSuccess adds its note rows after any already present.
            this.activity.noteContainer.addView(view);
        }
    }

    @Override
    public final void doRequest() {
        // customerId must be set on the activity before this runs, because every later lookup
        // derives from the customer it selects.
        this.activity.customer = this.activity.customerDao.getCustomer(this.activity.customerId);
        int companyid = this.activity.customer.getCompanyId();
        this.activity.company = new CompanyEntity();
        this.activity.company = this.activity.companyDao.getCompany(companyid);
        this.activity.notes = this.activity.customerDao.getCustomerNotes(this.activity.customer.getCustomerId());
    }
}
