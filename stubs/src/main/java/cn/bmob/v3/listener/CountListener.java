package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the Bmob SDK's CountListener (not served by any registry here): the number of
 * matching rows, or the error.
 */
public abstract class CountListener {
    public abstract void done(Integer count, BmobException e);
}
