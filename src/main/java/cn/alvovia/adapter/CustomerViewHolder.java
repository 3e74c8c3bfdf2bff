/*
 * Caches the avatar, name and joined-badge views of one CustomerListAdapter row; the byte
 * constructor ignores its argument and only forwards the owner.
 */
package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class CustomerViewHolder {
    WebImageView avatar;
    ImageView joinedBadge;
    TextView nameText;
    
    final CustomerListAdapter owner;
    
    private CustomerViewHolder(CustomerListAdapter owner) {
        this.owner = owner;
    }

    CustomerViewHolder(CustomerListAdapter owner, byte unused) {
        this(owner);
    }
}
