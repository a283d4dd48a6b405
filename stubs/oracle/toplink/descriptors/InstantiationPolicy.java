/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.descriptors;

public class InstantiationPolicy {
    protected final Class javaClass;

    public InstantiationPolicy(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Object buildNewInstance() {
        try {
            return javaClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
