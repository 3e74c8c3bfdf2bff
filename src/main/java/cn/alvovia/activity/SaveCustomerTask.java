/*
 * Saves the editor form. doRequest looks up the company named in the company field for the team
 * user, adds it through CompanyService when none is found, and looks it up again. It then copies
 * the trimmed form fields onto the activity's customer and updates the customer with that
 * company's id. When the update succeeds, result code 20 is set with an intent carrying the saved
 * values, and onSuccess then closes the editor with a slide transition.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.api.params.CompanyAddPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.CompanyService;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class SaveCustomerTask extends HandlerHelp {
    final CustomerEditorActivity activity;

    protected SaveCustomerTask(CustomerEditorActivity editorActivity, Context context) {
        super(context);
        activity = editorActivity;
    }

    @Override
    public final void onSuccess() {
        this.activity.finish();
        CommonUtil.slideInFromLeft(this.activity);
    }

    @Override
    public final void doRequest() throws ApiException, JSONException {
        CompanyService companyService = new CompanyService(this.activity.context);
        // create the company first if it does not exist yet
        if (companyService.findCompany(AppConfig.teamUserId, this.activity.companyEt.getText().toString().trim()) == null) {
            CompanyAddPm addPm = new CompanyAddPm();
            addPm.setCompanyName(this.activity.companyEt.getText().toString().trim());
            addPm.setMobile(AppConfig.mobile);
            addPm.setPassword(AppConfig.password);
            addPm.setTeamId(AppConfig.teamId);
            companyService.addCompany(addPm);
        }
        // The second lookup supplies the id of a company that may have just been added;
        // findCompany must return a company here, because getCompanyId is called on it directly.
        CompanyEntity current = companyService.findCompany(AppConfig.teamUserId, this.activity.companyEt.getText().toString().trim());
        // customerCompanyId carries the company id that is passed to saveCustomer.
        this.activity.customerCompanyId = current.getCompanyId();
        this.activity.customer.setName(this.activity.nameEt.getText().toString().trim());
        this.activity.customer.setDepartment(this.activity.departmentEt.getText().toString().trim());
        this.activity.customer.setTitle(this.activity.titleEt.getText().toString().trim());
        this.activity.customer.setPhone(this.activity.phoneEt.getText().toString().trim());
        this.activity.customer.setEmail(this.activity.emailEt.getText().toString().trim());
        // setResult runs only when updateCustomer returns true; otherwise no result is set, and
        // onSuccess closes the editor either way.
        if (this.activity.customerDao.updateCustomer(this.activity.customer, this.activity.customerCompanyId)) {
            Intent i = new Intent(this.activity, CustomerInfoActivity.class);
            i.putExtra("name", this.activity.nameEt.getText().toString().trim());
            i.putExtra("department", this.activity.departmentEt.getText().toString().trim());
            i.putExtra("title", this.activity.titleEt.getText().toString().trim());
            i.putExtra("phone", this.activity.phoneEt.getText().toString().trim());
            i.putExtra("company", this.activity.companyEt.getText().toString().trim());
            i.putExtra("email", this.activity.emailEt.getText().toString().trim());
            // photo is read from the customer, so it carries any URL already set there, such as
            // the one UploadAvatarTask stores after an upload.
            i.putExtra("photo", this.activity.customer.getPhoto());
            this.activity.setResult(20, i);
        }
    }
}
