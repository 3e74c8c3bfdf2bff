/*
 * Background poller for one DownloadManager download. Each poll queries the download by id and
 * stores its percent complete in the FileRow at position in AppConfig.downloadTasks. It then posts
 * what 1025 to the activity's handler so the bar is redrawn. What 1026 is posted when the transfer
 * completes, fails or throws, and ProgressHandler2 answers 1026 by resetting the row and removing
 * the task.
 */
package cn.alvovia.activity;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

import cn.alvovia.attachment.FileRow;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.DownloadHelper;

final class DownloadProgressThread extends Thread
{
  final MessageContentActivity activity;
  Cursor cursor;
  public double bytesSoFar;
  boolean done;
  DownloadHelper helper;
  int position;
  long downloadId;
  public double totalSize;
  private DownloadManager downloadManager;

  DownloadProgressThread(MessageContentActivity paramMessageContentActivity, int paramInt, long paramLong)
  {
	  activity = paramMessageContentActivity;
	  bytesSoFar = 0.0D;
	  // Starts at -1 so the completion test cannot pass on the first poll against a byte count of
	  // 0 or more.
	  totalSize = -1.0D;

	  helper = new DownloadHelper(paramMessageContentActivity.context);
	  downloadManager = helper.getDownloadManager();
	  done = false;
	  cursor = null;
	  position = paramInt;
	  downloadId = paramLong;
  }

  public final void run()
  {
	try
    {
	    // The outer loop runs until the task's state reaches 100. The inner loop keeps querying
	    // until done is set, and only then does the outer loop sleep 500 ms and check again.
	    while(((FileRow)AppConfig.downloadTasks.get(position)).state < 100) {
	      while(!done){
	        cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
	        if(cursor!=null) {
	          cursor.moveToFirst();
	          bytesSoFar = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
	          // Done when the bytes read equal the total read on the previous poll, or when the
	          // download failed.
	          if(totalSize == bytesSoFar || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
	            done = true;
	            Message msg1 = activity.handler.obtainMessage();
	            msg1.what = 1026;
	            msg1.arg1 = position;
	            msg1.sendToTarget();
	          }
	        }
	        // The percent below uses this total. For example, 2560 bytes of 10240 gives (int)
	        // 25.0, which is 25.
	        totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
	        ((FileRow)AppConfig.downloadTasks.get(position)).state = (int)(bytesSoFar / totalSize * 100.0D);
	        if(AppConfig.downloadTasks.get(position) != null)
	        	((FileRow)AppConfig.downloadTasks.get(position)).state = (int)(bytesSoFar / totalSize * 100.0D);
	        
	        cursor.close();
	        Message msg2 = activity.handler.obtainMessage();
	        msg2.what = 1025;
	        msg2.arg1 = position;
	        msg2.sendToTarget();
	      }
	      
	      sleep(500L);
	    }
	    // Once state reaches 100, 1026 resets the row and removes the task, and a delayed 1025
	    // follows 1100 ms later.
	    Message msg3 = activity.handler.obtainMessage();
	    msg3.what = 1026;
	    msg3.arg1 = position;
	    msg3.sendToTarget();
	    Message msg4 = activity.handler.obtainMessage();
	    msg4.what = 1025;
	    activity.handler.sendMessageDelayed(msg4, 1100L);
    }catch(Exception localException) {
    	Message msg5 = activity.handler.obtainMessage();
        msg5.what = 1026;
        msg5.arg1 = position;
        msg5.sendToTarget();
        localException.printStackTrace();
    }
  }
}
