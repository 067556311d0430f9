// Stand-in for the company's REST server, which can't be had: serves the app's six endpoints from
// data.json beside this file, keeping stock balances in memory for the run. Every answer is
// {"result": ...}; an error is an HTTP error status whose body is the message to show.
package stubserver;

import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalBatchView;
import com.belrifen.antara.android.android_cost_center_consumption.domain.ChemicalConsumptionDTO;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueList;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueRequestDTO;
import com.belrifen.antara.android.android_cost_center_consumption.domain.SugestaoOperacaoEstoqueView;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** The port of the app's base_url string resource. */
    public static final int DEFAULT_PORT = 8080;

    private static final Gson GSON = new Gson();

    private static class Data {
        List<Sugestao> sugestoes;
        List<Batch> batches;
        List<Integer> centrosCusto;
    }

    private static class Sugestao {
        Integer cdEmpresa;
        String cdPrograma;
        SugestaoOperacaoEstoqueView view;
    }

    /** A batch of a company with its balance per stock location id. */
    private static class Batch {
        Integer cdEmpresa;
        Map<Integer, Double> saldos;
        ChemicalBatchView view;
    }

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Data data;
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh data on loopback; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub server on http://localhost:" + stub.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = GSON.toJson(Collections.singletonMap("result", answer(exchange)));
        } catch (Refused e) {
            status = e.status;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange) throws Refused, IOException {
        // A batch code such as "15/24" comes as one segment with %2F: split before decoding.
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(URLDecoder.decode(segment, UTF_8));
            }
        }
        boolean post = "POST".equals(exchange.getRequestMethod());

        if (post && matches(path, "sugestaoOperacaoEstoque/list")) {
            return list(read(exchange, SugestaoOperacaoEstoqueRequestDTO.class));
        } else if (!post && matches(path, "chemicalBatch/validate/{chemicalBatch}/fromEmpresa/{cdEmpresa}")) {
            Integer cdEmpresa = Integer.valueOf(path.get(4));
            return first(data.batches, b -> b.cdEmpresa.equals(cdEmpresa) && path.get(2).equals(b.view.toFormattedChemicalBatch())) != null;
        } else if (!post && matches(path, "centroCusto/validate/{cd}")) {
            return data.centrosCusto.contains(Integer.valueOf(path.get(2)));
        } else if (!post && matches(path, "chemicalBatch/loadWithBalance/{chemicalBatch}/from/{idLocalizacaoEstoque}")) {
            return loadWithBalance(path.get(2), Integer.valueOf(path.get(4)));
        } else if (post && matches(path, "consumptionAgainstCostCenter/consume")) {
            return consume(read(exchange, ChemicalConsumptionDTO.class));
        } else if (post && matches(path, "consumptionAgainstCostCenter/transfer")) {
            return transfer(read(exchange, ChemicalConsumptionDTO.class));
        }
        throw new Refused(404, "Recurso não encontrado: " + exchange.getRequestMethod() + " " + String.join("/", path));
    }

    private static boolean matches(List<String> path, String pattern) {
        String[] parts = pattern.split("/");
        if (parts.length != path.size()) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].startsWith("{") && !parts[i].equals(path.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static <T> T read(HttpExchange exchange, Class<T> type) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    private SugestaoOperacaoEstoqueList list(SugestaoOperacaoEstoqueRequestDTO request) {
        SugestaoOperacaoEstoqueList list = new SugestaoOperacaoEstoqueList();
        for (Sugestao sugestao : data.sugestoes) {
            if (sugestao.cdEmpresa.equals(request.getCdEmpresa()) && sugestao.cdPrograma.equals(request.getCdPrograma())) {
                list.getSugestoesList().add(sugestao.view);
            }
        }
        return list;
    }

    private ChemicalBatchView loadWithBalance(String chemicalBatch, Integer idLocalizacaoEstoque) throws Refused {
        Batch batch = required(first(data.batches, b -> chemicalBatch.equals(b.view.toFormattedChemicalBatch())),
                "Batch não encontrado: " + chemicalBatch);
        batch.view.setQtSaldoBatch(batch.saldos.getOrDefault(idLocalizacaoEstoque, 0.0));
        batch.view.setQtSaldoGer(batch.saldos.values().stream().mapToDouble(Double::doubleValue).sum());
        return batch.view;
    }

    /** Takes the quantity off the balance at the suggestion's origin and answers what remains there. */
    private Double consume(ChemicalConsumptionDTO consumption) throws Refused {
        if (!data.centrosCusto.contains(consumption.getCdCentroCusto())) {
            throw new Refused(404, "Centro de custo não encontrado: " + consumption.getCdCentroCusto());
        }
        SugestaoOperacaoEstoqueView sugestao = sugestao(consumption);
        return withdraw(batch(consumption), sugestao.getIdLocalizacaoEstoqueOrigem(), consumption.getQtdeMovimento());
    }

    /** Moves the quantity of the batch from the suggestion's origin to its destination. */
    private Boolean transfer(ChemicalConsumptionDTO consumption) throws Refused {
        SugestaoOperacaoEstoqueView sugestao = sugestao(consumption);
        Integer destino = sugestao.getIdLocalizacaoEstoqueDestino();
        if (destino == null) {
            throw new Refused(422, "A sugestão não tem local de destino");
        }
        Batch batch = batch(consumption);
        withdraw(batch, sugestao.getIdLocalizacaoEstoqueOrigem(), consumption.getQtdeMovimento());
        batch.saldos.merge(destino, consumption.getQtdeMovimento(), Double::sum);
        return true;
    }

    private static double withdraw(Batch batch, Integer idLocalizacaoEstoque, Double quantidade) throws Refused {
        double saldo = batch.saldos.getOrDefault(idLocalizacaoEstoque, 0.0);
        if (quantidade == null || quantidade <= 0 || quantidade > saldo) {
            throw new Refused(422, "Quantidade deve ser maior que zero e no máximo o saldo do batch (" + saldo + ")");
        }
        batch.saldos.put(idLocalizacaoEstoque, saldo - quantidade);
        return saldo - quantidade;
    }

    private Batch batch(ChemicalConsumptionDTO consumption) throws Refused {
        Long id = consumption.getIdChemicalBatch();
        return required(first(data.batches, b -> b.view.getIdChemicalBatch().equals(id)), "Batch não encontrado: " + id);
    }

    private SugestaoOperacaoEstoqueView sugestao(ChemicalConsumptionDTO consumption) throws Refused {
        Integer id = consumption.getIdSugestaoOperacaoEstoque();
        return required(first(data.sugestoes, s -> s.view.getIdSugestaoOperEstoque().equals(id)), "Sugestão não encontrada: " + id).view;
    }

    private static <T> T first(List<T> items, Predicate<T> which) {
        for (T item : items) {
            if (which.test(item)) {
                return item;
            }
        }
        return null;
    }

    private static <T> T required(T found, String message) throws Refused {
        if (found == null) {
            throw new Refused(404, message);
        }
        return found;
    }
}
