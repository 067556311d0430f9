/*
 * Retrofit interface with two GET calls keyed by a chemical batch string. One loads a
 * ChemicalBatchView from a stock location, and the other validates the batch against a company
 * code, returning a Boolean.
 */
package com.belrifen.antara.android.android_cost_center_consumption.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalBatchView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChemicalBatchWebService {

    /**
     * Retrofit substitutes both arguments into the URL path, encoding the batch string so that it
     * stays a single path segment.
     */
    @GET("chemicalBatch/loadWithBalance/{chemicalBatch}/from/{idLocalizacaoEstoque}")
    Call<RequestResult<ChemicalBatchView>> loadComSaldo(@Path("chemicalBatch") String chemicalBatch, @Path("idLocalizacaoEstoque") Integer idLocalizacaoEstoque);

    /**
     * Returns only a Boolean, while the batch details come from loadComSaldo.
     */
    @GET("chemicalBatch/validate/{chemicalBatch}/fromEmpresa/{cdEmpresa}")
    Call<RequestResult<Boolean>> validateChemicalBatch(@Path("chemicalBatch") String chemicalBatch, @Path("cdEmpresa") Integer cdEmpresa);
}
