/*
 * A file filter built from a MIME type's description and extensions that also keeps the type so
 * getMimeType can return it.
 */
package dev.gui;

import dev.url.MimeType;

public class MimeTypeFileFilter extends GenericFileFilter {

	protected MimeType fMimeType;

	public MimeTypeFileFilter(MimeType mimeType) {
		super(mimeType.getDescription(), mimeType.getExtensions());
		fMimeType = mimeType;
	}

	public MimeType getMimeType() {
		return fMimeType;
	}

	static final long serialVersionUID = -7314341021535686793L;
}
