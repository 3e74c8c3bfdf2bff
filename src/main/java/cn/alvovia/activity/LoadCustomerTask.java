/*
 * Loads one customer into the editor form. doRequest first calls CustomerService.refreshCustomers
 * with the stored mobile, password and team id, then reads the customer by the activity's
 * customerId and its company from the local DAOs. onSuccess copies the trimmed name, title,
 * company, department, phone and email into the edit fields, and shows the avatar when a photo
 * path exists.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.CustomerService;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class LoadCustomerTask extends HandlerHelp {
    final CustomerEditorActivity activity;

    protected LoadCustomerTask(CustomerEditorActivity editorActivity, Context context) {
        super(context);
        activity = editorActivity;
    }

    @Override
    public final void onSuccess() {
        // Every field calls toString on an entity getter, so onSuccess expects all six values to
        // be non-null.
        this.activity.nameEt.setText(this.activity.customer.getName().toString().trim());
        this.activity.titleEt.setText(this.activity.customer.getTitle().toString().trim());
        this.activity.companyEt.setText(this.activity.company.getName().toString().trim());
        this.activity.departmentEt.setText(this.activity.customer.getDepartment().toString().trim());
        this.activity.phoneEt.setText(this.activity.customer.getPhone().toString().trim());
        this.activity.emailEt.setText(this.activity.customer.getEmail().toString().trim());
        if (this.activity.customer.getPhoto() != null && !this.activity.customer.getPhoto().trim().isEmpty()) {
            // A non-blank photo hides headMessage and loads the image into the user's avatar
            // folder, using the text after the last slash of the path as the file name.
            this.activity.headMessage.setVisibility(View.GONE);
            this.activity.avatarView.loadImage(CommonUtil.getFullUrl(this.activity.customer.getPhoto()), "/alvovia/" + AppConfig.loginId + "/avatar/", this.activity.customer.getPhoto().substring(this.activity.customer.getPhoto().lastIndexOf("/") + 1));
        }
    }

    @Override
    public final void doRequest() throws ApiException, JSONException {
        CustomerService customerService = new CustomerService(this.activity.context);
        CustomerListPm listPm = new CustomerListPm();
        listPm.setMobile(AppConfig.mobile);
        listPm.setPassword(AppConfig.password);
        listPm.setTeamId(AppConfig.teamId);
        customerService.refreshCustomers(listPm);
        // The customer is read only after refreshCustomers has returned, so the lookup runs after
        // the refresh.
        this.activity.customer = this.activity.customerDao.getCustomer(this.activity.customerId);
        int companyId = this.activity.customer.getCompanyId();
        this.activity.company = new CompanyEntity();
        this.activity.company = this.activity.companyDao.getCompany(companyId);
        Intent intent = this.activity.getIntent();
        // customerCompanyId takes the caller's "companyId" extra, or 0 when the extra is absent.
        this.activity.customerCompanyId = intent.getIntExtra("companyId", 0);
    }
}
