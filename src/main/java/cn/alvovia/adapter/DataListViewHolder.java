/*
 * Caches one DataListAdapter row's views; several texts also hold row values that are read back,
 * such as dataIdText, which supplies the downloadTasks key.
 */
package cn.alvovia.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class DataListViewHolder {
    TextView urlText;
    TextView localUrlText;
    TextView localThumbUrlText;
    TextView dataIdText;
    int position;
    ProgressBar progressBar;
    TextView fileNameText;
    TextView fileSizeText;
    ImageView downloadedBadge;
    WebImageView avatar;
    ImageView starIcon;
    Button cancelButton;
    RelativeLayout starParent;
    TextView timeText;
    TextView fileTypeText;
    TextView midText;
}
