/*
 * Uploads a byte array as a multipart file to the "adm" server and hands the server's description
 * of the stored file to a callback. upload checks its inputs, builds one text part per form field,
 * creates the Call from FileUploadApi and passes it to CelloCallWrapper. On a success response
 * whose succ flag is true, the first string of the result list is parsed as JSON into a
 * DAFileInfo. A false flag shows an error dialog instead of calling back. A single shared instance
 * is reached through getInstance.
 */
package com.zalsavel.ce.mobile.common.file;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.zalsavel.ce.mobile.common.file.vo.DAFileInfo;
import com.zalsavel.ce.mobile.common.file.vo.FileUploadResult;
import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.GsonUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;

public class FileUploader {

    /**
     * Receives the parsed file record; it is called only from the success branch in upload.
     */
    public interface UploadCallback {
        void onUploaded(DAFileInfo file);
    }

    private static FileUploader instance;

    private FileUploader() {}

    public synchronized static FileUploader getInstance() {
        if(instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * Several parts come from SessionStore, so a user must be logged in. The callback runs only
     * when the server reports success.
     */
    public void upload(byte[] data, String filepath, String fileGrpNo, final UploadCallback callback){

        // A null data array or callback, or a path or group number rejected by
        // StringUtil.containsEmpty, ends the call silently: nothing is sent and the callback never
        // fires.
        if(data == null || StringUtil.containsEmpty(filepath) || StringUtil.containsEmpty(fileGrpNo) || callback == null) return;

        FileUploadApi api = RetrofitClientManager.getRetrofit("adm").create(FileUploadApi.class);

        // The bytes go as generic binary; filepath is only the filename placed in the part header,
        // and nothing is read from disk.
        RequestBody requestFile =  RequestBody.create(MediaType.parse("application/octet-stream"), data);
        MultipartBody.Part fileBody =  MultipartBody.Part.createFormData("file", filepath, requestFile);
        // This field is sent empty; the caller's fileGrpNo travels as docCtgryAlias instead, and
        // genAtchFileGrpNoPerDocId is fixed to "Y".
        RequestBody atchFileGrpNo = RequestBody.create(MediaType.parse("text/plain"),"");
        RequestBody docCtgryAlias =  RequestBody.create(MediaType.parse("text/plain"), fileGrpNo);
        RequestBody genAtchFileGrpNoPerDocId =  RequestBody.create(MediaType.parse("text/plain"), "Y");
        // browserUid comes from SessionStore.getUserId, while userId comes from the stored user
        // info object.
        RequestBody browserUid =  RequestBody.create(MediaType.parse("text/plain"), SessionStore.getUserId());
        RequestBody sessionKey =  RequestBody.create(MediaType.parse("text/plain"), SessionStore.getSessionKey());
        RequestBody callType =  RequestBody.create(MediaType.parse("text/plain"), "CLIENT");
        RequestBody userId =  RequestBody.create(MediaType.parse("text/plain"), SessionStore.getUserInfo().getUserId());

        retrofit2.Call<FileUploadResult> call = api.uploadFile(fileBody, atchFileGrpNo, docCtgryAlias, genAtchFileGrpNoPerDocId, browserUid, sessionKey, callType, userId);

        // Only a success listener is registered here, so nothing in this method reacts to a
        // transport failure.
        CelloCallWrapper<FileUploadResult> caller = new CelloCallWrapper<>();
        caller.setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<FileUploadResult>() {
                    @Override
                    public void onSuccess(FileUploadResult result) {
                        if(result.isSucc()) {
                            // Only the first entry is parsed; a result list holding two JSON
                            // strings yields a DAFileInfo for the first alone. At least one entry
                            // is expected whenever succ is true.
                            DAFileInfo file = GsonUtil.fromJson(result.getResult().get(0), DAFileInfo.class);
                            callback.onUploaded(file);
                        } else {
                            ErrorDialogManager.getInstance().showErrorAndRestart("파일 업로드 실패", false);
                        }
                    }
                })
                .execute();
    }

}
