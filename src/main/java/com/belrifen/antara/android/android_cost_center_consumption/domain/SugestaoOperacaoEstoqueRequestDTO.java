/*
 * Pairs a company code with a program code in a plain object with getters and setters and no other
 * behaviour.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

public class SugestaoOperacaoEstoqueRequestDTO {
  private Integer cdEmpresa;
  private String cdPrograma;

  public Integer getCdEmpresa() {
    return cdEmpresa;
  }

  public void setCdEmpresa(Integer cdEmpresa) {
    this.cdEmpresa = cdEmpresa;
  }

  public String getCdPrograma() {
    return cdPrograma;
  }

  public void setCdPrograma(String cdPrograma) {
    this.cdPrograma = cdPrograma;
  }
}
