/*
 * Plain public-field record of one comment: author, text, reply time, related member and parent
 * ids, and status.
 */
package com.vellarex.tzy.newsinfo.pojo;

public class Comment {
    public String author;
    public String content;
    public long aid;
    public int likesCount;
    public int id;
    public long tmReply;
    public int parentId;
    public int receiveMemberId;
    public int sendMemberId;
    public int status;
}
