/*
 * Builds dotted base names, one per category, by joining the package of ResourceKeys, a dot and a
 * fixed file name; each method rebuilds its string on every call, and the methods share no state
 * beyond the constants.
 */
package com.m7.wide.jsf.resources;

import com.m7.util.ObjectUtil;

public class ResourceKeys
{
	/**
	 * These are the last segments of the returned names; the part before them comes from
	 * ObjectUtil.getPackageName, so moving or renaming this class changes every returned name.
	 */
	private static final String RSRC_FILE_NAME = "resources";
	private static final String ACTION_RSRC_FILE_NAME = "action-resources";
	private static final String CORE_RSRC_FILE_NAME = "core-resources";
	private static final String HTML_RSRC_FILE_NAME = "html-resources";
	private static final String CONFIG_RSRC_FILE_NAME = "config-resources";
	private static final String MYFACES_FILE_NAME = "myfaces-resources";
	private static final String CONVERTER_FILE_NAME = "converter-resources";
	private static final String FACET_FILE_NAME = "facet-resources";
	
	public static String baseName()
	{
		// If getPackageName yields com.m7.wide.jsf.resources, the result is
		// com.m7.wide.jsf.resources.resources; each of the other methods differs only in the
		// constant it appends.
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(RSRC_FILE_NAME).toString();		
	}
	
	public static String actionBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(ACTION_RSRC_FILE_NAME).toString();		
	}
	
	public static String coreBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(CORE_RSRC_FILE_NAME).toString();		
	}
	
	public static String htmlBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(HTML_RSRC_FILE_NAME).toString();		
	}
	public static String configBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(CONFIG_RSRC_FILE_NAME).toString();		
	}
	public static String myfacesBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(MYFACES_FILE_NAME).toString();		
	}
	public static String converterBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(CONVERTER_FILE_NAME).toString();		
	}
	public static String facetBaseName()
	{
		return new StringBuilder()
			.append(ObjectUtil.getPackageName(ResourceKeys.class.getName()))
			.append(".")
			.append(FACET_FILE_NAME).toString();		
	}
	/**
	 * Returns ResourceKeys.class itself as a raw Class, with no string building, unlike every
	 * other method here.
	 */
	public static Class baseClass()
	{
		return ResourceKeys.class; 
	}
	

}
