package com.beltedex.cocoband.mvp.model.entity;

import java.util.Map;

/**
 * One entry of a batch reply: "success" with the created object, or "error".
 */
public class BatchUploadResult {
    private Map<String, Object> success;
    /**
     * No getter for this: a failed entry shows up as getSuccess() returning null.
     */
    private Map<String, Object> error;

    public Map<String, Object> getSuccess() {
        return success;
    }
}
