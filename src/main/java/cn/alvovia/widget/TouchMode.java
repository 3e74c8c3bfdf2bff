/*
 * Lists the two touch modes; ZoomTouchListener holds one, starting at PAN.
 */
package cn.alvovia.widget;

/**
 * 触摸缩放的模式
 * 
 */
public enum TouchMode {
	PAN, ZOOM
}
