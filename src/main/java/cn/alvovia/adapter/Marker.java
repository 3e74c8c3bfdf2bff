/*
 * An empty interface with no members for a type to implement.
 */
package cn.alvovia.adapter;

public abstract interface Marker
{
}
