package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's ShowPattern: where a float is shown. Only the pattern this project
 * uses, a float bound to the current activity.
 */
public enum ShowPattern {
    CURRENT_ACTIVITY
}
