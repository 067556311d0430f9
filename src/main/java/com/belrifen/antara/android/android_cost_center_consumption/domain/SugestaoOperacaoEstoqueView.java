/*
 * Describes one stock-operation suggestion: its id, its origin and destination locations by name
 * and id, a cost center code, and the destination batch by id, number, year and supplier lot. It
 * is Serializable so it can travel inside ChemicalBatchCentroCusto as an intent extra. The
 * activity reads its id for the consumption request and its destination location name for display.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

import java.io.Serializable;

public class SugestaoOperacaoEstoqueView  implements Serializable{
  private Integer idSugestaoOperEstoque;
  private String nmLocalizacaoEstoqueOrigem;
  private String nmLocalizacaoEstoqueDestino;
  private Integer idLocalizacaoEstoqueOrigem;
  private Integer idLocalizacaoEstoqueDestino;
  /**
   * Kept apart from the cost center code held in ChemicalBatchCentroCusto. The transfer request
   * takes its code from that wrapper, not from this field.
   */
  private Integer cdCentroCusto;
  private Long idChemicalBatchDestino;
  private Long nrChemicalBatchDestino;
  private Integer nrAnoDestino;
  private String nrLoteFornecedorDestino;

  public Integer getIdSugestaoOperEstoque() {
    return idSugestaoOperEstoque;
  }

  public void setIdSugestaoOperEstoque(Integer idSugestaoOperEstoque) {
    this.idSugestaoOperEstoque = idSugestaoOperEstoque;
  }

  public String getNmLocalizacaoEstoqueOrigem() {
    return nmLocalizacaoEstoqueOrigem;
  }

  public void setNmLocalizacaoEstoqueOrigem(String nmLocalizacaoEstoqueOrigem) {
    this.nmLocalizacaoEstoqueOrigem = nmLocalizacaoEstoqueOrigem;
  }

  public String getNmLocalizacaoEstoqueDestino() {
    return nmLocalizacaoEstoqueDestino;
  }

  public void setNmLocalizacaoEstoqueDestino(String nmLocalizacaoEstoqueDestino) {
    this.nmLocalizacaoEstoqueDestino = nmLocalizacaoEstoqueDestino;
  }

  public Long getIdChemicalBatchDestino() {
    return idChemicalBatchDestino;
  }

  public void setIdChemicalBatchDestino(Long idChemicalBatchDestino) {
    this.idChemicalBatchDestino = idChemicalBatchDestino;
  }

  public Long getNrChemicalBatchDestino() {
    return nrChemicalBatchDestino;
  }

  public void setNrChemicalBatchDestino(Long nrChemicalBatchDestino) {
    this.nrChemicalBatchDestino = nrChemicalBatchDestino;
  }

  public Integer getNrAnoDestino() {
    return nrAnoDestino;
  }

  public void setNrAnoDestino(Integer nrAnoDestino) {
    this.nrAnoDestino = nrAnoDestino;
  }

  public String getNrLoteFornecedorDestino() {
    return nrLoteFornecedorDestino;
  }

  public void setNrLoteFornecedorDestino(String nrLoteFornecedorDestino) {
    this.nrLoteFornecedorDestino = nrLoteFornecedorDestino;
  }

  /**
   * Puts the origin location name on the first line and the destination name on the second, so any
   * component that renders items through toString shows both.
   */
  @Override
  public String toString() {
    return getNmLocalizacaoEstoqueOrigem()+"\n"+getNmLocalizacaoEstoqueDestino();
  }

  /**
   * Follows the same rule as ChemicalBatchView.toFormattedChemicalBatch, but on the destination
   * fields. It returns null without a destination batch number, '15/24' for number 15 and year 24,
   * and '15/24-L7' when lot L7 is also set.
   */
  public String toFormattedChemicalBatchDestino() {

    return getNrChemicalBatchDestino() != null ?
        String.format(getNrLoteFornecedorDestino()!=null?"%s/%s-%s":"%s/%s",getNrChemicalBatchDestino(), getNrAnoDestino(), getNrLoteFornecedorDestino())
        : null;
  }

  public Integer getIdLocalizacaoEstoqueOrigem() {
    return idLocalizacaoEstoqueOrigem;
  }

  public void setIdLocalizacaoEstoqueOrigem(Integer idLocalizacaoEstoqueOrigem) {
    this.idLocalizacaoEstoqueOrigem = idLocalizacaoEstoqueOrigem;
  }

  public Integer getIdLocalizacaoEstoqueDestino() {
    return idLocalizacaoEstoqueDestino;
  }

  public void setIdLocalizacaoEstoqueDestino(Integer idLocalizacaoEstoqueDestino) {
    this.idLocalizacaoEstoqueDestino = idLocalizacaoEstoqueDestino;
  }

  public Integer getCdCentroCusto() {
    return cdCentroCusto;
  }

  public void setCdCentroCusto(Integer cdCentroCusto) {
    this.cdCentroCusto = cdCentroCusto;
  }
}
