package com.volcengine.common.configuration;

import java.util.List;

public class ConfigurationMatch {
    public DataBean data;
    public String msg;
    public Integer status_code;

    public static class DataBean {
        public Integer total;
        public List<MatchRow> row;

        public static class MatchRow {
            /**
             * The matched feature's value: the plugin config list as a JSON string.
             */
            public String value;
        }
    }
}
