/*
 * Shows the batch, origin location, product and balance carried in from InformaBatchActivity, and
 * takes the quantity consumed against the cost center, prefilled with the whole balance.
 * Confirming the quantity sends a consumption record to the server, and the returned value becomes
 * the batch balance. When that value is above zero and the suggestion has a destination location,
 * the updated object goes on to TransferenciaSaldoBatchActivity; otherwise the flow returns to
 * SugestaoOperacaoList. The object received in initComponents is kept in a field and read by both
 * the submission step and the routing step.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import antara.systemhaus.com.base.AndroidProfiler;
import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.component.TextWatcherInstallerManager;
import antara.systemhaus.com.base.domain.AndroidAppMethodResultEnum;
import antara.systemhaus.com.base.domain.AppProfileEntranceView;
import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.RequestResult;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalBatchCentroCusto;
import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalConsumptionDTO;
import com.belrifen.antara.android.android_cost_center_consumption.repository.ConsumptionAgainstCostCenterWebService;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class QuantidadesConsumoActivity extends ActionBarActivity {

    /**
     * Intent extra key under which the updated batch object is handed to
     * TransferenciaSaldoBatchActivity.
     */
    public static final String CHEMICAL_BATCH_PARAM = "chemicalBatchParam";

    private TextView tvChemicalBatch;
    private TextView textViewLocalOrigem;
    private TextView textViewProduto;
    private TextView textViewQtdeSaldo;
    private EditText editTextQtdeConsumo;

    /**
     * Batch, cost center and suggestion built by InformaBatchActivity; its batch balance is
     * overwritten after a consumption.
     */
    private ChemicalBatchCentroCusto chemicalBatchCentroCusto;

    @Override
    protected void initialize() {
        this.initComponents();

        this.assinaEscutadores();
    }

    private void initComponents() {
        chemicalBatchCentroCusto = (ChemicalBatchCentroCusto) this.getIntent().getSerializableExtra(InformaBatchActivity.BATCH_CENTRO_CUSTO_OBJECT);

        tvChemicalBatch = findViewById(R.id.textViewBatch);
        textViewLocalOrigem = findViewById(R.id.textViewLocalOrigem);
        textViewProduto = findViewById(R.id.textViewProduto);
        textViewQtdeSaldo = findViewById(R.id.textViewQtdeSaldo);
        editTextQtdeConsumo = findViewById(R.id.editTextQtdeConsumo);

        // Each label keeps its layout text and gets the value appended after a colon, so a label
        // reading X becomes "X: " followed by the value.
        tvChemicalBatch.setText(
            tvChemicalBatch.getText() + ": " + chemicalBatchCentroCusto.getChemicalBatchView().toFormattedChemicalBatch()
        );

        textViewLocalOrigem.setText(
            textViewLocalOrigem.getText() + ": " + chemicalBatchCentroCusto.getSugestaoOperacaoEstoqueView().getNmLocalizacaoEstoqueOrigem()
        );

        textViewProduto.setText(
            textViewProduto .getText() + ": " + chemicalBatchCentroCusto.getChemicalBatchView().getProdutoFormatted()
        );

        Double qtSaldoBatch = chemicalBatchCentroCusto.getChemicalBatchView().getQtSaldoBatch();

        String saldoText;
        // A missing balance is both shown and prefilled as "0.00".
        if (qtSaldoBatch == null) {
            saldoText = "0.00";
        } else {
            // Two decimals, at least one integer digit: 0.5 gives "0.50", 1234.567 gives
            // "1234.57"; always a '.' separator, which getQtdeConsumo can parse back.
            saldoText = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(qtSaldoBatch);
        }

        // The balance label uses a space rather than a colon before the value.
        textViewQtdeSaldo.setText(textViewQtdeSaldo.getText() + " " + saldoText);
        // The default quantity equals the whole balance, e.g. a balance of 12.5 prefills "12.50".
        editTextQtdeConsumo.setText(saldoText);
    }

    private void assinaEscutadores(){
        TextWatcherInstallerManager.getInstance(this).install(
                this.editTextQtdeConsumo,
                this::qtdeConsumoPreenchida
        );
    }

    /**
     * Parses the quantity. If it is missing or unparsable, the user gets a toast; otherwise a
     * consumption record is built from the carried object and posted.
     */
    private void qtdeConsumoPreenchida() {
        Double qtdeConsumo = getQtdeConsumo();

        // Covers empty and non-numeric input, e.g. "1,5" with a comma, which getQtdeConsumo has
        // already cleared.
        if(qtdeConsumo == null) {
            Toast.makeText(
                    this,
                    this.getString(R.string.QUANTIDADE_DEVE_ESTAR_PREENCHIDA),
                    Toast.LENGTH_SHORT
            )
            .show();
        } else {
            // Profiling starts only once a request will actually be sent.
            final AppProfileEntranceView v = AndroidProfiler.startEntrance("QuantidadesConsumoActivity", "qtdeConsumoPreenchida");
            ChemicalConsumptionDTO dto = new ChemicalConsumptionDTO();

            dto.setIdChemicalBatch(this.chemicalBatchCentroCusto.getChemicalBatchView().getIdChemicalBatch());
            dto.setCdCentroCusto(this.chemicalBatchCentroCusto.getCdCentroCusto());
            dto.setIdSugestaoOperacaoEstoque(this.chemicalBatchCentroCusto.getSugestaoOperacaoEstoqueView().getIdSugestaoOperEstoque());
            dto.setCdProduto(this.chemicalBatchCentroCusto.getChemicalBatchView().getCdProduto());
            dto.setQtdeMovimento(qtdeConsumo);
            // The user name from the current session is stamped on the movement.
            dto.setUsuarioStamp(UsuarioSession.getInstance().getUserName());

            getRequestManager()
                .lazyCall(
                    ServiceFactory
                        .get(BaseUrlProvider.get(this))
                        .create(ConsumptionAgainstCostCenterWebService.class)
                        .consumeChemical(dto)
                )
                .onResponse((RequestResult<Double> result) -> {
                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.SUCCESS, "going to main or transfer");

                    // The number returned by the server is passed on as the batch's remaining
                    // balance.
                    quimicoConsumido(result.getResult());
                })
                .onError((String message) -> {
                    processNotification(message);

                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, message);
                })
                .execute();
        }
    }

    /**
     * Confirms success, then routes: a balance of 6.0 with a destination location opens the
     * transfer screen; 0.0, or no destination, returns to the suggestion list.
     */
    private void quimicoConsumido(Double qtSaldoBatch) {
        Toast.makeText(this, R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO, Toast.LENGTH_SHORT).show();

        //se consumiu menos que o saldo e conseguiu sugestão de estoque, permitir transferencia
        if (
            qtSaldoBatch > 0 && this.chemicalBatchCentroCusto.getSugestaoOperacaoEstoqueView().getIdLocalizacaoEstoqueDestino() != null
        ) {
            // The carried object is updated in place so the transfer screen receives the new
            // balance, not the one loaded before consumption.
            this.chemicalBatchCentroCusto.getChemicalBatchView().setQtSaldoBatch(qtSaldoBatch);

            // vai para atividade de transferência de saldo do chemical batch
            Intent intent = new Intent(this, TransferenciaSaldoBatchActivity.class);
            intent.putExtra(CHEMICAL_BATCH_PARAM, chemicalBatchCentroCusto);

            startActivity(intent);
        } else {
            startFirstActivityAgain();
        }
    }

    /**
     * Parses the trimmed text as a double, e.g. " 3.25 " gives 3.25; any exception clears the
     * field and returns null.
     */
    private Double getQtdeConsumo() {
        try {
            return Double.parseDouble(this.editTextQtdeConsumo.getText().toString().trim());
        } catch (Exception e) {
            this.editTextQtdeConsumo.setText(null);

            return null;
        }
    }

    /**
     * CLEAR_TOP finishes the activities above an existing SugestaoOperacaoList in the task, so
     * back does not return to this flow's earlier screens.
     */
    private void startFirstActivityAgain() {
        Intent intent = new Intent(this, SugestaoOperacaoList.class);

        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK
        );

        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_quantidades_consumo;
    }
}
