/*
 * Holds one news item as a mutable bean that Android can pass between components as a Parcelable.
 * Every field has a plain getter and setter. writeToParcel writes all 23 fields in a fixed order,
 * and the Parcel constructor reads them back in that same order; CREATOR uses that constructor to
 * rebuild instances. An item may hold another NewsBean in newsResultBean, which goes through the
 * same mechanism, so a chain of nested beans round-trips as a whole.
 */
package com.vellarex.tzy.newsinfo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsBean implements Parcelable {
    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * headImage and author are declared first but written last among the strings, after isHeader.
     * Any change to the parcel order has to move them in both writeToParcel and the Parcel
     * constructor.
     */
    private String headImage;
    private String author;

    private int aid;
    private int cid;
    private String title;
    private int imgType;
    private String postTimeStr;
    private String siteName;
    /**
     * Counts come in several independent forms: readCnt, rplyCnt and the three ...Str fields are
     * strings, while likeCnt and replyCount are ints. No method converts between them, so each one
     * must be set on its own.
     */
    private String readCnt;
    private int likeCnt;
    private String content;
    private String imagePath;
    private String abContent;
    private String rplyCnt;
    private int replyCount;
    private String url;

    private int fid;

    private String readCntStr;
    private String replyCntStr;
    private String likeCntStr;

    /**
     * May be null, since writeStringList and createStringArrayList carry null through; a bean
     * without images round-trips with imagePaths still null.
     */
    private List<String> imagePaths;

    private int isHeader;

    /**
     * Nested bean of the same type, null when unset. writeToParcel and the Parcel constructor
     * recurse into it, one level per nested bean.
     */
    private NewsBean newsResultBean;

    /**
     * Sets only title, imgType, imagePath and fid. All other ints stay 0 and all other references
     * stay null until their setters are called.
     */
    public NewsBean(String title, int imgType, String imagePath, int fid) {
        this.title = title;
        this.imgType = imgType;
        this.imagePath = imagePath;
        this.fid = fid;
    }

    public NewsBean getNewsResultBean() {
        return newsResultBean;
    }

    public void setNewsResultBean(NewsBean newsResultBean) {
        this.newsResultBean = newsResultBean;
    }

    public int getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(int isHeader) {
        this.isHeader = isHeader;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getPostTimeStr() {
        return postTimeStr;
    }

    public void setPostTimeStr(String postTimeStr) {
        this.postTimeStr = postTimeStr;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getReadCnt() {
        return readCnt;
    }

    public void setReadCnt(String readCnt) {
        this.readCnt = readCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAbContent() {
        return abContent;
    }

    public void setAbContent(String abContent) {
        this.abContent = abContent;
    }

    public String getRplyCnt() {
        return rplyCnt;
    }

    public void setRplyCnt(String rplyCnt) {
        this.rplyCnt = rplyCnt;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public String getReadCntStr() {
        return readCntStr;
    }

    public void setReadCntStr(String readCntStr) {
        this.readCntStr = readCntStr;
    }

    public String getLikeCntStr() {
        return likeCntStr;
    }

    public void setLikeCntStr(String likeCntStr) {
        this.likeCntStr = likeCntStr;
    }

    public String getReplyCntStr() {
        return replyCntStr;
    }

    public void setReplyCntStr(String replyCntStr) {
        this.replyCntStr = replyCntStr;
    }

    /**
     * Writes the fields as a flat sequence with no names or tags, so the order here is the wire
     * format. The Parcel constructor must read the same types in the same order, or every later
     * field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(aid);
        parcel.writeInt(cid);
        parcel.writeString(title);
        parcel.writeInt(imgType);
        parcel.writeString(postTimeStr);
        parcel.writeString(siteName);
        parcel.writeString(readCnt);
        parcel.writeInt(likeCnt);
        parcel.writeString(content);
        parcel.writeString(imagePath);
        parcel.writeString(abContent);
        parcel.writeString(rplyCnt);
        parcel.writeInt(replyCount);
        parcel.writeString(url);
        parcel.writeInt(fid);
        parcel.writeString(readCntStr);
        parcel.writeString(replyCntStr);
        parcel.writeString(likeCntStr);
        parcel.writeStringList(imagePaths);
        parcel.writeInt(isHeader);
        parcel.writeString(headImage);
        parcel.writeString(author);
        // Flag value 1 is passed on to the nested bean's own writeToParcel, which does not use its
        // flags argument. A null nested bean is written as a null marker and read back as null.
        parcel.writeParcelable(newsResultBean,1);

    }

    /**
     * No-argument constructor that leaves every field at its default, 0 or null.
     */
    public NewsBean(){
    }

    /**
     * Android looks up this static field to rebuild NewsBean instances and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<NewsBean> CREATOR = new Parcelable.Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel parcel) {
            return new NewsBean(parcel);
        }

        @Override
        public NewsBean[] newArray(int i) {
            return new NewsBean[i];
        }

    };
    /**
     * Mirrors writeToParcel line for line. For example, writeInt, writeInt, writeString for aid,
     * cid, title must meet readInt, readInt, readString here. Swapping two lines on only one side
     * shifts every value after them.
     */
    protected NewsBean(Parcel parcel) {
        aid = parcel.readInt();
        cid = parcel.readInt();
        title = parcel.readString();
        imgType = parcel.readInt();
        postTimeStr = parcel.readString();
        siteName = parcel.readString();
        readCnt = parcel.readString();
        likeCnt = parcel.readInt();
        content = parcel.readString();
        imagePath = parcel.readString();
        abContent = parcel.readString();
        rplyCnt = parcel.readString();
        replyCount = parcel.readInt();
        url = parcel.readString();
        fid = parcel.readInt();
        readCntStr = parcel.readString();
        replyCntStr = parcel.readString();
        likeCntStr = parcel.readString();
        imagePaths = parcel.createStringArrayList();
        isHeader = parcel.readInt();
        headImage = parcel.readString();
        author = parcel.readString();
        // The class loader lets readParcelable resolve NewsBean's CREATOR for the nested bean.
        newsResultBean = parcel.readParcelable(NewsBean.class.getClassLoader());

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
