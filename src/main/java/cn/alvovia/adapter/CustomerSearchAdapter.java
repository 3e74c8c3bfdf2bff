/*
 * Adapts CustomerEntity objects to customersearch_item rows showing avatar, name and company,
 * caching views in a CustomerSearchHolder tag. Each bind reads the entity at the position from the
 * list again for every field and logs the position.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

public final class CustomerSearchAdapter extends BaseAdapter {
    private List customers;
    private Context context;
    private LayoutInflater inflater;
 
    public CustomerSearchAdapter(Context context, List customers) {
		this.inflater = LayoutInflater.from(context);
		this.customers = customers;
		this.context = context;
    }
    
    public final int getCount() {
		return this.customers.size();
    }

    public final Object getItem(int position) {
		return this.customers.get(position);
    }

    public final long getItemId(int position) {
		return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
    	// Logs every bind under tag "aa" at error level.
    	Log.e("aa", ""+position);	
    	CustomerSearchHolder holder;
		
		if (view == null) {
			holder = new CustomerSearchHolder();
			
			view = this.inflater.inflate(R.layout.customersearch_item, null);
			holder.avatar = (WebImageView) view.findViewById(R.id.headimage);
			holder.nameText = (TextView) view.findViewById(R.id.customername);
			holder.companyText = (TextView) view.findViewById(R.id.company);
			view.setTag( holder );
			
		} else {
		    holder = (CustomerSearchHolder) view.getTag();
		}
		
        // Loads only when getPrePhoto is non-null and either it or getLocalPrePhoto is non-blank;
        // URL and file name always come from getPrePhoto, so a null getPrePhoto clears the image.
        if (((CustomerEntity) customers.get(position)).getPrePhoto() != null && (!((CustomerEntity) customers.get(position)).getPrePhoto().trim().isEmpty() || ((CustomerEntity) customers.get(position)).getLocalPrePhoto() != null && !((CustomerEntity) customers.get(position)).getLocalPrePhoto().trim().isEmpty())) {				
            // Unlike CustomerListAdapter the prefix has no "thumb_" part; a photo path "a/b/c.png"
            // gives the name "c.png".
            holder.avatar.loadImage(CommonUtil.getFullUrl(((CustomerEntity) customers.get(position)).getPrePhoto()), "/alvovia/" + AppConfig.loginId + "/avatar/", ((CustomerEntity) customers.get(position)).getPrePhoto().substring(((CustomerEntity) customers.get(position)).getPrePhoto().lastIndexOf("/") + 1));
        } else {
        	// Clearing matters because a recycled view would otherwise keep another customer's
        	// image.
        	holder.avatar.setImageDrawable(null);
        }
		// The customer id is kept as an Integer tag on the name view, beside the shown name.
		holder.nameText.setTag(Integer.valueOf(((CustomerEntity) customers.get(position)).getCustomerId()));
		holder.nameText.setText(((CustomerEntity) customers.get(position)).getName());		
		holder.companyText.setText(((CustomerEntity) customers.get(position)).getCompanyName());
		
		return view;
    }
}
