package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body that points a user's avatarFile at an uploaded file.
 */
public class AvatarFileBean {
    private AvatarFile avatarFile;

    /**
     * A LeanCloud pointer to a _File object.
     */
    public static class AvatarFile {
        /**
         * __type and className are fixed, so the pointer always names a _File. Only objectId
         * varies.
         */
        private String __type = "Pointer";
        private String className = "_File";
        private String objectId;

        /**
         * Sets objectId, the id of the uploaded file.
         */
        public void setId(String objectId) {
            this.objectId = objectId;
        }
    }

    public void setAvatarFile(AvatarFile avatarFile) {
        this.avatarFile = avatarFile;
    }
}
