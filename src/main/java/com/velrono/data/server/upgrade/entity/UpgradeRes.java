/*
 * Server reply whose DataBean describes an app version: ids, a force flag, update text, size, md5
 * and download url. The shown code reads these only through getters and does no check on them.
 */
package com.velrono.data.server.upgrade.entity;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class UpgradeRes extends BaseRes {
    public UpgradeRes.DataBean data;

    /**
     * Private fields with getters only, so a parser must fill them by reflection.
     */
    public static class DataBean implements Serializable {
        private int versionId;
        /**
         * force is a plain int. No meaning of its values is fixed in the shown code.
         */
        private int force;
        private String updateInfo;
        private String version;
        private long size;
        private String md5;
        private String downloadUrl;

        public int getVersionId() {
            return versionId;
        }

        public int getForce() {
            return force;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public String getVersion() {
            return version;
        }

        public long getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
