/*
 * Holds a tab title and a follower flag, and both can be changed through setters. It implements
 * Serializable and neither field is transient, so both are written when an instance is serialized.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

import java.io.Serializable;

public class TabItemBean implements Serializable {
    private String title;
    private boolean follower;

    public TabItemBean(String title, boolean follower) {
        this.title = title;
        this.follower = follower;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }
}
