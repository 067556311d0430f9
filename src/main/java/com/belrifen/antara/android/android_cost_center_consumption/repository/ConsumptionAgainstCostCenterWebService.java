/*
 * Retrofit interface that posts the same ChemicalConsumptionDTO body to two endpoints, consume and
 * transfer, whose results differ in type, Double versus Boolean.
 */
package com.belrifen.antara.android.android_cost_center_consumption.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalConsumptionDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConsumptionAgainstCostCenterWebService {

    /**
     * The Retrofit instance's converter serializes the DTO as the request body.
     */
    @POST("consumptionAgainstCostCenter/consume")
    Call<RequestResult<Double>> consumeChemical(@Body ChemicalConsumptionDTO chemicalConsumption);

    /**
     * Takes the same body as consumeChemical but returns only a Boolean instead of a numeric
     * value.
     */
    @POST("consumptionAgainstCostCenter/transfer")
    Call<RequestResult<Boolean>> transferChemical(@Body ChemicalConsumptionDTO chemicalConsumption);

}
