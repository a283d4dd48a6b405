package dev.kit.appshell.comp.sidebar;

import java.util.List;

/**
 * 页面容器接口
 * 本类用于定义一个页面容器，主要实现标签的增加、删除，以及页面容器维护的操作
 * 
 */
public interface PageContainer {

	public SideBarItem getOwner();
	
    /**
     * 返回对应的列表类型
     * @return List
     */
    public List getPages();
	
    /**
     * 返回容器中组件的个数
     * @return int
     */
    public int getPageCount();

    /**
     * 返回指定的标签组件
     * @param index int
     * @return SideBarItem
     */
    public SideBarItem getPage(int index);
    
    /**
     * 增加子组件
     * @param page - 加入到子组件
     */
    public void addPage(SideBarItem page);

    /**
     * 插入子组件
     * @param page - 加入到子组件
     * @param index - 起始位置
     */
    public void addPage(SideBarItem page,int index);
    
    public int indexOfPage(SideBarItem page);
	
    /**
     * 删除子组件
     * @param page - 要删除的子组件
     */
    public boolean removePage(SideBarItem page);
	
    /**
     * 清空子组件
     */
    public void clearPages();

    /**
     * 删除指定位置的子组件
     * @param index - 删除子组件的位置
     * @return page - 删除的组件
     */
    public SideBarItem removePageAt(int index);
    
    /**
     * 当前容器是否启用
     * @return boolean 启用为真
     */
    public boolean isEnabled();

    /**
     * Whether pages may be dropped into or moved out of the container.
     */
    public boolean isReadOnly();
    
    /**
     * 增加一个容器监听器
     * @param listener PageContainerListener 新增的监听器
     */
    public void addContainerListener(PageContainerListener listener);
    
    /**
     * 删除一个容器监听器
     * @param listener PageContainerListener 删除的监听器
     */
    public void removeContainerListener(PageContainerListener listener);

}
