/*
 * Maps one host's profile to the xUtils table "Hostinfo", keyed by qid. Only fields marked with
 * @Column are mapped to table columns. The unannotated cover, cover_size and errmsg fields live
 * only in memory; HostinfoManager fills cover and cover_size from the JSON text in photo each time
 * it loads the record.
 */
package com.solradex.wukongtv.data;

import com.solradex.framework.data.GPData;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Hostinfo")
public class Hostinfo extends GPData {

    /**
     * Holds only what HostinfoManager copied from the "cover" key of photo's JSON during loading,
     * or what setCover set; it is not read from its own column.
     */
    public String getCover() {
        return cover;
    }

    /**
     * The review message and the numeric status of the cover are stored as separate columns.
     */
    @Column(name = "coverAuditMsg")
    private String coverAuditMsg;

    /**
     * An int column, so a record that never set it reads back 0.
     */
    @Column(name = "coverAuditStatus")
    private int coverAuditStatus;

    public String getCoverAuditMsg() {
        return coverAuditMsg;
    }

    public int getCoverAuditStatus() {
        return coverAuditStatus;
    }

    private String cover;

    public String getCover_size() {
        return cover_size;
    }

    /**
     * Like cover, not mapped to a column; it comes from the "cover_size" key of the photo JSON.
     */
    private String cover_size;

    /**
     * Not mapped to a column, so it is lost when the record is reloaded from the database.
     */
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * Kept as an int column, unlike the money-style fields below, which are stored as text.
     */
    @Column(name = "fans")
    private int fans;

    @Column(name = "idcard")
    private String idcard;

    @Column(name = "income")
    private String income;

    @Column(name = "income_banana")
    private String income_banana;

    @Column(name = "is_broker")
    private int is_broker;

    @Column(name = "is_cert")
    private int is_cert; // 已经上传过证件信息

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Column(name = "remark")
    private String remark;

    @Column(name = "mobile")
    private String mobile;

    @Column(name = "name")
    private String name;

    @Column(name = "nickname")
    private String nickname;

    @Column(name = "notice")
    private String notice;

    /**
     * Stores JSON text; HostinfoManager reads its "cover" and "cover_size" keys when it loads the
     * record.
     */
    @Column(name = "photo")
    private String photo;

    /**
     * Because autoGen is false, setQid must supply the key before the record is saved.
     */
    @Column(isId = true, autoGen = false, name = "qid") // qid能够作为表的主键，但是不存在自增长
    private String qid;

    @Column(name = "restincome")
    private String restincome;

    @Column(name = "restincome_banana")
    private String restincome_banana;

    /**
     * Stored as text, but HostinfoManager passes it through Integer.parseInt when loading; a
     * non-numeric value such as "" throws inside that manager's try block.
     */
    @Column(name = "status")
    private String status;

    @Column(name = "updatetime")
    private String updatetime;

    /**
     * An int column with default 0 when never set.
     */
    @Column(name = "weight")
    private int weight;

    // set method
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverAuditMsg(String coverAuditMsg) {
        this.coverAuditMsg = coverAuditMsg;
    }

    public void setCoverAuditStatus(int coverAuditStatus) {
        this.coverAuditStatus = coverAuditStatus;
    }

    public void setCover_size(String cover_size) {
        this.cover_size = cover_size;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIncome_banana(String income_banana) {
        this.income_banana = income_banana;
    }

    public void setIs_broker(int is_broker) {
        this.is_broker = is_broker;
    }

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setRestincome(String restincome) {
        this.restincome = restincome;
    }

    public void setRestincome_banana(String restincome_banana) {
        this.restincome_banana = restincome_banana;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    // get method
    public int getFans() {
        return fans;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIncome() {
        return income;
    }

    public String getIncome_banana() {
        return income_banana;
    }

    public int getIs_broker() {
        return is_broker;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotice() {
        return notice;
    }

    public String getPhoto() {
        return photo;
    }

    public String getQid() {
        return qid;
    }

    public String getRestincome() {
        return restincome;
    }

    public String getRestincome_banana() {
        return restincome_banana;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getWeight() {
        return weight;
    }
}
