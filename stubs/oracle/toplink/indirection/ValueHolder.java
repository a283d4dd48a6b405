/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.indirection;

public class ValueHolder implements ValueHolderInterface {
    protected Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
