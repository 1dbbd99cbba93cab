/*
 * Declares a switch for signal strength sync plus two helper types: NetworkType maps network kinds
 * to integer codes, and EndSignalStrength is a mutable holder for a network type with a level and
 * a value.
 */
package com.volcengine.cloudphone.apiservice;

public interface ConnectivityService {

    /**
     * 开启或关闭信号强度同步
     * @param enable 是否开启
     */
    void enableSyncSignalStrength(boolean enable);

    public static enum NetworkType {
        TYPE_WIFI(5),
        TYPE_5G(4),
        TYPE_4G(3),
        TYPE_3G(2),
        TYPE_2G(1),
        TYPE_UNKNOWN(0);

        public final int value;

        NetworkType(int value) {
            this.value = value;
        }

        /**
         * Scans all constants in order and returns null for an unmatched code, so fromValue(4)
         * gives TYPE_5G but fromValue(7) gives null.
         */
        public static NetworkType fromValue(int value) {
            for (NetworkType type : NetworkType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    class EndSignalStrength {
        private NetworkType type;
        private int level;
        private int value;

        public EndSignalStrength(NetworkType type) {
            // Defaults level to 0 and value to -1 when only the type is known.
            this(type, 0, -1);
        }

        public EndSignalStrength(NetworkType type, int level, int value) {
            this.type = type;
            this.level = level;
            this.value = value;
        }

        public int getLevel() {
            return level;
        }

        public NetworkType getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setType(NetworkType type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
