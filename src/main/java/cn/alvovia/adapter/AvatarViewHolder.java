/*
 * Holds an avatar image, a badge image and a name text for an owning CustomerListAdapter3; the
 * package-visible constructor ignores its byte argument and only forwards the owner.
 */
package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class AvatarViewHolder {
    WebImageView avatar;
    ImageView badge;
    TextView nameText;

    final CustomerListAdapter3 owner;

    private AvatarViewHolder(CustomerListAdapter3 owner) {
        this.owner = owner;
    }

    AvatarViewHolder(CustomerListAdapter3 owner, byte unused) {
        this(owner);
    }
}
