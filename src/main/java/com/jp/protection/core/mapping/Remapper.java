package com.jp.protection.core.mapping;

/**
 * Maps the names of classes, members, fields and resources.
 */
public interface Remapper {
	String remapField(String field);

	String remapMember(String member);

	String remapClass(String name);

	String remapResource(String resource);
}
