package cn.alvovia.widget;

/**
 * Empty marker type that declares no methods.
 */
public interface Marker {

}
