package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's SaveListener (not served by any registry here): the new row's id,
 * or the error.
 */
public abstract class SaveListener<T> {
    public abstract void done(T objectId, BmobException e);
}
