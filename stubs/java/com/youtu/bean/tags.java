/*
 * Stand-in for one tag of Tencent Youtu's image tag answer.
 */
package com.youtu.bean;

public class tags {
    private String tag_name;
    private int tag_confidence;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getTag_confidence() {
        return tag_confidence;
    }

    public void setTag_confidence(int tag_confidence) {
        this.tag_confidence = tag_confidence;
    }
}
