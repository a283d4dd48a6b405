/*
 * Declares applying settings to a grid view pane, optionally persisted, within a bean context,
 * with three mode constants and a nested position holder.
 */
package com.jp.app.protection.entmanager.service;

import com.jp.app.protection.entmanager.gui.panel.AbstractGridViewPane;

import java.beans.beancontext.BeanContextChild;

public interface GridViewHandler extends BeanContextChild {

    int MODE_FIRST = 0;
    int MODE_SECOND = 1;
    int MODE_THIRD = 2;

    void applyToGridView( AbstractGridViewPane gridViewPane, boolean persist);

    interface GridPositionState {
        int getPosition();
        void setPosition( int position);
    }
}
