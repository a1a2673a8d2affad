package unzip.shartine.mobile.compressor.zipperfile.http.vo;

/** The signed-in user and the VIP state, as the old screens read it (end time in epoch ms). */
public class UserVipInfoResponseVo {
    private long id;
    private String avatar;
    private String name;
    private boolean vip;
    private Long vipEndTime;
    private Integer vipType;

    public UserVipInfoResponseVo(long id, String avatar, String name, boolean vip, Long vipEndTime, Integer vipType) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.vip = vip;
        this.vipEndTime = vipEndTime;
        this.vipType = vipType;
    }

    public long getId() { return id; }
    public String getAvatar() { return avatar; }
    public String getName() { return name; }
    public boolean getVip() { return vip; }
    public Long getVipEndTime() { return vipEndTime; }
    public Integer getVipType() { return vipType; }
}
