/*
 * Retrofit description of one multipart POST to the upload endpoint: a file part plus seven named
 * text parts. The returned Call sends nothing until it is executed.
 */
package com.zalsavel.ce.mobile.common.file;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import com.zalsavel.ce.mobile.common.file.vo.FileUploadResult;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadApi {

    /**
     * Quoted names are the form field names the server reads; the file part has none because
     * MultipartBody.Part already carries its own field name and filename.
     */
    @Multipart
    @POST("/cello/adm/daFileAttach/upload.do")
    Call<FileUploadResult> uploadFile(
            @Part MultipartBody.Part file,
            @Part("atchFileGrpNo") RequestBody atchFileGrpNo,
            @Part("docCtgryAlias") RequestBody docCtgryAlias,
            @Part("genAtchFileGrpNoPerDocId") RequestBody genAtchFileGrpNoPerDocId,
            @Part("browserUid") RequestBody browserUid,
            @Part("sessionKey") RequestBody sessionKey,
            @Part("callType") RequestBody callType,
            @Part("userId") RequestBody userId
    );

}
