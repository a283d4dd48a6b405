package com.jp.app.protection.entmanager.gui;

/**
 * The grid view a list of license actions is asked for.
 */
public interface ViewContext {
}
