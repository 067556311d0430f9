/*
 * Sign-in screen for the app. actionEntrar trims the user name and reads the company code. If the
 * name is blank or the code is not an integer, it shows the required-fields toast and starts
 * nothing. Otherwise it stores both in the UsuarioSession singleton and starts
 * SugestaoOperacaoList.
 */
package com.belrifen.antara.android.android_cost_center_consumption;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.util.StringUtils;
import antara.systemhaus.com.base.util.UsuarioSession;

/**
 * Launcher: signs the user in for a company, then opens SugestaoOperacaoList.
 */
public class MainActivity extends ActionBarActivity {

    private EditText tfUsuario;
    private EditText tfEmpresa;

    @Override
    protected void initialize() {
        tfUsuario = findViewById(R.id.tfUsuario);
        tfEmpresa = findViewById(R.id.tfEmpresa);
    }

    /**
     * Reached by clicking btEntrar, as the tests do. The session is written only when both checks
     * pass, so a refused attempt leaves any earlier sign-in untouched.
     */
    public void actionEntrar(View view) {
        String userName = tfUsuario.getText().toString().trim();
        Integer cdEmpresa = getCdEmpresa();

        if (StringUtils.isBlank(userName) || cdEmpresa == null) {
            Toast.makeText(this, R.string.USUARIO_E_EMPRESA_OBRIGATORIOS, Toast.LENGTH_SHORT).show();
        } else {
            UsuarioSession.getInstance().logIn(userName, cdEmpresa);

            startActivity(new Intent(this, SugestaoOperacaoList.class));
        }
    }

    /**
     * Returns null, rather than throwing, for any text that is not a whole number in int range.
     * "", "1.5", "abc" and "99999999999" all give null, and actionEntrar then refuses the sign-in
     * just as it does for a blank name.
     */
    private Integer getCdEmpresa() {
        try {
            return Integer.parseInt(this.tfEmpresa.getText().toString().trim());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
}
