/*
 * Runs a drawing screen: onCreate sizes the SketchpadView to the screen minus fixed bar heights
 * and builds a row of colour swatches, and fun() handles every toolbar click by its view id. The
 * pen, eraser and palette buttons toggle the size bar and the colour row. Integer tags on the seek
 * bar and the palette button carry that open/closed state from one click to the next. Saving
 * scales the canvas snapshot, writes it and a thumbnail under the launching intent's "path" extra,
 * and returns both paths with result code 2. saveImageFlag is kept across pause and resume in this
 * activity's private preferences.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.alvovia.R;
import cn.alvovia.util.BitmapUtils;
import cn.alvovia.widget.panel.SketchpadView;

import java.io.IOException;

/**
 * 画笔操作类，处理各种事件
 * 
 */
public class PanelActivity extends BaseActivity
{
    /**
     * Drawing surface; its snapshot is what the save branch writes out, and onCreate sizes it to
     * the screen minus the three bar heights.
     */
    SketchpadView sketchpad;

    // 画笔，画图工具
    Button paintButton, paletteButton;

    // 调色板
    LinearLayout colorLayout;

    // 画笔大小
    SeekBar sizeSeekBar;

    LinearLayout paintSizeLayout;

    /**
     * Tag values for the two toggles: the size bar's tag is 1 while shown for the pen, 3 while
     * shown for the eraser, and 2 or 4 once hidden; the palette button's tag is 5 while the colour
     * row is open and idleTag (6) while closed. Each toggle tests only its own visible value, so
     * any other value means the next press opens it.
     */
    private int paintTag = 1, paintSizeTag = 2, eraseTag = 3, eraseOffTag = 4, paletteTag = 5;

    int idleTag = 6;

    // 各个类型颜色
    Button orangeYellowButton, orangeButton, yellowButton, purpleButton,
            greenButton, blueButton, blackButton;

    /**
     * Height in pixels of each generated swatch, passed straight to LayoutParams.
     */
    final int buttonHeight = 42;

    final String sdcardPath = "/mnt/sdcard/";

    Intent inputIntent;

    /**
     * Pixel heights subtracted from the screen height to get the drawing area; a 1280-pixel-high
     * screen leaves 1280 - 64 - 64 - 25 = 1127.
     */
    int topBarHeight = 64;

    int statusBarHeight = 25;

    int bottomBarHeight = 64;

    int saveImageFlag = 0;

