/*
 * Runs one HTTP GET per call on a new background thread and reports the outcome to the caller's
 * Handler, optionally showing a dialog for the duration. A single shared instance keeps the
 * Context it was first given and passes it to MyHttpRequest, which picks the proxy route from the
 * current network type.
 */
package com.milelio.starbunker.net.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.milelio.starbunker.net.network.http.MyHttpRequest;
import com.milelio.starbunker.net.network.http.MyHttpResponse;

/**
 * 解析网络管理类
 */
public class OF3DAnalysisManager {
    private static OF3DAnalysisManager myself = null;
    private Context mContext;
    public static final int MYHTTP_OK = 100;
    public static final int MYHTTP_ERROR = 101;

    private OF3DAnalysisManager(Context c) {
        myself = this;
        mContext = c;
    }

    /**
     * Once an instance exists, later calls return it and ignore the context argument.
     */
    public static OF3DAnalysisManager getInstance(Context context) {
        if (myself == null) {
            myself = new OF3DAnalysisManager(context);
        }
        return myself;
    }

    public void connection(final String u, final Handler handler) {
        connection(u, handler, null);
    }

    public void connection(final String u, final Handler handler, final Dialog pBar) {
        final MyHttpRequest request = new MyHttpRequest(mContext, u);

        if (pBar != null)
            pBar.show();
        Thread thread = new Thread() {
            public void run() {
                try {

                    // Waits half a second before the request is sent.
                    sleep(500);
                    MyHttpResponse mhr = request.fetch();
                    // fetch returns null for any status other than 200, so reading mhr.code throws
                    // here and the catch block sends the generic failure message; the else branch
                    // below sees only code -1 from a failed execute.
                    Log.e("Analysis", "statusCode = " + mhr.code);
                    Log.e("Analysis", "errorMessage = " + mhr.message);
                    Log.e("Analysis", "content = " + mhr.content);
                    if (mhr.code == 200) {
                        // Success leaves what at 0 and puts the body string in obj, so a handler
                        // tells outcomes apart by what == MYHTTP_ERROR rather than by MYHTTP_OK.
                        Message m = new Message();
                        m.obj = mhr.content;
                        handler.sendMessage(m);
                    } else {
                        Message m = new Message();
                        m.what = MYHTTP_ERROR;
                        m.getData().putString("error", mhr.message + ",errorCode:" + mhr.code);
                        handler.sendMessage(m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message m = new Message();
                    m.what = MYHTTP_ERROR;
                    m.getData().putString("error", "连接失败，请重试");
                    handler.sendMessage(m);
                } finally {
                    // Dismissed from this worker thread whatever the outcome.
                    if (pBar != null)
                        pBar.dismiss();
                }

            }
        };
        thread.start();


    }

    private String getJsonResult(String s) {
        int start = s.indexOf("Message");
        if (start == 2) {
            return s;
        } else {
            String r = s.substring(start - 2, s.length());
            Log.e("Analysis", r);
            r = r.substring(0, r.indexOf('}') + 1);
            return r;
        }
    }
}
