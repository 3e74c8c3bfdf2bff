package cn.alvovia.dao.base;

/**
 * @Description: 空标志类
 */
public final class EmptyMarker {
}
