/*
 * Retrofit interface with a single POST call that sends a SugestaoOperacaoEstoqueRequestDTO as the
 * body and receives a SugestaoOperacaoEstoqueList wrapped in RequestResult.
 */
package com.belrifen.antara.android.android_cost_center_consumption.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueList;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueRequestDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SugestaoOperacaoEstoqueWebService {

    /**
     * The request criteria travel in the body rather than the URL, and nothing is sent until the
     * returned Call is executed or enqueued.
     */
    @POST("sugestaoOperacaoEstoque/list")
    Call<RequestResult<SugestaoOperacaoEstoqueList>>
        list(@Body SugestaoOperacaoEstoqueRequestDTO request);
}
