package dev.kit.appshell.comp.sidebar;

import java.util.Collection;
import java.util.EventListener;

/**
 * 标签容器监听器
 * @see PageContainer
 * 本类用于容器向侦听器通报删除标签、增加标签改变标签和容器中标签发生变换事件
 */
public interface PageContainerListener extends EventListener
{

    /**
     * 标签属性改变时触发此事件
     * @param container PageContainer 发生改变的容器
     * @param page SideBarItem 发生改变的标签
     */
    public void pageChanged(PageContainer container,SideBarItem page);

    /**
     * 增加标签时触发此事件
     * @param container PageContainer 发生改变的容器
     * @param page SideBarItem 发生改变的标签
     */
    public void pageAdded(PageContainer container,SideBarItem page);

    /**
     * 增加一组标签时触发此事件
     * @param container PageContainer 发生改变的容器
     * @param pages Collection  标签集合
     */
    public void pagesAdded(PageContainer container,Collection pages);

    /**
     * 删除标签时触发此事件
     * @param container PageContainer 发生改变的容器
     * @param page SideBarItem 发生改变的标签
     */
    public void pageRemoved(PageContainer container,SideBarItem page);

    /**
     * 删除一组标签时触发此事件
     * @param container PageContainer 发生改变的容器
     * @param pages Collection  标签集合
     */
    public void pagesRemoved(PageContainer container,Collection pages);

}
