package com.beltedex.cocoband.holder.event;

/**
 * Ends a goals update: status "update" when the server took it, otherwise the reason it did not.
 */
public class CloseBarEvent {
    private String status;

    /**
     * Any status other than "update" is the reason the server refused the goals.
     */
    public CloseBarEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
