/*
 * Holds a title text, a sub text and a badge image for an owning CustomerListAdapter3; the byte
 * constructor ignores its argument and only forwards the owner.
 */
package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextViewHolder {
    TextView titleText;
    TextView subText;
    ImageView badge;

    final CustomerListAdapter3 owner;

    private TextViewHolder(CustomerListAdapter3 owner) {
        this.owner = owner;
    }

    TextViewHolder(CustomerListAdapter3 owner, byte unused) {
        this(owner);
    }
}
