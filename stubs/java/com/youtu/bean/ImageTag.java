/*
 * Stand-in for the image tag answer of Tencent Youtu's SDK.
 */
package com.youtu.bean;

import java.util.List;

public class ImageTag {
    private List<tags> tags;

    public List<tags> getTags() {
        return tags;
    }

    public void setTags(List<tags> tags) {
        this.tags = tags;
    }
}
