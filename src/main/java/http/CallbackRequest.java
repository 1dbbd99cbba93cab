/*
 * The callback field can be called with a status and body from any thread. It hands them to
 * SDKContext's executor through executedMain, which then calls this class's abstract onResponse.
 */
package http;

import com.volcengine.common.SDKContext;

public abstract class CallbackRequest extends HttpBasicRequest {
    public ResponseListener callback = new ResponseListener() {
        public void onResponse(int responseCode, String responseBody) {
            SDKContext.getInstance().getExecutor().executedMain(new Runnable() {
                public void run() {
                    CallbackRequest.this.onResponse(responseCode, responseBody);
                }
            });
        }
    };

    public abstract void onResponse(int responseCode, String responseBody);
}
