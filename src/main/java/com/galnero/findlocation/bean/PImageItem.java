package com.galnero.findlocation.bean;

// One slot of the photo grid of a new post: type 0 is the "add" slot, type 1 an uploaded photo with its path.
public class PImageItem {

    private int type;
    private String filePath;

    public PImageItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
