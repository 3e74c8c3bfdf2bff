/*
 * Empty Serializable type that declares no fields or methods of its own.
 */
package cn.alvovia.entity;

import java.io.Serializable;

public class DataListEntity implements Serializable{
}
