/*
 * Builds and caches one Retrofit client for each server interface, all aimed at a base URL read
 * from a system property. On its first call, each accessor builds a Retrofit instance from the
 * shared Gson converter, the RxJava adapter and, for all but the social service, the shared OkHttp
 * client. It then creates the interface proxy and stores it in a static field, and later calls
 * return that stored proxy. The base URL is read only when a client is first built, so changing
 * the property afterwards affects imageUrlFormat but not clients already cached.
 */
package com.torsanor.tydgeflow.api;

import com.torsanor.tydgeflow.api.service.AccountService;
import com.torsanor.tydgeflow.api.service.ArtworkService;
import com.torsanor.tydgeflow.api.service.AuthService;
import com.torsanor.tydgeflow.api.service.ConfigService;
import com.torsanor.tydgeflow.api.service.DesignService;
import com.torsanor.tydgeflow.api.service.PayService;
import com.torsanor.tydgeflow.api.service.SocialService;
import com.torsanor.tydgeflow.api.service.UploadService;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {

    /** The one api setting: a Java system property naming the server's base URL. */
    public static final String API_PROPERTY = "tydgeflow.api";

    /**
     * Used by baseUrl when the property is unset or blank; it has no path, so each relative
     * endpoint path resolves directly under its host.
     */
    public static final String DEFAULT_API = "https://api.drawing.example";

    /** The server's base URL: the "tydgeflow.api" property, else the present host. */
    public static String baseUrl() {
        // Read afresh on every call rather than cached here, so the result follows the property's
        // current value.
        String url = System.getProperty(API_PROPERTY);
        // Trimming first means a value of only spaces counts as unset and returns DEFAULT_API,
        // while a padded value is returned without its spaces.
        return url == null || url.trim().isEmpty() ? DEFAULT_API : url.trim();
    }

    /** The format of image URLs (file/get) on that server; its arguments are the id and type. */
    public static String imageUrlFormat() {
        // The pattern /+$ removes every trailing slash, so a base ending in one or two slashes
        // still gets exactly one before file/get; with String.format the first %s takes the id.
        return baseUrl().replaceAll("/+$", "") + "/file/get?id=%s&type=%s";
    }

    /**
     * Passed to every service except the social one, so those services share this client's
     * connection pool.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    private static Converter.Factory converterFactory = GsonConverterFactory.create();

    /**
     * Methods that return an Observable send their request when it is subscribed; methods that
     * return Call use Retrofit's built-in adapter instead.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

    /**
     * Each service field stays null until its accessor first runs, then keeps the built proxy for
     * all later calls.
     */
    private static AuthService authService;

    private static DesignService designService;

    private static UploadService uploadService;

    private static AccountService accountService;

    private static ConfigService configService;

    private static PayService payService;

    private static SocialService socialService;

    private static ArtworkService artworkService;

    public static ArtworkService artworkService() {
        if (artworkService == null) {
            // baseUrl() is read here once per service; Retrofit throws IllegalArgumentException if
            // the value is not a valid HTTP URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            artworkService = retrofit.create(ArtworkService.class);
        }
        return artworkService;
    }

    // Built without the shared client, so the default OkHttp client is used
    public static SocialService socialService() {
        // Because no client is given, Retrofit builds a separate OkHttpClient here, which shares
        // neither the pool nor any settings of httpClient.
        if (socialService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            socialService = retrofit.create(SocialService.class);
        }
        return socialService;
    }

    public static ConfigService configService() {
        if (configService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            configService = retrofit.create(ConfigService.class);
        }
        return configService;
    }

    public static AuthService authService() {
        if (authService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            authService = retrofit.create(AuthService.class);
        }
        return authService;
    }

    public static DesignService designService() {
        if (designService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            designService = retrofit.create(DesignService.class);
        }
        return designService;
    }

    public static PayService payService() {
        if (payService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            payService = retrofit.create(PayService.class);
        }
        return payService;
    }

    public static AccountService accountService() {
        if (accountService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            accountService = retrofit.create(AccountService.class);
        }
        return accountService;
    }

    public static UploadService uploadService() {
        // The multipart upload interface uses the same Gson converter, which decodes its JSON
        // reply.
        if (uploadService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl())
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(converterFactory)
                    .build();
            uploadService = retrofit.create(UploadService.class);
        }
        return uploadService;
    }


}
