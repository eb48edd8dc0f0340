/*
 * Holds an array of achievement strings; the getter and setter pass the array reference through
 * without copying it.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class GetMedalBean {
    private String[] archivementList;

    public String[] getArchivementList() {
        return archivementList;
    }

    public void setArchivementList(String[] archivementList) {
        this.archivementList = archivementList;
    }
}
