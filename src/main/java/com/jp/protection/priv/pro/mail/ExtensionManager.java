package com.jp.protection.priv.pro.mail;

/**
 * Extension Manager interface.
 *
 */
public interface ExtensionManager {

	/**
	 * Find ContextAware for the given context.
	 * @param context - callee AppContext.
	 * @return ContextAware found for the context.
	 */
	public ContextAware findHandler(AppContext context);

	/**
	 * Register entity in context.
	 * @param contextAware - instance of ContextAware to be register.
	 */
	public void register(ContextAware contextAware);
	
	/**
	 * Starts the manager.
	 */
	public void start();
	
	/**
	 * Stops the manager.
	 */
	public void stop();
}