    // 根据资源 id 取得颜色值
    int getColorValue(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Builds one fixed-height swatch, gives it the id that tells swatches apart and appends it to
     * colorLayout, so colorLayout must already be looked up and swatches appear in call order.
     */
    private Button createButton(int id, int width, int backgroundId) {
        Button button = new Button(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                buttonHeight);
        button.setLayoutParams(layoutParams);
        button.setId(id);
        button.setBackgroundResource(backgroundId);
        ColorPickClickListener listener = new ColorPickClickListener(this);
        button.setOnClickListener(listener);
        colorLayout.addView(button);
        return button;
    }

    /**
     * Expects the seek bar and palette tags set in onCreate, because the casts below unbox them
     * and a null tag would throw.
     */
    public void fun(View item) {
        // 判断按钮类型，做出相应操作
        switch (item.getId()) {
        case R.id.ReturnToEntrance:

            finish();
            break;

        case R.id.AddSave: {
            // The name is the current time in milliseconds plus ".png", and the thumbnail uses the
            // same name with "thumb_" in front; both are appended directly to the "path" extra, so
            // that value must end with a separator.
            String fileName = Long.toString(System.currentTimeMillis()) + ".png";

            String path = inputIntent
                    .getStringExtra("path");

            String bitPath = path + fileName;
            String thumbName = "thumb_" + fileName;
            String thumbBitPath = path + thumbName;

            // 保存
            try {
                Bitmap bitmap = sketchpad.getCanvasSnapshot();
                // 保存截图
                if (null != bitmap) {
                    // Scales the image to 800 pixels wide and keeps its aspect ratio: a 1080x1500
                    // snapshot gives scale 1.35 and a buffer of about 800x1111.
                    float scale = bitmap.getWidth() / 800.0f;
                    Bitmap bitmapBuffer = BitmapUtils.scaleAndRotate(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, 0);
                    // The snapshot is recycled right after scaling, so only bitmapBuffer is used
                    // from here on.
                    bitmap.recycle();

                    BitmapUtils.saveBitmap(bitmapBuffer,path,fileName,100);
                    // The thumbnail is 3/8 of the scaled size in integer pixels, so a width of 800
                    // becomes 300. It is saved at quality 50, against 100 for the full image.
                    BitmapUtils.saveBitmap(BitmapUtils.scaleAndRotate(bitmapBuffer,bitmapBuffer.getWidth()*3/8,bitmapBuffer.getHeight()*3/8,0),path,thumbName,50);
                    
                }

            } catch (Exception e) {
                // On any failure the activity ends with RESULT_CANCELED, and the break skips the
                // result intent below.
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                break;
            }

            // This runs even when no bitmap was taken. The caller receives both
            // paths with result code 2 in that case too.
            Intent intent = new Intent();
            intent.putExtra("fileName", bitPath);
            intent.putExtra("thumbName", thumbBitPath);
            setResult(2, intent);
            finish();
            break;
        }

            // 清空
        case R.id.clean:
            sketchpad.reset();
            break;
            // 撤销
        case R.id.sudo:
            sketchpad.undo();
            break;

        // 画笔
        case R.id.paint:

            // The listener is replaced on every press, so the seek bar drives the pen width here
            // and the eraser width in the earse branch. Because it is attached before setProgress,
            // the new listener sees the progress change.
            sizeSeekBar
                    .setOnSeekBarChangeListener(new ThickStrokeSeekBarListener(
                            this, (byte) 0));

            // 显示或隐藏画笔大小设置
            if ((Integer) sizeSeekBar.getTag() != paintTag) {
                sizeSeekBar.setVisibility(View.VISIBLE);
                paintSizeLayout.setVisibility(View.VISIBLE);
                sizeSeekBar.setTag(Integer.valueOf(paintTag));
            } else {
                sizeSeekBar.setVisibility(View.GONE);
                paintSizeLayout.setVisibility(View.GONE);
                sizeSeekBar.setTag(Integer.valueOf(paintSizeTag));
            }

            // Choosing the pen closes the colour row and marks the palette idle, so the next
            // palette press reopens it.
            paletteButton.setTag(Integer.valueOf(idleTag));
            colorLayout.setVisibility(View.GONE);
            // The pen and the palette both put the view in mode 12; the eraser branch uses mode 2.
            sketchpad.setMode(12);
            sizeSeekBar.setProgress(SketchpadView.getPenWidth());
            break;

        case R.id.earse:
            sizeSeekBar
                    .setOnSeekBarChangeListener(new ThinStrokeSeekBarListener(
                            this, (byte) 0));
            // Same toggle as the pen, keyed on eraseTag, with eraseOffTag as the hidden state and
            // the thin-stroke listener.
            if ((Integer) sizeSeekBar.getTag() != eraseTag) {
                sizeSeekBar.setVisibility(View.VISIBLE);
                paintSizeLayout.setVisibility(View.VISIBLE);
                sizeSeekBar.setTag(Integer.valueOf(eraseTag));
            } else {
                sizeSeekBar.setVisibility(View.GONE);
                paintSizeLayout.setVisibility(View.GONE);
                sizeSeekBar.setTag(Integer.valueOf(eraseOffTag));
            }
            paletteButton.setTag(Integer.valueOf(idleTag));
            colorLayout.setVisibility(View.GONE);
            sketchpad.setMode(2);
            sizeSeekBar.setProgress(SketchpadView.getEraserWidth());
            break;
        // 调色板
        case R.id.palette:

            // Opening the palette hides the size bar and resets its tag to the hidden state.
            if ((Integer) paletteButton.getTag() != paletteTag) {
                colorLayout.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);
                paintSizeLayout.setVisibility(View.GONE);
                sizeSeekBar.setTag(Integer.valueOf(paintSizeTag));
                paletteButton.setTag(Integer.valueOf(paletteTag));
            } else {
                colorLayout.setVisibility(View.GONE);
                paletteButton.setTag(Integer.valueOf(idleTag));
            }
            sketchpad.setMode(12);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.panel);
        inputIntent = getIntent();
        int screenWidth = this.getScreenDimension(true);
        int screenHeight = this.getScreenDimension(false);
        sketchpad = (SketchpadView) findViewById(R.id.SketchadView);
        // 设置全局变量
        SketchpadView.snapshotHeight = screenHeight - topBarHeight - bottomBarHeight
                - statusBarHeight;
        SketchpadView.snapshotWidth = screenWidth;
        ViewGroup.LayoutParams layoutParams = sketchpad.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight - topBarHeight
                - bottomBarHeight - statusBarHeight;

        sketchpad.setLayoutParams(layoutParams);

        // onSizeChanged is called directly with old sizes 0 and 0, and then resize runs with the
        // same drawing area.
        sketchpad.onSizeChanged(screenWidth, screenHeight
                - topBarHeight - bottomBarHeight - statusBarHeight, 0, 0);
        sketchpad.resize(screenWidth, screenHeight
                - topBarHeight - bottomBarHeight - statusBarHeight);

        paintButton = (Button) findViewById(R.id.paint);
        paletteButton = (Button) findViewById(R.id.palette);
        paletteButton.setTag(Integer.valueOf(idleTag));

        colorLayout = (LinearLayout) findViewById(R.id.color);
        sizeSeekBar = (SeekBar) findViewById(R.id.paintSize);
        sizeSeekBar.setTag(Integer.valueOf(paintSizeTag));
        paintSizeLayout = (LinearLayout) findViewById(R.id.paintLayout);
        // Each swatch is a seventh of the screen width, and black and blue, the first and last
        // added, get 5 extra pixels. On a 720-pixel screen that is 102 pixels for five swatches
        // and 107 for the two ends.
        int baseWith = screenWidth / 7;
        blackButton = createButton(16, baseWith + 5, R.color.black);
        orangeYellowButton = createButton(10, baseWith, R.color.orangeyellow);
        orangeButton = createButton(11, baseWith, R.color.orange);
        yellowButton = createButton(12, baseWith, R.color.yellow);
        purpleButton = createButton(13, baseWith, R.color.purple);
        greenButton = createButton(14, baseWith, R.color.green);
        blueButton = createButton(15, baseWith + 5, R.color.blue);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // commit writes synchronously, and onResume reads the key back with the current field as
        // the default.
        SharedPreferences preference = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("saveImage", saveImageFlag);
        editor.commit();
        preference = getPreferences(MODE_PRIVATE);
        preference.getInt("saveImage",saveImageFlag);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preference = getPreferences(MODE_PRIVATE);
        saveImageFlag = preference.getInt("saveImage", saveImageFlag);
    }
}
