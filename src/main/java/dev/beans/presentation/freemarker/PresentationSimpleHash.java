package dev.beans.presentation.freemarker;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleHash;

import java.util.Map;

/**
 * The root hash of a template, wrapping its values with the same object wrapper as the
 * {@link BeanPresentationTemplateHashModel}s put into it.
 */
public class PresentationSimpleHash extends SimpleHash {
	static final long serialVersionUID = 1L;

	static final ObjectWrapper WRAPPER = new DefaultObjectWrapper(Configuration.VERSION_2_3_35);

	public PresentationSimpleHash() {
		super(WRAPPER);
	}

	public PresentationSimpleHash(Map map) {
		super(map, WRAPPER);
	}
}
