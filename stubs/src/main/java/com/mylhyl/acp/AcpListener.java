package com.mylhyl.acp;

import java.util.List;

/**
 * Stand-in for Acp's AcpListener (com.mylhyl.acp, not served by any registry here): the one
 * answer to a permission request.
 */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
