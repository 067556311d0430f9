/*
 * Wraps a list of stock-operation suggestions. The list starts as an empty ArrayList, so the
 * getter gives an empty list, not null, unless null is passed to the setter.
 */
package com.belrifen.antara.android.android_cost_center_consumption.domain;

import java.util.ArrayList;
import java.util.List;

public class SugestaoOperacaoEstoqueList {
  private List<SugestaoOperacaoEstoqueView> sugestoesList = new ArrayList<>();

  public List<SugestaoOperacaoEstoqueView> getSugestoesList() {
    return sugestoesList;
  }

  public void setSugestoesList(List<SugestaoOperacaoEstoqueView> sugestoesList) {
    this.sugestoesList = sugestoesList;
  }
}
