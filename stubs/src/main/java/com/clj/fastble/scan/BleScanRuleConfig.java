package com.clj.fastble.scan;

/**
 * Stand-in for FastBle's BleScanRuleConfig (not served by any registry here): the scan rule,
 * of which this project sets only the scan time-out (default 10 s as in FastBle).
 */
public class BleScanRuleConfig {
    private long mScanTimeOut = 10000;

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private long mTimeOut = 10000;

        public Builder setScanTimeOut(long timeOut) {
            this.mTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mScanTimeOut = mTimeOut;
            return config;
        }
    }
}
