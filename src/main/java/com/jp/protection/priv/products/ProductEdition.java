package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * An edition of a {@link Product}: the id a licence names and the name shown.
 */
public class ProductEdition implements Serializable {
	public static final long serialVersionUID = 1L;

	protected String fID;
	protected String fName;

	public ProductEdition(String id, String name) {
		fID = id;
		fName = name;
	}

	public String getID() {
		return fID;
	}

	public String getName() {
		return fName;
	}
}
