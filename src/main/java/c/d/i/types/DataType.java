package c.d.i.types;

/**
 * Data type carried in the type code of a {@code Header20}
 */
public enum  DataType {
    TYPE_DATA_PUSH,
    TYPE_DATA_PUSH_ACK,
    TYPE_DATA_PULL,
    TYPE_DATA_PULL_ACK,
    /**
     * Header20.getDataType returns this for any type code outside 2 to 5.
     */
    TYPE_UNKNOWN
}
