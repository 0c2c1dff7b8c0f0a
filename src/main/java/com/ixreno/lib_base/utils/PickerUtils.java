/*
 * Shows a one-column options picker over a list of strings and passes the chosen indexes back to
 * the caller.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class PickerUtils {

    public static void openPicker(Context context, List<String> options, OnCheckListener listener) {
        // Logs the chosen text, looked up by the first index in the list given to setPicker, then
        // passes all three indexes on. With a single list, only the first index selects an entry.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            String tx = options.get(options1);
            LogUtils.e("openPicker--> " + tx);
            listener.check(options1, option2, options3);
        }).build();
        pvNoLinkOptions.setPicker(options);
        pvNoLinkOptions.show();
    }

    public interface OnCheckListener {
        void check(int o1, int o2, int o3);
    }
}
