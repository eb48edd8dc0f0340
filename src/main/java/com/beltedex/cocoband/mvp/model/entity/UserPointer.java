package com.beltedex.cocoband.mvp.model.entity;

/**
 * A LeanCloud pointer to a user object, as the REST API writes it in records and where-queries.
 */
public class UserPointer {
    /**
     * Gson writes these field names as the JSON keys, so keep them unchanged.
     */
    String __type = "Pointer";
    String className = "_User";
    String objectId;

    public UserPointer(String objectId) {
        this.objectId = objectId;
    }
}
