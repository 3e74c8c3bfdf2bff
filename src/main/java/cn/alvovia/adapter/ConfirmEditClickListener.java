/*
 * Confirm handler for the inline rename field. It hides the soft keyboard, finds companyEt in the
 * clicked button's parent layout, and starts UpdateCompanyNameTask with the holder tagged on the
 * button; if the trimmed text is empty it shows a toast instead.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class ConfirmEditClickListener
    implements View.OnClickListener
{
    final EditCompanyClickListener listener;
    
    ConfirmEditClickListener(EditCompanyClickListener editcompanyclicklistener)
    {
        listener = editcompanyclicklistener;
    }

    public final void onClick(View view)
    {
        ((InputMethodManager)listener.adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        EditText editText = (EditText)((LinearLayout)view.getParent()).findViewById(R.id.companyEt);
        // Whitespace-only names count as empty: for example, "  " trims to "" and gets the toast.
        if(!editText.getText().toString().trim().isEmpty())
        {
            (new UpdateCompanyNameTask(listener.adapter, listener.adapter.context, listener.adapter.activity, editText, (CompanyGroupHolder)view.getTag())).showDefaultProgressIfConnected();
        } else
        {
            CommonUtil.showToast(listener.adapter.context, "\u516C\u53F8\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A");
        }
    }
}
