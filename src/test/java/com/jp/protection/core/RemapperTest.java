/*
 * Checks AbstractRemapper's lookups through an anonymous subclass whose init fills the remapper
 * and nameMap tables; the constructor gets null. remapClass, remapMember and remapResource map
 * original names forward, while remapField maps new names back.
 */
package com.jp.protection.core;

import static org.junit.Assert.*;

import com.jp.protection.core.mapping.AbstractRemapper;

import org.junit.Test;

public class RemapperTest {

	@Test
	public void remapsClassesMembersFieldsAndResources() {
		AbstractRemapper r = new AbstractRemapper(null) {
			protected void init() {
				// Main is put twice: a.b wins for remapClass, and only a.b maps back, so
				// remapField leaves a.x as it is.
				remapper.put("com.app.Main", "a.x");
				remapper.put("com.app.Main", "a.b");
				// Old and Util both point to a.y; after the later put, a.y maps back to Util and
				// Old is no longer mapped at all.
				remapper.put("com.app.Old", "a.y");
				remapper.putAll(java.util.Collections.singletonMap("com.app.Util", "a.y"));
				nameMap.put("com.app", "a");
				nameMap.put("com.app.Main.run", "a.b.c");
			}
		};
		// Slashes, backslashes and a trailing .class are turned into a dotted name before the
		// lookup.
		assertEquals("a.b", r.remapClass("com/app/Main.class"));
		assertEquals("x.Y", r.remapClass("x\\Y"));
		assertEquals("com.app.Main", r.remapField("a.b"));
		assertEquals("an unmapped field keeps its name", "a.x", r.remapField("a.x"));
		assertEquals("com.app.Util", r.remapField("a.y"));
		assertEquals("a name whose value moved to another is unmapped", "com.app.Old", r.remapClass("com.app.Old"));
		assertEquals("a.b.c", r.remapMember("com.app.Main.run"));
		// Resource paths are remapped by their package through nameMap and come back with a
		// leading slash; a bare name with no package stays as given.
		assertEquals("/a/logo.png", r.remapResource("/com/app/logo.png"));
		assertEquals("/a/logo.png", r.remapResource("com\\app\\logo.png"));
		assertEquals("logo.png", r.remapResource("logo.png"));
	}
}
