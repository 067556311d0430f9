/*
 * Retrofit interface with a single GET call that asks the server to validate a centroCusto code
 * and answers with a Boolean.
 */
package com.belrifen.antara.android.android_cost_center_consumption.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CentroCustoWebService {

    /**
     * Retrofit puts the Integer argument into {cd}, and the request is sent only when the returned
     * Call is executed or enqueued.
     */
    @GET("centroCusto/validate/{cd}")
    Call<RequestResult<Boolean>> validateCentroCusto(@Path("cd") Integer cd);

}
