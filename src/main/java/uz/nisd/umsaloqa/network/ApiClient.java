package uz.nisd.umsaloqa.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.nisd.umsaloqa.BaseActivity;

/**
 * Builds the catalogue API on BaseActivity.BASE_URL, or on the base that the system property
 * api.url names. Callbacks run on the main thread, where the callers touch views and dialogs.
 */
public class ApiClient {

    public static ApiInterface getApiInterface() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", BaseActivity.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
