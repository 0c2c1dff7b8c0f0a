package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/**
 * Stand-in for the Bmob SDK's BmobObject (a row of a cloud table; not served by any registry
 * here). Offline: save() stores nothing and answers with an error.
 */
public class BmobObject {
    public void save(SaveListener<String> listener) {
        listener.done(null, new BmobException("offline: no Bmob server"));
    }
}
