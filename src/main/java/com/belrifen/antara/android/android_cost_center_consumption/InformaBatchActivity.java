/*
 * Collects a chemical batch and a cost center code for the stock operation suggestion received
 * from the previous screen, and validates each one against the server. Then it loads the batch
 * with its balance and opens the consumption screen. Each of the two text fields has its own
 * watcher. When the server accepts that field's value, the handler checks the other field and
 * either moves focus to it when it is blank or goes on to load the balance. The suggestion from
 * the intent is kept in a field and reused both for the balance lookup and for the object handed
 * to QuantidadesConsumoActivity. Each server call is timed by a profiler entrance that its
 * callbacks publish as success or error.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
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
import antara.systemhaus.com.base.util.StringUtils;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalBatchCentroCusto;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueView;
import com.belrifen.antara.android.android_cost_center_consumption.repository.CentroCustoWebService;
import com.belrifen.antara.android.android_cost_center_consumption.repository.ChemicalBatchWebService;

public class InformaBatchActivity extends ActionBarActivity {

    /**
     * Intent extra key under which the combined batch, cost center and suggestion object is passed
     * to QuantidadesConsumoActivity, which reads it through this same constant.
     */
    public static final String BATCH_CENTRO_CUSTO_OBJECT = "BATCH_CENTRO_CUSTO_OBJECT";

    private EditText tfChemicalBatch;
    private EditText tfCentroCusto;

    /**
     * Suggestion read from the launching intent in initComponents; it later supplies the origin
     * location id for the balance lookup and is attached to the object passed onward.
     */
    private SugestaoOperacaoEstoqueView sugestaoOperacaoEstoqueView;

    @Override
    protected void initialize() {
        // Fields must be bound before listeners are installed, since assignListeners passes the
        // field references, which are null until initComponents runs.
        initComponents();

        assignListeners();
    }

    private void initComponents() {
        // The key must match SugestaoOperacaoList.SUGESTAO_OBJECT, which stores the chosen
        // suggestion under the same string.
        sugestaoOperacaoEstoqueView = (SugestaoOperacaoEstoqueView) getIntent().getSerializableExtra("SUGESTAO_OBJECT");

        TextView tvLocalOrigem = findViewById(R.id.localOrigem);
        tvLocalOrigem.setText(sugestaoOperacaoEstoqueView.getNmLocalizacaoEstoqueOrigem());
        // Lets a long origin location name be scrolled within the text view.
        tvLocalOrigem.setMovementMethod(ScrollingMovementMethod.getInstance());

        tfChemicalBatch = findViewById(R.id.tfChemicalBatch);

        tfCentroCusto = findViewById(R.id.tfCentroCusto);
        // Prefills the cost center field with the suggestion's code as text, e.g. 1200 becomes
        // "1200".
        tfCentroCusto.setText(sugestaoOperacaoEstoqueView.getCdCentroCusto().toString());
    }

    private void assignListeners() {
        // Either handler can lead to carregaSaldosParaConsumoEAvanca: each validates its own field
        // on the server and only checks that the other field is not blank.
        TextWatcherInstallerManager.getInstance(this).install(
                tfChemicalBatch,
                this::chemicalBatchPreenchido
        );

        TextWatcherInstallerManager.getInstance(this).install(
                tfCentroCusto,
                this::centroCustoPreenchido
        );
    }

    /**
     * Validates the typed batch for the logged-in company. On true it checks the cost center
     * field. On false or a missing result it clears and refocuses the batch field. On a request
     * error it shows the message and does the same.
     */
    private void chemicalBatchPreenchido() {
        String chemicalBatch = getChemicalBatch();

        final AppProfileEntranceView v = AndroidProfiler.startEntrance("InformaBatchActivity", "chemicalBatchPreenchido");

        // Null only when reading the field threw; an empty field yields an empty string and still
        // goes through this branch.
        if (chemicalBatch != null) {
            getRequestManager()
                .lazyCall(
                    ServiceFactory
                        .get(BaseUrlProvider.get(this))
                        .create(ChemicalBatchWebService.class)
                        .validateChemicalBatch(chemicalBatch, UsuarioSession.getInstance().getCdEmpresaLogada())
                )
                .onResponse((RequestResult<Boolean> result) -> {
                    // Boolean.TRUE.equals tolerates a null result, which falls through to the
                    // unexpected-error branch below.
                    if (Boolean.TRUE.equals(result.getResult())) {
                        // Valid batch but no cost center yet: focus moves there and the profiler
                        // records an error, without advancing.
                        if (StringUtils.isBlank(tfCentroCusto.getText())) {
                            tfCentroCusto.requestFocus();
                            AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "CentroCusto is blank");
                        } else {
                            AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.SUCCESS, "Validated chemical batch");
                            carregaSaldosParaConsumoEAvanca();
                        }
                    } else if (Boolean.FALSE.equals(result.getResult())) {
                        Toast.makeText(this, R.string.REGISTRO_NAO_EXISTENTE, Toast.LENGTH_SHORT).show();
                        // Clearing and refocusing puts the user back on the batch field to enter
                        // it again.
                        this.tfChemicalBatch.setText(null);
                        this.tfChemicalBatch.requestFocus();

                        AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "Not valid");
                    } else {
                        Toast.makeText(this, R.string.ERRO_INESPERADO, Toast.LENGTH_SHORT).show();
                        this.tfChemicalBatch.setText(null);
                        this.tfChemicalBatch.requestFocus();

                        AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "Unexpected error");
                    }
                })
                .onError((String message) -> {
                    this.processNotification(message);

                    this.tfChemicalBatch.setText(null);
                    this.tfChemicalBatch.requestFocus();

                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, message);
                })
                .execute();
        }
    }

    /**
     * Counterpart of chemicalBatchPreenchido for the cost center: it validates the parsed code
     * and, on success, advances only if the batch field is not blank; otherwise it focuses the
     * batch field.
     */
    private void centroCustoPreenchido() {
        Integer cdCentroCusto = getCdCentroCusto();

        final AppProfileEntranceView v = AndroidProfiler.startEntrance("InformaBatchActivity", "centroCustoPreenchido");

        // Null when the field is empty or not an integer, e.g. "12a"; getCdCentroCusto has then
        // already cleared the field, and no request is made.
        if (cdCentroCusto != null) {
            getRequestManager()
                .lazyCall(
                    ServiceFactory
                        .get(BaseUrlProvider.get(this))
                        .create(CentroCustoWebService.class)
                        .validateCentroCusto(cdCentroCusto)
                )
                .onResponse((RequestResult<Boolean> result) -> {
                    if (Boolean.TRUE.equals(result.getResult())) {
                        if (StringUtils.isBlank(getChemicalBatch())) {
                            this.tfChemicalBatch.requestFocus();
                            AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "ChemicalBatch is blank");
                        } else {
                            AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.SUCCESS, "CentroCusto validated");
                            carregaSaldosParaConsumoEAvanca();
                        }
                    } else if (Boolean.FALSE.equals(result.getResult())) {
                        Toast.makeText(this, R.string.REGISTRO_NAO_EXISTENTE, Toast.LENGTH_SHORT).show();
                        // Only the cost center field is reset here; the batch text is left as
                        // typed.
                        this.tfCentroCusto.setText(null);
                        this.tfCentroCusto.requestFocus();

                        AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "CentroCusto does not exists");
                    } else {
                        Toast.makeText(this, R.string.ERRO_INESPERADO, Toast.LENGTH_SHORT).show();
                        this.tfCentroCusto.setText(null);
                        this.tfCentroCusto.requestFocus();

                        AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "Unexpected error");
                    }
                })
                .onError((String message) -> {
                    this.processNotification(message);

                    this.tfCentroCusto.setText(null);
                    this.tfCentroCusto.requestFocus();

                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, message);
                })
                .execute();
        }
    }

    /**
     * Fetches the batch together with its balance at the suggestion's origin location, then wraps
     * the suggestion, the cost center and the returned batch view into one object for the next
     * screen.
     */
    private void carregaSaldosParaConsumoEAvanca() {
        final AppProfileEntranceView v = AndroidProfiler.startEntrance("InformaBatchActivity", "carregaSaldosParaConsumoEAvanca");

        getRequestManager()
            .lazyCall(
                ServiceFactory
                    .get(BaseUrlProvider.get(this))
                    .create(ChemicalBatchWebService.class)
                    .loadComSaldo(getChemicalBatch(), sugestaoOperacaoEstoqueView.getIdLocalizacaoEstoqueOrigem())
            )
            .onResponse(result -> {
                ChemicalBatchCentroCusto obj = new ChemicalBatchCentroCusto();
                obj.setSugestaoOperacaoEstoqueView(sugestaoOperacaoEstoqueView);
                // The cost center is parsed again from the field when the response arrives, so it
                // reflects whatever the field holds at that moment.
                obj.setCdCentroCusto(this.getCdCentroCusto());
                // The returned batch view carries the balance that QuantidadesConsumoActivity
                // shows and prefills.
                obj.setChemicalBatchView(result.getResult());

                AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.SUCCESS, "Starting QuantidadesConsumoActivity");

                startConsumoActivity(obj);
            })
            .onError((String message) -> {
                // On failure the user stays on this screen with both fields unchanged.
                this.processNotification(message);

                AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, message);
            })
            .execute();
    }

    private void startConsumoActivity(ChemicalBatchCentroCusto obj) {
        Intent intent = new Intent(this, QuantidadesConsumoActivity.class);

        intent.putExtra(InformaBatchActivity.BATCH_CENTRO_CUSTO_OBJECT, obj);

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back from the cost center field steps back to the batch field instead of leaving: the
        // cost center is cleared and the whole batch text is selected, so typing replaces it.
        if (this.tfCentroCusto.hasFocus()) {
            this.tfCentroCusto.setText(null);

            this.tfChemicalBatch.requestFocus();

            //force selection of text (if any)
            if (this.getChemicalBatch() != null) {
                this.tfChemicalBatch.setSelection(
                    0,
                    this.tfChemicalBatch.getText().length()
                );
            }
        } else {
            // From any other focus, back behaves as the base activity defines.
            super.onBackPressed();
        }
    }

    /**
     * Returns the field text trimmed and upper-cased, e.g. " ab-12 " gives "AB-12"; on any
     * exception it clears the field and returns null.
     */
    private String getChemicalBatch() {
        try {
            return this.tfChemicalBatch.getText().toString().trim().toUpperCase();
        } catch (Exception e) {
            this.tfChemicalBatch.setText(null);

            return null;
        }
    }

    /**
     * Parses the trimmed text as an int, e.g. " 305 " gives 305; empty, non-numeric or
     * out-of-range text throws, so the field is cleared and null is returned.
     */
    private Integer getCdCentroCusto() {
        try {
            return Integer.parseInt(this.tfCentroCusto.getText().toString().trim());
        } catch (Exception e) {
            this.tfCentroCusto.setText(null);

            return null;
        }
    }

    @Override
    public int getLayout() {
        // Layout resource this screen reports to the base activity.
        return R.layout.activity_informa_batch;
    }


}
