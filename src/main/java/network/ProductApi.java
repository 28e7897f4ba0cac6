/*
 * Retrofit builds the calls from these annotated methods. Both hit the same path and differ only
 * in their query parameters, with the token sent as key.
 */
package network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.mivolio.R;
import com.mivolio.model.Products;
import com.mivolio.util.BarcodeApplication;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The product API: one product by barcode, or products by search text, a page at a time. Its
 * address is the product_api_url setting; answers come back on the main thread.
 */
public interface ProductApi {

    @GET("v1/products")
    Call<Products> fetchProducts(@Query("key") String token, @Query("barcode") String barcode);

    @GET("v1/products")
    Call<Products> search(@Query("key") String token, @Query("search") String text, @Query("page") int page);

    /**
     * Builds a new Retrofit client on each call and needs BarcodeApplication.onCreate to have run
     * first. The configured address must end with a slash, as Retrofit requires of a base URL.
     */
    static ProductApi instance() {
        Context context = BarcodeApplication.getContext();
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.product_api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build()
                .create(ProductApi.class);
    }
}
