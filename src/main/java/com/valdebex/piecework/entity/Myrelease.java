/*
 * Holds a response with an integer code, a message and a list of InfoBean entries, each describing
 * one published item with its owner, links, title, counters and video references. Both the outer
 * class and InfoBean implement Serializable, so the whole object can pass through Java
 * serialization as long as the list instance placed in info is serializable too. Every InfoBean
 * field is a String, including counters such as clicks and durations, so any numeric use requires
 * parsing. Getters and setters store values unchanged, and toString prints the response and each
 * entry on one line.
 */
package com.valdebex.piecework.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping fields changes that value, and forms serialized before the change then fail
 * to read back.
 */
public class Myrelease implements Serializable {

    private int code;
    private String message;
    /**
     * Java serialization writes this list along with its elements, so both the list's runtime
     * class and InfoBean must be serializable. A null list is written as null.
     */
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        // Keeps the passed list itself, so later changes to that list show up here.
        this.info = info;
    }

    @Override
    public String toString() {
        return "Myrelease{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * Static nested class, so serializing it does not pull in an outer Myrelease instance. It
     * needs Serializable on its own because Java serialization checks each object in the graph.
     */
    public static class InfoBean implements Serializable{

        private String id;
        private String u_id;
        private String library_id;
        private String author;
        private String article_url;
        private String linkedThumbnail;
        private String linkedTitle;
        private String linkedDescribe;
        /**
         * The creation time is kept as raw text, with no parsing or time zone handling here.
         */
        private String creTime;
        private String status;
        private String type;
        /**
         * Several counters are kept as Strings, so a value of "12" must be parsed before it can be
         * added to another count.
         */
        private String clicks;
        private String browseDuration;
        private String transpond;
        private String guestNumber;
        private String visitTimes;
        private String forwardingNumber;
        private String ADInsertionForm;
        /**
         * Four related fields hold link and video values: externalLinks, video_url, videoLink and
         * video_id. Each is set and read on its own, with no cross-checks between them.
         */
        private String externalLinks;
        private String video_url;
        private String videoLink;

        private String video_id;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        /**
         * Declared among the accessors rather than with the other fields, but it is still an
         * ordinary instance field, serialized and printed like the rest.
         */
        private String clickCount;
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getLibrary_id() {
            return library_id;
        }

        public void setLibrary_id(String library_id) {
            this.library_id = library_id;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getArticle_url() {
            return article_url;
        }

        public void setArticle_url(String article_url) {
            this.article_url = article_url;
        }

        public String getLinkedThumbnail() {
            return linkedThumbnail;
        }

        public void setLinkedThumbnail(String linkedThumbnail) {
            this.linkedThumbnail = linkedThumbnail;
        }

        public String getLinkedTitle() {
            return linkedTitle;
        }

        public void setLinkedTitle(String linkedTitle) {
            this.linkedTitle = linkedTitle;
        }

        public String getLinkedDescribe() {
            return linkedDescribe;
        }

        public void setLinkedDescribe(String linkedDescribe) {
            this.linkedDescribe = linkedDescribe;
        }

        public String getCreTime() {
            return creTime;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getClicks() {
            return clicks;
        }

        public void setClicks(String clicks) {
            this.clicks = clicks;
        }

        public String getBrowseDuration() {
            return browseDuration;
        }

        public void setBrowseDuration(String browseDuration) {
            this.browseDuration = browseDuration;
        }

        public String getTranspond() {
            return transpond;
        }

        public void setTranspond(String transpond) {
            this.transpond = transpond;
        }

        public String getGuestNumber() {
            return guestNumber;
        }

        public void setGuestNumber(String guestNumber) {
            this.guestNumber = guestNumber;
        }

        public String getVisitTimes() {
            return visitTimes;
        }

        public void setVisitTimes(String visitTimes) {
            this.visitTimes = visitTimes;
        }

        public String getForwardingNumber() {
            return forwardingNumber;
        }

        public void setForwardingNumber(String forwardingNumber) {
            this.forwardingNumber = forwardingNumber;
        }

        /**
         * The name starts with two capital letters, so under the JavaBeans naming rule the
         * property derived from getADInsertionForm keeps the name ADInsertionForm instead of
         * lowercasing its first letter.
         */
        public String getADInsertionForm() {
            return ADInsertionForm;
        }

        public void setADInsertionForm(String ADInsertionForm) {
            this.ADInsertionForm = ADInsertionForm;
        }

        public String getExternalLinks() {
            return externalLinks;
        }

        public void setExternalLinks(String externalLinks) {
            this.externalLinks = externalLinks;
        }

        public String getClickCount() {
            return clickCount;
        }

        public void setClickCount(String clickCount) {
            this.clickCount = clickCount;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes and nulls print as 'null', so an entry with
            // only id 7 set reads id='7', u_id='null' and so on.
            return "InfoBean{" +
                    "id='" + id + '\'' +
                    ", u_id='" + u_id + '\'' +
                    ", library_id='" + library_id + '\'' +
                    ", author='" + author + '\'' +
                    ", article_url='" + article_url + '\'' +
                    ", linkedThumbnail='" + linkedThumbnail + '\'' +
                    ", linkedTitle='" + linkedTitle + '\'' +
                    ", linkedDescribe='" + linkedDescribe + '\'' +
                    ", creTime='" + creTime + '\'' +
                    ", status='" + status + '\'' +
                    ", type='" + type + '\'' +
                    ", clicks='" + clicks + '\'' +
                    ", browseDuration='" + browseDuration + '\'' +
                    ", transpond='" + transpond + '\'' +
                    ", guestNumber='" + guestNumber + '\'' +
                    ", visitTimes='" + visitTimes + '\'' +
                    ", forwardingNumber='" + forwardingNumber + '\'' +
                    ", ADInsertionForm='" + ADInsertionForm + '\'' +
                    ", externalLinks='" + externalLinks + '\'' +
                    ", video_url='" + video_url + '\'' +
                    ", videoLink='" + videoLink + '\'' +
                    ", clickCount='" + clickCount + '\'' +
                    '}';
        }
    }
}
