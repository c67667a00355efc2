/*
 * Holds one warning record as private fields with getter and setter pairs, and implements
 * Serializable so a whole record can be passed through Java serialization. The response classes in
 * the net package read it from their data key with Gson, which matches JSON keys to these field
 * names. No method does more than read or write one field, so values arrive unchecked and may stay
 * null or 0 when absent.
 */
package com.vellarex.tzy_dk.entity;

import java.io.Serializable;

public class Warn implements Serializable {
    private String content;
    private String title;
    private String author;
    private String guid;
    private int style;
    private String url;
    private String fkId;
    /**
     * A boxed Long, unlike the int fields, so it stays null until set rather than defaulting to 0.
     */
    private Long createTime;
    private int lid;
    private String site;
    private String abContent;
    /**
     * tmWarn and tmPost are kept as raw strings, while createTime is a number, so any parsing of
     * these two happens outside this class.
     */
    private String tmWarn;
    private int warnType;
    private int triggerCondition;
    /**
     * Public, unlike the other fields, so it can be written directly as well as through
     * setIsFavorite; both Gson and Java serialization include it.
     */
    public boolean isFavorite;
    private String industryName;
    private int wrid;
    private String aid;
    private String tmPost;
    private int uid;
    private int fid;
    private int cid;
    private int level;
    private int operator;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

    /**
     * Java keeps methods and fields in separate namespaces, so this accessor can share the field's
     * name.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
    /**
     * Callers that unbox this value must handle null, which is returned when no creation time was
     * set or the JSON lacked it.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setAbContent(String abContent) {
        this.abContent = abContent;
    }

    public void setWrid(int wrid) {
        this.wrid = wrid;
    }

    public void setTmWarn(String tmWarn) {
        this.tmWarn = tmWarn;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTriggerCondition(int triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public int getUid() {
        return uid;
    }

    public int getFid() {
        return fid;
    }

    public String getSite() {
        return site;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getAbContent() {
        return abContent;
    }

    public int getWrid() {
        return wrid;
    }

    public String getTmWarn() {
        return tmWarn;
    }

    public String getAid() {
        return aid;
    }

    public int getCid() {
        return cid;
    }

    public String getUrl() {
        return url;
    }

    public int getOperator() {
        return operator;
    }

    public int getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }

    public int getWarnType() {
        return warnType;
    }

    public int getLevel() {
        return level;
    }

    public int getStyle() {
        return style;
    }

    public int getTriggerCondition() {
        return triggerCondition;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTmPost() {
        return tmPost;
    }

    public void setTmPost(String tmPost) {
        this.tmPost = tmPost;
    }
}
