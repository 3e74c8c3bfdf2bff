package cn.alvovia.widget.panel;

import android.graphics.Canvas;

/**
 * 笔划
 * 
 */
public interface Stroke {
    /**
     * 开始笔划
     *
     * @param x  The x position of the first touchpoint
     * @param y  The y position of the first touchpoint
     */
    public void begin(float x, float y);

    /**
     * Notifies the stroke to render itself to the
     * specified canvas
     */
    public void draw(Canvas canvas);

    /**
     * 笔划是否被修改
     *
     * @return {@code true} if this stroke has been modified
     * after its creation, {@code false} otherwise
     */
    public boolean isModified();

    /**
     * Extend the stroke to the x and y.
     *
     * @param x  The x position the stroke extends to
     * @param y  The y position the stroke extends to
     */
    public void extend(float x, float y);

    /**
     * Called at the end of a stoke, finishes the object in any
     * way necessary.
     *
     * @param x The end point's x value
     * @param y The end point's y value
     */
    public void finish(float x, float y);
}
