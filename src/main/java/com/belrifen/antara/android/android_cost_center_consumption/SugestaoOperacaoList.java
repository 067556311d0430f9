/*
 * Requests the stock operation suggestions for the current program and logged-in company, then
 * decides how to proceed from the number returned. With no suggestions it shows a message and
 * stays on this screen. With exactly one it opens InformaBatchActivity at once. With several it
 * lists them, and tapping one opens the same screen. Pressing back logs the user out and returns
 * to MainActivity.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import antara.systemhaus.com.base.AndroidProfiler;
import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.domain.AndroidAppMethodResultEnum;
import antara.systemhaus.com.base.domain.AppProfileEntranceView;
import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.RequestResult;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.ProgramaUtil;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueList;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueRequestDTO;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueView;
import com.belrifen.antara.android.android_cost_center_consumption.repository.SugestaoOperacaoEstoqueWebService;

/**
 * SugestaoOperacaoList ---> MainActivity
 *                      --> InformaBatchActivity
 * ---> QuantidadesConsumoActivity
 */
public class SugestaoOperacaoList extends ActionBarActivity {

    /**
     * Intent extra key; InformaBatchActivity reads the same string as a literal, so the two must
     * stay equal.
     */
    public static final String SUGESTAO_OBJECT = "SUGESTAO_OBJECT";

    @Override
    protected void initialize() {
        final AppProfileEntranceView v = AndroidProfiler.startEntrance("Login->Empresa->SugestaoOperacaoList", "initialize");
        final ListView listView = findViewById(R.id.form_view);
        // The click listener is set before the request, so a list filled later is already
        // tappable; each row's item is cast back to the suggestion it holds.
        listView.setOnItemClickListener(
            (adapter, view, position, id) ->
                SugestaoOperacaoList.this.startNextActivity( (SugestaoOperacaoEstoqueView) adapter.getItemAtPosition(position) )
        );

        getRequestManager()
            .lazyCall(
                ServiceFactory
                    .get(BaseUrlProvider.get(this))
                    .create(SugestaoOperacaoEstoqueWebService.class)
                    .list(this.getSugestaoDTO())
            )
            .onResponse((RequestResult<SugestaoOperacaoEstoqueList> result) -> {
                SugestaoOperacaoEstoqueList sugestaoList = result.getResult();

                // Empty result: the user is told a suggestion is required, and the list stays
                // empty.
                if (sugestaoList.getSugestoesList().isEmpty()) {
                    Toast.makeText(
                            SugestaoOperacaoList.this,
                            "Stock operation suggestion is required for this transaction.",
                            Toast.LENGTH_SHORT
                    ).show();

                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, "Stock operation suggestion is required for this transaction.");
                } else if (sugestaoList.getSugestoesList().size() == 1) {
                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.SUCCESS, "just one suggestion, ok automatic next activity");

                    // With a single suggestion the list is skipped and the next screen opens
                    // directly.
                    this.startNextActivity(sugestaoList.getSugestoesList().get(0));
                } else {
                    // ArrayAdapter fills text1 of each built-in row with the item's toString, so
                    // the suggestion view's toString decides what the user sees.
                    ArrayAdapter<SugestaoOperacaoEstoqueView> arrayAdapter =
                            new ArrayAdapter<>(
                                    SugestaoOperacaoList.this,
                                    android.R.layout.simple_list_item_1,
                                    android.R.id.text1,
                                    sugestaoList.getSugestoesList()
                    );

                    listView.setAdapter(arrayAdapter);

                    AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.SUCCESS, "multiple results, user has to pick suggestion");
                }
            })
            .onError((String message) -> {
                processNotification(message);

                AndroidProfiler.finishEntranceAndPublish(v, AndroidAppMethodResultEnum.ERROR, message);
            })
            .execute();
    }

    public SugestaoOperacaoEstoqueRequestDTO getSugestaoDTO() {
        // Request body: the program code constant and the company of the logged-in session user.
        SugestaoOperacaoEstoqueRequestDTO dto = new SugestaoOperacaoEstoqueRequestDTO();

        dto.setCdPrograma(ProgramaUtil.CDPROGRAMA);
        dto.setCdEmpresa(UsuarioSession.getInstance().getCdEmpresaLogada());

        return dto;
    }

    public void startNextActivity(SugestaoOperacaoEstoqueView sugestaoOperacaoEstoqueView) {
        // Passes the chosen suggestion as a serializable extra to InformaBatchActivity.
        Intent intent = new Intent(this, InformaBatchActivity.class);

        intent.putExtra(SUGESTAO_OBJECT, sugestaoOperacaoEstoqueView);

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back on this screen ends the session instead of returning to the previous activity.
        logoff();
    }

    private void logoff() {
        Intent intent = new Intent(this, MainActivity.class);

        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK
        );

        // The session is cleared before MainActivity starts; CLEAR_TOP removes the activities
        // above an existing MainActivity in the task.
        UsuarioSession.getInstance().logOut();

        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sugestao_operacao_list;
    }
}
