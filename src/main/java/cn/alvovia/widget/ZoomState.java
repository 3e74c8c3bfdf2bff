/*
 * Holds the pan offsets, as fractions of the bitmap size, and the scale as an Observable. Each
 * setter marks the state changed only when the value differs, and callers must call
 * notifyObservers to reach observers.
 */
package cn.alvovia.widget;

import java.util.Observable;

/**
 * 放大缩小的状态
 */
public final class ZoomState extends Observable {
	private float offsetX;
	private float offsetY;
	private float scale;

	public final float getOffsetX() {
		return offsetX;
	}

	public final void setOffsetX(float offsetX) {
		if (offsetX != this.offsetX) {
			this.offsetX = offsetX;
			setChanged();
		}
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final void setOffsetY(float offsetY) {
		if (offsetY != this.offsetY) {
			this.offsetY = offsetY;
			setChanged();
		}
	}

	public final float getScale() {
		return scale;
	}

	public final void setScale(float scale) {
		if (scale != this.scale) {
			this.scale = scale;
			setChanged();
		}
	}

	/**
	 * The axis on which the bitmap is relatively larger keeps the full scale; the other is reduced
	 * by the aspect ratio.
	 */
	public final float visibleWidth(float aspectRatio) {
		return Math.min(scale, scale * aspectRatio);
	}

	public final float visibleHeight(float aspectRatio) {
		return Math.min(scale, scale / aspectRatio);
	}

}
