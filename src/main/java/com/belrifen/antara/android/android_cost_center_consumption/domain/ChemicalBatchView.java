/*
 * Describes one chemical batch: its product, its balances and unit, and its batch number with year
 * and supplier lot. Two formatting helpers turn these fields into display text. The activity
 * copies the id, product code and balance into a consumption request and shows the formatted batch
 * and product as labels.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

import java.io.Serializable;

public class ChemicalBatchView implements Serializable{
  private Long idChemicalBatch;
  private String cdProduto;
  private String nmProduto;
  private Double qtSaldoBatch;
  private Double qtSaldoGer;
  private String cdUnidadeMedidaProduto;
  private Long nrChemicalBatch;
  private Integer nrAno;
  private String nrLoteFornecedor;
  private String batchMaisAntigo;

  public Long getIdChemicalBatch() {
    return idChemicalBatch;
  }

  public void setIdChemicalBatch(Long idChemicalBatch) {
    this.idChemicalBatch = idChemicalBatch;
  }

  public String getCdProduto() {
    return cdProduto;
  }

  public void setCdProduto(String cdProduto) {
    this.cdProduto = cdProduto;
  }

  public String getNmProduto() {
    return nmProduto;
  }

  public void setNmProduto(String nmProduto) {
    this.nmProduto = nmProduto;
  }

  public Double getQtSaldoBatch() {
    return qtSaldoBatch;
  }

  public void setQtSaldoBatch(Double qtSaldoBatch) {
    this.qtSaldoBatch = qtSaldoBatch;
  }

  public Double getQtSaldoGer() {
    return qtSaldoGer;
  }

  public void setQtSaldoGer(Double qtSaldoGer) {
    this.qtSaldoGer = qtSaldoGer;
  }

  public String getCdUnidadeMedidaProduto() {
    return cdUnidadeMedidaProduto;
  }

  public void setCdUnidadeMedidaProduto(String cdUnidadeMedidaProduto) {
    this.cdUnidadeMedidaProduto = cdUnidadeMedidaProduto;
  }

  public Long getNrChemicalBatch() {
    return nrChemicalBatch;
  }

  public void setNrChemicalBatch(Long nrChemicalBatch) {
    this.nrChemicalBatch = nrChemicalBatch;
  }

  public Integer getNrAno() {
    return nrAno;
  }

  public void setNrAno(Integer nrAno) {
    this.nrAno = nrAno;
  }

  public String getNrLoteFornecedor() {
    return nrLoteFornecedor;
  }

  public void setNrLoteFornecedor(String nrLoteFornecedor) {
    this.nrLoteFornecedor = nrLoteFornecedor;
  }

  public String getBatchMaisAntigo() {
    return batchMaisAntigo;
  }

  public void setBatchMaisAntigo(String batchMaisAntigo) {
    this.batchMaisAntigo = batchMaisAntigo;
  }

  /**
   * Returns null when there is no batch number. Otherwise it joins number and year with '/', and
   * adds '-' and the supplier lot when one is present. Batch 15, year 24 and lot L7 give
   * '15/24-L7'; without a lot the result is '15/24', because String.format ignores the unused
   * third argument.
   */
  public String toFormattedChemicalBatch() {

    return getNrChemicalBatch() != null ?
        String.format(getNrLoteFornecedor()!=null?"%s/%s-%s":"%s/%s",getNrChemicalBatch(), getNrAno(), getNrLoteFornecedor())
        : null;
  }

  /**
   * Gives an empty string when the product code is missing; otherwise it joins code and name with
   * ' - ', e.g. 'A12 - Name'.
   */
  public String getProdutoFormatted(){
    if(getCdProduto() == null)
      return "";

    return getCdProduto()
        +" - "
        +getNmProduto();
  }

}
