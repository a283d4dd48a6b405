/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.descriptors;

public class ClassDescriptor {
    protected final InstantiationPolicy instantiationPolicy;

    public ClassDescriptor(Class javaClass) {
        instantiationPolicy = new InstantiationPolicy(javaClass);
    }

    public InstantiationPolicy getInstantiationPolicy() {
        return instantiationPolicy;
    }
}
