/*
 * Adapts a list of CustomerEntity objects to customerlist_2_item_2 rows, keeping each row's views
 * in a CustomerViewHolder stored as the view tag. getView inflates a row only when no recycled
 * view is passed, then fills name, avatar and joined badge from the entity at that position.
 * setCustomers swaps the backing list without calling notifyDataSetChanged, so shown rows change
 * only after that is called.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

public final class CustomerListAdapter extends BaseAdapter {
    private List customers;
    private Context context;
    private LayoutInflater inflater;
 
    public CustomerListAdapter(Context context, List customers) {
		this.customers = customers;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
    }
    
    public final void setCustomers(List customers) {
        this.customers = customers;
    }
    
    public final int getCount() {
		return this.customers.size();
    }

    public final Object getItem(int position) {
		return this.customers.get(position);
    }

    /**
     * The row position doubles as the id, so ids do not follow an entity when the list changes.
     */
    public final long getItemId(int position) {
		return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
	    CustomerViewHolder holder;
		
		if (view == null) {
			// The byte argument is ignored; it only selects the package-visible constructor.
			holder = new CustomerViewHolder( this, (byte) 0 );
			
			view = this.inflater.inflate(R.layout.customerlist_2_item_2, null);
			holder.avatar = (WebImageView) view.findViewById(R.id.head);
	        holder.nameText = (TextView) view.findViewById(R.id.nameTv);
	        holder.joinedBadge = (ImageView) view.findViewById(R.id.joined);
	        
	        view.setTag( holder );
		} else {
		    holder = (CustomerViewHolder) view.getTag();
		}
		
		CustomerEntity customer = (CustomerEntity) this.customers.get(position);
		
		// A null entry skips filling, so a recycled view keeps the previous row's name, avatar and
		// badge.
		if ( customer != null ) {
		    holder.nameText.setText(customer.getName());
		    
            String photoUrl = customer.getPrePhoto();
            holder.avatar.setBackgroundResource(R.drawable.headimage);
            
		    if (photoUrl != null && !photoUrl.trim().isEmpty()) {
		        // The file name is the part after the last slash, e.g. "img/u/p.jpg" gives
		        // "p.jpg", passed with the "/alvovia/" + loginId + "/avatar/thumb_" prefix.
		        holder.avatar.loadImage(CommonUtil.getFullUrl(photoUrl), "/alvovia/" + AppConfig.loginId + "/avatar/thumb_", photoUrl.substring(photoUrl.lastIndexOf("/") + 1));
		    } else {
		        holder.avatar.setImageDrawable(null);
		    }
		    
		    // Flag 9 shows the joined badge; both branches set visibility because a recycled view
		    // may carry the other state.
		    if (9 == customer.getFlag()) {
		        holder.joinedBadge.setVisibility(View.VISIBLE);
		    } else {
		        holder.joinedBadge.setVisibility(View.GONE);
		    }
		}
		
		holder.avatar.setMaxWidth(50);
        holder.avatar.setMaxHeight(50);
       
		return view;
    }
}
