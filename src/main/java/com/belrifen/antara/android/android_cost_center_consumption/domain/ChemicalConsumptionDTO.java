/*
 * Request body that actionTransferir fills and sends to transferChemical. It names the batch, the
 * suggestion and the product, the quantity to move, the target cost center and the user name.
 * Every field comes from the selected ChemicalBatchCentroCusto except usuarioStamp, which comes
 * from the current user session.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

public class ChemicalConsumptionDTO {
  private Long idChemicalBatch;
  private Integer idSugestaoOperacaoEstoque;
  /**
   * Set to the batch's entire remaining balance, not to an amount typed by the user.
   */
  private Double qtdeMovimento;
  private Integer cdCentroCusto;
  private String usuarioStamp;
  private String cdProduto;

  public Long getIdChemicalBatch() {
    return idChemicalBatch;
  }

  public void setIdChemicalBatch(Long idChemicalBatch) {
    this.idChemicalBatch = idChemicalBatch;
  }

  public Integer getIdSugestaoOperacaoEstoque() {
    return idSugestaoOperacaoEstoque;
  }

  public void setIdSugestaoOperacaoEstoque(Integer idSugestaoOperacaoEstoque) {
    this.idSugestaoOperacaoEstoque = idSugestaoOperacaoEstoque;
  }

  public Integer getCdCentroCusto() {
    return cdCentroCusto;
  }

  public void setCdCentroCusto(Integer cdCentroCusto) {
    this.cdCentroCusto = cdCentroCusto;
  }

  public Double getQtdeMovimento() {
    return qtdeMovimento;
  }

  public void setQtdeMovimento(Double qtdeMovimento) {
    this.qtdeMovimento = qtdeMovimento;
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    this.usuarioStamp = usuarioStamp;
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    this.cdProduto = cdProduto;
  }
}
