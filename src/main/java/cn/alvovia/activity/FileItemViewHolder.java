/*
 * Holds one list row's icon and name views so that FileChooserAdapter can refill a recycled row
 * without looking them up again.
 */
package cn.alvovia.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class FileItemViewHolder {
  ImageView iconView;
  TextView nameView;
  final FileChooserActivity activity;
  
  
  FileItemViewHolder(FileChooserActivity fileChooserActivity) {
    activity=fileChooserActivity;
  }
}
