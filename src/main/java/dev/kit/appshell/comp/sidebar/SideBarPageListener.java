/*
 * Receives notice from a SideBar that one of its SideBarPage components was shown or hidden.
 */
package dev.kit.appshell.comp.sidebar;

import java.util.EventListener;

/**
 * side bar Page事件监听器接口
 * @see SideBar
 */
public interface SideBarPageListener extends EventListener
{

    public void pageShown(SideBar sidebar,SideBarPage component);

    public void pageHidden(SideBar sidebar,SideBarPage component);

}
