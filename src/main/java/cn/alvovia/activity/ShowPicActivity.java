/*
 * Shows a single picture in a zoomable view. onCreate picks the source. A non-empty localUrl is
 * decoded straight from the file; otherwise the url extra is loaded with a progress bar, using a
 * folder path built from loginId and mid. In both cases one ZoomState is shared by the view and a
 * ZoomTouchListener, then reset to the centre at scale 1. Back opens the main list only for the
 * dataList source, with a refresh flag based on whether the file was already on disk.
 */
package cn.alvovia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.ZoomImageView;
import cn.alvovia.widget.ZoomState;
import cn.alvovia.widget.ZoomTouchListener;

import java.io.File;

public class ShowPicActivity extends Activity
{
	private ZoomState zoomState;
	private ZoomTouchListener zoomTouchListener;
	Intent sourceIntent;
	/**
	 * Stays false unless the source is dataList and the file already existed when onCreate ran.
	 */
	boolean fileExists = false;
	ZoomImageView picView;
	String localUrl;
	String mid;
	String fileName;
	String picPath;
	ProgressBar progressBar;
	
    @Override
	public void onBackPressed()
    {
        // REFRESH_KEY is true only when the file was not found on disk at creation. Every path
        // then finishes and slides.
        if ("dataList".equals(sourceIntent.getStringExtra("source")))
        {
            Intent intent = new Intent(this, MainListInfoActivity.class);
            if (!fileExists)
                intent.putExtra("REFRESH_KEY", true);
            else
            	intent.putExtra("REFRESH_KEY", false);
            startActivity(intent);
        }
        else
        if (!"travelcontent".equals(sourceIntent.getStringExtra("source")))
        	"msgcontent".equals(sourceIntent.getStringExtra("source"));
        finish();
        CommonUtil.slideInFromLeft(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so it has to come right here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pic);
        sourceIntent = getIntent();
        localUrl = sourceIntent.getStringExtra("localUrl");
        picView = (ZoomImageView)findViewById(R.id.picShow);
        progressBar = (ProgressBar)findViewById(R.id.pb);
        // The literal text "null" counts as missing, just like null and an empty string.
        if (localUrl == null || localUrl.isEmpty() || "null".equals(localUrl))
        {
            localUrl = sourceIntent.getStringExtra("url");
            mid = sourceIntent.getStringExtra("mid");
            fileName = sourceIntent.getStringExtra("fileName");
            // No separator is added between the parts. For example, userFolder "a/" and mid "b"
            // give "/alvovia/a/b".
            picPath = (new StringBuilder()).append("/alvovia/").append(AppConfig.loginId).append(mid).toString();
            if (sourceIntent.getStringExtra("source") != null && sourceIntent.getStringExtra("source").equals("dataList"))
            {
                // remember whether the picture was already cached before this download
                String path  = fileName;
                String folder  = mid;
                // The path joins AppConfig.rootPath, loginId, mid and fileName with no separators.
                // For example, "/r/" with "7", "/m/" and "p.jpg" checks "/r/7/m/p.jpg".
                String mAppFileFullPath = (new StringBuilder()).append(AppConfig.rootPath).append(AppConfig.loginId).append(folder).append(path).toString();
                File file = new File(mAppFileFullPath);
                fileExists = file.exists();
            }
            picView.setImageResource(R.drawable.picture);
            picView.loadImageWithBar(localUrl, progressBar, picPath, fileName);
        } else {
        	// decodeFile returns null when the file cannot be decoded, so in that case setBitmap
        	// receives null.
        	picView.setBitmap(BitmapFactory.decodeFile(localUrl));
        	// A local file needs no progress bar.
        	progressBar.setVisibility(View.GONE);
        }
        // The same ZoomState object goes to the view and to the touch listener. The offsets of
        // 0.5, the scale of 1.0 and the single notifyObservers call come after both holders have
        // it.
        zoomState = new ZoomState();
        picView.setZoomState(zoomState);
        zoomTouchListener = new ZoomTouchListener();
        zoomTouchListener.setZoomState(zoomState);
        picView.setOnTouchListener(zoomTouchListener);
        zoomState.setOffsetX(0.5F);
        zoomState.setOffsetY(0.5F);
        zoomState.setScale(1.0F);
        zoomState.notifyObservers();
    }

    /**
     * Click handler that does exactly what the back key does.
     */
    public void run(View v)
    {
        onBackPressed();
    }
}
