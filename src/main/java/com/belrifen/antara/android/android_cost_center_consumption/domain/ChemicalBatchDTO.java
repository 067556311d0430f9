/*
 * Plain holder for a batch id, a suggestion id, a cost center code and a company code, with
 * getters and setters only. Unlike the view classes here it is not Serializable, so it cannot be
 * put into an intent as a Serializable extra.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

public class ChemicalBatchDTO {

  private Long idBatch;
  private Integer idSugestao;
  private Integer cdCentroCusto;
  private Integer cdEmpresa;

  public Long getIdBatch() {
    return idBatch;
  }

  public void setIdBatch(Long idBatch) {
    this.idBatch = idBatch;
  }

  public Integer getIdSugestao() {
    return idSugestao;
  }

  public void setIdSugestao(Integer idSugestao) {
    this.idSugestao = idSugestao;
  }

  public void setCdCentroCusto(Integer cdCentroCusto) {
    this.cdCentroCusto = cdCentroCusto;
  }

  public Integer getCdCentroCusto() {
    return cdCentroCusto;
  }

  public Integer getCdEmpresa() {
    return cdEmpresa;
  }

  public void setCdEmpresa(Integer cdEmpresa) {
    this.cdEmpresa = cdEmpresa;
  }
}
