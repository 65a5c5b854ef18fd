/*
 * Plain data holder for one stored file as the server describes it, filled by GsonUtil.fromJson in
 * FileUploader from the first string of an upload result. Every string field starts as "" and size
 * as 0, so fields absent from the JSON keep those values instead of being null, because Gson can
 * use the implicit no-argument constructor. An explicit JSON null still overwrites the default.
 * Each field has a matching getter and setter with no further logic.
 */
package com.zalsavel.ce.mobile.common.file.vo;

public class DAFileInfo {


    private String name = "";
    /**
     * Size is a long, so a JSON number larger than an int still fits.
     */
    private long size = 0L;
    private String url = "";
    private String code = "";
    private String message = "";
    private String atchFileGrpNo = "";
    private String atchSeqNo = "";
    private String extention = "";
    private String docCtgryCd = "";
    private String jobDocId = "";
    private String fileAllPathVal = "";
    private String docId = "";
    /**
     * This flag is held as text, not a boolean, so callers compare string values.
     */
    private String daUseYn = "";

    public String getAtchFileGrpNo() {
        return atchFileGrpNo;
    }

    public String getAtchSeqNo() {
        return atchSeqNo;
    }

    public String getCode() {
        return code;
    }

    public String getDaUseYn() {
        return daUseYn;
    }

    public String getDocCtgryCd() {
        return docCtgryCd;
    }

    public String getDocId() {
        return docId;
    }

    public String getExtention() {
        return extention;
    }

    public String getFileAllPathVal() {
        return fileAllPathVal;
    }

    public String getJobDocId() {
        return jobDocId;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setAtchFileGrpNo(String atchFileGrpNo) {
        this.atchFileGrpNo = atchFileGrpNo;
    }

    public void setAtchSeqNo(String atchSeqNo) {
        this.atchSeqNo = atchSeqNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDaUseYn(String daUseYn) {
        this.daUseYn = daUseYn;
    }

    public void setDocCtgryCd(String docCtgryCd) {
        this.docCtgryCd = docCtgryCd;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setExtention(String extention) {
        this.extention = extention;
    }

    public void setFileAllPathVal(String fileAllPathVal) {
        this.fileAllPathVal = fileAllPathVal;
    }

    public void setJobDocId(String jobDocId) {
        this.jobDocId = jobDocId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
