/*
 * Shows FileRow entries as datalist_item rows with a type icon, shortened name, size, date, star
 * state and download state, keeping views in a DataListViewHolder tag. Download state lives in the
 * shared static map AppConfig.downloadTasks, keyed by the row's dataId parsed as an int: an entry
 * means in progress, and its state is the bar value. For such rows getView shows the progress bar
 * and cancel button in place of star and time and starts a GroupDownloadProgressRunnable. The
 * handler, a DataListHandler, refreshes a bar for what==1 messages and rebinds once the entry is
 * gone.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.StringUtils;
import cn.alvovia.attachment.FileRow;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.io.File;
import java.util.List;

// 显示文件列表

public final class DataListAdapter extends BaseAdapter {
    /**
     * Each entry must be a FileRow whose dataId parses as an integer, because that
     * value keys AppConfig.downloadTasks.
     */
    private List dataList;
    private LayoutInflater inflater;
    Context context;
    /**
     * Created with the looper of the thread that builds the adapter, so construction must happen
     * on a thread that has one, such as the UI thread.
     */
    Handler handler = new DataListHandler(this);
 
    public DataListAdapter(Context context, List dataList) {
		this.dataList = dataList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
    }
    
    public final int getCount() {
		return this.dataList.size();
    }

    public final Object getItem(int position) {
		return this.dataList.get(position);
    }

    public final long getItemId(int position) {
		return position;
    }
    
    /**
     * Matching is exact and case-sensitive: "jpg" gives dataphoto, "JPG" or "pdf" gives dataannex,
     * and a null extension throws.
     */
    private static int getFileIconResId(String extension) {
        if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif")) {
            return R.drawable.dataphoto;
        } else if (extension.equals("mp3") || extension.equals("wav") || extension.equals("amr") || extension.equals("awb")) {
            return R.drawable.datavideo;
        }
        
        return R.drawable.dataannex;
    }

    public final View getView(final int position, View view, ViewGroup parent) {
	    DataListViewHolder holder;
		
		if (view == null) {
			holder = new DataListViewHolder();
			
			view = this.inflater.inflate(R.layout.datalist_item, null);
			
			// Set only when the view is inflated, so a recycled view keeps the position it was
			// first built for.
			holder.position = position;
			holder.urlText = (TextView) view.findViewById(R.id.url);
			holder.localUrlText = (TextView) view.findViewById(R.id.localUrl);
            holder.localThumbUrlText = (TextView) view.findViewById(R.id.localThumbUrl);
			
			holder.dataIdText = (TextView) view.findViewById(R.id.dataId);
			
			holder.avatar = (WebImageView) view.findViewById(R.id.headView);
			holder.downloadedBadge = (ImageView) view.findViewById(R.id.downfinish);
			holder.fileNameText = (TextView) view.findViewById(R.id.fileName);
			holder.timeText = (TextView) view.findViewById(R.id.timeTv);
			holder.fileSizeText = (TextView) view.findViewById(R.id.fileSize);
			holder.starIcon = (ImageView) view.findViewById(R.id.star);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressDataList);
			holder.cancelButton = (Button) view.findViewById(R.id.cancelDownload);
			holder.fileTypeText = (TextView) view.findViewById(R.id.fileType);
            holder.midText = (TextView) view.findViewById(R.id.mid);
			// Both listeners are attached once per inflated view; row-specific values reach these
			// views through the tags set later in getView.
			holder.cancelButton.setOnClickListener(new CancelDownloadListener(this));
			holder.starParent = (RelativeLayout) view.findViewById(R.id.starparent);
			
			holder.starParent.setOnClickListener(new StarClickListener(this));
			
			view.setTag( holder );
		} else {
			holder = (DataListViewHolder) view.getTag();
		}
		
		// A null entry leaves the recycled texts in place, and the download check below then reads
		// the dataId text left there.
		FileRow data = (FileRow) this.dataList.get(position);
		
		if ( data != null ) {
			// Names of 10 or more characters are cut to 10 plus "..." and the type with no dot:
			// "quarterlyreport" with "pdf" shows "quarterlyr...pdf", while "memo" shows
			// "memo.pdf".
			if (data.getFileName().length() >= 10) {
		        holder.fileNameText.setText(data.getFileName().substring(0, 10) + "..." + data.getFileType());
		    } else {
		        holder.fileNameText.setText(data.getFileName() + "." + data.getFileType());
		    }
			
			holder.fileNameText.setTag(data.getFileName() + "." + data.getFileType());		//没改后的文件名
			
			// Any mark other than 1 shows the plain star.
			if (data.getMark() == 1) {		//1为收藏
				holder.starIcon.setBackgroundResource(R.drawable.selstar);
			} else {
				holder.starIcon.setBackgroundResource(R.drawable.star);
			}
			
            holder.midText.setText(data.getMid());

			holder.fileTypeText.setText(data.getFileType());
            
			holder.urlText.setText(data.getUrl());
			holder.localUrlText.setText(data.getLocalUrl());
			holder.localThumbUrlText.setText(data.getLocalThumbUrl());
			
			// This text is later parsed with Integer.parseInt to key downloadTasks, so a did that
			// is not an integer throws NumberFormatException.
			holder.dataIdText.setText(data.getDid());
            holder.timeText.setText(data.getCreateDate());
            // The size is shown formatted while its raw value is kept in the tag.
            holder.fileSizeText.setText(StringUtils.formatFileSize(Long.valueOf(data.getFileSize())));
            holder.fileSizeText.setTag(data.getFileSize());
		    
            holder.avatar.setBackgroundResource(getFileIconResId(data.getFileType()));
            holder.avatar.setTag(Integer.toString(getFileIconResId(data.getFileType())));
            // Both star views carry "mark:did", e.g. "1:42" for a starred row with did 42.
            holder.starIcon.setTag(data.getMark() + ":" + data.getDid());
            holder.starParent.setTag(data.getMark() + ":" + data.getDid());
            
            String urlString = data.getUrl();
            String midString = data.getMid();
            
            // Expected local path: rootPath + loginId + "/M_" + mid + "/" + last URL segment.
            // For example, mid "5" and url ".../x/a.jpg" end in "/M_5/a.jpg". A null url throws.
            String tempLocalFile = AppConfig.rootPath + AppConfig.loginId + "/M_" + midString + "/" + urlString.substring(urlString.lastIndexOf("/") + 1);
            File localFile = new File(tempLocalFile);
            
            // The downloaded badge needs the file to exist and no active task, so a file that
            // exists while its download is still listed shows no badge.
            if (localFile.exists() && AppConfig.downloadTasks.get(Integer.parseInt(holder.dataIdText.getText().toString())) == null) {
                holder.downloadedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.downloadedBadge.setVisibility(View.GONE);
            }
            
            //显示图片
            if (getFileIconResId(data.getFileType()) == R.drawable.dataphoto && data.getThumbUrl() != null && !data.getThumbUrl().trim().isEmpty()) {
            	// Only photo types with a non-blank preview URL load a preview. Otherwise the
            	// row's image is cleared.
            	holder.avatar.loadImage(CommonUtil.getFullUrl(data.getThumbUrl()), "/alvovia/" + AppConfig.loginId + "/M_" + data.getMid() + "/", data.getThumbUrl().substring(data.getThumbUrl().lastIndexOf("/") + 1));
            } else {
            	// Clearing drops any recycled preview and leaves the type icon set as background
            	// visible.
            	holder.avatar.setImageDrawable(null);
            }
			
		}
		
		// The cancel button carries the whole holder as its tag.
		holder.cancelButton.setTag(holder);
        
        // An entry in AppConfig.downloadTasks means a download is in progress. Its state value is
        // used directly as the progress bar value.
        if (AppConfig.downloadTasks.get(Integer.parseInt(holder.dataIdText.getText().toString())) != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.starParent.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.GONE);
            holder.progressBar.setProgress(((FileRow) AppConfig.downloadTasks.get(Integer.parseInt(holder.dataIdText.getText().toString()))).state);
            
            // A new thread is started on every bind of a downloading row, each given this adapter,
            // the entity and the holder.
            new Thread(new GroupDownloadProgressRunnable(this,data,holder)).start();
        } else {
            // Rows with no entry get star and time back and lose bar and cancel button, undoing a
            // recycled downloading layout.
            holder.progressBar.setVisibility(View.GONE);
            holder.starParent.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            
            holder.cancelButton.setVisibility(View.GONE);
        }

		return view;
    }
}
