package com.zalsavel.ce.mobile.common.file;

import b.ab;
import b.w;

import com.zalsavel.ce.mobile.common.file.vo.FileUploadResult;

import d.b.l;
import d.b.o;
import d.b.q;

public interface FileUploadApi {

    /**
     * The quoted names are the form fields the server reads. Callers pass values by position in
     * this parameter order.
     */
    @l
    @o(a = "/cello/adm/daFileAttach/upload.do")
    d.b_2<FileUploadResult> uploadFile(
            @q w.b_2 file,
            @q(a = "atchFileGrpNo") ab atchFileGrpNo,
            @q(a = "docCtgryAlias") ab docCtgryAlias,
            @q(a = "genAtchFileGrpNoPerDocId") ab genAtchFileGrpNoPerDocId,
            @q(a = "browserUid") ab browserUid,
            @q(a = "sessionKey") ab sessionKey,
            @q(a = "callType") ab callType,
            @q(a = "userId") ab userId
    );

}
