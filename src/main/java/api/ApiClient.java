package api;

import android.os.Handler;
import android.os.Looper;

import app.core.AppConstants;
import app.core.LoggingInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ApiService on AppConstants.apiBaseUrl as it is at the time of the call,
 * with Gson and the request-logging interceptor.
 */
public class ApiClient {

    public static ApiService getInstance() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.apiBaseUrl)
                .client(client)
                // answers on the main thread, as Retrofit delivers them on Android
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }
}
