/* Stand-in for Oracle TopLink 10g (not served by any package registry): only the members the native-TopLink twins call. */
package oracle.toplink.publicinterface;

public class DatabaseRow extends java.util.HashMap<String, Object> {
}
