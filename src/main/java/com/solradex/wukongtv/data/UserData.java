/*
 * Maps the logged-in user's profile to the xUtils table "UserData", keyed by qid. Numeric values
 * are stored as text columns. Their int getters check the text with GPCheckText.isNumeric before
 * calling Integer.parseInt and fall back to 0, and their setters turn ints back into decimal text.
 * The ShareInfo objects and the Hostinfo and Roominfo references carry no @Column, so
 * UserDataManager rebuilds or attaches them after each load.
 */
package com.solradex.wukongtv.data;

import com.solradex.framework.data.GPData;
import com.solradex.framework.util.tools.GPCheckText;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UserData")
public class UserData extends GPData {

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAstro() {
        return astro;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the raw stored text, not the parsed ShareInfo.
     */
    public String getBeforeLivingShare() {
        return share_before_living;
    }

    public ShareInfo getBeforeLivingShareInfo() {
        return beforeLivingShareInfo;
    }

    public String getAddress() {
        return address;
    }

    public int getExp() {
        // Appending "" turns a null field into the non-null text "null" before the check; any text
        // the check rejects gives 0 instead of an exception. The same pattern is used by
        // getIs_new_user, getPeach, getPtb and getSex.
        return GPCheckText.isNumeric(exp + "") ? Integer.parseInt(exp) : 0;
    }

    public Hostinfo getHostinfo() {
        return hostinfo;
    }

    public int getIs_new_user() {
        return GPCheckText.isNumeric(is_new_user + "") ? Integer.parseInt(is_new_user) : 0;
    }

    public ShareInfo getLivingShareInfo() {
        return livingShareInfo;
    }

    /**
     * Returns the raw living_share JSON that UserDataManager parses into livingShareInfo; the
     * getter name differs from the setter setLivingShare.
     */
    public String getLivintShare() {
        return living_share;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPeach() {
        return GPCheckText.isNumeric(peach + "") ? Integer.parseInt(peach) : 0;
    }

    public int getPtb() {
        return GPCheckText.isNumeric(ptb + "") ? Integer.parseInt(ptb) : 0;
    }

    public String getQid() {
        return qid;
    }

    public Roominfo getRoominfo() {
        return roominfo;
    }

    public int getSex() {
        // Sex is read as an int from text, so an unset or non-numeric column yields 0.
        return GPCheckText.isNumeric(sex + "") ? Integer.parseInt(sex) : 0;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getSign() {
        return sign;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_level_num() {
        return user_level_num;
    }

    public String getUser_vip_level() {
        return user_vip_level;
    }

    public String getUser_vip_level_num() {
        return user_vip_level_num;
    }

    // setting methods ------------------------------------------------------------------
    public void setAge(String age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAstro(String astro) {
        this.astro = astro;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeforeLivingShare(String share) {
        this.share_before_living = share;
    }

    public void setBeforeLivingShareInfo(ShareInfo shareInfo) {
        this.beforeLivingShareInfo = shareInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setExp(int exp) {
        // Stores the int as decimal text, for example 120 becomes "120", which getExp parses back
        // to 120.
        this.exp = exp + "";
    }

    public void setHostinfo(Hostinfo hostinfo) {
        this.hostinfo = hostinfo;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user + "";
    }

    public void setLivingShare(String livingShare) {
        this.living_share = livingShare;
    }

    public void setLivingShareInfo(ShareInfo shareInfo) {
        this.livingShareInfo = shareInfo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPeach(int peach) {
        this.peach = peach + "";
    }

    public void setPtb(int ptb) {
        this.ptb = ptb + "";
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setRoominfo(Roominfo roominfo) {
        this.roominfo = roominfo;
    }

    public void setSex(int sex) {
        this.sex = sex + "";
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setUser_level_num(String user_level_num) {
        this.user_level_num = user_level_num;
    }

    public void setUser_vip_level(String user_vip_level) {
        this.user_vip_level = user_vip_level;
    }

    public void setUser_vip_level_num(String user_vip_level_num) {
        this.user_vip_level_num = user_vip_level_num;
    }

    /**
     * The shareInfo, livingShareInfo and beforeLivingShareInfo fields are not columns.
     * UserDataManager fills shareInfo from share and livingShareInfo from living_share each time
     * it loads.
     */
    private ShareInfo shareInfo;

    private ShareInfo livingShareInfo;

    private ShareInfo beforeLivingShareInfo;

    public boolean isIs_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    /**
     * Kept as a boolean column, unlike most flags here, which are stored as text.
     */
    @Column(name = "is_followed")
    private boolean is_followed; // 关注过主播


    /**
     * The two setShare overloads write different fields: the String version sets the stored JSON
     * column and the ShareInfo version sets the parsed in-memory object. A bare null argument is
     * ambiguous between them and does not compile.
     */
    public void setShare(String share) {
        this.share = share;
    }

    public String getShare() {
        return share;
    }

    public void setShare(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Holds JSON text whose "title", "desc" and "url" keys UserDataManager copies into a
     * ShareInfo.
     */
    @Column(name = "share")
    private String share;

    @Column(name = "living_share")
    private String living_share;

    @Column(name = "share_before_living")
    private String share_before_living;

    @Column(name = "age")
    private String age;

    @Column(name = "area")
    private String area;

    @Column(name = "astro")
    private String astro;

    @Column(name = "avatar")
    private String avatar;

    @Column(name = "nickname")
    private String nickname;

    @Column(name = "address")
    private String address;

    @Column(name = "exp")
    private String exp;

    @Column(name = "is_new_user")
    private String is_new_user;

    @Column(name = "peach")
    private String peach;

    @Column(name = "ptb")
    private String ptb;

    /**
     * The primary key is not generated, so setQid must be called before saving.
     */
    @Column(isId = true, autoGen = false, name = "qid")
    private String qid;

    @Column(name = "sex")
    private String sex;

    @Column(name = "sign")
    private String sign;

    @Column(name = "updatetime")
    private String updatetime;

    // 会员
    @Column(name = "user_level")
    private String user_level;

    @Column(name = "user_level_num")
    private String user_level_num;

    @Column(name = "user_vip_level")
    private String user_vip_level;

    @Column(name = "user_vip_level_num")
    private String user_vip_level_num;

    /**
     * Not persisted here; UserDataManager sets both references from HostinfoManager and
     * RoominfoManager when it is created.
     */
    private Hostinfo hostinfo;

    private Roominfo roominfo;

}
