/*
 * Carries a chemical batch, the stock-operation suggestion it belongs to and a cost center code as
 * one object, so the three can travel together as a single intent extra. It implements
 * Serializable, and both nested view types do too, which Java serialization needs for those fields
 * when they are set.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

import java.io.Serializable;

public class ChemicalBatchCentroCusto implements Serializable{

  private ChemicalBatchView chemicalBatchView;
  private SugestaoOperacaoEstoqueView sugestaoOperacaoEstoqueView;
  private Integer cdCentroCusto;

  public SugestaoOperacaoEstoqueView getSugestaoOperacaoEstoqueView() {
    return sugestaoOperacaoEstoqueView;
  }

  public void setSugestaoOperacaoEstoqueView(SugestaoOperacaoEstoqueView sugestaoOperacaoEstoqueView) {
    this.sugestaoOperacaoEstoqueView = sugestaoOperacaoEstoqueView;
  }

  public ChemicalBatchView getChemicalBatchView() {
    return chemicalBatchView;
  }

  public void setChemicalBatchView(ChemicalBatchView chemicalBatchView) {
    this.chemicalBatchView = chemicalBatchView;
  }

  public Integer getCdCentroCusto() {
    return cdCentroCusto;
  }

  public void setCdCentroCusto(Integer cdCentroCusto) {
    this.cdCentroCusto = cdCentroCusto;
  }
}
