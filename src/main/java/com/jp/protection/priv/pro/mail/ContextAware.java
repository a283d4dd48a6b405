package com.jp.protection.priv.pro.mail;

/**
 * Interface for AppContext-aware components - entities that need interaction
 * with AppContext.
 * 
 */
public interface ContextAware {

	/**
	 * Set context to object.
	 */
	public void setContext(AppContext context);
}
