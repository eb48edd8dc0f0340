package com.beltedex.cocoband.mvp.model.bean;

/**
 * The body that points a user's surfaceFile at an uploaded file.
 */
public class SurfaceImgFileBean {
    private SurfaceFile surfaceFile;

    /**
     * A LeanCloud pointer to a _File object.
     */
    public static class SurfaceFile {
        /**
         * Fixed values make this a pointer to a _File. Only objectId varies, and setId sets it.
         */
        private String __type = "Pointer";
        private String className = "_File";
        private String objectId;

        public void setId(String objectId) {
            this.objectId = objectId;
        }
    }

    public void setSurfaceFile(SurfaceFile surfaceFile) {
        this.surfaceFile = surfaceFile;
    }
}
