package app.core;

import Da.B_2;
import Da.D_2;
import Da.w_2;

import android.util.Log;

/**
 * HTTP interceptor that logs every outgoing request URL to stdout and Logcat.
 */
public class LoggingInterceptor implements w_2 {

    /**
     * Every request URL, query string included, is written to both stdout and Logcat. The request
     * is then passed on unchanged.
     */
    @Override
    public D_2 a(w_2.a_2 chain) {
        B_2 request = chain.h();

        String requestURL = request.k().toString();
        System.out.println("Request URL: " + requestURL);
        Log.i("ResponseData", "myUrl : " + requestURL);

        // Forward to the next interceptor / network layer
        return chain.a(request);
    }

}
