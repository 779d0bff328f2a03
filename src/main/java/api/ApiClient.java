package api;

import app.core.AppConstants;
import app.core.LoggingInterceptor;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService on AppConstants.apiBaseUrl as it is at the time of the call,
 * with Gson and the request-logging interceptor. Callbacks run on the main thread, as Retrofit
 * does on Android (it tells Android by the VM's name, which a JVM host doesn't share).
 */
public class ApiClient {

    public static ApiService getInstance() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(ApiService.class);
    }
}
