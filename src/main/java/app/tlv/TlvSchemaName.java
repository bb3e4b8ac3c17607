/*
 * toString returns the simple class name, so an instance prints as TlvSchemaName.
 */
package app.tlv;

public class TlvSchemaName {

    @Override
    public String toString () {
        return TlvSchemaName.class.getSimpleName();
    }
}
