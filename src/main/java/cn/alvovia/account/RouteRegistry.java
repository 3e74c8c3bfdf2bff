/*
 * Holds three static maps shared by all callers: name to code, code to name, and code to class.
 * The register methods fill them, and each call replaces any earlier entry for the same key.
 */
package cn.alvovia.account;

import java.util.HashMap;
import java.util.Map;

public final class RouteRegistry
{

	/**
	 * Unboxes the code registered under s. For a name never registered, get returns null and the
	 * cast-and-unbox throws NullPointerException.
	 */
	public static int getCode(String s)
	{
		return Integer.valueOf(((Integer)codesByName.get(s)).intValue()).intValue();
	}

	public static void registerClass(int i, Class class1)
	{
		classesByCode.put(Integer.valueOf(i), class1);
	}

	public static void registerName(int i, String s)
	{
		namesByCode.put(Integer.valueOf(i), s);
	}

	public static void registerCode(String s, int i)
	{
		codesByName.put(s, Integer.valueOf(i));
	}

	protected static Map codesByName;
	protected static Map namesByCode;
	protected static Map classesByCode;

	static 
	{
		codesByName = new HashMap();
		namesByCode = new HashMap();
		classesByCode = new HashMap();
	}
}
