/*
 * Shows one chemical batch with its destination location, product and balance, and on request
 * posts a consumption that moves the batch's whole balance to a cost center. The batch, its
 * stock-operation suggestion and the cost center arrive together as one serialized
 * ChemicalBatchCentroCusto in the intent. initialize stores that object in a field, and
 * actionTransferir later turns the same field into a ChemicalConsumptionDTO for the web service. A
 * successful transfer, a cancel and a confirmed back press each end in startFirstActivityAgain,
 * which returns to SugestaoOperacaoList.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import antara.systemhaus.com.base.AndroidProfiler;
import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.domain.AndroidAppMethodResultEnum;
import antara.systemhaus.com.base.domain.AppProfileEntranceView;
import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.LazyCall;
import antara.systemhaus.com.base.request.retrofit.RequestResult;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalBatchCentroCusto;
import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalConsumptionDTO;
import com.belrifen.antara.android.android_cost_center_consumption.repository.ConsumptionAgainstCostCenterWebService;

public class TransferenciaSaldoBatchActivity extends ActionBarActivity {

  /**
   * Set in initialize from the intent and read again by actionTransferir, so initialize must have
   * run before any transfer is built.
   */
  private ChemicalBatchCentroCusto chemicalBatchCentroCusto;

  @Override
  protected void initialize() {
    // The intent must carry this extra under exactly this key, with both nested views filled,
    // because every following line dereferences them without a check.
    chemicalBatchCentroCusto = (ChemicalBatchCentroCusto) getIntent().getSerializableExtra("chemicalBatchParam");

    TextView textViewBatch = findViewById(R.id.textViewBatch);
    // Each label keeps its text from the layout and gets ': ' plus the value appended. For
    // example, batch number 15, year 24 and lot L7 appear as ': 15/24-L7' after the batch caption.
    textViewBatch.setText(textViewBatch.getText() + ": "
        + chemicalBatchCentroCusto.getChemicalBatchView().toFormattedChemicalBatch());

    TextView textViewLocalDestino = findViewById(R.id.textViewLocalDestino);
    textViewLocalDestino.setText(textViewLocalDestino.getText() + ": "
        + chemicalBatchCentroCusto.getSugestaoOperacaoEstoqueView().getNmLocalizacaoEstoqueDestino());

    TextView textViewProduto = findViewById(R.id.textViewProduto);
    textViewProduto.setText(textViewProduto.getText() + ": "
        + chemicalBatchCentroCusto.getChemicalBatchView().getProdutoFormatted());

    TextView textViewQtdeSaldo = findViewById(R.id.textViewQtdeSaldo);
    textViewQtdeSaldo.setText(textViewQtdeSaldo.getText() + ": "
        + chemicalBatchCentroCusto.getChemicalBatchView().getQtSaldoBatch());
  }

  public void actionTransferir(View view){

    final ChemicalConsumptionDTO chemicalConsumptionDTO = new ChemicalConsumptionDTO();
    chemicalConsumptionDTO.setIdChemicalBatch(chemicalBatchCentroCusto.getChemicalBatchView().getIdChemicalBatch());
    chemicalConsumptionDTO.setCdCentroCusto(chemicalBatchCentroCusto.getCdCentroCusto());
    chemicalConsumptionDTO.setIdSugestaoOperacaoEstoque(chemicalBatchCentroCusto.getSugestaoOperacaoEstoqueView().getIdSugestaoOperEstoque());
    chemicalConsumptionDTO.setCdProduto(chemicalBatchCentroCusto.getChemicalBatchView().getCdProduto());
    // The moved quantity is the batch's full remaining balance, the same figure shown in
    // textViewQtdeSaldo. No partial amount is entered on this screen.
    chemicalConsumptionDTO.setQtdeMovimento(chemicalBatchCentroCusto.getChemicalBatchView().getQtSaldoBatch());
    chemicalConsumptionDTO.setUsuarioStamp(UsuarioSession.getInstance().getUserName());

    // The profile entry opened here is closed once, by whichever of the two callbacks runs, with
    // SUCCESS or ERROR. On the error path the error text is also passed to processNotification
    // before the entry is closed.
    final AppProfileEntranceView profile = AndroidProfiler.startEntrance("TransferenciaSaldoBatchActivity","actionTransferir");

    getRequestManager()
        .lazyCall(ServiceFactory.get(BaseUrlProvider.get(this)).create(ConsumptionAgainstCostCenterWebService.class).transferChemical(chemicalConsumptionDTO))
        .onResponse(new LazyCall.Consumer<RequestResult<Boolean>>() {
          @Override
          public void accept(RequestResult<Boolean> result) {
            AndroidProfiler.finishEntranceAndPublish(profile, AndroidAppMethodResultEnum.SUCCESS
                , "Transfered, going to main activity again");

            // The Boolean inside the result is not read, so reaching this callback is enough to
            // treat the transfer as done.
            transferido();
          }
        }).onError(new LazyCall.Consumer<String>() {
      @Override
      public void accept(String erro) {
        processNotification(erro);
        AndroidProfiler.finishEntranceAndPublish(profile, AndroidAppMethodResultEnum.ERROR, erro);
      }
    }).execute();

  }

  private void transferido(){
    Toast.makeText(this, R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO, Toast.LENGTH_SHORT).show();
    startFirstActivityAgain();
  }

  public void actionCancelar(View view){
    startFirstActivityAgain();
  }

  private void startFirstActivityAgain(){
    Intent intent = new Intent(this, SugestaoOperacaoList.class);
    // CLEAR_TOP finishes the activities above an existing SugestaoOperacaoList in the task, this
    // one included, so the user lands on the list with this screen removed from the back stack.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so the back key alone never leaves this screen. Only the
    // positive button returns to the list; the negative button has a null listener and just
    // dismisses the dialog.
    new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.ATENCAO)
        .setMessage(getString(R.string.O_REGISTRO_NAO_ESTA_SALVO)
            +"\n"+getString(R.string.DESEJA_SAIR_ASSIM_MESMO))
        .setPositiveButton(R.string.SIM, new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            startFirstActivityAgain();
          }

        })
        .setNegativeButton(R.string.NAO, null)
        .show();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_transferencia_saldo_batch;
  }
}
