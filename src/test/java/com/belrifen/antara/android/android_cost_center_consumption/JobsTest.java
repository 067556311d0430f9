/*
 * Robolectric tests that drive each flow of the app against a StubServer running on a free
 * loopback port: sign-in, the suggestion list, batch and cost-center entry, consumption and
 * transfer. Before each test, startServer points the app's base_url preference at that port and
 * logs the shared session out. Screens are chained with next, which takes the intent the current
 * screen started and builds the target activity from it. Server answers are awaited with waitFor,
 * which keeps idling the main looper until a condition holds. saldo reads balances straight from
 * the server so a test can check what a post changed.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalBatchCentroCusto;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueView;
import com.belrifen.antara.android.android_cost_center_consumption.repository.ChemicalBatchWebService;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Each job of the app, driven through its screens against the stub server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private StubServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // Port 0 gives a free port, which getPort reads back for the base URL below. Each test
        // gets a new server, and so freshly loaded balances that an earlier test's transfer has
        // not changed.
        server = StubServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // UsuarioSession is one instance for the whole process, so it is cleared here. The sign-in
        // test asserts a null user name after a refused attempt.
        UsuarioSession.getInstance().logOut();
        // commit writes the preference synchronously, so the URL is in place before any screen
        // sends a request.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(BaseUrlProvider.BASE_URL, "http://127.0.0.1:" + server.getPort() + "/").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signInFromTheLauncherOpensTheSuggestions() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Proves that the package's launch intent resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        // Two spaces trim to empty, so the name counts as blank even though company 1 is valid.
        // Nothing starts and the session stays empty.
        type(main, R.id.tfUsuario, "  ");
        type(main, R.id.tfEmpresa, "1");
        main.findViewById(R.id.btEntrar).performClick();
        assertToast(R.string.USUARIO_E_EMPRESA_OBRIGATORIOS);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(UsuarioSession.getInstance().getUserName());

        // tfEmpresa still holds "1" from the refused attempt, so only the name changes here.
        type(main, R.id.tfUsuario, "maria");
        main.findViewById(R.id.btEntrar).performClick();
        next(main, SugestaoOperacaoList.class);
        assertEquals("maria", UsuarioSession.getInstance().getUserName());
        assertEquals(Integer.valueOf(1), UsuarioSession.getInstance().getCdEmpresaLogada());
    }

    @Test
    public void suggestionsOfTheSignedInCompany() {
        SugestaoOperacaoList several = signIn("1");
        ListView list = several.findViewById(R.id.form_view);
        // The adapter is set only after the server's list answer arrives on the main looper.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // A row shows the origin and the destination on two lines.
        assertEquals("Almoxarifado Químico\nTinturaria", row.getText().toString());
        // The click at position 1 must carry the second suggestion, id 2, to InformaBatchActivity.
        list.performItemClick(null, 1, 1);
        assertEquals(Integer.valueOf(2), suggestionOf(next(several, InformaBatchActivity.class)).getIdSugestaoOperEstoque());

        // Company 2 has a single suggestion, and the test expects the screen to open it without a
        // click. That is why it waits for a started activity rather than for an adapter.
        SugestaoOperacaoList one = signIn("2");
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        assertEquals(Integer.valueOf(3), suggestionOf(next(one, InformaBatchActivity.class)).getIdSugestaoOperEstoque());

        // Company 3 has no suggestion, so the expected outcome is a toast and no next screen.
        SugestaoOperacaoList none = signIn("3");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Stock operation suggestion is required for this transaction.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void backOnTheSuggestionsLogsOff() {
        SugestaoOperacaoList list = signIn("3");
        list.onBackPressed();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP means returning to MainActivity drops the screens above it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(UsuarioSession.getInstance().getUserName());
        assertNull(UsuarioSession.getInstance().getCdEmpresaLogada());
    }

    @Test
    public void informaBatchValidatesBatchAndCostCenter() {
        InformaBatchActivity screen = openInformaBatch(0);
        EditText batch = screen.findViewById(R.id.tfChemicalBatch);
        EditText centroCusto = screen.findViewById(R.id.tfCentroCusto);
        assertEquals("Almoxarifado Químico", text(screen, R.id.localOrigem));
        // Row 0's cost center, 100, is expected to be prefilled.
        assertEquals("100", centroCusto.getText().toString());

        // Pressing back while the cost-center field has focus must clear that field and move focus
        // to the batch field instead of leaving the screen.
        centroCusto.requestFocus();
        screen.onBackPressed();
        assertEquals("", centroCusto.getText().toString());
        assertTrue(batch.hasFocus());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // 999 is not a known cost center. The refusal comes back from the server asynchronously,
        // so the test waits for the first toast before checking that the field was cleared.
        centroCusto.setText("999");
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertToast(R.string.REGISTRO_NAO_EXISTENTE);
        assertEquals("", centroCusto.getText().toString());

        // A cost center that passes validation is expected to move focus to the batch field.
        centroCusto.setText("100");
        waitFor(batch::hasFocus);
        // An unknown batch gives the second toast and clears the batch field.
        batch.setText("99/99");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertToast(R.string.REGISTRO_NAO_EXISTENTE);
        assertEquals("", batch.getText().toString());

        // The spaces and lower-case letter must be normalized, because the chosen batch's
        // formatted code must read "15/24-L7".
        batch.setText(" 15/24-l7 ");
        ChemicalBatchCentroCusto chosen = batchOf(next(screen, QuantidadesConsumoActivity.class));
        assertEquals("15/24-L7", chosen.getChemicalBatchView().toFormattedChemicalBatch());
        // 10 is the balance of this batch at row 0's origin.
        assertEquals(10.0, chosen.getChemicalBatchView().getQtSaldoBatch(), 0);
        assertEquals(Integer.valueOf(100), chosen.getCdCentroCusto());
    }

    @Test
    public void consumptionPostsTheQuantityAndGoesOn() {
        // Goes through company 1's row 0 with batch 15/24-L7.
        QuantidadesConsumoActivity screen = openConsumo(0);
        assertEquals("Batch: 15/24-L7", text(screen, R.id.textViewBatch));
        assertEquals("Local de origem: Almoxarifado Químico", text(screen, R.id.textViewLocalOrigem));
        assertEquals("Produto: QUI-001 - Soda Cáustica", text(screen, R.id.textViewProduto));
        assertEquals("Saldo: 10.00", text(screen, R.id.textViewQtdeSaldo));
        EditText quantidade = screen.findViewById(R.id.editTextQtdeConsumo);
        // The quantity field starts with the whole balance, written with two decimals.
        assertEquals("10.00", quantidade.getText().toString());

        // Text that is not a number is refused on the screen with a toast and cleared.
        quantidade.setText("abc");
        assertToast(R.string.QUANTIDADE_DEVE_ESTAR_PREENCHIDA);
        assertEquals("", quantidade.getText().toString());

        // The refusal names the balance, still whole after "abc".
        quantidade.setText("11");
        // Waits for the second toast, because this refusal comes back from the server. The first
        // toast was the one for "abc".
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("(10.0)"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Consuming 4 of 10 leaves 6, and the server answers 6.0. Row 0 has a destination, so the
        // transfer screen opens and shows that remainder.
        quantidade.setText("4");
        assertEquals("Saldo: 6.0", text(next(screen, TransferenciaSaldoBatchActivity.class), R.id.textViewQtdeSaldo));

        // The remaining 6 is exactly the balance, so the server accepts it and 0 is left. Here the
        // test expects the list rather than the transfer screen.
        quantidade.setText("6");
        next(screen, SugestaoOperacaoList.class);

        // A comma-decimal locale: the prefilled balance, submitted as it stands, is posted.
        Locale locale = Locale.getDefault();
        // In the German locale the prefilled balance is written with a decimal comma. Resubmitting
        // it unchanged must still post and reach the list.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Row 1 has no destination, so the list follows consumption directly.
            QuantidadesConsumoActivity withoutDestination = openConsumo(1);
            EditText prefilled = withoutDestination.findViewById(R.id.editTextQtdeConsumo);
            prefilled.setText(prefilled.getText().toString());
            next(withoutDestination, SugestaoOperacaoList.class);
        } finally {
            // Restores the default locale so that later tests format numbers as before.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void transferMovesTheRemainingBalanceToTheDestination() throws Exception {
        QuantidadesConsumoActivity consumo = openConsumo(0);
        // Leaves 6 of 10 at origin location 10.
        type(consumo, R.id.editTextQtdeConsumo, "4");
        TransferenciaSaldoBatchActivity screen = next(consumo, TransferenciaSaldoBatchActivity.class);
        assertEquals("Local de destino: Tinturaria", text(screen, R.id.textViewLocalDestino));

        // Back opens a yes/no dialog. Choosing No must leave the screen in place.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.NAO), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button click posted, before the test checks for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SugestaoOperacaoList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Cancel also returns to the list. The unchanged 6 at location 10 then shows that no
        // transfer was posted.
        screen.findViewById(R.id.btCancelar).performClick();
        assertEquals(SugestaoOperacaoList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6.0, saldo(10), 0);

        // The transfer moves the remaining 6 from location 10 to location 20, giving 0 and 8, so
        // location 20 held 2 before.
        screen.findViewById(R.id.btTransferir).performClick();
        next(screen, SugestaoOperacaoList.class);
        assertToast(R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO);
        assertEquals(0.0, saldo(10), 0);
        assertEquals(8.0, saldo(20), 0);
    }

    private SugestaoOperacaoList signIn(String empresa) {
        // A new MainActivity each time, so signing in again overwrites the session with the new
        // company.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.tfUsuario, "maria");
        type(main, R.id.tfEmpresa, empresa);
        main.findViewById(R.id.btEntrar).performClick();
        return next(main, SugestaoOperacaoList.class);
    }

    /** Company 1's suggestion at the row: 0 has a destination, 1 has none. */
    private InformaBatchActivity openInformaBatch(int row) {
        SugestaoOperacaoList list = signIn("1");
        ListView listView = list.findViewById(R.id.form_view);
        waitFor(() -> listView.getAdapter() != null);
        // The row is passed as both position and id.
        listView.performItemClick(null, row, row);
        return next(list, InformaBatchActivity.class);
    }

    private QuantidadesConsumoActivity openConsumo(int row) {
        InformaBatchActivity informaBatch = openInformaBatch(row);
        type(informaBatch, R.id.tfChemicalBatch, "15/24-L7");
        return next(informaBatch, QuantidadesConsumoActivity.class);
    }

    /** Waits for the screen to start the next one, and starts it from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following start. An unexpected class fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the server's answer has come back, for at most ten seconds. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        // Idles before the first check, so a condition already met by queued main-thread work
        // passes without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The HTTP call completes on another thread. Its answer reaches the screens only
                // when this loop idles the main looper again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private double saldo(int idLocalizacaoEstoque) throws Exception {
        // A synchronous Retrofit call outside the app. It answers the batch's balance at the given
        // location id.
        return ServiceFactory.get(BaseUrlProvider.get(context)).create(ChemicalBatchWebService.class)
                .loadComSaldo("15/24-L7", idLocalizacaoEstoque).execute().body().getResult().getQtSaldoBatch();
    }

    private void assertToast(int message) {
        // Only the latest toast is compared, so tests that need a later toast first wait on
        // shownToastCount.
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private static SugestaoOperacaoEstoqueView suggestionOf(InformaBatchActivity screen) {
        // Reads the suggestion that SugestaoOperacaoList put into the intent it started.
        return (SugestaoOperacaoEstoqueView) screen.getIntent().getSerializableExtra(SugestaoOperacaoList.SUGESTAO_OBJECT);
    }

    private static ChemicalBatchCentroCusto batchOf(QuantidadesConsumoActivity screen) {
        return (ChemicalBatchCentroCusto) screen.getIntent().getSerializableExtra(InformaBatchActivity.BATCH_CENTRO_CUSTO_OBJECT);
    }
}
