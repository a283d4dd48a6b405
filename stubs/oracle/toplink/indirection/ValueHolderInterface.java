/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.indirection;

public interface ValueHolderInterface {
    Object getValue();

    void setValue(Object value);
}
