package info.com.excisemp.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit that ApiInterface is created from. Every server call goes to BASE_URL, which
 * the JVM system property "excise.server" overrides (the start, the tests and every run here point
 * it at the stand-in server on 127.0.0.1).
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("excise.server", "http://inspection.example/");

    // photos of a submission are loaded from here followed by the image name
    public static final String inspectionPath = BASE_URL + "InspectionImages/";

    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL + "api/mobile/")
                    // answers come back on the main thread, where the screens touch their views
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
