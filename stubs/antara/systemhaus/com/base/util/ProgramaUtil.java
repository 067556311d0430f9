// Stand-in for the company base library.
package antara.systemhaus.com.base.util;

public final class ProgramaUtil {

    /**
     * Code of this program, sent with the stock operation suggestion request.
     */
    public static final String CDPROGRAMA = "CONSUMO_CENTRO_CUSTO";

    private ProgramaUtil() {
    }
}
