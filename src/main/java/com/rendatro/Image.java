/*
 * Bean holding one picture's small-size URL, read by the grid adapter.
 */
package com.rendatro;

public class Image {
    private String small;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
