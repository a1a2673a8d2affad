/*
 * Holds one VIP plan for the plan lists. The id, title, description, price text and prompt are
 * fixed at construction, and only follower has a setter. Serializable lets a plan go into an
 * Intent or Bundle extra as it is.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

import java.io.Serializable;

/** A VIP plan of the old screens; follower marks the selected one. */
public class ComboItemBean implements Serializable {
    /**
     * Boxed Long, so it may be null.
     */
    private Long id;
    private String title;
    private String description;
    private String priceInfo;
    private String prompt;
    private boolean follower;

    public ComboItemBean(Long id, String title, String description, String priceInfo, String prompt, boolean follower) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.priceInfo = priceInfo;
        this.prompt = prompt;
        this.follower = follower;
    }

    public Long getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getPriceInfo() { return priceInfo; }
    public String getPrompt() { return prompt; }
    public boolean isFollower() { return follower; }
    public void setFollower(boolean follower) { this.follower = follower; }
}
