/*
 * Retrofit interface declaring the app's HTTP endpoints, each path resolved against the base URL
 * of the Retrofit instance that builds it. The GET methods each fetch a JSON array and return a
 * Call yielding a list of the matching model type. The POST methods send a Counter as the request
 * body and expect a Counter back. No request runs until the returned Call is executed or enqueued.
 */
package uz.nisd.umsaloqa.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import uz.nisd.umsaloqa.model.Banner;
import uz.nisd.umsaloqa.model.Bonus;
import uz.nisd.umsaloqa.model.Category;
import uz.nisd.umsaloqa.model.Code;
import uz.nisd.umsaloqa.model.Company;
import uz.nisd.umsaloqa.model.Counter;
import uz.nisd.umsaloqa.model.Dealer;
import uz.nisd.umsaloqa.model.Internet;
import uz.nisd.umsaloqa.model.Minute;
import uz.nisd.umsaloqa.model.Service;
import uz.nisd.umsaloqa.model.Sms;
import uz.nisd.umsaloqa.model.Tarif;

public interface ApiInterface {
    @GET("api/v1/banner")
    Call<List<Banner>> getBanner();

    @GET("api/v1/category")
    Call<List<Category>> getCategory();

    @GET("api/v1/code")
    Call<List<Code>> getCode();

    @GET("api/v1/company")
    Call<List<Company>> getCompany();

    @GET("api/v1/dealer")
    Call<List<Dealer>> getDealer();

    /**
     * Each element becomes a Service, with its JSON id landing in itemId.
     */
    @GET("api/v1/service")
    Call<List<Service>> getService();

    @GET("api/v1/tarif")
    Call<List<Tarif>> getTarif();
    @GET("api/v1/minute")
    Call<List<Minute>> getMinute();
    @GET("api/v1/sms")
    Call<List<Sms>> getSms();
    @GET("api/v1/internet")
    Call<List<Internet>> getInternet();
    @GET("api/v1/bonus")
    Call<List<Bonus>> getBonus();

    /**
     * Four counter endpoints share one shape, differing only in path, so the same Counter object
     * can go to any of them.
     */
    @POST("api/v1/countsms")
    Call<Counter> sendsms(@Body Counter counter);
    @POST("api/v1/countminut")
    Call<Counter> sendMinute(@Body Counter counter);
    @POST("api/v1/counttarif")
    Call<Counter> sendtarif(@Body Counter counter);
    @POST("api/v1/countinternet")
    Call<Counter> sendInternet(@Body Counter counter);
}
