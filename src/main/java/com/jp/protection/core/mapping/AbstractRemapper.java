package com.jp.protection.core.mapping;

import dev.util.TwoWayMap;

import java.io.File;
import java.util.HashMap;

/**
 * Base class that implements the bidirectional
 * name mapping algorithm.
 */
public abstract class AbstractRemapper implements Remapper {
	protected File baseDir;

	public AbstractRemapper(File baseDir) {
		this.baseDir = baseDir;
	}

	protected boolean initialized = false;
	protected final void ensureInit() {
		if (!initialized) {
			initialized = true;
			init();
		}
	}
	protected abstract void init();

	protected HashMap nameMap = new HashMap();
	protected TwoWayMap remapper = new TwoWayMap();

	public static boolean verbose = false;

	private static final String classSuffix = decode("_\u0012\u0007\\5\u0002");

	// Reverses the XOR obfuscation applied to the stored string
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 113;
				break;
			case 1:
				key = 113;
				break;
			case 2:
				key = 107;
				break;
			case 3:
				key = 61;
				break;
			default:
				key = 70;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	protected void printErr(String msg) {
		System.err.println(msg);
	}
	protected void printStack(Throwable e) {
		e.printStackTrace();
	}

	public String remapField(String field) {
		ensureInit();
		String val = (String) remapper.getReverse(field);
		return (val != null) ? val : field;
	}
	public String remapMember(String member) {
		ensureInit();
		String val = (String) nameMap.get(member);
		return (val != null) ? val : member;
	}

	public String remapClass(String name) {
		String tmp_name = name;
		if (tmp_name.indexOf('/') != -1)
			tmp_name = tmp_name.replace('/', '.');
		if (tmp_name.indexOf('\\') != -1)
			tmp_name = tmp_name.replace('\\', '.');
		if (tmp_name.endsWith(classSuffix))
			tmp_name = tmp_name.substring(0, tmp_name.length() - classSuffix.length());
		ensureInit();
		String val = (String) remapper.get(tmp_name);
		return (val != null) ? val : tmp_name;
	}

	public String remapResource(String resource) {
		ensureInit();
		String tmp_resource = resource.replace('\\','/');
		String resName = resource;
		String resPath = "";
		int resSep = tmp_resource.lastIndexOf('/');
		if (resSep != -1) {
			resPath = tmp_resource.substring(0, resSep);
			if (resPath.startsWith("/"))
				resPath = resPath.substring(1, resPath.length());
			resName = tmp_resource.substring(resSep + 1, tmp_resource.length());
		}

		/* Remap the directory part as a dotted name */
		if (!"".equals(resPath)) {
			resPath = resPath.replace('/', '.');
			resPath = remapMember(resPath);
			/* Convert the dotted name back to a resource path */
			if (!"".equals(resPath))
				resPath = "/" + resPath.replace('.', '/');
		}
		if (!"".equals(resPath))
			resource = resPath + "/" + resName;
		else
			resource = resName;
		return resource;
	}
}
