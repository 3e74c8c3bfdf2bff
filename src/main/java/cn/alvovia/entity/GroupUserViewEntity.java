/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class GroupUserViewEntity implements Serializable {
}
