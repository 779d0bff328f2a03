package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.util.Log;

/**
 * HTTP interceptor that logs every outgoing request URL to stdout and Logcat.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Every request URL, query string included, is written to both stdout and Logcat. The request
     * is then passed on unchanged.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String requestURL = request.url().toString();
        System.out.println("Request URL: " + requestURL);
        Log.i("ResponseData", "myUrl : " + requestURL);

        // Forward to the next interceptor / network layer
        return chain.proceed(request);
    }

}
