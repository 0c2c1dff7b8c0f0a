package com.clj.fastble.exception;

/**
 * Stand-in for FastBle's BleException (not served by any registry here; there it is abstract
 * with one subclass per code): why a Bluetooth operation failed.
 */
public class BleException {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    /**
     * Code and description cannot be read back here, unlike FastBle, which has getCode and
     * getDescription.
     */
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
