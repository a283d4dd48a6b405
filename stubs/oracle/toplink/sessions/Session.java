/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.sessions;

import java.util.List;

public interface Session {
    List readAllObjects(Class domainClass);

    UnitOfWork acquireUnitOfWork();
}
