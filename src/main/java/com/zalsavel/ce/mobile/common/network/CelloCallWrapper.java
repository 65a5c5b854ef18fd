/*
 * Wraps one Retrofit call so that every screen gets the same result handling. execute() tells the
 * start listeners and then enqueues the call with this wrapper as its callback. onResponse tells
 * the finish listeners, then treats a missing body or a nonzero errorcode as an error: it calls
 * the error listener and hands the error to ErrorDialogManager. Only a body with errorcode 0
 * reaches the success listener. onFailure tells the finish listeners and, unless the call was
 * cancelled, clones and re-enqueues it until retryCount runs out. setCall must be called before
 * execute(); the setters return this so they can be chained.
 */
package com.zalsavel.ce.mobile.common.network;

import android.util.Log;

import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 서버콜 wrapping해서 디폴트로 넣어줄건 넣어주자
 * 프로그래스 표시같은것도 하고
 */
public class CelloCallWrapper<T extends CelloServiceVo> implements Callback<T> {

	Call<T> call;

	SuccessListener<T> successListener;
    ErrorListener errorListener;
	List<CallListener> listeners = new ArrayList<>();

	/**
	 * Counts retries, not attempts, so the default of 3 allows up to four attempts. It is
	 * decremented on each retry and never reset, so it is shared across all retries of this
	 * wrapper.
	 */
	int retryCount = 3;

	public CelloCallWrapper<T> setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public CelloCallWrapper<T> addListener(CallListener listener) {
		this.listeners.add(listener);
		return this;
	}

	public CelloCallWrapper<T> setCall(Call<T> call) {
		this.call = call;
		return this;
	}

    public CelloCallWrapper<T> setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public CelloCallWrapper<T> setSuccessListener(SuccessListener<T> listener) {
        this.successListener = listener;
        return this;
    }

	/**
	 * A Retrofit Call can be enqueued only once, which is why onFailure clones the call before it
	 * comes back here.
	 */
	public void execute() {
		notifyListeners(true);
		call.enqueue(CelloCallWrapper.this);
	}

	private void notifyListeners(boolean before) {
		for(CallListener listener: this.listeners) {
			if(before)
				listener.onCallStart(this.call);
			else
				listener.onFinish(this.call);
		}
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		// Finish listeners fire for every response, HTTP error or not, before the body is
		// examined.
		for(CallListener listener: this.listeners) {
			listener.onFinish(call);
		}
		// Retrofit returns a null body for non-2xx responses, so HTTP errors also take the
		// errorcode -1 branch below.
		T body = response.body();
		if (body == null) {
			Log.e("네트웍 결과 오류!! ", "리스폰스 바디 없음");
			CelloServiceVo errorBody = new CelloServiceVo();
			errorBody.setErrorcode(-1);
			errorBody.setErrormsg("서버 응답없음." + call.request().url().toString());

			if(errorListener != null) errorListener.onError(errorBody.getErrorcode());
			ErrorDialogManager.getInstance().handleError(errorBody);
		} else {
			// Zero means success. Any other server code goes to both the error listener and the
			// dialog, and the success listener is skipped.
			if (body.getErrorcode() != 0) {
				Log.e("네트웍 결과 오류!! ", body.toString());
				if(errorListener != null) errorListener.onError(body.getErrorcode());
				ErrorDialogManager.getInstance().handleError(body);
			} else {
				if(successListener != null) successListener.onSuccess(body);
			}
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		notifyListeners(false);

		Log.e("Network result Error", "url " + call.request().url().toString());
		Log.e("Network result Error", "Exception : " + t);
		Log.e("Network result Error", "call is Canceled " + call.isCanceled());

		Log.i("CelloCallWrapper", "onFailure " + call.request().url().toString());
		com.crashlytics.android.Crashlytics.log(Log.INFO, "CCW", call.isCanceled() + " : " + call.request().url().toString());

		// A cancelled call is only logged. It is neither retried nor reported to the error
		// listener.
		if(call.isCanceled()) {
			Log.i("CelloCallWrapper", "Canceled network response " + call.request().url().toString());
		} else {

			// With retryCount 3, failures one to three retry (3→2→1→0) and the fourth failure is
			// reported. Each retry fires onFinish above and then onCallStart again through
			// execute().
			if(retryCount > 0){
				// retry with a fresh copy of the call
				retryCount--;
				call.cancel();
				this.call = call.clone();
				this.execute();
			} else {
                // Transport failures report code 0, which differs from the -1 used for an empty
                // response body.
                if(errorListener != null) errorListener.onError(0);
				ErrorDialogManager.getInstance().showNetworkError(call, CelloCallWrapper.this);
			}
		}
    }

	public interface CallListener {
		public void onCallStart(Call call);
		public void onFinish(Call call);
	}

	public interface SuccessListener<T> {
		public void onSuccess(T body);
	}

	public interface ErrorListener {
		public void onError(int errorCode);
	}
}
