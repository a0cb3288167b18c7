/*
 * Holds a parsed version-check reply. Alert and Msg say whether the service is under maintenance,
 * and the nested Results carry the latest version, its download address, release notes and a flag
 * that, when "false", means download through the browser. All values are strings, flags included,
 * and only getters are offered.
 */
package com.example.module.main.version;

/**
 * 版本更新文件
 */
public class UpdataBean {
    private String Alert;       // "0" 正常，其他为维护中
    private String Msg;         // 维护提示
    private Results Results;

    public String getAlert() {
        return Alert;
    }

    public String getMsg() {
        return Msg;
    }

    public Results getResults() {
        return Results;
    }

    public static class Results {
        private String IsOnlineUpdate;  // "false" 用浏览器下载
        private String Version;
        private String DownUrl;
        private String ReleaseNotes;

        public String getIsOnlineUpdate() {
            return IsOnlineUpdate;
        }

        public String getVersion() {
            return Version;
        }

        public String getDownUrl() {
            return DownUrl;
        }

        public String getReleaseNotes() {
            return ReleaseNotes;
        }
    }
}
