/*
 * Response body of the upload call: a success flag and a list of strings whose first entry
 * FileUploader parses as JSON, on top of what CelloServiceVo carries.
 */
package com.zalsavel.ce.mobile.common.file.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import java.util.List;

public class FileUploadResult extends CelloServiceVo {

    boolean succ;
    List<String> result;

    public List<String> getResult() {
        return result;
    }

    public boolean isSucc() {
        return succ;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }
}
