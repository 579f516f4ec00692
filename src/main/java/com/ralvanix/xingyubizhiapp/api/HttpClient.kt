/*
 * Builds ApiService lazily, once, with 15-second connect and read timeouts and Gson decoding.
 */
package com.ralvanix.xingyubizhiapp.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Retrofit 客户端 */
object HttpClient {

    val apiService: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        // BASE_URL is read only at this first access, so changing xingyu.api.url later does not
        // retarget the client.
        Retrofit.Builder()
            .baseUrl(HttpUrl.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
