package com.mylhyl.acp;

/**
 * Stand-in for Acp's AcpOptions (com.mylhyl.acp, not served by any registry here): the
 * permissions to ask for. The dialog texts are accepted; this stand-in shows no dialog.
 */
public class AcpOptions {
    private String[] mPermissions = new String[0];

    public String[] getPermissions() {
        return mPermissions;
    }

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.mPermissions = permissions;
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtnText) {
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingText) {
            return this;
        }

        public Builder setRationalBtn(String rationalBtnText) {
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
