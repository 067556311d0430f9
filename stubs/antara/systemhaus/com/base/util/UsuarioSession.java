// Stand-in for the company base library: sign-in keeps the given user name and company; there is
// no password or server check.
package antara.systemhaus.com.base.util;

public final class UsuarioSession {

    private static final UsuarioSession INSTANCE = new UsuarioSession();

    private String userName;
    private Integer cdEmpresaLogada;

    private UsuarioSession() {
    }

    public static UsuarioSession getInstance() {
        return INSTANCE;
    }

    public void logIn(String userName, Integer cdEmpresa) {
        this.userName = userName;
        this.cdEmpresaLogada = cdEmpresa;
    }

    public void logOut() {
        logIn(null, null);
    }

    public String getUserName() {
        return userName;
    }

    public Integer getCdEmpresaLogada() {
        return cdEmpresaLogada;
    }
}
