/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.sessions;

import oracle.toplink.descriptors.ClassDescriptor;

public interface UnitOfWork extends Session {
    void deleteObject(Object object);

    Object registerNewObject(Object object);

    ClassDescriptor getDescriptor(Class domainClass);

    void commit();
}
