package cn.bmob.v3.exception;

/**
 * Stand-in for the Bmob SDK's BmobException (not served by any registry here): why a cloud call
 * failed.
 */
public class BmobException extends Exception {
    /**
     * Holds no error code, unlike the SDK's exception.
     */
    public BmobException(String message) {
        super(message);
    }
}
