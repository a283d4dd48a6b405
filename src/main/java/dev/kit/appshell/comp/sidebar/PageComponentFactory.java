package dev.kit.appshell.comp.sidebar;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * 面板指示器接口
 * 用于产生一个全面板标识（普通或拖动）
 * @see SideBar
 */
public interface PageComponentFactory
{	
    /**
     * 产生一个面板标识
     * @param parent 产生页面组件的页面容器
     * @param page 与页面相关的相关的列表数据
     * @param isSelected 选中状态
     * @param inArea boolean 是否位于区域内
     * @param drag boolean 是否处于拖动状态
     * @param ghost boolean 是否位于拖动行为中的拖动过程内
     * @return Component 标识组件
     */
    public Component createPageComponent(JComponent parent, SideBarItem page, boolean isSelected, boolean inArea, boolean drag, boolean ghost);
}
