package com.zalsavel.ce.mobile.common.file;

import b.ab;
import b.v;
import b.w;

import com.zalsavel.ce.mobile.common.file.vo.DAFileInfo;
import com.zalsavel.ce.mobile.common.file.vo.FileUploadResult;
import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;
import com.zalsavel.ce.mobile.common.login.SessionHolder;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.GsonUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;

public class FileUploader {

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
     * Several parts come from SessionHolder, so a user must be logged in. The callback runs only
     * when the server reports success.
     */
    public void upload(byte[] data, String filepath, String fileGrpNo, final UploadCallback callback){

        // Returns silently, with no callback and no error, when data or callback is null or
        // StringUtil.containsEmpty flags either string.
        if(data == null || StringUtil.containsEmpty(filepath) || StringUtil.containsEmpty(fileGrpNo) || callback == null) return;

        FileUploadApi api = RetrofitClientManager.getRetrofit("adm").a(FileUploadApi.class);

        ab requestFile =  ab.a(v.a("application/octet-stream"), data);
        w.b_2 fileBody =  w.b_2.a("file", filepath, requestFile);
        // atchFileGrpNo is always sent empty, alongside genAtchFileGrpNoPerDocId "Y". The caller's
        // fileGrpNo travels as docCtgryAlias.
        ab atchFileGrpNo = ab.a(v.a("text/plain"),"");
        ab docCtgryAlias =  ab.a(v.a("text/plain"), fileGrpNo);
        ab genAtchFileGrpNoPerDocId =  ab.a(v.a("text/plain"), "Y");
        ab userId =  ab.a(v.a("text/plain"), SessionHolder.getUserId());
        ab sessionKey =  ab.a(v.a("text/plain"), SessionHolder.getSessionKey());
        ab callType =  ab.a(v.a("text/plain"), "CLIENT");
        ab browserUid =  ab.a(v.a("text/plain"), SessionHolder.getUserInfo().getUserId());

        d.b_2<FileUploadResult> call = api.uploadFile(fileBody, atchFileGrpNo, docCtgryAlias, genAtchFileGrpNoPerDocId, userId, sessionKey, callType, browserUid);

        CelloCallWrapper<FileUploadResult> caller = new CelloCallWrapper<>();
        caller.setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<FileUploadResult>() {
                    @Override
                    public void onSuccess(FileUploadResult result) {
                        if(result.isSucc()) {
                            // Only the first JSON string in result is parsed, so each upload
                            // yields one file. An empty list would throw
                            // IndexOutOfBoundsException.
                            DAFileInfo file = GsonUtil.fromJson(result.getResult().get(0), DAFileInfo.class);
                            callback.onUploaded(file);
                        } else {
                            // On failure the error dialog is shown and the callback is never
                            // called.
                            ErrorDialogManager.getInstance().showErrorAndRestart("파일 업로드 실패", false);
                        }
                    }
                })
                .execute();
    }

}
