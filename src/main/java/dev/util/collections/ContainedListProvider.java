/*
 * Supplies a list held inside an implementing object.
 */
package dev.util.collections;

import java.util.List;

public interface ContainedListProvider {

    public List getContainedList();
}
